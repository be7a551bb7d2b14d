/*
 * Shows a dialog that asks for an email address, fills it in advance from the injected UserStore,
 * and on the send button passes the address to UserService.react. onAttach must run before any
 * click, because it creates both the injected store and the service. ButterKnife binds the views
 * in onViewCreated, before the stored address is copied into the field. While the request runs, a
 * progress bar is visible. On success a toast appears and the dialog closes; a failure goes
 * through ErrorHandler to onSendError, which shows a toast and leaves the dialog open for another
 * try.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class SendActiveMailDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    @BindView(R.id.et_mail)
    EditText mEditTextMail;
    @BindView(R.id.input_mail)
    TextInputLayout mInputLayout;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @Inject
    UserStore userSession;

    private UserService accountService;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        this.accountService = new UserService(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the setText below, because mEditTextMail stays null until it is
        // bound.
        ButterKnife.bind(this, view);

        String mail = userSession.getEmail();
        mEditTextMail.setText(mail);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.resend_active_mail);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_send_active_mail, container, false);
    }

    @OnClick(R.id.btn_send)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            String mail = mEditTextMail.getText().toString();
            // An empty field shows an inline error and sends nothing; TextUtils.isEmpty treats
            // whitespace-only text as non-empty, so "  " is still sent.
            if (TextUtils.isEmpty(mail)) {
                mInputLayout.setError(getString(R.string.mail_required));
            } else {
                mInputLayout.setError(null);
                // This removes any error left by an earlier empty attempt before the request
                // starts.
                mInputLayout.setErrorEnabled(false);
                // The bar is shown when the request is subscribed to and hidden on terminate,
                // which fires on both success and error.
                subscriptions.add(accountService.react(mail)
                        .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                        .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                        .subscribe(result -> onSendSuccess(),
                                throwable -> ErrorHandler.handle(throwable, this::onSendError)
                        ));
            }
        }
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    public void onSendSuccess() {
        ToastUtils.showToastRes(R.string.active_mail_send_success);
        // The dialog closes only on success, so after an error the typed address stays in place
        // for a retry.
        dismiss();
    }

    public void onSendError(APIException exception) {
        ToastUtils.showToast(exception.getMessage());
    }
}
