/*
 * Connects the dialog's cancel and confirm buttons to LogoutDialogFragment.onClick and later
 * disconnects them. The constructor finds each button in the inflated view and installs a
 * DebouncingOnClickListener that passes the clicked view on. unbind removes both listeners and
 * drops the stored references.
 */
package com.garvotro.app.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class LogoutDialogFragment_ViewBinding<T extends LogoutDialogFragment> implements Unbinder {
  protected T target;

  private View view2131689822;

  private View view2131689847;

  public LogoutDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // bound method.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131689822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view2131689847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131689822.setOnClickListener(null);
    view2131689822 = null;
    view2131689847.setOnClickListener(null);
    view2131689847 = null;

    target = null;
  }
}
