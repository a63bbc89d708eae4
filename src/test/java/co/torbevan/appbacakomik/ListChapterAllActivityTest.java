/*
 * Drives the all-chapters screen under Robolectric: it reaches the screen through a comic's page,
 * reads chapter names off the recycler rows, and works the sort popup, the search box, refresh and
 * back. Sorting goes through the popup window that the sort button adds, which is found through
 * the shadow window manager and then searched for its list. Search and sort are checked together,
 * so a filter must survive a re-sort, and clearing the filter must keep the chosen order. Two
 * further cases cover an answer without the expected key and a server error toast.
 */
package co.torbevan.appbacakomik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import co.torbevan.appbacakomik.Activity.ListChapterAllActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class ListChapterAllActivityTest extends AppTest {

    /**
     * Reads the text of each chapter row; count is the number of rows expected, and 0 is used for
     * an empty list.
     */
    static List<String> chapterNames(ListChapterAllActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return texts(rows(list, count, R.id.txt_chapter));
    }

    /**
     * Goes the way a user does: it opens the comic, taps its all-chapters button, checks that the
     * intent targets the list screen, and starts the screen with that intent.
     */
    static ListChapterAllActivity openAll(String slug, String title) {
        SinglePost post = SinglePostTest.openComic(slug, title);
        post.findViewById(R.id.all_chapters).performClick();
        Intent intent = next(post);
        assertEquals(ListChapterAllActivity.class.getName(), intent.getComponent().getClassName());
        return start(ListChapterAllActivity.class, intent);
    }

    private static void sortBy(ListChapterAllActivity activity, int item) {
        activity.findViewById(R.id.sort).performClick();
        // The sort menu is a popup in its own window, so it is looked up among the views the
        // window manager holds rather than in the activity's layout.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        List<View> views = windows.getViews();
        // The newest window is taken as the popup, which holds only while nothing else opens a
        // window after the tap.
        ListView menu = findList(views.get(views.size() - 1));
        // Item 0 gives newest first (3, 2, 1) and item 1 gives oldest first, as the assertions
        // below show.
        menu.performItemClick(null, item, 0);
    }

    /**
     * Depth-first search that returns the first ListView at or under the view, or null when there
     * is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup ends
        // the loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listsEveryChapterAndSearchesAndSortsThem() {
        ListChapterAllActivity all = openAll("pedang-langit", "Pedang Langit");
        assertEquals(Arrays.asList("Chapter 1", "Chapter 2", "Chapter 3"), chapterNames(all, 3));

        sortBy(all, 0);
        assertEquals(Arrays.asList("Chapter 3", "Chapter 2", "Chapter 1"), chapterNames(all, 3));
        sortBy(all, 1);
        assertEquals(Arrays.asList("Chapter 1", "Chapter 2", "Chapter 3"), chapterNames(all, 3));

        SearchView search = all.findViewById(R.id.search);
        // Query "2" leaves only Chapter 2, and sorting while it is set must not bring the other
        // rows back.
        search.setQuery("2", false);
        assertEquals(Arrays.asList("Chapter 2"), chapterNames(all, 1));
        sortBy(all, 0);
        assertEquals(Arrays.asList("Chapter 2"), chapterNames(all, 1));
        // Clearing the query restores all three rows in the order chosen while filtered, which is
        // newest first.
        search.setQuery("", false);
        assertEquals(Arrays.asList("Chapter 3", "Chapter 2", "Chapter 1"), chapterNames(all, 3));
        sortBy(all, 1);
        assertEquals(Arrays.asList("Chapter 1", "Chapter 2", "Chapter 3"), chapterNames(all, 3));
    }

    @Test
    public void anAnswerLackingAKeyStillGivesAListToSort() {
        // The home list's items have no limit, so the first one stops the parse.
        SinglePost.JSON_URL_CHAPTER = server + "home";
        // No intent is given; the screen loads from the SinglePost.JSON_URL_CHAPTER set just
        // above.
        ListChapterAllActivity all = start(ListChapterAllActivity.class, null);
        // The sort button becoming visible is the sign this test waits on that loading has ended.
        waitFor(() -> all.findViewById(R.id.sort).getVisibility() == View.VISIBLE);
        sortBy(all, 0);
        // Sorting an empty list must not fail, and no rows appear.
        assertEquals(0, chapterNames(all, 0).size());
    }

    @Test
    public void refreshReloadsTheListAndBackCloses() {
        SinglePostTest.openComic("kafe-senja", "Kafe Senja");
        // A controller is kept so the test can reach the new instance after refresh replaces the
        // activity.
        ActivityController<ListChapterAllActivity> controller = Robolectric.buildActivity(ListChapterAllActivity.class).setup();
        ListChapterAllActivity first = controller.get();
        // Waiting for both rows makes sure the first load is done before refresh is tapped.
        chapterNames(first, 2);
        first.findViewById(R.id.refresh).performClick();
        // Refresh recreates the activity, so the controller hands back a different instance.
        waitFor(() -> controller.get() != first);
        assertEquals(Arrays.asList("Chapter 1", "Chapter 2"), chapterNames(controller.get(), 2));

        controller.get().findViewById(R.id.imgback).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void serverErrorGivesItsToast() {
        // The comic named none answers with a server error; the list screen started after it with
        // no intent must show the same toast.
        SinglePostTest.openComic("none", "None");
        waitForToast("Server Maintance. Silahkan coba lagi nanti !");
        // Clearing the recorded toasts means the second wait can only pass on a toast from the
        // list screen.
        ShadowToast.reset();
        start(ListChapterAllActivity.class, null);
        waitForToast("Server Maintance. Silahkan coba lagi nanti !");
    }
}
