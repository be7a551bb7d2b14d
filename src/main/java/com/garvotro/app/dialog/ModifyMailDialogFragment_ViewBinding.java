/*
 * Wires the mail dialog's views into ModifyMailDialogFragment's fields and sends submit button
 * clicks to its onClick, then undoes both on unbind. The constructor needs the view hierarchy to
 * exist, because each required lookup throws if its id is missing. unbind clears the target first,
 * so a second call throws instead of clearing twice.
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

public class ModifyMailDialogFragment_ViewBinding implements Unbinder {
  private ModifyMailDialogFragment target;

  /**
   * Held so unbind can detach the click listener from the same view, even after the target's
   * button field has been cleared.
   */
  private View viewSubmit;

  @UiThread
  public ModifyMailDialogFragment_ViewBinding(final ModifyMailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEditTextMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'mEditTextMail'", EditText.class);
    target.mInputMail = Utils.findRequiredViewAsType(source, R.id.input_mail, "field 'mInputMail'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit' and method 'onClick'");
    target.mButtonSubmit = Utils.castView(view, R.id.btn_submit, "field 'mButtonSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing wrapper drops clicks that arrive in quick succession, so a double tap on
    // submit reaches onClick once.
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
    ModifyMailDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextMail = null;
    target.mInputMail = null;
    target.mButtonSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
