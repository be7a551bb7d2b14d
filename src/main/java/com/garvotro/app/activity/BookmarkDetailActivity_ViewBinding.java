/*
 * Binds BookmarkDetailActivity's toolbar, app bar, scalable recycler view and swipe-refresh layout
 * from a root view, and nulls them on unbind. The one-argument constructor uses the activity's
 * window decor view as the root. A missing or wrongly typed view throws with the field name. A
 * second unbind throws because the target has already been cleared.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class BookmarkDetailActivity_ViewBinding implements Unbinder {
  private BookmarkDetailActivity mTarget;

  @UiThread
  public BookmarkDetailActivity_ViewBinding(BookmarkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookmarkDetailActivity_ViewBinding(BookmarkDetailActivity target, View source) {
    this.mTarget = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkDetailActivity target = this.mTarget;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
