/*
 * Looks up the phone dialog's seven views by id, assigns them to ModifyPhoneDialogFragment's
 * fields, and sends submit and resend clicks to the fragment's single onClick, which tells them
 * apart by view id. Each lookup is required, so the layout must contain every id or construction
 * throws. unbind nulls the target reference before anything else, which makes a second unbind
 * throw IllegalStateException; it then clears the fields and listeners.
 */
package com.garvotro.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ModifyPhoneDialogFragment_ViewBinding implements Unbinder {
  private ModifyPhoneDialogFragment target;

  /**
   * The submit and resend views are kept here so unbind can remove their listeners even after the
   * fragment's button fields are nulled.
   */
  private View viewSubmit;

  private View viewResend;

  @UiThread
  public ModifyPhoneDialogFragment_ViewBinding(final ModifyPhoneDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEditTextPhone'", EditText.class);
    target.mEditTextCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEditTextCaptcha'", EditText.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", TextInputLayout.class);
    target.mInputCaptcha = Utils.findRequiredViewAsType(source, R.id.input_captcha, "field 'mInputCaptcha'", TextInputLayout.class);
    // Found as a plain View because the fragment only toggles its visibility.
    target.mViewCaptcha = Utils.findRequiredView(source, R.id.layout_captcha, "field 'mViewCaptcha'");
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit' and method 'onClick'");
    target.mButtonSubmit = Utils.castView(view, R.id.btn_submit, "field 'mButtonSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing wrapper ignores a click that follows another too closely, so one quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Resend shares the same onClick as submit; the fragment branches on R.id.btn_resend.
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'mButtonResend' and method 'onClick'");
    target.mButtonResend = Utils.castView(view, R.id.btn_resend, "field 'mButtonResend'", Button.class);
    viewResend = view;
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
    ModifyPhoneDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextPhone = null;
    target.mEditTextCaptcha = null;
    target.mInputPhone = null;
    target.mInputCaptcha = null;
    target.mViewCaptcha = null;
    target.mButtonSubmit = null;
    target.mButtonResend = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which hold the
    // fragment.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewResend.setOnClickListener(null);
    viewResend = null;
  }
}
