/*
 * Dialog that registers a user for a social sign-in and binds the social account to that user.
 * onAttach creates the UserService, and onViewCreated binds the fields and prefills the name from
 * the arguments. register sends the typed mail and name with the "token" argument to
 * registerAndBind. On success it shows a toast and, if the fragment is still attached, broadcasts
 * an account change and closes. On failure ErrorHandler passes API errors to showError, which
 * shows their message as a toast.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.response.LoginUserData;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.widget.ClearableEditText;

/**
 * Finishes a social sign-in whose account has no user yet: creates one with a mail and a name and
 * binds the social account to it. Arguments "name" (prefilled), "token" and "type" come from the
 * sign-in's error reply.
 */
public class SNSRegisterDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.et_mail) ClearableEditText mEditTextMail;
    @BindView(R.id.et_name) ClearableEditText mEditTextName;
    @BindView(R.id.btn_login) Button mButtonRegister;

    private UserService userService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built from the attached context, so it is ready before the button can be pressed.
        userService = new UserService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Requires arguments to be set; a missing "name" leaves the field empty.
        mEditTextName.setText(getArguments().getString("name"));
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.register);
    }

    @OnClick(R.id.btn_login)
    void register() {
        // Read at click time from the arguments given when the dialog was created.
        String token = getArguments().getString("token");
        String mail = mEditTextMail.getText().toString();
        String name = mEditTextName.getText().toString();
        // Disabled so the form cannot be sent twice while a request runs; doOnTerminate enables it
        // again after success or error.
        mButtonRegister.setEnabled(false);
        userService.registerAndBind(mail, name, token)
                .doOnTerminate(() -> mButtonRegister.setEnabled(true))
                .subscribe(this::onRegistered, this::onRegisterError);
    }

    private void onRegistered(LoginUserData data) {
        ToastUtils.show(R.string.register_success);
        // The reply may come after the fragment has left its activity, so the broadcast and
        // dismiss run only while it is attached. The toast shows either way.
        if (isAdded()) {
            // Other screens that listen for this action can reload the signed-in account.
            getContext().sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
            dismiss();
        }
    }

    private void onRegisterError(Throwable throwable) {
        // Only the API errors that ErrorHandler passes on reach showError.
        ErrorHandler.handle(throwable, this::showError);
    }

    private void showError(APIException e) {
        ToastUtils.show(e.getMessage());
    }
}
