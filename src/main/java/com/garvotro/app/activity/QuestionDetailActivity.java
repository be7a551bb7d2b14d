/*
 * Shows one question and its answers in a web view. The question from the launching intent is
 * fetched again by id, and its answers are split into accepted, available and ignored lists. The
 * result is passed through a template and loaded as HTML. Taps in the page arrive through the "sf"
 * JavaScript bridge, which opens vote, comment, answer and report screens or sheets. Their results
 * come back through the listener callbacks and onActivityResult, which call the services and then
 * either update the page with evalScript or reload the whole question. The question and answers
 * fields are the state that every handler reads and updates.
 */
package com.garvotro.app.activity;

import android.annotation.SuppressLint;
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
import com.garvotro.app.auth.ShareHelper;
import com.garvotro.app.dialog.VoteDialogFragment;
import com.garvotro.app.listener.IdListsActionListener;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.model.persistent.AnswerModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.AnswerPresenter;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.service.QuestionService;
import com.garvotro.app.sheetdialog.AnswerBottomSheetDialogFragment;
import com.garvotro.app.sheetdialog.BookMarkBottomSheetFragment;
import com.garvotro.app.sheetdialog.ReportBottomSheetDialogFragment2;
import com.garvotro.app.sheetdialog.ShareBottomSheetFragment;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ExpandRequest;
import com.garvotro.app.util.HtmlImageUtils;
import com.garvotro.app.util.SnackbarUtils;
import com.garvotro.app.util.TextFormatUtils;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.view.ActivityWebViewClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.x5.template.Chunk;
import com.x5.template.Theme;
import com.x5.template.providers.AndroidTemplates;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class QuestionDetailActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, StringActionListener, IdListsActionListener, VoteDialogFragment.VoteListener {
    private static final String TAG = "QuestionDetailActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webview_content)
    WebView mWebView;
    @BindView(R.id.progressbar_webview)
    ProgressBar mProgressBarWebView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    UserStore loginChecker;

    private Chunk template;
    private Chunk answerMoreTemplate;
    private QuestionModel question;
    private List<AnswerModel> answers;
    private AnswerPresenter answerRepository;
    private BookmarkRepository bookmarkRepository;
    private QuestionService questionRepository;
    /**
     * Stays false until the first successful fetch, and onCreateOptionsMenu uses it to keep
     * bookmark and share disabled until then; it is never set back to false, so a failed refresh
     * leaves the menu enabled.
     */
    private boolean dataLoaded;
    /**
     * Folder ids to send again if the user taps undo after a bookmark change; set by
     * onAction(ArrayList, ArrayList), and while it is null bookmark results show no snackbar.
     */
    private ArrayList<Long> pendingBookmarkIds;
    /**
     * One dialog instance serves both question and answer votes; its arguments are replaced before
     * each show.
     */
    private VoteDialogFragment voteDialog;
    /**
     * Request codes passed to InviteActivity and AddAnswerActivity, which onActivityResult uses to
     * tell results apart; both answer codes lead to a reload.
     */
    private final int requestCodeInvite = 2;
    private final int requestCodeAddAnswer = 3;
    private final int requestCodeEditAnswer = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        questionRepository = new QuestionService(this);
        answerRepository = new AnswerPresenter(this);
        bookmarkRepository = new BookmarkRepository(this);
        // Until the fetch returns, the menu and the bridge read this copy from the intent;
        // loadQuestion uses only its id.
        question = getIntent().getParcelableExtra("question");
        voteDialog = new VoteDialogFragment();
        voteDialog.setOnActionListener(this);
        answers = new ArrayList<>();
        // setContentView triggers onContentChanged, which binds views and starts loading, so every
        // field it uses must be assigned above this line.
        setContentView(R.layout.activity_question_detail);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Views are bound here because this callback runs once the layout is in place.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initWebView();
        initTemplates();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Started after initWebView and initTemplates, so renderQuestion finds both the configured
        // web view and the template ready.
        loadQuestion();
    }

    private void loadQuestion() {
        // The refresh spinner stops on both success and error, which covers the first load and
        // pull-to-refresh through onRefresh.
        questionRepository.getDetail(question.getId())
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(this::renderQuestion, ErrorHandler::handle);
    }

    private void renderQuestion(QuestionModel newQuestion) {
        dataLoaded = true;
        // Keeps the full unsplit list, which findAnswer searches by id for votes and the answer
        // sheet.
        answers = newQuestion.getAnswer();
        // Rebuilds the menu so bookmark and share become enabled and the icon shows the fetched
        // bookmark state.
        supportInvalidateOptionsMenu();
        // Each answer goes into at most one list, chosen by its type string; an answer whose type
        // is none of the three appears in no list.
        List<AnswerModel> acceptedAnswerList = filterAnswersByType(newQuestion.getAnswer(), "accepted"),
                availabledAnswerList, ignoredAnswerList;
        availabledAnswerList = filterAnswersByType(newQuestion.getAnswer(), "available");
        ignoredAnswerList = filterAnswersByType(newQuestion.getAnswer(), "ignored");
        newQuestion.setAcceptedAnswer(acceptedAnswerList);
        newQuestion.setAvailableAnswer(availabledAnswerList);
        newQuestion.setIgnoredAnswer(ignoredAnswerList);
        // Marks the first answer written by the signed-in user, so the "answer" bridge action
        // opens it for editing instead of adding a new one.
        if (loginChecker.isLoggedIn()) {
            for (AnswerModel answer : newQuestion.getAnswer()) {
                if (answer.getUser().getId() == loginChecker.getCurrentUser().getId()) {
                    newQuestion.setMyAnswer(answer);
                    newQuestion.setHasMyAnswer(true);
                    break;
                }
            }
        }
        // Replaced only after the split lists and flags are set, so later handlers see the
        // complete data.
        question = newQuestion;
        // The prepared question is handed to the template under the key "question", and the string
        // the template yields goes through HtmlImageUtils.rewriteRemoteImages before loading.
        template.setToBean("question", newQuestion);
        String html = HtmlImageUtils.rewriteRemoteImages(template.toString());
        // The asset base URL lets relative references in the page resolve against the app's
        // bundled assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/question", html, "text/html", "utf-8", null);
    }

    /**
     * Keeps source order, never matches a null type and returns an empty list for a null source.
     * Example: types accepted, ignored, available, available with target "available" give the last
     * two.
     */
    private List<AnswerModel> filterAnswersByType(List<AnswerModel> answerSource, String targetType) {
        List<AnswerModel> filteredList = new ArrayList<>();
        if (answerSource == null) return filteredList;
        for (AnswerModel answer : answerSource) {
            if (TextUtils.equals(answer.getType(), targetType)) {
                filteredList.add(answer);
            }
        }
        return filteredList;
    }

    /**
     * Builds a probe that holds only the id and looks it up with indexOf, so the match depends on
     * AnswerModel's equals; the id is expected to be one of the answers in the current list, as
     * ids taken from the rendered page are.
     */
    private AnswerModel findAnswer(Long answerId) {
        AnswerModel targetAnswer = new AnswerModel();
        targetAnswer.setId(answerId);
        int index = answers.indexOf(targetAnswer);
        return answers.get(index);
    }

    // action: 0 upvote, 1 cancel upvote, 2 downvote, 3 cancel downvote
    private void voteQuestion(int action, long questionId) {
        // Starts empty, so an action code outside 0 to 3 subscribes to nothing and no update runs.
        Observable<Integer> voteObservable = Observable.empty();
        switch (action) {
            case 0:
                voteObservable = questionRepository.getLikeCount(questionId);
                break;
            case 1:
                voteObservable = questionRepository.cancelLike(questionId);
                break;
            case 2:
                voteObservable = questionRepository.hateQuestion(questionId);
                break;
            case 3:
                voteObservable = questionRepository.cancelHate(questionId);
        }
        // The emitted integer is the new vote count, passed along with the action code so
        // onQuestionVoted can set the flags.
        voteObservable.subscribe(count -> onQuestionVoted(count, action), ErrorHandler::handle);
    }

    private void onQuestionVoted(Integer votes, int action) {
        int votesCount = votes;
        // Only an upvote sets liked and only a downvote sets hated, and either cancel clears both.
        // Example: action 1 with count 5 runs triggerQuestionVote(5, false, false).
        boolean isLiked = action == 0,
                isHated = action == 2;
        question.setLiked(isLiked);
        question.setHated(isHated);
        evalScript(String.format("triggerQuestionVote(%d, %s, %s)", votesCount, isLiked ? "true" : "false", isHated ? "true" : "false"));
    }

    /**
     * Uses the same action codes as voteQuestion; dataEvent is the page's own tag for the answer
     * and is handed back unchanged so the script can find the element to update.
     */
    private void voteAnswer(int action, long answerId, String dataEvent) {
        Observable<Integer> voteObservable = Observable.empty();
        switch (action) {
            case 0:
                voteObservable = answerRepository.likeAnswer(answerId);
                break;
            case 1:
                voteObservable = answerRepository.cancelLike(answerId);
                break;
            case 2:
                voteObservable = answerRepository.hateAnswer(answerId);
                break;
            case 3:
                voteObservable = answerRepository.cancelHate(answerId);
                break;
        }
        voteObservable.subscribe(count -> onAnswerVoted(count, answerId, action, dataEvent), ErrorHandler::handle);
    }

    private void onAnswerVoted(Integer voteCount, long answerId, int action, String dataEvent) {
        int votesCount = voteCount;
        boolean isLiked = action == 0,
                isHated = action == 2;
        // Updates the stored answer so the next vote dialog for it opens with the new flags.
        AnswerModel answer = findAnswer(answerId);
        answer.setLiked(isLiked);
        answer.setHated(isHated);
        // dataEvent comes from the page, so it goes through toJsStringLiteral before it is placed
        // into the script.
        evalScript(String.format("triggerAnswerEvent(%s, %d, %s, %s)", toJsStringLiteral(dataEvent), votesCount, isLiked ? "true" : "false", isHated ? "true" : "false"));
    }

    private static String toJsStringLiteral(String value) {
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '.' || c == ' ') {
                builder.append(c);
            } else {
                builder.append(String.format("\\u%04x", (int) c));
            }
        }
        return builder.append('\'').toString();
    }

    /**
     * Sends the complete folder list for the question; an empty list counts as not bookmarked, and
     * any non-empty list counts as bookmarked.
     */
    private void bookmarkQuestion(final ArrayList<Long> ids) {
        bookmarkRepository.archiveBookmark("question", question.getId(), ids).subscribe(response -> {
            handlerArchive(ids.size() > 0);
        }, ErrorHandler::handle);
    }

    public void handlerArchive(boolean isCollect) {
        // Rebuilds the menu so the bookmark icon switches between collected and collect.
        question.setBookmarked(isCollect);
        supportInvalidateOptionsMenu();
        if (pendingBookmarkIds != null) {
            String snackText;
            if (isCollect) {
                snackText = getString(R.string.collected);
            } else {
                snackText = getString(R.string.cancel_collect);
            }
            // Offers an undo that restores the previous bookmark folders
            SnackbarUtils.showSnackbar(ButterKnife.findById(this, R.id.layout_parent), snackText, getString(R.string.repeal), v -> {
                bookmarkQuestion(pendingBookmarkIds);
                pendingBookmarkIds = null;
            });
        }
    }

    @Override
    public void onAction(ArrayList<Long> archiveList, ArrayList<Long> cancelArchiveList) {
        // The first list is kept for undo and the second is sent now; handlerArchive shows the
        // undo snackbar only while the kept list is set.
        pendingBookmarkIds = archiveList;
        bookmarkQuestion(cancelArchiveList);
    }

    private void toggleFollow() {
        // The state is read before the request and flipped only on success, so a failed call
        // leaves both the model and the page unchanged.
        final boolean isFollowChecked = question.isFollowed();
        Observable<Integer> observable;
        if (!isFollowChecked) {
            observable = questionRepository.followQuestion(question.getId());
        } else {
            observable = questionRepository.unfollowQuestion(question.getId());
        }
        observable.subscribe((integer) -> onFollowChanged(!isFollowChecked), ErrorHandler::handle);
    }

    private void onFollowChanged(boolean isFollow) {
        question.setFollowed(isFollow);
        evalScript(String.format("triggerQuestionFollow(%s)", isFollow ? "true" : "false"));
    }

    // action: 1 for the question, 2 for an answer
    @Override
    public void onAction(int type, int action, long id, String dataEvent) {
        // Here type carries the vote code 0 to 3. Example: type 2, action 2, id 7 downvotes answer
        // 7. Nothing runs unless requireLogin returns true.
        if (loginChecker.requireLogin(getSupportFragmentManager())) {
            if (action == 1) {
                voteQuestion(type, id);
            } else if (action == 2) {
                voteAnswer(type, id, dataEvent);
            }
        }
    }

    private void deleteAnswer(AnswerModel answer) {
        // A successful delete reloads the whole question, so the lists, counts and myAnswer are
        // rebuilt from the server instead of being patched.
        answerRepository.deleteAnswer(answer.getId()).subscribe(model -> {
            loadQuestion();
        }, ErrorHandler::handle);
    }

    private void acceptAnswer(AnswerModel answer) {
        // Accepting also reloads, because the answer moves from one type list to another.
        answerRepository.acceptAnswer(answer.getId()).subscribe(model -> {
            loadQuestion();
        }, ErrorHandler::handle);
    }

    @Override
    public void onAction(String event, Object data) {
        // Events come from the answer sheet with an AnswerModel as data, and every cast relies on
        // that; unknown events are ignored.
        if (TextUtils.equals(event, "ACTION_ANSWER_REPORT")) {
            AnswerModel answer = (AnswerModel) data;
            ReportBottomSheetDialogFragment2.showReportSheet(getSupportFragmentManager(), answer.getId());
        } else if (TextUtils.equals(event, "ACTION_ANSWER_EDIT")) {
            AnswerModel answer = (AnswerModel) data;
            // Edit uses requestCodeEditAnswer, so a successful result reloads the page.
            AddAnswerActivity.Companion.start(this, requestCodeEditAnswer, question, answer);
        } else if (TextUtils.equals(event, "ACTION_ANSWER_DELETE")) {
            AnswerModel answer = (AnswerModel) data;
            deleteAnswer(answer);
        } else if (TextUtils.equals(event, "ACTION_ANSWER_ACCEPT")) {
            AnswerModel answer = (AnswerModel) data;
            acceptAnswer(answer);
        }
    }

    private void expandIgnoredAnswers() {
        ExpandRequest expandRequest = new ExpandRequest(this);
        // doOnTerminate runs on both completion and error, so the ignored answers are shown
        // whether or not the request succeeds.
        expandRequest.execute(null).doOnTerminate(() -> {
            ListData<AnswerModel> listData = new ListData<>();
            // Uses the ignored list split off in the last renderQuestion, not data returned by
            // this request.
            listData.rows = question.getIgnoredAnswer();
            answerMoreTemplate.setToBean("data", listData);
            // The template output is escaped by TextFormatUtils.escapeString, because it is placed
            // inside a double-quoted string passed to answerMore.
            evalScript(String.format("answerMore(\"%s\",true)", TextFormatUtils.escapeString(answerMoreTemplate.toString())));
        }).subscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share title, link and text are built for every result and given to ShareHelper,
        // which sees every request code before the checks below; question must be non-null here.
        String title = question.getTitle() + " - SegmentFault", link = UrlUtils.normalizeUrl(question.getUrl()),
                text = getString(R.string.format_share_text, question.getExcerpt(), link);
        ShareHelper.getInstance(this).handleActivityResult(requestCode, resultCode, data, title, text, link);
        if (resultCode == RESULT_OK) {
            // Invite sends the chosen user's slug and is skipped when no data comes back.
            if (requestCode == requestCodeInvite && data != null) {
                UserModel user = data.getParcelableExtra("user");
                long questionId = question.getId();
                String name = user.getSlug();
                questionRepository.inviteUser(questionId, name).subscribe(response -> ToastUtils.showToastRes(R.string.invite_success), ErrorHandler::handle);
            } else if (requestCode == requestCodeAddAnswer) {
                loadQuestion();
            } else if (requestCode == requestCodeEditAnswer) {
                loadQuestion();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Bookmarking needs a login, and the sheet reports its result through
            // onAction(ArrayList, ArrayList).
            case R.id.menu_bookmark:
                if (loginChecker.requireLogin(getSupportFragmentManager())) {
                    BookMarkBottomSheetFragment.showBookmarkSheet(getSupportFragmentManager(), question.getId(), this);
                }
                break;
            case R.id.menu_share:
                // Share needs no login and passes the raw url, while onActivityResult normalizes
                // it with UrlUtils.
                ShareBottomSheetFragment shareBottomSheetFragment = new ShareBottomSheetFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", question.getTitle());
                bundle.putString("link", question.getUrl());
                bundle.putString("excerpt", question.getExcerpt());
                shareBottomSheetFragment.setArguments(bundle);
                shareBottomSheetFragment.show(getSupportFragmentManager(), "share");
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    public void evalScript(String script) {
        // evaluateJavascript exists only from KitKat on; older devices run the script by loading a
        // javascript: URL, which returns no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, null);
        } else {
            mWebView.loadUrl("javascript:" + script);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_v6_question, menu);
        // Runs at first creation and after every supportInvalidateOptionsMenu; before the first
        // load both items stay disabled while the icon follows the intent's question.
        menu.findItem(R.id.menu_bookmark).setEnabled(dataLoaded);
        menu.findItem(R.id.menu_share).setEnabled(dataLoaded);
        if (question.isBookmarked()) {
            menu.findItem(R.id.menu_bookmark).setIcon(R.drawable.v6_ic_collected);
        } else {
            menu.findItem(R.id.menu_bookmark).setIcon(R.drawable.v6_ic_collect);
        }
        return true;
    }

    @Override
    public void onRefresh() {
        loadQuestion();
    }

    private void initTemplates() {
        // The loader is built on this context and given to engine, the two template names are
        // passed to engine's a method, and the results are kept for renderQuestion and
        // expandIgnoredAnswers.
        AndroidTemplates loader = new AndroidTemplates(this);
        Theme engine = new Theme(loader);
        template = engine.makeChunk("detail_question");
        answerMoreTemplate = engine.makeChunk("body_answer_more");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // Single-column layout is used only from KitKat on; older versions get NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // The progress bar appears when a page starts, follows onProgressChanged while it loads
        // and is hidden when it finishes.
        mWebView.setWebViewClient(new ActivityWebViewClient(this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBarWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBarWebView.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int pressed) {
                super.onProgressChanged(view, pressed);
                mProgressBarWebView.setProgress(pressed);
            }
        });

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // The page scripts called by evalScript and the "sf" bridge both depend on JavaScript
        // being on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        mWebView.setInitialScale(1);

        // Registered before any page loads, so the first rendered page can already call the
        // bridge.
        mWebView.addJavascriptInterface(new QuestionJsBridge(), "sf");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view is paused and resumed with the activity and destroyed in onDestroy.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    // Exposed to the page's JavaScript under the name "sf"
    public class QuestionJsBridge {
        @JavascriptInterface
        public void questionAction(String action) {
            runOnUiThread(() -> {
                // Every action needs a login first, and unknown action names do nothing.
                if (loginChecker.requireLogin(getSupportFragmentManager())) {
                    if (TextUtils.equals(action, "vote")) {
                        Bundle argument = new Bundle();
                        // Type 1 marks a question vote; the dialog gets the current flags, and this
                        // activity is its listener, set in onCreate.
                        argument.putInt("type", 1);
                        argument.putLong("id", question.getId());
                        argument.putBoolean("isLiked", question.isLiked());
                        argument.putBoolean("isHated", question.isHated());
                        voteDialog.setArguments(argument);
                        voteDialog.show(getSupportFragmentManager(), "vote");
                    } else if (TextUtils.equals(action, "comment")) {
                        CommentListActivity.start(QuestionDetailActivity.this, question.getId(), "question");
                    } else if (TextUtils.equals(action, "follow")) {
                        toggleFollow();
                    } else if (TextUtils.equals(action, "invite")) {
                        // The chosen user comes back in onActivityResult under requestCodeInvite.
                        InviteActivity.Companion.start(QuestionDetailActivity.this, null, requestCodeInvite);
                    } else if (TextUtils.equals(action, "answer")) {
                        // An existing answer by this user is opened for editing instead of adding a
                        // second one.
                        if (question.isHasMyAnswer()) {
                            AddAnswerActivity.Companion.start(QuestionDetailActivity.this, requestCodeEditAnswer, question, question.getMyAnswer());
                        } else {
                            AddAnswerActivity.Companion.start(QuestionDetailActivity.this, requestCodeAddAnswer, question, null);
                        }
                    } else if (TextUtils.equals(action, "more")) {
                        ReportBottomSheetDialogFragment2.showReportSheet(getSupportFragmentManager(), question.getId());
                    }
                }
            });
        }

        @JavascriptInterface
        public void answerAction(String action, String answerId, String dataEvent) {
            runOnUiThread(() -> {
                if (loginChecker.requireLogin(getSupportFragmentManager())) {
                    if (TextUtils.equals(action, "vote")) {
                        // answerId arrives as text, and a non-numeric value makes Long.valueOf throw
                        // NumberFormatException.
                        long id = Long.valueOf(answerId);
                        AnswerModel answer = findAnswer(id);

                        Bundle argument = new Bundle();
                        argument.putInt("type", 2);
                        argument.putLong("id", id);
                        argument.putBoolean("isLiked", answer.isLiked());
                        argument.putBoolean("isHated", answer.isHated());
                        // dataEvent travels in the dialog arguments so the later vote update can
                        // target the same page element.
                        argument.putString("event", dataEvent);
                        voteDialog.setArguments(argument);
                        voteDialog.show(getSupportFragmentManager(), "vote");
                    } else if (TextUtils.equals(action, "comment")) {
                        long id = Long.valueOf(answerId);
                        CommentListActivity.start(QuestionDetailActivity.this, id, "answer");
                    } else if (TextUtils.equals(action, "expand")) {
                        // The expand action does not use answerId.
                        expandIgnoredAnswers();
                    } else if (TextUtils.equals(action, "more")) {
                        long id = Long.valueOf(answerId);
                        AnswerModel answer = findAnswer(id);
                        AnswerBottomSheetDialogFragment.Companion.start(getSupportFragmentManager(), QuestionDetailActivity.this, answer);
                    }
                }
            });
        }
    }
}
