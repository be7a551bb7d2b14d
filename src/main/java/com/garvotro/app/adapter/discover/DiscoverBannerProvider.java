/*
 * Renders a DiscoverBanner section as a horizontally paging strip of banners, with no link or
 * click handling of its own. Each holder creates its own MultiTypeAdapter over its own items list.
 * bind replaces that list's contents with the section's banners and refreshes the adapter.
 * Individual banners are drawn and made clickable by DiscoverBannerItemProvider.
 */
package com.garvotro.app.adapter.discover;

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
import com.garvotro.app.model.item.DiscoverBanner;
import com.garvotro.app.model.persistent.BannerModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiscoverBannerProvider extends ItemViewBinder<DiscoverBanner, DiscoverBannerProvider.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_discover_banner_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DiscoverBanner item) {
        holder.bind(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;

        /**
         * The adapter keeps a reference to this list, so bind changes its contents instead of
         * assigning a new list.
         */
        List<Object> items;
        MultiTypeAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            items = new ArrayList<>();
            adapter = new MultiTypeAdapter(items);

            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            // Disabling nested scrolling keeps horizontal flings in this strip from being passed
            // to the outer scrolling list.
            mRecyclerView.setNestedScrollingEnabled(false);
            // The item binder is built per holder and injects Picasso, so the item view's context
            // must be a BaseActivity.
            adapter.register(BannerModel.class, new DiscoverBannerItemProvider(itemView.getContext()));

            // Snapping stops each scroll on one banner. Each banner is the screen width minus
            // 32dp, so the strip moves one banner at a time.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);
        }

        public void bind(DiscoverBanner item) {
            // Old banners are removed before the new ones are added, and an empty list leaves the
            // strip blank. notifyDataSetChanged rebinds every visible banner.
            items.clear();
            items.addAll(item.getBanner());
            adapter.notifyDataSetChanged();
        }
    }
}
