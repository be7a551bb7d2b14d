/*
 * Connects a CityViewProvider.ViewHolder to its layout. The constructor looks up the row's text
 * view and check mark and stores them in mTextView and mViewCheck, and unbind clears both fields.
 */
package com.garvotro.app.adapter.provider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class CityViewProvider$ViewHolder_ViewBinding implements Unbinder {
  private CityViewProvider.ViewHolder target;

  @UiThread
  public CityViewProvider$ViewHolder_ViewBinding(CityViewProvider.ViewHolder target, View source) {
    this.target = target;

    // Throws if R.id.tv_item is missing or is not a TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTextView'", TextView.class);
    // The check mark is kept as a plain View, so any view class fits; only its visibility is set.
    target.mViewCheck = Utils.findRequiredView(source, R.id.iv_check, "field 'mViewCheck'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CityViewProvider.ViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mViewCheck = null;
  }
}
