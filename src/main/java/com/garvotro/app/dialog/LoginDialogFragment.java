/*
 * Deprecated dialog for signing in with a mail address and password, with buttons that switch to
 * the registration, password reset or social login dialogs. onAttach injects the UserStore
 * through the host BaseActivity's component and creates the UserService, and onViewCreated
 * pre-fills the stored mail. Login first validates both fields, then calls userApi.login and shows
 * progress until the call ends. On success it shows a toast, broadcasts an account-changed action
 * and dismisses; on failure it shows the error message through ErrorHandler.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.service.UserService;
import com.garvotro.app.response.LoginUserData;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

@Deprecated
public class LoginDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    @BindView(R.id.et_mail)
    EditText mEditTextMail;
    @BindView(R.id.input_mail)
    TextInputLayout mInputLayoutMail;
    @BindView(R.id.input_password)
    TextInputLayout mInputLayoutPassword;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.et_password)
    EditText mEditTextPassword;

    @Inject
    UserStore session;
    /**
     * Created in onAttach; its login call drives the sign-in.
     */
    private UserService userApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        userApi = new UserService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        String mail = session.getEmail();
        mEditTextMail.setText(mail);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.login);
    }

    public void login(String mail, String password) {
        userApi.login(mail, password)
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::onLoginSuccess, this::onLoginError);
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    void onLoginSuccess(LoginUserData ignored) {
        ToastUtils.show(R.string.login_success);
        // The broadcast and dismiss are skipped when the fragment no longer has a context; the
        // toast runs either way.
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
            context.sendBroadcast(intent);
            dismiss();
        }
    }

    void onLoginError(Throwable e) {
        ErrorHandler.handle(e, this::onLoginFailure);
    }

    public void onLoginFailure(APIException e) {
        e.getCode();
        ToastUtils.show(e.getMessage());
    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.iv_icon, R.id.btn_sns_login})
    @Override
    public void onClick(View v) {
        // Each navigation case shows the new dialog through the same fragment manager before
        // dismissing this one; only the social login dialog gets a tag.
        switch (v.getId()) {
            case R.id.btn_register:
                new RegisterDialogFragment().show(getFragmentManager(), null);
                dismiss();
                break;
            case R.id.btn_login:
                // The mail is sent as typed; trimming applies only to the emptiness check in
                // validateInput.
                if (validateInput()) {
                    login(mEditTextMail.getText().toString(), mEditTextPassword.getText().toString());
                }
                break;
            case R.id.iv_icon:
                new ResetPasswordDialogFragment().show(getFragmentManager(), null);
                dismiss();
                break;
            case R.id.btn_sns_login:
                new SNSLoginDialogFragment().show(getFragmentManager(), "sns_login_tag");
                dismiss();
                break;
        }
    }

    /**
     * Checks the mail and then the password, stopping at the first empty one, so a blank mail
     * leaves any old password error showing. The mail counts as empty when it is only whitespace,
     * but the password is not trimmed, so spaces pass. Each field that passes has its error
     * cleared and disabled.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mEditTextMail.getText().toString().trim())) {
            mInputLayoutMail.setError(getString(R.string.mail_required));
            return false;
        } else {
            mInputLayoutMail.setErrorEnabled(false);
            mInputLayoutMail.setError(null);
        }

        if (TextUtils.isEmpty(mEditTextPassword.getText().toString())) {
            mInputLayoutPassword.setError(getString(R.string.password_required));
            return false;
        } else {
            mInputLayoutPassword.setErrorEnabled(false);
            mInputLayoutPassword.setError(null);
        }
        return true;
    }
}
