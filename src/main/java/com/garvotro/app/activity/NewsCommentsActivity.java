/*
 * Shows a news item's comments in an embedded web view rendered from an HTML template, and lets
 * the user post, reply to, like and report comments. onCreate prepares the services, popup and
 * template before setContentView; onContentChanged binds views, configures the web view with a
 * script bridge named "sf", then loads and renders the comments. The page calls back through
 * JavascriptBridge to open the action popup, toggle a like or start a reply. A reply sets
 * replyCommentId, which postComment reads to choose the request and appendComment reads again
 * before resetting it to -1. Each result is pushed into the page with evalScript and mirrored in
 * the comments list so later lookups find it.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ProgressBar;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.sheetdialog.ReportBottomSheetDialogFragment2;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.NewsCommentModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.service.CommentRepository;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.json.JsonUtils;
import com.garvotro.app.view.ActivityWebViewClient;
import com.garvotro.app.widget.ActionPopupWindow;
import com.x5.template.Chunk;
import com.x5.template.Theme;
import com.x5.template.providers.AndroidTemplates;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentsActivity extends SwipeBackActivity implements View.OnClickListener,
        ActionPopupWindow.ActionListener {
    private NewsModel news;
    /**
     * Top-level comments from the last load, each holding its replies in repliedComments; null
     * until the first load succeeds.
     */
    private List<NewsCommentModel> comments;
    /**
     * -1 means the next post is a top-level comment; otherwise it holds the id of the top-level
     * comment the reply goes under.
     */
    private long replyCommentId = -1;
    private ActionPopupWindow actionPopup;

    private NewsService newsService;
    private CommentRepository commentService;

    private Chunk template;

    /**
     * Screen density, used to turn the page's CSS pixel coordinates into device pixels.
     */
    private float density;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.webview_content)
    WebView mWebView;

    @BindView(R.id.et_content)
    EditText mEditTextContent;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @Inject
    UserStore accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        newsService = new NewsService(this);
        commentService = new CommentRepository(this);
        actionPopup = new ActionPopupWindow(this);
        actionPopup.setOnActionListener(this);

        density = getResources().getDisplayMetrics().density;
        // The template is prepared before the layout so renderComments can fill it as soon as data
        // arrives.
        initTemplate();

        setContentView(R.layout.activity_news_comment_list);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Scripts must be enabled for the page's functions and the "sf" bridge to work.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new ActivityWebViewClient(this) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        // Exposes the bridge to page scripts under the global name "sf".
        mWebView.addJavascriptInterface(new JavascriptBridge(), "sf");

        // The "news" parcelable extra is required; its id is used both for loading and for
        // top-level posts.
        news = getIntent().getParcelableExtra("news");
        long id = news.getId();
        newsService.getComments(id).subscribe(this::renderComments, this::showLoadError);
    }

    void showLoadError(Throwable e) {
        ErrorHandler.handle(e, this::showError);
    }

    private void dispatchVoteEvent(boolean active, int count, String domId) {
        // For active true, count 5 and domId "v1" the script is triggerEvent('v1', 5, true).
        evalScript(String.format("triggerEvent('%s', %d, %s)", domId, count, active ? "true" : "false"));
    }

    private void renderComments(List<NewsCommentModel> comments) {
        // The list is kept for later lookups, likes and appends; the template receives it under
        // "comments" and renders on toString.
        this.comments = comments;
        template.set("comments", comments);
        String html = template.toString();
        // Relative links in the rendered page resolve against the app's asset folder.
        mWebView.loadDataWithBaseURL("file:///android_asset/news-comment", html, "text/html", "utf-8", null);
    }

    private void initTemplate() {
        Theme engine = new Theme(new AndroidTemplates(this));
        template = engine.makeChunk("news-comment");
    }

    /**
     * Linear search over top-level comments only; returns null when no id matches.
     */
    public NewsCommentModel findMainComment(long id) {
        for (NewsCommentModel c : comments) {
            if (c.getId() == id) {
                return c;
            }
        }
        return null;
    }

    public NewsCommentModel findSubComment(long mainId, long id) {
        // The main comment is found first and its reply list is then scanned; returns null when no
        // reply matches.
        List<NewsCommentModel> commentList = findMainComment(mainId).getRepliedComments();
        for (NewsCommentModel c : commentList) {
            if (c.getId() == id) {
                return c;
            }
        }
        return null;
    }

    @Override
    public void onAction(int action, long targetId, int index) {
        // Only action 0 is handled, opening the report sheet for the target id; other actions do
        // nothing.
        switch (action) {
            case 0:
                ReportBottomSheetDialogFragment2.showReportSheet(getSupportFragmentManager(), targetId);
                break;
        }
    }

    @Override
    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        postComment();
    }

    public void postComment() {
        String content = mEditTextContent.getText().toString();
        // Empty text only shows a toast and sends no request.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.public_content_cannot_be_null);
        } else if (accountManager.requireLogin(getSupportFragmentManager())) {
            // The field is cleared and the keyboard hidden before the request is sent.
            mEditTextContent.setText("");
            mEditTextContent.clearFocus();
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            // A reply id of -1 means a new comment on the news itself
            if (replyCommentId == -1) {
                newsService.addComment(news.getId(), content)
                        .doOnSubscribe(this::showPostProgress)
                        .doOnTerminate(this::hidePostProgress)
                        .subscribe(this::appendComment, this::showPostError);
            } else {
                // The reply is posted under the top-level comment held in replyCommentId.
                commentService.replyComment(replyCommentId, content)
                        .doOnSubscribe(this::showLoadProgress)
                        .doOnTerminate(this::hideLoadProgress)
                        .subscribe(this::appendComment, this::showVoteError);
            }
        }
    }

    void showPostProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideLoadProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    void showVoteError(Throwable e) {
        ErrorHandler.handle(e, this::showError);
    }

    void showLoadProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hidePostProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    void showPostError(Throwable e) {
        ErrorHandler.handle(e, this::showError);
    }

    /**
     * The result goes through a JSON round-trip to become a NewsCommentModel, and the same JSON
     * string is embedded in the page script. A reply to comment 42 produces renderSubComment(42,
     * {...}) and is added to that comment's reply list, which is created if null.
     */
    private void appendComment(CommentModel model) {
        String json = JsonUtils.toJson(model);
        NewsCommentModel c = (NewsCommentModel) JsonUtils.fromJson(json, NewsCommentModel.class);

        String script;
        if (replyCommentId == -1) {
            script = String.format("renderComment(%s)", json);
            comments.add(c);
        } else {
            List<NewsCommentModel> comments = findMainComment(replyCommentId).getRepliedComments();
            if (comments == null) {
                comments = new ArrayList<>();
                findMainComment(replyCommentId).setRepliedComments(comments);
            }
            comments.add(c);
            script = String.format("renderSubComment(%d, %s)", replyCommentId, json);
        }
        evalScript(script);
        // Resetting to -1 makes the next post a top-level comment again.
        replyCommentId = -1;
    }

    public void evalScript(String script) {
        // evaluateJavascript exists from KitKat on; older versions run the script through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, null);
        } else {
            mWebView.loadUrl("javascript:" + script);
        }
    }

    private void showError(APIException error) {
        ToastUtils.show(error.getMessage());
    }

    /**
     * Callbacks invoked by the comment page's script, exposed under the name "sf".
     */
    public class JavascriptBridge {
        @JavascriptInterface
        public void commentMore(String id, double x, double y) {
            // The popup touches views, so it is shown on the UI thread.
            runOnUiThread(() -> showCommentMore(id, x, y));
        }

        private void showCommentMore(String id, double x, double y) {
            long commentId = Long.parseLong(id);
            actionPopup.setVisibleActions(0);
            actionPopup.setTargetId(commentId);
            actionPopup.setTargetType(2);

            // The page reports CSS pixels; convert to screen pixels within the window
            int[] position = new int[2];
            // With density 2, a CSS x of 100 becomes 200 device pixels.
            x = density * x;
            y = density * y;

            mWebView.getLocationInWindow(position);
            // The window position is the web view's top plus the scaled y minus the page scroll.
            // With a top of 150, y 300 at density 2 and a scroll of 200, it is 150 + 600 - 200 =
            // 550.
            position[1] += y - mWebView.getWebScrollY();
            actionPopup.showAt(mWebView, (int) x, position[1]);
        }

        @JavascriptInterface
        public void vote(String parentId, String id, String triggerId) {
            final long commentId = Long.parseLong(id);
            long parId = Long.parseLong(parentId);
            NewsCommentModel model;
            // A parentId of -1 marks a top-level comment; any other value is the parent used to
            // find a reply.
            if (parId == -1) {
                model = findMainComment(commentId);
            } else {
                model = findSubComment(parId, commentId);
            }
            final boolean liked = model.isLiked();

            (liked ? commentService.cancelLikeComment(model.getId()) : commentService.likeComment(model.getId()))
                    .subscribe(res -> onVoteResult(liked, triggerId, model, res), this::onVoteError);
        }

        void onVoteResult(boolean liked, String triggerId, NewsCommentModel model,
                                 Integer res) {
            // The page and the model both flip to the new state only after the request succeeds.
            dispatchVoteEvent(!liked, res, triggerId);
            model.setLiked(!liked);
        }

        void onVoteError(Throwable e) {
            ErrorHandler.handle(e, NewsCommentsActivity.this::showError);
        }

        @JavascriptInterface
        public void reply(String parentId, String id) {
            long commentId = Long.parseLong(id);
            long parId = Long.parseLong(parentId);
            NewsCommentModel model;
            if (parId == -1) {
                model = findMainComment(commentId);
                replyCommentId = commentId;
            } else {
                model = findSubComment(parId, commentId);
                // Replying to a reply still targets its top-level parent, so the new reply is
                // listed under that parent, while the prefix names the reply's author.
                replyCommentId = parId;
            }

            runOnUiThread(() -> onReplyReady(model));
        }

        void onReplyReady(NewsCommentModel model) {
            mEditTextContent.requestFocus();
            // The prefix is "@name " with the cursor placed after the trailing space.
            String s = String.format("@%s ", model.getUser().getName());
            mEditTextContent.setText(s);
            mEditTextContent.setSelection(s.length());
            InputMethodManager manager = (InputMethodManager) getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(mEditTextContent, 1);
        }
    }

}
