/*
 * Renders the discover section of bookmark topics as a horizontal strip that snaps to tiles. In
 * its constructor, each ViewHolder builds its own MultiTypeAdapter over a list it keeps, registers
 * DiscoverTagItemProvider for BookmarkModel entries, and sets up the layout manager and the snap
 * helper once. bind replaces the list contents with the DiscoverTag's topics, and a tap on
 * view-all starts SpecialListActivity.
 */
package com.garvotro.app.adapter.discover;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.SpecialListActivity;
import android.support.v7.widget.LinearSnapHelper;
import com.garvotro.app.model.item.DiscoverTag;
import com.garvotro.app.model.persistent.BookmarkModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiscoverTagProvider extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindTag((ViewHolder) holder, (DiscoverTag) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_discover_tag_layout, parent,false));
    }

    protected void bindTag(@NonNull ViewHolder holder, @NonNull DiscoverTag tag) {
        holder.bind(tag);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_all)
        View mViewAll;
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;

        private MultiTypeAdapter adapter;
        private List<Object> items;

        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);

            // The context has to be read before the tile binder is created below, because that
            // binder injects Picasso through it.
            context = itemView.getContext();

            ButterKnife.bind(this, itemView);

            items = new ArrayList<>();
            adapter = new MultiTypeAdapter(items);

            // A RecyclerView lays out no rows without a layout manager, and horizontal orientation
            // makes the tiles scroll sideways.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setNestedScrollingEnabled(false);

            mRecyclerView.setAdapter(adapter);
            // The tile binder casts this context to BaseActivity, so this section can only be
            // inflated inside a BaseActivity.
            adapter.register(BookmarkModel.class, new DiscoverTagItemProvider(context));

            LinearSnapHelper helper = new LinearSnapHelper();
            // LinearSnapHelper settles a fling with the nearest tile centred in the strip.
            helper.attachToRecyclerView(mRecyclerView);

            // The listener is set once here because bind never sets it.
            mViewAll.setOnClickListener(this);
        }

        public void bind(DiscoverTag tag) {

            items.clear();
            // Refilling the list in place keeps the list the adapter was built over, and
            // notifyDataSetChanged then redraws every tile.
            items.addAll(tag.getTopic());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {

            if (v == mViewAll) {

                SpecialListActivity.start(context);
            }
        }
    }
}
