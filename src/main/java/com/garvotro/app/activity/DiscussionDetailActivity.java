/*
 * Shows one discussion and its comments in a web view. Server data is rendered to HTML through
 * templates, and the page is then updated with JavaScript calls. onCreate creates the services and
 * sets the layout, which leads to onContentChanged binding views, configuring the web view,
 * loading templates and fetching the discussion; showDiscussion then loads the rendered page. Page
 * scripts call back through the JsBridge registered as "sf" to like a comment, load more comments
 * or open reply screens. Replies come back through onActivityResult and are pushed into the page
 * with evalScript, while the in-memory comment list is kept in step with the page.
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

import com.garvotro.app.R;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.service.CommentRepository;
import com.garvotro.app.service.DiscussionService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.HtmlImageUtils;
import com.garvotro.app.util.TextFormatUtils;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.DiscussionModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.view.ActivityWebViewClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.x5.template.providers.AndroidTemplates;
import com.x5.template.Chunk;
import com.x5.template.Theme;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 讨论详情
 */

public class DiscussionDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.webview_content) WebView mWebView;
    @BindView(R.id.progressbar) ProgressBar mProgressBar;
    @BindView(R.id.layout_swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressbar_webview) ProgressBar mProgressBarWebView;

    /**
     * Gates the add-comment menu item and most bridge actions; when requireLogin returns false the
     * action is dropped.
     */
    @Inject UserStore loginChecker;

    private DiscussionService discussionRepository;
    private CommentRepository commentRepository;
    /**
     * Each template is built once in initTemplates and reused; every render sets fresh values
     * before toString.
     */
    private Chunk discussionTemplate;
    private Chunk commentTemplate;
    private Chunk replyTemplate;

    /**
     * The two request codes let onActivityResult tell the results apart: a new top-level comment
     * reloads the whole discussion, while a reply only inserts that reply into the page.
     */
    private int refreshRequestCode = 1;
    private int commentRequestCode = 2;

    /**
     * Starts as the intent extra, which supplies the id for the first fetch, and is replaced by
     * the server copy in showDiscussion; later comment lookups use that copy's comment list.
     */
    private DiscussionModel discussion;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because loginChecker is used by the menu and the bridge.
        component().inject(this);
        discussionRepository = new DiscussionService(this);
        commentRepository = new CommentRepository(this);
        // setContentView leads to onContentChanged, which already calls loadDiscussion, so both
        // services must exist before this line.
        setContentView(R.layout.activity_discussion_detail);
    }

    @Override public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The caller must pass a parcelable "discussion" extra; without it, loadDiscussion fails
        // on getId.
        discussion = getIntent().getParcelableExtra("discussion");

        // The web view and templates are prepared before loadDiscussion, because showDiscussion
        // needs both.
        setupWebView();
        initTemplates();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);

        // The full-screen progress bar appears only for the first load; pull-to-refresh uses the
        // swipe indicator instead.
        mProgressBar.setVisibility(View.VISIBLE);
        loadDiscussion();
    }

    private void loadDiscussion() {
        // doOnTerminate runs after both success and error, so both loading indicators are reset
        // either way.
        discussionRepository.getDiscussionDetail(discussion.getId())
                .doOnTerminate(() -> {
                    mProgressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                }).subscribe(this::showDiscussion, ErrorHandler::handle);
    }

    /**
     * Swapping in the server copy here means findComment, toggleCommentLike and appendReplies all
     * work on the list that was just rendered.
     */
    private void showDiscussion(DiscussionModel discussion) {
        this.discussion = discussion;

        discussionTemplate.setToBean("discussion", discussion);
        String html = HtmlImageUtils.rewriteRemoteImages(discussionTemplate.toString());

        // The asset base URL lets relative references in the rendered template resolve against the
        // app's bundled asset folder.
        mWebView.loadDataWithBaseURL("file:///android_asset/discussion", html, "text/html", "utf-8", null);
    }

    private void loadComments() {
        discussionRepository.loadComments(discussion.getId())
                .subscribe(data -> {
                    appendComments(data, false);
                }, ErrorHandler::handle);
    }

    /**
     * Without page info, more comments are assumed to exist; with it, hasMore is false only when
     * next is 0. For example, next 3 gives true and next 0 gives false. The rows are also added to
     * the discussion's comment list so later likes and replies can find them.
     */
    private void appendComments(ListData<CommentModel> commentModelListData, boolean toDiscard) {
        boolean hasMore = commentModelListData.page != null
                ? commentModelListData.page.getNext() != 0
                : true;
        discussion.getObjectComments().addAll(commentModelListData.rows);

        commentTemplate.setToBean("data", commentModelListData);
        String commentString = commentTemplate.toString();
        // The rendered HTML is escaped so it can sit inside a double-quoted JavaScript string, and
        // the two flags are written as bare JavaScript booleans.
        evalScript(String.format("loadComments_A(\"%s\", %s, %s)",
                TextFormatUtils.escapeString(commentString), toDiscard ? "true" : "false", hasMore ? "true" : "false"));
    }

    /**
     * Templates are looked up by name through a Theme backed by AndroidTemplates.
     */
    private void initTemplates() {
        Theme loader = new Theme(new AndroidTemplates(this));
        discussionTemplate = loader.makeChunk("detail_discussion");
        commentTemplate = loader.makeChunk("body_comment_more");
        replyTemplate = loader.makeChunk("body_reply_more_div");
    }

    /**
     * JavaScript must be on for both the "sf" bridge and evalScript. The client pair drives the
     * thin page-load bar: it is shown on page start, hidden on finish, and its value follows the
     * reported progress. Zoom works by gesture with no on-screen controls, and the wide viewport
     * with overview mode and initial scale 1 fits the page to the screen width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        mWebView.setWebViewClient(new ActivityWebViewClient(this) {
            @Override public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                mProgressBarWebView.setVisibility(View.VISIBLE);
            }

            @Override public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mProgressBarWebView.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                mProgressBarWebView.setProgress(progress);
            }
        });
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        mWebView.setInitialScale(1);
        // Page scripts reach the JsBridge methods under the global name "sf".
        mWebView.addJavascriptInterface(new JsBridge(), "sf");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    /**
     * Does a linear search of the top-level comment list only; nested replies are not searched,
     * and null is returned when nothing matches.
     */
    private CommentModel findComment(long mId) {
        for (CommentModel item : discussion.getObjectComments()) {
            if (item.getId() == mId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Flips the liked flag and moves votes by one in the same direction. For example, 5 votes not
     * liked becomes liked with 6, and 5 votes liked becomes unliked with 4. Returns the changed
     * comment, or null when the id is absent.
     */
    private CommentModel toggleCommentLike(long mId) {
        for (int i = 0; i < discussion.getObjectComments().size(); i++) {
            if (discussion.getObjectComments().get(i).getId() == mId) {
                boolean liked = !discussion.getObjectComments().get(i).isLiked();
                if (liked) {
                    discussion.getObjectComments().get(i).setVotes(discussion.getObjectComments().get(i).getVotes() + 1);
                }
                else {
                    discussion.getObjectComments().get(i).setVotes(discussion.getObjectComments().get(i).getVotes() - 1);
                }

                discussion.getObjectComments().get(i).setLiked(liked);
                return discussion.getObjectComments().get(i);
            }
        }

        return null;
    }

    /**
     * When the comment has no replies yet, the given list itself becomes its reply list; otherwise
     * the new replies are appended. Returns the parent comment, or null when the id is absent.
     */
    private CommentModel appendReplies(long mId, List<CommentModel> newReplies) {
        for (int i = 0; i < discussion.getObjectComments().size(); i++) {
            if (discussion.getObjectComments().get(i).getId() == mId) {
                if (discussion.getObjectComments().get(i).getRepliedComments() == null) {
                    discussion.getObjectComments().get(i).setRepliedComments(newReplies);
                } else {
                    discussion.getObjectComments().get(i).getRepliedComments()
                            .addAll(newReplies);
                }

                return discussion.getObjectComments().get(i);
            }
        }

        return null;
    }

    /**
     * The server call is chosen from the liked state before the toggle. The local flip in
     * refreshCommentVotes happens only after the server call succeeds. id is the page element to
     * update, not the comment id.
     */
    private void likeComment(CommentModel comment, String id) {
        (comment.isLiked()
                ? commentRepository.cancelLikeComment(comment.getId())
                : commentRepository.likeComment(comment.getId()))
                .subscribe((response) -> {
                    refreshCommentVotes(comment.getId(), id);
                }, ErrorHandler::handle);
    }

    private void refreshCommentVotes(long commentId, String domId) {
        CommentModel comment = toggleCommentLike(commentId);
        if (comment == null) {
            return;
        }

        // The DOM id is escaped for a double-quoted string, the vote count goes in single quotes,
        // and the liked flag is written as true or false.
        String script = String.format("triggerCommentEvent(\"%s\", '%s', %s, false)",
                TextFormatUtils.escapeString(domId), comment.getVotes(), comment.isLiked());
        evalScript(script);
    }

    /**
     * A comment result must carry a "comment" parcelable and the parent id under "mId", which
     * defaults to -1. The same single-element rows list is used both as the template data and as
     * the reply list given to appendReplies.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == refreshRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            loadDiscussion();
        }
        else if (requestCode == commentRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            CommentModel comment = data.getParcelableExtra("comment");
            long mId = data.getLongExtra("mId", -1);

            ListData<CommentModel> comments = new ListData<>();
            List<CommentModel> rows = new ArrayList<>();
            rows.add(comment);
            comments.rows = rows;

            comment = appendReplies(mId, rows);
            showReplyAdded(comment, comments);
        }
    }

    private void showReplyAdded(CommentModel comment, ListData<CommentModel> comments) {
        // needDiv is true only when the new reply is the parent's first. For example, a parent
        // with no replies has size 1 after appending, so needDiv is true; one that already had 2
        // reaches 3, so it is false. The flag goes to both the template and addReply.
        boolean needDiv = comment.getRepliedComments().size() == 1;
        replyTemplate.set("needDiv", needDiv);
        replyTemplate.setToBean("data", comments);
        replyTemplate.setToBean("comment", comment);
        String commentString = replyTemplate.toString();
        commentString = TextFormatUtils.escapeString(commentString);

        // The comment id is inserted unquoted, as a JavaScript number.
        String script = String.format("addReply(%s,\"%s\", %s)", comment.getId(), commentString, needDiv ? "true": "false");
        evalScript(script);
    }

    /**
     * Uses evaluateJavascript from KitKat on, and a "javascript:" URL before it. Any script result
     * is discarded.
     */
    public void evalScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, null);
        }
        else {
            mWebView.loadUrl("javascript:" + script);
        }
    }

    /**
     * Adding a top-level comment needs a login; the screen is started with refreshRequestCode so a
     * successful result reloads the whole discussion.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action:
                if (!loginChecker.requireLogin(getSupportFragmentManager())) {
                    return true;
                }

                AddCommentActivity.Companion.start(this, discussion.getId(), "discussion", refreshRequestCode);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);

        MenuItem item = menu.findItem(R.id.action);
        // The shared text menu is reused, and its single item is retitled as the add-comment
        // action.
        item.setTitle(R.string.add_comment);
        return true;
    }

    /**
     * Pull-to-refresh reuses loadDiscussion, and its doOnTerminate stops the swipe indicator.
     */
    @Override public void onRefresh() {
        loadDiscussion();
    }

    /**
     * Methods called by page scripts receive ids as strings and parse them with Long.valueOf,
     * which throws on non-numeric text. Most of them move their work onto the UI thread with
     * runOnUiThread before touching views or activity state.
     */
    public class JsBridge {

        @JavascriptInterface
        public void commentLike(String type, String mId, String id) {
            runOnUiThread(() -> {
                if (!loginChecker.requireLogin(getSupportFragmentManager())) {
                    return;
                }

                if (TextUtils.equals(type, "like")) {
                    long commentId = Long.valueOf(mId);
                    CommentModel comment = findComment(commentId);
                    if (comment != null) {
                        likeComment(comment, id);
                    }
                }
            });
        }

        @JavascriptInterface
        public void commentAction(String type, String mId, String userName, String userSlug) {
            runOnUiThread(() -> {
                if (!loginChecker.requireLogin(getSupportFragmentManager())) {
                    return;
                }

                if (TextUtils.equals(type, "reply")) {
                    long commentId = Long.valueOf(mId);
                    AddCommentActivity.Companion.start(DiscussionDetailActivity.this, commentId, userName, userSlug, commentRequestCode);
                }
            });
        }

        @JavascriptInterface
        public void replyAction(String type, String mId, String userName, String userSlug) {
            runOnUiThread(() -> {
                if (!loginChecker.requireLogin(getSupportFragmentManager())) {
                    return;
                }

                if (TextUtils.equals(type, "reply")) {
                    long commentId = Long.valueOf(mId);
                    AddCommentActivity.Companion.start(DiscussionDetailActivity.this, commentId, userName, userSlug, commentRequestCode);
                }
            });
        }

        @JavascriptInterface
        public void commentAction(String type, String mId) {
            runOnUiThread(() -> {
                if (TextUtils.equals(type, "viewMore")) {
                    long commentId = Long.valueOf(mId);
                    ReplyListActivity.start(DiscussionDetailActivity.this, commentId);
                }
            });
        }

        @JavascriptInterface
        public void commentAction(String type) {
            if (TextUtils.equals(type, "commentMore")) {
                loadComments();
            }
        }
    }
}
