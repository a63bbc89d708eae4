/*
 * Shows a list of chapters in a RecyclerView and, when a row is tapped, opens ResultChapterId for
 * that chapter while saving reading history in the local database. Each bind colours a row as read
 * when its url is in the latesturlhistory table. A tap opens the chapter directly for pro users,
 * or while a free-tap counter stored in the "limit_ads" preferences under "count" is above zero.
 * Otherwise it first goes through one of three ad paths chosen by the row's type_ads, and those
 * paths later reset the counter. That single counter, the limit_ads field and the databaseHandler
 * and cursor fields are shared by every row, every tap and every ad callback.
 */
package co.torbevan.appbacakomik.singlepost.chapterlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.torbevan.appbacakomik.R;
import co.torbevan.appbacakomik.SinglePost;
import co.torbevan.appbacakomik.database.DatabaseHandler;
import co.torbevan.appbacakomik.singlepost.chapter_result.ResultChapterId;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

/**
 * Expects context to be the SinglePost activity. Taps cast it to Activity for the slide
 * transition, and DisplayAdColony casts it to SinglePost, so any other Context throws
 * ClassCastException when a row is tapped.
 */
public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ArrayChapterListViewHolder> {
    Context context;
    /**
     * Rows currently on screen. setFilter replaces this list, and getItemCount treats null as an
     * empty list.
     */
    private ArrayList<ArrayChapterList> dataList;
    private ArrayList<ArrayChapterList> dataListcopy;
    /**
     * Reassigned to a new DatabaseHandler by each bind, each tap path and each Unity callback
     * before use, and closed again at the end of that path.
     */
    private DatabaseHandler databaseHandler;
    /**
     * Holds the history lookup of whichever path ran last. Each path closes it itself, so no
     * cursor is kept open between taps.
     */
    protected Cursor cursor;
    protected Cursor cursor_latesturlhistory;
    /**
     * The interstitial most recently received in DisplayApplovin, kept only so it can be passed to
     * showAndRender.
     */
    private AppLovinAd loadedAd;
    /**
     * The value the shared count is reset to after an ad. It holds the limit of whichever row was
     * last bound or tapped, and the ad callbacks read it when they run, not when they were
     * created.
     */
    private int limit_ads;


    /**
     * Placement passed to UnityAds.isReady before a Unity ad is shown on the type_ads 0 path.
     */
    private String placementId = "video";
    /**
     * Stores the caller's list by reference, so later changes the caller makes to it appear after
     * a notify call.
     */
    public ChapterListAdapter(ArrayList<ArrayChapterList> dataList, Context context) {
        this.dataList = dataList;
        this.dataListcopy = dataList;
        this.context = context;
    }

    /**
     * Replaces the shown rows with a new list that holds the same items, so later changes to
     * newlist do not reach the adapter. Every row is then redrawn.
     */
    public void setFilter(ArrayList<ArrayChapterList> newlist){
        dataList = new ArrayList<>();
        dataList.addAll(newlist);
        notifyDataSetChanged();
    }

    @Override
    public ArrayChapterListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_chapter_manga, parent, false);
        return new ArrayChapterListViewHolder(view);
    }

    /**
     * Hands the rewarded video over to the hosting SinglePost activity. The type_ads 1 tap path
     * opens the chapter right after this call and does not wait on any result from it.
     */
    public void DisplayAdColony() {
        ((SinglePost) context).showRewardedVideo();
    }

    /**
     * Asks the AppLovin ad service for an interstitial. The tap handler does not wait for it; the
     * chapter opens at once, and the ad shows on top whenever it arrives.
     */
    public void DisplayApplovin(){
        AppLovinSdk.getInstance( context ).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // The counter is reset and the ad shown when an ad is received, and that happens
                // asynchronously, after loadNextAd returns.
                loadedAd = appLovinAd;
                // Gives back the full allowance. For example, with limit_ads 3 the count becomes
                // 3, and the next three taps open chapters without an ad.
                SharedPreferences.Editor editor = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE).edit();
                editor.putInt("count", limit_ads);
                editor.apply();
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance( context ), context).showAndRender(loadedAd);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });
    }


    @Override
    public void onBindViewHolder(final ArrayChapterListViewHolder holder, final int position) {
        // Pro status is read once per bind and then captured by the click listener, so a change in
        // status only affects a row after it is bound again.
        SharedPreferences prefs = context.getSharedPreferences("pro",Context.MODE_PRIVATE);
        boolean isPro = prefs.getBoolean("pro_key",false);

        // This is kept in a field so the ad callbacks and DisplayApplovin can reset the counter to
        // it. A tap sets it to the tapped row's value.
        limit_ads = dataList.get(position).getLimit_ads();
        // A final copy for the listener, because the limit_ads field is overwritten by every later
        // bind of any row.
        final int row_limit_ads = limit_ads;
        // One "count" value in this file is shared by all rows and titles, so taps on any chapter
        // use up the same allowance.
        SharedPreferences prefs_limit_ads = context.getSharedPreferences("limit_ads",Context.MODE_PRIVATE);

        // Recycled holders can still carry state from an earlier row, so the label is hidden and
        // the default colour set again on every bind, before the read check below may change the
        // colour.
        holder.terakhir_dibaca.setVisibility(View.GONE);
        final String chapter_txt = dataList.get(position).getChapter();
        // The row text is the chapter value with the "Chapter " prefix.
        holder.txtNama.setText("Chapter "+chapter_txt);
        holder.txtNama.setTextColor(context.getResources().getColor(R.color.textchapterdefault));

        // These row values are copied into final locals so the listeners and the Unity callbacks
        // can still reach them after the holder has been bound to another row.
        final String url = dataList.get(position).getUrl();
        final String getImg = dataList.get(position).getImg();
        final String getType = dataList.get(position).getType();
        final String title_txt = dataList.get(position).getTitle();
        final String download = dataList.get(position).getDownload();
        // Chooses the ad path once the count reaches zero: 0 uses Unity Ads, 1 uses SinglePost's
        // rewarded video, and 2 uses an AppLovin interstitial.
        final int type_ads = dataList.get(position).getType_ads();

        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the row's download url to any app that can view it, through an implicit
                // ACTION_VIEW intent.
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(download));
                context.startActivity(webIntent);
            }
        });

        // Every tap path below ends in the same steps. It updates or inserts the title's history
        // row, starts ResultChapterId with the chapter extras, and on some paths adds the url to
        // latesturlhistory.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                limit_ads = row_limit_ads;
                // The counter is read at tap time, so every earlier tap is counted. When nothing
                // has been stored yet, it defaults to this item's limit_ads.
                final int adCount = prefs_limit_ads.getInt("count",limit_ads);
                System.out.println("kontol "+adCount);
                // Pro users skip both the counter and the ads. The count in preferences is neither
                // read for a decision nor changed here.
                if (isPro){
                    databaseHandler = new DatabaseHandler(context);
                    SQLiteDatabase db = databaseHandler.getWritableDatabase();
                    // History has one row per title, keyed by title, that tracks the last chapter
                    // opened for that title.
                    cursor = db.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});
                    if (cursor.moveToFirst()) {
                        // looking for name in cursor if there is name we update otherwise we insert
                        if (cursor.getString(cursor.getColumnIndex("title")) != null) {
                            // Only chapter and url are changed. The type and image stay as they
                            // were on the first insert for this title.
                            db.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                            Intent intent = new Intent(context, ResultChapterId.class);
                            intent.putExtra("urlchapter", url);
                            intent.putExtra("image", getImg);
                            intent.putExtra("title", title_txt);
                            intent.putExtra("chapter", chapter_txt);
                            intent.putExtra("limit_ads", limit_ads);

                            // The new-task flag lets startActivity work even when context is not
                            // an Activity. The cast on the next line still needs one, though.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The slide animation override has to come right after startActivity,
                            // or it does not apply to this transition.
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                        }
                    } else {
                        // The first visit to a title stores its type and cover image together with
                        // the chapter opened.
                        db.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                        Intent intent = new Intent(context, ResultChapterId.class);

                        intent.putExtra("urlchapter", url);
                        intent.putExtra("image", getImg);
                        intent.putExtra("title", title_txt);
                        intent.putExtra("chapter", chapter_txt);
                        intent.putExtra("limit_ads", limit_ads);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    }

                    // Marks this chapter's url as read. The existence check keeps one row per url,
                    // and onBindViewHolder looks this row up to choose the read colour.
                    SQLiteDatabase db_latesturlhistory = databaseHandler.getWritableDatabase();
                    cursor_latesturlhistory = db_latesturlhistory.rawQuery("SELECT * FROM latesturlhistory WHERE url = ?", new String[]{String.valueOf(url)});
                    if (!cursor_latesturlhistory.moveToFirst()) {
                        db_latesturlhistory.execSQL("insert into latesturlhistory(url) values(?)", new Object[]{url});
                    }

                    cursor_latesturlhistory.close();


                    // Both cursors and the helper are closed here, so this path leaves no database
                    // handle open until the next tap.
                    cursor.close();
                    databaseHandler.close();

                }
                else{
                    // A worked example: with limit_ads 3 and no count stored yet, taps see 3, 2
                    // and 1 and store 2, 1 and 0. The fourth tap sees 0 and goes to the ad branch.
                    if (adCount > 0){
                        SharedPreferences.Editor editor = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE).edit();
                        // The count is lowered before the chapter opens, so returning to this list
                        // and tapping again sees the reduced value.
                        editor.putInt("count", adCount - 1);
                        editor.apply();


                        databaseHandler = new DatabaseHandler(context);
                        SQLiteDatabase db = databaseHandler.getWritableDatabase();
                        cursor = db.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});
                        if (cursor.moveToFirst()) {
                            // looking for name in cursor if there is name we update otherwise we insert
                            if (cursor.getString(cursor.getColumnIndex("title")) != null) {
                                db.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                Intent intent = new Intent(context, ResultChapterId.class);
                                intent.putExtra("urlchapter", url);
                                intent.putExtra("image", getImg);
                                intent.putExtra("title", title_txt);
                                intent.putExtra("chapter", chapter_txt);
                                intent.putExtra("limit_ads", limit_ads);

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                            }
                        } else {
                            db.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                            Intent intent = new Intent(context, ResultChapterId.class);

                            intent.putExtra("urlchapter", url);
                            intent.putExtra("image", getImg);
                            intent.putExtra("title", title_txt);
                            intent.putExtra("chapter", chapter_txt);
                            intent.putExtra("limit_ads", limit_ads);

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                        }



                        SQLiteDatabase db_latesturlhistory = databaseHandler.getWritableDatabase();
                        cursor_latesturlhistory = db_latesturlhistory.rawQuery("SELECT * FROM latesturlhistory WHERE url = ?", new String[]{String.valueOf(url)});
                        if (!cursor_latesturlhistory.moveToFirst()) {
                            db_latesturlhistory.execSQL("insert into latesturlhistory(url) values(?)", new Object[]{url});
                        }

                        cursor_latesturlhistory.close();


                        cursor.close();
                        databaseHandler.close();
                    }
                    else{
                        // Reached only when the count is zero or below.
                        Log.d("type ads","type "+type_ads);

                        // Any type_ads value other than 0, 1 or 2 makes the tap do nothing once
                        // the count reaches zero.
                        if (type_ads == 0){
                            // Each tap replaces the global Unity listener, so callbacks always
                            // carry the captured values of the last row tapped on this path.
                            UnityAds.setListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsStart (String placementId){
                                    // The count is reset as soon as the ad starts, so the
                                    // allowance comes back even if the user leaves before it
                                    // finishes.
                                    SharedPreferences.Editor editor = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE).edit();
                                    editor.putInt("count", limit_ads);
                                    editor.apply();
                                }

                                @Override
                                public void onUnityAdsFinish (String placementId, UnityAds.FinishState finishState){

                                    // finishState is ignored, so a skipped ad opens the chapter
                                    // the same way a completed one does.
                                    SharedPreferences.Editor editor2 = context.getSharedPreferences("limit_ads", Context.MODE_PRIVATE).edit();
                                    editor2.putInt("count", limit_ads);
                                    editor2.apply();
                                    databaseHandler = new DatabaseHandler(context);
                                    SQLiteDatabase db = databaseHandler.getWritableDatabase();
                                    cursor = db.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});
                                    if (cursor.moveToFirst()) {
                                        // looking for name in cursor if there is name we update otherwise we insert
                                        if (cursor.getString(cursor.getColumnIndex("title")) != null) {
                                            db.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                            Intent intent = new Intent(context, ResultChapterId.class);
                                            intent.putExtra("urlchapter", url);
                                            intent.putExtra("image", getImg);
                                            intent.putExtra("title", title_txt);
                                            intent.putExtra("chapter", chapter_txt);
                                            intent.putExtra("limit_ads", limit_ads);

                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                                        }
                                    } else {
                                        db.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                                        Intent intent = new Intent(context, ResultChapterId.class);

                                        intent.putExtra("urlchapter", url);
                                        intent.putExtra("image", getImg);
                                        intent.putExtra("title", title_txt);
                                        intent.putExtra("chapter", chapter_txt);
                                        intent.putExtra("limit_ads", limit_ads);

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                                    }
                                    cursor.close();
                                    databaseHandler.close();

                                }

                                @Override
                                public void onUnityAdsError (UnityAds.UnityAdsError unityAdsError, String s){
                                    // An ad error still opens the chapter but leaves the count
                                    // unchanged, so the next tap tries an ad again.
                                    databaseHandler = new DatabaseHandler(context);
                                    SQLiteDatabase db = databaseHandler.getWritableDatabase();
                                    cursor = db.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});
                                    if (cursor.moveToFirst()) {
                                        // looking for name in cursor if there is name we update otherwise we insert
                                        if (cursor.getString(cursor.getColumnIndex("title")) != null) {
                                            db.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                            Intent intent = new Intent(context, ResultChapterId.class);
                                            intent.putExtra("urlchapter", url);
                                            intent.putExtra("image", getImg);
                                            intent.putExtra("title", title_txt);
                                            intent.putExtra("chapter", chapter_txt);
                                            intent.putExtra("limit_ads", limit_ads);

                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(intent);
                                            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                                        }
                                    } else {
                                        db.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                                        Intent intent = new Intent(context, ResultChapterId.class);

                                        intent.putExtra("urlchapter", url);
                                        intent.putExtra("image", getImg);
                                        intent.putExtra("title", title_txt);
                                        intent.putExtra("chapter", chapter_txt);
                                        intent.putExtra("limit_ads", limit_ads);

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                                    }
                                    cursor.close();
                                    databaseHandler.close();

                                }

                                // Readiness is checked at tap time through isReady instead of this
                                // callback.
                                @Override
                                public void onUnityAdsReady (String placementId){
                                }
                            });

                            // When the placement is ready, the chapter opens only later, from
                            // onUnityAdsFinish or onUnityAdsError.
                            if (UnityAds.isReady(placementId)){
                                UnityAds.show((Activity) context);
                            }
                            else{
                                // With no ad ready the chapter opens at once. The count is not
                                // reset, so the following tap comes back to this branch.
                                databaseHandler = new DatabaseHandler(context);
                                SQLiteDatabase db = databaseHandler.getWritableDatabase();
                                cursor = db.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});
                                if (cursor.moveToFirst()) {
                                    // looking for name in cursor if there is name we update otherwise we insert
                                    if (cursor.getString(cursor.getColumnIndex("title")) != null) {
                                        db.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                        Intent intent = new Intent(context, ResultChapterId.class);
                                        intent.putExtra("urlchapter", url);
                                        intent.putExtra("image", getImg);
                                        intent.putExtra("title", title_txt);
                                        intent.putExtra("chapter", chapter_txt);
                                        intent.putExtra("limit_ads", limit_ads);

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                                    }
                                } else {
                                    db.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                                    Intent intent = new Intent(context, ResultChapterId.class);

                                    intent.putExtra("urlchapter", url);
                                    intent.putExtra("image", getImg);
                                    intent.putExtra("title", title_txt);
                                    intent.putExtra("chapter", chapter_txt);
                                    intent.putExtra("limit_ads", limit_ads);

                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                                }
                                cursor.close();
                                databaseHandler.close();
                            }

                            // Runs straight after the show call or the direct open, so the url is
                            // marked read at tap time whether or not the ad later finishes.
                            SQLiteDatabase db_latesturlhistory = databaseHandler.getWritableDatabase();
                            cursor_latesturlhistory = db_latesturlhistory.rawQuery("SELECT * FROM latesturlhistory WHERE url = ?", new String[]{String.valueOf(url)});
                            if (!cursor_latesturlhistory.moveToFirst()) {
                                db_latesturlhistory.execSQL("insert into latesturlhistory(url) values(?)", new Object[]{url});
                            }

                            cursor_latesturlhistory.close();

                            databaseHandler.close();
                        }
                        else if (type_ads == 1){
                            // The chapter opens straight after the ad request. This path and type
                            // 2 add nothing to latesturlhistory, so the row keeps its colour from
                            // this tap.
                            DisplayAdColony();

                            // The count is not touched on this path.
                            databaseHandler = new DatabaseHandler(context);
                            SQLiteDatabase db = databaseHandler.getWritableDatabase();
                            cursor = db.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});
                            if (cursor.moveToFirst()) {
                                // looking for name in cursor if there is name we update otherwise we insert
                                if (cursor.getString(cursor.getColumnIndex("title")) != null) {
                                    db.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                    Intent intent = new Intent(context, ResultChapterId.class);
                                    intent.putExtra("urlchapter", url);
                                    intent.putExtra("image", getImg);
                                    intent.putExtra("title", title_txt);
                                    intent.putExtra("chapter", chapter_txt);
                                    intent.putExtra("limit_ads", limit_ads);

                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                                }
                            } else {
                                db.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                                Intent intent = new Intent(context, ResultChapterId.class);

                                intent.putExtra("urlchapter", url);
                                intent.putExtra("image", getImg);
                                intent.putExtra("title", title_txt);
                                intent.putExtra("chapter", chapter_txt);
                                intent.putExtra("limit_ads", limit_ads);

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                            }
                            cursor.close();
                            databaseHandler.close();
                        }
                        else if (type_ads == 2){
                            // The count is reset later, inside adReceived, and only if an ad
                            // actually arrives.
                            DisplayApplovin();

                            databaseHandler = new DatabaseHandler(context);
                            SQLiteDatabase db = databaseHandler.getWritableDatabase();
                            cursor = db.rawQuery("SELECT * FROM history WHERE title = ?", new String[]{String.valueOf(title_txt)});
                            if (cursor.moveToFirst()) {
                                // looking for name in cursor if there is name we update otherwise we insert
                                if (cursor.getString(cursor.getColumnIndex("title")) != null) {
                                    db.execSQL("UPDATE  history SET chapter = ?, url = ? WHERE title = ?", new Object[]{chapter_txt, url, title_txt});
                                    Intent intent = new Intent(context, ResultChapterId.class);
                                    intent.putExtra("urlchapter", url);
                                    intent.putExtra("image", getImg);
                                    intent.putExtra("title", title_txt);
                                    intent.putExtra("chapter", chapter_txt);
                                    intent.putExtra("limit_ads", limit_ads);

                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                                }
                            } else {
                                db.execSQL("insert into history(title,type,url,image,chapter) values(?,?,?,?,?)", new Object[]{title_txt, getType, url, getImg, chapter_txt});
                                Intent intent = new Intent(context, ResultChapterId.class);

                                intent.putExtra("urlchapter", url);
                                intent.putExtra("image", getImg);
                                intent.putExtra("title", title_txt);
                                intent.putExtra("chapter", chapter_txt);
                                intent.putExtra("limit_ads", limit_ads);

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                            }
                            cursor.close();
                            databaseHandler.close();
                        }
                    }


                }

            }
        });

        // Runs on every bind, so a row whose url was recorded in latesturlhistory shows in the
        // read colour the next time it is bound.
        databaseHandler = new DatabaseHandler(context);
        SQLiteDatabase db_latesturlhistory = databaseHandler.getWritableDatabase();
        cursor_latesturlhistory = db_latesturlhistory.rawQuery("SELECT * FROM latesturlhistory WHERE url = ?", new String[]{String.valueOf(url)});
        if (cursor_latesturlhistory.moveToFirst()) {
            // chapters already opened get the "read" text colour
            if (cursor_latesturlhistory.getString(cursor_latesturlhistory.getColumnIndex("url")) != null) {
                holder.txtNama.setTextColor(context.getResources().getColor( R.color.textsudahdibaca ) );
            }
        }

        cursor_latesturlhistory.close();
        databaseHandler.close();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (dataList != null) ? dataList.size() : 0;
    }

    /**
     * Holds the four row views so each bind can reach them without searching the layout again.
     */
    public class ArrayChapterListViewHolder extends RecyclerView.ViewHolder{
        private TextView txtNama;
        private CardView cardview;
        private TextView terakhir_dibaca;
        private ImageButton download;

        public ArrayChapterListViewHolder(View itemView) {
            super(itemView);

            // The views are looked up once when the holder is created and then reused every time
            // the holder is bound.
            txtNama = itemView.findViewById(R.id.txt_chapter);
            cardview = itemView.findViewById(R.id.cardview);
            terakhir_dibaca = itemView.findViewById(R.id.terakhir_dibaca);
            download = itemView.findViewById(R.id.download);
        }
    }

}
