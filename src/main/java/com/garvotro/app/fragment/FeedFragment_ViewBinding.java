/*
 * Finds FeedFragment's views in the inflated layout, assigns them to the fragment's fields and
 * forwards clicks on the search box to the fragment's onClick. The search box is kept in a field
 * so unbind can remove its click listener. unbind then nulls every field that was set, and a
 * second call throws.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class FeedFragment_ViewBinding implements Unbinder {
    private FeedFragment target;

    private View searchClickListener;

    @UiThread
    public FeedFragment_ViewBinding(FeedFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // The search box is both a field and a click target, so it is found once as a plain View,
        // cast to LinearLayout and kept for unbind.
        view = Utils.findRequiredView(source, R.id.layout_search_view, "field 'mLayoutSearch' and method 'onClick'");
        target.mLayoutSearch = Utils.castView(view, R.id.layout_search_view, "field 'mLayoutSearch'", LinearLayout.class);
        searchClickListener = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap does not call
        // onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
        // layout_line is taken without a type check, since the field is a plain View.
        target.mLayoutLine = Utils.findRequiredView(source, R.id.layout_line, "field 'mLayoutLine'");
        target.mLayoutReminder = Utils.findRequiredViewAsType(source, R.id.layout_reminder, "field 'mLayoutReminder'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedFragment target = this.target;
        // The first unbind nulls target, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mLayoutSearch = null;
        target.mAppBar = null;
        target.mLayoutLine = null;
        target.mLayoutReminder = null;

        // Removing the listener stops the search box from calling back into the fragment after
        // unbinding.
        searchClickListener.setOnClickListener(null);
        searchClickListener = null;
    }
}
