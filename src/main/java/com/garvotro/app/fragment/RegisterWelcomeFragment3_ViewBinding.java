/*
 * Connects RegisterWelcomeFragment3's list and progress bar to views in the given root. The list
 * is looked up by the platform's android.R.id.list. unbind clears both fields and throws on a
 * repeat call.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class RegisterWelcomeFragment3_ViewBinding implements Unbinder {
  private RegisterWelcomeFragment3 target;

  @UiThread
  public RegisterWelcomeFragment3_ViewBinding(RegisterWelcomeFragment3 target, View source) {
    this.target = target;

    // Throws if that id is missing or the view is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterWelcomeFragment3 target = this.target;
    // Guards against clearing twice; this.target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressBar = null;
  }
}
