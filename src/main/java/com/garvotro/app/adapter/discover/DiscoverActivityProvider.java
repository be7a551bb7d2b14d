/*
 * Renders a DiscoverActivity section as a horizontally paging strip of activity banners with a
 * "view all" link. Each view holder owns a nested MultiTypeAdapter over its own items list. bind
 * refills that list from the section's activity models and refreshes the adapter. Rows are drawn
 * by a DiscoverActivityItemProvider that the holder registers once, and tapping tv_all opens
 * ActivityListActivity.
 */
package com.garvotro.app.adapter.discover;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.ActivityListActivity;
import com.garvotro.app.model.item.DiscoverActivity;
import com.garvotro.app.model.persistent.ActivityModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiscoverActivityProvider extends ItemViewBinder<DiscoverActivity, DiscoverActivityProvider.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_discover_activity_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DiscoverActivity item) {
        holder.bind(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @BindView(R.id.tv_all)
        View mViewAll;

        /**
         * The adapter keeps this exact list, so bind changes its contents in place. Assigning a
         * new list here would leave the adapter showing stale data.
         */
        private List<Object> items;
        private MultiTypeAdapter adapter;
        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            items = new ArrayList<>();
            adapter = new MultiTypeAdapter(items);
            context = itemView.getContext();

            // The horizontal orientation lays the banners side by side inside the vertically
            // scrolling outer list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            // Disabling nested scrolling keeps flings in the inner strip from being passed to the
            // enclosing scroll parent.
            mRecyclerView.setNestedScrollingEnabled(false);
            // Each holder builds its own item binder, which injects Picasso on construction. The
            // item view's context must therefore be a BaseActivity.
            adapter.register(ActivityModel.class, new DiscoverActivityItemProvider(itemView.getContext()));

            // PagerSnapHelper settles each scroll on a single item. Because each banner is the
            // screen width minus 32dp, the strip moves one banner at a time.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);
        }

        public void bind(DiscoverActivity item) {
            // clear followed by addAll replaces the previous section's models, and an empty list
            // leaves the strip blank. notifyDataSetChanged then rebinds every visible banner.
            items.clear();
            items.addAll(item.getActivityModels());
            adapter.notifyDataSetChanged();
            // The holder is the listener every time, so setting it again on each bind has the same
            // effect.
            mViewAll.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v == mViewAll) {
                ActivityListActivity.start(context);
            }
        }
    }
}
