/*
 * Connects SystemShareViewProvider's ViewHolder to its row layout. The constructor looks up the
 * avatar ImageView and title TextView by id and fails if either is absent. unbind nulls both
 * fields and the stored target, so calling unbind twice throws IllegalStateException.
 */
package com.garvotro.app.adapter.viewprovider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SystemShareViewProvider$ViewHolder_ViewBinding implements Unbinder {
  private SystemShareViewProvider.ViewHolder target;

  @UiThread
  public SystemShareViewProvider$ViewHolder_ViewBinding(SystemShareViewProvider.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageView'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemShareViewProvider.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextViewTitle = null;
  }
}
