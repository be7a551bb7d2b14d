/*
 * Ties a view's alpha to an app bar's collapse by registering an AppBarOffsetListener that copies
 * the collapse progress into the alpha.
 */
package com.garvotro.app.util;

import android.support.design.widget.AppBarLayout;
import android.view.View;

public class AppBarAlphaBinder {

    /** Fades the view in as the app bar collapses: transparent expanded, opaque collapsed. */
    public static void bindAlphaToScroll(AppBarLayout appBarLayout, final View view) {
        // Starts hidden because the listener reports only offset changes, not the starting
        // position.
        view.setAlpha(0f);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
            }

            @Override
            public void onOffsetProgress(OffsetState state, float progress) {
                view.setAlpha(progress);
            }
        });
    }
}
