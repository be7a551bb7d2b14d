/*
 * Shows a tag's wiki text in a WebView that loads a bundled HTML page, then hands the tag to the
 * page's showWiki function as JSON. The tag may arrive before or after loading finishes. showTag
 * stores it and runs the script only once pageLoaded is set. onPageFinished sets that flag and
 * runs the script for any stored tag. The root view is inflated and the page loaded only once per
 * instance.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.util.json.JsonUtils;
import com.garvotro.app.view.BaseWebViewClient;

public class TagIntroFragment extends BaseFragment {
    @BindView(R.id.webview_content)
    WebView mWebView;

    private TagModel tag;
    private View rootView;

    /**
     * Reset before each load and set in onPageFinished; it gates showTag so the script is not run
     * against a page still loading.
     */
    private boolean pageLoaded = false;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tag_intro, container, false);
            initWebView(rootView);
        }

        return rootView;
    }

    private void initWebView(View rootView) {
        ButterKnife.bind(this, rootView);
        // JavaScript must be enabled for the showWiki calls to run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WikiWebViewClient(getContext()));
        mWebView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        pageLoaded = false;
        mWebView.loadUrl(
                "file:///android_asset/tag-wiki.html"
        );
    }

    public void showTag(TagModel tag) {
        this.tag = tag;
        // isAdded keeps the script from running after the fragment has left its host; before the
        // page is ready the tag is only stored.
        if (isAdded() && pageLoaded) {
            String json = JsonUtils.toJson(tag);
            String js = String.format("showWiki(%s)", new Object[]{json});
            executeScript(js);
        }
    }

    public void executeScript(String script) {
        // evaluateJavascript exists from API 19; older versions run the script by loading it as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, null);
        } else {
            mWebView.loadUrl("javascript:" + script);
        }
    }

    private class WikiWebViewClient extends BaseWebViewClient {
        public WikiWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
            if (tag != null) {
                String json = JsonUtils.toJson(tag);
                String script = String.format("showWiki(%s)", json);
                executeScript(script);
            }
        }
    }
}
