/*
 * Connects RegisterWelcomeFragment1's image and description fields to views found in the supplied
 * root view. unbind clears both fields and the target reference. A second call to unbind throws.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class RegisterWelcomeFragment1_ViewBinding implements Unbinder {
  private RegisterWelcomeFragment1 target;

  @UiThread
  public RegisterWelcomeFragment1_ViewBinding(RegisterWelcomeFragment1 target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView; the quoted field name goes into
    // that exception message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_welcome1, "field 'mImageView'", ImageView.class);
    target.mEditTextDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEditTextDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterWelcomeFragment1 target = this.target;
    // Prevents clearing twice; the target is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mEditTextDesc = null;
  }
}
