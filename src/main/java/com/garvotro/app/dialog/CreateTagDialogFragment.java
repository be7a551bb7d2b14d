/*
 * Dialog that collects a description and creates a tag under the name passed in its arguments.
 * Submit calls TagService.addTag, showing the progress bar on subscribe and hiding it on
 * termination. Success shows a toast and dismisses. Errors go through ErrorHandler to
 * onSaveFailure, which shows the error message.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.TagService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

public class CreateTagDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    @BindView(R.id.et_desc)
    EditText mEditTextDesc;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.btn_submit)
    Button mButtonSubmit;
    private TagService tagApi;
    private String tagName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
        // getArguments must be non-null here, so the fragment has to be created with a Bundle
        // holding "name".
        tagName = getArguments().getString("name");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach, which runs before onCreate and before any click that uses it.
        tagApi = new TagService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_create_tag, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        if (v == mButtonSubmit) {
            String desc = mEditTextDesc.getText().toString();
            // The description is sent as typed, untrimmed and possibly empty; doOnTerminate hides
            // the progress bar on both success and error.
            tagApi.addTag(tagName, desc)
                    .doOnSubscribe(this::showProgress)
                    .doOnTerminate(this::hideProgress)
                    .subscribe(this::onSaveSuccess, this::onSaveError);
        }
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The response value is not used; any successful emission closes the dialog.
     */
    void onSaveSuccess(Object ignored) {
        finishWithSuccess();
    }

    void onSaveError(Throwable e) {
        // onSaveFailure is passed as the callback that receives an APIException.
        ErrorHandler.handle(e, this::onSaveFailure);
    }

    public void finishWithSuccess() {
        ToastUtils.show(R.string.create_success);
        dismiss();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.create_tag_desc_title);
    }

    public void onSaveFailure(APIException e) {
        ToastUtils.show(e.getMessage());
    }
}
