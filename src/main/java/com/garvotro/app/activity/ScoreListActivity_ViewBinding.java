/*
 * Fills ScoreListActivity's mToolbar, mCollapsingToolbarLayout, mRecyclerView, mSwipeRefreshLayout
 * fields from the view tree, and nulls them again in unbind.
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

public class ScoreListActivity_ViewBinding implements Unbinder {
    private ScoreListActivity target;

    @UiThread
    public ScoreListActivity_ViewBinding(ScoreListActivity target) {
        // Looks views up in the window's decor view, so it covers the whole activity layout; the
        // content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreListActivity_ViewBinding(ScoreListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type, and the
        // quoted field name goes into that error's message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreListActivity target = this.target;
        // A second unbind lands here and throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks this binding as spent, so any later unbind fails
        // at the check above.
        this.target = null;

        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
