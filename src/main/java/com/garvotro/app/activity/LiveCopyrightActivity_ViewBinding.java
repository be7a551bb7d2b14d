/*
 * Connects LiveCopyrightActivity's two @BindView fields to views found by id under a source view,
 * and nulls them again on unbind. The one-argument constructor uses the activity's window decor
 * view as that source.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class LiveCopyrightActivity_ViewBinding implements Unbinder {
  private LiveCopyrightActivity target;

  @UiThread
  public LiveCopyrightActivity_ViewBinding(LiveCopyrightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCopyrightActivity_ViewBinding(LiveCopyrightActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
    // naming the field in its message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCopyrightActivity target = this.target;
    // A second unbind fails here because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
  }
}
