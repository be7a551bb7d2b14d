/*
 * Fills the fragment's recycler view and swipe layout from the inflated layout, and clears both
 * fields on unbind. Lookups fail if an id is missing or has another view type. unbind works once;
 * after that, target is null and a repeat call throws.
 */
package com.garvotro.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class FollowingTagManageFragment_ViewBinding<T extends FollowingTagManageFragment> implements Unbinder {
  protected T target;

  public FollowingTagManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
