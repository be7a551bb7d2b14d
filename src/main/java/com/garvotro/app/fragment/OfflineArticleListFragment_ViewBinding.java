/*
 * Looks up OfflineArticleListFragment's RecyclerView by id in the root view and fails if it is
 * absent or of another type. unbind nulls it and clears the target.
 */
package com.garvotro.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class OfflineArticleListFragment_ViewBinding<T extends OfflineArticleListFragment> implements Unbinder {
  protected T target;

  public OfflineArticleListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeated unbinding throws, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
