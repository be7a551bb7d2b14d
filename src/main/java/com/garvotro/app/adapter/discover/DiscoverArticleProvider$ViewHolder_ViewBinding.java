/*
 * Finds the article section's nested RecyclerView and "view all" view by id, and clears both on
 * unbind, which must not be called twice.
 */
package com.garvotro.app.adapter.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class DiscoverArticleProvider$ViewHolder_ViewBinding implements Unbinder {

  private DiscoverArticleProvider.ViewHolder target;

  @UiThread
  public DiscoverArticleProvider$ViewHolder_ViewBinding(DiscoverArticleProvider.ViewHolder target, View source) {
    this.target = target;
    // This throws at bind time if recycler_view is absent or is the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Any view type works for tv_all, since only a View is required.
    target.mViewAll = Utils.findRequiredView(source, R.id.tv_all, "field 'mViewAll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverArticleProvider.ViewHolder target = this.target;
    // Because target is already null after the first unbind, a repeat call throws.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewAll = null;
  }
}
