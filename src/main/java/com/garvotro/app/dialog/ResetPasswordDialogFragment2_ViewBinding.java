/*
 * Fills ResetPasswordDialogFragment2's view fields from its layout and forwards taps on submit and
 * resend to its onClick. Both button views are also kept here, so unbind can null the target's
 * fields and detach the listeners. unbind works once and throws on a second call.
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

public class ResetPasswordDialogFragment2_ViewBinding implements Unbinder {
  private ResetPasswordDialogFragment2 target;

  /**
   * Kept so unbind can remove the listener, separately from the target's mButtonSubmit, which
   * unbind nulls.
   */
  private View viewSubmit;

  private View viewResend;

  @UiThread
  public ResetPasswordDialogFragment2_ViewBinding(final ResetPasswordDialogFragment2 target,
      View source) {
    this.target = target;

    View view;
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEditTextPhone'", EditText.class);
    target.mEditTextCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEditTextCaptcha'", EditText.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", TextInputLayout.class);
    target.mInputCaptcha = Utils.findRequiredViewAsType(source, R.id.input_captcha, "field 'mInputCaptcha'", TextInputLayout.class);
    // The captcha container is looked up as a plain View, since the fragment only toggles its
    // visibility.
    target.mViewCaptcha = Utils.findRequiredView(source, R.id.layout_captcha, "field 'mViewCaptcha'");
    // Submit is both a field and a click source: one lookup, then a checked cast that throws
    // IllegalStateException if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit' and method 'onClick'");
    target.mButtonSubmit = Utils.castView(view, R.id.btn_submit, "field 'mButtonSubmit'", Button.class);
    viewSubmit = view;
    // Debouncing stops a fast double tap from sending two codes or two verifications.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    ResetPasswordDialogFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextPhone = null;
    target.mEditTextCaptcha = null;
    target.mInputPhone = null;
    target.mInputCaptcha = null;
    target.mViewCaptcha = null;
    target.mButtonSubmit = null;
    target.mButtonResend = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewResend.setOnClickListener(null);
    viewResend = null;
  }
}
