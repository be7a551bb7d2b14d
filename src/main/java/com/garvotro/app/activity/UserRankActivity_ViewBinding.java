/*
 * Looks up UserRankActivity's toolbar, collapsing toolbar, tab layout and pager by id and stores
 * them in its fields, then clears them on unbind. Once unbound, the binding has no target, and
 * calling unbind again throws.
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

public class UserRankActivity_ViewBinding implements Unbinder {
  private UserRankActivity target;

  @UiThread
  public UserRankActivity_ViewBinding(UserRankActivity target) {
    // The window's decor view is used as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRankActivity_ViewBinding(UserRankActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different class, naming the
    // field in the error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankActivity target = this.target;
    // Because target is cleared just below, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds references to the bound views.
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
