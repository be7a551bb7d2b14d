/*
 * Connects ActiveMailDialogFragment2 to its inflated layout. The constructor looks up the email
 * TextView and the dismiss button in source, failing if either is missing, and routes dismiss
 * clicks through a debouncing listener to the fragment's onClick. unbind undoes this by clearing
 * the field and the listener.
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

public class ActiveMailDialogFragment2_ViewBinding implements Unbinder {
  private ActiveMailDialogFragment2 target;

  private View viewDismiss;

  @UiThread
  public ActiveMailDialogFragment2_ViewBinding(final ActiveMailDialogFragment2 target, View source) {
    this.target = target;

    View view;
    target.mTextViewMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'mTextViewMail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onClick'");
    viewDismiss = view;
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
    ActiveMailDialogFragment2 target = this.target;
    // A second unbind is rejected; clearing target straight after the check is what makes the
    // check hold next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewMail = null;

    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
