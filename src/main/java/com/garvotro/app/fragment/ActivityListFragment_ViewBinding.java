/*
 * Fills ActivityListFragment's five view fields from an inflated layout and sets them back to null
 * on unbind. Each lookup is required, so a layout without one of these ids fails at binding time,
 * and the quoted field name is the label used for that failure.
 */
package com.garvotro.app.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.view.AnimateFloatActionButton;
import com.garvotro.app.widget.LoadMoreListView;

public class ActivityListFragment_ViewBinding<T extends ActivityListFragment> implements Unbinder {
  protected T target;

  public ActivityListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The typed lookup also checks that the view found is of the expected class before it is
    // assigned.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", LoadMoreListView.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mLoadingProgressBar'", ContentLoadingProgressBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mErrorView'", ViewStub.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mFABtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFABtn'", AnimateFloatActionButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works only once. It clears the fields and the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mLoadingProgressBar = null;
    target.mErrorView = null;
    target.mSwipeRefreshLayout = null;
    target.mFABtn = null;

    this.target = null;
  }
}
