/*
 * Does the view binding for ModifyPasswordActivity: the constructor looks up the toolbar, the
 * three password fields, their three input layouts and the progress bar in the given view, checks
 * each type and stores each in the activity's matching field. No click listeners are set up here,
 * since the activity handles its actions through the options menu. unbind sets all eight fields to
 * null and may be called only once.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity activity) {
    // Uses the window's decor view as the root, so every id has to be in the activity's content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // Each lookup fails at once when its id is missing or its view is not of the expected type, so
    // the activity never gets a null or wrongly typed field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditTextPassword'", EditText.class);
    target.mEditTextNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEditTextNewPassword'", EditText.class);
    target.mEditTextNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_password_confirm, "field 'mEditTextNewPasswordConfirm'", EditText.class);
    target.mInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputLayoutPassword'", TextInputLayout.class);
    target.mInputLayoutNewPassword = Utils.findRequiredViewAsType(source, R.id.input_new_password, "field 'mInputLayoutNewPassword'", TextInputLayout.class);
    target.mInputLayoutNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.input_new_password_confirm, "field 'mInputLayoutNewPasswordConfirm'", TextInputLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEditTextPassword = null;
    target.mEditTextNewPassword = null;
    target.mEditTextNewPasswordConfirm = null;
    target.mInputLayoutPassword = null;
    target.mInputLayoutNewPassword = null;
    target.mInputLayoutNewPasswordConfirm = null;
    target.mProgressBar = null;
  }
}
