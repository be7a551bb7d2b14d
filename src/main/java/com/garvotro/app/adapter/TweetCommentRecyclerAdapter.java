/*
 * Renders a tweet's detail screen as one RecyclerView list: a header row for the tweet, an
 * optional row of avatars of users who liked it, then either the comments or a single
 * empty-comments placeholder. Row positions come from getItemViewType and getItemCount, which both
 * read the tweet and its comment list, so bindTweet must be called before the list is laid out.
 * Clicks on the header row go to the adapter's own onClick. Comment rows and like avatars handle
 * their own clicks, opening PersonalTweetActivity or calling the CommentActionListener. The image
 * loader and user store are injected from the hosting activity's component in the constructor.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.PersonalTweetActivity;
import com.garvotro.app.activity.TweetPhotoBrowserActivity;
import com.garvotro.app.adapter.viewholder.EmptyCommentViewHolder;
import com.garvotro.app.adapter.viewholder.TweetBasicViewHolder;
import com.garvotro.app.adapter.viewholder.TweetHeaderViewHolder;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.TweetModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TweetCommentRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private TweetModel tweet;
    private List<CommentModel> comments;
    private TweetBasicViewHolder.TweetActionListener tweetListener;
    private CommentActionListener commentListener;
    private UserModel currentUser;
    @Inject
    Picasso imageLoader;
    @Inject
    UserStore userStore;

    public TweetCommentRecyclerAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException;
        // injection has to run before userStore is read on the next line.
        BaseActivity activity = ((BaseActivity) context);
        activity.component().inject(this);
        // The current user is captured once here and used later to choose between deleting and
        // replying to a comment; a later change in the store is not seen.
        currentUser = userStore.getCurrentUser();
    }

    // View types: 0 comment, 1 tweet header, 2 like row, 3 empty comment list
    @Override
    public int getItemViewType(int position) {
        // Example with likes and three comments: position 0 is the header (1), 1 is the like row
        // (2), and 2 to 4 are comments (0). With likes but no comments, position 2 gives the
        // placeholder (3). With no likes and no comments, position 1 gives the placeholder. When
        // comments exist, case 2 falls through to return 0.
        switch (position) {
            case 0:
                return 1;
            case 1:
                if (getLikeRowCount() > 0) {
                    return 2;
                }
                if (comments.size() > 0) {
                    return 0;
                }
                return 3;
            case 2:
                if (comments.size() == 0) {
                    return 3;
                }
        }
        return 0;
    }

    /**
     * The adapter keeps the list returned by getCommentList and later adds to and removes from
     * that same list.
     */
    public void bindTweet(TweetModel tweet) {
        this.tweet = tweet;
        this.comments = tweet.getCommentList();
    }

    /**
     * The size is taken before adding because the placeholder row turns into a comment row. With
     * no likes and no comments the count is max(0,1)+1=2, and after the add it is max(1,1)+1=2, so
     * position 1 is changed instead of inserted. With two comments the count goes from 3 to 4 and
     * position 3 is inserted. Position 0 is then refreshed so the header shows the new comment
     * count.
     */
    public void addComment(CommentModel comment) {
        int comments = tweet.getComments();
        tweet.setComments(comments + 1);
        final int originalSize = getItemCount();
        this.comments.add(comment);
        int newSize = getItemCount();
        if (newSize > originalSize) {
            notifyItemInserted(newSize - 1);
        } else {
            notifyItemChanged(newSize - 1);
        }
        notifyItemChanged(0);
    }

    /**
     * The removed row's position is not computed, so the whole list is refreshed. The removal
     * matches by equals, and the tweet's count is decremented even when no matching comment is
     * found.
     */
    public void removeComment(CommentModel comment) {
        int comments = tweet.getComments();
        tweet.setComments(comments - 1);
        this.comments.remove(comment);
        notifyDataSetChanged();
    }

    public void setTweetListener(TweetBasicViewHolder.TweetActionListener tweetListener) {
        this.tweetListener = tweetListener;
    }

    public void setCommentListener(CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * A null or empty favorite-user list means no like row, so every position after the header
     * shifts up by one.
     */
    private int getLikeRowCount() {
        List<UserModel> like = tweet.getFavoriteUser();
        if (like != null && like.size() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_tweet, parent, false);
            // The header holder gets this adapter as its click listener, so its clicks arrive in
            // the adapter's onClick below.
            holder = new TweetHeaderViewHolder(view, this);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_tweet_detail_info, parent, false);
            holder = new TweetDetailInfoViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_tweet_comment_empty, parent, false);
            holder = new EmptyCommentViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_tweet_comment, parent, false);
            holder = new CommentViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder type 3 needs no binding and falls through all branches.
        int type = getItemViewType(position);
        if (type == 1) {
            TweetHeaderViewHolder h = TweetHeaderViewHolder.class.cast(holder);
            h.bindTweet(tweet, position);
        } else if (type == 2) {
            TweetDetailInfoViewHolder h = TweetDetailInfoViewHolder.class.cast(holder);
            h.bind();
        } else if (type == 0) {
            CommentViewHolder h = CommentViewHolder.class.cast(holder);
            // The header and the optional like row come before the comments. For example, with a
            // like row present, position 3 maps to comment index 1. The mapped index is also
            // passed to the holder.
            position = position - 1 - getLikeRowCount();
            h.bind(comments.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: with likes and no comments, max(0,1)+2=3 rows (header, like row, placeholder);
        // with no likes and four comments, 4+1=5 rows.
        int extra = 1;
        if (getLikeRowCount() > 0) {
            extra = 2;
        }
        return Math.max(comments.size(), 1) + extra;
    }

    @Override
    public void onClick(View v) {
        // This handles clicks from the header row only; comment rows use the same avatar and name
        // ids but register their own listener.
        int id = v.getId();
        final TweetModel tweet = this.tweet;
        switch (id) {
            case R.id.iv_avatar:
            case R.id.tv_name: {
                Intent intent = new Intent(context, PersonalTweetActivity.class);
                final UserModel author = tweet.getUser();
                intent.putExtra("user", author);
                context.startActivity(intent);
                break;
            }
            case R.id.img_photo: {
                // Both image lists must have at least one entry, or get(0) throws
                // IndexOutOfBoundsException.
                String miniSrc = tweet.getThumbnailImage().get(0);
                String src = tweet.getOriginalImage().get(0);
                // The photo browser opens with a scale-up animation that starts from the full
                // bounds of the tapped image.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v,
                        0,
                        0,
                        v.getWidth(),
                        v.getHeight());
                Bundle bundle = options.toBundle();
                Intent intent = new Intent(context, TweetPhotoBrowserActivity.class);
                ArrayList<String> thumbList = new ArrayList<>();
                ArrayList<String> origList = new ArrayList<>();
                // only the first image is passed to the browser
                thumbList.add(miniSrc);
                origList.add(src);
                intent.putExtra("thumbnailUrls", thumbList);
                intent.putExtra("originalUrls", origList);
                context.startActivity(intent, bundle);
                break;
            }
            case R.id.btn_like: {
                if (tweetListener != null) {
                    // The button is updated before the listener runs, using the toggled state. For
                    // example, 5 favorites and not liked shows 6, selected. The tweet model is not
                    // changed here, so the listener receives it with its old like state.
                    boolean liked = !tweet.isLiked();
                    final int likedOffset = liked ? 1 : -1;
                    int like = tweet.getFavorites() + likedOffset;
                    Button btnLike = (Button) v;
                    btnLike.setSelected(liked);
                    btnLike.setText(context.getString(R.string.number_format, like));
                    tweetListener.onTweetLikeClick(tweet);
                }
                break;
            }
            case R.id.btn_comment: {
                if (tweetListener != null) {
                    tweetListener.onTweetCommentClick(tweet);
                }
                break;
            }
        }
    }

    /**
     * The generated binding fills these fields from the item layout. bind stores the comment as
     * the tag on each clickable view so onClick can read it back.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_avatar)
        ImageView mImageViewAvatar;
        @BindView(R.id.tv_name)
        TextView mTextViewName;
        @BindView(R.id.tv_time)
        TextView mTextViewTime;
        @BindView(R.id.tv_content)
        TextView mTextViewContent;

        @BindView(R.id.tv_comments)
        View mViewComments;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            mImageViewAvatar.setOnClickListener(this);
            mTextViewName.setOnClickListener(this);
        }

        public void bind(final CommentModel comment, int position) {
            final UserModel commentUser = comment.getUser();
            String commentContent = comment.getOriginalText();
            String commentTime = comment.getCreatedDate();
            String name = commentUser.getName();
            String avatar = commentUser.getAvatarUrl();
            final UserModel replyUser = comment.getReplyUser();

            Uri uri = UrlUtils.toUri(avatar);
            imageLoader.load(uri).placeholder(R.drawable.ic_avatar).into(mImageViewAvatar);
            // The comments label is shown only above the first comment.
            mViewComments.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            mTextViewName.setText(name);
            mTextViewTime.setText(commentTime);
            mTextViewName.setTag(comment);
            mImageViewAvatar.setTag(comment);

            // For a reply, the content starts with a clickable prefix naming the replied-to user,
            // and the comment text is appended after the span. LinkMovementMethod is needed for
            // the span to receive taps. The content view also gets this holder as its click
            // listener, so taps outside the prefix still reach onClick.
            if (replyUser != null) {
                final String replyUserName = replyUser.getName();
                String replyContent = context.getString(R.string.reply_comment_format, replyUserName);
                SpannableStringBuilder replyBuilder = new SpannableStringBuilder(replyContent);
                replyBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, PersonalTweetActivity.class);
                        intent.putExtra("user", replyUser);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, 0, replyContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                replyBuilder.append(commentContent);
                mTextViewContent.setMovementMethod(LinkMovementMethod.getInstance());
                mTextViewContent.setFocusable(false);
                mTextViewContent.setOnClickListener(this);
                mTextViewContent.setTag(comment);
                mTextViewContent.setText(replyBuilder);
            } else {
                mTextViewContent.setText(commentContent);
                // The movement method is cleared because a recycled holder may still carry the one
                // set for a reply.
                mTextViewContent.setMovementMethod(null);
                mTextViewContent.setTag(comment);
            }
            itemView.setTag(comment);
        }


        @Override
        public void onClick(View v) {
            // Every view given this listener has the comment set as its tag in bind, so the cast
            // holds once the row is bound.
            CommentModel comment = (CommentModel) v.getTag();
            UserModel commentUser = comment.getUser();
            if (v == mTextViewName || v == mImageViewAvatar) {
                Intent intent = new Intent(context, PersonalTweetActivity.class);
                intent.putExtra("user", commentUser);
                context.startActivity(intent);
            } else if (v == itemView || v == mTextViewContent) {
                if (commentListener != null) {
                    // Tapping your own comment asks to delete it; tapping anyone else's asks to
                    // reply to it.
                    if (commentUser.equals(currentUser)) {
                        commentListener.onTweetCommentDelete(comment);
                    } else {
                        commentListener.onTweetCommentReply(itemView, comment);
                    }
                }
            }
        }
    }

    public class TweetDetailInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_like)
        View mViewLike;
        @BindView(R.id.layout_like)
        LinearLayout mLayoutLike;

        public TweetDetailInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The avatars are cleared first because a reused holder would otherwise keep the previous
         * avatars. At most 11 avatars are added, each tagged with its user for onClick. The row is
         * only created when the favorite list is non-empty.
         */
        public void bind() {
            mLayoutLike.removeAllViews();
            List<UserModel> like = tweet.getFavoriteUser();
            Resources resources = context.getResources();
            final int avatarSize = resources.getDimensionPixelSize(R.dimen.tweet_like_user_avatar);
            final int count = Math.min(like.size(), 11);
            for (int i = 0; i < count; ++i) {
                final UserModel user = like.get(i);
                final CircleImageView imageView = new CircleImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                lp.rightMargin = resources.getDimensionPixelOffset(R.dimen.tweet_like_user_avatar_right_margin);

                final Uri uri = UrlUtils.toUri(user.getAvatarUrl());
                imageLoader.load(uri).placeholder(R.drawable.ic_avatar).into(imageView);
                imageView.setTag(user);
                imageView.setOnClickListener(this);
                mLayoutLike.addView(imageView, lp);
            }
        }

        @Override
        public void onClick(View v) {
            UserModel user = (UserModel) v.getTag();
            Intent intent = new Intent(context, PersonalTweetActivity.class);
            intent.putExtra("user", user);
            context.startActivity(intent);
        }
    }

    /**
     * Implemented by the screen that owns the list, so it can run delete and reply actions on
     * comments.
     */
    public interface CommentActionListener {
        void onTweetCommentDelete(CommentModel comment);

        void onTweetCommentReply(View view, CommentModel comment);
    }
}
