/*
 * Shows one reply in a news comment thread and handles taps on it: the author name opens the user,
 * the like button toggles the like, and the reply button starts an answer. Text and like display
 * reuse NewsCommentProvider's helpers. The provider keeps a single parent comment shared by all
 * its rows. A reply tap passes that parent together with the name of the reply's author, so the
 * new answer goes under the top-level comment, addressed to that person.
 */
package com.garvotro.app.adapter.viewprovider;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.NewsCommentModel;
import com.garvotro.app.service.CommentRepository;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A reply under a news comment. Replying to it answers the top-level comment it belongs to,
 * addressed to the reply's author.
 */
public class NewsNestedCommentProvider extends ItemViewBinder<NewsCommentModel, NewsNestedCommentProvider.ViewHolder> {

    private final Activity activity;
    private final CommentRepository commentRepository;
    /**
     * Read when a reply is tapped, not when a row is bound, so a later setParent applies to rows
     * already on screen.
     */
    private NewsCommentModel parent;

    public NewsNestedCommentProvider(Activity activity, CommentRepository commentRepository) {
        this.activity = activity;
        this.commentRepository = commentRepository;
    }

    /** The top-level comment whose replies this provider shows. */
    public void setParent(NewsCommentModel parent) {
        this.parent = parent;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_news_comment_nested, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewsCommentModel item) {
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTextViewAuthor;
        TextView mTextViewTime;
        TextView mTextViewContent;
        TextView mTextViewLike;

        /**
         * The reply this holder shows now, used by the click handlers.
         */
        private NewsCommentModel comment;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(NewsCommentModel comment) {
            this.comment = comment;
            mTextViewAuthor.setText(comment.getUser().getName());
            mTextViewTime.setText(comment.getCreatedDate());
            // The text comes from NewsCommentProvider.textOf, so replies and top-level comments
            // are rendered the same way.
            mTextViewContent.setText(NewsCommentProvider.textOf(comment));
            NewsCommentProvider.bindLike(comment, mTextViewLike);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_author:
                    NewsCommentMainProvider.openUser(activity, comment.getUser());
                    break;
                case R.id.btn_like:
                    // The like view is passed along so the helper can update its count and state
                    // in place.
                    NewsCommentProvider.toggleLike(commentRepository, comment, mTextViewLike);
                    break;
                case R.id.btn_reply:
                    // Passes the author's name, not the reply, so the answer attaches to the
                    // parent comment.
                    NewsCommentProvider.postReply(parent, comment.getUser().getName());
                    break;
            }
        }
    }
}
