/*
 * Base RecyclerView adapter that shows a single header view while the subclass reports no data,
 * and the subclass's own items otherwise. getItemViewType picks the header type when getDataCount
 * is zero. onCreateViewHolder wraps the header view in a SimpleViewHolder for that type and asks
 * the subclass for a data holder for any other type. onBindViewHolder skips binding for the
 * header.
 */
package com.garvotro.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garvotro.app.adapter.viewholder.SimpleViewHolder;

/**
 * Adapter that shows the header view as a single item while there is no data.
 */
public abstract class HeaderRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    private int headerViewType = 0xEEFF;
    private int dataViewType = 0xEEFE;
    private View headerView;

    /**
     * Bind header view to this adapter
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }


    /**
     * Return the view type used for data items
     */
    public int getDataViewType(int viewPos) {
        return dataViewType;
    }

    @Override
    public int getItemViewType(int position) {
        return getDataCount() == 0 ? headerViewType : getDataViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            return new SimpleViewHolder(headerView);
        } else {
            return createDataViewHolder(parent, viewType);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The header holder has nothing to bind; data holders are cast to VH, which holds only if
        // createDataViewHolder returned that type.
        if (getItemViewType(pos) != headerViewType) {
            bindDataViewHolder((VH)holder, pos);
        }

    }


    @Override
    public int getItemCount() {
        // Zero data with a header gives a count of 1 (the header alone); zero data with no header
        // gives 0; with data the header is not counted, e.g. 5 items give 5.
        return Math.max(getDataCount(), headerView == null?0:1);
    }

    public abstract VH createDataViewHolder(ViewGroup parent, int viewType);
    public abstract void bindDataViewHolder(VH viewHolder, int position);

    public abstract int getDataCount();

}
