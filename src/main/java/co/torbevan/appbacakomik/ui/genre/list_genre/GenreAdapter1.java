/*
 * Binds a list of genre entries to cards in a RecyclerView. Each row shows the genre label and its
 * image resource. Tapping a card opens GenreResult with the label as the "genre" extra, which that
 * activity uses to build its first page request. The adapter keeps the caller's list object
 * itself, so later changes to that list appear only after the caller notifies the adapter.
 */
package co.torbevan.appbacakomik.ui.genre.list_genre;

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
import co.torbevan.appbacakomik.ui.genre.list_genre_result.GenreResult;

import java.util.ArrayList;

public class GenreAdapter1 extends RecyclerView.Adapter<GenreAdapter1.ViewHolder> {
    private ArrayList<ArrayGenre1> dataList;
    private Context context;
    public GenreAdapter1(ArrayList<ArrayGenre1> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }


    @Override
    public GenreAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.genre_adapter, parent, false);
        return new GenreAdapter1.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final  GenreAdapter1.ViewHolder holder, final int position) {
        holder.txtNama.setText(dataList.get(position).getGenre());
        // Read during each bind so the listener opens the genre this holder shows now. A recycled
        // holder gets a new listener the next time it is bound.
        final String genre = dataList.get(position).getGenre();
        holder.cardparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Started from the context given to the constructor. GenreResult reads the "genre"
                // extra set here.
                Intent intent = new Intent(context, GenreResult.class);
                intent.putExtra("genre",genre);
                context.startActivity(intent);
            }
        });
        holder.imageView.setImageResource(dataList.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    //mapping ui
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNama;
        private ImageView imageView;
        private CardView cardparent;
        public ViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per inflated row, so binding does not search the
            // view tree again.
            txtNama = itemView.findViewById(R.id.genre);
            imageView = itemView.findViewById(R.id.image);
            cardparent = itemView.findViewById(R.id.cardparent);
        }
    }
}
