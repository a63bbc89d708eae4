/*
 * Shows one comic chapter in a WebView. It fetches a JSON description from a chapter URL with
 * Volley and renders the response's image markup inside a generated HTML page. loadChapter does
 * the core work: onCreate calls it with the intent's URL, reloadChapter repeats it for the current
 * chapterUrl, and load_next_prev first sets chapterUrl to a neighbour URL from the last response.
 * Each chapter response that parses also rewires the previous, next and comment buttons and
 * updates this title's history row, and load_next_prev records the URLs it moves to in
 * latesturlhistory. For non-pro users, a counter in the "limit_ads" preferences is decremented on
 * each chapter change; at zero, the response's typeads picks one of three ad networks, and those
 * ad paths reset the counter to the response's limit.
 */
package co.torbevan.appbacakomik.singlepost.chapter_result;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import co.torbevan.appbacakomik.Activity.CommentActivity;
import co.torbevan.appbacakomik.R;
import co.torbevan.appbacakomik.database.DatabaseHandler;
import co.torbevan.appbacakomik.utils.Config;
import co.torbevan.appbacakomik.utils.JSONParser;
import co.torbevan.appbacakomik.utils.NestedWebView;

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
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.polidea.view.ZoomView;

public class ResultChapterId extends AppCompatActivity {

    ResultChapterIdAdapter adapter;
    List<ArrayResultChapterId> arrayResultChapterIdList;
    private RelativeLayout rltparent,rlthome;
    private CircleImageView imgcircle;
    private ImageView imgcomment,imgback,reload;
    private LinearLayout lnr,lnr_next,lnr_prev;
    private ProgressBar loading;
    private TextView txt_title,txt_chapter;
    private DatabaseHandler databaseHandler;
    /**
     * Holds the history lookup made in loadChapter's response handler; it is closed there before
     * the database handler is closed.
     */
    protected Cursor cursor;
    /**
     * Holds the latesturlhistory lookup made in load_next_prev; it is closed right after the
     * optional insert.
     */
    protected Cursor cursor_latesturlhistory;

    /**
     * Built once, when the class loads, by appending get_comment.php to the base comment URL from
     * Config.
     */
    private static String url_comment = Config.JSON_URL_comment+"get_comment.php";

    private static final String TAG_SUCCESS = "success";
    private static int status_komment=0;
    private static final String TAG_PRODUCTS = "product";

    /**
     * title comes from the intent and is the key of the history row. chapterUrl is the chapter
     * currently requested. prev and next are neighbour URLs from the latest response and are null
     * when the response lacks those keys.
     */
    String title, titlefull, chapterUrl,prev,next;

    /**
     * limit_ads is the number of free chapter changes, taken from the response's "limit". typeads
     * picks the ad network: 0 is Unity Ads, 1 is AdColony and 2 is AppLovin. With any other value,
     * a click made when the counter is zero does nothing.
     */
    private int limit_ads,typeads;

    /**
     * Renders the HTML page that loadChapter builds. It is hidden while a request is in flight and
     * shown again when the response is handled.
     */
    private NestedWebView manga;
    private ZoomView zoomView;
    private  Parcelable recyclerViewState;
    /**
     * Created lazily on the first loadChapter call and reused for every later load, so one stop
     * call in onDestroy covers all requests.
     */
    private RequestQueue queue;

    private boolean isAdd = false;
    ImageView  imageview;

    /**
     * Unity Ads placement that must report ready before UnityAds.show is called; otherwise
     * navigation goes ahead without an ad.
     */
    private String placementId = "video";

    /**
     * Tracks whether the app bar is expanded, so each intercepted link tap in the WebView flips it
     * to the opposite state.
     */
    boolean isExpanded=true;

    /**
     * Read once in onCreate from the "pro" preferences. When it is true, both navigation buttons
     * skip all counter and ad logic.
     */
    boolean idPro;

    private AdColonyAdOptions adOptions;
    /**
     * Filled by the listener's onRequestFilled and shown by showRewardedVideo on a later call, so
     * an AdColony ad is usually shown one chapter change after it was requested.
     */
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    private final String TAG = "AdColonyInterstial";
    private String APP_ID;
    private String ZONE_ID;

    JSONParser jsonParser = new JSONParser();
    JSONArray products = null;

