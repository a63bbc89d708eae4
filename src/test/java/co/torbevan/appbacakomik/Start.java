/*
 * Runs the FirstScreen test through JUnit and turns its outcome into the exit status: 0 when it
 * passes, 1 otherwise, with each failure's trace on standard error. The test starts MainActivity,
 * waits until the popular-comic list has rows, then prints each row's name, type and chapter, and
 * then the genres joined by commas.
 */
package co.torbevan.appbacakomik;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start: the content server of stubs/, then MainActivity under Robolectric, printing
 * what its first screen lists.
 */
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(FirstScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class FirstScreen extends AppTest {
        @Test
        public void print() {
            MainActivity main = start(MainActivity.class, null);
            RecyclerView komik = main.findViewById(R.id.komik_terpopuler);
            // The count is read only after this wait sees a row, so an early read cannot print an
            // empty list.
            waitFor(() -> komik.getAdapter().getItemCount() > 0);
            int count = komik.getAdapter().getItemCount();
            List<String> names = texts(rows(komik, count, R.id.name));
            List<String> types = texts(rows(komik, count, R.id.type));
            List<String> chapters = texts(rows(komik, count, R.id.chapter));
            System.out.println("Komik terpopuler (" + server + "):");
            // The three lists are indexed together, so each must hold count entries or get throws.
            for (int i = 0; i < count; i++) {
                System.out.println("  " + names.get(i) + " [" + types.get(i) + "] Chapter " + chapters.get(i));
            }
            RecyclerView genres = main.findViewById(R.id.list_genre);
            // Unlike the comic list, the genre list is read without waiting, with whatever rows it
            // has at this point.
            System.out.println("Genre: " + String.join(", ", texts(rows(genres, genres.getAdapter().getItemCount(), R.id.genre))));
        }
    }
}
