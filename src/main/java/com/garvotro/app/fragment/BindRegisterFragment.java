/*
 * Registers a new account from an email and a name and binds it to a token from the fragment
 * arguments through UserService.registerAndBind. An optional "name" argument prefills the name
 * field. Success broadcasts an account change and finishes the activity; failures go through
 * ErrorHandler to a toast with the exception message.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.response.LoginUserData;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.widget.ClearableEditText;

public class BindRegisterFragment extends BaseFragment
        implements View.OnClickListener {
    @BindView(R.id.et_mail) public ClearableEditText mEditTextEmail;
    @BindView(R.id.et_name) public ClearableEditText mEditTextName;
    @BindView(R.id.btn_login) public Button mBtnBind;
    private UserService loginService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loginService = new UserService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Prefilled only when the argument is present; the user can still edit it.
        String name = getArguments().getString("name", null);
        if (name != null) {
            mEditTextName.setText(name);
        }
        mBtnBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBind) {
            String token = getArguments().getString("token");
            String email = mEditTextEmail.getText().toString();
            // Both fields are read at tap time, so any edit to a prefilled name is what gets sent.
            String name = mEditTextName.getText().toString();
            loginService.registerAndBind(email, name, token)
                    .subscribe(this::onRegisterSuccess, this::onRegisterError);
        }
    }

    void onRegisterError(Throwable throwable) {
        // onRegisterException receives the failure as an APIException.
        ErrorHandler.handle(throwable, this::onRegisterException);
    }

    private void onRegisterSuccess(LoginUserData loginUserData) {
        ToastUtils.show(R.string.login_success);
        if (isAdded()) {
            Intent intent = new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
            Activity activity = getActivity();
            activity.sendBroadcast(intent);
            activity.finish();
        }
    }

    private void onRegisterException(APIException e) {
        // Every code reaches default, which shows the exception message.
        switch (e.getCode()) {
            default:
                ToastUtils.show(e.getMessage());
        }
    }
}
