/*
 * Connects ActiveMailDialogFragment to its inflated layout. The constructor looks up the email
 * TextView and both buttons in source, and required lookups fail if a view is missing. Each button
 * gets a debouncing listener that forwards clicks to the fragment's single onClick. unbind clears
 * the field and both listeners, and it may run only once.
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

public class ActiveMailDialogFragment_ViewBinding implements Unbinder {
  private ActiveMailDialogFragment target;

  private View viewMail;

  private View viewDismiss;

  @UiThread
  public ActiveMailDialogFragment_ViewBinding(final ActiveMailDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTextViewMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'mTextViewMail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mail, "method 'onClick'");
    viewMail = view;
    // Both buttons share the fragment's onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    ActiveMailDialogFragment target = this.target;
    // Unbinding twice throws, because target is cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewMail = null;

    viewMail.setOnClickListener(null);
    viewMail = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
