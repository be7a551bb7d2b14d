/*
 * The bookmark creation screen binds no views of its own: its steps are fragments in
 * R.id.content. The constructor records the target AddBookmarkActivity, and unbind works only once.
 */
package com.garvotro.app.activity;

import android.view.View;

import butterknife.Unbinder;

public class AddBookmarkActivity_ViewBinding<T extends AddBookmarkActivity> implements Unbinder {
  protected T target;

  public AddBookmarkActivity_ViewBinding(T target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling target is what makes a repeated unbind throw.
    this.target = null;
  }
}
