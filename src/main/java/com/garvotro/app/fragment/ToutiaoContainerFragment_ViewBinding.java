/*
 * Looks up the container's toolbar, pager and tab layout by id in its inflated layout, assigns
 * them to the fragment's fields, and nulls them again on unbind.
 */
package com.garvotro.app.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ToutiaoContainerFragment_ViewBinding<T extends ToutiaoContainerFragment> implements Unbinder {
  protected T target;

  public ToutiaoContainerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the view is absent or of a
    // different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
