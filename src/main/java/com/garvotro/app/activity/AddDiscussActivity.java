/*
 * Lets the user compose a discussion with a title and content for the live whose id comes in the
 * intent. Views are bound once the layout is set, and every edit in either field invalidates the
 * options menu, so publish is enabled only while both fields hold text. Publishing sends both
 * fields through DiscussionService and shows the progress bar while the request runs. On success
 * it opens the detail screen and returns the created model as RESULT_OK. Leaving through the up
 * button with any text typed asks for confirmation first.
 */
package com.garvotro.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.DiscussionModel;
import com.garvotro.app.service.DiscussionService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

public class AddDiscussActivity extends BaseActivity implements DialogInterface.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "AddDiscussActivity";
    private static final int REQUEST_CODE_ALT = 4;
    private static final int REQUEST_EDIT_CONTENT = 5;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.progressbar) ProgressBar mProgressBar;
    @BindView(R.id.et_title) EditText mEditTextTitle;
    @BindView(R.id.tv_content) EditText mTextViewContent;

    private AlertDialog confirmDialog;
    private DiscussionService discussApi;

    private long liveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_discussion);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Binding happens here because onContentChanged runs after setContentView has installed
        // the layout. All code below reads the bound fields.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The dialog is built once and kept, because onClick tells its clicks apart by comparing
        // against this exact instance.
        createConfirmDialog();

        discussApi = new DiscussionService(this);

        // edit discuss in specific live
        liveId = getIntent().getLongExtra("liveId", -1);

        // Each field gets its own watcher. Any keystroke in either one invalidates the menu, so
        // onCreateOptionsMenu runs again and recomputes whether publish is enabled.
        mEditTextTitle.addTextChangedListener(new OptionsMenuRefresher());
        mTextViewContent.addTextChangedListener(new OptionsMenuRefresher());
    }

    /**
     * The empty checks repeat the menu's enable rule in case publish is triggered anyway. Title is
     * checked first, so with both fields empty only the title toast appears.
     */
    private void publish() {
        String title = mEditTextTitle.getText().toString();
        String content = mTextViewContent.getText().toString();

        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToastRes(R.string.empty_title_not_allowed);
            return;
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(R.string.empty_content_not_allowed);
            return;
        }

        // The progress bar is shown on subscription and hidden when the request ends, whether it
        // succeeded or failed. Errors go to ErrorHandler and the activity stays open with the
        // typed text intact.
        discussApi.addDiscussion(liveId, title, content)
                .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                .subscribe(this::onPublished, ErrorHandler::handle);
    }

    /**
     * Opens the detail screen and also hands the same model back to the caller under "discussion"
     * before finishing.
     */
    private void onPublished(DiscussionModel discussionModel) {
        Intent toDetail = new Intent(this, DiscussionDetailActivity.class);
        toDetail.putExtra("discussion", discussionModel);
        startActivity(toDetail);

        Intent intent = new Intent();
        intent.putExtra("discussion", discussionModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are dropped here, before the switch reads data.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Only this request code is handled. The returned text replaces the content field and
            // the menu is refreshed so publish enablement matches it.
            case REQUEST_EDIT_CONTENT:
                String text = data.getStringExtra("content");
                mTextViewContent.setText(text);
                supportInvalidateOptionsMenu();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Records whether the item was consumed. Unknown ids defer to the superclass.
        boolean h = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The screen closes without a prompt only when both fields are empty. Text in
                // either one shows the discard confirmation.
                if (isBlank()) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    confirmDialog.show();
                }
                break;
            case R.id.publish:
                publish();
                break;
            default:
                h = super.onOptionsItemSelected(item);
        }
        return h;
    }

    private void createConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm)
                .setMessage(R.string.confirm_content)
                .setPositiveButton(R.string.confirm, this)
                .setNegativeButton(R.string.cancel, this);
        confirmDialog = builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignores clicks from any other dialog. Positive discards the input and finishes with
        // RESULT_CANCELED, while negative only dismisses.
        if (dialog == confirmDialog) {
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                setResult(RESULT_CANCELED);
                super.finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        // The menu is inflated again on every invalidation, so the enabled state always reflects
        // the current text.
        menu.findItem(R.id.publish).setEnabled(canPublish());
        return true;
    }

    /**
     * isBlank and canPublish are not opposites. With only one field filled, both return false.
     */
    boolean isBlank() {
        String title = mEditTextTitle.getText().toString();

        return TextUtils.isEmpty(mTextViewContent.getText().toString())
                && TextUtils.isEmpty(title);
    }

    boolean canPublish() {
        String title = mEditTextTitle.getText().toString();

        return !TextUtils.isEmpty(mTextViewContent.getText().toString())
                && !TextUtils.isEmpty(title);
    }

    /**
     * Only onTextChanged does anything; the other two callbacks are required by the interface.
     */
    private class OptionsMenuRefresher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            supportInvalidateOptionsMenu();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
