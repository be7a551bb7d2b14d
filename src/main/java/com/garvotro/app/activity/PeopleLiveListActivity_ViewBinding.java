/*
 * Fills PeopleLiveListActivity's mToolbar, mCollapsingToolbarLayout, mViewPager, mTabLayout fields
 * from the view tree, and nulls them again in unbind.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class PeopleLiveListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private PeopleLiveListActivity target;

    @UiThread
    public PeopleLiveListActivity_ViewBinding(PeopleLiveListActivity target) {
        // Binds against the window's decor view, so the ids are looked up across the whole
        // activity layout. The content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PeopleLiveListActivity_ViewBinding(PeopleLiveListActivity target, View source) {
        this.target = target;

        // Each lookup is required and checked against the given type. The quoted field name
        // appears in the error raised when a view is missing or has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PeopleLiveListActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, which makes this instance unbindable only once.
        this.target = null;

        // The activity's view fields are reset so it no longer refers to the bound views.
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
