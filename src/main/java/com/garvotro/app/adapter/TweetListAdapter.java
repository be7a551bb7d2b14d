/*
 * Backs a scrolling list of tweet cards. It holds its own list of TweetModel rows, inflates an
 * item_tweet row for each ViewHolder the recycler view asks for, and rebinds every field on each
 * onBindViewHolder call. Each clickable child gets the row position as its tag and this adapter as
 * its click listener. The single onClick reads that tag back to find the tweet, then opens the
 * detail, profile or photo screens, or hands like and comment taps to an OnTweetActionListener.
 * The constructor needs a BaseActivity context, whose component fills imageLoader.
 */
package com.garvotro.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.PersonalTweetActivity;
import com.garvotro.app.activity.TweetDetailActivity;
import com.garvotro.app.activity.TweetPhotoBrowserActivity;
import com.garvotro.app.model.persistent.TweetModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One instance listens for clicks on every clickable child of every row. The list mutators below
 * do not call notifyDataSetChanged, so callers must call it after changing the rows.
 */
public class TweetListAdapter extends RecyclerView.Adapter<TweetListAdapter.ViewHolder> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list and never replaces it: the setters copy into it, so later changes
     * to the caller's list do not reach the adapter.
     */
    private List<TweetModel> tweets;
    /**
     * May be null, in which case like and comment taps do nothing.
     */
    private OnTweetActionListener listener;

    @Inject
    Picasso imageLoader;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * context must be a BaseActivity or the cast below throws ClassCastException; onClick also
     * casts it to Activity when a card is tapped.
     */
    public TweetListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tweets = new ArrayList<>();

        ((BaseActivity)context).component().inject(this);
    }

    /**
     * Replaces all rows; passing an empty list leaves the adapter empty.
     */
    public void setTweets(List<TweetModel> tweets) {
        this.tweets.clear();
        this.tweets.addAll(tweets);
    }

    public void setOnTweetActionListener(OnTweetActionListener listener) {
        this.listener = listener;
    }

    public void appendTweets(List<TweetModel> tweets) {
        this.tweets.addAll(tweets);
    }

    /**
     * pos must be an existing row index, because List.set throws otherwise.
     */
    public void updateTweet(int pos, TweetModel updated) {
        this.tweets.set(pos, updated);
    }

    /**
     * Shifts later rows up by one, so the position tags on visible views are stale until the list
     * is redrawn.
     */
    public void removeTweet(int pos) {
        this.tweets.remove(pos);
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }

    public Object getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the tweet's own id, so a row's id follows its tweet rather than its position.
        return tweets.get(position).getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_tweet, parent, false));
    }

    /**
     * Every setter runs on every bind because row views are reused: anything set for one tweet and
     * not overwritten would carry over to the next tweet shown in that view.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TweetModel tweet = tweets.get(position);
        UserModel user = tweet.getUser();
        String name = user.getName();
        String avatarUrl = user.getAvatarUrl();
        // protocol-relative URLs get an explicit scheme
        if (avatarUrl.indexOf("//") == 0) {
            avatarUrl =  "http:" + avatarUrl;
        }

        String timeStr = tweet.getCreatedDate();
        String content = tweet.getContent();
        String type = tweet.getTypeName();
        int likes = tweet.getFavorites();
        int comments = tweet.getComments();
        boolean isLiked = tweet.isLiked();

        // The chained a calls on imageLoader take the avatar URL, then the ic_avatar drawable,
        // then the avatar view.
        imageLoader.load(avatarUrl)
                .placeholder(R.drawable.ic_avatar)
                .into(holder.mImageViewAvatar);
        // onClick reads back this position tag. It is rewritten on every bind so that a recycled
        // view reports its current row.
        holder.mImageViewAvatar.setTag(position);
        holder.mImageViewAvatar.setOnClickListener(this);
        holder.mCardView.setOnClickListener(this);
        holder.mCardView.setTag(position);
        holder.mTextViewName.setText(name);
        holder.mTextViewName.setTag(position);
        holder.mTextViewName.setOnClickListener(this);
        holder.mTextViewTime.setText(timeStr);
        holder.mTextViewContent.setText(content);
        holder.mButtonLike.setText(context.getString(R.string.number_format, likes));
        holder.mButtonComment.setText(context.getString(R.string.number_format, comments));

        holder.mButtonLike.setSelected(isLiked);
        holder.mButtonLike.setTag(position);
        holder.mButtonLike.setOnClickListener(this);
        holder.mButtonComment.setTag(position);
        holder.mButtonComment.setOnClickListener(this);

        // Both branches set visibility, so a recycled row that was hidden for empty content is
        // shown again.
        if (TextUtils.isEmpty(content)) {
            holder.mTextViewContent.setVisibility(View.GONE);
        } else {
            holder.mTextViewContent.setVisibility(View.VISIBLE);
        }

        // Hides both photo views before the type branches, so that only the branch below can show
        // one; without this a recycled image row would keep its old photos.
        resetMediaViews(holder);
        // Every type other than text shows the media area, though only image fills it.
        if (type.equals("text")) {
            holder.mLayoutMedia.setVisibility(View.GONE);
        } else {
            holder.mLayoutMedia.setVisibility(View.VISIBLE);
        }

        if (type.equals("image")) {
            // A single thumbnail goes to the lone image view, and two or more go to the nested
            // grid.
            boolean onePhoto = tweet.getThumbnailImage().size() <= 1;
            if (onePhoto) {
                holder.mImageViewPhoto.setVisibility(View.VISIBLE);
                Uri uri = UrlUtils.toUri(tweet.getThumbnailImage().get(0));
                imageLoader.load(uri).into(holder.mImageViewPhoto);
                // Only the single-photo view is wired to onClick; its case there reads index 0 of
                // the thumbnail and original lists.
                holder.mImageViewPhoto.setOnClickListener(this);
                holder.mImageViewPhoto.setTag(position);
            } else {
                holder.mRecyclerView.setVisibility(View.VISIBLE);
                ThumbnailAdapter adapter = (ThumbnailAdapter) holder.mRecyclerView.getAdapter();
                // The nested adapter and its spacing decoration are created once per row view.
                // Adding the decoration on every bind would stack the spacing.
                if (adapter == null) {
                    adapter = new ThumbnailAdapter(context);
                    holder.mRecyclerView.setAdapter(adapter);
                    holder.mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 8, false));
                }
                // Keeps the nested list from taking focus inside the row.
                holder.mRecyclerView.setFocusable(false);
                holder.mRecyclerView.setFocusableInTouchMode(false);
                // The same ThumbnailAdapter is pointed at this tweet and refreshed, since the row
                // view may have shown another tweet's thumbnails.
                adapter.setTweet(tweet);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void resetMediaViews(ViewHolder holder) {
        holder.mImageViewPhoto.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Unboxes the Integer position tag set in onBindViewHolder; every view registered with this
        // listener carries one.
        int pos = (int)v.getTag();
        TweetModel tweet = tweets.get(pos);
        switch (id) {
            // Opens the detail screen for a result with request code 254; the row position travels
            // as the index extra next to the tweet.
            case R.id.cardview:
                Intent intent = new Intent(context, TweetDetailActivity.class);
                intent.putExtra("tweet", tweet);
                intent.putExtra("index", pos);
                ((Activity) context).startActivityForResult(intent, 254);
                break;
            case R.id.iv_avatar:
            case R.id.tv_name:
                Intent intent2 = new Intent(context, PersonalTweetActivity.class);
                intent2.putExtra("user", tweet.getUser());
                context.startActivity(intent2);
                break;
            case R.id.img_photo:
                String thumbnailUrl = tweet.getThumbnailImage().get(0);
                String originalUrl = tweet.getOriginalImage().get(0);

                // The scale-up transition starts from the tapped photo's full bounds: offset 0,0,
                // with the view's width and height.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
                Bundle bundle = options.toBundle();

                Intent intent3 = new Intent(context, TweetPhotoBrowserActivity.class);
                // The browser receives one-element lists holding the first thumbnail URL and the
                // first original URL.
                ArrayList<String> thumbs = new ArrayList<>();
                ArrayList<String> originals = new ArrayList<>();
                thumbs.add(thumbnailUrl);
                originals.add(originalUrl);
                intent3.putExtra("thumbnailUrls", thumbs);
                intent3.putExtra("originalUrls", originals);
                context.startActivity(intent3, bundle);
                break;
            // Example: a liked tweet with 10 favorites shows 9 and the button becomes unselected;
            // an unliked tweet with 10 shows 11 and the button becomes selected. Only the button
            // changes here; the tweet passed to onTweetLike still holds its earlier liked flag and
            // count.
            case R.id.btn_like:
                if (listener != null) {
                    Button btn = (Button)v;
                    int increment = tweet.isLiked() ? -1 : 1;
                    int newFavorites = tweet.getFavorites() + increment;
                    btn.setSelected(!tweet.isLiked());
                    btn.setText(context.getString(R.string.number_format, newFavorites));
                    listener.onTweetLike(tweet);
                }
                break;
            case R.id.btn_comment:
                if (listener != null) {
                    listener.onTweetComment(tweet);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives like and comment taps; for these the adapter itself only updates the like button's
     * display.
     */
    public interface OnTweetActionListener {
        void onTweetLike(TweetModel tweet);

        void onTweetComment(TweetModel tweet);
    }

    /**
     * Holds one row's child views. One instance is made per inflated row, and ButterKnife.bind
     * fills its fields from the annotated ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.cardview)
        CardView mCardView;
        @BindView(R.id.tv_name)
        TextView mTextViewName;
        @BindView(R.id.iv_avatar)
        ImageView mImageViewAvatar;
        @BindView(R.id.tv_time)
        TextView mTextViewTime;
        @BindView(R.id.tv_content)
        TextView mTextViewContent;
        @BindView(R.id.img_photo) ImageView mImageViewPhoto;
        @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
        @BindView(R.id.layout_media) View mLayoutMedia;
        @BindView(R.id.btn_like) Button mButtonLike;
        @BindView(R.id.btn_comment) Button mButtonComment;
    }
}
