/*
 * The note editor binds no views of its own: its steps are fragments in R.id.content. The
 * constructor only records the target AddNoteActivity, and unbind clears it and may run only once.
 */
package com.garvotro.app.activity;

import android.view.View;

import butterknife.Unbinder;

public class AddNoteActivity_ViewBinding<T extends AddNoteActivity> implements Unbinder {
  protected T target;

  public AddNoteActivity_ViewBinding(final T target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
