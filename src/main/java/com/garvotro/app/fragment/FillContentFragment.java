/*
 * A Markdown editing pane. Each toolbar button wraps or prefixes the EditText's current selection
 * with Markdown syntax, then reselects the part the user is most likely to overwrite, while a
 * watcher keeps a character counter in step. The image button opens a chooser whose options lead
 * to a placeholder image, a gallery pick or a camera shot. Picks come back through
 * onActivityResult, are uploaded, and the first returned url is inserted as an image link. The
 * host must be a BaseActivity, and the fragment needs an arguments bundle before its view is
 * created.
 */
package com.garvotro.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.service.ImageUploadService;
import com.garvotro.app.dialog.ChooseImageDialog;
import com.garvotro.app.dialog.PermissionDialog;
import com.garvotro.app.dialog.UploadingDialog;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.FileUtils;
import com.garvotro.app.util.ToastUtils;

import java.io.File;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class FillContentFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener, ChooseImageDialog.ChooseImageListener {
    /**
     * Filled by the host activity's component in onAttach. It is read only in onUploadFailed, to
     * log out on ErrorCodes.CODE_3000000.
     */
    UserStore accountManager;

    @BindView(R.id.btn_editor_bold)
    ImageButton mBoldBtn;

    @BindView(R.id.btn_editor_italic)
    ImageButton mItalicBtn;

    @BindView(R.id.btn_editor_line)
    ImageButton mLineBtn;

    @BindView(R.id.btn_editor_quote)
    ImageButton mQuoteBtn;

    @BindView(R.id.btn_editor_code)
    ImageButton mCodeBtn;

    @BindView(R.id.btn_editor_img)
    ImageButton mImgBtn;

    @BindView(R.id.btn_editor_ol)
    ImageButton mOlBtn;

    @BindView(R.id.btn_editor_ul)
    ImageButton mUlBtn;

    @BindView(R.id.btn_editor_title)
    ImageButton mTitleBtn;

    @BindView(R.id.et_content)
    EditText mEditTextContent;

    @BindView(R.id.tv_counter)
    TextView mTextViewCounter;

    /**
     * Shown when a gallery or camera upload is subscribed and dismissed when that upload
     * terminates; both paths share this one instance.
     */
    private UploadingDialog uploadingDialog;

    private PermissionDialog permissionDialog;

    /**
     * Reports the picked option back through onPickImageOptionSelected, because initDialogs
     * registers this fragment as its listener.
     */
    private ChooseImageDialog imageChooserDialog;

    /**
     * Built from the attaching context; its uploadImage results are subscribed in
     * onActivityResult.
     */
    private ImageUploadService imageUploader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host fails here with a
        // ClassCastException before injection fills accountManager.
        BaseActivity activity = (BaseActivity) context;
        activity.component().inject(this);
        imageUploader = new ImageUploadService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fill_content, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before the listener setup below, since every view field is null
        // until then.
        ButterKnife.bind(this, view);

        mBoldBtn.setOnClickListener(this);
        mItalicBtn.setOnClickListener(this);
        mLineBtn.setOnClickListener(this);
        mQuoteBtn.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
        mImgBtn.setOnClickListener(this);
        mOlBtn.setOnClickListener(this);
        mUlBtn.setOnClickListener(this);
        mTitleBtn.setOnClickListener(this);

        // Run on every view creation, so the image chooser already has its listener before any
        // button can be pressed.
        initDialogs();

        // Arguments are required: without a bundle the next line would fail.
        Bundle b = getArguments();
        String content = b.getString("content");
        if (!TextUtils.isEmpty(content)) {
            mEditTextContent.setText(content);
            // The counter is set here only for non-empty content; otherwise it keeps the layout's
            // text until the first edit.
            mTextViewCounter.setText(getString(R.string.number_format, content.length()));
        }

        // getInt returns 0 when the key is absent, so a missing type also gets the question hint.
        int type = b.getInt("type");
        if (type == 0) {
            mEditTextContent.setHint(R.string.fill_question_hint);
        }

        // Added after the initial setText, so loading the preset content neither fires the watcher
        // nor invalidates the activity's menu.
        mEditTextContent.addTextChangedListener(new CounterTextWatcher());
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the bound fields. The image button is the only
        // one that does not edit the text directly; it defers to the chooser dialog.
        Editable editable = mEditTextContent.getText();
        if (v == mBoldBtn) {
            insertBold(editable);
        } else if (v == mItalicBtn) {
            insertItalic(editable);
        } else if (v == mLineBtn) {
            insertLink(editable);
        } else if (v == mQuoteBtn) {
            insertQuote(editable);
        } else if (v == mCodeBtn) {
            insertCodeBlock(editable);
        } else if (v == mImgBtn) {
            imageChooserDialog.show(getFragmentManager(), "chooseImage");
        } else if (v == mOlBtn) {
            insertOrderedList(editable);
        } else if (v == mUlBtn) {
            insertUnorderedList(editable);
        } else if (v == mTitleBtn) {
            insertTitle(editable);
        }
    }

    private void initDialogs() {
        imageChooserDialog = new ChooseImageDialog();
        imageChooserDialog.setListener(this);

        uploadingDialog = new UploadingDialog();

        permissionDialog = new PermissionDialog();
    }

    /**
     * With no selection, inserts "# title" and selects title (offsets 2 to 7). With a selection,
     * only "# " goes in front of it, so both ends shift by 2 and the original text stays selected.
     * The prefix lands at the selection start, not at the start of the line.
     */
    private void insertTitle(Editable editable) {
        int start = mEditTextContent.getSelectionStart();
        int end = mEditTextContent.getSelectionEnd();

        if(start == end) {
            String text = "# title";
            editable.replace(start, end, text);
            mEditTextContent.setSelection(start + 2, start + 7);
        } else {
            String text = "# ";
            editable.insert(start, text);
            mEditTextContent.setSelection(start + 2, end + 2);
        }
    }

    /**
     * Follows the pattern of insertTitle. The placeholder "- List Item" is selected from 2 to 11,
     * covering its nine-character label, or a "- " prefix shifts the selection by 2.
     */
    private void insertUnorderedList(Editable editable) {
        int start = mEditTextContent.getSelectionStart();
        int end = mEditTextContent.getSelectionEnd();

        if(start == end) {
            String text = "- List Item";
            editable.replace(start, end, text);
            mEditTextContent.setSelection(start + 2, start + 11);
        } else {
            String text = "- ";
            editable.insert(start, text);
            mEditTextContent.setSelection(start + 2, end + 2);
        }
    }

    /**
     * An empty selection becomes an empty fenced block, with the cursor on its blank middle line
     * at start + 4. A selection is fenced on both sides. The opening fence and newline (4 chars)
     * go in first, which moves the old end to end + 4, so the closing fence is inserted there. For
     * example, selecting 10..15 puts fences at 10 and 19 and reselects 14..19.
     */
    private void insertCodeBlock(Editable editable) {
        int start = mEditTextContent.getSelectionStart();
        int end = mEditTextContent.getSelectionEnd();

        if(start == end) {
            String text = "```\n\n```";
            editable.replace(start, end, text);
            mEditTextContent.setSelection(start + 4, start + 4);
        } else {
            String text = "```\n";
            editable.insert(start, text);
            text = "\n```";
            editable.insert(end + 4, text);
            mEditTextContent.setSelection(start + 4, end + 4);
        }
    }

    /**
     * Uses the same two-step order as insertCodeBlock: after the opening ** the selected text has
     * moved right by 2, hence the closing ** at end + 2. With no selection, offsets 2 to 8 pick
     * out Strong inside **Strong**.
     */
    private void insertBold(Editable editable) {
        int start = mEditTextContent.getSelectionStart();
        int end = mEditTextContent.getSelectionEnd();

        if(start == end) {
            String text = "**Strong**";
            editable.replace(start, end, text);
            mEditTextContent.setSelection(start + 2, start + 8);
        } else {
            String text = "**";
            editable.insert(start, text);
            editable.insert(end + 2, text);
            mEditTextContent.setSelection(start + 2, end + 2);
        }
    }

    /**
     * The single-asterisk form of insertBold: the shift is 1, and 1 to 7 selects Italic within
     * *Italic*.
     */
    private void insertItalic(Editable editable) {
        int start = mEditTextContent.getSelectionStart();
        int end = mEditTextContent.getSelectionEnd();

        if(start == end) {
            String text = "*Italic*";
            editable.replace(start, end, text);
            mEditTextContent.setSelection(start + 1, start + 7);
        } else {
            String text = "*";
            editable.insert(start, text);
            editable.insert(end + 1, text);
            mEditTextContent.setSelection(start + 1, end + 1);
        }
    }

    /**
     * Only a "> " prefix is inserted. With no selection, the cursor sits just after it at start +
     * 2.
     */
    private void insertQuote(Editable editable) {
        int start = mEditTextContent.getSelectionStart();
        int end = mEditTextContent.getSelectionEnd();

        if(start == end) {
            String text = "> ";
            editable.replace(start, end, text);
            mEditTextContent.setSelection(start + 2, start + 2);
        } else {
            String text = "> ";
            editable.insert(start, text);
            mEditTextContent.setSelection(start + 2, end + 2);
        }
    }

    private void insertLink(Editable editable) {
        int start = mEditTextContent.getSelectionStart();
        int end = mEditTextContent.getSelectionEnd();

        if(start == end) {
            String text = "[链接](http://example)";
            editable.replace(start, end, text);
            mEditTextContent.setSelection(start + 12, start + 19);
        } else {
            String text = "[链接](";
            editable.insert(start, text);
            text = ")";
            editable.insert(end + 5, text);
            mEditTextContent.setSelection(start + 5, end + 5);
        }
    }

    /**
     * A null url comes from the chooser's placeholder option, and a non-null one from a finished
     * upload. With a selection the url is ignored and the selected text becomes the target,
     * wrapped by the nine-character "![Image](" and a closing parenthesis at end + 9.
     */
    private void insertImage(Editable editable, @Nullable String resourceUrl) {
        int start = mEditTextContent.getSelectionStart();
        int end = mEditTextContent.getSelectionEnd();

        if(start == end) {
            String text;
            if (null == resourceUrl) {
                text = "![Image](http://resource)";
            } else {
                text = "![Image](" + resourceUrl + ")";
            }
            editable.replace(start, end, text);
            // Select the placeholder or the inserted url
            int startOffset = resourceUrl == null ? 16 : 9;
            int endOffset = resourceUrl == null ? 24 : resourceUrl.length() + 9;
            mEditTextContent.setSelection(startOffset + start, endOffset + start);
        } else {
            String text = "![Image](";
            editable.insert(start, text);
            text = ")";
            editable.insert(end + 9, text);
            mEditTextContent.setSelection(start + 9, end + 9);
        }
    }

    /**
     * "1. " is three characters, so a selection shifts by 3, and the placeholder range 3 to 10
     * selects content.
     */
    private void insertOrderedList(Editable editable) {
        int start = mEditTextContent.getSelectionStart();
        int end = mEditTextContent.getSelectionEnd();

        if(start == end) {
            String text = "1. content";
            editable.replace(start, end, text);
            mEditTextContent.setSelection(start + 3, start + 10);
        } else {
            String text = "1. ";
            editable.insert(start, text);
            mEditTextContent.setSelection(start + 3, end + 3);
        }
    }

    /**
     * Option 0 goes to the gallery and option 1 to the camera, both through PermissionHelper with
     * this fragment. Option 2 inserts the placeholder image without any upload, and any other
     * index does nothing.
     */
    @Override
    public void onPickImageOptionSelected(int index) {
        switch (index) {
            case 0:
                PermissionHelper.openGalleryWithCheck(this);
                break;
            case 1:
                PermissionHelper.openCameraWithCheck(this);
                break;
            case 2:
                String emptyImage = null;
                insertImage(mEditTextContent.getText(), emptyImage);
                break;
        }
    }

    /**
     * Request code 2 is what onActivityResult treats as a gallery pick. A device with no picker
     * gets a toast instead of a crash.
     */
    public void openGallery() {
        Intent intent;
        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.cannot_select_from_gallery);
        }
    }

    public void showPermissionDialog(PermissionRequest request) {
        permissionDialog.show(getFragmentManager(), "grantPermission");
    }

    /**
     * Path of the file the camera is asked to write into. It is set in openCamera and read when
     * request code 3 returns, and kept in the saved state because the fragment may be recreated
     * while the camera app is in front.
     */
    private String cameraImagePath = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera path, so a result arriving after recreation still finds its
        // file.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    public void openCamera() {
        // If no file can be created, the camera is not launched and cameraImagePath keeps its
        // earlier value.
        File outputFile = FileUtils.createImageFile();
        if (null == outputFile) {
            return;
        }
        // Recorded before launching because case 3 of onActivityResult ignores the result intent
        // and uploads the file at this path.
        cameraImagePath = outputFile.getAbsolutePath();

        Intent intent;
        try {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
            // Request code 3 marks a camera result in onActivityResult.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.cannot_select_from_camera);
        }
    }

    /**
     * Runs when an upload succeeds. It expects at least one url, uses only the first, and prefixes
     * it with /img/. The isAdded check skips the insert if the fragment left its activity while
     * the upload was running.
     */
    private void insertUploadedImage(List<String> urls) {
        if (isAdded()) {
            String url = urls.get(0);
            url = "/img/" + url;
            insertImage(mEditTextContent.getText(), url);
        }
    }

    /**
     * Nothing is shown once the fragment is no longer added. CODE_3000000 logs the account out,
     * toasts and broadcasts com.garvotro.app.ACTION_ACCOUNT_CHANGED. Any code other than it and
     * CODE_28673 shows the exception's own message.
     */
    private void onUploadFailed(APIException e) {
        if (isAdded()) {
            switch (e.getCode()) {
                case ErrorCodes.CODE_28673:
                    ToastUtils.show(R.string.upload_failed);
                    break;
                case ErrorCodes.CODE_3000000:
                    accountManager.logout();
                    ToastUtils.show(R.string.login_expire);
                    Intent intent = new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
                    getActivity().sendBroadcast(intent);
                    break;
                default:
                    ToastUtils.show(e.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks end here and leave the text untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 2:
                // FileUtils.getPath turns the picked result into a file path; null gives an error
                // toast and no upload.
                String path = FileUtils.getPath(getContext(), data);
                if (null == path) {
                    ToastUtils.show(R.string.select_file_error);
                } else if (new File(path).length() > 4194304) {
                    // Uploads are limited to 4 MB
                    ToastUtils.show(R.string.upload_file_exceed);
                } else {
                    File imageFile = new File(path);
                    // The uploading dialog appears on subscribe, and doOnTerminate dismisses it on
                    // success and error alike. Success inserts the image, while errors pass
                    // through ErrorHandler to onUploadFailed.
                    imageUploader.uploadImage(imageFile).doOnSubscribe(this::showGalleryUploadingDialog)
                            .doOnTerminate(uploadingDialog::dismiss)
                            .subscribe(this::insertUploadedImage,
                                    this::onGalleryUploadError
                            );
                }
                break;
            case 3:
                // Uploads the file openCamera asked the camera to fill, with the same dialog and
                // callbacks as the gallery branch.
                imageUploader.uploadImage(new File(cameraImagePath)).doOnSubscribe(this::showCameraUploadingDialog)
                            .doOnTerminate(uploadingDialog::dismiss)
                            .subscribe(this::insertUploadedImage,
                                    this::onCameraUploadError
                            );
                break;
        }
    }

    /**
     * Gallery and camera have separate hooks, but both show the same dialog under the same tag.
     */
    void showGalleryUploadingDialog() {
        uploadingDialog.show(getFragmentManager(), "uploadingDialog");
    }

    /**
     * ErrorHandler receives onUploadFailed as the handler that takes an APIException.
     */
    void onGalleryUploadError(Throwable e) {
        ErrorHandler.handle(e, this::onUploadFailed);
    }

    void showCameraUploadingDialog() {
        uploadingDialog.show(getFragmentManager(), "uploadingDialog");
    }

    void onCameraUploadError(Throwable e) {
        ErrorHandler.handle(e, this::onUploadFailed);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results, with this fragment, to PermissionHelper, the same helper that
        // started the gallery and camera checks.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public String getContent() {
        // Returns an empty string while the view is not bound, for example before onViewCreated.
        return mEditTextContent == null ? "" : mEditTextContent.getText().toString();
    }

    /**
     * Sets the counter to the full text length on every change and asks the host activity to
     * rebuild its options menu after each edit.
     */
    class CounterTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mTextViewCounter.setText(getString(R.string.number_format, s.length()));

            getActivity().supportInvalidateOptionsMenu();
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }
}
