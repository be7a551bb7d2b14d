package com.garvotro.app.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The "no comments yet" row of a tweet's comment list; it shows its layout as it is.
 */
public class EmptyCommentViewHolder extends RecyclerView.ViewHolder {
    public EmptyCommentViewHolder(View itemView) {
        super(itemView);
    }
}
