/*
 * Displays a DiscoverUser item as a titled section listing UserModel entries in a nested list.
 * onCreateViewHolder and onBindViewHolder forward to the protected createViewHolder and bindUser.
 * Each ViewHolder sets up its title, hides the view-all text and creates an adapter over its own
 * list once in the constructor; bind then replaces the list contents from getData and refreshes
 * the adapter.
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
import com.garvotro.app.adapter.provider.UserViewProvider;
import com.garvotro.app.model.item.DiscoverUser;
import com.garvotro.app.model.persistent.UserModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiscoverUserProvider extends ItemViewBinder<DiscoverUser, DiscoverUserProvider.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DiscoverUser user) {
        bindUser(holder, user);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the view itself; parent only
        // provides layout parameters.
        return new ViewHolder(
            inflater.inflate(R.layout.item_title_recycler_layout, parent, false));
    }

    protected void bindUser(@NonNull ViewHolder holder, @NonNull DiscoverUser user) {
        holder.bind(user);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView mTextViewTitle;
        @BindView(R.id.tv_all)
        TextView mTextViewAll;
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;

        private Context context;
        private MultiTypeAdapter adapter;
        private List<Object> items;

        public ViewHolder(View v) {
            super(v);
            // Must precede the use of mTextViewAll and mTextViewTitle below, which are null before
            // binding.
            ButterKnife.bind(this, v);
            this.context = v.getContext();

            // GONE rather than INVISIBLE, so the view-all text takes no space in the layout.
            mTextViewAll.setVisibility(View.GONE);
            mTextViewTitle
                .setText(this.context.getString(R.string.user_recommend));

            items = new ArrayList<>();
            // bind clears and refills this same items list before notifying, so the adapter only
            // ever sees contents that are current.
            adapter = new MultiTypeAdapter(items);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setNestedScrollingEnabled(false);
            // Only UserModel has a registered binder, so getData is expected to return UserModel
            // objects.
            adapter.register(UserModel.class, new UserViewProvider(context));

            v.setOnClickListener(this);
        }

        public void bind(DiscoverUser item) {
            items.clear();
            // A null result from getData makes addAll throw NullPointerException; an empty one
            // leaves the section without rows.
            items.addAll(item.getData());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
        }
    }
}
