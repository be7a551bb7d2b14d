/*
 * Assigns the toolbar, pager and tab layout found by id in the source view to a
 * TagManageActivity's fields. Each lookup fails when its id is absent or has another type. unbind
 * nulls the three fields and the target, so calling it twice throws IllegalStateException.
 */
package com.garvotro.app.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TagManageActivity_ViewBinding<T extends TagManageActivity> implements Unbinder {
  protected T target;

  public TagManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
