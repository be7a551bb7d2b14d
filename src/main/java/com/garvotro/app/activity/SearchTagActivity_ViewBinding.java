/*
 * Binds a SearchTagActivity's toolbar and search field by id, failing if either is missing. unbind
 * clears both fields and the target, so a repeat unbind throws IllegalStateException.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SearchTagActivity_ViewBinding<T extends SearchTagActivity> implements Unbinder {
  protected T target;

  public SearchTagActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // This is the field SearchTagActivity listens to for editor actions.
    target.mEditTextSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditTextSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEditTextSearch = null;

    this.target = null;
  }
}
