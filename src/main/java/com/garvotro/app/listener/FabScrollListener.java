package com.garvotro.app.listener;

import android.view.View;
import android.widget.AbsListView;

import com.garvotro.app.view.AnimateFloatActionButton;

/**
 * Hides the floating button while a list scrolls down and shows it again when it scrolls up, once
 * the list has moved more than the threshold (pixels) in one direction.
 */
public class FabScrollListener implements AbsListView.OnScrollListener {
    private final AnimateFloatActionButton button;
    private int threshold;
    private int lastFirstItem;
    private int lastTop;
    private int distance;

    public FabScrollListener(AnimateFloatActionButton button) {
        this.button = button;
    }

    public void setScrollThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setThreshold(int threshold) {
        setScrollThreshold(threshold);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        int delta;
        if (firstVisibleItem == lastFirstItem) {
            delta = lastTop - top;
        } else {
            // another row is on top now: count one row's height in that direction
            int height = first == null ? 0 : first.getHeight();
            delta = (firstVisibleItem > lastFirstItem ? 1 : -1) * height;
        }
        lastFirstItem = firstVisibleItem;
        lastTop = top;
        if (delta == 0) {
            return;
        }
        distance = (distance > 0) == (delta > 0) ? distance + delta : delta;
        if (distance > threshold) {
            button.hide();
            distance = 0;
        } else if (distance < -threshold) {
            button.show();
            distance = 0;
        }
    }
}
