/*
 * Builds one row per top-level NewsCommentModel, each with a nested list of its replies. Every
 * holder owns an Items list, a MultiTypeAdapter over it and its own NewsNestedCommentProvider.
 * bind refills the comment's fields, points the reply provider at the new parent and reloads the
 * replies. Taps on the author or avatar open the profile, the like button goes through toggleLike,
 * and reply posts an event on the default EventBus.
 */
package com.garvotro.app.adapter.viewprovider;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.model.event.CommentReplyEvent;
import com.garvotro.app.model.persistent.NewsCommentModel;
import com.garvotro.app.service.CommentRepository;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A comment on a news item with its replies below it. Like toggles the like; reply posts a
 * CommentReplyEvent that the hosting screen answers by opening the reply editor.
 */
public class NewsCommentProvider extends ItemViewBinder<NewsCommentModel, NewsCommentProvider.ViewHolder> {

    /**
     * Set by the constructor's inject call and used for each comment's avatar.
     */
    @Inject
    Picasso picasso;

    private final Activity activity;
    private final CommentRepository commentRepository;

    /** The activity must be a BaseActivity, whose component supplies picasso. */
    public NewsCommentProvider(Activity activity, CommentRepository commentRepository) {
        this.activity = activity;
        this.commentRepository = commentRepository;
        ((BaseActivity) activity).component().inject(this);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_news_comment, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewsCommentModel item) {
        holder.bind(item);
    }

    /** Likes the comment, or takes the like back, and shows the count the server answers. */
    static void toggleLike(CommentRepository repository, NewsCommentModel comment, TextView likeView) {
        // The like state is read once, and the handler flips that value. The count shown is the
        // one the server returns, unlike NewsCommentMainProvider.toggleLike, which adds or
        // subtracts one locally.
        boolean liked = comment.isLiked();
        (liked ? repository.cancelLikeComment(comment.getId()) : repository.likeComment(comment.getId()))
                .subscribe(votes -> {
                    // Runs only on success; errors go to ErrorHandler.handle and leave the comment
                    // and view unchanged.
                    comment.setLiked(!liked);
                    comment.setVotes(votes);
                    bindLike(comment, likeView);
                }, ErrorHandler::handle);
    }

    static void bindLike(NewsCommentModel comment, TextView likeView) {
        likeView.setText(String.valueOf(comment.getVotes()));
        likeView.setSelected(comment.isLiked());
    }

    /** Asks the host to reply to comment (a top-level one), addressing the author name. */
    static void postReply(NewsCommentModel comment, String name) {
        CommentReplyEvent event = new CommentReplyEvent();
        event.comment = comment;
        event.name = name;
        // Posted on the default bus, so it reaches only subscribers registered at the moment of
        // the tap.
        EventBus.getDefault().post(event);
    }

    static CharSequence textOf(NewsCommentModel comment) {
        // Null parsed text becomes an empty string; otherwise the HTML is reduced to plain text
        // and trimmed, so "<p>Hi</p>" gives "Hi".
        String text = comment.getParsedText();
        return text == null ? "" : Html.fromHtml(text).toString().trim();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTextViewAuthor;
        TextView mTextViewTime;
        ImageView mImageViewAvatar;
        TextView mTextViewContent;
        TextView mTextViewLike;
        RecyclerView mRecyclerView;

        /**
         * Backs this holder's nested adapter and is refilled on each bind, so it matches the
         * replies of the bound comment.
         */
        private final Items replies = new Items();
        /**
         * One per holder; setParent in bind keeps it pointed at the comment this holder shows.
         */
        private final NewsNestedCommentProvider replyProvider;
        private NewsCommentModel comment;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The nested provider and adapter are made once per holder, not per bind, so a
            // recycled holder reuses them.
            replyProvider = new NewsNestedCommentProvider(activity, commentRepository);
            MultiTypeAdapter adapter = new MultiTypeAdapter(replies);
            adapter.register(NewsCommentModel.class, replyProvider);
            // Nested scrolling is off, so the inner list moves with the outer one instead of
            // scrolling on its own.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(adapter);
        }

        void bind(NewsCommentModel comment) {
            this.comment = comment;
            mTextViewAuthor.setText(comment.getUser().getName());
            mTextViewTime.setText(comment.getCreatedDate());
            mTextViewContent.setText(textOf(comment));
            picasso.load(UrlUtils.parseApiUri(comment.getUser().getAvatarUrl()))
                    .placeholder(R.drawable.ic_avatar)
                    .into(mImageViewAvatar);
            bindLike(comment, mTextViewLike);

            // The parent is set before the replies are refreshed, so reply rows bound after the
            // notify see the right parent.
            replyProvider.setParent(comment);
            replies.clear();
            // A null reply list counts as none.
            if (comment.getRepliedComments() != null) {
                replies.addAll(comment.getRepliedComments());
            }
            // Hides the nested list completely when there are no replies.
            mRecyclerView.setVisibility(replies.isEmpty() ? View.GONE : View.VISIBLE);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_author:
                case R.id.iv_avatar:
                    NewsCommentMainProvider.openUser(activity, comment.getUser());
                    break;
                case R.id.btn_like:
                    toggleLike(commentRepository, comment, mTextViewLike);
                    break;
                case R.id.btn_reply:
                    // A reply from the main row addresses the comment's own author.
                    postReply(comment, comment.getUser().getName());
                    break;
            }
        }
    }
}
