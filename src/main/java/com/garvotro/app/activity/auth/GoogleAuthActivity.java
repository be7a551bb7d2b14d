/*
 * Runs an OAuth authorization-code sign-in inside a WebView and returns the resulting access token
 * to the caller as an activity result. setContentView in onCreate triggers onContentChanged, which
 * binds the views and loads the authorization URL. GoogleWebViewClient watches every navigation.
 * When a redirect reaches the forum host, it hands the code parameter to GoogleLogin. On
 * success, finishWithToken puts the token under "accessToken" with RESULT_OK and closes the
 * screen. The toolbar spinner follows page loads, while the separate loading bar follows the login
 * request.
 */
package com.garvotro.app.activity.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.SwipeBackActivity;
import com.garvotro.app.service.oauth.GoogleLogin;
import com.garvotro.app.response.GithubAuthData;
import com.garvotro.app.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 非常规 Android 的 SDK 认证流程
 */
public class GoogleAuthActivity extends SwipeBackActivity{

    @BindView(R.id.webview_content)
    public WebView mWebView;

    @BindView(R.id.toolbar)
    public Toolbar mToolBar;

    @BindView(R.id.progressbar)
    public ContentLoadingProgressBar mLoadingProgressBar;

    @BindView(R.id.toolbar_progress)
    public ProgressBar mToolbarProgress;

    /**
     * Assigned only after setContentView, so it is still null while onContentChanged runs. Only
     * the redirect handler uses it, and that runs later.
     */
    private GoogleLogin loginService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_web);
        loginService = new GoogleLogin(this);
    }

    @Override
    public void onContentChanged() {
        // Binding happens here because this callback runs once the layout is set. The @BindView
        // fields are therefore filled before the toolbar and WebView are touched below.
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String url =  buildAuthUrl();
        mWebView.setWebViewClient(new GoogleWebViewClient());
        // Set before loadUrl so scripts already run on the first page loaded.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
        super.onContentChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow first walks back through the WebView history, one page per tap. It finishes
        // the activity only when there is no page to return to. Other items go to the superclass,
        // and its answer is returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                else {
                    finish();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Each parameter is percent-encoded as UTF-8. For example, the scope "openid profile email"
     * becomes "openid+profile+email", because URLEncoder turns spaces into plus signs. If encoding
     * throws, the activity is marked cancelled and finishing, and null is returned.
     */
    private String buildAuthUrl() {
        String url = null;
        try {
            url = String.format("https://accounts.google.com/o/oauth2/auth?response_type=code&client_id=%s&redirect_uri=%s&scope=%s",
                    URLEncoder.encode("YOUR_GOOGLE_CLIENT_ID", "utf-8"),
                    URLEncoder.encode("http://forum.example/user/oauth/google", "utf-8"),
                    URLEncoder.encode("openid profile email", "utf-8"));
        }
        catch (UnsupportedEncodingException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return url;
    }

    /**
     * Only the accessToken field of the response is passed on. The caller reads it from the
     * "accessToken" extra.
     */
    private void finishWithToken(GithubAuthData data) {
        String token = data.accessToken;
        Intent intent = new Intent();
        intent.putExtra("accessToken", token);
        setResult(RESULT_OK, intent);
        finish();
    }

    class GoogleWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown at the start of every page load and hidden at its finish, including
            // intermediate sign-in pages.
            mToolbarProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mToolbarProgress.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the redirect page itself. Every other
            // URL keeps the default behaviour.
            Uri uri = Uri.parse(url);
            boolean handled;
            // The OAuth redirect to our own host carries the authorization code
            if ("forum.example".equals(uri.getHost())) {
                // Null when the redirect has no code parameter; it is passed to login unchanged.
                String code = uri.getQueryParameter("code");
                // The loading bar is shown on subscribe and hidden on terminate, which covers both
                // success and error. An error hides the bar, shows a toast and finishes the
                // activity as cancelled. Success finishes it with the token.
                loginService.login(code)
                        .doOnSubscribe(this::showProgress)
                        .doOnTerminate(this::hideProgress)
                        .subscribe(GoogleAuthActivity.this::finishWithToken, throwable -> {
                            ToastUtils.showToastRes(R.string.network_error);
                            setResult(RESULT_CANCELED);
                            finish();
                        });
                handled = true;
            }
            else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }
            return handled;
        }

        void showProgress() {
            mLoadingProgressBar.setVisibility(View.VISIBLE);
        }

        void hideProgress() {
            mLoadingProgressBar.setVisibility(View.GONE);
        }
    }
}
