/*
 * Lets the user set a new password, using a token passed in the fragment arguments under
 * ARG_TOKEN. On submit it clears old field errors and validates both entries locally, and only
 * then calls UserService.resetPassword. A progress bar is visible while that request runs. Success
 * shows a confirmation toast and closes the dialog, while failures go through ErrorHandler, whose
 * callback toasts the API error message.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import rx.Subscription;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

public class ChangePasswordDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Key under which the caller must put the reset token. onViewCreated reads it without
     * checking.
     */
    public static final String ARG_TOKEN = "token";

    private UserService mPasswordApi;
    private String mToken;
    private Subscription mResetSubscription;

    @BindView(R.id.input_password)
    TextInputLayout mInputLayoutPassword;
    @BindView(R.id.input_password_confirm)
    TextInputLayout mInputLayoutPasswordConfirm;
    @BindView(R.id.et_password)
    EditText mEditTextPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEditTextConfirmPassword;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.btn_submit)
    Button mButtonSubmit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built from the host context on every attach, so it exists before any click can reach
        // onClick.
        mPasswordApi = new UserService(context);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.set_new_password);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle. A missing key just leaves mToken null.
        mToken = getArguments().getString(ARG_TOKEN);
    }

    @Override
    public void onDestroyView() {
        if (mResetSubscription != null) {
            mResetSubscription.unsubscribe();
            mResetSubscription = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Errors from a previous attempt are removed first, so only the problem found by
                // this validation is shown.
                clearErrors();
                if (validateInputs()) {
                    String pass = mEditTextPassword.getText().toString();
                    // The password is sent with mToken. The progress bar is shown on subscribe and
                    // hidden on terminate, so it disappears after both success and error.
                    mResetSubscription = mPasswordApi.resetPassword(pass, mToken)
                            .doOnSubscribe(() -> {
                                mProgressBar.setVisibility(View.VISIBLE);
                            })
                            .doOnTerminate(() -> {
                                mProgressBar.setVisibility(View.GONE);
                            })
                            .subscribe(
                                    aVoid -> onResetSucceeded(aVoid),
                                    error -> ErrorHandler.handle(error, err -> onResetFailed(err))
                            );
                }
                break;
        }
    }

    private void onResetSucceeded(Object aVoid) {
        ToastUtils.showToastRes(R.string.password_reset_complete);
        dismiss();
    }

    private void clearErrors() {
        mInputLayoutPasswordConfirm.setError(null);
        mInputLayoutPassword.setError(null);
        // After setError(null), disabling error display also removes the error view from both
        // layouts.
        mInputLayoutPasswordConfirm.setErrorEnabled(false);
        mInputLayoutPassword.setErrorEnabled(false);
    }

    private boolean validateInputs() {
        // Checks run in order and stop at the first failure, so only one error is shown. For "abc"
        // and "abd", both fields are non-empty, and the mismatch error lands on the confirm field.
        // An empty password reports only on the password field, even when confirm is also empty.
        boolean valid = false;
        String pass = mEditTextPassword.getText().toString();
        String passConfirm = mEditTextConfirmPassword.getText().toString();

        if (TextUtils.isEmpty(pass)) {
            mInputLayoutPassword.setError(getString(R.string.password_required));
        } else if (TextUtils.isEmpty(passConfirm)) {
            mInputLayoutPasswordConfirm.setError(getString(R.string.confirm_password_required));
        } else if (!pass.equals(passConfirm)) {
            mInputLayoutPasswordConfirm.setError(getString(R.string.password_not_same));
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Shows the message carried by the APIException as a toast. The dialog stays open, so the user
     * can submit again.
     */
    private void onResetFailed(APIException err) {
        err.getCode();
        ToastUtils.showToast(err.getMessage());
    }
}
