/*
 * Renders a DiscoverLiveNewest item as a titled section holding a nested list of LiveModel rows
 * plus a view-all control. onCreateViewHolder and onBindViewHolder delegate to the protected
 * createViewHolder and bindNewest, so a subclass can change either step. Each ViewHolder owns its
 * own MultiTypeAdapter and backing list, set up once in its constructor; bind then swaps the list
 * contents and refreshes the adapter. Tapping the view-all control opens LiveListActivity with the
 * key "newest".
 */
package com.garvotro.app.adapter.viewprovider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.LiveListActivity;
import com.garvotro.app.adapter.provider.LiveViewProvider;
import com.garvotro.app.model.item.DiscoverLiveNewest;
import com.garvotro.app.model.persistent.LiveModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiscoverLiveProvider extends ItemViewBinder<DiscoverLiveNewest, DiscoverLiveProvider.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DiscoverLiveNewest newest) {
        bindNewest(holder, newest);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches item views itself; parent only
        // supplies layout parameters.
        return new ViewHolder(
            inflater.inflate(R.layout.item_title_recycler_layout, parent, false));
    }

    protected void bindNewest(@NonNull ViewHolder holder, @NonNull DiscoverLiveNewest newest) {
        holder.bind(newest);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView mTextViewTitle;
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @BindView(R.id.tv_all)
        View mViewAll;

        private Context context;
        private MultiTypeAdapter adapter;
        private List<Object> items;

        public ViewHolder(View v) {
            super(v);
            // ButterKnife.bind must run first; until then mTextViewTitle and the other bound views
            // are null.
            ButterKnife.bind(this, v);
            this.context = v.getContext();

            mTextViewTitle.setText(this.context.getString(R.string.newest_live));

            items = new ArrayList<>();
            // bind refills this same list object and then notifies the adapter, so items must not
            // be reassigned after the adapter is built.
            adapter = new MultiTypeAdapter(items);
            mRecyclerView.setAdapter(adapter);
            // With nested scrolling off, the inner list does not scroll on its own and instead
            // moves with the surrounding scrolling container.
            mRecyclerView.setNestedScrollingEnabled(false);
            // Only LiveModel entries have a registered binder, so getLives is expected to yield
            // LiveModel objects.
            adapter.register(LiveModel.class, new LiveViewProvider(context));
        }

        public void bind(DiscoverLiveNewest item) {
            items.clear();
            // A null list from getLives makes addAll throw NullPointerException; an empty list
            // just shows an empty section.
            items.addAll(item.getLives());
            adapter.notifyDataSetChanged();

            // Set on every bind, but always with the same holder as listener, so repeated binds
            // change nothing.
            mViewAll.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == mViewAll) {
                LiveListActivity.start(context, "newest");
            }
        }
    }
}
