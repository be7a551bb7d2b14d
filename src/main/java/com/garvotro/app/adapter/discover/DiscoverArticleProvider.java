/*
 * Renders a DiscoverArticle section as a nested list of ArticleModel rows plus a "view all" link.
 * Each holder keeps one MultiTypeAdapter over its own items list, which bind refills from the
 * section's data and then refreshes. Rows are drawn by ArticleViewProvider. The link opens
 * ArticleListActivity with the "hottest" argument.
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
import com.garvotro.app.adapter.provider.ArticleViewProvider;
import com.garvotro.app.model.item.DiscoverArticle;
import com.garvotro.app.model.persistent.ArticleModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiscoverArticleProvider extends ItemViewBinder<DiscoverArticle, DiscoverArticleProvider.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_discover_article_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DiscoverArticle item) {
        holder.bind(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @BindView(R.id.tv_all)
        View mViewAll;

        /**
         * The adapter holds this same list, so bind changes its contents instead of replacing it.
         */
        private List<Object> items;
        private MultiTypeAdapter adapter;
        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();

            items = new ArrayList<>();
            adapter = new MultiTypeAdapter(items);

            // Disabling nested scrolling keeps this inner list's scrolling from being passed to
            // the outer list.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(adapter);
            // The binder is registered once per holder, and every ArticleModel in items is drawn
            // by it.
            adapter.register(ArticleModel.class, new ArticleViewProvider());
        }

        public void bind(DiscoverArticle item) {
            items.clear();
            // The previous section's rows are dropped first, and empty data leaves the list blank.
            // notifyDataSetChanged redraws every row.
            items.addAll(item.getData());
            adapter.notifyDataSetChanged();
            mViewAll.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v == mViewAll) {
                // "hottest" is passed through unchanged to ArticleListActivity.start along with
                // the context.
                ArticleListActivity.start(context, "hottest");
            }
        }
    }
}
