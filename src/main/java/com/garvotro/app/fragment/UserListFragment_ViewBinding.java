/*
 * Binds the list, swipe layout and progress bar of a UserListFragment by id and type in its
 * constructor and nulls them in unbind. Unbind drops the target, so a second call throws.
 */
package com.garvotro.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class UserListFragment_ViewBinding<T extends UserListFragment> implements Unbinder {
  protected T target;

  public UserListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, with the field name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
