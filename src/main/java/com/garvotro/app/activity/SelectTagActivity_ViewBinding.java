/*
 * Binds a SelectTagActivity's tag field and toolbar by id, throwing if either is missing. unbind
 * clears both fields and the target, so it works only once.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SelectTagActivity_ViewBinding<T extends SelectTagActivity> implements Unbinder {
  protected T target;

  public SelectTagActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The tag field is cast to EditText because the activity edits its spans directly.
    target.mEditTextTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mEditTextTag'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditTextTag = null;
    target.mToolbar = null;

    this.target = null;
  }
}
