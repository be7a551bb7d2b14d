/*
 * Connects NewsTextDetailActivity's annotated view fields and its bottom-bar click handler to
 * views found in the given root, and undoes this in unbind. Every lookup is required, so the
 * layout must already be set when the constructor runs, and unbind may run only once.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class NewsTextDetailActivity_ViewBinding<T extends NewsTextDetailActivity> implements Unbinder {
  protected T target;

  private View viewLayoutBottom;

  public NewsTextDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mButtonSubmit = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    viewLayoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "method 'onClick'");
    // Clicks on layout_bottom reach the activity's onClick through a listener that suppresses
    // rapid repeat clicks.
    viewLayoutBottom.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mButtonSubmit = null;
    target.mProgressBar = null;

    viewLayoutBottom.setOnClickListener(null);
    viewLayoutBottom = null;

    this.target = null;
  }
}
