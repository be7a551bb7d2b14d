/*
 * Feeds every touch event that the RecyclerView offers for interception to a GestureDetector and
 * never intercepts, so the list keeps scrolling and children keep their own touches. The
 * detector's tap-up and long-press callbacks find the row under the event and pass its view holder
 * to the subclass's abstract handlers. Touches between or outside rows are dropped.
 */
package com.garvotro.app.widget.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Taps and long presses on a list's rows, reported with the row's view holder. */
public abstract class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;

    public RecyclerTouchListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        RecyclerView.ViewHolder holder = holderAt(recyclerView, e);
                        if (holder != null) {
                            onItemClick(holder);
                        }
                        // Returns whether a row was hit; onInterceptTouchEvent discards the
                        // detector's result either way.
                        return holder != null;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        RecyclerView.ViewHolder holder = holderAt(recyclerView, e);
                        if (holder != null) {
                            onItemLongPress(holder);
                        }
                    }
                });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder holder);

    public abstract void onItemLongPress(RecyclerView.ViewHolder holder);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the event to the list and its children, so this listener only
        // observes.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private static RecyclerView.ViewHolder holderAt(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // findChildViewUnder takes the event's coordinates relative to the list and returns null
        // when they fall on no child.
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }
}
