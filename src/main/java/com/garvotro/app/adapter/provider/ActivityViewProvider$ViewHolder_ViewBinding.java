/*
 * Connects the three view fields of an activity row holder to the views with matching ids in the
 * inflated row, and releases them again on unbind.
 */
package com.garvotro.app.adapter.provider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ActivityViewProvider$ViewHolder_ViewBinding implements Unbinder {
  private ActivityViewProvider.ViewHolder target;

  @UiThread
  public ActivityViewProvider$ViewHolder_ViewBinding(ActivityViewProvider.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row has no view with this id or the view is of a different type;
    // the quoted field name goes into that error message.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTextViewData'", TextView.class);
    target.mImageViewBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mImageViewBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityViewProvider.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind call throws instead of
    // quietly running again.
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewData = null;
    target.mImageViewBanner = null;
  }
}
