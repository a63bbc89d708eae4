/*
 * Shows all chapters of one title in a list fetched once as JSON, and lets the user search, sort
 * and open the download screen. onCreate wires the views and ad options, then calls loadChapters.
 * The Volley response handler in loadChapters fills chapterList, builds the adapter, installs the
 * search listener and reveals the list, sort button and download icon. chapterList is the one
 * shared list: the search listener filters it into the adapter, and the two sort methods reorder
 * it in place and then replay the current query through that same listener. The finished flag
 * tells onResume whether an adapter exists yet, and showRewardedVideo saves the last parsed limit.
 */
package co.torbevan.appbacakomik.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.torbevan.appbacakomik.Adapter.ListChapterAllAdapter;
import co.torbevan.appbacakomik.R;
import co.torbevan.appbacakomik.SinglePost;
import co.torbevan.appbacakomik.singlepost.chapterlist.ArrayChapterList;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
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
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListChapterAllActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private ListChapterAllAdapter adapter;
    /**
     * Holds every parsed chapter from all JSON objects in arrival order. The adapter is built on
     * this same list, and the sorts reorder it in place.
     */
    private ArrayList<ArrayChapterList> chapterList;
    private ImageView img_download,imgback;
    private  Button sort;

    private String APP_ID;
    private String ZONE_ID;
    /**
     * Set by the listener's onRequestFilled. It stays null until an interstitial request is
     * filled, which showRewardedVideo checks before showing.
     */
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    private AdColonyAdOptions adOptions;

    private final String TAG = "AdColonyInterstial";
    SearchView searchView;
    // Kept so that a sort shows the sorted chapters through the same search as the search field.
    private SearchView.OnQueryTextListener searchListener;
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_chapter_all);

        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_download = findViewById(R.id.img_download);

        // The zone id read here is used both in configure and in every interstitial request below.
        APP_ID = getResources().getString(R.string.adcolony_appid);
        ZONE_ID = getResources().getString(R.string.adcolony_interstial);
        recyclerView = findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        searchView = findViewById(R.id.search);
        progressBar = findViewById(R.id.progressBar);

        sort = findViewById(R.id.sort);
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuBuilder menuBuilder =new MenuBuilder(ListChapterAllActivity.this);
                MenuInflater inflater = new MenuInflater(ListChapterAllActivity.this);
                inflater.inflate(R.menu.menu_sort_chapter, menuBuilder);
                MenuPopupHelper optionsMenu = new MenuPopupHelper(ListChapterAllActivity.this, menuBuilder, sort);
                optionsMenu.setForceShowIcon(true);

                // Set Item Click Listener
                menuBuilder.setCallback(new MenuBuilder.Callback() {
                    @Override
                    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                        // The popup menu is rebuilt on every tap. Each of the two item ids calls
                        // one sort method, and returning true marks the click as handled.
                        switch (item.getItemId()) {
                            case R.id.awal: // Handle option1 Click
                                sortDescending();
                                return true;
                            case R.id.akhir: // Handle option2 Click
                                sortAscending();
                                return true;
                            default:
                                return false;
                        }
                    }

                    @Override
                    public void onMenuModeChange(MenuBuilder menu) {}
                });

                // Display the menu
                optionsMenu.show();
            }
        });

        LinearLayout refresh = findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // recreate destroys and rebuilds the activity, so onDestroy stops the current
                // queue and onCreate starts a fresh load into a new, empty chapterList.
                recreate();
            }
        });

        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setUserID("unique_user_id")
                .setGDPRConsentString("1")
                .setGDPRRequired(true)
                .setKeepScreenOn(true);
        AdColony.configure( ListChapterAllActivity.this, appOptions, APP_ID, ZONE_ID);

        AdColonyUserMetadata metaData = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation("bachelors_degree")
                .setUserGender("male");

         adOptions = new AdColonyAdOptions()
                .setUserMetadata(metaData);

        // Only onRequestFilled stores an ad; the other callbacks just log. onExpiring starts a new
        // request with this same listener, so a fresh ad can replace the expiring one.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ads) {
                ad = ads;
                Log.d(TAG, "onRequestFilled");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d(TAG, "onRequestNotFilled");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                Log.d(TAG, "onOpened");
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                AdColony.requestInterstitial(ZONE_ID, this, adOptions);
                Log.d(TAG, "onExpiring");
            }
        };


        // Created before the request so that the response handler can append to it.
        chapterList = new ArrayList<>();
        recyclerView.setLayoutManager(layoutManager);
        loadChapters();
    }

    private void loadChapters() {
        // The request is asynchronous. Volley runs the response and error handlers later on the
        // main thread, after onCreate has bound every view they touch.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, SinglePost.JSON_URL_CHAPTER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonarray = new JSONArray(response);

                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                String title = jsonobject.getString("title");
                                // Every single quote in the title becomes a space. The same
                                // cleaned title goes to both the download intent and each chapter
                                // item.
                                final String finalTitle =title.replaceAll("\\'"," ");

                                // Each object in the array replaces this listener, so after the
                                // loop the download screen receives the title of the last object.
                                img_download.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getApplicationContext(), DownloadChapter.class);
                                        intent.putExtra("title", finalTitle);
                                        startActivity(intent);
                                    }
                                });

                                String img = jsonobject.getString("img");
                                String type = jsonobject.getString("type");

                                // limit is a field, so the value from the last object is what
                                // showRewardedVideo later saves.
                                limit = jsonobject.getInt("limit");
                                int typeads = jsonobject.getInt("typeads");
                                // Values are unused, but a missing key still aborts parsing
                                jsonobject.getInt("version");
                                jsonobject.getInt("status_apk");

                                JSONArray jsonArrayData = jsonobject.getJSONArray("data");
                                for (int x=0; x<jsonArrayData.length(); x++) {
                                    JSONObject jsonObjectList = jsonArrayData.getJSONObject(x);
                                    String download = jsonObjectList.getString("download");
                                    // The position is x, the index inside this object's data
                                    // array, so positions restart at 0 for each object; the sort
                                    // comparators order by that value.
                                    ArrayChapterList chapterItem = new ArrayChapterList(x,finalTitle,type,jsonObjectList.getString("chapter"),jsonObjectList.getString("url"),img,download,limit,typeads);
                                    chapterList.add(chapterItem);
                                }
                            }
                        } catch (JSONException e) {
                            // A JSONException stops parsing but keeps what was already added, so
                            // items parsed before the bad key still reach the adapter below.
                            e.printStackTrace();
                        }

                        // The adapter is built even when parsing failed, so an empty or partial
                        // list is shown rather than nothing.
                        adapter = new ListChapterAllAdapter(chapterList, ListChapterAllActivity.this);

                        recyclerView.setAdapter(adapter);

                        // Set only here, once the adapter exists, which is what onResume relies
                        // on.
                        finished = true;

                        searchListener = new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                // Matching is a case-sensitive substring test on the chapter text.
                                // Typing 1 keeps chapters such as 1, 10 and 21, and empty text
                                // matches every chapter, so clearing the field restores the full
                                // list in its current order.
                                ArrayList<ArrayChapterList> filteredChapters = new ArrayList<>();

                                for (ArrayChapterList chapter : chapterList) {
                                    //if the existing elements contains the search input
                                    if (chapter.getChapter().contains(newText)) {
                                        //adding the element to filtered list
                                        filteredChapters.add(chapter);
                                    }
                                }

                                //calling a method of the adapter class and passing the filtered list
                                adapter.setFilter(filteredChapters);

                                return true;
                            }
                        };
                        searchView.setOnQueryTextListener(searchListener);
                        // The list, sort button and download icon become visible only here, after
                        // searchListener and adapter are assigned; the sort methods depend on
                        // both.
                        recyclerView.setVisibility(View.VISIBLE);
                        sort.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        img_download.setVisibility(View.VISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error) {

                        // Each Volley error type is mapped to a message shown as a short toast. No
                        // retry is made here, and the user can tap refresh instead.
                        String message = null;
                        // NoConnectionError is a kind of NetworkError, so it is matched first.
                        if (error instanceof NoConnectionError) {
                            message = "Tidak dapat terhubung ke Internet ... Periksa koneksi Anda!";
                        } else if (error instanceof NetworkError) {
                            message = "Maaf, provider anda sedang bermasalah dengan cloudfare kami, mohon gunakan vpn / coba lagi nanti";
                        } else if (error instanceof ServerError) {
                            message = "Server Maintance. Silahkan coba lagi nanti !";
                        } else if (error instanceof AuthFailureError) {
                            message = "Tidak dapat terhubung ke Internet ... Periksa koneksi Anda!";
                        } else if (error instanceof ParseError) {
                            message = "Kesalahan parsing! Silakan coba lagi setelah beberapa waktu !!";
                        } else if (error instanceof TimeoutError) {
                            message = "Waktu koneksi habis! Silakan periksa koneksi internet Anda.";
                        }


                        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
        // The screen keeps one request queue, which onDestroy stops.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }


    /**
     * Orders by position from high to low, so positions 0, 1, 2 come out as 2, 1, 0. Several
     * objects can each start at position 0, and equal positions compare as 0. Because
     * Collections.sort is stable, those ties keep their relative order.
     */
    public class DescendingComparator implements Comparator<ArrayChapterList> {
        @Override
        public int compare(ArrayChapterList s1, ArrayChapterList s2) {
            int s1pos = s1.getPosition();
            int s2pos = s2.getPosition();
            if (s2pos > s1pos) {
                return 1;
            } else if (s2pos < s1pos){
                return -1;
            }
            return 0;
        }
    }

    /**
     * Mirror of DescendingComparator, ordering positions from low to high. For ints the explicit
     * comparisons give the same result as Integer.compare.
     */
    public class AscendingComparator  implements Comparator<ArrayChapterList> {
        @Override
        public int compare(final ArrayChapterList object1, final ArrayChapterList object2) {
            final int s1pos = object1.getPosition();
            final int s2pos = object2.getPosition();
            if (s1pos > s2pos) {
                return 1;
            } else if (s1pos < s2pos) {
                return -1;
            }
            return 0;
        }
    }

    private void sortAscending(){
        // The sort reorders the activity's own list in place. The search then hands the adapter
        // the chapters of the new order that match the text in the search field now.
        Collections.sort(chapterList, new AscendingComparator());
        searchListener.onQueryTextChange(searchView.getQuery().toString());
        Log.d("hightolow", "sortAscending"+chapterList);
        // Loop the array
        for (ArrayChapterList values : chapterList) {
            Log.d("My array list content: ", values.getPosition() +"::" + values.getChapter());
        }
    }

    /**
     * Same steps as sortAscending with the reverse comparator. It reads searchListener, which is
     * assigned only in the response handler.
     */
    private void sortDescending()
    {
        Collections.sort(chapterList, new DescendingComparator());
        searchListener.onQueryTextChange(searchView.getQuery().toString());
        Log.d("hightolow", "productList"+chapterList);

        // The loop only logs each position and chapter and changes nothing.
        for (ArrayChapterList values : chapterList) {
            Log.d("My array list content: ", values.getPosition() +"::"+ values.getChapter());
        }

    }


    /**
     * Returns a new list of the models whose chapter contains the query, ignoring case; for
     * example, the query AB matches the chapter ab-2. The list passed in is not changed.
     */
    private static ArrayList<ArrayChapterList> filter(ArrayList<ArrayChapterList> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final ArrayList<ArrayChapterList> filteredModelList = new ArrayList<>();
        for (ArrayChapterList model : models) {
            final String text = model.getChapter().toLowerCase();
            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null until the first response, so the flag stops this refresh from running
        // before then. After that it redraws the rows whenever the screen returns.
        if (finished) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is set by the time this runs, since onCreate calls loadChapters. stop halts
        // the queue's dispatch for this screen.
        requestQueue.stop();
    }

    /**
     * Written by the response handler on the main thread and read in onResume.
     */
    boolean finished = false;
    int limit;

    public void showRewardedVideo() {
        // With no cached ad, or an expired one, this only starts a request and returns. The
        // listener stores the fill, so a later call is the one that shows it.
        if(ad == null || ad.isExpired()){
            AdColony.requestInterstitial(ZONE_ID, listener, adOptions);
        } else {
            ad.show();
            // After showing, the current limit is saved under count in the limit_ads preferences;
            // apply writes it in the background.
            SharedPreferences ads = getSharedPreferences("limit_ads", MODE_PRIVATE);
            SharedPreferences.Editor editors = ads.edit();
            editors.putInt("count", limit);
            editors.apply();
        }
    }
}
