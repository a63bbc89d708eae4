/*
 * Tests the comic page and supplies helpers the other screen tests share: opening a comic by slug,
 * setting and reading the free-opens counter in the limit_ads preferences, dumping the app
 * database to a string, and tapping a chapter row and checking the reader intent. The comic page
 * tests cover the chapter list, what opening a chapter records (history, read marks and the
 * counter), how a tap at counter zero goes through each comic's ad network, the download button
 * and the server error toast. Above zero, each open lowers the counter by one. At zero, an ad is
 * requested or shown, and once shown the counter goes back to the comic's limit, while premium
 * leaves it untouched.
 */
package co.torbevan.appbacakomik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.torbevan.appbacakomik.Activity.ListChapterAllActivity;
import co.torbevan.appbacakomik.database.DatabaseHandler;
import co.torbevan.appbacakomik.singlepost.chapter_result.ResultChapterId;

import com.applovin.adview.AppLovinInterstitialAdDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SinglePostTest extends AppTest {

    /**
     * The intent carries the page URL, cover URL and title that the home screen would pass, all
     * built from the slug.
     */
    static SinglePost openComic(String slug, String title) {
        return start(SinglePost.class, new Intent().putExtra("urlpostsingle", server + "comic/" + slug)
                .putExtra("urlimage", server + "cover/" + slug + ".png").putExtra("title", title));
    }

    /** Rebinds the chapter rows, as coming back to the screen does, and gives the views with the id. */
    static List<View> chapters(Activity activity, int count, int id) {
        return reboundRows(activity.findViewById(R.id.chapter_list), count, id);
    }

    static void setCount(int count) {
        // commit writes synchronously, so a screen started next reads the new value.
        app().getSharedPreferences("limit_ads", 0).edit().putInt("count", count).commit();
    }

    static int count() {
        // -1 marks a counter that was never written.
        return app().getSharedPreferences("limit_ads", 0).getInt("count", -1);
    }

    /**
     * Joins the result into one string: columns are comma-separated and each row ends in ';', so
     * two rows give "a,b;c,d;", no rows give an empty string, and a null column appears as "null".
     */
    static String query(String sql, String... args) {
        DatabaseHandler db = new DatabaseHandler(app());
        // try-with-resources closes the cursor before the finally block closes the database.
        try (Cursor cursor = db.getReadableDatabase().rawQuery(sql, args)) {
            StringBuilder rows = new StringBuilder();
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    rows.append(i == 0 ? "" : ",").append(cursor.getString(i));
                }
                rows.append(';');
            }
            return rows.toString();
        } finally {
            db.close();
        }
    }

    /** Taps the chapter row and checks that it opened the reader for that chapter. */
    static void openChapter(Activity activity, int rows, int row, String url) {
        chapters(activity, rows, R.id.cardview).get(row).performClick();
        Intent intent = next(activity);
        assertEquals(ResultChapterId.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("urlchapter"));
    }

    @Test
    public void listsTheComicsChapters() {
        SinglePost post = openComic("pedang-langit", "Pedang Langit");
        assertEquals("Pedang Langit", ((TextView) post.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("Chapter 1", "Chapter 2", "Chapter 3"), texts(chapters(post, 3, R.id.txt_chapter)));
    }

    @Test
    public void openingAChapterKeepsHistoryReadMarksAndTheCounter() {
        // Starting at 5, each chapter opened in this test costs one free open.
        setCount(5);
        SinglePost post = openComic("pedang-langit", "Pedang Langit");
        chapters(post, 3, R.id.cardview).get(0).performClick();
        Intent intent = next(post);
        assertEquals(server + "chapter/pedang-langit/1", intent.getStringExtra("urlchapter"));
        assertEquals(server + "cover/pedang-langit.png", intent.getStringExtra("image"));
        assertEquals("Pedang Langit", intent.getStringExtra("title"));
        assertEquals("1", intent.getStringExtra("chapter"));
        // Pedang Langit's limit of 2 travels in the intent, while the counter drops from 5 to 4.
        assertEquals(2, intent.getIntExtra("limit_ads", 0));
        assertEquals(4, count());

        List<View> names = chapters(post, 3, R.id.txt_chapter);
        // The opened row is shown in the read colour, and the unopened one keeps the default
        // colour.
        assertEquals(ContextCompat.getColor(post, R.color.textsudahdibaca), ((TextView) names.get(0)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(post, R.color.textchapterdefault), ((TextView) names.get(1)).getCurrentTextColor());

        // One row high, the list scrolled to its end binds the read row's recycled view to a row below.
        RecyclerView list = post.findViewById(R.id.chapter_list);
        // With no view cache, a view scrolled off goes straight to the recycled pool and is bound
        // again for another row.
        list.setItemViewCacheSize(0);
        View read = list.findViewHolderForAdapterPosition(0).itemView;
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(read.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, read.getHeight());
        list.scrollBy(0, 4000);
        TextView below = read.findViewById(R.id.txt_chapter);
        // The rebound view must have its colour reset to the default rather than keep the read
        // colour.
        assertEquals(ContextCompat.getColor(post, R.color.textchapterdefault), below.getCurrentTextColor());

        openChapter(post, 3, 1, server + "chapter/pedang-langit/2");
        // A second tap before the rows are bound again uses up one more free open.
        View second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardview);
        second.performClick();
        assertEquals(server + "chapter/pedang-langit/2", next(post).getStringExtra("urlchapter"));
        // The two opens of chapter 2 take the counter from 4 down to 2.
        assertEquals(2, count());
        // History holds one row per comic, updated to the last chapter opened.
        assertEquals("Pedang Langit,Manhua,2;", query("SELECT title, type, chapter FROM history"));
        // Each chapter URL is stored once, even though chapter 2 was opened twice.
        assertEquals(server + "chapter/pedang-langit/1;" + server + "chapter/pedang-langit/2;",
                query("SELECT url FROM latesturlhistory"));

        openChapter(openComic("kafe-senja", "Kafe Senja"), 2, 0, server + "chapter/kafe-senja/1");
        // A second comic adds its own history row after the first.
        assertEquals("Pedang Langit,2;Kafe Senja,1;", query("SELECT title, chapter FROM history"));
    }

    @Test
    public void atZeroTheChapterOpensThroughTheComicsAdPathAndPremiumSkipsTheCounter() {
        // Unity Ads (typeads 0, limit 2) is ready once the all-chapters list has set it up.
        SinglePost unity = openComic("pedang-langit", "Pedang Langit");
        rows(start(ListChapterAllActivity.class, null).findViewById(R.id.recycler_view), 3, R.id.cardview);
        setCount(0);
        openChapter(unity, 3, 0, server + "chapter/pedang-langit/1");
        // Unity's ad runs at zero and sets the counter to the limit of 2.
        assertEquals(2, count());

        // AdColony (typeads 1, limit 3): the first tap requests the ad, the next one shows it.
        SinglePost adColony = openComic("kafe-senja", "Kafe Senja");
        setCount(0);
        openChapter(adColony, 2, 0, server + "chapter/kafe-senja/1");
        assertEquals(0, count());
        openChapter(adColony, 2, 1, server + "chapter/kafe-senja/2");
        assertEquals(3, count());

        // AppLovin (typeads 2, limit 1): the received ad is shown and sets the counter back.
        SinglePost appLovin = openComic("sekolah-ninja", "Sekolah Ninja");
        setCount(0);
        int shown = AppLovinInterstitialAdDialog.shown.size();
        openChapter(appLovin, 3, 0, server + "chapter/sekolah-ninja/1");
        // The AppLovin ad arrives asynchronously, so the test waits for the counter to reach the
        // limit of 1.
        waitFor(() -> count() == 1);
        assertEquals(shown + 1, AppLovinInterstitialAdDialog.shown.size());

        // With pro_key set, opening at zero must leave the counter at 0.
        app().getSharedPreferences("pro", 0).edit().putBoolean("pro_key", true).commit();
        setCount(0);
        openChapter(appLovin, 3, 1, server + "chapter/sekolah-ninja/2");
        assertEquals(0, count());
    }

    @Test
    public void downloadButtonHandsTheDownloadUrlToView() {
        SinglePost post = openComic("kafe-senja", "Kafe Senja");
        // Row 1's download button hands that chapter's download URL to an ACTION_VIEW intent.
        chapters(post, 2, R.id.download).get(1).performClick();
        Intent intent = next(post);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server + "download/kafe-senja/2", intent.getDataString());
    }

    @Test
    public void serverErrorGivesItsToast() {
        openComic("none", "None");
        waitForToast("Server Maintance. Silahkan coba lagi nanti !");
    }
}
