/*
 * Fills HistoryActivity's toolbar, collapsing toolbar, list and swipe-refresh fields from the view
 * tree, and nulls them again in unbind so the activity no longer holds its views.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type. The quoted
        // field name identifies the failing view in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils
                .findRequiredViewAsType(source, R.id.layout_collapsing_toolbar,
                        "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        // The view must be a ScalableRecyclerView, because the activity calls
        // setOnAppendableListener and showNoMore on it.
        target.mRecyclerView = Utils
                .findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                        ScalableRecyclerView.class);
        target.mSwipeRefreshLayout = Utils
                .findRequiredViewAsType(source, R.id.layout_swipe_refresh,
                        "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryActivity target = this.target;
        // target is nulled on the first unbind, so this check rejects a second call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are cleared. No listeners are registered by this class, so there are
        // none to remove.
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
