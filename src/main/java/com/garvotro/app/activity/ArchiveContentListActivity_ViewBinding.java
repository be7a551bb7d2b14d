/*
 * Assigns an ArchiveContentListActivity's toolbar, recycler view, progress bar, swipe-refresh
 * layout and content view from a source view, then clears them on unbind. Each lookup requires the
 * view to exist; all but the content view must also have the named type, while mViewContent is
 * taken as a plain View. The target reference is nulled after the fields, so a second unbind call
 * finds it null and throws IllegalStateException.
 */
package com.garvotro.app.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class ArchiveContentListActivity_ViewBinding<T extends ArchiveContentListActivity> implements Unbinder {
  protected T target;

  public ArchiveContentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mViewContent = Utils.findRequiredView(source, R.id.content, "field 'mViewContent'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mLoadingProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.mViewContent = null;

    this.target = null;
  }
}
