/*
 * initWebView configures a web view and ties page-load progress to a progress bar. It is static
 * and package-visible, and NoteDetailActivity calls it too. onCreate either shows the passed item
 * at once or first fetches the news by id, and show() then sets the title and loads the page. Back
 * steps through the web view's history before leaving, and onDestroy releases the web view.
 */
package com.garvotro.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.util.ErrorHandler;

/*
 * A shared link (news of the "url" kind, extra "news"): the linked page in a web view. A news item
 * known only by id (a site link) is loaded first.
 */
public class NewsDetailActivity extends BaseActivity {

    private Toolbar mToolbar;
    private ProgressBar mProgressBar;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        setContentView(R.layout.activity_web_detail);

        mToolbar = findViewById(R.id.toolbar);
        mProgressBar = findViewById(R.id.progressbar);
        mWebView = findViewById(R.id.webview_content);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initWebView(mWebView, mProgressBar);

        // TextUtils.isEmpty also covers a null URL. In that case only the id is known, so the
        // detail is fetched and show() runs when it arrives.
        NewsModel news = getIntent().getParcelableExtra("news");
        if (TextUtils.isEmpty(news.getNewsUrl())) {
            new NewsService(this).getDetail(news.getId()).subscribe(this::show, ErrorHandler::handle);
        } else {
            show(news);
        }
    }

    private void show(NewsModel news) {
        setTitle(news.getTitle());
        mWebView.loadUrl(news.getNewsUrl());
    }

    @SuppressLint("SetJavaScriptEnabled")
    static void initWebView(WebView webView, ProgressBar progressBar) {
        // JavaScript and DOM storage are switched on for every page loaded here. A plain
        // WebViewClient keeps link navigation inside this web view instead of handing it to
        // another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows while progress is below 100 and hides at 100. For example, 40
                // shows it at 40 percent, and 100 hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, so leaving takes one press per visited page plus one.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the superclass call, while the activity is being torn
        // down.
        mWebView.destroy();
        super.onDestroy();
    }
}
