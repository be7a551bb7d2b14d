package com.garvotro.app.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Space between a list's items, in pixels: horizontal before, vertical above every item but the first. */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public ItemSpacingDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean first = parent.getChildAdapterPosition(view) == 0;
        outRect.set(first ? 0 : horizontal, first ? 0 : vertical, 0, 0);
    }
}
