/*
 * Shows the replies to one comment target in a WebView. A Chunk template renders the first page as
 * a full HTML document, and a second template renders later pages, which are passed to the page
 * script through evalScript. The page calls back through JsBridge, registered as "sf", to request
 * more replies, to open the reply editor, and to report its content height so the WebView is
 * resized to fit. A reply posted from AddCommentActivity returns in onActivityResult and is
 * inserted as a one-item list while the count in the title goes up.
 */
package com.garvotro.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.service.CommentRepository;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.HtmlImageUtils;
import com.garvotro.app.util.TextFormatUtils;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.view.WebView;
import com.garvotro.app.view.ActivityWebViewClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.x5.template.Chunk;
import com.x5.template.Theme;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReplyListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Inject
    UserStore session;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.webview_content)
    WebView mWebView;

    @BindView(R.id.progressbar_webview)
    ProgressBar mProgressBarWebView;

    /**
     * Template for the whole page, filled with the first page of replies.
     */
    private Chunk detailTemplate;
    /**
     * Template for a fragment of reply markup that is appended to the loaded page.
     */
    private Chunk replyMoreTemplate;

    private CommentRepository repository;

    private long targetId;
    /**
     * Reply total from the first page, kept so the title can be raised locally after a post
     * without reloading.
     */
    private int totalCount;

    /**
     * Request code matched in onActivityResult for results from the reply editor.
     */
    private int replyRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        component().inject(this);

        repository = new CommentRepository(this);

        // Defaults to 0 when the extra is missing.
        targetId = getIntent().getLongExtra("targetId", 0);

        // Set last because onContentChanged, triggered here, needs repository and targetId to
        // start loading.
        setContentView(R.layout.activity_reply_list);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));

        // Templates and WebView settings must exist before the first response reaches
        // onRepliesLoaded.
        initTemplates();
        initWebView();

        loadReplies(true);
    }

    /**
     * The refresh flag goes to the repository with the target id; each page emitted goes to
     * onRepliesLoaded, and errors go to ErrorHandler.
     */
    private void loadReplies(boolean refresh) {
        repository.getMoreComments(refresh, targetId)
                .subscribe(this::onRepliesLoaded, ErrorHandler::handle);
    }

    private void onRepliesLoaded(ListData<CommentModel> data) {
        // Page one rebuilds the whole document and sets the title from the page total. Later pages
        // are appended by script, with hasMore false once next is 0.
        if (data.page.getCurrent() == 1) {
            totalCount = data.page.getTotal();

            mCollapsingToolbarLayout.setTitle(getString(R.string.reply_count, totalCount));

            detailTemplate.setToBean("data", data);
            String content = detailTemplate.toString();
            content = HtmlImageUtils.rewriteRemoteImages(content);
            // With a base URL under the app's assets, relative references in the template resolve
            // to bundled asset files.
            mWebView.loadDataWithBaseURL("file:///android_asset/reply", content, "text/html", "utf-8", null);
        } else {
            renderReplies(data, false, data.page.getNext() != 0);
        }
    }

    private void renderReplies(ListData<CommentModel> data, boolean scrollToTop, boolean hasMore) {
        replyMoreTemplate.setToBean("data", data);
        // The rendered fragment is escaped into a JavaScript string literal; with scrollToTop
        // false and hasMore true the call reads loadReplies_A("...", false, true).
        evalScript(String.format("loadReplies_A(\"%s\", %s, %s)",
                TextFormatUtils.escapeString(replyMoreTemplate.toString()),
                scrollToTop ? "true" : "false",
                hasMore ? "true" : "false"));
    }

    private void initTemplates() {
        com.x5.template.providers.AndroidTemplates loader = new com.x5.template.providers.AndroidTemplates(this);
        Theme engine = new Theme(loader);

        detailTemplate = engine.makeChunk("detail_reply_list");
        replyMoreTemplate = engine.makeChunk("body_reply_more");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // Single-column layout from KitKat on, normal layout on older versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        mWebView.setWebViewClient(new ActivityWebViewClient(this) {
            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                mProgressBarWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                // After each page load the page measures its body and reports the height through
                // sf.resize, so the WebView grows to show all content.
                view.loadUrl("javascript:sf.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);

                mProgressBarWebView.setVisibility(View.GONE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBarWebView.setProgress(newProgress);
            }
        });

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);

        mWebView.setInitialScale(1);

        // Registers the bridge under "sf", the name that the page scripts and the resize call in
        // onPageFinished use.
        mWebView.addJavascriptInterface(new JsBridge(), "sf");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
        }
    }

    public class JsBridge {
        @JavascriptInterface
        public void commentAction(String action) {
            if (TextUtils.equals(action, "replyMore")) {
                loadReplies(false);
            }
        }

        @JavascriptInterface
        public void replyAction(String action, String objectSlug, String commentUserSlug, String commentUserName) {
            // Posted to the UI thread because bridge methods are called off it. The editor opens
            // only for the "reply" action and only when requireLogin returns true.
            runOnUiThread(() -> {
                if (session.requireLogin(getSupportFragmentManager()) && TextUtils.equals(action, "reply")) {
                    AddCommentActivity.Companion.start(ReplyListActivity.this, targetId, commentUserName, commentUserSlug, replyRequestCode);
                }
            });
        }

        @JavascriptInterface
        public void resize(final float height) {
            // Converts the page's CSS height to pixels with the screen density, so 500 at density
            // 2.0 gives 1000 px, at full screen width.
            runOnUiThread(() -> mWebView.setLayoutParams(new FrameLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels,
                    (int) (getResources().getDisplayMetrics().density * height)
            )));
        }
    }

    @Override
    public void onRefresh() {
        loadReplies(true);
    }

    public void evalScript(String script) {
        // evaluateJavascript is used from KitKat on; older versions run the script as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, null);
        } else {
            mWebView.loadUrl("javascript:" + script);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the reply editor that carries data is handled.
        if (requestCode == replyRequestCode && resultCode == RESULT_OK && data != null) {
            CommentModel comment = data.getParcelableExtra("comment");

            // Wraps the single new comment as a list so it goes through the same append template,
            // with scrollToTop and hasMore both true.
            ListData<CommentModel> listData = new ListData<>();

            List<CommentModel> list = new ArrayList<>();
            list.add(comment);

            listData.rows = list;

            totalCount++;
            mCollapsingToolbarLayout.setTitle(getString(R.string.reply_count, totalCount));

            renderReplies(listData, true, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Home (up) closes the activity.
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        menuInflater.inflate(R.menu.menu_main, menu);

        return true;
    }

    /**
     * The id is stored as the "targetId" extra that onCreate reads back.
     */
    public static void start(Context context, long targetId) {
        Intent starter = new Intent(context, ReplyListActivity.class);
        starter.putExtra("targetId", targetId);
        context.startActivity(starter);
    }
}
