/*
 * ButterKnife binder for the intro fragment: the constructor finds the WebView by id in the root
 * and stores it in the fragment's package-private field, and unbind clears that field and then the
 * target, throwing if called again.
 */
package com.garvotro.app.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TagIntroFragment_ViewBinding<T extends TagIntroFragment> implements Unbinder {
  protected T target;

  public TagIntroFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
