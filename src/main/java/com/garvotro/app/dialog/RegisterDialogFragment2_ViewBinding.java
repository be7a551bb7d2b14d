/*
 * Connects RegisterDialogFragment2's annotated fields to views found in its inflated layout and
 * routes taps on the register, login and close buttons to its onClick. The constructor does every
 * lookup at once. unbind undoes this by nulling the fields and removing the click listeners, and
 * it may be called only once.
 */
package com.garvotro.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class RegisterDialogFragment2_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private RegisterDialogFragment2 target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View viewRegister;

  private View viewLogin;

  private View viewClose;

  @UiThread
  public RegisterDialogFragment2_ViewBinding(final RegisterDialogFragment2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the layout lacks the
    // id or holds a view of another type, so a layout change fails at bind time rather than at
    // first use.
    target.mEditTextMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'mEditTextMail'", EditText.class);
    target.mEditTextUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEditTextUserName'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditTextPassword'", EditText.class);
    target.mInputLayoutMail = Utils.findRequiredViewAsType(source, R.id.input_mail, "field 'mInputLayoutMail'", TextInputLayout.class);
    target.mInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputLayoutPassword'", TextInputLayout.class);
    target.mInputLayoutUsername = Utils.findRequiredViewAsType(source, R.id.input_username, "field 'mInputLayoutUsername'", TextInputLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    viewRegister = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap on register does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterDialogFragment2 target = this.target;
    // A second unbind fails with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextMail = null;
    target.mEditTextUserName = null;
    target.mEditTextPassword = null;
    target.mInputLayoutMail = null;
    target.mInputLayoutPassword = null;
    target.mInputLayoutUsername = null;
    target.mProgressBar = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
