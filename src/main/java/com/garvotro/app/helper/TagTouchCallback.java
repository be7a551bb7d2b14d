/*
 * An ItemTouchHelper callback that allows vertical dragging only, with no swiping, and passes each
 * move to the ItemMoveListener, which is left to reorder the data.
 */
package com.garvotro.app.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.garvotro.app.adapter.ItemMoveListener;

/** Lets the rows of a tag list be dragged up and down (the drag is started by the screen). */
public class TagTouchCallback extends ItemTouchHelper.Callback {
    private final ItemMoveListener listener;

    public TagTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        listener.onItemMove(recyclerView, source, target);
        // Returning true tells ItemTouchHelper that the move was done, so the drag goes on from
        // the target's position.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A drag must be started in code through ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
