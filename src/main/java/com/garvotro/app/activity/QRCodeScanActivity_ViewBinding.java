/*
 * Binds the scan screen's surface view and back button from a layout root onto a
 * QRCodeScanActivity, and clears both fields again on unbind.
 */
package com.garvotro.app.activity;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class QRCodeScanActivity_ViewBinding<T extends QRCodeScanActivity> implements Unbinder {
  protected T target;

  public QRCodeScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sv_scan, "field 'mSurfaceView'", SurfaceView.class);
    target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mBtnBack = null;
  }
}
