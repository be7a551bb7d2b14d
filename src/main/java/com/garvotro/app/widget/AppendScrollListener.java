/*
 * Calls a listener once each time a linear-layout list is scrolled until its last item is fully
 * visible, so the caller can append more items. A field remembers the item count that last fired,
 * so further scrolling at the same end does nothing until the count changes. pause() stops firing,
 * and only reset() turns it back on.
 */
package com.garvotro.app.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class AppendScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Starts at 0, so an empty list whose last visible position is -1 does not fire until reset()
     * sets this to -1.
     */
    private int lastItemCount;
    private OnAppendListener listener;
    private boolean paused = false;

    public AppendScrollListener(@NonNull final OnAppendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            int itemCount = layoutManager.getItemCount();
            int lastCompleteItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // fire once per item count when the last item is fully visible
            if (lastItemCount != itemCount && itemCount == lastCompleteItemPosition + 1 && !paused) {
                lastItemCount = itemCount;
                listener.onAppend();
            }
        }
    }

    public interface OnAppendListener {
        void onAppend();
    }

    public void pause() {
        paused = true;
    }

    public void reset() {
        lastItemCount = -1;
        paused = false;
    }
}
