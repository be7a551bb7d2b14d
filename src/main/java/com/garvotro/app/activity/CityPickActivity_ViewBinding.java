/*
 * Binds a CityPickActivity's list, progress bar and toolbar from its view tree and clears them in
 * unbind, which throws on a second call.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class CityPickActivity_ViewBinding<T extends CityPickActivity> implements Unbinder {
  protected T target;

  public CityPickActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The list is found by the platform id android.R.id.list rather than an app id, so the layout
    // must use that id.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mProgressBar = null;
    target.mToolbar = null;

    this.target = null;
  }
}
