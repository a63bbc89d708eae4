/*
 * Fetches the comments for the id in the "comment" extra and shows each one as "name: comment" in
 * a plain list. onCreate starts LoadComments: its doInBackground makes the blocking JSONParser GET
 * off the main thread, with the id as the "id" query parameter, and turns the "product" array into
 * display strings. onPostExecute runs back on the main thread and either shows a failure toast or
 * sets the list's adapter. A null list is the only failure signal passed between the two halves.
 */
package co.torbevan.appbacakomik.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.torbevan.appbacakomik.R;
import co.torbevan.appbacakomik.utils.Config;
import co.torbevan.appbacakomik.utils.JSONParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the comments of the chapter whose comment id comes in the "comment" extra.
 */
public class CommentActivity extends AppCompatActivity {
    /**
     * The comment base address from Config plus the script name. JSONParser appends the id to it
     * as a query.
     */
    private static final String url_comment = Config.JSON_URL_comment + "get_comment.php";
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "product";

    private final JSONParser jsonParser = new JSONParser();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        listView = findViewById(R.id.comments);
        // The extra becomes ids[0] in doInBackground, and from there the value of the "id"
        // parameter.
        new LoadComments().execute(getIntent().getStringExtra("comment"));
    }

    /**
     * Fetches the comments off the main thread. A null result means the load failed.
     */
    class LoadComments extends AsyncTask<String, Void, List<String>> {
        @Override
        protected List<String> doInBackground(String... ids) {
            try {
                JSONObject json = jsonParser.makeHttpRequest(url_comment, Collections.singletonMap("id", ids[0]));
                // A success value other than 1 gives null. A missing "success" key makes getInt
                // throw JSONException, which the catch below also turns into null.
                if (json.getInt(TAG_SUCCESS) != 1) {
                    return null;
                }
                JSONArray products = json.getJSONArray(TAG_PRODUCTS);
                List<String> comments = new ArrayList<>();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    // A name "x" with a comment "y" gives the row "x: y". If any row lacks either
                    // key, getString throws, and the whole load fails instead of skipping that
                    // row.
                    comments.add(product.getString("name") + ": " + product.getString("comment"));
                }
                return comments;
            } catch (IOException | JSONException e) {
                // Network failures and malformed JSON both end here as null, so the user sees the
                // same toast for either.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<String> comments) {
            if (comments == null) {
                Toast.makeText(CommentActivity.this, "Komentar gagal dimuat", Toast.LENGTH_SHORT).show();
            } else {
                listView.setAdapter(new ArrayAdapter<>(CommentActivity.this, android.R.layout.simple_list_item_1, comments));
            }
        }
    }
}
