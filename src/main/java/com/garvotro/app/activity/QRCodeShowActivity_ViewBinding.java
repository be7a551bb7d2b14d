/*
 * Looks up the toolbar, QR image, container, avatar and name views in the given root and assigns
 * them to a QRCodeShowActivity's bound fields; unbind nulls all five.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class QRCodeShowActivity_ViewBinding<T extends QRCodeShowActivity> implements Unbinder {
  protected T target;

  public QRCodeShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so the layout must contain all five.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageViewQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mImageViewQRCode'", ImageView.class);
    target.mLayoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mLayoutContainer'");
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target is cleared before the fields, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImageViewQRCode = null;
    target.mLayoutContainer = null;
    target.mImageViewAvatar = null;
    target.mTextViewNickname = null;
  }
}
