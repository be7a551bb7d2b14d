/*
 * Binds an existing account using an email plus either a password or email verification, chosen in
 * a radio group, together with a token from the fragment arguments, through
 * UserService.loginWithBindAccount. The radio choice shows or hides the password field, and on
 * submit it decides whether the password or null is sent. Success broadcasts an account change and
 * finishes the activity; errors become toasts after ResponseChecker, with one code also closing
 * the screen.
 */
package com.garvotro.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.response.LoginUserData;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.widget.ClearableEditText;

public class BindExistsFragment extends BaseFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.et_mail) public ClearableEditText mEditTextEmail;
    @BindView(R.id.et_pwd) public ClearableEditText mEditTextPassword;
    @BindView(R.id.btn_login) public Button mBtnBind;
    @BindView(R.id.progressbar) public ProgressBar mProgressBar;
    @BindView(R.id.password_field) public View mPasswordField;
    @BindView(R.id.radio_group_verify) public RadioGroup mRadioGroupVerify;
    private UserService loginService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach, so the service exists before any click can reach onClick.
        loginService = new UserService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_exists, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound here because the view comes from onCreateView just before.
        ButterKnife.bind(this, view);
        mBtnBind.setOnClickListener(this);
        mRadioGroupVerify.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBind) {
            Bundle args = getArguments();
            int checkedRadioButtonId = mRadioGroupVerify.getCheckedRadioButtonId();
            String token = args.getString("token");
            String email = mEditTextEmail.getText().toString();
            String password;
            // Any choice other than radio_with_password, including none checked (-1), sends a null
            // password.
            if (checkedRadioButtonId == R.id.radio_with_password) {
                password = mEditTextPassword.getText().toString();
            } else {
                password = null;
            }
            // doOnSubscribe shows progress as the request starts; doOnTerminate hides it after
            // success or error.
            loginService.loginWithBindAccount(email, password, token)
                    .doOnSubscribe(this::showProgress)
                    .doOnTerminate(this::hideProgress)
                    .subscribe(this::onLoginSuccess, this::onLoginError);
        }
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void onLoginSuccess(LoginUserData result) {
        // The toast shows even when detached; the broadcast and finish need an attached activity.
        ToastUtils.show(R.string.login_success);
        if (isAdded()) {
            Activity activity = getActivity();
            activity.sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
            activity.finish();
        }
    }

    private void onLoginError(Throwable throwable) {
        try {
            // Only an APIException thrown by check is handled; if check returns normally nothing
            // is shown.
            ResponseChecker.check(throwable);
        } catch (APIException e) {
            switch (e.getCode()) {
                // CODE_65533 shows the server message and closes the screen, CODE_65534 shows the
                // network error text, any other code shows its message.
                case ErrorCodes.CODE_65533:
                    ToastUtils.show(e.getMessage());
                    if (isAdded()) {
                        getActivity().finish();
                    }
                    break;
                case ErrorCodes.CODE_65534:
                    ToastUtils.show(R.string.network_error);
                    break;
                default:
                    ToastUtils.show(e.getMessage());
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than these two leave the password field as it is.
        switch (checkedId) {
            case R.id.radio_with_password:
                mPasswordField.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_with_email:
                mPasswordField.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
