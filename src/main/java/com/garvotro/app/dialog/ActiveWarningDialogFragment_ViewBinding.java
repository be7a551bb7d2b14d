/*
 * Wires the activate and delay buttons of an ActiveWarningDialogFragment's view to its onClick
 * through debouncing listeners, and unbind detaches them again. No fragment fields are assigned,
 * because the fragment binds only click handling for these ids.
 */
package com.garvotro.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ActiveWarningDialogFragment_ViewBinding implements Unbinder {
  private ActiveWarningDialogFragment target;

  private View viewActive;

  private View viewDelay;

  @UiThread
  public ActiveWarningDialogFragment_ViewBinding(final ActiveWarningDialogFragment target, View source) {
    this.target = target;

    View view;
    // This throws with the given description if the layout lacks the id, so the layout must
    // contain both buttons.
    view = Utils.findRequiredView(source, R.id.btn_active, "method 'onClick'");
    viewActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delay, "method 'onClick'");
    viewDelay = view;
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
    // Guards against a second unbind. target is cleared before the listeners are removed, so the
    // check fires on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewActive.setOnClickListener(null);
    viewActive = null;
    viewDelay.setOnClickListener(null);
    viewDelay = null;
  }
}
