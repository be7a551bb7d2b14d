/*
 * ProvincePickActivity finds its views itself, so nothing is bound here; unbind clears the target
 * and a second unbind throws.
 */
package com.garvotro.app.activity;

import android.view.View;

import butterknife.Unbinder;

public class ProvincePickActivity_ViewBinding<T extends ProvincePickActivity> implements Unbinder {
  protected T target;

  public ProvincePickActivity_ViewBinding(T target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
