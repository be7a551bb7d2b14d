/*
 * Shows the registration web page inside the app with a toolbar and a progress bar. setContentView
 * leads into onContentChanged, which binds the views, configures the WebView and loads
 * REGISTER_URL. ProgressWebViewClient then shows the toolbar progress bar while each page loads
 * and hides it when the page finishes. Pressing home finishes the activity.
 */
package com.garvotro.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;

public class RegisterActivity extends SwipeBackActivity {

    public static final String REGISTER_URL = "https://forum.example/user/register";

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.webview_content)
    public WebView mWebView;

    @BindView(R.id.toolbar_progress)
    public ProgressBar mToolbarProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_web);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        mWebView.setWebViewClient(new ProgressWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are off by default in a WebView; both are enabled here for
        // the loaded page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        mWebView.loadUrl(REGISTER_URL);
    }

    /**
     * An inner, non-static class so it can reach mToolbarProgress; each page start shows the bar
     * and each page finish hides it.
     */
    class ProgressWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mToolbarProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mToolbarProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and counts as handled; any other item falls through to the
        // superclass result.
        boolean handled = true;
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
