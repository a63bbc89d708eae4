/*
 * Shows the comics for one genre, fetched page by page as a JSON array and appended to one list as
 * the user scrolls. onCreate reads the "genre" extra and builds the first page URL from
 * Config.JSON_GENRE, the genre, "&paged=" and the page number, then starts loadPage. Each scroll
 * to the bottom raises mCurrentPage, rebuilds the URL and calls loadPage again. loadPage turns
 * each JSON object into an ArrayGenreResult in the list that GenreResultAdapter shows. The
 * mLoading flag stops a scroll from starting a request while another page is still loading.
 */
package co.torbevan.appbacakomik.ui.genre.list_genre_result;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.torbevan.appbacakomik.R;
import co.torbevan.appbacakomik.utils.Config;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenreResult extends AppCompatActivity {
    private List<ArrayGenreResult> arrayGenreResultList;
    GenreResultAdapter adapter;
    String JSON_URL_GENRE_RESULT;
    String genre, pagenavi;
    RecyclerView recyclerView;
    private TextView title;
    /**
     * This starts true so no scroll-triggered request fires before the first page arrives. It goes
     * false once a page's answer or error has come.
     */
    private boolean mLoading = true;
    /**
     * Base of every page URL. The genre and "&paged=N" are appended as they are, so genre "Action"
     * on page 2 gives this base followed by "Action&paged=2".
     */
    private String JSON_URL_GENRE = Config.JSON_GENRE;
    private int totalPages = 10;
    /**
     * Number of the last page requested. It goes up by one on each end-of-list scroll and back
     * down by one when that page's request fails.
     */
    private int mCurrentPage = 1;
    int total = 20;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genre_result);
        Bundle extras = getIntent().getExtras();
        // The launching intent has to carry extras, as GenreAdapter1 sets them. Without any
        // extras, getExtras returns null and this line throws.
        genre = extras.getString("genre");
        title = findViewById(R.id.title);
        title.setText(genre);
        setTitle("List Genre "+genre);
        pagenavi = "&paged=";
        // With page 1 this gives the base plus genre plus "&paged=1". The scroll listener rebuilds
        // the URL the same way for each later page.
        JSON_URL_GENRE_RESULT = JSON_URL_GENRE + genre + pagenavi + mCurrentPage;
        arrayGenreResultList = new ArrayList<>();

        recyclerView = findViewById(R.id.genre_result);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling has stopped, the list cannot move further down (the
                // last row is reached) and no page is loading.
                if (!recyclerView.canScrollVertically(1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && !mLoading) {
                    mCurrentPage = mCurrentPage + 1;
                    // Rebuilt before loadPage because loadPage reads JSON_URL_GENRE_RESULT when it
                    // creates the request.
                    JSON_URL_GENRE_RESULT = JSON_URL_GENRE + genre + pagenavi + mCurrentPage;
                    // Set before the request is queued, so further idle events at the bottom do
                    // not ask for the same page again.
                    mLoading = true;
                    loadPage();
                }
            }
        });

        LinearLayout refresh = findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recreating runs onCreate again on a new instance, so the list, page counter and
                // URL start over from page 1. The old instance's onDestroy stops its queue.
                recreate();
            }
        });

        // This only queues the request. Volley delivers the answer on the main thread after
        // onCreate returns, so the adapter set below already exists when onResponse calls
        // notifyDataSetChanged.
        loadPage();

        // The adapter holds the same list object that onResponse appends to, so new rows appear
        // once it is notified.
        adapter = new GenreResultAdapter(arrayGenreResultList, getApplicationContext());
        recyclerView.setAdapter(adapter);
    }

    private void loadPage(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                JSON_URL_GENRE_RESULT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            // The body has to be a top-level JSON array. Anything else throws
                            // JSONException, which the catch below reports with a toast.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject= jsonArray.getJSONObject(i);
                                // Each of these keys is required. A missing key throws and ends
                                // the loop: objects already added from this page stay in the list,
                                // and later ones are skipped.
                                String title = jsonObject.getString("title");
                                String img   = jsonObject.getString("img");
                                String type  = jsonObject.getString("type");
                                String url   = jsonObject.getString("url");
                                String score = jsonObject.getString("score");

                                JSONArray genreArray = jsonObject.getJSONArray("genre");
                                String[] listItemsString = new String[genreArray.length()];
                                int len = genreArray.length();
                                for(int a=0; a<len; a++) {
                                    listItemsString[a] = genreArray.optString(a);
                                }
                                // Flattens the genre array into one string, so ["Action","Comedy"]
                                // becomes "[Action, Comedy]". GenreResultAdapter later strips the
                                // brackets.
                                String genreResult = Arrays.toString(listItemsString);
                                ArrayGenreResult items = new ArrayGenreResult(title, img, url,type,score, genreResult);
                                arrayGenreResultList.add(items);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Kesalahan parsing! Silakan coba lagi setelah beberapa waktu !!", Toast.LENGTH_SHORT).show();
                        }
                        // Also after a parse error, so the items added before it show and a later
                        // scroll loads the next page.
                        adapter.notifyDataSetChanged();
                        mLoading=false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The types are tested in this order and the first match picks the
                        // message. An error matching none of them leaves message null.
                        String message = null;
                        if (error instanceof NetworkError) {
                            message = "Tidak dapat terhubung ke Internet ... Periksa koneksi Anda!";
                        } else if (error instanceof ServerError) {
                            message = "Server Maintance. Silahkan coba lagi nanti !";
                        } else if (error instanceof AuthFailureError) {
                            message = "Tidak dapat terhubung ke Internet ... Periksa koneksi Anda!";
                        } else if (error instanceof ParseError) {
                            message = "Kesalahan parsing! Silakan coba lagi setelah beberapa waktu !!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Tidak dapat terhubung ke Internet ... Periksa koneksi Anda!";
                        } else if (error instanceof TimeoutError) {
                            message = "Waktu koneksi habis! Silakan periksa koneksi internet Anda.";
                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        // The page that failed is asked for again by the next scroll to the end.
                        mCurrentPage = mCurrentPage - 1;
                        // Cleared so a later scroll can retry. The adapter is not notified here
                        // because nothing was added.
                        mLoading = false;
                    }
                }
        );

        // Every page goes through one queue, which onDestroy stops.
        if (requestQueue == null) {
            // Created on the first call, which onCreate makes, so onDestroy finds a queue to stop.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so no more pages are fetched for this activity once it is
        // destroyed.
        requestQueue.stop();
    }
}
