/*
 * Shows a TagModel passed in the "tag" extra: its name becomes the collapsing toolbar title and
 * its content appears in a WebView that loads a bundled HTML page. The tag is read in onCreate
 * before setContentView, because the onContentChanged hook needs it for both the title and the
 * script. Once the page has finished loading, the tag is serialized to JSON and handed to the
 * page's showWiki function.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.util.json.JsonUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/*
 * A tag's full introduction (extra "tag"), rendered by the tag-wiki page like TagIntroFragment does.
 */
public class TagIntroActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.webview_content)
    WebView mWebView;

    private TagModel tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because onContentChanged reads tag.getName() and
        // serializes tag.
        tag = getIntent().getParcelableExtra("tag");
        setContentView(R.layout.activity_tag_intro);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setTitle(tag.getName());

        // JavaScript must be on for the evaluateJavascript call below to run showWiki.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Waiting for onPageFinished ensures the page and its showWiki are loaded before
                // the call. The JSON is inserted as a literal, so the page receives an object: a
                // tag serializing to {"name":"x"} runs showWiki({"name":"x"}). The null callback
                // discards the script's result.
                view.evaluateJavascript(String.format("showWiki(%s)", JsonUtils.toJson(tag)), null);
            }
        });
        // Loading starts only after the client is set, so the onPageFinished for this page reaches
        // it.
        mWebView.loadUrl("file:///android_asset/tag-wiki.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Activity activity, TagModel tag) {
        Intent intent = new Intent(activity, TagIntroActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }
}
