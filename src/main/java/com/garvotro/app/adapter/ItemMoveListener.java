package com.garvotro.app.adapter;

import android.support.v7.widget.RecyclerView;

/** An adapter whose rows can be dragged to another place. */
public interface ItemMoveListener {
    void onItemMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);
}
