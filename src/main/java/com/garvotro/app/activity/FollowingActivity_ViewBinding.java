/*
 * Fills FollowingActivity's toolbar, collapsing toolbar, pager and tab layout fields from the view
 * tree, and clears them again in unbind.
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

public class FollowingActivity_ViewBinding implements Unbinder {
    private FollowingActivity target;

    @UiThread
    public FollowingActivity_ViewBinding(FollowingActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowingActivity_ViewBinding(FollowingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in the message. All four views must therefore exist in the
        // layout.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils
                .findRequiredViewAsType(source, R.id.layout_collapsing_toolbar,
                        "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowingActivity target = this.target;
        // target becomes null on the first unbind, so this check rejects a second call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
