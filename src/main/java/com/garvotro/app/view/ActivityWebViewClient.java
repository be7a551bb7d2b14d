package com.garvotro.app.view;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import okhttp3.OkHttpClient;

/**
 * The client of the detail screens' X5 web views: a followed link leaves the rendered page and
 * opens through SchemeActivity, as in BaseWebViewClient. httpClient is set by HttpClientInjector.
 */
public class ActivityWebViewClient extends WebViewClient {
    OkHttpClient httpClient;

    private final Activity activity;

    public ActivityWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        BaseWebViewClient.openLink(activity, url);
        return true;
    }
}
