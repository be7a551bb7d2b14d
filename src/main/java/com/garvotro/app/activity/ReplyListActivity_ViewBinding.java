/*
 * Finds the toolbar, collapsing toolbar, WebView and its progress bar under a root view and
 * assigns them to ReplyListActivity's fields; unbind sets them to null again. Without an explicit
 * root, the activity window's decor view is searched, so the content view must already be set.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.view.WebView;

public class ReplyListActivity_ViewBinding implements Unbinder {
    private ReplyListActivity target;

    @UiThread
    public ReplyListActivity_ViewBinding(ReplyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplyListActivity_ViewBinding(ReplyListActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        // WebView here is the app's own view class, so the layout must use that type or the lookup
        // fails.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'mWebView'", WebView.class);
        target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.progressbar_webview, "field 'mProgressBarWebView'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyListActivity target = this.target;
        // Target is cleared before the fields, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mWebView = null;
        target.mProgressBarWebView = null;
    }
}
