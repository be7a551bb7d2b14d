/*
 * Fills the fragment's recycler view and progress bar from the layout, and nulls them when
 * unbinding. A missing or mistyped view fails at lookup. unbind clears target, so calling it twice
 * throws.
 */
package com.garvotro.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class HotTagFragment_ViewBinding<T extends HotTagFragment> implements Unbinder {
  protected T target;

  public HotTagFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
