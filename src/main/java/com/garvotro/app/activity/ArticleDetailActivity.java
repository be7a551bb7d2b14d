/*
 * Shows one article in a WebView and lets the reader like, comment, bookmark, share, report or
 * reward it. onCreate sets up the services and reads the article passed in the intent, then calls
 * setContentView, which triggers onContentChanged to bind views, build the template and WebView,
 * and start the first load. showArticle renders the fetched article through the template into HTML
 * for the WebView. Page scripts call back through JsBridge, which moves to the UI thread, checks
 * login and dispatches the action. Results go back to the page through evalScript. The article
 * field is the shared state: it is replaced on each load and changed in place by like, vote and
 * bookmark results.
 */
package com.garvotro.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;
import com.garvotro.app.R;
import com.garvotro.app.auth.ShareHelper;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.listener.IdListsActionListener;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.service.CommentRepository;
import com.garvotro.app.service.ArticleService;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.HtmlImageUtils;
import com.garvotro.app.util.SnackbarUtils;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.RewardModel;
import com.garvotro.app.sheetdialog.BookMarkBottomSheetFragment;
import com.garvotro.app.sheetdialog.ReportBottomSheetDialogFragment2;
import com.garvotro.app.sheetdialog.ShareBottomSheetFragment;
import com.garvotro.app.view.ActivityWebViewClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 文章详情页
 */
public class ArticleDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IdListsActionListener {
    /**
     * Starts as the parcel from the launching intent, so only its id and flags are reliable until
     * the first load replaces it with the full detail.
     */
    private ArticleModel article;
    /**
     * Ids removed in the last bookmark-sheet action, kept so the snackbar's undo can send them
     * back; while null, handlerArchive shows no snackbar.
     */
    private ArrayList<Long> undoIds;

    @Inject
    UserStore loginChecker;

