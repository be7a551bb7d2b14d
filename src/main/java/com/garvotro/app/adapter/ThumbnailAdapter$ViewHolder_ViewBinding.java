/*
 * Connects a ThumbnailAdapter.ViewHolder to its layout. The constructor looks up the R.id.iv view
 * and stores it in mImageView, and unbind clears that field again.
 */
package com.garvotro.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ThumbnailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThumbnailAdapter.ViewHolder target;

  @UiThread
  public ThumbnailAdapter$ViewHolder_ViewBinding(ThumbnailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView, naming the field in the message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThumbnailAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
