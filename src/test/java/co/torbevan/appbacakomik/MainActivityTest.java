/*
 * Checks the home screen and the per-genre results screen against the stub server: the popular
 * comics with their type badges, the genre tiles, the intents behind covers, chapter labels and
 * genre cards, and the paging of genre results on scroll. One test points the genre URL at a stub
 * server of its own and stops it to make a page request fail. It then restarts that server on the
 * same port to show that the next scroll tries again, and counts Volley threads to check that the
 * screen keeps one request queue which ends with it. Config URLs changed in a test are put back in
 * finally blocks so later tests see the usual addresses.
 */
package co.torbevan.appbacakomik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.torbevan.appbacakomik.singlepost.chapter_result.ResultChapterId;
import co.torbevan.appbacakomik.ui.genre.list_genre_result.GenreResult;
import co.torbevan.appbacakomik.utils.Config;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    @Test
    public void firstScreenListsTheComicsWithTheirBadgesAndTheGenres() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView komik = main.findViewById(R.id.komik_terpopuler);
        assertEquals(Arrays.asList("Pedang Langit", "Kafe Senja", "Sekolah Ninja", "Penjaga Gerbang", "Kota Hujan"),
                texts(rows(komik, 5, R.id.name)));
        List<View> badges = rows(komik, 5, R.id.type);
        assertEquals(Arrays.asList("Manhua", "Manhwa", "Manga", "Manga", "Webtoon"), texts(badges));
        // Each badge's background must come from the drawable for its type, checked through the
        // resource id the shadow drawable was built from.
        assertEquals(R.drawable.bground_manhua, shadowOf(badges.get(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bground_manhwa, shadowOf(badges.get(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bground_manga, shadowOf(badges.get(2).getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList("Action", "Comedy", "Drama", "Fantasy", "Romance"),
                texts(rows(main.findViewById(R.id.list_genre), 5, R.id.genre)));
    }

    @Test
    public void genreTileOpensItsComicsAndTheNextPageAtTheEnd() {
        MainActivity main = start(MainActivity.class, null);
        // Tapping the first tile must start GenreResult with that tile's name as the genre extra.
        rows(main.findViewById(R.id.list_genre), 5, R.id.cardparent).get(0).performClick();
        Intent intent = next(main);
        assertEquals(GenreResult.class.getName(), intent.getComponent().getClassName());
        assertEquals("Action", intent.getStringExtra("genre"));

        GenreResult genre = start(GenreResult.class, intent);
        RecyclerView list = genre.findViewById(R.id.genre_result);
        // The first page for Action holds two comics; the genre column joins a comic's genres with
        // a comma and a space.
        assertEquals(Arrays.asList("Pedang Langit", "Sekolah Ninja"), texts(rows(list, 2, R.id.list_manga_title)));
        assertEquals("Action, Fantasy", texts(rows(list, 2, R.id.genre)).get(0));
        // Scrolling one pixel and stopping reaches the end of the short list, which loads the next
        // page and adds a third row.
        list.smoothScrollBy(0, 1);
        list.stopScroll();
        assertEquals("Penjaga Gerbang", texts(rows(list, 3, R.id.list_manga_title)).get(2));
    }

    @Test
    public void aFailedNextPageLoadsOnTheNextScrollAndOneQueueServesThePages() throws Exception {
        StubServer genres = StubServer.launch();
        String genreUrl = Config.JSON_GENRE;
        // The stub address only needs to be in Config while the screen is set up; the later page
        // requests still reach it, as the failure after stop and the success after restart show.
        Config.JSON_GENRE = genres.base + "genre?genre=";
        // The Volley thread count from before the screen exists, compared with the count while it
        // runs and after it is destroyed.
        int threads = volleyThreads();
        ActivityController<GenreResult> controller;
        try {
            controller = Robolectric.buildActivity(GenreResult.class, new Intent().putExtra("genre", "Action")).setup();
        } finally {
            Config.JSON_GENRE = genreUrl;
        }
        RecyclerView list = controller.get().findViewById(R.id.genre_result);
        rows(list, 2, R.id.list_manga_title);
        // Stopping the server makes the next-page request fail, which must give the no-connection
        // toast.
        genres.stop();
        list.smoothScrollBy(0, 1);
        list.stopScroll();
        waitForToast("Tidak dapat terhubung ke Internet ... Periksa koneksi Anda!");

        // Relaunching on the same port makes the screen's stored URL reachable again without
        // building a new screen.
        genres = StubServer.launch(genres.port());
        // Waiting on the first two rows again before scrolling shows that the failed request left
        // them in place.
        rows(list, 2, R.id.list_manga_title);
        list.smoothScrollBy(0, 1);
        list.stopScroll();
        assertEquals("Penjaga Gerbang", texts(rows(list, 3, R.id.list_manga_title)).get(2));
        // With the screen alive, the count stays a fixed number of threads above the start value,
        // whatever pages it has loaded.
        assertEquals(threads + 4, volleyThreads());
        controller.destroy();
        // Destroying the screen must stop its queue, bringing the thread count back to the start
        // value.
        waitFor(() -> volleyThreads() == threads);
        genres.stop();
    }

    @Test
    public void coverAndGenreCardOpenTheComicAndTheChapterLabelOpensTheReader() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView komik = main.findViewById(R.id.komik_terpopuler);
        rows(komik, 5, R.id.imagepage).get(1).performClick();
        assertComicIntent(next(main), "kafe-senja", "Kafe Senja");

        // The chapter label of the first comic opens the reader on that comic's chapter 3.
        rows(komik, 5, R.id.chapter).get(0).performClick();
        Intent reader = next(main);
        assertEquals(ResultChapterId.class.getName(), reader.getComponent().getClassName());
        assertEquals(server + "chapter/pedang-langit/3", reader.getStringExtra("urlchapter"));

        GenreResult genre = start(GenreResult.class, new Intent().putExtra("genre", "Romance"));
        rows(genre.findViewById(R.id.genre_result), 2, R.id.cardview_result_list_manga).get(1).performClick();
        // The card tap is read from the application's shadow, which records the start this card
        // made.
        assertComicIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "kota-hujan", "Kota Hujan");
    }

    /**
     * A comic's page is opened with its page URL, cover URL and title, and both URLs are built
     * from the slug on the stub server.
     */
    private static void assertComicIntent(Intent intent, String slug, String title) {
        assertEquals(SinglePost.class.getName(), intent.getComponent().getClassName());
        assertEquals(server + "comic/" + slug, intent.getStringExtra("urlpostsingle"));
        assertEquals(server + "cover/" + slug + ".png", intent.getStringExtra("urlimage"));
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void unreachableServerGivesTheToast() throws Exception {
        String home = Config.JSON_HOME;
        // Launching and then stopping a server gives an address where nothing listens, so the home
        // request fails to connect.
        StubServer gone = StubServer.launch();
        gone.stop();
        Config.JSON_HOME = gone.base + "home";
        try {
            start(MainActivity.class, null);
            waitForToast("Tidak dapat terhubung ke Internet ... Periksa koneksi Anda!");
        } finally {
            Config.JSON_HOME = home;
        }
    }
}
