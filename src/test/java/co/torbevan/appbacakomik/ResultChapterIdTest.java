/*
 * Tests the chapter reader: which chapter and pages it loads into its WebView, which prev/next
 * controls it shows, and how walking between chapters spends and resets the free-opens counter
 * under each ad network. It also covers the history it writes, reload, the status and version
 * dialogs, comments and the server error toast. Most tests start the reader directly with an
 * intent that carries the chapter URL and a title. Helpers then wait until the chapter label shows
 * the expected number and the loading view is gone before anything is checked. Counter and history
 * checks go through SinglePostTest's helpers for the limit_ads preferences and the app database.
 */
package co.torbevan.appbacakomik;

import static co.torbevan.appbacakomik.SinglePostTest.count;
import static co.torbevan.appbacakomik.SinglePostTest.query;
import static co.torbevan.appbacakomik.SinglePostTest.setCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import co.torbevan.appbacakomik.Activity.CommentActivity;
import co.torbevan.appbacakomik.Activity.ListChapterAllActivity;
import co.torbevan.appbacakomik.singlepost.chapter_result.ResultChapterId;

import com.applovin.adview.AppLovinInterstitialAdDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ResultChapterIdTest extends AppTest {

    /**
     * Builds the reader intent on the stub server: for slug pedang-langit and chapter 2 the URL is
     * server + "chapter/pedang-langit/2", and the slug also serves as the title.
     */
    static ResultChapterId read(String slug, String chapter) {
        return start(ResultChapterId.class, new Intent().putExtra("urlchapter", server + "chapter/" + slug + "/" + chapter)
                .putExtra("title", slug));
    }

    /**
     * Both conditions are needed, because the label alone does not show that the pages have loaded
     * and the loading view alone does not show which chapter is up.
     */
    static void waitForChapter(ResultChapterId reader, String chapter) {
        TextView label = reader.findViewById(R.id.txt_chapter);
        waitFor(() -> ("Chapter " + chapter).equals(label.getText().toString())
                && reader.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    /**
     * Returns the HTML last passed to the WebView through loadData, as the shadow recorded it.
     */
    static String lastPage(ResultChapterId reader) {
        return shadowOf(reader.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadData().data;
    }

    /** Opens the comic's first chapter with the free-opens counter at the given value. */
    static ResultChapterId readFirst(int count, String slug) {
        setCount(count);
        ResultChapterId reader = read(slug, "1");
        waitForChapter(reader, "1");
        return reader;
    }

    /** Walks with the given control and checks the chapter it lands on and its read mark. */
    static void walk(ResultChapterId reader, int control, String slug, String chapter) {
        reader.findViewById(control).performClick();
        waitForChapter(reader, chapter);
        // query ends every row with a semicolon, so matching url + ";" finds this chapter's URL as
        // a whole row and not as the start of a longer one.
        assertTrue(query("SELECT url FROM latesturlhistory").contains(server + "chapter/" + slug + "/" + chapter + ";"));
    }

    @Test
    public void showsTheChapterItsPagesAndOnlyTheNeighboursItHas() {
        // Chapter 2 of three has a neighbour on each side, so both controls show.
        ResultChapterId middle = read("pedang-langit", "2");
        waitForChapter(middle, "2");
        assertEquals("pedang-langit", ((TextView) middle.findViewById(R.id.title)).getText().toString());
        // The pages are written as consecutive img tags, one per page image, in page order.
        assertTrue(lastPage(middle).contains("<img src='" + server + "img/pedang-langit/2/0.png'/><img src='"
                + server + "img/pedang-langit/2/1.png'/>"));
        assertEquals(View.VISIBLE, middle.findViewById(R.id.lnr_prev).getVisibility());
        assertEquals(View.VISIBLE, middle.findViewById(R.id.lnr_next).getVisibility());

        ResultChapterId first = read("pedang-langit", "1");
        waitForChapter(first, "1");
        // With no previous chapter the control is INVISIBLE, not GONE, so it keeps its place in
        // the layout.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.lnr_prev).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.lnr_next).getVisibility());

        ResultChapterId last = read("pedang-langit", "3");
        waitForChapter(last, "3");
        assertEquals(View.INVISIBLE, last.findViewById(R.id.lnr_next).getVisibility());
    }

    @Test
    public void nextAndPrevWalkTheChaptersByTheCounterAndAdRules() {
        // Unity Ads (typeads 0, limit 2), ready once the all-chapters list has set it up.
        SinglePostTest.openComic("pedang-langit", "Pedang Langit");
        rows(start(ListChapterAllActivity.class, null).findViewById(R.id.recycler_view), 3, R.id.cardview);
        ResultChapterId unity = readFirst(1, "pedang-langit");
        // With the counter at 1, this step spends the last free open and leaves 0.
        walk(unity, R.id.lnr_next, "pedang-langit", "2");
        assertEquals(0, count());
        // At 0, the step goes through Unity's ad and sets the counter back to the comic's limit of
        // 2.
        walk(unity, R.id.lnr_prev, "pedang-langit", "1");
        assertEquals(2, count());

        // AdColony (typeads 1, limit 3): the first step requests the ad, the next one shows it.
        ResultChapterId adColony = readFirst(0, "kafe-senja");
        walk(adColony, R.id.lnr_next, "kafe-senja", "2");
        // At 0, the first AdColony step only requests the ad, so the counter stays at 0.
        assertEquals(0, count());
        walk(adColony, R.id.lnr_prev, "kafe-senja", "1");
        // The second step shows the ad and resets the counter to the limit of 3.
        assertEquals(3, count());

        // AppLovin (typeads 2, limit 1): the received ad is shown and sets the counter back.
        ResultChapterId appLovin = readFirst(0, "sekolah-ninja");
        int shown = AppLovinInterstitialAdDialog.shown.size();
        walk(appLovin, R.id.lnr_next, "sekolah-ninja", "2");
        // AppLovin's limit is 1, so after the ad the counter reads 1 and one more dialog is
        // recorded as shown.
        assertEquals(1, count());
        assertEquals(shown + 1, AppLovinInterstitialAdDialog.shown.size());

        // With pro_key set, a step at 0 leaves the counter at 0.
        app().getSharedPreferences("pro", 0).edit().putBoolean("pro_key", true).commit();
        ResultChapterId premium = readFirst(0, "kafe-senja");
        walk(premium, R.id.lnr_next, "kafe-senja", "2");
        assertEquals(0, count());
    }

    @Test
    public void reloadLoadsAgainAndTheHistoryRowFollowsTheChapter() {
        SinglePost post = SinglePostTest.openComic("kafe-senja", "Kafe Senja");
        // Tapping the first chapter row gives the intent that the reader is then built from, as in
        // the app.
        SinglePostTest.chapters(post, 2, R.id.cardview).get(0).performClick();
        // Counted before the reader exists, so the check below sees only the threads its queue
        // adds.
        int threads = volleyThreads();
        ActivityController<ResultChapterId> controller = Robolectric.buildActivity(ResultChapterId.class, next(post)).setup();
        ResultChapterId reader = controller.get();
        waitForChapter(reader, "1");
        String firstLoad = lastPage(reader);
        reader.findViewById(R.id.reload).performClick();
        // Reload shows the loading view at once, before the new answer arrives.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.loading).getVisibility());
        waitForChapter(reader, "1");
        // The page must be a new string object from a second load, yet equal in content to the
        // first.
        assertTrue(lastPage(reader) != firstLoad && lastPage(reader).equals(firstLoad));

        walk(reader, R.id.lnr_next, "kafe-senja", "2");
        // The history keeps one row for the title, and that row has moved on to chapter 2 after
        // the step.
        String row = query("SELECT chapter, url, currenttime FROM history WHERE title = ?", "Kafe Senja");
        // The expected shape is chapter 2, the chapter URL, then a timestamp in yyyy-MM-dd
        // HH:mm:ss form; the row is passed as the failure message so a mismatch prints it.
        assertTrue(row, row.matches("2," + server + "chapter/kafe-senja/2,\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d;"));

        // The three loads share one request queue, which stops with the screen.
        assertEquals(threads + 4, volleyThreads());
        // Destroying the screen must stop the queue and return the thread count to its value from
        // before the reader.
        controller.destroy();
        waitFor(() -> volleyThreads() == threads);
    }

    /**
     * Waits for a dialog, then reads its text from the platform message view inside the
     * AlertDialog.
     */
    private static String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void statusAndVersionShowTheirDialogs() {
        // Chapter 3 of sekolah-ninja answers with the maintenance status, and that dialog's
        // positive button closes the reader.
        ResultChapterId maintenance = read("sekolah-ninja", "3");
        assertTrue(dialogMessage().startsWith("Aplikasi sedang Maintance"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(maintenance::isFinishing);

        // Resetting makes the next wait see only the dialog that this read produces.
        ShadowDialog.reset();
        read("penjaga-gerbang", "1");
        assertTrue(dialogMessage().startsWith("Mohon tunggu sebentar, sedang memperbaharui daftar update chapter."));

        ShadowDialog.reset();
        ResultChapterId newer = read("kota-hujan", "1");
        assertTrue(dialogMessage().startsWith("Anda di wajibkan untuk update aplikasi kami"));
        // The update dialog does not stop the chapter from loading underneath it.
        waitForChapter(newer, "1");
    }

    @Test
    public void commentIconListsTheChaptersCommentsFromTheServer() {
        ResultChapterId reader = read("pedang-langit", "3");
        waitForChapter(reader, "3");
        reader.findViewById(R.id.imgcomment).performClick();
        Intent intent = next(reader);
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        // The comment thread id is the slug and the chapter number joined by a hyphen.
        assertEquals("pedang-langit-3", intent.getStringExtra("comment"));

        ListView comments = start(CommentActivity.class, intent).findViewById(R.id.comments);
        // Comments load asynchronously, so the adapter is only set once the answer arrives.
        waitFor(() -> comments.getAdapter() != null);
        assertEquals(2, comments.getAdapter().getCount());
        // Each item reads as the name, a colon and a space, then the comment text.
        assertEquals("Sari: Lanjut thor", comments.getAdapter().getItem(0));

        // The thread none-1 makes the server fail, which must give the load-failed toast.
        start(CommentActivity.class, new Intent().putExtra("comment", "none-1"));
        waitForToast("Komentar gagal dimuat");
    }

    @Test
    public void serverErrorGivesItsToast() {
        read("none", "1");
        waitForToast("Server Maintance. Silahkan coba lagi nanti !");
    }
}