    private ArticleService articleApi;
    private BookmarkRepository archiveApi;
    private CommentRepository commentApi;
    /**
     * Built once in initTemplate; each load overwrites its "article" bean, so a refresh re-renders
     * with the same chunk.
     */
    private com.x5.template.Chunk template;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webview_content)
    WebView mWebView;
    @BindView(R.id.progressbar_webview)
    ProgressBar mProgressBarWebView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private final int mode = 1;
    /**
     * Set true on the first successful load and never reset, so it stays true even if a later
     * refresh fails; it enables the share and bookmark menu items.
     */
    private boolean loaded;

    /**
     * Injection comes first because loginChecker is used by the menu and bridge. setContentView
     * comes last because it fires onContentChanged, which starts loading and needs the services
     * and article to be set already.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        articleApi = new ArticleService(this);
        archiveApi = new BookmarkRepository(this);
        commentApi = new CommentRepository(this);
        article = getIntent().getParcelableExtra("article");

        setContentView(R.layout.activity_article_detail);
    }

    /**
     * ButterKnife.bind must run before setSupportActionBar, otherwise mToolbar is still null.
     */
    @Override public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        initTemplate();
        initWebView();
        mSwipeRefreshLayout.setOnRefreshListener(this);

        loadArticle();
    }

    /**
     * doOnTerminate runs on both success and error, so the pull-to-refresh spinner always stops.
     * Errors go to ErrorHandler and leave the current page untouched.
     */
    private void loadArticle() {
        articleApi.getArticleDetail(this.article.getId())
            .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
            .subscribe(this::showArticle, ErrorHandler::handle);
    }

    private void showArticle(ArticleModel article) {
        // loaded is set before the menu is invalidated, so the recreated menu enables its items.
        this.loaded = true;

        supportInvalidateOptionsMenu();

        // The field is replaced before the template is filled, so the page and later actions use
        // the fresh detail.
        this.article = article;
        template.setToBean("article", article);

        String html = HtmlImageUtils.rewriteRemoteImages(template.toString());

        // The asset base URL lets relative references in the rendered HTML resolve against files
        // bundled in the app's assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/question", html, "text/html", "utf-8", null);
    }

    /**
     * Chooses like or cancel from the current flag. The flag only flips in applyLikeResult on
     * success, so a failed call leaves the state unchanged.
     */
    public void loadArticleLike() {
        (!article.isLiked() ? articleApi.likeArticle(article.getId()) : articleApi.cancelLikeArticle(article.getId()))
            .subscribe(this::applyLikeResult, ErrorHandler::handle);
    }

    /**
     * votes is the count the call returns. Example: liked false and the like call returns 5, so
     * liked becomes true and the page runs triggerArticleLike(5, true).
     */
    private void applyLikeResult(int votes) {
        article.setLiked(!article.isLiked());
        evalScript(String.format("triggerArticleLike(%d, %s)", votes, article.isLiked() ? "true" : "false"));
    }

    /**
     * Like or cancel is chosen from the comment's current flag. The server result is ignored; on
     * success the local model is flipped, and status goes to the page unchanged.
     */
    private void toggleCommentLike(CommentModel comment, String status) {
        (!comment.isLiked() ?
            commentApi.likeComment(comment.getId()) :
            commentApi.cancelLikeComment(comment.getId()))
            .subscribe(ret -> notifyCommentVote(comment.getId(), status), ErrorHandler::handle);
    }

    private void notifyCommentVote(long commentId, String status) {
        CommentModel comment = voteComment(commentId);
        if (comment != null) {
            // The vote count is passed quoted as a string and liked as a bare true or false. The
            // final false is a fixed argument.
            evalScript(String.format("triggerCommentEvent('%s', '%s', %s, false)", status, comment.getVotes(), comment.isLiked()));
        }
    }

    /**
     * Linear search of the loaded comments by id; returns null when no comment matches.
     */
    private CommentModel findComment(long id) {
        for (CommentModel c : article.getCommentDetail()) {
            if (c.getId() == id)
                return c;
        }
        return null;
    }

    /**
     * Flips liked on the first matching comment and moves its vote count by one locally. Example:
     * 3 votes, not liked, gives 4 votes, liked. Returns null when the list is null or has no
     * match.
     */
    private CommentModel voteComment(long commentId) {
        boolean liked;
        CommentModel currentComment = null;

        for (int i = 0; article.getCommentDetail() != null && i < article.getCommentDetail().size(); i++) {
            if (article.getCommentDetail().get(i).getId() == commentId) {
                liked = !article.getCommentDetail().get(i).isLiked();
                if (liked) {
                    article.getCommentDetail().get(i).setVotes(article.getCommentDetail().get(i).getVotes() + 1);
                } else {
                    article.getCommentDetail().get(i).setVotes(article.getCommentDetail().get(i).getVotes() - 1);
                }
                article.getCommentDetail().get(i).setLiked(liked);
                currentComment = article.getCommentDetail().get(i);
                break;
            }
        }
        return currentComment;
    }

    private void initTemplate() {
        // Looks up the template named detail_article through the Android template provider bound
        // to this context.
        com.x5.template.providers.AndroidTemplates loader = new com.x5.template.providers.AndroidTemplates(this);
        template = new com.x5.template.Theme(loader).makeChunk("detail_article");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // SINGLE_COLUMN is only applied from KITKAT on; older versions get NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // Shows the progress bar when a page starts and hides it when it finishes; the chrome
        // client below updates its value in between.
        mWebView.setWebViewClient(new ActivityWebViewClient(this) {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                mProgressBarWebView.setVisibility(View.VISIBLE);
            }

            @Override public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                mProgressBarWebView.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                mProgressBarWebView.setProgress(newProgress);
            }
        });
        // Pinch zoom is allowed while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // Overview mode, wide viewport and the smallest initial scale together make the page open
        // zoomed out to fit its width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        mWebView.setInitialScale(1);
        // Page scripts reach JsBridge as the global object sf, for example
        // sf.articleAction('likeArticle').
        mWebView.addJavascriptInterface(new JsBridge(), "sf");
        if (Build.VERSION.SDK_INT >= 19) {
        }
    }

    /**
     * evaluateJavascript needs KITKAT or later, and older versions fall back to a javascript: URL.
     * No result is read back in either case.
     */
    public void evalScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, null);
        } else {
            mWebView.loadUrl("javascript:" + script);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share helper sees every result first, with a title and link built from the current
        // article.
        super.onActivityResult(requestCode, resultCode, data);
        // The title gets a fixed site suffix after the article title.
        String title = article.getTitle() + " - SegmentFault";
        String link = UrlUtils.normalizeUrl(article.getUrl());
        String shareContent = getString(R.string.format_share_text, article.getExcerpt(), link);
        ShareHelper.getInstance(this).handleActivityResult(requestCode, resultCode, data, title, shareContent, link);

        // Only RESULT_OK is handled; cancelled results from the reward or payment screens are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 matches the one passed to RewardActivity from the bridge's reward
            // action. The chosen RewardModel's secret then starts a Pingpp payment.
            if (requestCode == 1 && data != null) {
                RewardModel reward = data.getParcelableExtra("OPTION");
                Pingpp.createPayment(this, reward.getSecret());
            } else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("pay_result");
                /* 支付页面返回处理
                 * 成功：pay_result = success
                 * 失败：pay_result = fail
                 * 取消：pay_result = cancel
                 * 无效：pay_result = invalid
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                // success and fail each show a snackbar. invalid with one specific error_msg shows
                // an install prompt, other invalid results show a network-error toast. cancel is
                // only logged, and any other value shows the toast.
                if (TextUtils.equals(result, "success")) {
                    SnackbarUtils.showSnackbar(ButterKnife.findById(this, R.id.layout_parent), getString(R.string.pay_success), null, null);
                } else if (TextUtils.equals(result, "fail")) {
                    SnackbarUtils.showSnackbar(ButterKnife.findById(this, R.id.layout_parent), getString(R.string.pay_error), null, null);
                } else if (TextUtils.equals(result, "invalid")) {
                    if (TextUtils.equals(errorMsg, "wx_app_not_installed")) {
                        SnackbarUtils.showSnackbar(ButterKnife.findById(this, R.id.layout_parent), "请先安装微信", null, null);
                    } else {
                        ToastUtils.showToastRes(R.string.network_error);
                    }
                } else if (TextUtils.equals(result, "cancel")) {
                    Logger.i("%s", "取消支付");
                } else {
                    ToastUtils.showToastRes(R.string.network_error);
                }
                // Logged for every payment result, whatever branch ran.
                Logger.i("result = %s\nerrorMsg = %s\nextraMsg = %s", result, errorMsg, extraMsg);
            }
        }
    }

    /**
     * activateIds is sent as the article's full set of bookmark categories. An empty list means it
     * is no longer bookmarked, so [] reports false to handlerArchive.
     */
    private void archiveArticle(ArrayList<Long> articleTypeIds) {
        archiveApi.archiveBookmark("article", article.getId(), articleTypeIds)
            .subscribe(ret -> handlerArchive(articleTypeIds.size() > 0), ErrorHandler::handle);
    }

    /**
     * Updates the flag and redraws the menu icon. Undo re-sends the saved deleteIds as the
     * category list, then clears them.
     */
    public void handlerArchive(boolean isArchive) {
        this.article.setBookmarked(isArchive);
        supportInvalidateOptionsMenu();
        if (this.undoIds != null) {
            String title = isArchive ? getString(R.string.collected) : getString(R.string.cancel_collect);
            SnackbarUtils.showSnackbar(ButterKnife.findById(this, R.id.layout_parent), title, getString(R.string.repeal), v->{
                archiveArticle(this.undoIds);
                this.undoIds = null;
            });
        }
    }

    /**
     * Called by the bookmark sheet: deleteIds are kept for undo and activateIds are applied now.
     */
    @Override
    public void onAction(ArrayList<Long> deleteIds, ArrayList<Long> activateIds) {
        undoIds = deleteIds;
        archiveArticle(activateIds);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                ShareBottomSheetFragment fragment = new ShareBottomSheetFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", article.getTitle());
                bundle.putString("link", article.getUrl());
                bundle.putString("excerpt", article.getExcerpt());
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "share");
                return true;
            case R.id.menu_bookmark:
                // The sheet opens only when requireLogin returns true. This activity is passed as
                // the listener that receives onAction.
                if(loginChecker.requireLogin(getSupportFragmentManager()))
                    BookMarkBottomSheetFragment.showBookmarkSheet(getSupportFragmentManager(), article.getId(), this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs again after each supportInvalidateOptionsMenu, so it must read loaded and
     * article.isBookmarked fresh every time.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_v6_article, menu);
        menu.findItem(R.id.menu_bookmark).setEnabled(loaded);
        menu.findItem(R.id.menu_share).setEnabled(loaded);
        if(article.isBookmarked())
            menu.findItem(R.id.menu_bookmark).setIcon(R.drawable.v6_ic_collected);
        else
            menu.findItem(R.id.menu_bookmark).setIcon(R.drawable.v6_ic_collect);
        return true;
    }

    @Override
    public void onRefresh() {
        loadArticle();
    }

    @Override protected void onResume() {
        // The WebView is paused and resumed with the activity and destroyed with it.
        super.onResume();
        mWebView.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    /**
     * Exposed to the page's scripts under the name "sf".
     */
    public class JsBridge {

        @JavascriptInterface
        public void articleAction(String type) {
            runOnUiThread(() -> {
                if(loginChecker.requireLogin(getSupportFragmentManager())) {
                    if (TextUtils.equals(type, "comment")) {
                        CommentListActivity.start(ArticleDetailActivity.this, article.getId(), "article");
                    } else if (TextUtils.equals(type, "writeComment")) {
                        CommentListActivity.start(ArticleDetailActivity.this, article.getId(), "article", "writeComment");
                    } else if (TextUtils.equals(type, "likeArticle")) {
                        loadArticleLike();
                    } else if (TextUtils.equals(type, "reward")) {
                        // Request code 1 is what onActivityResult matches to start the payment.
                        RewardActivity.Companion.start(ArticleDetailActivity.this, article.getUser(), article.getId(), 1);
                    } else if (TextUtils.equals(type, "more")) {
                        ReportBottomSheetDialogFragment2.showReportSheet(getSupportFragmentManager(), article.getId());
                    }
                }
            });
        }

        @JavascriptInterface
        public void commentAction(String type, String status, String commentId, String userName) {
            runOnUiThread(() -> {
                if(loginChecker.requireLogin(getSupportFragmentManager())) {
                    if (TextUtils.equals(type, "reply")) {
                        CommentListActivity.start(ArticleDetailActivity.this, article.getId(), "article");
                    }
                }
            });
        }

        @JavascriptInterface
        public void commentAction(String type, String commentId, String status) {
            runOnUiThread(() -> {
                if (loginChecker.requireLogin(getSupportFragmentManager())) {
                    if (TextUtils.equals(type, "like")) {
                        long id = Long.valueOf(commentId);
                        CommentModel comment = findComment(id);
                        if (comment != null) {
                            toggleCommentLike(comment, status);
                        }
                    }
                }
            });
        }
        @JavascriptInterface
        public void commentLike(String type, String commentId, String status) {
            runOnUiThread(() -> {
                if(loginChecker.requireLogin(getSupportFragmentManager())) {
                    if (TextUtils.equals(type, "like")) {
                        long id = Long.valueOf(commentId);
                        CommentModel comment = findComment(id);
                        if (comment != null) {
                            toggleCommentLike(comment, status);
                        }
                    }
                }
            });
        }
    }
}
