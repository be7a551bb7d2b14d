/*
 * The article editor binds no views of its own: its four steps are fragments in R.id.content.
 * The constructor only records the target AddArticleActivity, and unbind clears it and may run
 * only once.
 */
package com.garvotro.app.activity;

import android.view.View;

import butterknife.Unbinder;

public class AddArticleActivity_ViewBinding<T extends AddArticleActivity> implements Unbinder {
  /**
   * The activity this binding belongs to. It is set in the constructor and cleared by unbind, so
   * null means the binding is already gone.
   */
  protected T target;

  public AddArticleActivity_ViewBinding(T target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of silently clearing an activity that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target last is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
