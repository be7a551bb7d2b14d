/*
 * Looks up the two password inputs, their wrapping layouts, the progress bar and the submit button
 * in a ChangePasswordDialogFragment's view and assigns them to its fields. It then routes submit
 * clicks to the fragment's onClick. unbind nulls every assigned field and removes the submit
 * listener, and it may be called only once.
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

public class ChangePasswordDialogFragment_ViewBinding implements Unbinder {
  private ChangePasswordDialogFragment target;

  /**
   * Held separately so unbind can remove the listener even though the fragment's own mButtonSubmit
   * field is cleared first.
   */
  private View viewSubmit;

  @UiThread
  public ChangePasswordDialogFragment_ViewBinding(final ChangePasswordDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is missing or the view has another
    // type, so the fragment never gets a wrongly typed field.
    target.mInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputLayoutPassword'", TextInputLayout.class);
    target.mInputLayoutPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.input_password_confirm, "field 'mInputLayoutPasswordConfirm'", TextInputLayout.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditTextPassword'", EditText.class);
    target.mEditTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEditTextConfirmPassword'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit' and method 'onClick'");
    target.mButtonSubmit = Utils.castView(view, R.id.btn_submit, "field 'mButtonSubmit'", Button.class);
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
    // The target is copied to a local and the field cleared first. A repeat call then fails the
    // null check, while the rest of this call can still reach the fragment.
    ChangePasswordDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputLayoutPassword = null;
    target.mInputLayoutPasswordConfirm = null;
    target.mEditTextPassword = null;
    target.mEditTextConfirmPassword = null;
    target.mProgressBar = null;
    target.mButtonSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
