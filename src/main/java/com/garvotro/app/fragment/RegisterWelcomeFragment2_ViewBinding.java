/*
 * Connects RegisterWelcomeFragment2's tag flow layout and progress bar to views found in the
 * supplied root view. unbind nulls both fields and the target reference, and throws if called
 * again.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RegisterWelcomeFragment2_ViewBinding implements Unbinder {
  private RegisterWelcomeFragment2 target;

  @UiThread
  public RegisterWelcomeFragment2_ViewBinding(RegisterWelcomeFragment2 target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TagFlowLayout; the quoted name appears in
    // that message.
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterWelcomeFragment2 target = this.target;
    // A second unbind hits this check because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagFlowLayout = null;
    target.mProgressBar = null;
  }
}
