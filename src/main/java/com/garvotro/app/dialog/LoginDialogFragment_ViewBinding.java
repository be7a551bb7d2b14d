/*
 * Fills LoginDialogFragment's two text fields, two input layouts and progress bar from the given
 * view. It attaches debounced click listeners to the login, social login, register and icon views,
 * and all of them call the fragment's onClick. unbind nulls those fields, removes the four
 * listeners and clears target, after which another unbind throws.
 */
package com.garvotro.app.dialog;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class LoginDialogFragment_ViewBinding<T extends LoginDialogFragment> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are held here because the fragment has no fields for them, and unbind
   * needs them to remove the listeners.
   */
  private View loginView;

  private View snsLoginView;

  private View registerView;

  private View iconView;

  public LoginDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Typed lookups throw when an id is missing or when its view has another class.
    target.mEditTextMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'mEditTextMail'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditTextPassword'", EditText.class);
    target.mInputLayoutMail = Utils.findRequiredViewAsType(source, R.id.input_mail, "field 'mInputLayoutMail'", TextInputLayout.class);
    target.mInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputLayoutPassword'", TextInputLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // No cast is made because only the view is needed; the fragment tells these clicks apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sns_login, "method 'onClick'");
    snsLoginView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'onClick'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditTextMail = null;
    target.mEditTextPassword = null;
    target.mInputLayoutMail = null;
    target.mInputLayoutPassword = null;
    target.mProgressBar = null;

    // Detaching the listeners stops the views from calling into the fragment after unbind.
    loginView.setOnClickListener(null);
    loginView = null;
    snsLoginView.setOnClickListener(null);
    snsLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    iconView.setOnClickListener(null);
    iconView = null;

    this.target = null;
  }
}
