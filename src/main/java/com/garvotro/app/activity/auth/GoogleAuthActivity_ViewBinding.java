/*
 * Wires the toolbar, WebView and two progress bars of a GoogleAuthActivity from a source view, and
 * clears them again. The constructor looks each one up by id and expected type. unbind nulls those
 * fields and the stored target, so calling it twice throws IllegalStateException.
 */
package com.garvotro.app.activity.auth;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class GoogleAuthActivity_ViewBinding<T extends GoogleAuthActivity> implements Unbinder {
  protected T target;

  public GoogleAuthActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'mWebView'", WebView.class);
    // The lookup class must match the field type; a view of another class under this id fails the
    // bind.
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mLoadingProgressBar'", ContentLoadingProgressBar.class);
    target.mToolbarProgress = Utils.findRequiredViewAsType(source, R.id.toolbar_progress, "field 'mToolbarProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this guard rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mWebView = null;
    target.mLoadingProgressBar = null;
    target.mToolbarProgress = null;

    this.target = null;
  }
}
