/*
 * Fills RegisterDialogFragment's three EditTexts and three TextInputLayouts from the inflated view
 * and routes clicks on its register button to onClick. The constructor looks up each field by id
 * with a type check and gives the button a DebouncingOnClickListener. unbind nulls those six
 * fields and the button listener. The fragment's click and error code reads these fields, so that
 * code needs a live binding.
 */
package com.garvotro.app.dialog;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class RegisterDialogFragment_ViewBinding<T extends RegisterDialogFragment>
    implements Unbinder {
  protected T target;

  private View view2131689698;

  public RegisterDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.mEditTextMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'mEditTextMail'", EditText.class);
    target.mEditTextUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEditTextUserName'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditTextPassword'", EditText.class);
    target.mInputLayoutMail = Utils.findRequiredViewAsType(source, R.id.input_mail, "field 'mInputLayoutMail'", TextInputLayout.class);
    target.mInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputLayoutPassword'", TextInputLayout.class);
    target.mInputLayoutUsername = Utils.findRequiredViewAsType(source, R.id.input_username, "field 'mInputLayoutUsername'", TextInputLayout.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view2131689698 = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, which limits
    // duplicate register requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy is null after an earlier unbind, which this check turns into an exception.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditTextMail = null;
    target.mEditTextUserName = null;
    target.mEditTextPassword = null;
    target.mInputLayoutMail = null;
    target.mInputLayoutPassword = null;
    target.mInputLayoutUsername = null;

    view2131689698.setOnClickListener(null);
    view2131689698 = null;

    // Cleared last; a null target marks the binding as released for the check above.
    this.target = null;
  }
}