    /**
     * Produces the timestamp written to history.currenttime, as yyyy-MM-dd HH:mm:ss in the
     * device's default locale and time zone.
     */
    private String getDateTime() {

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Sets up the AdColony SDK and its listener, reads the pro flag, binds the views, configures
     * the WebView and starts the first chapter request. The intent must carry "urlchapter" and
     * "title" extras; with no extras at all, getExtras() returns null and the lookup throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_chapterid);

        APP_ID = getResources().getString(R.string.adcolony_appid);

        ZONE_ID = getResources().getString(R.string.adcolony_interstial);

        // configure runs once per activity creation, before showRewardedVideo makes any
        // interstitial request with ZONE_ID.
        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setUserID("unique_user_id")
                .setGDPRConsentString("1")
                .setGDPRRequired(true)
                .setKeepScreenOn(true);

        AdColony.configure(this,appOptions,APP_ID,ZONE_ID);

        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation("bachelors_degree")
                .setUserGender("male");

        adOptions = new AdColonyAdOptions()
                .setUserMetadata(metadata);

        // The listener only stores a filled ad; it never shows one. The show happens in
        // showRewardedVideo when the next ad opportunity comes up.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                ad = adColonyInterstitial;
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
                // Here, this is the listener itself, so a replacement ad is requested with the
                // same callbacks before the stored one expires.
                AdColony.requestInterstitial(ZONE_ID, this, adOptions);
                Log.d(TAG, "onExpiring");
            }
        };

        // The flag is read only at creation, so a change to "pro_key" takes effect the next time
        // this screen opens.
        SharedPreferences getprefs = getSharedPreferences("pro",MODE_PRIVATE);
        idPro = getprefs.getBoolean("pro_key", false);

        reload = findViewById(R.id.reload);
        loading = findViewById(R.id.loading);
        imgcircle = findViewById(R.id.imgcircle);
        imgcomment = findViewById(R.id.imgcomment);

        imgback = findViewById(R.id.imgback);
        txt_title = findViewById(R.id.title);
        txt_chapter = findViewById(R.id.txt_chapter);

        lnr_prev = findViewById(R.id.lnr_prev);
        lnr_next = findViewById(R.id.lnr_next);

        rlthome = findViewById(R.id.rlthome);
        // Setting a listener makes the view clickable, so taps on this area are consumed and do
        // nothing.
        rlthome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        final AppBarLayout appbar = findViewById(R.id.appbar);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // JavaScript and DOM storage are enabled for the injected image markup. Built-in zoom is
        // on, but its on-screen controls are hidden, which leaves pinch zoom only.
        manga = findViewById(R.id.webView);
        manga.getSettings().setJavaScriptEnabled(true);
        manga.getSettings().setAppCacheEnabled(true);
        manga.getSettings().setBuiltInZoomControls(true);
        manga.getSettings().setDomStorageEnabled(true);
        manga.getSettings().setDisplayZoomControls(false);
        manga.setWebChromeClient(new WebChromeClient());
        manga.setFocusable(false);
        manga.setClickable(false);

        // Every navigation attempt, such as a tap on the link that wraps the chapter images,
        // toggles the app bar instead. Returning true keeps the WebView on the generated page.
        manga.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(isExpanded){
                    appbar.setExpanded(false);
                    isExpanded=false;
                }else{
                    appbar.setExpanded(true);
                    isExpanded=true;
                }
                return true;
            }
        });

        Intent intent=getIntent();
        chapterUrl = intent.getExtras().getString("urlchapter");
        title = intent.getExtras().getString("title");

        txt_title.setText(title);

        arrayResultChapterIdList = new ArrayList<>();

        // The request is sent before databaseHandler is assigned two lines below. Volley delivers
        // responses by posting to the main thread, so the handler that uses the database runs only
        // after onCreate has returned.
        loadChapter(chapterUrl);

        databaseHandler = new DatabaseHandler(this);

        // Reload repeats the request for chapterUrl. After a network error, this is how the user
        // retries, because the loading spinner stays visible.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadChapter();
            }
        });
    }

    /**
     * Sends a GET request for url and handles the JSON reply on the main thread. Status 503 and
     * status 22 only show a blocking dialog. Any other status renders the chapter, rewires the
     * navigation, sets up the comment button and updates history. On success and on a JSON error
     * alike, the spinner is then hidden and the WebView shown; a Volley error shows only a toast.
     */
    private void loadChapter(String url) {

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObj = new JSONObject(response);
                            // A missing or non-numeric "status" throws JSONException, which skips
                            // all handling and shows the parsing toast.
                            int status = jsonObj.getInt("status");

                            // The dialog cannot be cancelled, so its only button, which finishes
                            // this activity, is the only way out of it.
                            if (status== 503){
                                AlertDialog.Builder builder = new AlertDialog.Builder(ResultChapterId.this,R.style.MyAlertDialogStyle);
                                builder.setCancelable(false);
                                builder.setMessage("Aplikasi sedang Maintance, Maaf untuk gangguan nya sebentar ya kak ^_^");
                                builder.setPositiveButton("Tutup Aplikasi", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        finish();
                                    }
                                });

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }else if(status==22) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ResultChapterId.this,R.style.MyAlertDialogStyle);
                                builder.setCancelable(false);
                                builder.setMessage("Mohon tunggu sebentar, sedang memperbaharui daftar update chapter.");
                                builder.setPositiveButton("Tutup Aplikasi", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        finishAffinity();//close all activity
                                    }
                                });

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                            }else{

                                // All of these keys are required. If any is missing, the exception
                                // skips rendering and rewiring, and the previous chapter's buttons
                                // and page stay as they were.
                                String thumb = jsonObj.getString("thumb");
                                String ch = jsonObj.getString("chapter");
                                limit_ads = jsonObj.getInt("limit");
                                typeads = jsonObj.getInt("typeads");
                                int update = jsonObj.getInt("version");
                                titlefull = jsonObj.getString("title");

                                // The dialog is shown when the response's version is greater than
                                // 48. Processing continues below it, so the chapter still loads
                                // behind the non-cancelable dialog.
                                if(update>48) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ResultChapterId.this,R.style.MyAlertDialogStyle);
                                    builder.setCancelable(false);
                                    builder.setMessage("Anda di wajibkan untuk update aplikasi kami ke yang terbaru. Jika di playstore belum muncul pembaruan, tutup dan buka playstore kembali ^_^");
                                    builder.setPositiveButton("Go Playstore", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // The market: scheme opens the store app. If no
                                            // activity handles it, ActivityNotFoundException leads
                                            // to the web page for the same package instead.
                                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                            // These flags open the store in its own separate task
                                            // and keep it out of the history, and finish then
                                            // closes this reader.
                                            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                            try {
                                                startActivity(myAppLinkToMarket);
                                            } catch (ActivityNotFoundException e) {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                            }

                                            finish();
                                        }
                                    });

                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }

                                JSONArray products = jsonObj.getJSONArray("image");

                                // Both values are cleared first, so a chapter that has no "next"
                                // or "prev" key leaves it null with its button hidden. INVISIBLE
                                // rather than GONE keeps the layout from shifting.
                                next=null;
                                prev=null;

                                lnr_next.setVisibility(View.INVISIBLE);
                                lnr_prev.setVisibility(View.INVISIBLE);

                                if(jsonObj.has("next")){
                                    next = jsonObj.getString("next");
                                    lnr_next.setVisibility(View.VISIBLE);
                                }

                                if(jsonObj.has("prev")){
                                    prev = jsonObj.getString("prev");
                                    lnr_prev.setVisibility(View.VISIBLE);
                                }

                                // Remaining chapter changes before an ad is shown
                                SharedPreferences read = getSharedPreferences("limit_ads",MODE_PRIVATE);
                                // Read once per response, and it defaults to limit_ads when the
                                // key has never been written. With a limit of 3 and no stored
                                // count, idCount is 3. The first change writes 2, the reloaded
                                // chapter reads 2 and writes 1, and the third change writes 0. On
                                // the fourth click the ad branch runs.
                                final int idCount = read.getInt("count",limit_ads);

                                txt_chapter.setText("Chapter "+ch);

                                // Each response replaces this listener, so the captured idCount
                                // and the prev field it reads belong to the chapter loaded most
                                // recently.
                                lnr_prev.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Pro users skip straight to navigation, and the counter
                                        // is never read or written.
                                        if(!idPro) {
                                            if (idCount > 0) {
                                                SharedPreferences.Editor editor = getSharedPreferences("limit_ads", MODE_PRIVATE).edit();
                                                editor.putInt("count", (idCount - 1));
                                                editor.apply();
                                                load_next_prev(prev);

                                            } else {

                                                // The Unity Ads listener is replaced on each click
                                                // so that its callbacks navigate in this click's
                                                // direction. Start and finish both reset the counter
                                                // to limit_ads, while an error navigates without
                                                // resetting it, so the next change tries an ad
                                                // again.
                                                if (typeads == 0) {
                                                    UnityAds.setListener(new IUnityAdsListener() {
                                                        @Override
                                                        public void onUnityAdsReady(String placementId) {

                                                            }

                                                        @Override
                                                        public void onUnityAdsStart(String placementId) {

                                                            SharedPreferences.Editor editor = getSharedPreferences("limit_ads", MODE_PRIVATE).edit();
                                                            editor.putInt("count", (limit_ads));
                                                            editor.apply();
                                                        }

                                                        @Override
                                                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                                                            SharedPreferences.Editor editor = getSharedPreferences("limit_ads", MODE_PRIVATE).edit();
                                                            editor.putInt("count", (limit_ads));
                                                            editor.apply();

                                                            load_next_prev(prev);

                                                        }

                                                        @Override
                                                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                                            load_next_prev(prev);
                                                        }

                                                    });

                                                    // If no ad is ready, navigation happens at once and
                                                    // the count stays at 0, so the following change
                                                    // tries again.
                                                    if (UnityAds.isReady(placementId)) {
                                                        UnityAds.show(ResultChapterId.this);
                                                    } else {
                                                        load_next_prev(prev);
                                                    }

                                                } else if (typeads == 1) {

                                                    // Navigation does not wait for the ad:
                                                    // showRewardedVideo either shows a stored ad or only
                                                    // requests one, and the chapter loads right after in
                                                    // either case.
                                                    DisplayAdColony();

                                                    load_next_prev(prev);
                                                } else if (typeads == 2) {

                                                    // The AppLovin load is asynchronous. The chapter
                                                    // request starts immediately, and the ad is shown
                                                    // over it once it arrives.
                                                    DisplayApplovin();

                                                    load_next_prev(prev);
                                                }

                                            }
                                        }else {
                                            load_next_prev(prev);
                                        }
                                    }
                                });

                                // Mirrors the previous-button handler but navigates to next. Its
                                // captured idCount is the same single read, so alternating buttons
                                // still count down from one shared stored value.
                                lnr_next.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if(!idPro) {
                                            if (idCount > 0) {
                                                SharedPreferences.Editor editor = getSharedPreferences("limit_ads", MODE_PRIVATE).edit();
                                                editor.putInt("count", (idCount - 1));
                                                editor.apply();
                                                load_next_prev(next);
                                            } else {

                                                if (typeads == 0) {
                                                    UnityAds.setListener(new IUnityAdsListener() {
                                                        @Override
                                                        public void onUnityAdsReady(String placementId) {

                                                        }

                                                        @Override
                                                        public void onUnityAdsStart(String placementId) {

                                                            SharedPreferences.Editor editor = getSharedPreferences("limit_ads", MODE_PRIVATE).edit();
                                                            editor.putInt("count", (limit_ads));
                                                            editor.apply();
                                                        }

                                                        @Override
                                                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                                                            SharedPreferences.Editor editor = getSharedPreferences("limit_ads", MODE_PRIVATE).edit();
                                                            editor.putInt("count", (limit_ads));
                                                            editor.apply();

                                                            load_next_prev(next);

                                                        }

                                                        @Override
                                                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                                            load_next_prev(next);
                                                        }

                                                    });

                                                    if (UnityAds.isReady(placementId)) {
                                                        UnityAds.show(ResultChapterId.this);
                                                    } else {
                                                        load_next_prev(next);
                                                    }

                                                } else if (typeads == 1) {

                                                    DisplayAdColony();

                                                    load_next_prev(next);
                                                } else if (typeads == 2) {

                                                    DisplayApplovin();

                                                    load_next_prev(next);
                                                }

                                            }
                                        }else {
                                            load_next_prev(next);
                                        }
                                    }
                                });

                                // Read before the history update, so a missing "comment" key also
                                // skips the history update and the page render.
                                final String comment = jsonObj.getString("comment");

                                // The comment value is passed unchanged to CommentActivity under
                                // the extra key "comment".
                                imgcomment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(ResultChapterId.this, CommentActivity.class);
                                        i.putExtra("comment", comment);
                                        startActivity(i);
                                    }
                                });

                                // The application context ties the thumbnail load to the app
                                // rather than this activity. RESOURCE caching keeps only the
                                // decoded image on disk, not the original download.
                                Glide.with(ResultChapterId.this.getApplicationContext()).load(thumb)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imgcircle);

                                // Only an existing history row for this title is updated, with the
                                // chapter number, the requested URL and the current time. When no
                                // row matches, nothing is inserted here.
                                final SQLiteDatabase db_history = databaseHandler.getWritableDatabase();
                                cursor = db_history.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title)});

                                if (cursor.moveToFirst()) {
                                    String check = cursor.getString(cursor.getColumnIndex("title"));

                                    if (check != null) {
                                        db_history.execSQL("UPDATE  history SET chapter = ?, url = ?,currenttime = ? WHERE title = ?",
                                                new Object[]{ch, String.valueOf(url), getDateTime(), String.valueOf(title)});
                                    }
                                }

                                cursor.close();
                                // Closing the handler releases the database; the next
                                // getWritableDatabase call, in load_next_prev or in a later
                                // response, opens it again.
                                databaseHandler.close();

                                // The "image2" value is inserted as raw markup inside a link
                                // styled not-active. Any tap on a chapter image therefore becomes
                                // a navigation, which the WebViewClient intercepts to toggle the
                                // app bar. The no-referrer meta makes the image requests send no
                                // Referer header.
                                String imgchapter = "<html xmlns='https://www.w3.org/1999/xhtml' lang='id-ID'>\n" +
                                        "<head profile='http://gmpg.org/xfn/11'>\n" +
                                        "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />\n" +
                                        "<meta name='referrer' content='no-referrer' /><meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />\n" +
                                        "<meta name='mobile-web-app-capable' content='yes'>\n" +
                                        "<meta name='viewport' content='width=device-width, initial-scale=1.0'>\n" +
                                        "<meta name='robots' content='noodp'></head>\n" +
                                        "<body style='background-color: black;'>\n" +
                                        "<style>\n" +
                                        ".chapter-image {\n" +
                                        "    position: relative;\n" +
                                        "    margin-bottom: 30px;\n" +
                                        "}\n" +
                                        ".imgch {\n" +
                                        "    max-width: 100%;\n" +
                                        "    margin: 0 auto;\n" +
                                        "    display: block;\n" +
                                        "}\n" +
                                        ".chapter-content img {\n" +
                                        "    max-width: 100%;\n" +
                                        "    margin: 0 auto;\n" +
                                        "    display: block;\n" +
                                        "        height: auto;\n" +
                                        "}\n" +
                                        ".not-active {\n" +
                                        "  \n" +
                                        "  cursor: default;\n" +
                                        "  text-decoration: none;\n" +
                                        "  color: black;\n" +
                                        "}\n" +
                                        "</style>\n" +
                                        "<div class='chapter-image eastengine chapter-content'><div class='imgch'>\n" +
                                        "<a href='https://google.com/' class=\"not-active\"><div id='chimg'>"+jsonObj.getString("image2")+"</div></a></div></div>\n" +
                                        "</body>\n" +
                                        "</html>";

                                // loadData takes the page as a plain string with an explicit UTF-8
                                // encoding, replacing whatever page was shown before.
                                manga.loadData(imgchapter, "text/html", "UTF-8");
                            }
                        }catch (JSONException e) {
                            // After a parsing failure, execution still reaches the lines below, so
                            // the WebView reappears with its previous content.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Kesalahan parsing! Silakan coba lagi setelah beberapa waktu !!", Toast.LENGTH_SHORT).show();
                        }

                        // This runs after every status, including the maintenance dialogs, so the
                        // spinner never stays up once a response has been received.
                        loading.setVisibility(View.GONE);
                        manga.setVisibility(View.VISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Unlike the success path, no branch hides the spinner, so the screen
                        // stays in its loading state until reload is pressed. AuthFailureError
                        // reuses the no-connection message.
                        String message = null;
                        // NoConnectionError is a kind of NetworkError, so it is matched first.
                        if (error instanceof NoConnectionError) {
                            message = "Tidak dapat terhubung ke Internet ... Periksa koneksi Anda!";
                        } else if (error instanceof NetworkError) {
                            message = "Maaf, provider anda sedang bermasalah dengan cloudfare kami, mohon gunakan vpn / Silakan coba lagi setelah beberapa waktu !!";
                        } else if (error instanceof ServerError) {
                            message = "Server Maintance. Silahkan coba lagi nanti !";
                        } else if (error instanceof AuthFailureError) {
                            message = "Tidak dapat terhubung ke Internet ... Periksa koneksi Anda!";
                        } else if (error instanceof ParseError) {
                            message = "Kesalahan parsing! Silakan coba lagi setelah beberapa waktu !!";
                        } else if (error instanceof TimeoutError) {
                            message = "Waktu koneksi habis! Silakan periksa koneksi internet Anda.";
                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });

        // Every load of this screen goes through one queue, which onDestroy stops.
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(request);
    }

    /**
     * Stopping the shared queue ends its dispatcher threads together with the activity. queue is
     * assigned by the loadChapter call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }


    /**
     * The slide animation replaces the default transition for the finish that super.onBackPressed
     * performs.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Shows the spinner and re-requests chapterUrl, which is the last chapter navigated to, not
     * necessarily the one from the intent.
     */
    public void reloadChapter(){

        loading.setVisibility(View.VISIBLE);
        manga.setVisibility(View.GONE);

        loadChapter(chapterUrl);
    }

    /**
     * Sets chapterUrl before loading so that reload and later history updates target the new
     * chapter. The request is asynchronous, so the latesturlhistory write below finishes before
     * the response is handled.
     */
    public void load_next_prev(String url){
        loading.setVisibility(View.VISIBLE);
        manga.setVisibility(View.GONE);

        chapterUrl=url;

        loadChapter(chapterUrl);

        SQLiteDatabase db_latesturlhistory = databaseHandler.getWritableDatabase();
        cursor_latesturlhistory = db_latesturlhistory.rawQuery("SELECT * FROM latesturlhistory WHERE url = ?", new String[]{String.valueOf(url)});

        // The URL is inserted only when no row already has it, so latesturlhistory keeps each
        // visited URL once.
        if (!cursor_latesturlhistory.moveToFirst()) {
            db_latesturlhistory.execSQL("insert into latesturlhistory(url) values(?)", new Object[]{String.valueOf(url)});
        }

        cursor_latesturlhistory.close();
        databaseHandler.close();

    }

    /**
     * Stores the given flag in isAdd.
     */
    public void check(boolean b){
        isAdd =b;
    }

    /**
     * Delegates to showRewardedVideo, which either shows a stored interstitial or requests one.
     */
    public void DisplayAdColony() {

        showRewardedVideo();
    }

    /**
     * Shows the stored interstitial only if one was filled and has not expired, and then resets
     * the counter to limit_ads. Otherwise it only requests an ad through the listener, which
     * stores it. The count stays at 0, so the next chapter change calls this again and can then
     * show the stored ad.
     */
    public void showRewardedVideo() {

        if (ad != null && !ad.isExpired()) {
            ad.show();
            SharedPreferences.Editor editor = getSharedPreferences("limit_ads", MODE_PRIVATE).edit();
            editor.putInt("count", (limit_ads));
            editor.apply();
        }else {
            AdColony.requestInterstitial(ZONE_ID, listener, adOptions);
        }

    }


    /**
     * The last interstitial received from AppLovin; it is overwritten on each successful load.
     */
    private AppLovinAd loadedAd;

    /**
     * Asks the AppLovin ad service for the next interstitial. On receipt it resets the counter to
     * limit_ads and shows the ad at once. If the load fails, the counter stays at 0, so the next
     * chapter change tries again.
     */
    public void DisplayApplovin() {

        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                loadedAd = appLovinAd;

                SharedPreferences.Editor editor = getSharedPreferences("limit_ads", MODE_PRIVATE).edit();
                editor.putInt("count", (limit_ads));
                editor.apply();

                // The ad is shown once it has been received.
                AppLovinInterstitialAd.create( AppLovinSdk.getInstance( ResultChapterId.this ), ResultChapterId.this ).showAndRender( loadedAd );
            }

            // The error code is ignored, and the counter is left unchanged.
            @Override
            public void failedToReceiveAd(int i) {

            }
        } );
    }


}
