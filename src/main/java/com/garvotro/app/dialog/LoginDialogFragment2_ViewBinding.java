/*
 * Binds LoginDialogFragment2's views and clicks to an inflated layout. The constructor looks up
 * five views by id and stores them in the fragment's fields, then gives each of nine buttons a
 * DebouncingOnClickListener that forwards to target.onClick, where the id is switched on. Each
 * button is kept here only so that unbind can remove its listener. unbind clears the fragment's
 * fields and every listener, and may run only once per binding.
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

public class LoginDialogFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private LoginDialogFragment2 target;

  /**
   * These button references exist only so unbind can remove their listeners and drop the views.
   */
  private View loginView;

  private View registerView;

  private View forgotView;

  private View closeView;

  private View wechatView;

  private View weiboView;

  private View qqView;

  private View githubView;

  private View googleView;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source or has the
   * wrong type. The quoted description names the field or method in that error.
   */
  @UiThread
  public LoginDialogFragment2_ViewBinding(final LoginDialogFragment2 target, View source) {
    this.target = target;

    View view;
    target.mEditTextMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'mEditTextMail'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditTextPassword'", EditText.class);
    target.mInputLayoutMail = Utils.findRequiredViewAsType(source, R.id.input_mail, "field 'mInputLayoutMail'", TextInputLayout.class);
    target.mInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputLayoutPassword'", TextInputLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // All nine buttons forward to the same onClick; the debouncing listener drops a click that
    // arrives before the previous one has been handled, so a double tap cannot start two logins.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot, "method 'onClick'");
    forgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weibo, "method 'onClick'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_github, "method 'onClick'");
    githubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "method 'onClick'");
    googleView = view;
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
    LoginDialogFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // target is cleared before the views are released, so a repeated call fails at the check
    // above.
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after its layout is gone.
    target.mEditTextMail = null;
    target.mEditTextPassword = null;
    target.mInputLayoutMail = null;
    target.mInputLayoutPassword = null;
    target.mProgressBar = null;

    // Each listener is removed before its view reference is dropped, so no button can still call
    // the fragment after unbind.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgotView.setOnClickListener(null);
    forgotView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    githubView.setOnClickListener(null);
    githubView = null;
    googleView.setOnClickListener(null);
    googleView = null;
  }
}
