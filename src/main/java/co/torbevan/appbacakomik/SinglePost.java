/*
 * Shows a comic's cover and title from the intent extras, then loads its chapters from the
 * "urlpostsingle" address. That address is also stored in the static JSON_URL_CHAPTER, which
 * ListChapterAllActivity, opened by the all-chapters button, reads. The response becomes
 * ArrayChapterList rows that carry the comic's ad limit and ad type, and the adapter is set once
 * parsing ends. AdColony is configured in onCreate. showRewardedVideo either requests an
 * interstitial, which the listener stores in ad, or shows the stored one and resets the "count"
 * preference in "limit_ads". onResume rebinds the rows.
 */
package co.torbevan.appbacakomik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.torbevan.appbacakomik.Activity.ListChapterAllActivity;
import co.torbevan.appbacakomik.singlepost.chapterlist.ArrayChapterList;
import co.torbevan.appbacakomik.singlepost.chapterlist.ChapterListAdapter;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comic's page: its cover, title and chapters. JSON_URL_CHAPTER keeps the comic's page address
 * for ListChapterAllActivity.
 */
public class SinglePost extends AppCompatActivity {
    /**
     * Being static, the value outlives this activity and is overwritten by each SinglePost that
     * opens. The all-chapters screen, started without extras, depends on it having been set here
     * first.
     */
    public static String JSON_URL_CHAPTER;

    private final ArrayList<ArrayChapterList> chapterList = new ArrayList<>();
    private RecyclerView recyclerView;
    private String ZONE_ID;
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    private AdColonyAdOptions adOptions;
    /**
     * Ends as the limit of the last comic object parsed. showRewardedVideo writes this value to
     * the counter.
     */
    int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_post);

        Bundle extras = getIntent().getExtras();
        // The extras must hold "urlpostsingle", "title" and "urlimage"; the first is the address
        // loadChapters requests.
        JSON_URL_CHAPTER = extras.getString("urlpostsingle");
        ((TextView) findViewById(R.id.title)).setText(extras.getString("title"));
        Glide.with(this).load(extras.getString("urlimage")).into((ImageView) findViewById(R.id.image));

        findViewById(R.id.all_chapters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SinglePost.this, ListChapterAllActivity.class));
            }
        });

        ZONE_ID = getResources().getString(R.string.adcolony_interstial);
        // AdColony is configured before showRewardedVideo can call requestInterstitial, which
        // relies on the ZONE_ID, listener and adOptions set in these lines.
        AdColony.configure(this, new AdColonyAppOptions(), getResources().getString(R.string.adcolony_appid), ZONE_ID);
        adOptions = new AdColonyAdOptions();
        // Only onRequestFilled is overridden. A filled ad is kept, not shown, until the next
        // showRewardedVideo call.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ads) {
                ad = ads;
            }
        };

        recyclerView = findViewById(R.id.chapter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadChapters();
    }

    private void loadChapters() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL_CHAPTER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                // The regex \' matches a single quote, and each one becomes a
                                // space: "Kafe's" becomes "Kafe s".
                                String title = jsonobject.getString("title").replaceAll("\\'", " ");
                                String img = jsonobject.getString("img");
                                String type = jsonobject.getString("type");
                                // With several comic objects in the array, each row gets the limit
                                // read just before it was built, while the field keeps the last
                                // one.
                                limit = jsonobject.getInt("limit");
                                int typeads = jsonobject.getInt("typeads");
                                JSONArray data = jsonobject.getJSONArray("data");
                                for (int x = 0; x < data.length(); x++) {
                                    JSONObject chapter = data.getJSONObject(x);
                                    // x restarts at 0 for each comic object, so the position is
                                    // the chapter's index within that comic's "data" array.
                                    chapterList.add(new ArrayChapterList(x, title, type, chapter.getString("chapter"),
                                            chapter.getString("url"), img, chapter.getString("download"), limit, typeads));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter is set even when parsing stopped partway, so it holds the
                        // rows parsed up to that point.
                        recyclerView.setAdapter(new ChapterListAdapter(chapterList, SinglePost.this));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MainActivity.showError(getApplicationContext(), error);
                    }
                });
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding the rows shows the chapters opened on other screens as read.
        if (recyclerView.getAdapter() != null) {
            // The adapter is null until the first response has been parsed.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Requests the AdColony interstitial, or shows the one already filled and restarts the
     * free-opens counter at the comic's limit.
     */
    public void showRewardedVideo() {
        // With no usable ad, this call only requests one. The user sees the ad on a later call,
        // once onRequestFilled has stored it.
        if (ad == null || ad.isExpired()) {
            AdColony.requestInterstitial(ZONE_ID, listener, adOptions);
        } else {
            ad.show();
            SharedPreferences.Editor editor = getSharedPreferences("limit_ads", MODE_PRIVATE).edit();
            // The counter restarts at the comic's limit: a limit of 3 stores 3.
            editor.putInt("count", limit);
            editor.apply();
        }
    }
}
