/*
 * Lists the chapter folders saved under the title's folder inside downloadDir, sorted by name, and
 * when one is tapped fills the pages layout with one ImageView per saved page. downloadDir is
 * static so that the download code and this screen resolve the same folder. showPages reads files
 * numbered upward from 0.jpg and stops at the first number with no file.
 */
package co.torbevan.appbacakomik.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import co.torbevan.appbacakomik.R;
import co.torbevan.appbacakomik.RowItem;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the downloaded chapters of the title in the "title" extra. Tapping one shows its pages.
 */
public class DownloadChapter extends AppCompatActivity {

    /**
     * The folder that ListChapterAllAdapter's downloads write to: the app's Documents folder from
     * Android Q on, the shared storage root before.
     */
    public static File downloadDir(Context context) {
        // From Q on this is the app's own Documents folder, and before Q the shared storage root.
        // Both then get the "torbevan" subfolder.
        File root = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                : Environment.getExternalStorageDirectory();
        return new File(root, "torbevan");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_chapter);
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        final File titleDir = new File(downloadDir(this), title);
        // list() returns null when the title folder doesn't exist, for example when nothing has
        // been downloaded yet, or can't be read. The empty array then gives an empty list.
        String[] saved = titleDir.list();
        final String[] chapters = saved != null ? saved : new String[0];
        // The sort compares strings, so "10" comes before "2". Sorting the same array the adapter
        // shows keeps chapters[position] in the click listener matched to the tapped row.
        Arrays.sort(chapters);
        ListView listView = findViewById(R.id.chapters);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, chapters));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPages(new File(titleDir, chapters[position]));
            }
        });
    }

    /**
     * Shows the pages in the order the download saved them: 0.jpg, 1.jpg and so on.
     */
    private void showPages(File chapterDir) {
        LinearLayout pages = findViewById(R.id.pages);
        // Clears the pages of a chapter tapped earlier, so the pages of two chapters don't stack.
        pages.removeAllViews();
        // The loop ends only at the first missing number. With 0.jpg, 1.jpg and 3.jpg saved, two
        // pages show, and an empty folder shows none.
        for (int i = 0; ; i++) {
            RowItem page = new RowItem(new File(chapterDir, i + ".jpg"));
            if (!page.getImage().exists()) {
                break;
            }
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setContentDescription(page.getImage().getName());
            // Glide reads and decodes the file asynchronously, so the view fills in after this
            // method returns.
            Glide.with(this).load(page.getImage()).into(imageView);
            pages.addView(imageView);
        }
    }
}
