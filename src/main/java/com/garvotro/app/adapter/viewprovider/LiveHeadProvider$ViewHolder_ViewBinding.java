/*
 * Connects LiveHeadProvider's ViewHolder to its layout. The constructor finds the RecyclerView
 * with id recycler_view, stores it on the holder, and fails if it is missing. unbind clears that
 * field and the stored target, and a second unbind throws IllegalStateException.
 */
package com.garvotro.app.adapter.viewprovider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class LiveHeadProvider$ViewHolder_ViewBinding implements Unbinder {
  private LiveHeadProvider.ViewHolder target;

  @UiThread
  public LiveHeadProvider$ViewHolder_ViewBinding(LiveHeadProvider.ViewHolder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHeadProvider.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
