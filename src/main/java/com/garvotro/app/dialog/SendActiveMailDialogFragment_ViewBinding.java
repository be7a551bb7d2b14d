/*
 * Connects SendActiveMailDialogFragment to its inflated layout. The constructor finds the three
 * required views by id, stores them in the fragment's fields, and routes clicks on the send button
 * to the fragment's onClick through a debouncing listener. unbind undoes this and may be called
 * only once.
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

public class SendActiveMailDialogFragment_ViewBinding implements Unbinder {
  private SendActiveMailDialogFragment target;

  private View viewSend;

  @UiThread
  public SendActiveMailDialogFragment_ViewBinding(final SendActiveMailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the quoted field in the message.
    target.mEditTextMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'mEditTextMail'", EditText.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_mail, "field 'mInputLayout'", TextInputLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    // The send button is kept here so that unbind can detach its listener later.
    viewSend = view;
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
    SendActiveMailDialogFragment target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextMail = null;
    target.mInputLayout = null;
    target.mProgressBar = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
