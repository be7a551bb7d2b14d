/*
 * Binds LiveDiscussFragment's views from its inflated layout and routes taps on the join view to
 * the fragment's onClick. The constructor fills each field by id, and unbind clears the fields and
 * the click listener again. unbind may run only once.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class LiveDiscussFragment_ViewBinding implements Unbinder {
  private LiveDiscussFragment target;

  private View joinDiscussView;

  @UiThread
  public LiveDiscussFragment_ViewBinding(final LiveDiscussFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.mDiscussListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mDiscussListView'", ScalableRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_join_discuss, "field 'mJoinDiscuss' and method 'onClick'");
    target.mJoinDiscuss = view;
    // A separate reference to the join view is kept so unbind can remove its listener after the
    // fragment's fields are nulled.
    joinDiscussView = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDiscussFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiscussListView = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
    target.mJoinDiscuss = null;
    target.mEmpty = null;

    joinDiscussView.setOnClickListener(null);
    joinDiscussView = null;
  }
}
