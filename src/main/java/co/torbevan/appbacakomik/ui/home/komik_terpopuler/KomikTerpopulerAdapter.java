/*
 * Binds ArrayKomikTerpopuler entries to rows that slide in from the right. Each row has a type
 * badge whose background depends on the type, chapter and time texts, and a cover loaded with
 * Glide. The row's progress bar is hidden and the cover shown once Glide delivers the image.
 * Tapping the chapter text opens ResultChapterId with the chapter URL. Tapping the cover opens
 * SinglePost with the page link, image URL and title, then plays a slide transition; that step
 * casts the context to an Activity.
 */
package co.torbevan.appbacakomik.ui.home.komik_terpopuler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import co.torbevan.appbacakomik.R;
import co.torbevan.appbacakomik.SinglePost;
import co.torbevan.appbacakomik.singlepost.chapter_result.ResultChapterId;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class KomikTerpopulerAdapter extends RecyclerView.Adapter <KomikTerpopulerAdapter.ViewHolder>{
    /**
     * The caller's list object is kept as it is, so later changes show only after the caller
     * notifies the adapter.
     */
    List<ArrayKomikTerpopuler> dataList;
    Context context;
    public KomikTerpopulerAdapter(List<ArrayKomikTerpopuler> dataList, Context context){
        super();
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public KomikTerpopulerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_komik_adapter, parent, false);
        return new KomikTerpopulerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final KomikTerpopulerAdapter.ViewHolder Viewholder, int position) {
        final ArrayKomikTerpopuler comic = dataList.get(position);
        String type = comic.getType();

        // A fresh animation is set on each of the five views at every bind. Rows therefore animate
        // whenever they are bound, including recycled rows scrolling back into view.
        Viewholder.ImageTitleTextView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.item_animation_from_right));
        Viewholder.txttype.setAnimation(AnimationUtils.loadAnimation(context, R.anim.item_animation_from_right));
        Viewholder.Txtchapter.setAnimation(AnimationUtils.loadAnimation(context, R.anim.item_animation_from_right));
        Viewholder.Txttime.setAnimation(AnimationUtils.loadAnimation(context, R.anim.item_animation_from_right));
        Viewholder.coverImageView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.item_animation_from_right));

        // Only "Manhua", "Manga" and "Manhwa" set a badge background, matched case-sensitively.
        // Other types keep the plain badge colour set here, whatever row the view showed before,
        // and a null type throws.
        Viewholder.txttype.setBackgroundResource(R.color.badgedefault);
        // The three checks are independent, but the strings differ, so at most one of them
        // replaces the default background.
        if (type.equals("Manhua")){
            Viewholder.txttype.setBackgroundResource(R.drawable.bground_manhua);
        }

        if (type.equals("Manga")){
            Viewholder.txttype.setBackgroundResource(R.drawable.bground_manga);
        }

        if (type.equals("Manhwa")){
            Viewholder.txttype.setBackgroundResource(R.drawable.bground_manhwa);
        }

        Viewholder.ImageTitleTextView.setText(comic.getTitle());
        Viewholder.txttype.setText(comic.getType());
        Viewholder.Txtchapter.setText(comic.getChapter());
        Viewholder.Txttime.setText(comic.getTime());
        // Caches the decoded, transformed image on disk (RESOURCE) and rounds its corners with a
        // 14-pixel radius. The listener only reacts to a successful load.
        Glide.with(context)
                .load(comic.getImageurl())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide. The progress bar and
                        // cover visibility are left as they were.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Nothing in this adapter makes the bar visible again. After a holder's
                        // first cover loads, later rows bound to that holder show no bar while
                        // loading.
                        Viewholder.progressBar.setVisibility(View.GONE);
                        Viewholder.coverImageView.setVisibility(View.VISIBLE);
                        // False lets Glide still put the drawable into the cover view.
                        return false;
                    }
                })
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                .into(Viewholder.coverImageView);


        // Copied to final locals so the click listeners below use this row's links even after the
        // holder is recycled and rebound.
        final String linksingle = comic.getLinksingle();
        final String urlchapter = comic.getUrl_chapter();

        Viewholder.Txtchapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ResultChapterId.class);
                intent.putExtra("urlchapter", urlchapter);
                // NEW_TASK lets the start work even when the given context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        Viewholder.coverImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SinglePost.class);
                intent.putExtra("urlpostsingle", linksingle);
                intent.putExtra("urlimage", comic.getImageurl());
                intent.putExtra("title", comic.getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The cast on the next line throws ClassCastException unless the adapter was built
                // with an Activity context. The transition applies to the SinglePost start just
                // made.
                context.startActivity(intent);

                ((Activity)context).overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the genre adapters, there is no null check, so the list given to the constructor
        // must not be null.
        return dataList.size();
    }

    final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ImageTitleTextView,txttype,Txtchapter, Txttime;
        private ProgressBar progressBar;
        public final ImageView coverImageView ;
        public ViewHolder(View view) {
            super(view);
            ImageTitleTextView = view.findViewById(R.id.name) ;
            txttype     = view.findViewById(R.id.type);
            Txtchapter  = view.findViewById(R.id.chapter);
            coverImageView   = view.findViewById(R.id.imagepage) ;
            Txttime = view.findViewById(R.id.time);
            // The row's progress bar is hidden by the Glide success listener once the cover has
            // loaded.
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
