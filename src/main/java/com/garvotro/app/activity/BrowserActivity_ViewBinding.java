/*
 * Fills a BrowserActivity's toolbar, web view, progress bar and refresh, back and forward buttons
 * from its layout. All three buttons forward to the same target.onClick, so the activity tells
 * them apart by the view it receives. unbind clears the fields, detaches the three listeners and
 * refuses a second call.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.tencent.smtt.sdk.WebView;

public class BrowserActivity_ViewBinding<T extends BrowserActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the buttons so unbind can remove each one's listener.
   */
  private View viewRefresh;

  private View viewBack;

  private View viewForward;

  public BrowserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // mWebView is the WebView type imported above, not android.webkit.WebView, so the layout must
    // declare that class.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // view is reused for each button: it is found, cast into its field, saved, and then given a
    // listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mButtonRefresh' and method 'onClick'");
    target.mButtonRefresh = Utils.castView(view, R.id.btn_refresh, "field 'mButtonRefresh'", ImageButton.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mButtonBack' and method 'onClick'");
    target.mButtonBack = Utils.castView(view, R.id.btn_back, "field 'mButtonBack'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forward, "field 'mButtonForward' and method 'onClick'");
    target.mButtonForward = Utils.castView(view, R.id.btn_forward, "field 'mButtonForward'", ImageButton.class);
    viewForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mButtonRefresh = null;
    target.mButtonBack = null;
    target.mButtonForward = null;

    // Each listener is detached before its reference is dropped, so the buttons no longer hold the
    // anonymous listeners that capture target.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewForward.setOnClickListener(null);
    viewForward = null;

    this.target = null;
  }
}
