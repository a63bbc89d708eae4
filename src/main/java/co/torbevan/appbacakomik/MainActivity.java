/*
 * Builds the home screen: a horizontal RecyclerView of popular comics filled from the
 * Config.JSON_HOME response, and a two-column grid of five genre tiles fixed in code. The Volley
 * listener appends the parsed items to komikList, the same list the adapter was given, then
 * notifies the adapter. Volley delivers responses on the main thread, so the list and the adapter
 * are only touched there. Request errors go to the static showError, which SinglePost also uses
 * for its own request.
 */
package co.torbevan.appbacakomik;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.torbevan.appbacakomik.ui.genre.list_genre.ArrayGenre1;
import co.torbevan.appbacakomik.ui.genre.list_genre.GenreAdapter1;
import co.torbevan.appbacakomik.ui.home.komik_terpopuler.ArrayKomikTerpopuler;
import co.torbevan.appbacakomik.ui.home.komik_terpopuler.KomikTerpopulerAdapter;
import co.torbevan.appbacakomik.utils.Config;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first screen: the popular comics from the home list, and the genre tiles.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The adapter holds this list by reference, so appending to it and then calling
     * notifyDataSetChanged is how the rows appear.
     */
    private final List<ArrayKomikTerpopuler> komikList = new ArrayList<>();
    private KomikTerpopulerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView komik = findViewById(R.id.komik_terpopuler);
        komik.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new KomikTerpopulerAdapter(komikList, this);
        komik.setAdapter(adapter);

        ArrayList<ArrayGenre1> genres = new ArrayList<>();
        genres.add(new ArrayGenre1("Action", R.drawable.genre_action));
        genres.add(new ArrayGenre1("Comedy", R.drawable.genre_comedy));
        genres.add(new ArrayGenre1("Drama", R.drawable.genre_drama));
        genres.add(new ArrayGenre1("Fantasy", R.drawable.genre_fantasy));
        genres.add(new ArrayGenre1("Romance", R.drawable.genre_romance));
        RecyclerView genreView = findViewById(R.id.list_genre);
        // Two columns, so the five tiles make three rows, and the last row holds one tile.
        genreView.setLayoutManager(new GridLayoutManager(this, 2));
        genreView.setAdapter(new GenreAdapter1(genres, this));

        StringRequest request = new StringRequest(Request.Method.GET, Config.JSON_HOME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a top-level JSON array of objects, each with all
                            // seven string keys read below.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                // If an item lacks a key, getString throws. The items added before
                                // it stay and the rest are dropped, because the catch sits outside
                                // the loop.
                                komikList.add(new ArrayKomikTerpopuler(item.getString("title"),
                                        item.getString("img"), item.getString("url"),
                                        item.getString("type"), item.getString("chapter"),
                                        item.getString("time"), item.getString("url_chapter")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after a parse failure too, so the list shows whatever was
                        // added before the failure.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError(getApplicationContext(), error);
                    }
                });
        // Each onCreate creates and starts a new request queue of its own.
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }

    /**
     * Shows the toast for a failed request, with the message for its Volley error type.
     */
    public static void showError(Context context, VolleyError error) {
        // Volley's NoConnectionError is a NetworkError and gets the first message. A ClientError,
        // which is how Volley reports 4xx responses, is a ServerError and gets the second. Any
        // other error type leaves message null and still reaches the toast.
        String message = null;
        if (error instanceof NetworkError || error instanceof AuthFailureError) {
            message = "Tidak dapat terhubung ke Internet ... Periksa koneksi Anda!";
        } else if (error instanceof ServerError) {
            message = "Server Maintance. Silahkan coba lagi nanti !";
        } else if (error instanceof ParseError) {
            message = "Kesalahan parsing! Silakan coba lagi setelah beberapa waktu !!";
        } else if (error instanceof TimeoutError) {
            message = "Waktu koneksi habis! Silakan periksa koneksi internet Anda.";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
