/*
 * Binds ArticleContainerFragment's four view fields and routes clicks on the toolbar, search
 * layout and tag-management icon to its onClick. The three clickable views are kept in fields so
 * that unbind can detach their listeners before the references are dropped.
 */
package com.garvotro.app.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ArticleContainerFragment_ViewBinding<T extends ArticleContainerFragment> implements Unbinder {
  protected T target;

  private View toolbarView;

  private View searchView;

  private View tagManagementView;

  public ArticleContainerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar' and method 'onClick'");
    // The toolbar is looked up once and cast, so the same view serves as both the mToolbar field
    // and a click source.
    target.mToolbar = Utils.castView(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    toolbarView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks and calls doClick for the rest.
    // The anonymous class captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    // mAppBar is a plain View, so no cast is needed.
    target.mAppBar = Utils.findRequiredView(source, R.id.appbar, "field 'mAppBar'");
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tag_management, "method 'onClick'");
    tagManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBar = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer keep the fragment reachable.
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    tagManagementView.setOnClickListener(null);
    tagManagementView = null;

    this.target = null;
  }
}
