/*
 * Binds ArrayGenreResult rows to manga cards showing title, type, score, the flattened genre
 * string and a cover loaded with Glide. Tapping a card opens SinglePost with the row's url, image
 * and title as extras. The list is shared with GenreResult, which appends each page to it and then
 * calls notifyDataSetChanged, so this adapter never copies or changes the data itself.
 */
package co.torbevan.appbacakomik.ui.genre.list_genre_result;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.torbevan.appbacakomik.R;
import co.torbevan.appbacakomik.SinglePost;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GenreResultAdapter extends RecyclerView.Adapter<GenreResultAdapter.ViewHolder>{
    private List<ArrayGenreResult> dataList;
    Context context;

    public GenreResultAdapter(List<ArrayGenreResult> arrayGenreResults, Context context){
        dataList = arrayGenreResults;
        this.context = context;
    }

    @Override
    public GenreResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_manga_list, parent, false);
        return new GenreResultAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GenreResultAdapter.ViewHolder holder, int position) {
        // Kept final so the click listener below can read the bound row's image and title when the
        // card is tapped.
        final ArrayGenreResult comic = dataList.get(position);
        holder.title.setText(dataList.get(position).getTitle());
        holder.type.setText(dataList.get(position).getType());

        // Glide stores the decoded, transformed image on disk (RESOURCE) and rounds the corners
        // with a 14-pixel radius. GenreResult passes the application context, so these loads
        // follow the application's lifecycle, not the activity's.
        Glide.with(context)
                .load(dataList.get(position).getImage())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                .into(holder.imageView);

        holder.score.setText(dataList.get(position).getScore());
        final String url = dataList.get(position).getUrl();
        holder.result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SinglePost.class);
                intent.putExtra("urlpostsingle", url);
                intent.putExtra("urlimage", comic.getImage());
                intent.putExtra("title", comic.getTitle());
                // Needed because the context given by GenreResult is the application context, and
                // Android requires NEW_TASK to start an activity from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // Removes the brackets that Arrays.toString added in GenreResult, so "[Action, Comedy]"
        // shows as "Action, Comedy". Brackets inside a genre name are removed too.
        holder.genre.setText(dataList.get(position).getGenre().replaceAll("\\[|\\]", ""));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title, type, score,genre;
        private ImageView imageView;
        private CardView result;

        public ViewHolder(View view){
            super(view);
            // Each view is looked up once per inflated row and reused on every bind of this
            // holder.
            result  = view.findViewById(R.id.cardview_result_list_manga);
            title = view.findViewById(R.id.list_manga_title);
            imageView = view.findViewById(R.id.list_manga_image);
            type = view.findViewById(R.id.type);
            score = view.findViewById(R.id.score);
            genre = view.findViewById(R.id.genre);

        }
    }
}
