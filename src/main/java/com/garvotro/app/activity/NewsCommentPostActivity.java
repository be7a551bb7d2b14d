/*
 * Lets a user write either a comment on a news item or a reply to an existing comment, posts it,
 * and returns the created comment to the launching screen as its result. onCreate reads the news
 * id, the optional reply id and the reply name from the launching intent, and prefills a mention
 * when a name is given. onContentChanged binds views, sets up the toolbar and builds the discard
 * dialog as soon as the layout is set. The submit menu item picks the request from replyId, shows
 * the progress bar while it runs, and hands the result to finishWithComment or errors to
 * handleError. Leaving with non-empty text asks for confirmation first.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.NewsCommentModel;
import com.garvotro.app.service.CommentRepository;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.json.JsonUtils;
import com.garvotro.app.widget.style.MentionSpan;

public class NewsCommentPostActivity extends BaseActivity {
    /**
     * Intent extra keys callers use to pass the news id, the id of the comment being replied to,
     * and the name of its author.
     */
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_REPLY_ID = "REPLY_KEY_ID";
    public static final String KEY_REPLY_NAME = "REPLY_KEY_NAME";

    private Toolbar toolbar;
    /**
     * Built once in createExitDialog and shown by both the back key and the toolbar home button.
     */
    private AlertDialog exitDialog;

    private long newsId;
    /**
     * -1 marks a top-level comment; onCreate overwrites it from the intent using the same default.
     */
    private long replyId = -1;
    private NewsService newsService;
    private CommentRepository commentService;

    @Inject
    UserStore accountManager;

    @BindView(R.id.et_content)
    EditText mEditTextContent;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before accountManager is used on submit.
        component().inject(this);
        newsService = new NewsService(this);
        commentService = new CommentRepository(this);
        // setContentView fires onContentChanged, which binds mEditTextContent, so the prefill
        // below depends on this call coming first.
        setContentView(R.layout.activity_edit);

        Intent intent = getIntent();
        newsId = intent.getLongExtra(KEY_ID, -1);
        // Stays -1 when the extra is absent, which selects the top-level path in submitComment.
        replyId = intent.getLongExtra(KEY_REPLY_ID, -1);
        String replyName = intent.getStringExtra(KEY_REPLY_NAME);

        if (replyName != null) {
            // For a name "x" the text is "@x " (length 3); the span covers 0..3 and is exclusive
            // at both ends, so text typed afterwards is not part of the mention, and the cursor is
            // placed at 3.
            String replyText = String.format("@%s ", replyName);
            SpannableStringBuilder builder = new SpannableStringBuilder(replyText);
            builder.setSpan(new MentionSpan(), 0, replyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEditTextContent.setText(builder, TextView.BufferType.SPANNABLE);
            mEditTextContent.setSelection(replyText.length());
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Views are bound here, not in onCreate, because this callback runs inside setContentView
        // before onCreate continues.
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The dialog must exist before any back or home press reaches exitDialog.show.
        createExitDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button follows the same rule as the back key.
                if (isContentEmpty()) {
                    finish();
                } else {
                    exitDialog.show();
                }
                break;
            case R.id.submit:
                // The text is sent as typed, including any mention prefix.
                submitComment(mEditTextContent.getText().toString());
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void submitComment(String content) {
        // Nothing is sent when requireLogin returns false.
        if (accountManager.requireLogin(getSupportFragmentManager())) {
            // A reply id of -1 means a new comment on the news itself
            if (replyId == -1) {
                // doOnSubscribe shows the progress bar when the request starts and doOnTerminate
                // hides it after either success or error; success goes to finishWithComment and
                // failure to showSubmitError.
                newsService.addComment(newsId, content)
                        .doOnSubscribe(this::showSubmitProgress)
                        .doOnTerminate(this::hideSubmitProgress)
                        .subscribe(this::finishWithComment, this::showSubmitError);
            } else {
                // The reply path uses the Load helpers, which behave the same as the Submit ones.
                commentService.replyComment(replyId, content)
                        .doOnSubscribe(this::showLoadProgress)
                        .doOnTerminate(this::hideLoadProgress)
                        .subscribe(this::finishWithComment, this::showLoadError);
            }
        }
    }

    void showSubmitProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideSubmitProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    void showSubmitError(Throwable e) {
        // ErrorHandler.handle delivers the error as an APIException to handleError.
        ErrorHandler.handle(e, this::handleError);
    }

    void showLoadProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideLoadProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    void showLoadError(Throwable e) {
        ErrorHandler.handle(e, this::handleError);
    }

    /**
     * Converts the generic CommentModel into a NewsCommentModel by serialising it to JSON and
     * parsing it back. The result carries "comment" and "replyId" (-1 for a top-level comment), so
     * the caller can tell where to insert it.
     */
    private void finishWithComment(CommentModel model) {
        String json = JsonUtils.toJson(model);
        NewsCommentModel comment = (NewsCommentModel) JsonUtils.fromJson(json, NewsCommentModel.class);
        Intent intent = new Intent();
        intent.putExtra("comment", comment);
        intent.putExtra("replyId", replyId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only zero-length text counts as empty; whitespace alone still triggers the confirmation.
        if (isContentEmpty()) {
            super.onBackPressed();
        } else {
            exitDialog.show();
        }
    }

    private void createExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_to_exit);
        builder.setMessage(R.string.confirm_content);
        // Both buttons dismiss the dialog; only the positive one also finishes the screen.
        builder.setPositiveButton(R.string.confirm, this::onExitConfirmed);
        builder.setNegativeButton(R.string.cancel, this::onExitCancelled);

        exitDialog = builder.create();
    }

    void onExitConfirmed(DialogInterface dialog, int which) {
        exitDialog.dismiss();
        finish();
    }

    void onExitCancelled(DialogInterface dialog, int which) {
        exitDialog.dismiss();
    }

    /**
     * One specific code shows an upload-failed toast. The session code logs out, shows the
     * expired-login message, broadcasts the account-changed action and closes the screen. Any
     * other code shows the server's message.
     */
    public void handleError(APIException error) {
        switch (error.getCode()) {
            case ErrorCodes.CODE_28673:
                ToastUtils.show(R.string.upload_failed);
                break;
            case ErrorCodes.CODE_3000000:
                accountManager.logout();
                ToastUtils.show(R.string.login_expire);
                sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
                finish();
                break;
            default:
                ToastUtils.show(error.getMessage());
                break;
        }

    }

    boolean isContentEmpty() {
        return TextUtils.isEmpty(mEditTextContent.getText().toString());
    }
}
