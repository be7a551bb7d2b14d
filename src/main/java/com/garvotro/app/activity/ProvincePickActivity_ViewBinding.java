/*
 * Sets ProvincePickActivity's toolbar and list view from the given root on construction, and nulls
 * both on unbind; a second unbind throws.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ProvincePickActivity_ViewBinding<T extends ProvincePickActivity> implements Unbinder {
  protected T target;

  public ProvincePickActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The list uses the platform id android.R.id.list, not an app id, so the layout must declare
    // the list with that id.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mListView = null;

    this.target = null;
  }
}
