/*
 * The news submission screen binds no views of its own: its steps are fragments in
 * R.id.content. The constructor only records the target AddNewsActivity, and unbind clears it so
 * it cannot run twice.
 */
package com.garvotro.app.activity;

import android.view.View;

import butterknife.Unbinder;

public class AddNewsActivity_ViewBinding<T extends AddNewsActivity> implements Unbinder {
  protected T target;

  public AddNewsActivity_ViewBinding(final T target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
