/*
 * Fills each view field of an EventFragment with the view found by its id inside the given source
 * view, and clears them again on unbind. The constructor resolves seven views, the four typed ones
 * checked against their class, and a missing view stops binding with an error that names the
 * field. unbind nulls every field and the stored target, so it works once per binding.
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

public class EventFragment_ViewBinding<T extends EventFragment> implements Unbinder {
  /**
   * Held only between construction and unbind; null means the bindings are already cleared.
   */
  protected T target;

  public EventFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mLoadingProgressBar'", ContentLoadingProgressBar.class);
    // Uses the platform list id rather than an app id, so the layout must give the list that id.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", LoadMoreListView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mErrorView'", ViewStub.class);
    target.mEmptyTextView = Utils.findRequiredView(source, R.id.iv_empty, "field 'mEmptyTextView'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.layout_list_content, "field 'mContentLayout'");
    target.mFABtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFABtn'", AnimateFloatActionButton.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingProgressBar = null;
    target.mListView = null;
    target.mErrorView = null;
    target.mEmptyTextView = null;
    target.mContentLayout = null;
    target.mFABtn = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
