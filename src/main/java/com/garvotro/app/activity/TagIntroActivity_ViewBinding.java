/*
 * Assigns TagIntroActivity's toolbar, collapsing toolbar layout and WebView from a root view, and
 * clears them in unbind. The WebView field has the com.tencent.smtt.sdk type, so the view with
 * that id in the layout must be that class, or the type check fails at construction. A second
 * unbind throws because the target is nulled first.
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
import com.tencent.smtt.sdk.WebView;

public class TagIntroActivity_ViewBinding implements Unbinder {
  private TagIntroActivity target;

  @UiThread
  public TagIntroActivity_ViewBinding(TagIntroActivity target) {
    // Searches the window's decor view, so it only finds the views once the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagIntroActivity_ViewBinding(TagIntroActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mWebView = null;
  }
}
