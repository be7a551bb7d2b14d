/*
 * Shows the thumbnails of one tweet in a grid and starts the photo browser on a tap. setTweet
 * stores the tweet, and getItemCount counts its thumbnail URLs. onBindViewHolder loads the
 * thumbnail at the same position through the injected Picasso, and each holder's click builds the
 * browser intent from that position. Thumbnail and original lists are read by the same index, so
 * the original list needs at least as many entries as the thumbnail list.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.TweetPhotoBrowserActivity;
import com.garvotro.app.model.persistent.TweetModel;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The photo grid of a tweet with several photos; tapping one opens it in the photo browser.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
    @Inject
    Picasso picasso;

    private final Context context;
    /**
     * May be null until setTweet is called; getItemCount then reports 0 rows.
     */
    private TweetModel tweet;

    /** The context must be a BaseActivity, whose component supplies picasso. */
    public ThumbnailAdapter(Context context) {
        this.context = context;
        ((BaseActivity) context).component().inject(this);
    }

    /**
     * Does not notify the adapter; the list shows the new tweet only after a caller refreshes it.
     */
    public void setTweet(TweetModel tweet) {
        this.tweet = tweet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_create_tweet_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // UrlUtils.toUri turns the stored URL string into the Uri that Picasso loads. The holder
        // is its own click listener, so the click reads the position at tap time.
        picasso.load(UrlUtils.toUri(tweet.getThumbnailImage().get(position))).into(holder.mImageView);
        holder.mImageView.setOnClickListener(holder);
    }

    @Override
    public int getItemCount() {
        // Gives 0 rows when there is no tweet or no thumbnail list, otherwise one row per
        // thumbnail URL; 3 URLs give 3 rows.
        return tweet == null || tweet.getThumbnailImage() == null ? 0 : tweet.getThumbnailImage().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv)
        ImageView mImageView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /** Like the single-photo view, hands the browser one-element lists of the tapped photo. */
        @Override
        public void onClick(View v) {
            // Read at tap time, so it follows the row's current place in the adapter.
            int position = getAdapterPosition();
            ArrayList<String> thumbs = new ArrayList<>();
            ArrayList<String> originals = new ArrayList<>();
            thumbs.add(tweet.getThumbnailImage().get(position));
            originals.add(tweet.getOriginalImage().get(position));
            Intent intent = new Intent(context, TweetPhotoBrowserActivity.class);
            intent.putExtra("thumbnailUrls", thumbs);
            intent.putExtra("originalUrls", originals);
            // Scales the new screen up from the tapped thumbnail's bounds: offset 0,0 with the
            // view's own width and height.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
            context.startActivity(intent, options.toBundle());
        }
    }
}
