/*
 * Shows one view supplied by the caller as the row of an EmptyItem. Each holder created wraps that
 * same view object, and binding does nothing.
 */
package com.garvotro.app.adapter.viewprovider;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvotro.app.model.item.EmptyItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows the given view (an inflated, detached placeholder) as the row of an EmptyItem.
 */
public class EmptyViewProvider extends ItemViewBinder<EmptyItem, RecyclerView.ViewHolder> {
    private final View view;

    public EmptyViewProvider(View view) {
        this.view = view;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent and inflater go unused, because each holder wraps the one stored view instead
        // of inflating a layout.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Nothing is read from the item; the view stays as it was given.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull EmptyItem item) {
    }
}
