/*
 * Binds the five view fields of VerifyPhoneDialogFragment from its inflated layout. Clicks on both
 * the submit and resend buttons go to the fragment's single onClick, which tells them apart by id.
 * Each listener is a DebouncingOnClickListener, so closely repeated taps can be dropped before
 * they reach the fragment. The two button views are kept in their own fields so unbind can remove
 * their listeners after clearing the fragment's fields; unbind works once and throws on a second
 * call.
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

public class VerifyPhoneDialogFragment_ViewBinding implements Unbinder {
  private VerifyPhoneDialogFragment target;

  private View viewSubmit;

  private View viewResend;

  @UiThread
  public VerifyPhoneDialogFragment_ViewBinding(final VerifyPhoneDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing, or, for the typed ones, if the view has the wrong
    // class.
    target.mEditTextCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEditTextCaptcha'", EditText.class);
    target.mInputCaptcha = Utils.findRequiredViewAsType(source, R.id.input_captcha, "field 'mInputCaptcha'", TextInputLayout.class);
    // No cast is needed, because mViewCaptcha is declared as a plain View.
    target.mViewCaptcha = Utils.findRequiredView(source, R.id.layout_captcha, "field 'mViewCaptcha'");
    // The button is looked up once and used for both the field and the listener; castView throws
    // if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit' and method 'onClick'");
    target.mButtonSubmit = Utils.castView(view, R.id.btn_submit, "field 'mButtonSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Follows the same steps as submit, so both buttons end up calling the same onClick.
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
    VerifyPhoneDialogFragment target = this.target;
    // Calling unbind twice fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextCaptcha = null;
    target.mInputCaptcha = null;
    target.mViewCaptcha = null;
    target.mButtonSubmit = null;
    target.mButtonResend = null;

    // The listeners are removed after the fields are cleared, so the held buttons stop calling the
    // fragment.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewResend.setOnClickListener(null);
    viewResend = null;
  }
}
