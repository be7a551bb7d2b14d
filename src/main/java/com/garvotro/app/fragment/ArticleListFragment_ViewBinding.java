/*
 * Links ArticleListFragment's five view fields to the views with the matching ids under a given
 * root, and clears them again on unbind. Each lookup is required, so a missing id or wrong view
 * type fails with a message naming the field. unbind works once; a second call throws
 * IllegalStateException because target is already cleared.
 */
package com.garvotro.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class ArticleListFragment_ViewBinding<T extends ArticleListFragment> implements Unbinder {
  protected T target;

  public ArticleListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mErrorView'", ViewStub.class);
    target.mArticleListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mArticleListView'", ScalableRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Bound as a plain View, since the fragment only changes its visibility.
    target.mContentLayout = Utils.findRequiredView(source, R.id.layout_list_content, "field 'mContentLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mErrorView = null;
    target.mArticleListView = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.mContentLayout = null;

    this.target = null;
  }
}
