/*
 * Assigns the mail and phone option text views of a ForgotPasswordChoiceDialogFragment's view to
 * its fields. It sends their clicks to the fragment's onClick through debouncing listeners. unbind
 * clears both fields and both listeners, and a second call throws IllegalStateException.
 */
package com.garvotro.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ForgotPasswordChoiceDialogFragment_ViewBinding implements Unbinder {
  private ForgotPasswordChoiceDialogFragment target;

  private View viewResetByMail;

  private View viewResetByPhone;

  @UiThread
  public ForgotPasswordChoiceDialogFragment_ViewBinding(
      final ForgotPasswordChoiceDialogFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. A missing tv_reset_by_mail throws
    // with this description, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_reset_by_mail, "field 'mTextViewMail' and method 'onClick'");
    target.mTextViewMail = Utils.castView(view, R.id.tv_reset_by_mail, "field 'mTextViewMail'", TextView.class);
    viewResetByMail = view;
    // The listener calls the final target captured by the constructor, not the field. Clearing the
    // field does not stop it, so unbind removes the listener explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_by_phone, "field 'mTextViewPhone' and method 'onClick'");
    target.mTextViewPhone = Utils.castView(view, R.id.tv_reset_by_phone, "field 'mTextViewPhone'", TextView.class);
    viewResetByPhone = view;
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
    ForgotPasswordChoiceDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewMail = null;
    target.mTextViewPhone = null;

    viewResetByMail.setOnClickListener(null);
    viewResetByMail = null;
    viewResetByPhone.setOnClickListener(null);
    viewResetByPhone = null;
  }
}
