/*
 * Binds ResetPasswordDialogFragment's captcha image, mail field and captcha field to its layout
 * and sends taps on the image and the submit button to its onClick. unbind reverses this once,
 * nulling the fields and listeners, and throws if called again.
 */
package com.garvotro.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ResetPasswordDialogFragment_ViewBinding implements Unbinder {
  private ResetPasswordDialogFragment target;

  private View viewCaptcha;

  private View viewSubmit;

  @UiThread
  public ResetPasswordDialogFragment_ViewBinding(final ResetPasswordDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The captcha image is also clickable: a tap reaches onClick, which loads a new captcha.
    view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'mImageViewCaptcha' and method 'onClick'");
    target.mImageViewCaptcha = Utils.castView(view, R.id.iv_captcha, "field 'mImageViewCaptcha'", ImageView.class);
    viewCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A missing id or a wrong view type makes these lookups throw at bind time, naming the field.
    target.mEditTextMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'mEditTextMail'", EditText.class);
    target.mEditTextCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEditTextCaptcha'", EditText.class);
    target.mInputMail = Utils.findRequiredViewAsType(source, R.id.input_mail, "field 'mInputMail'", TextInputLayout.class);
    target.mInputCaptcha = Utils.findRequiredViewAsType(source, R.id.input_captcha, "field 'mInputCaptcha'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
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
    ResetPasswordDialogFragment target = this.target;
    // A null target means unbind already ran; a repeat call is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewCaptcha = null;
    target.mEditTextMail = null;
    target.mEditTextCaptcha = null;
    target.mInputMail = null;
    target.mInputCaptcha = null;

    // Removing the listeners drops the references from the views back to the fragment.
    viewCaptcha.setOnClickListener(null);
    viewCaptcha = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
