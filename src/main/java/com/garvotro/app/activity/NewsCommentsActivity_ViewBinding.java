/*
 * Connects NewsCommentsActivity's toolbar, WebView, progress bar and text field to views found in
 * the given root, and sends submit-button clicks to its onClick; unbind reverses this. Every
 * lookup is required, so the layout must already be set when the constructor runs.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.tencent.smtt.sdk.WebView;

public class NewsCommentsActivity_ViewBinding<T extends NewsCommentsActivity> implements Unbinder {
  protected T target;

  private View viewBtnSubmit;

  public NewsCommentsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredViewAsType throws if webview_content is missing or is not this WebView type; the
    // quoted text names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditTextContent'", EditText.class);
    viewBtnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // The submit button reaches onClick through a listener that suppresses rapid repeat clicks.
    viewBtnSubmit.setOnClickListener(new DebouncingOnClickListener() {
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
    target.mWebView = null;
    target.mProgressBar = null;
    target.mEditTextContent = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    this.target = null;
  }
}
