/*
 * Binds only the toolbar of a ChatBoxActivity, looked up by R.id.toolbar and required to be a
 * Toolbar; unbind clears it and throws if called a second time.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ChatBoxActivity_ViewBinding<T extends ChatBoxActivity> implements Unbinder {
  protected T target;

  public ChatBoxActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}
