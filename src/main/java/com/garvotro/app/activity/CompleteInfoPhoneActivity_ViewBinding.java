/*
 * Binds CompleteInfoPhoneActivity's annotated fields to views under a root view and routes clicks
 * on the send and register buttons to the activity's onClick. The constructor looks up each
 * required view by id and casts it to the field's type. It keeps the two clickable views so that
 * unbind can detach their listeners. unbind nulls the activity's fields and clears those
 * listeners, and it may run only once.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class CompleteInfoPhoneActivity_ViewBinding implements Unbinder {
  private CompleteInfoPhoneActivity target;

  private View sendButtonView;

  private View registerButtonView;

  @UiThread
  public CompleteInfoPhoneActivity_ViewBinding(CompleteInfoPhoneActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInfoPhoneActivity_ViewBinding(final CompleteInfoPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The send button is both a field and a click target, so it is found once, cast, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    sendButtonView = view;
    // A DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEditTextName'", EditText.class);
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEditTextPhone'", EditText.class);
    target.mEditTextCaptcha = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEditTextCaptcha'", EditText.class);
    target.mInputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'mInputName'", TextInputLayout.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", TextInputLayout.class);
    target.mInputCaptcha = Utils.findRequiredViewAsType(source, R.id.input_captcha, "field 'mInputCaptcha'", TextInputLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The register button has no field; it is kept only in registerButtonView so that unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    registerButtonView = view;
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
    CompleteInfoPhoneActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBtnSend = null;
    target.mEditTextName = null;
    target.mEditTextPhone = null;
    target.mEditTextCaptcha = null;
    target.mInputName = null;
    target.mInputPhone = null;
    target.mInputCaptcha = null;
    target.mProgressBar = null;

    // Removing the listeners drops their references to the activity.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
