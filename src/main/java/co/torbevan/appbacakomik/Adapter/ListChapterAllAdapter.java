/*
 * Binds the chapter rows of one title and gives each row two actions: opening the chapter in the
 * reader and saving its pages to storage. A tap on a card, or on the button of a row not yet
 * downloaded, reads one countdown stored under "limit_ads". Non-premium users step it down by one
 * per action, and at zero or below they get an ad picked by the row's type_ads, whose callbacks
 * refill it with the row's interval. Opening records the chapter in the history table and, on
 * several paths, its url in latesturlhistory, which bind later uses to colour read rows;
 * downloading fetches the chapter JSON with Volley and lets DownloadFileFromURL write its pages as
 * numbered JPEG files. Several paths cast the context to ListChapterAllActivity or Activity.
 */
package co.torbevan.appbacakomik.Adapter;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.torbevan.appbacakomik.Activity.DownloadChapter;
import co.torbevan.appbacakomik.Activity.ListChapterAllActivity;
import co.torbevan.appbacakomik.R;
import co.torbevan.appbacakomik.RowItem;
import co.torbevan.appbacakomik.database.DatabaseHandler;
import co.torbevan.appbacakomik.singlepost.chapter_result.ResultChapterId;
import co.torbevan.appbacakomik.singlepost.chapterlist.ArrayChapterList;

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
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.ClientProperties;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListChapterAllAdapter extends RecyclerView.Adapter<ListChapterAllAdapter.ArrayChapterListViewHolder>{

    /**
     * dataList is what the rows show. dataListcopy starts out as the same list object and keeps
     * pointing at it after setFilter gives dataList a new list.
     */
    private ArrayList<ArrayChapterList> dataList,dataListcopy;

    /**
     * Holds the last interstitial handed to the AppLovin load listener, which shows it straight
     * away.
     */
    private AppLovinAd loadedAd;

    /**
     * Passed unchanged to UnityAds.initialize in the constructor.
     */
    private String unityGameID = "3836551";
    /**
     * false asks Unity Ads for live ads rather than test ads.
     */
    private Boolean testMode = false;
    /**
     * Only this placement is checked with isReady before an ad is shown, while UnityAds.show is
     * called without naming a placement.
     */
    private String placementId = "video";
    /**
     * Log tag used for the storage permission messages.
     */
    private String TAG = "chapteralladapter";

    /**
     * The ad interval last written by a bind or a click. The ad callbacks store whatever it holds
     * at the moment they run as the new countdown.
     */
    private int limit_ads;
    /**
     * Must be the ListChapterAllActivity that hosts the list, because the ad, permission and
     * transition code casts it.
     */
    Context context;

    /**
     * A new handler is made before each block of database work and closed at its end. The field is
     * shared, so a callback that runs later replaces the handler an earlier block left here.
     */
    private DatabaseHandler databaseHandler;
    /**
     * Cursors over history and latesturlhistory, shared by bind and the click callbacks. Each is
     * closed in the same block that opened it.
     */
    protected Cursor cursor, cursor_latesturlhistory;
    /**
     * Null until the first downloadPages call, which creates it.
     */
    private RequestQueue requestQueue;


    /**
     * The list is stored as given, not copied, so changes the caller makes to it show after a
     * notifyDataSetChanged. Unity Ads is initialised for each new adapter, before any row can be
     * tapped.
     */
    public ListChapterAllAdapter(ArrayList<ArrayChapterList> dataList, Context context){
        this.dataList = dataList;
        this.dataListcopy = dataList;
        this.context = context;
        UnityAds.initialize(context, unityGameID, testMode);
    }



    /**
     * Hands the ad to the hosting activity's showRewardedVideo, so the context must be a
     * ListChapterAllActivity. Callers do not wait: they open or download the chapter right after
     * this returns, and in this class no callback refills the countdown on this path.
     */
    public void DisplayAdColony(){
        ((ListChapterAllActivity)context).showRewardedVideo();
    }

    /**
     * The ad load finishes later through the listener, which shows the ad it was handed.
     */
    public void DisplayApplovin(){
        // adReceived keeps the ad, refills the countdown from limit_ads and shows the ad as an
        // interstitial. failedToReceiveAd does nothing, so the countdown stays at zero or below
        // and the next tap asks for an ad again.
        AppLovinSdk.getInstance(context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                loadedAd = appLovinAd;
                // limit_ads is read when the ad arrives, so it holds whatever the last bind or
                // click wrote, not always the interval of the row that asked for this ad.
                SharedPreferences  limitPrefs = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE);
                Editor editor = limitPrefs.edit();
                editor.putInt("count",limit_ads );
                editor.apply();
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context).showAndRender(loadedAd);
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });
    }

    /**
     * Replaces the shown rows with a new list holding the elements of list, so later changes to
     * the caller's list do not reach the adapter. An empty list shows no rows; a null list throws
     * in addAll.
     */
    public void setFilter(ArrayList<ArrayChapterList> list) {
        dataList = new ArrayList<>();

        dataList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public ArrayChapterListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows come from list_chapter_manga and are not attached to parent, since RecyclerView
        // adds them itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_chapter_manga,parent,false);

        return new ArrayChapterListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ArrayChapterListViewHolder holder, int position) {

        // Premium status is read at bind time and captured by the listeners, so a change to the
        // flag reaches a row only when it is bound again.
        final SharedPreferences proPrefs = context.getSharedPreferences("pro", Context.MODE_PRIVATE);
        final boolean idPro  = proPrefs.getBoolean("pro_key",false);

        // Each row carries its own ad interval. This field holds the tapped row's value (each click
        // sets it), which the ad callbacks later write back as the new count.
        limit_ads = dataList.get(position).getLimit_ads();
        // A per-row copy for the listeners, because the shared field is overwritten by every later
        // bind.
        final int row_limit_ads = limit_ads;

        // Read by the card listener at tap time, not during bind.
        SharedPreferences show = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE);

        // A recycled holder keeps the state of the row it showed before, so the label, progress
        // bar, icon and text colour are reset here before this row's state is applied.
        holder.terakhir_dibaca.setVisibility(View.GONE);
        holder.progress_bar.setVisibility(View.GONE);
        holder.download.setBackground(context.getResources().getDrawable(R.drawable.ic_arrow));

        // The label is "Chapter " plus this text, e.g. "12" gives "Chapter 12". The same text
        // names the chapter folder.
        final String chapter_txt = dataList.get(position).getChapter();
        final String nama = "Chapter "+chapter_txt;
        holder.txtNama.setText(nama);
        holder.txtNama.setTextColor(context.getResources().getColor(R.color.textchapterdefault));
        final String url = dataList.get(position).getUrl();
        final String getImg = dataList.get(position).getImg();
        final String getType = dataList.get(position).getType();
        final String title_txt = dataList.get(position).getTitle();
        // Picks the ad network when the countdown is due. Only 0, 1 and 2 are handled; with any
        // other value a due tap shows no ad and neither opens nor downloads anything.
        final int type_ads = dataList.get(position).getType_ads();

        // A chapter folder in the "torbevan" folder that DownloadFileFromURL writes to marks the
        // chapter as downloaded. Tapping then asks before downloading again instead of starting at once.
        File file1 = new File(DownloadChapter.downloadDir(context), title_txt + "/" +chapter_txt);
        // A downloaded row skips the countdown and ads entirely: its confirm dialog starts
        // downloadPages directly.
        if (file1.exists()) {
            holder.download.setBackground(context.getResources().getDrawable(R.drawable.ic_success));
            holder.download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                    alert.setCancelable(false);
                    alert.setMessage("Apakah anda ingin download ulang?");
                    alert.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Toast.makeText(context, "Start Downloading...", Toast.LENGTH_SHORT).show();
                            // The button stays hidden until onPostExecute or one of the Volley
                            // failure paths shows it again, so the row cannot start a second
                            // download meanwhile.
                            holder.download.setVisibility(View.GONE);
                            holder.progress_bar.setVisibility(View.VISIBLE);
                            // A re-download writes into the folder that already exists, so if it
                            // fails, the pages saved before are kept.
                            downloadPages(holder,url,title_txt,chapter_txt);
                        }
                    });
                    alert.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();

                }
            });
        }else{
            holder.download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every bind and click overwrites the shared field, so this row's value is put
                    // back first; the count default and any ad refill below then use this row's
                    // interval.
                    limit_ads = row_limit_ads;
                    // Like the card click, the download button reads the count at click time, so
                    // earlier clicks on other rows are counted.
                    final SharedPreferences show_ = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE);
                    // Card taps and downloads on every row draw from this one stored count. The
                    // row's interval is only the default used while nothing has been stored yet.
                    final int limitnya = show_.getInt("count",limit_ads);

                    // The permission request is asynchronous, and the download below goes ahead in
                    // the same tap whatever the user answers.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            Log.v(TAG, "Permission is granted");
                        } else {
                            Log.v(TAG, "Permission is revoked");
                            // Request code 1 is handed back to the activity's permission result
                            // callback.
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    } else { //permission is automatically granted on sdk<23 upon installation
                        Log.v(TAG, "Permission is granted");

                    }

                    // Premium users leave the stored count unchanged and download at once.
                    if(idPro==false){
                        Log.d("limitnya","limitbos"+limitnya);
                        // At zero or below an ad is due; the count is not decremented here,
                        // because the ad callbacks write the full interval instead.
                        if(limitnya<=0){
                            // Unity Ads: the listener set next replaces the one an earlier tap
                            // set, so only this tap's callbacks react to the next ad.
                            if(type_ads==0){
                                //Unityads
                                UnityAds.setListener(new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {
                                        // The count is refilled as soon as the ad starts, so it is
                                        // refilled even if the ad never reaches its finish
                                        // callback.
                                        SharedPreferences limitPrefs = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE);
                                        Editor editor = limitPrefs.edit();
                                        editor.putInt("count",limit_ads);
                                        editor.apply();
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        SharedPreferences limitPrefs = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE);
                                        Editor editor = limitPrefs.edit();
                                        editor.putInt("count",limit_ads);
                                        editor.apply();
                                        // The download waits for the ad to end, whatever its
                                        // finish state.
                                        Toast.makeText(context,"Start Downloading...", Toast.LENGTH_SHORT).show();
                                        holder.download.setVisibility(View.GONE);
                                        holder.progress_bar.setVisibility(View.VISIBLE);
                                        downloadPages(holder,url,title_txt,chapter_txt);
                                    }

                                    // An ad error refills nothing and starts no download.
                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                    }
                                });
                                // With no ad ready, the download starts at once and the count
                                // stays due, so the next tap tries for an ad again.
                                if (UnityAds.isReady(placementId)) {
                                    UnityAds.show((Activity) context);
                                }else{
                                    Toast.makeText(context,"Start Downloading...", Toast.LENGTH_SHORT).show();
                                    holder.download.setVisibility(View.GONE);
                                    holder.progress_bar.setVisibility(View.VISIBLE);
                                    downloadPages(holder,url,title_txt,chapter_txt);
                                }
                                // Unityads

                            }else if(type_ads==1){
                                // Adcolony
                                DisplayAdColony();
                                // The download starts in the same tap, without waiting for the
                                // activity's video.
                                Toast.makeText(context,"Start Downloading...", Toast.LENGTH_SHORT).show();
                                holder.download.setVisibility(View.GONE);
                                holder.progress_bar.setVisibility(View.VISIBLE);
                                downloadPages(holder,url,title_txt,chapter_txt);
                                // Adcolony

                            }else if(type_ads==2){
                                // applovin
                                DisplayApplovin();
                                // The interstitial loads and shows on its own while the download
                                // starts at once.
                                Toast.makeText(context,"Start Downloading...", Toast.LENGTH_SHORT).show();
                                holder.download.setVisibility(View.GONE);
                                holder.progress_bar.setVisibility(View.VISIBLE);
                                downloadPages(holder,url,title_txt,chapter_txt);
                                // applovin
                            }

                        }else{
                            // no ads
                            SharedPreferences limitPrefs = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE);
                            Editor editor = limitPrefs.edit();
                            // Example with a row interval of 3 and nothing stored: taps store 2, 1
                            // and 0, and the fourth tap reads 0 and takes the ad branch instead.
                            editor.putInt("count",limitnya - 1 );
                            editor.apply();
                            Toast.makeText(context, "Start Downloading...", Toast.LENGTH_SHORT).show();
                            holder.download.setVisibility(View.GONE);
                            holder.progress_bar.setVisibility(View.VISIBLE);
                            downloadPages(holder,url,title_txt,chapter_txt);

                            // no ads
                        }
                    }else{
                        // for premium
                        Toast.makeText(context, "Start Downloading...", Toast.LENGTH_SHORT).show();
                        holder.download.setVisibility(View.GONE);
                        holder.progress_bar.setVisibility(View.VISIBLE);
                        downloadPages(holder,url,title_txt,chapter_txt);
                    }

                }
            });
        }


        // Opening a chapter goes through the same countdown and ad choice as the download button,
        // then records the chapter and starts ResultChapterId. Each branch below repeats the same
        // history and launch steps, so a change to them has to be made in every copy.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row's interval is put back first, since other binds and clicks overwrite
                // the field.
                limit_ads = row_limit_ads;
                // The count is read at click time, so every earlier open is counted.
                final int idCount = show.getInt("count",limit_ads);

                Log.d("adslimit","limitnya : "+idCount);
                if(idPro==false){
                    // Example: with a stored count of 1 the chapter opens at once and 0 is stored;
                    // the next open reads 0 and lands here.
                    if(idCount<=0){
                        // The listener set next replaces any Unity Ads listener that an earlier
                        // tap set.
                        if(type_ads==0){
                            //Unityads
                            UnityAds.setListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String s) {

                                }

                                @Override
                                public void onUnityAdsStart(String s) {
                                    // The count is refilled when the ad starts; the finish
                                    // callback writes the same value again.
                                    SharedPreferences limitPrefs = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE);
                                    Editor editor = limitPrefs.edit();
                                    editor.putInt("count",limit_ads);
                                    editor.apply();
                                }

                                @Override
                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                    // On this path the chapter opens only after the ad ends,
                                    // through the history steps below.
                                    SharedPreferences limitPrefs = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE);
                                    Editor editor = limitPrefs.edit();
                                    editor.putInt("count",limit_ads);
                                    editor.apply();

                                    // History keeps one row per title. A known title gets its
                                    // chapter and url replaced, a new title gets a row with its
                                    // type and cover image, and either way the reader starts with
                                    // url, image, title, chapter and interval as extras.
                                    databaseHandler = new DatabaseHandler(context);
                                    SQLiteDatabase db1 = databaseHandler.getWritableDatabase();
                                    cursor = db1.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});

                                    if (cursor.moveToFirst()) {
                                        String title_cekdatabase = cursor.getString(cursor.getColumnIndex("title"));
                                        // A row found by title = ? cannot have a null title in
                                        // SQL, so this check passes whenever a row exists.
                                        if (title_cekdatabase != null) {
                                            db1.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                            Intent intent = new Intent(context, ResultChapterId.class);
                                            intent.putExtra("urlchapter", url);
                                            intent.putExtra("image", getImg);
                                            intent.putExtra("title", title_txt);
                                            intent.putExtra("chapter", chapter_txt);
                                            // The reader gets the ad interval of this row.
                                            intent.putExtra("limit_ads",limit_ads);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                            ((ListChapterAllActivity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                        }
                                    } else {
                                        db1.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                                        Intent intent = new Intent(context, ResultChapterId.class);
                                        intent.putExtra("urlchapter", url);
                                        intent.putExtra("image", getImg);
                                        intent.putExtra("title", title_txt);
                                        intent.putExtra("chapter", chapter_txt);
                                        intent.putExtra("limit_ads",limit_ads);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        ((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                    // The cursor and the handler are closed before the callback
                                    // returns.
                                    cursor.close();
                                    databaseHandler.close();
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                    // An ad error still opens the chapter through the same history
                                    // steps, but leaves the count due, so the next open asks for
                                    // an ad again.
                                    databaseHandler = new DatabaseHandler(context);
                                    SQLiteDatabase db1 = databaseHandler.getWritableDatabase();
                                    cursor = db1.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});

                                    if (cursor.moveToFirst()) {
                                        String title_cekdatabase = cursor.getString(cursor.getColumnIndex("title"));
                                        if (title_cekdatabase != null) {
                                            db1.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                            Intent intent = new Intent(context, ResultChapterId.class);
                                            intent.putExtra("urlchapter", url);
                                            intent.putExtra("image", getImg);
                                            intent.putExtra("title", title_txt);
                                            intent.putExtra("chapter", chapter_txt);
                                            intent.putExtra("limit_ads",limit_ads);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                            ((ListChapterAllActivity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                        }
                                    } else {
                                        db1.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                                        Intent intent = new Intent(context, ResultChapterId.class);
                                        intent.putExtra("urlchapter", url);
                                        intent.putExtra("image", getImg);
                                        intent.putExtra("title", title_txt);
                                        intent.putExtra("chapter", chapter_txt);
                                        intent.putExtra("limit_ads",limit_ads);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        ((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                    cursor.close();
                                    databaseHandler.close();
                                }
                            });

                            // Opened before the ready check, because the latesturlhistory step
                            // after it runs on both paths.
                            databaseHandler = new DatabaseHandler(context);
                            // With an ad ready, the chapter opens later from the listener;
                            // otherwise it opens now and the count stays due.
                            if (UnityAds.isReady(placementId)) {
                                UnityAds.show((Activity) context);
                            } else {

                                SQLiteDatabase db1 = databaseHandler.getWritableDatabase();
                                cursor = db1.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});

                                if (cursor.moveToFirst()) {
                                    String title_cekdatabase = cursor.getString(cursor.getColumnIndex("title"));
                                    if (title_cekdatabase != null) {
                                        db1.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                        Intent intent = new Intent(context, ResultChapterId.class);
                                        intent.putExtra("urlchapter", url);
                                        intent.putExtra("image", getImg);
                                        intent.putExtra("title", title_txt);
                                        intent.putExtra("chapter", chapter_txt);
                                        intent.putExtra("limit_ads",limit_ads);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        ((ListChapterAllActivity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                } else {
                                    db1.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                                    Intent intent = new Intent(context, ResultChapterId.class);
                                    intent.putExtra("urlchapter", url);
                                    intent.putExtra("image", getImg);
                                    intent.putExtra("title", title_txt);
                                    intent.putExtra("chapter", chapter_txt);
                                    intent.putExtra("limit_ads",limit_ads);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    ((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                                }
                                cursor.close();
                            }

                            // The url is marked as read at tap time on both paths, before the
                            // listener opens the chapter.
                            SQLiteDatabase db2 = databaseHandler.getWritableDatabase();
                            cursor_latesturlhistory = db2.rawQuery("SELECT * FROM latesturlhistory WHERE url = ?", new String[]{String.valueOf(url)});

                            // Inserting only when no row matches keeps one row per read url, which
                            // the bind check relies on.
                            if (!cursor_latesturlhistory.moveToFirst()) {
                                db2.execSQL("insert into latesturlhistory(url) values(?)", new Object[]{url});
                            }
                            cursor_latesturlhistory.close();
                            databaseHandler.close();

                            // end Unityads
                        }else if(type_ads==1){
                            // The activity shows its rewarded video on its own while the chapter
                            // opens straight away.
                            DisplayAdColony();
                            // Adcolony
                            databaseHandler = new DatabaseHandler(context);
                            SQLiteDatabase db1 = databaseHandler.getWritableDatabase();
                            cursor = db1.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});

                            if (cursor.moveToFirst()) {
                                String title_cekdatabase = cursor.getString(cursor.getColumnIndex("title"));
                                if (title_cekdatabase != null) {
                                    db1.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                    Intent intent = new Intent(context, ResultChapterId.class);
                                    intent.putExtra("urlchapter", url);
                                    intent.putExtra("image", getImg);
                                    intent.putExtra("title", title_txt);
                                    intent.putExtra("chapter", chapter_txt);
                                    intent.putExtra("limit_ads",limit_ads);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    ((ListChapterAllActivity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                }
                            } else {
                                db1.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                                Intent intent = new Intent(context, ResultChapterId.class);
                                intent.putExtra("urlchapter", url);
                                intent.putExtra("image", getImg);
                                intent.putExtra("title", title_txt);
                                intent.putExtra("chapter", chapter_txt);
                                intent.putExtra("limit_ads",limit_ads);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                ((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                            cursor.close();
                            databaseHandler.close();
                            // end Adcolony
                        }else if(type_ads==2){
                            // The interstitial shows once its ad has loaded, so the chapter opens
                            // without waiting for it.
                            DisplayApplovin();
                            // applovin
                            databaseHandler = new DatabaseHandler(context);
                            SQLiteDatabase db1 = databaseHandler.getWritableDatabase();
                            cursor = db1.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});

                            if (cursor.moveToFirst()) {
                                String title_cekdatabase = cursor.getString(cursor.getColumnIndex("title"));
                                if (title_cekdatabase != null) {
                                    db1.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                    Intent intent = new Intent(context, ResultChapterId.class);
                                    intent.putExtra("urlchapter", url);
                                    intent.putExtra("image", getImg);
                                    intent.putExtra("title", title_txt);
                                    intent.putExtra("chapter", chapter_txt);
                                    intent.putExtra("limit_ads",limit_ads);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    ((ListChapterAllActivity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                }
                            } else {
                                db1.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                                Intent intent = new Intent(context, ResultChapterId.class);
                                intent.putExtra("urlchapter", url);
                                intent.putExtra("image", getImg);
                                intent.putExtra("title", title_txt);
                                intent.putExtra("chapter", chapter_txt);
                                intent.putExtra("limit_ads",limit_ads);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                ((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                            cursor.close();
                            databaseHandler.close();
                            // end applovin
                        }

                    }else{
                        // no ads
                        SharedPreferences limitPrefs = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE);
                        // No ad is due, so the count drops by one before the chapter opens, e.g. 1
                        // becomes 0 and the next open takes the ad branch.
                        Editor editor = limitPrefs.edit();
                        editor.putInt("count",idCount - 1 );
                        editor.apply();

                        databaseHandler = new DatabaseHandler(context);
                        SQLiteDatabase db1 = databaseHandler.getWritableDatabase();
                        cursor = db1.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});

                        if (cursor.moveToFirst()) {
                            String title_cekdatabase = cursor.getString(cursor.getColumnIndex("title"));
                            if (title_cekdatabase != null) {
                                db1.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                Intent intent = new Intent(context, ResultChapterId.class);
                                intent.putExtra("urlchapter", url);
                                intent.putExtra("image", getImg);
                                intent.putExtra("title", title_txt);
                                intent.putExtra("chapter", chapter_txt);
                                intent.putExtra("limit_ads",limit_ads);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                ((ListChapterAllActivity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        } else {
                            db1.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                            Intent intent = new Intent(context, ResultChapterId.class);
                            intent.putExtra("urlchapter", url);
                            intent.putExtra("image", getImg);
                            intent.putExtra("title", title_txt);
                            intent.putExtra("chapter", chapter_txt);
                            intent.putExtra("limit_ads",limit_ads);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }

                        // The same helper gives the handle for the read-url table; both cursors
                        // are closed before the helper.
                        SQLiteDatabase db2 = databaseHandler.getWritableDatabase();
                        cursor_latesturlhistory = db2.rawQuery("SELECT * FROM latesturlhistory WHERE url = ?", new String[]{String.valueOf(url)});

                        if (!cursor_latesturlhistory.moveToFirst()) {
                            db2.execSQL("insert into latesturlhistory(url) values(?)", new Object[]{url});
                        }
                        cursor_latesturlhistory.close();
                        cursor.close();
                        databaseHandler.close();
                        // no ads
                    }
                }else{
                    // for premium
                    databaseHandler = new DatabaseHandler(context);
                    // Premium opens skip the countdown and go straight to the history and read-url
                    // steps.
                    SQLiteDatabase db1 = databaseHandler.getWritableDatabase();
                    cursor = db1.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});

                    if (cursor.moveToFirst()) {
                        String title_cekdatabase = cursor.getString(cursor.getColumnIndex("title"));
                        if (title_cekdatabase != null) {
                            db1.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                            Intent intent = new Intent(context, ResultChapterId.class);
                            intent.putExtra("urlchapter", url);
                            intent.putExtra("image", getImg);
                            intent.putExtra("title", title_txt);
                            intent.putExtra("chapter", chapter_txt);
                            intent.putExtra("limit_ads",limit_ads);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((ListChapterAllActivity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    } else {
                        db1.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                        Intent intent = new Intent(context, ResultChapterId.class);
                        intent.putExtra("urlchapter", url);
                        intent.putExtra("image", getImg);
                        intent.putExtra("title", title_txt);
                        intent.putExtra("chapter", chapter_txt);
                        intent.putExtra("limit_ads",limit_ads);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }

                    SQLiteDatabase db2 = databaseHandler.getWritableDatabase();
                    cursor_latesturlhistory = db2.rawQuery("SELECT * FROM latesturlhistory WHERE url = ?", new String[]{String.valueOf(url)});

                    if (!cursor_latesturlhistory.moveToFirst()) {
                        db2.execSQL("insert into latesturlhistory(url) values(?)", new Object[]{url});
                    }
                    cursor_latesturlhistory.close();
                    cursor.close();
                    databaseHandler.close();
                    //end for premium
                }



            }
        });



        // Opens the database on every bind to learn whether this row's url was read before. A
        // match gives the row the read colour; otherwise it keeps the default colour set above.
        databaseHandler = new DatabaseHandler(context);
        SQLiteDatabase db2 = databaseHandler.getWritableDatabase();
        cursor_latesturlhistory = db2.rawQuery("SELECT * FROM latesturlhistory WHERE url = ?", new String[]{String.valueOf(url)});

        if (cursor_latesturlhistory.moveToFirst()) {
            String urlhistory = cursor_latesturlhistory.getString(cursor_latesturlhistory.getColumnIndex("url"));
            if(urlhistory != null){
                holder.txtNama.setTextColor(context.getResources().getColor(R.color.textsudahdibaca));
            }
        }

        cursor_latesturlhistory.close();
        databaseHandler.close();

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (dataList != null) ? dataList.size() : 0;
    }

    /**
     * Saves one file through the system DownloadManager, into torbevan/title/chapter under
     * external storage, named fileName plus the text from the URL's last dot on; it is queued only
     * when that file is not there yet. Example: fileUrl ".../p/003.png" with fileName "3" gives
     * "3.png". The URL must contain a dot, or substring receives -1 and throws.
     */
    public void downloadFile(String fileUrl, String title, String chapter, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/torbevan/" + title + "/" + chapter);
        String extension = fileUrl.substring(fileUrl.lastIndexOf("."));
        File target = new File(Environment.getExternalStorageDirectory() + "/torbevan/" + title + "/" + chapter + "/" + fileName + extension);
        File base = new File(Environment.getExternalStorageDirectory() + "/torbevan");
        // The title and chapter come from data and may contain "..". Any path that resolves
        // outside the torbevan folder is dropped without a download.
        if (!isWithin(base, dir) || !isWithin(base, target)) {
            return;
        }
        // mkdirs also creates the torbevan and title folders when they are absent.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!target.exists()) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(fileUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Wi-Fi or mobile data may be used, but not while roaming; the system notification
            // shows the title and chapter.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(title + " " + chapter)
                    .setDescription("Downloading......")
                    .setDestinationInExternalPublicDir("/torbevan/" + title + "/" + chapter, fileName + extension);
            // enqueue returns at once, and the system performs the transfer later, outside this
            // adapter.
            downloadManager.enqueue(request);
        }
    }

    /**
     * The canonical paths are compared with a trailing separator. Example: with base
     * "/x/torbevan", "/x/torbevan/A/1" passes, while "/x/torbevanB" and the base itself do not.
     * If a path cannot be resolved, the check fails.
     */
    private static boolean isWithin(File base, File target) {
        try {
            // getCanonicalPath resolves ".." and links first, so "/x/torbevan/A/../../y" is tested
            // as "/x/y" and fails.
            return target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Looks up the row's views once so binds can reuse them. The adapter reads these private
     * fields directly, which Java allows for an inner class.
     */
    public class ArrayChapterListViewHolder extends RecyclerView.ViewHolder{
        private ImageButton download;
        private ProgressBar progress_bar;
        /**
         * terakhir_dibaca is hidden on every bind.
         */
        private TextView txtNama,terakhir_dibaca;
        private CardView cardview;


        public ArrayChapterListViewHolder(View view){
            super(view);
            txtNama = view.findViewById(R.id.txt_chapter);
            cardview = view.findViewById(R.id.cardview);
            terakhir_dibaca = view.findViewById(R.id.terakhir_dibaca);
            download = view.findViewById(R.id.download);
            progress_bar = view.findViewById(R.id.progress_bar);

        }
    }

    /**
     * Background Async Task to download file
     * */
    class DownloadFileFromURL extends AsyncTask<String, Integer, String> {
        /**
         * Progress and the final icon are shown on this holder's views.
         */
        private ArrayChapterListViewHolder holder;
        private String title, chapter;
        /**
         * Set to the number of page URLs passed to execute.
         */
        int noOfURLs;
        List<RowItem> rowItems;

        /**
         * Adds nothing to the default; the row's button and progress bar are switched before
         * execute is called.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        /**
         * title and chapter name the folder the pages go into, and they must match the folder
         * onBindViewHolder checks for the row to show as downloaded.
         */
        public DownloadFileFromURL(ArrayChapterListViewHolder holder, String title, String chapter) {
            this.title = title;
            this.chapter = chapter;
            this.holder = holder;

        }

        @Override
        protected String doInBackground(String... f_url) {
            // Runs off the UI thread. Each URL becomes one page file named by its index, e.g.
            // three URLs give 0.jpg, 1.jpg and 2.jpg, replacing any file of the same name. Returns
            // null on success, or the text of the first exception.
            int count;
            // A chapter folder that this download makes is removed again if the download fails, so
            // the row is not shown as downloaded.
            File chapter_dir = new File(DownloadChapter.downloadDir(context), title + "/" + chapter);
            // Checked before any folder is made, so a failed re-download removes nothing it did
            // not create.
            boolean new_dir = !chapter_dir.exists();
            InputStream input = null;
            OutputStream output = null;
            try {
                // From Android 10 on, pages go under the app's own external Documents folder;
                // earlier versions use torbevan on shared storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    File base_dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "torbevan");
                    // A title or chapter that climbs out of base_dir fails the whole task before
                    // anything is written.
                    if (!isWithin(base_dir, new File(base_dir, title + "/" + chapter))) {
                        throw new IOException("Invalid title or chapter");
                    }
                    File file_dir1 = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS + "/torbevan/" + title + "/" + chapter);
                    if (!file_dir1.exists()) {
                        file_dir1.mkdirs();
                    }
                } else {

                    File file1 = new File(Environment.getExternalStorageDirectory() + "/torbevan/" + title + "/" + chapter);
                    // Both the storage directory path and the literal /sdcard path are checked,
                    // because the folder is made under the first while the page files are written
                    // under the second.
                    if (!isWithin(new File(Environment.getExternalStorageDirectory() + "/torbevan"), file1)
                            || !isWithin(new File("/sdcard/torbevan"), new File("/sdcard/torbevan/" + title + "/" + chapter))) {
                        throw new IOException("Invalid title or chapter");
                    }
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }

                }

                noOfURLs = f_url.length;
                rowItems = new ArrayList<RowItem>();

                // Pages are fetched one after another in array order, never in parallel.
                for (int i = 0; i < f_url.length; i++) {

                    URL url = new URL(f_url[i]);
                    // This connection serves only to read the content length; the bytes come
                    // through the separate stream that openStream opens.
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // this will be useful so that you can show a tipical 0-100% progress bar
                    int lengthOfFile = connection.getContentLength();

                    // download the file
                    input = new BufferedInputStream(url.openStream(), 8192);
                    System.out.println("Data::" + f_url[i]);

                    // Output stream
                    output = null;

                    // On Android 10 and later this path repeats the one built for the folder
                    // above, so each file lands in the chapter folder made there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        File file_dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                        output = new FileOutputStream(file_dir + "/torbevan/" + title + "/" + chapter + "/" + i + ".jpg");
                    } else {
                        output = new FileOutputStream("/sdcard/torbevan/" + title + "/" + chapter + "/" + i + ".jpg");
                    }

                    // Reads at most 1 KB per call.
                    byte data[] = new byte[1024];

                    // Counts bytes for the current page only, so progress starts again from low
                    // values on each page.
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress, when the server gave the length....
                        // After this onProgressUpdate will be called
                        if (lengthOfFile > 0) {
                            // Example: 51200 of 102400 bytes gives 50. total is a long, so total *
                            // 100 stays exact for large files; an unknown length of -1 sends no
                            // progress.
                            publishProgress((int) ((total * 100) / lengthOfFile));
                        }


                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    // Streams are closed after each page. If a later page fails before new streams
                    // are opened, the catch closes these again, which both stream types accept.
                    input.close();
                }
            } catch (Exception e) {
                // Any failure stops the remaining pages, and its text goes to onPostExecute, which
                // shows the download as failed.
                Log.e("Error: ", "Download failed", e);
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException closeError) {
                    Log.e("Error: ", "Close failed", closeError);
                }
                // Only a folder this task created is emptied and removed; deleting the folder
                // works only once it holds no files.
                File[] pages = chapter_dir.listFiles();
                if (new_dir && pages != null) {
                    for (File page : pages) {
                        page.delete();
                    }
                    chapter_dir.delete();
                }
                // A non-null result is how onPostExecute learns the task failed.
                return e.toString();
            }

            return null;
        }

        /**
         * Updating progress bar
         * */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage

            holder.progress_bar.setProgress(progress[0]);
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String error) {

            // This runs on the UI thread and puts the button back. error is null when every page
            // was saved, which the success icon shows; otherwise it holds the error.
            holder.progress_bar.setVisibility(View.GONE);
            holder.download.setVisibility(View.VISIBLE);
            if (error != null) {
                Toast.makeText(context, "Download gagal, silakan coba lagi.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Matches what a later bind shows once the chapter folder exists.
            holder.download.setBackground(context.getResources().getDrawable(R.drawable.ic_success));
        }
    }

    /**
     * Fetches the chapter JSON from url_img and starts DownloadFileFromURL with its "image" array
     * as the page URLs. Volley runs the callbacks later on the main thread, and every failure path
     * shows the row's button again. Example: {"image":["a.jpg","b.jpg"]} downloads two pages saved
     * as 0.jpg and 1.jpg.
     */
    private void downloadPages(final ArrayChapterListViewHolder holder,final String url_img,final String title_img,final String chapter_img){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url_img,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A response without an "image" array throws JSONException and goes to
                            // the catch below.
                            JSONArray arr = obj.getJSONArray("image");

                            List<String> pageUrlList = new ArrayList<String>();
                            System.out.println("cukup " + arr);
                            for (int i = 0; i < arr.length(); i++) {
                                pageUrlList.add(arr.getString(i));
                            }
                            // An empty array still runs the task, which writes no pages and
                            // reports success.
                            final String[] pageUrls = pageUrlList.toArray(new String[pageUrlList.size()]);
                            // AsyncTask runs execute calls one at a time by default, so downloads
                            // started from several rows queue behind each other.
                            new DownloadFileFromURL(holder,title_img,chapter_img).execute(pageUrls);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // There are no pages to download, so the row gets its button back.
                            holder.progress_bar.setVisibility(View.GONE);
                            holder.download.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The types are tested in order. Volley's NoConnectionError extends NetworkError,
                // so it takes the first branch, which has the same text; any other error type
                // leaves message null.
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
                Toast.makeText(ClientProperties.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // The row's button comes back so the download can be tried again.
                holder.progress_bar.setVisibility(View.GONE);
                holder.download.setVisibility(View.VISIBLE);
            }
        });
        // One request queue serves every download of this list.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(stringRequest);
    }

}
