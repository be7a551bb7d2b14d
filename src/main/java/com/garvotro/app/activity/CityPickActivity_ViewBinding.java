/*
 * CityPickActivity finds its views itself, so nothing is bound here; unbind clears the target and
 * throws on a second call.
 */
package com.garvotro.app.activity;

import android.view.View;

import butterknife.Unbinder;

public class CityPickActivity_ViewBinding<T extends CityPickActivity> implements Unbinder {
  protected T target;

  public CityPickActivity_ViewBinding(T target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
