// Stand-in for daimajia's SwipeItemRecyclerMangerImpl (com.daimajia.swipe): keeps which row is swiped open, one at a time.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * This stub always lets just one row stay open, unlike the library's item manager, which also has
 * a Multiple mode, chosen through setMode, where several rows may stay open at once.
 */
public class SwipeItemRecyclerMangerImpl {
    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();
    private int openPosition = -1;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bindView(View target, int position) {
        int resId = adapter.getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(resId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        RowListener listener = (RowListener) swipeLayout.getTag(resId);
        if (listener == null) {
            listener = new RowListener();
            swipeLayout.addSwipeListener(listener);
            swipeLayout.setTag(resId, listener);
            shownLayouts.add(swipeLayout);
        }
        listener.position = position;
        if (position == openPosition) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    private class RowListener implements SwipeLayout.SwipeListener {
        int position;

        @Override
        public void onOpen(SwipeLayout layout) {
            openPosition = position;
            for (SwipeLayout other : shownLayouts) {
                if (other != layout) {
                    other.close(true);
                }
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (openPosition == position) {
                openPosition = -1;
            }
        }
    }
}
