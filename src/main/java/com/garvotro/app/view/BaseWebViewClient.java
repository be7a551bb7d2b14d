package com.garvotro.app.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvotro.app.activity.SchemeActivity;

/**
 * A client for the app's own pages in a plain web view: a followed link leaves the page and
 * opens through SchemeActivity, which shows site links in the app's screens.
 */
public class BaseWebViewClient extends WebViewClient {
    private final Context context;

    public BaseWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        openLink(context, url);
        return true;
    }

    static void openLink(Context context, String url) {
        Intent intent = new Intent(context, SchemeActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("inner", true);
        context.startActivity(intent);
    }
}
