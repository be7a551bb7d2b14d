/*
 * Shows GitHub's OAuth authorization page in a WebView, catches the redirect that carries the
 * authorization code, exchanges that code for an access token through GithubLogin and hands the
 * token back to the calling activity as its result. setContentView in onCreate triggers
 * onContentChanged, which binds the views, installs AuthWebViewClient and loads the authorization
 * URL. AuthWebViewClient then drives the toolbar progress bar, the loading bar and the final
 * returnAuthData call. The activity finishes with RESULT_OK and an accessToken extra on success,
 * or with RESULT_CANCELED if the URL cannot be encoded.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.service.oauth.GithubLogin;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.response.GithubAuthData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Observable;

public class GithubAuthActivity extends BaseActivity {

    private static final String CLIENT_ID = "YOUR_GITHUB_CLIENT_ID";
    /**
     * Only the host of each navigated URL is compared with this value, so any URL on this host is
     * treated as the OAuth callback, whatever its path.
     */
    private static final String REDIRECT_HOST = "community.example";
    /**
     * Created in onCreate after setContentView returns, so it is still null while onContentChanged
     * runs; it is first read when the redirect arrives.
     */
    private GithubLogin mAuthService;
    /**
     * These four fields are public and are assigned directly by GithubAuthActivity_ViewBinding
     * when ButterKnife.bind runs in onContentChanged.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolBar;
    @BindView(R.id.webview_content)
    public WebView mWebView;
    @BindView(R.id.progressbar)
    public ContentLoadingProgressBar mLoadingProgressBar;
    @BindView(R.id.toolbar_progress)
    public ProgressBar mToolbarProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_web);
        mAuthService = new GithubLogin(this);
    }

    @Override
    public void onContentChanged() {
        // Binding must come before any use of mToolBar or mWebView below, because those fields are
        // null until then.
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String authUrl = buildAuthUrl();
        mWebView.setWebViewClient(new AuthWebViewClient());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.loadUrl(authUrl);
        super.onContentChanged();
    }

    /**
     * The Up arrow steps back through the WebView's history first and finishes the activity only
     * when there is no earlier page; either way the event is consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private String buildAuthUrl() {
        String url = null;
        try {
            url = String.format("https://github.com/login/oauth/authorize?client_id=%s&redirect_uri=%s&scope=%s",
                    URLEncoder.encode(CLIENT_ID, "utf-8"),
                    URLEncoder.encode("http://community.example/user/oauth/github", "utf-8"),
                    URLEncoder.encode("user", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return url;
    }

    /**
     * The caller receives the token under the accessToken extra in onActivityResult with
     * RESULT_OK, and finish closes this screen right after.
     */
    private void returnAuthData(GithubAuthData authData) {
        String token = authData.accessToken;
        Intent intent = new Intent();
        intent.putExtra("accessToken", token);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The toolbar spinner is visible from each page start until that page finishes, and the OAuth
     * redirect is intercepted here instead of being loaded.
     */
    class AuthWebViewClient extends WebViewClient {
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

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri requestUri = Uri.parse(url);
            boolean result;
            // The OAuth redirect carries the authorization code to exchange for a token
            if (REDIRECT_HOST.equals(requestUri.getHost())) {
                String code = requestUri.getQueryParameter("code");
                // The full-screen loading bar is shown on subscribe and hidden on either
                // completion or error.
                Observable<GithubAuthData> dataObservable = mAuthService.getAccessToken(code)
                        .doOnSubscribe(() -> mLoadingProgressBar.setVisibility(View.VISIBLE))
                        .doOnTerminate(() -> mLoadingProgressBar.setVisibility(View.GONE));
                // On success the token is returned and the activity closes; on error only a toast
                // appears and the user stays on the current page.
                dataObservable.subscribe(
                        authData -> returnAuthData(authData),
                        error -> ToastUtils.showToastRes(R.string.network_error));
                // Returning true keeps the WebView from loading the redirect URL itself.
                result = true;
            } else {
                // Any other URL gets the default handling, which lets the WebView load it in
                // place.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }
    }
}
