/*
 * Performs the view binding that ButterKnife.bind on GithubAuthActivity triggers. It looks up the
 * toolbar, the WebView and the two progress bars by id in the activity's view tree, assigns them
 * to the activity's fields, and nulls them again on unbind.
 */
package com.garvotro.app.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class GithubAuthActivity_ViewBinding implements Unbinder {
  private GithubAuthActivity target;

  @UiThread
  public GithubAuthActivity_ViewBinding(GithubAuthActivity target) {
    // Searching the window's decor view covers the whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GithubAuthActivity_ViewBinding(GithubAuthActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the quoted
    // field name appears in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'mWebView'", WebView.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mLoadingProgressBar'", ContentLoadingProgressBar.class);
    target.mToolbarProgress = Utils.findRequiredViewAsType(source, R.id.toolbar_progress, "field 'mToolbarProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GithubAuthActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mWebView = null;
    target.mLoadingProgressBar = null;
    target.mToolbarProgress = null;
  }
}
