/*
 * Binds DebugActivity's toolbar, environment label and collapsing toolbar from a root view and
 * forwards clicks on the environment row to the activity's onClick. The row has no field and is
 * kept only so that unbind can detach its listener. unbind nulls the bound fields and throws if it
 * is called a second time.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  private View envLayoutView;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextViewEnv = Utils.findRequiredViewAsType(source, R.id.tv_env, "field 'mTextViewEnv'", TextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_env, "method 'onClick'");
    envLayoutView = view;
    // Debouncing drops a click that follows another too quickly, so one quick double tap opens
    // only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextViewEnv = null;
    target.mCollapsingToolbarLayout = null;

    // Clearing the listener releases the anonymous class's reference to the activity.
    envLayoutView.setOnClickListener(null);
    envLayoutView = null;
  }
}
