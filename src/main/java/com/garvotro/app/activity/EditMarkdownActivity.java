/*
 * Hosts a Markdown editor used to add an answer, edit an answer or question text, or write a
 * report, depending on the action passed in the starting Intent. Toolbar buttons rewrite the
 * EditText's Editable in place: they insert Markdown syntax at the cursor or around the selection,
 * then select the part the user is most likely to type over. Images come from the gallery, from
 * the camera after runtime permission checks, or as a placeholder link. A picked image file is
 * uploaded, and the returned URL is inserted as an image link. The submit menu item sends the text
 * through the service that matches the action, and API errors become toasts, a logout or closing
 * the screen.
 */
package com.garvotro.app.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.garvotro.app.R;
import com.garvotro.app.dialog.ChooseImageDialog;
import com.garvotro.app.dialog.PermissionDialog;
import com.garvotro.app.dialog.UploadingDialog;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.service.AnswerPresenter;
import com.garvotro.app.service.ImageUploadService;
import com.garvotro.app.service.ReportService;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.FileUtils;
import com.garvotro.app.util.PermissionUtils;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * Handles its own button clicks, image-option picks and permission results, so those three flows
 * are all dispatched from methods of this class.
 */
public class EditMarkdownActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback
        , View.OnClickListener, ChooseImageDialog.ChooseImageListener {
    /**
     * Intent extra keys; onCreate reads KEY_ACTION, KEY_ID and KEY_CONTENT.
     */
    public static final String KEY_CONTENT = "KEY_CONTENT";
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_ACTION = "KEY_ACTION";
    public static final String KEY_REPLY_ID = "KEY_REPLY_ID";
    /**
     * Values for KEY_ACTION that choose the hint, the initial text and the submit call; an Intent
     * without the extra falls back to ACTION_QUESTION_EDIT.
     */
    public static final int ACTION_ANSWER_EDIT = 11;
    public static final int ACTION_QUESTION_EDIT = 0;
    public static final int ACTION_QUESTION_ANSWER_ADD = 1;
    public static final int ACTION_REPORT = 7;
    /**
     * Filled by component().inject in onCreate; used for the login check before submitting and for
     * logout on the session error in handleError.
     */
    UserStore accountHelper;
    private Toolbar toolbar;
    private ImageButton boldButton;
    private ImageButton italicButton;
    private ImageButton lineButton;
    private ImageButton quoteButton;
    private ImageButton codeButton;
    private ImageButton imageButton;
    private ImageButton orderedListButton;
    private ImageButton unorderedListButton;
    private ImageButton titleButton;
    private EditText contentEditText;
    private ProgressBar progressBar;
    private ChooseImageDialog imagePickerDialog;
    private UploadingDialog uploadingDialog;
    private PermissionDialog permissionDialog;
    private AlertDialog exitDialog;
    private ImageUploadService imageUploader;
    private AnswerPresenter answerService;
    private ReportService reportService;
    /**
     * Set once in onCreate and read again in submitContent to pick the service call.
     */
    private int action;
    /**
     * Holds -1 when the Intent has no KEY_ID; it is passed unchanged to the answer and report
     * calls.
     */
    private Long targetId;
    // used for uploading photo
    private String imagePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        // setContentView triggers onContentChanged, which looks up the views and builds the
        // dialogs, so the switch below can already use contentEditText and toolbar.
        setContentView(R.layout.activity_markdown_edit);
        if (savedInstanceState != null) {
            // Restores the camera output path, because this activity may be recreated while the
            // camera app runs and onActivityResult then reads imagePath on the new instance.
            imagePath = savedInstanceState.getString("imagePath");
        }
        Intent intent = getIntent();
        action = intent.getIntExtra(KEY_ACTION, ACTION_QUESTION_EDIT);
        targetId = intent.getLongExtra(KEY_ID, -1);
        String content = intent.getStringExtra(KEY_CONTENT);
        reportService = new ReportService(this);
        imageUploader = new ImageUploadService(this);
        answerService = new AnswerPresenter(this);
        // The two edit actions prefill the field from the Intent, while the add and report actions
        // only set a hint; an unknown action leaves the field as it is.
        switch (action) {
            case ACTION_QUESTION_ANSWER_ADD:
                contentEditText.setHint(R.string.write_new_answer);
                break;
            case ACTION_QUESTION_EDIT:
                // init content via Intent
                contentEditText.setText(content);
                break;
            case ACTION_REPORT:
                contentEditText.setHint(R.string.write_report);
                toolbar.setTitle(R.string.report);
                break;
            case ACTION_ANSWER_EDIT:
                // use content from Intent
                contentEditText.setText(content);
                break;
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs from setContentView, so every view field below is assigned before onCreate
        // continues.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        boldButton = (ImageButton) findViewById(R.id.btn_editor_bold);
        italicButton = (ImageButton) findViewById(R.id.btn_editor_italic);
        lineButton = (ImageButton) findViewById(R.id.btn_editor_line);
        quoteButton = (ImageButton) findViewById(R.id.btn_editor_quote);
        codeButton = (ImageButton) findViewById(R.id.btn_editor_code);
        imageButton = (ImageButton) findViewById(R.id.btn_editor_img);
        orderedListButton = (ImageButton) findViewById(R.id.btn_editor_ol);
        unorderedListButton = (ImageButton) findViewById(R.id.btn_editor_ul);
        titleButton = (ImageButton) findViewById(R.id.btn_editor_title);
        contentEditText = (EditText) findViewById(R.id.et_content);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        boldButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        lineButton.setOnClickListener(this);
        quoteButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        orderedListButton.setOnClickListener(this);
        unorderedListButton.setOnClickListener(this);
        titleButton.setOnClickListener(this);
        // The dialogs are built here so that exitDialog and the image picker exist before any
        // click or back press can use them.
        initDialogs();

    }

    @Override
    public void onClick(View view) {
        // Each formatter edits this same Editable, so the change shows in the field at once.
        Editable editable = contentEditText.getText();
        if (view == boldButton) {
            applyBold(editable);
        } else if (view == italicButton) {
            applyItalic(editable);
        } else if (view == lineButton) {
            applyLink(editable);
        } else if (view == quoteButton) {
            applyQuote(editable);
        } else if (view == codeButton) {
            applyCodeBlock(editable);
        } else if (view == imageButton) {
            // show image picker dialog
            imagePickerDialog.show(getSupportFragmentManager(), "chooseImage");
        } else if (view == orderedListButton) {
            applyOrderedList(editable);
        } else if (view == unorderedListButton) {
            applyList(editable);
        } else if (view == titleButton) {
            applyTitle(editable);
        }
    }

    /**
     * With only a cursor, inserts "# title" and selects offsets 2 to 7, the word "title". With a
     * selection, inserts "# " before the selection start, not at the line start, and shifts the
     * selection by 2 so the same text stays selected.
     */
    private void applyTitle(Editable editable) {
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();
        if (selectionStart == selectionEnd) {
            // no selection, just a cursor
            String string = "# title";
            editable.replace(selectionStart, selectionEnd, string);
            contentEditText.setSelection(selectionStart + 2, selectionStart + 7);

        } else {
            String prefix = "# ";
            editable.insert(selectionStart, prefix);
            contentEditText.setSelection(selectionStart + 2, selectionEnd + 2);

        }
    }

    /**
     * A cursor gets "- List Item" with offsets 2 to 11 selected, the 9 characters "List Item"; a
     * selection gets a "- " prefix and shifts by 2.
     */
    private void applyList(Editable editable) {
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();
        if (selectionStart == selectionEnd) {
            // no selection, just a cursor
            String string = "- List Item";
            editable.replace(selectionStart, selectionEnd, string);
            contentEditText.setSelection(selectionStart + 2, selectionStart + 11);

        } else {
            String prefix = "- ";
            editable.insert(selectionStart, prefix);
            contentEditText.setSelection(selectionStart + 2, selectionEnd + 2);

        }
    }

    /**
     * With only a cursor, inserts an empty fenced block and puts the caret at offset 4, on the
     * blank line between the fences.
     */
    private void applyCodeBlock(Editable editable) {
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();
        if (selectionStart == selectionEnd) {
            // no selection, just a cursor
            String string = "```\n\n```";
            editable.replace(selectionStart, selectionEnd, string);
            contentEditText.setSelection(selectionStart + 4, selectionStart + 4);

        } else {
            String prefix = "```\n";
            editable.insert(selectionStart, prefix);
            String suffix = "\n```";
            // The suffix goes at selectionEnd + 4 because the prefix has already moved the
            // selected text 4 characters right; the old end would split the selection.
            editable.insert(selectionEnd + prefix.length(), suffix);
            contentEditText.setSelection(selectionStart + 4, selectionEnd + 4);
        }
    }

    /**
     * A cursor gets "**Strong**" with offsets 2 to 8 selected, the word "Strong"; a selection is
     * wrapped in "**" on both sides.
     */
    private void applyBold(Editable editable) {
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();
        if (selectionStart == selectionEnd) {
            // no selection, just a cursor
            String string = "**Strong**";
            editable.replace(selectionStart, selectionEnd, string);
            contentEditText.setSelection(selectionStart + 2, selectionStart + 8);

        } else {
            // something selected, wrap text with **
            String prefix = "**";
            editable.insert(selectionStart, prefix);

            // add suffix
            String suffix = "**";
            // Inserting the prefix moved the old selection end right by the prefix length, so the
            // suffix position is adjusted by that length.
            editable.insert(selectionEnd + prefix.length(), suffix);
            // change selection
            contentEditText.setSelection(selectionStart + 2, selectionEnd + 2);
        }
    }

    /**
     * A cursor gets "*Italic*" with offsets 1 to 7 selected; a selection is wrapped in single
     * asterisks.
     */
    private void applyItalic(Editable editable) {
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();
        if (selectionStart == selectionEnd) {
            String string = "*Italic*";
            editable.replace(selectionStart, selectionEnd, string);
            // change selection
            contentEditText.setSelection(selectionStart + 1, selectionStart + 7);
        } else {
            // italic block requires exactly one "*"
            String prefix = "*";
            String suffix = "*";
            editable.insert(selectionStart, prefix);
            // Adds 1 for the one-character prefix inserted just before.
            editable.insert(selectionEnd + 1, suffix);
            // change selection
            contentEditText.setSelection(selectionStart + 1, selectionEnd + 1);
        }
    }


    /**
     * A cursor gets "> " and the caret is placed after it; a selection is prefixed with "> " and
     * stays selected, shifted by 2.
     */
    private void applyQuote(Editable editable) {
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();
        if (selectionStart == selectionEnd) {
            String string = "> ";
            editable.replace(selectionStart, selectionEnd, string);
            // change selection
            contentEditText.setSelection(selectionStart + 2, selectionStart + 2);
        } else {
            String prefix = "> ";
            editable.insert(selectionStart, prefix);
            // change selection
            contentEditText.setSelection(selectionStart + 2, selectionEnd + 2);
        }
    }


    private void applyLink(Editable editable) {
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();
        if (selectionStart == selectionEnd) {
            // no selection, just a cursor
            String string = "[链接](http://example)";
            editable.replace(selectionStart, selectionEnd, string);
            contentEditText.setSelection(selectionStart + 12, selectionStart + 19);
        } else {
            // some text selected, wrap it with "[链接](" and ")"
            String prefix = "[链接](";
            editable.insert(selectionStart, prefix);

            // add suffix
            String suffix = ")";
            // The prefix is 5 characters, so the old end is now at selectionEnd + 5.
            editable.insert(selectionEnd + prefix.length(), suffix);
            // change selection
            contentEditText.setSelection(selectionStart + 5, selectionEnd + 5);
        }
    }

    private void insertImage(Editable editable, @Nullable String url) {
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();
        if (selectionStart == selectionEnd) {
            // no selection, just a cursor
            String string = "![Image](" + (url == null ? "http://resource" : url) + ")";
            editable.replace(selectionStart, selectionEnd, string);
            int selectionStartIndex = 9 + (url == null ? 7 : 0);
            contentEditText.setSelection(selectionStart + selectionStartIndex, selectionStart + selectionStartIndex + (url == null ? 8 : url.length()));
        } else {
            String prefix = "![Image](";
            editable.insert(selectionStart, prefix);

            // add suffix
            String suffix = ")";
            editable.insert(selectionEnd + prefix.length(), suffix);

            // change selection
            contentEditText.setSelection(selectionStart + 9, selectionEnd + 9);
        }
    }

    /**
     * A cursor gets "1. content" with offsets 3 to 10 selected, the word "content"; a selection is
     * prefixed with "1. " and shifts by 3.
     */
    private void applyOrderedList(Editable editable) {
        int selectionStart = contentEditText.getSelectionStart();
        int selectionEnd = contentEditText.getSelectionEnd();
        if (selectionStart == selectionEnd) {
            // no selection, just a cursor
            String string = "1. content";
            editable.replace(selectionStart, selectionEnd, string);
            contentEditText.setSelection(selectionStart + 3, selectionStart + 10);
        } else {
            // some text selected, prefix it with "1. "
            String prefix = "1. ";
            editable.insert(selectionStart, prefix);

            // change selection
            contentEditText.setSelection(selectionStart + 3, selectionEnd + 3);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.edit_menu, menu);
        return true;
    }

    /**
     * Returns true for the two items handled here; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // back button pressed
                if (isContentEmpty()) {
                    finish();
                } else {
                    exitDialog.show();
                }
                break;
            case R.id.submit:
                // menu done pressed
                String text = contentEditText.getText().toString();
                submitContent(text);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Acts only when requireLogin returns true. The answer calls show and hide the progress bar
     * through loadingTransformer and send errors to handleThrowable. The report call attaches the
     * same show and hide steps directly and sends errors through ErrorHandler to handleError.
     */
    private void submitContent(String content) {
        if (accountHelper.requireLogin(getSupportFragmentManager())) {
            // Shown at once, before the subscription's own doOnSubscribe also shows it.
            progressBar.setVisibility(View.VISIBLE);
            switch (action) {
                case ACTION_QUESTION_ANSWER_ADD:
                    answerService.addAnswer(targetId, content)
                            .compose(this.<Object>loadingTransformer())
                            .subscribe(this::onSubmitSuccess,
                                    this::handleThrowable);
                    break;
                case ACTION_QUESTION_EDIT:
                    break;
                case ACTION_ANSWER_EDIT:
                    answerService.editAnswer(targetId, content)
                            .compose(this.<Object>loadingTransformer())
                            .subscribe(this::onModifySuccess,
                                    this::handleThrowable);
                    break;
                case ACTION_REPORT:
                    reportService.report(targetId, content)
                            .doOnSubscribe(this::showLoadingIndicator)
                            .doOnTerminate(this::hideSubmitProgress)
                            .subscribe(this::onReportSuccess, this::showError);
                    break;
            }
        }
    }

    /**
     * Both answer success handlers set RESULT_OK so the calling screen can tell the change went
     * through, then close this screen.
     */
    void onSubmitSuccess(Object result) {
        ToastUtils.show("提交成功");
        setResult(RESULT_OK);
        finish();
    }

    void onModifySuccess(Object result) {
        ToastUtils.show("修改成功");
        setResult(RESULT_OK);
        finish();
    }

    void showLoadingIndicator() {
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideSubmitProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Reports end through handleReport, which shows a thanks toast and closes without setting a
     * result.
     */
    void onReportSuccess(Object object) {
        handleReport();
    }

    /**
     * ErrorHandler.handle gets handleError as its callback, so API errors from a report reach the
     * same code mapping as answer errors.
     */
    void showError(Throwable throwable) {
        ErrorHandler.handle(throwable, this::handleError);
    }


    /**
     * Only the first URL is used, so the list must hold at least one entry. The "/img/" prefix
     * forms the link path, which is inserted at the current cursor or selection.
     */
    private void onImagesUploaded(List<String> strings) {
        // we just use one file once a time
        String url = strings.get(0);
        Editable editable = contentEditText.getText();
        insertImage(editable, "/img/" + url);
    }

    /**
     * Only an APIException thrown by ResponseChecker.check reaches handleError; if the check
     * returns normally, nothing is shown.
     */
    private void handleThrowable(Throwable throwable) {
        try {
            ResponseChecker.check(throwable);
        } catch (APIException e) {
            handleError(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar home button: empty text leaves at once, anything else asks
        // first.
        if (isContentEmpty()) {
            super.onBackPressed();
        } else {
            exitDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Holds the camera output path, or null if no camera capture was started.
        outState.putString("imagePath", imagePath);
    }

    /**
     * The permission dialog gets its message argument here so the camera flow can show it later
     * without setting arguments again.
     */
    private void initDialogs() {
        imagePickerDialog = new ChooseImageDialog();
        imagePickerDialog.setListener(this);
        uploadingDialog = new UploadingDialog();
        permissionDialog = new PermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("message", R.string.storage_permission_intro);
        permissionDialog.setArguments(bundle);

        // exit dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_to_exit);
        builder.setMessage(R.string.confirm_content);
        // Confirm dismisses the dialog and closes the activity, while cancel only dismisses it.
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

    @Override
    public void onPickImageOptionSelected(int index) {
        switch (index) {
            case 0:
                pickFromGallery();
                break;
            case 1:
                // The camera path needs both storage and camera permissions. The output file is
                // created and its path stored before launch, so onActivityResult can upload it.
                if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                    // everything is fine, continue
                    File file = FileUtils.createImageFile();
                    // If no file could be created, the camera is not started and no message is
                    // shown.
                    if (file != null) {
                        imagePath = file.getAbsolutePath();
                        startCamera(file);
                    }
                } else {
                    // one or more permissions are not granted, and tell users that we need them first
                    PermissionUtils.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA},
                            16, this::showPermissionDialog);
                }
                break;
            case 2:
                Editable editable = contentEditText.getText();
                insertImage(editable, null);
                break;
        }
    }


    void showPermissionDialog() {
        permissionDialog.show(getSupportFragmentManager(), "grantPermission");
    }

    /**
     * Asks the camera app to write the photo to the file's Uri; request code 11 is matched in
     * onActivityResult. When no camera app is found, only a toast is shown.
     */
    private void startCamera(File file) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, 11);
        } catch (ActivityNotFoundException ex) {
            // something went wrong
            ToastUtils.show(R.string.cannot_select_from_camera);
        }
    }

    /**
     * Opens the gallery with request code 10 when storage permission is held; otherwise requests
     * it with code 17, and onRequestPermissionsResult then opens the gallery.
     */
    private void pickFromGallery() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 10);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(R.string.cannot_select_from_gallery);
            }
        } else {
            PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    17,
                    this::showStoragePermissionDialog);
        }
    }

    /**
     * Sets the storage message again before showing the shared permission dialog.
     */
    void showStoragePermissionDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("message", R.string.storage_permission_intro);
        permissionDialog.setArguments(bundle);
        permissionDialog.show(getSupportFragmentManager(), "grantPermission");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    // Camera result: uploads the file at the stored imagePath with no size check.
                    // The uploading dialog is shown on subscribe and dismissed on success or
                    // error.
                    Observable<List<String>> uploadImageObservable = imageUploader.uploadImage(new File(imagePath))
                            .doOnSubscribe(this::showUploadingDialog);
                    uploadImageObservable
                            .doOnTerminate(uploadingDialog::dismiss)
                            .subscribe(this::onImagesUploaded, this::handleThrowable);
                    break;
                case 10:
                    // This local variable is separate from the imagePath field, which keeps the
                    // last camera path.
                    String imagePath = FileUtils.getPath(this, data);
                    if (imagePath == null) {
                        // something went wrong
                        ToastUtils.show(R.string.select_file_error);
                        return;
                    }
                    // also need to check image's size, 4MB is the max upload size
                    File file = new File(imagePath);
                    // The limit is 4 * 1024 * 1024 = 4194304 bytes; a file of exactly that size is
                    // still uploaded.
                    if (file.length() > 1024 * 1024 * 4) {
                        ToastUtils.show(R.string.upload_file_exceed);
                        return;
                    }
                    Observable<List<String>> upload2Observable = imageUploader.uploadImage(file)
                            .doOnSubscribe(this::showUploadProgress);
                    upload2Observable
                            .doOnTerminate(uploadingDialog::dismiss)
                            .subscribe(this::onImagesUploaded, this::handleThrowable);
                    break;
            }
        }
    }


    /**
     * showUploadingDialog and showUploadProgress show the same dialog under the same tag.
     */
    void showUploadingDialog() {
        uploadingDialog.show(getSupportFragmentManager(), "uploadingDialog");
    }

    void showUploadProgress() {
        uploadingDialog.show(getSupportFragmentManager(), "uploadingDialog");
    }

    /**
     * Lets an observable chain attach the progress bar handling through compose while keeping its
     * element type.
     */
    private <T> Observable.Transformer<T, T> loadingTransformer() {
        return observable -> withLoading(observable);
    }

    /**
     * Shows the progress bar on subscribe and hides it on termination, which covers both
     * completion and error.
     */
    Observable withLoading(Observable observable) {
        return observable.doOnSubscribe(this::showSubmitProgress)
                .doOnTerminate(this::hideLoadingIndicator);
    }

    void showSubmitProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideLoadingIndicator() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 16 needs exactly two results, both granted; code 17 needs its first result granted.
        // An empty result array counts as denied, so only the permission-failed toast is shown.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 16:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    File file = FileUtils.createImageFile();
                    if (file != null) {
                        imagePath = file.getAbsolutePath();
                        startCamera(file);
                    }
                } else {
                    // one or more permissions denied
                    ToastUtils.show(R.string.permission_failed);
                }
                break;
            case 17:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 10);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show(R.string.cannot_select_from_gallery);
                    }
                } else {
                    ToastUtils.show(R.string.permission_failed);
                }
                break;
        }
    }

    public void handleReport() {
        ToastUtils.show(R.string.thanks_to_report);
        finish();
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * One error code logs the user out, shows the expired-login toast, broadcasts the
     * account-changed action and closes the screen. Another code shows the upload-failed toast.
     * Every other code shows the exception's own message.
     */
    public void handleError(APIException e) {
        switch (e.getCode()) {
            case ErrorCodes.CODE_3000000: {
                accountHelper.logout();
                ToastUtils.show(R.string.login_expire);
                // Sends the account-changed action so receivers registered for it learn about the
                // logout.
                sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
                finish();
            }
            break;
            case ErrorCodes.CODE_28673: {
                ToastUtils.show(R.string.upload_failed);
            }
            break;
            default: {
                ToastUtils.show(e.getMessage());
            }
        }
    }

    /**
     * Whitespace counts as content: a field holding only "  " is not empty, so leaving still asks
     * for confirmation.
     */
    boolean isContentEmpty() {
        return TextUtils.isEmpty(contentEditText.getText().toString());
    }
}
