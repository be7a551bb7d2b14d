/*
 * The question editor binds no views of its own: its steps are fragments in R.id.content. The
 * constructor only records the target AddQuestionActivity, and unbind clears it, so a second call
 * throws.
 */
package com.garvotro.app.activity;

import android.view.View;

import butterknife.Unbinder;

public class AddQuestionActivity_ViewBinding<T extends AddQuestionActivity> implements Unbinder {
  protected T target;

  public AddQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
