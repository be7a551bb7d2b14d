/*
 * Binds PhoneCheckerDialogFragment's seven views by id and sends clicks on the register and resend
 * buttons to the fragment's onClick, which branches on the view id. Required lookups throw if the
 * layout lacks an id, so the fragment's layout and these ids must stay in step. unbind clears the
 * target first, so calling it twice throws IllegalStateException; it then nulls every field and
 * removes both listeners.
 */
package com.garvotro.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class PhoneCheckerDialogFragment_ViewBinding implements Unbinder {
  private PhoneCheckerDialogFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still reach the buttons after those fields
   * are set to null.
   */
  private View viewRegister;

  private View viewResend;

  @UiThread
  public PhoneCheckerDialogFragment_ViewBinding(final PhoneCheckerDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEditTextPhone'", EditText.class);
    target.mEditTextPhoneCheck = Utils.findRequiredViewAsType(source, R.id.et_phone_check, "field 'mEditTextPhoneCheck'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mButtonRegister' and method 'onClick'");
    target.mButtonRegister = Utils.castView(view, R.id.btn_register, "field 'mButtonRegister'", Button.class);
    viewRegister = view;
    // With the debouncing listener a rapid second tap is dropped, so one quick double tap on
    // register sends one request.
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
    // These three fields carry no click handlers; they are only looked up and cast.
    target.mInputCaptcha = Utils.findRequiredViewAsType(source, R.id.input_capture, "field 'mInputCaptcha'", TextInputLayout.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", TextInputLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCheckerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextPhone = null;
    target.mEditTextPhoneCheck = null;
    target.mButtonRegister = null;
    target.mButtonResend = null;
    target.mInputCaptcha = null;
    target.mInputPhone = null;
    target.mProgressBar = null;

    // Detaching the listeners means the button views no longer keep the fragment reachable through
    // the anonymous listeners.
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewResend.setOnClickListener(null);
    viewResend = null;
  }
}
