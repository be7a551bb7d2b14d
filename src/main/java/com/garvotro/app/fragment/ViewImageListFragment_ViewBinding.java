/*
 * Binds five views of ViewImageListFragment by ID (close button, photo view, progress bar, pager
 * and counter text) and nulls them on unbind. Each lookup fails when its view is absent, and the
 * typed lookups also fail on a wrong type, so the layout must hold all five.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

import uk.co.senab.photoview.PhotoView;

public class ViewImageListFragment_ViewBinding implements Unbinder {
  private ViewImageListFragment target;

  @UiThread
  public ViewImageListFragment_ViewBinding(ViewImageListFragment target, View source) {
    this.target = target;

    target.mCloseView = Utils.findRequiredView(source, R.id.btn_close, "field 'mCloseView'");
    target.mContentImageView = Utils.findRequiredViewAsType(source, R.id.drawee_content, "field 'mContentImageView'", PhotoView.class);
    target.mLoadingProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mLoadingProgressbar'", ProgressBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTextViewNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTextViewNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewImageListFragment target = this.target;
    // Reading and clearing target first means a second unbind throws here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseView = null;
    target.mContentImageView = null;
    target.mLoadingProgressbar = null;
    target.mViewPager = null;
    target.mTextViewNum = null;
  }
}
