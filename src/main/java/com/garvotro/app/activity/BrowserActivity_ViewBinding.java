/*
 * BrowserActivity finds its views itself, so nothing is bound here. The constructor only records
 * the target, and unbind clears it and refuses a second call.
 */
package com.garvotro.app.activity;

import android.view.View;

import butterknife.Unbinder;

public class BrowserActivity_ViewBinding<T extends BrowserActivity> implements Unbinder {
  protected T target;

  public BrowserActivity_ViewBinding(final T target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
