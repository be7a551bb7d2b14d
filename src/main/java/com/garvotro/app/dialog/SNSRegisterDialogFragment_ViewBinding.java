/*
 * Binds the fragment's mail field, name field and register button from an inflated view, and
 * routes clicks on that button to target.register(). The constructor does all binding at once, and
 * unbind() then clears the same three fields and the click listener, so the two must stay in step
 * when a binding is added or removed.
 */
package com.garvotro.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ClearableEditText;

public class SNSRegisterDialogFragment_ViewBinding implements Unbinder {
  private SNSRegisterDialogFragment target;

  /**
   * Kept so unbind() can detach the click listener from the same view it was set on.
   */
  private View viewRegister;

  @UiThread
  public SNSRegisterDialogFragment_ViewBinding(final SNSRegisterDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mEditTextMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'mEditTextMail'", ClearableEditText.class);
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEditTextName'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mButtonRegister' and method 'register'");
    target.mButtonRegister = Utils.castView(view, R.id.btn_login, "field 'mButtonRegister'", Button.class);
    viewRegister = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so register() is not run twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SNSRegisterDialogFragment target = this.target;
    // unbind() may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextMail = null;
    target.mEditTextName = null;
    target.mButtonRegister = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
