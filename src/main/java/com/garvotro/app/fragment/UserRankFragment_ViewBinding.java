/*
 * Looks up UserRankFragment's recycler view by ID when constructed, failing if it is missing or
 * not a ScalableRecyclerView, and nulls it on unbind. Because unbind clears the stored target
 * first, a repeated unbind throws.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class UserRankFragment_ViewBinding implements Unbinder {
  private UserRankFragment target;

  @UiThread
  public UserRankFragment_ViewBinding(UserRankFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
