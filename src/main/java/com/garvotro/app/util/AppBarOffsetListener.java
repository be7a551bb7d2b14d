package com.garvotro.app.util;

import android.support.design.widget.AppBarLayout;

/**
 * Follows an app bar's collapse: onOffsetProgress on every move with the collapsed fraction
 * (0 expanded, 1 collapsed), onStateChanged when it becomes expanded, collapsed or in between.
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public enum OffsetState {
        EXPANDED, COLLAPSED, IDLE
    }

    private OffsetState state;
    private int lastOffset;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // the app bar reports its offset on every layout too, the first one included: only a move is passed on
        if (lastOffset == verticalOffset) {
            return;
        }
        lastOffset = verticalOffset;
        int range = appBarLayout.getTotalScrollRange();
        float progress = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
        OffsetState newState = progress == 0f ? OffsetState.EXPANDED
                : progress >= 1f ? OffsetState.COLLAPSED : OffsetState.IDLE;
        if (newState != state) {
            state = newState;
            onStateChanged(appBarLayout, newState);
        }
        onOffsetProgress(newState, progress);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, OffsetState state);

    public abstract void onOffsetProgress(OffsetState state, float progress);
}
