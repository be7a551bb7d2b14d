/*
 * Looks up the toolbar, pager and tab strip in a BindActivity's view tree and stores them in its
 * fields; unbind nulls those fields again.
 */
package com.garvotro.app.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class BindActivity_ViewBinding<T extends BindActivity> implements Unbinder {
  protected T target;

  public BindActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call finds null and throws;
    // each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPager = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
