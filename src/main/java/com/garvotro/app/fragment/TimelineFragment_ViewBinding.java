/*
 * Looks up the timeline fragment's required views by id in its inflated layout and assigns them to
 * its public fields, then clears those fields again on unbind.
 */
package com.garvotro.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.view.AnimateFloatActionButton;
import com.garvotro.app.widget.LoadMoreListView;

public class TimelineFragment_ViewBinding<T extends TimelineFragment> implements Unbinder {
  protected T target;

  public TimelineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view has a
    // different type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mErrorLayout'", ViewStub.class);
    target.mTimelineListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mTimelineListView'", LoadMoreListView.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.iv_empty, "field 'mEmptyView'");
    target.mFABtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFABtn'", AnimateFloatActionButton.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.layout_list_content, "field 'mContentLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the old view tree. reloadButton is not
    // among them because onInflate sets it.
    target.mSwipeRefreshLayout = null;
    target.mErrorLayout = null;
    target.mTimelineListView = null;
    target.mLoadingProgressBar = null;
    target.mEmptyView = null;
    target.mFABtn = null;
    target.mContentLayout = null;

    this.target = null;
  }
}
