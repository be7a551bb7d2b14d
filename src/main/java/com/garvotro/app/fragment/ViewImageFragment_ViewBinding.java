/*
 * Binds ViewImageFragment's close button, photo view and progress bar from the inflated layout by
 * ID, in that order, and releases them on unbind. Each lookup fails when its view is absent, and
 * the two typed lookups also fail on a wrong type. unbind nulls the stored target first, so
 * calling it twice throws.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

import uk.co.senab.photoview.PhotoView;

public class ViewImageFragment_ViewBinding implements Unbinder {
  private ViewImageFragment target;

  @UiThread
  public ViewImageFragment_ViewBinding(ViewImageFragment target, View source) {
    this.target = target;

    target.mCloseView = Utils.findRequiredView(source, R.id.btn_close, "field 'mCloseView'");
    target.mContentImageView = Utils.findRequiredViewAsType(source, R.id.drawee_content, "field 'mContentImageView'", PhotoView.class);
    target.mLoadingProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mLoadingProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseView = null;
    target.mContentImageView = null;
    target.mLoadingProgressbar = null;
  }
}
