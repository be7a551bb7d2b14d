/*
 * Looks up the phone and captcha inputs, their wrapping layouts, the captcha container and the
 * submit and resend buttons in an ActivePhoneDialogFragment's view, stores them in its fields, and
 * routes clicks on both buttons to the fragment's single onClick. The constructor must run on the
 * UI thread after the layout is inflated. unbind reverses it by clearing the fields and detaching
 * the listeners, so the view tree no longer reaches the fragment.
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

public class ActivePhoneDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ActivePhoneDialogFragment target;

  /**
   * Kept only so unbind can remove the listener attached below, as is viewResend.
   */
  private View viewSubmit;

  private View viewResend;

  @UiThread
  public ActivePhoneDialogFragment_ViewBinding(final ActivePhoneDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEditTextPhone'", EditText.class);
    target.mEditTextCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEditTextCaptcha'", EditText.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", TextInputLayout.class);
    target.mInputCaptcha = Utils.findRequiredViewAsType(source, R.id.input_captcha, "field 'mInputCaptcha'", TextInputLayout.class);
    target.mViewCaptcha = Utils.findRequiredView(source, R.id.layout_captcha, "field 'mViewCaptcha'");
    // The button is looked up once as a plain View so the same reference can be cast into the
    // field, saved for unbind and given a listener. A missing id throws with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit' and method 'onClick'");
    target.mButtonSubmit = Utils.castView(view, R.id.btn_submit, "field 'mButtonSubmit'", Button.class);
    viewSubmit = view;
    // Both buttons call the same target.onClick, so the fragment must tell them apart by view id.
    // The debouncing listener ignores repeated taps in quick succession.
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
    ActivePhoneDialogFragment target = this.target;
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
