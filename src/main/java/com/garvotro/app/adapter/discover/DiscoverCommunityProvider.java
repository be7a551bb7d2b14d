/*
 * Renders the community entry row of the discover list as four tappable layouts. The adapter calls
 * onCreateViewHolder, which inflates the row and binds its views with ButterKnife, and then
 * onBindViewHolder, which casts the item to DiscoverCommunity and attaches the click listeners
 * without reading the item. A timeline tap is passed to the StringActionListener given to the
 * constructor, while the other three taps start activities directly from the row's context.
 */
package com.garvotro.app.adapter.discover;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.ArticleListActivity;
import com.garvotro.app.activity.QuestionListActivity;
import com.garvotro.app.activity.UserRankActivity;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.model.item.DiscoverCommunity;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverCommunityProvider extends ItemViewBinder {

    private StringActionListener actionListener;

    /**
     * The listener may be null; in that case a timeline tap does nothing.
     */
    public DiscoverCommunityProvider(StringActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Throws ClassCastException unless the holder came from createViewHolder and the item is a
        // DiscoverCommunity.
        bindCommunity((ViewHolder) holder, (DiscoverCommunity) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_discover_community_layout, parent, false));
    }

    protected void bindCommunity(@NonNull ViewHolder holder, @NonNull DiscoverCommunity community) {
        // Listeners are set again on every bind, and setOnClickListener replaces any earlier
        // listener, so a recycled holder still has one listener per layout.
        holder.bindClickListeners();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout_timeline)
        View mLayoutTimeline;
        @BindView(R.id.layout_question)
        View mLayoutQuestion;
        @BindView(R.id.layout_article)
        View mLayoutArticle;
        @BindView(R.id.layout_user_rank)
        View mLayoutUserRank;

        /**
         * This is the context of the inflated row, used to start the question, article and rank
         * activities.
         */
        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            context = itemView.getContext();
        }

        public void bindClickListeners() {

            mLayoutTimeline.setOnClickListener(this);
            mLayoutQuestion.setOnClickListener(this);
            mLayoutArticle.setOnClickListener(this);
            mLayoutUserRank.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Views are matched by identity against the bound fields, so a click from any other
            // view falls through every branch and does nothing.
            if (v == mLayoutTimeline) {

                if (actionListener != null) {
                    actionListener.onAction("timeline", null);
                }

            } else if (v == mLayoutQuestion) {

                QuestionListActivity.start(context, "newest");

            } else if (v == mLayoutArticle) {

                ArticleListActivity.start(context, "recommendable");

            } else if (v == mLayoutUserRank) {

                UserRankActivity.start(context);
            }
        }
    }
}
