/*
 * Runs a two-step phone check. The resend button asks UserService.changePhone to send a captcha to
 * the number from the "phone" argument, and the submit button sends that number with the typed
 * captcha to checkPhoneChange. After a captcha is sent, the captcha layout appears and the resend
 * button is locked for 60 seconds by a CountDownTimer made in onCreate and cancelled in onDetach.
 * A passed check opens ModifyPhoneDialogFragment and closes this dialog. Any error goes through
 * ErrorHandler to onVerifyError, which shows the message as a toast.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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

public class VerifyPhoneDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    @BindView(R.id.layout_captcha)
    View mViewCaptcha;
    @BindView(R.id.btn_submit)
    Button mButtonSubmit;
    @BindView(R.id.et_captcha)
    EditText mEditTextCaptcha;
    @BindView(R.id.input_captcha)
    TextInputLayout mInputCaptcha;
    @BindView(R.id.btn_resend)
    Button mButtonResend;

    @Inject
    UserStore userSession;

    /**
     * Shared by sendCaptcha, which starts it, and onDetach, which cancels it.
     */
    private CountDownTimer countDownTimer;
    private UserService accountService;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private String phone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);

        // Runs 60000 ms in total with a tick every 1000 ms; each tick shows whole seconds left, so
        // 42500 ms remaining shows 42.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButtonResend.setText(getString(R.string.send_with_seconds, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again with the resend label, so a
                // new captcha can be requested.
                mButtonResend.setEnabled(true);
                mButtonResend.setText(R.string.resend_captcha);
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        this.accountService = new UserService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_verify_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The caller must supply arguments, since a null bundle throws here; a missing "phone" key
        // leaves phone null, and both service calls then receive null.
        phone = getArguments().getString("phone");
    }

    @OnClick({R.id.btn_submit, R.id.btn_resend})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String captcha = mEditTextCaptcha.getText().toString();
                // The old error is cleared before validation, so a valid captcha leaves no stale
                // message and an empty one shows a fresh one.
                mInputCaptcha.setError(null);
                mInputCaptcha.setErrorEnabled(false);
                // An empty captcha never reaches the service.
                if (TextUtils.isEmpty(captcha)) {
                    String message = getString(R.string.captcha_required);
                    mInputCaptcha.setError(message);
                } else {
                    // The phone and captcha are sent together, and the server result is handed to
                    // onVerifySuccess.
                    subscriptions.add(accountService.checkPhoneChange(phone, captcha)
                            .subscribe(o -> onVerifySuccess(o),
                                    throwable -> ErrorHandler.handle(throwable, exception -> onVerifyError(exception))));
                }
                break;
            case R.id.btn_resend:
                sendCaptcha();
                break;
        }
    }

    private void sendCaptcha() {
        subscriptions.add(accountService.changePhone(phone)
                .subscribe(aBoolean -> {
                    mViewCaptcha.setVisibility(View.VISIBLE);
                    mButtonResend.setEnabled(false);
                    // The label shows the full 60 seconds, matching the timer's 60000 ms, until
                    // the first tick updates it.
                    mButtonResend.setText(getString(R.string.send_with_seconds, 60));
                    // Only a successful send starts the lock; after an error the resend button
                    // stays enabled.
                    countDownTimer.start();
                }, throwable -> ErrorHandler.handle(throwable, e -> onVerifyError(e))));
    }

    private void onVerifySuccess(Object o) {
        ToastUtils.showToastRes(R.string.verify_success);
        ModifyPhoneDialogFragment dialogFragment = new ModifyPhoneDialogFragment();
        // The next dialog is shown on the same fragment manager before this one is dismissed.
        dialogFragment.show(getFragmentManager(), null);
        dismiss();
    }

    private void onVerifyError(APIException exception) {
        exception.getCode();
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.verify_phone);
    }

    @Override
    public void onDetach() {
        // Cancelling here stops later ticks from touching mButtonResend after the fragment has
        // left its activity.
        countDownTimer.cancel();
        subscriptions.clear();
        super.onDetach();
    }
}
