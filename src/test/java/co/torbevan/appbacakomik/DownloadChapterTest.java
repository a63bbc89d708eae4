/*
 * Exercises the chapter download flow against the stub server, from ListChapterAllActivity to
 * DownloadChapter. It covers the download button, the pages saved as 0.jpg upward, the dialog
 * before a saved chapter is downloaded again, the ad paths taken when the counter read through
 * SinglePostTest.count is zero, and the saved-chapters screen. It also covers failures that must
 * leave no folder behind. Each test sets the counter first: with it at 5, a download runs without
 * an ad and leaves 4. The download helper waits for the files and checks every page name.
 */
package co.torbevan.appbacakomik;

import static co.torbevan.appbacakomik.SinglePostTest.count;
import static co.torbevan.appbacakomik.SinglePostTest.setCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import co.torbevan.appbacakomik.Activity.DownloadChapter;
import co.torbevan.appbacakomik.Activity.ListChapterAllActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DownloadChapterTest extends AppTest {

    /**
     * Matches downloadDir's Q-and-later branch, plus the title and chapter folders.
     */
    static File saved(String title, String chapter) {
        return new File(app().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "torbevan/" + title + "/" + chapter);
    }

    /**
     * Rebinds the rows first, so the button reflects the current saved state before it is
     * returned.
     */
    static View downloadButton(ListChapterAllActivity all, int rows, int row) {
        return reboundRows(all.findViewById(R.id.recycler_view), rows, R.id.download).get(row);
    }

    /** Taps the row's download button and waits until the row shows the download as done. */
    static void download(ListChapterAllActivity all, int rows, int row, String title, String chapter, int pages) {
        View button = downloadButton(all, rows, row);
        button.performClick();
        // Done means the button is visible again and the last page exists: for 3 pages, 2.jpg.
        waitFor(() -> button.getVisibility() == View.VISIBLE && new File(saved(title, chapter), (pages - 1) + ".jpg").exists());
        // The success icon shows that the row now counts as downloaded.
        assertEquals(R.drawable.ic_success, shadowOf(button.getBackground()).getCreatedFromResId());
        String[] names = saved(title, chapter).list();
        Arrays.sort(names);
        // Sorting the names as strings matches number order here because every chapter has fewer
        // than ten pages.
        for (int i = 0; i < pages; i++) {
            assertEquals(i + ".jpg", names[i]);
        }
        assertEquals(pages, names.length);
    }

    @Test
    public void downloadSavesEveryPageAndASavedRowAsksBeforeDownloadingAgain() {
        // With the counter above zero no ad is involved, and the download takes one from it
        // (checked at 4 below).
        setCount(5);
        ListChapterAllActivity all = ListChapterAllActivityTest.openAll("pedang-langit", "Pedang Langit");
        download(all, 3, 0, "Pedang Langit", "1", 3);
        assertEquals(4, count());
        assertTrue(new File(saved("Pedang Langit", "1"), "0.jpg").length() > 0);

        File first = new File(saved("Pedang Langit", "1"), "0.jpg");
        // Only a page is deleted and the chapter folder stays, so the next tap must ask instead of
        // downloading.
        assertTrue(first.delete());
        downloadButton(all, 3, 0).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Apakah anda ingin download ulang?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Declining starts no download, so the page stays missing and the counter stays at 4.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !ask.isShowing());
        assertFalse(first.exists());
        assertEquals(4, count());
    }

    @Test
    public void atZeroTheDownloadTakesTheComicsAdPath() {
        // Unity Ads (typeads 0, limit 2): the list's adapter sets it up, and the finished ad downloads.
        setCount(0);
        // After the ad path the counter holds the comic's limit, 2.
        download(ListChapterAllActivityTest.openAll("pedang-langit", "Pedang Langit"), 3, 1, "Pedang Langit", "2", 2);
        assertEquals(2, count());

        // AdColony (typeads 1, limit 3): the first download requests the ad, the next one shows it.
        setCount(0);
        ListChapterAllActivity adColony = ListChapterAllActivityTest.openAll("kafe-senja", "Kafe Senja");
        download(adColony, 2, 0, "Kafe Senja", "1", 2);
        // The ad was only requested, so nothing has reset the counter yet. Showing it at the next
        // download writes the limit, 3, through showRewardedVideo.
        assertEquals(0, count());
        download(adColony, 2, 1, "Kafe Senja", "2", 2);
        assertEquals(3, count());

        // AppLovin (typeads 2, limit 1): the received ad sets the counter back.
        setCount(0);
        download(ListChapterAllActivityTest.openAll("sekolah-ninja", "Sekolah Ninja"), 3, 0, "Sekolah Ninja", "1", 2);
        // This waits rather than asserting at once, because the reset comes later, when the ad is
        // received.
        waitFor(() -> count() == 1);
    }

    @Test
    public void downloadIconListsTheSavedChaptersAndShowsTheirPages() {
        setCount(5);
        ListChapterAllActivity all = ListChapterAllActivityTest.openAll("pedang-langit", "Pedang Langit");
        download(all, 3, 2, "Pedang Langit", "3", 2);
        download(all, 3, 0, "Pedang Langit", "1", 3);
        // Chapter 3 was saved before chapter 1. The download icon opens DownloadChapter with the
        // comic's title.
        all.findViewById(R.id.img_download).performClick();
        Intent intent = next(all);
        assertEquals(DownloadChapter.class.getName(), intent.getComponent().getClassName());
        assertEquals("Pedang Langit", intent.getStringExtra("title"));

        DownloadChapter downloads = start(DownloadChapter.class, intent);
        ListView chapters = downloads.findViewById(R.id.chapters);
        // Sorting puts "1" first, although chapter 1 was downloaded second.
        assertEquals(2, chapters.getAdapter().getCount());
        assertEquals("1", chapters.getAdapter().getItem(0));
        chapters.performItemClick(null, 0, 0);
        ViewGroup pages = downloads.findViewById(R.id.pages);
        // One ImageView per saved page, in number order, each described by its file name.
        assertEquals(3, pages.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + ".jpg", pages.getChildAt(i).getContentDescription());
        }
    }

    @Test
    public void unreachableServerGivesTheToastAndNoCrash() throws Exception {
        // A second stub server that can be stopped without affecting the shared one.
        StubServer other = StubServer.launch();
        SinglePost post = start(SinglePost.class, new Intent().putExtra("urlpostsingle", other.base + "comic/kafe-senja")
                .putExtra("urlimage", other.base + "cover/kafe-senja.png").putExtra("title", "Kafe Senja"));
        // SinglePost's onCreate has already pointed JSON_URL_CHAPTER at this server. The tap only
        // records the next intent, so the list screen is started here by hand, without extras.
        post.findViewById(R.id.all_chapters).performClick();
        ListChapterAllActivity all = start(ListChapterAllActivity.class, null);
        View button = downloadButton(all, 2, 0);
        // Stopped after the rows have loaded, so that only the download's request fails, with the
        // network-error toast from showError.
        other.stop();
        button.performClick();
        waitForToast("Tidak dapat terhubung ke Internet ... Periksa koneksi Anda!");
        // No folder is made, the button is back, and the progress bar is gone.
        assertFalse(saved("Kafe Senja", "1").exists());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, ((View) button.getParent()).findViewById(R.id.progress_bar).getVisibility());

        // Sekolah Ninja's chapter 3 answers with its status alone, without pages.
        setCount(5);
        // The stub server's third row for this comic.
        View third = downloadButton(ListChapterAllActivityTest.openAll("sekolah-ninja", "Sekolah Ninja"), 3, 2);
        third.performClick();
        waitFor(() -> third.getVisibility() == View.VISIBLE);
        assertFalse(saved("Sekolah Ninja", "3").exists());
    }

    @Test
    public void aPageThatFailsShowsTheDownloadAsFailedAndKeepsNoneOfIt() throws Exception {
        // A comic whose chapter has a second page that its server lacks.
        HttpServer comic = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + comic.getAddress().getPort() + "/";
        // Holds the keys SinglePost's parser reads; a limit of 5 and counter of 5 keep the
        // download off the ad path.
        serve(comic, "/comic", "[{\"title\":\"Rusak\",\"img\":\"\",\"type\":\"Manga\",\"limit\":5,\"typeads\":0,"
                + "\"version\":40,\"status_apk\":1,\"data\":[{\"chapter\":\"1\",\"url\":\"" + base + "chapter\",\"download\":\"\"}]}]");
        // The first page exists on the shared stub. This server has no context for /missing.png,
        // so it answers 404 and the second page fails.
        serve(comic, "/chapter", "{\"image\":[\"" + server + "img/kafe-senja/1/0.png\",\"" + base + "missing.png\"]}");
        comic.start();
        try {
            setCount(5);
            // Set directly instead of opening SinglePost, since the list screen reads only this
            // static field.
            SinglePost.JSON_URL_CHAPTER = base + "comic";
            ListChapterAllActivity all = start(ListChapterAllActivity.class, null);
            View button = downloadButton(all, 1, 0);
            button.performClick();
            // The expected toast is followed by checks that the icon is back to the arrow and the
            // first page's file was not kept.
            waitForToast("Download gagal, silakan coba lagi.");
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(R.drawable.ic_arrow, shadowOf(button.getBackground()).getCreatedFromResId());
            assertFalse(saved("Rusak", "1").exists());
            // Rebinding still shows the arrow, so the failed download is not taken for a saved
            // chapter.
            assertEquals(R.drawable.ic_arrow, shadowOf(downloadButton(all, 1, 0).getBackground()).getCreatedFromResId());
        } finally {
            // A delay of 0 stops the server without waiting for open exchanges.
            comic.stop(0);
        }
    }

    /**
     * Every request to the path, whatever its method, gets status 200 with the exact byte length
     * and this body.
     */
    private static void serve(HttpServer server, String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }
}
