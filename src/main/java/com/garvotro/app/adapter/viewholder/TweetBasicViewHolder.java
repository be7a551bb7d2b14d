/*
 * Binds a TweetModel into a card with a date whose day digits are enlarged, the text, like and
 * comment counts, and media chosen by the tweet's type name. The like button, comment button, card
 * and single photo get the adapter position as their tag and share one listener supplied by the
 * caller, so one handler can serve them all and read the position from the tag. The Picasso loader
 * is injected from the hosting activity's component, so the context must be a BaseActivity.
 * TweetHeaderViewHolder adds header views and reaches this binding through super.
 */
package com.garvotro.app.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.adapter.ThumbnailAdapter;
import com.garvotro.app.model.persistent.TweetModel;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.view.GridSpacingItemDecoration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

public class TweetBasicViewHolder extends RecyclerView.ViewHolder {

    /**
     * For 5 March the output is 0503 followed by 月, so the day always takes the first two
     * characters, which the size span in bindTweet relies on. The formatter is static, so all
     * holders share one instance.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("ddMM月", Locale.CHINA);
    @BindView(R.id.tv_time)
    TextView mTextViewTime;
    @BindView(R.id.tv_content)
    TextView mTextViewContent;

    @BindView(R.id.img_photo)
    ImageView mImageViewPhoto;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_media)
    View mLayoutMedia;
    @BindView(R.id.btn_like)
    Button mButtonLike;
    @BindView(R.id.btn_comment)
    Button mButtonComment;
    @BindView(R.id.cardview)
    CardView mCardView;
    @Inject
    Picasso imageLoader;
    /**
     * Protected so TweetHeaderViewHolder can attach the same listener to its name and avatar
     * views.
     */
    protected View.OnClickListener clickListener;
    private Context context;

    public TweetBasicViewHolder(View itemView, Context context, View.OnClickListener clickListener) {
        super(itemView);
        // Views are bound before injection; the cast below throws ClassCastException unless
        // context is a BaseActivity.
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
        this.context = context;

        ((BaseActivity) context).component().inject(this);
    }

    public void bindTweet(TweetModel tweet, int position) {
        String createdTime = tweet.getCreatedDate();
        String content = tweet.getText();
        String type = tweet.getTypeName();
        int likes = tweet.getFavorites();
        int comments = tweet.getComments();
        long mtime = tweet.getMtime();
        boolean liked = tweet.isLiked();

        // mtime is in seconds and is scaled to milliseconds; because mtime is long the product is
        // long, so for example 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
        String time = dateFormat.format(mtime * 1000);
        SpannableStringBuilder ssb = new SpannableStringBuilder(time);
        // The span covers characters 0 to 2, the two day digits, at 18 × density pixels, which is
        // 36 px at density 2.0.
        float density = context.getResources().getDisplayMetrics().density;
        // enlarge the day digits
        ssb.setSpan(new AbsoluteSizeSpan((int) (18 * density)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextViewTime.setText(ssb);

        mTextViewContent.setText(content);
        mButtonLike.setText(context.getString(R.string.number_format, likes));
        mButtonComment.setText(context.getString(R.string.number_format, comments));
        mButtonLike.setSelected(liked);
        // Tagging with the position, and not the tweet, lets the shared listener map a click back
        // to an adapter row.
        mButtonLike.setTag(position);
        mButtonLike.setOnClickListener(clickListener);
        mButtonComment.setTag(position);
        mButtonComment.setOnClickListener(clickListener);
        mCardView.setTag(position);
        mCardView.setOnClickListener(clickListener);

        // TextUtils.isEmpty treats null as empty too, so a tweet without text leaves no blank gap.
        if (TextUtils.isEmpty(content)) {
            mTextViewContent.setVisibility(View.GONE);
        } else {
            mTextViewContent.setVisibility(View.VISIBLE);
        }

        // Both media children are hidden first because a recycled holder may still show the
        // previous tweet's photo or grid; each branch below then turns on only what it needs.
        hideMedia();
        // type must be non-null. Only "text" hides the whole media area; any other type shows it,
        // but only "image" fills a child, so other types show the area with both children gone.
        if (type.equals("text")) {
            mLayoutMedia.setVisibility(View.GONE);
        } else {
            mLayoutMedia.setVisibility(View.VISIBLE);
        }

        if (type.equals("image")) {
            // With at most one thumbnail, the first one is loaded into the single ImageView; with
            // more, the grid is used.
            boolean single = tweet.getThumbnailImage().size() <= 1;

            if (single) {
                mImageViewPhoto.setVisibility(View.VISIBLE);
                Uri uri = UrlUtils.toUri(tweet.getThumbnailImage().get(0));
                imageLoader.load(uri).into(mImageViewPhoto);
                mImageViewPhoto.setOnClickListener(clickListener);
                mImageViewPhoto.setTag(position);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                // The adapter and its spacing decoration are created together on the first image
                // bind only, so later binds of the same holder reuse the adapter and do not stack
                // decorations.
                ThumbnailAdapter adapter = (ThumbnailAdapter) mRecyclerView.getAdapter();
                if (adapter == null) {
                    adapter = new ThumbnailAdapter(context);
                    mRecyclerView.setAdapter(adapter);
                    mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 8, false));
                }
                mRecyclerView.setFocusable(false);
                mRecyclerView.setFocusableInTouchMode(false);
                // The tweet is handed over first and notifyDataSetChanged follows, so the grid
                // redraws with the new tweet's thumbnails.
                adapter.setTweet(tweet);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides only the two media children; the caller decides the visibility of the surrounding
     * layout_media.
     */
    private void hideMedia() {
        mImageViewPhoto.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);

    }

    /**
     * A callback pair with one method per action, each receiving the TweetModel.
     */
    public interface TweetActionListener {

        void onTweetLikeClick(TweetModel tweetModel);

        void onTweetCommentClick(TweetModel tweetModel);
    }
}
