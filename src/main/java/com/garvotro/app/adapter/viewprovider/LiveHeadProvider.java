/*
 * Shows a DiscoverBanner as a horizontally scrolling strip inside an outer list. Each ViewHolder
 * builds its nested RecyclerView once: a horizontal layout, a MultiTypeAdapter over a private
 * list, a provider for BannerModel entries, and page snapping. Binding swaps the list contents for
 * the banner's entries and refreshes the nested adapter, so a recycled holder keeps reusing the
 * same adapter.
 */
package com.garvotro.app.adapter.viewprovider;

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
import com.garvotro.app.adapter.discover.DiscoverBannerItemProvider;
import com.garvotro.app.model.item.DiscoverBanner;
import com.garvotro.app.model.persistent.BannerModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class LiveHeadProvider extends ItemViewBinder<DiscoverBanner, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull DiscoverBanner discoverBanner) {
        bindBanner((ViewHolder) viewHolder, discoverBanner);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.header_live_v6, viewGroup, false));
    }

    protected void bindBanner(@NonNull ViewHolder viewHolder, @NonNull DiscoverBanner discoverBanner) {
        viewHolder.setBanners(discoverBanner);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;

        private Context context;
        /**
         * This list is the adapter's backing list. setBanners changes it in place rather than
         * replacing it, so the adapter keeps seeing the same object.
         */
        private List<Object> items;
        private MultiTypeAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            context = itemView.getContext();
            items = new ArrayList<>();
            adapter = new MultiTypeAdapter(items);

            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            // The inner list does not take part in nested scrolling with the outer scrolling
            // parent.
            mRecyclerView.setNestedScrollingEnabled(false);

            // BannerModel is the only registered type, so the entries of getBanner() are expected
            // to be BannerModel.
            adapter.register(BannerModel.class, new DiscoverBannerItemProvider(context));

            // 横向滚动, 按页对齐
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            // The snap helper settles each fling on a single banner, like a pager.
            snapHelper.attachToRecyclerView(mRecyclerView);
        }

        /**
         * The list is cleared before adding, so a recycled holder shows only the new banners.
         * notifyDataSetChanged then redraws every entry, since no finer-grained change is tracked.
         */
        public void setBanners(DiscoverBanner banners) {
            items.clear();
            items.addAll(banners.getBanner());
            adapter.notifyDataSetChanged();
        }
    }
}
