package com.garvotro.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list adapter that shows an empty view while it has no rows. Subclasses supply the rows through
 * one pair of hooks, under either name: onCreateItemViewHolder or createItemViewHolder, then
 * onBindItemViewHolder, bindItem or bindItemViewHolder, and the row count through getDataCount or
 * getContentItemCount.
 */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder> extends HeaderRecyclerAdapter<VH> {

    public void setEmptyView(View emptyView) {
        setHeaderView(emptyView);
    }

    @Override
    public VH createDataViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void bindDataViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getDataCount() {
        return getContentItemCount();
    }

    public int getContentItemCount() {
        return 0;
    }

    public VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("no row view holder");
    }

    public void onBindItemViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(VH holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(VH holder, int position) {
    }
}
