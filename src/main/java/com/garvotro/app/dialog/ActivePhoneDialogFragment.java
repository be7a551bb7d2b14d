/*
 * Runs a two-step phone verification dialog. The user enters a phone number, UserService.bindPhone
 * requests a code, and the code field appears. Submitting again sends the phone and code to
 * checkPhoneBind; on success a toast is shown and the dialog closes. What submit does depends on
 * whether the code layout is still GONE, and a 60-second CountDownTimer keeps resend disabled
 * between requests.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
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

public class ActivePhoneDialogFragment extends AppCompatDialogFragment implements
        View.OnClickListener {

    @BindView(R.id.btn_resend)
    Button mButtonResend;
    @BindView(R.id.btn_submit)
    Button mButtonSubmit;
    @BindView(R.id.et_phone)
    EditText mEditTextPhone;
    @BindView(R.id.input_phone)
    TextInputLayout mInputPhone;
    @BindView(R.id.et_captcha)
    EditText mEditTextCaptcha;
    @BindView(R.id.input_captcha)
    TextInputLayout mInputCaptcha;
    @BindView(R.id.layout_captcha)
    View mViewCaptcha;

    /**
     * Created in onCreate, started after each successful code request and cancelled in onDetach.
     */
    private CountDownTimer resendTimer;
    private UserService service;
    /**
     * Holds every request subscription. clear unsubscribes them but, unlike unsubscribe, leaves
     * the container usable for later additions.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    UserStore userStore;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);

        // Runs 60000 ms with a tick every 1000 ms, and onTick shows the whole seconds left; for
        // example, 42500 ms remaining displays 42 through integer division.
        resendTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButtonResend.setText(getString(R.string.send_with_seconds, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Resend becomes available again only after the full minute has passed.
                mButtonResend.setEnabled(true);
                mButtonResend.setText(R.string.resend_captcha);
            }
        };
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        // Built from the attaching context, so it exists before any click can reach it.
        service = new UserService(context);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
                                                 @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reset_password2, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.btn_submit,
            R.id.btn_resend
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_resend:
                sendCaptcha();
                break;
            case R.id.btn_submit:
                // Captcha field still hidden: request a code first
                if (mViewCaptcha.getVisibility() == View.GONE) {
                    // First press: only the phone is checked, and an empty value shows an error
                    // and stops before any request is made.
                    String phone = mEditTextPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        String err = getString(R.string.phone_required);
                        mInputPhone.setError(err);
                        return;
                    }
                    sendCaptcha();
                    // Focus moves to the code field straight away, while the code layout is made
                    // visible only in sendCaptcha's success callback.
                    mEditTextCaptcha.requestFocus();
                } else {
                    String phone = mEditTextPhone.getText().toString();
                    String captcha = mEditTextCaptcha.getText().toString();
                    // Old errors on both fields are cleared before validation. The phone is
                    // checked first, so if both fields are empty only the phone error appears.
                    mInputCaptcha.setError(null);
                    mInputCaptcha.setErrorEnabled(false);

                    mInputPhone.setError(null);
                    mInputPhone.setErrorEnabled(false);

                    if (TextUtils.isEmpty(phone)) {
                        String err = getString(R.string.phone_required);
                        mInputPhone.setError(err);
                        return;
                    }

                    if (TextUtils.isEmpty(captcha)) {
                        String err = getString(R.string.captcha_required);
                        mInputCaptcha.setError(err);
                        return;
                    }

                    // Success goes to onVerifySuccess; failures go to ErrorHandler with onError as
                    // its callback.
                    subscriptions.add(service.checkPhoneBind(phone, captcha)
                            .subscribe(result -> onVerifySuccess(result), error -> ErrorHandler.handle(
                                    error, this::onError)));
                }
                break;
        }
    }

    /**
     * Uses the phone text as it stands; only the submit path checks it for emptiness first.
     */
    private void sendCaptcha() {
        String phone = mEditTextPhone.getText().toString();
        subscriptions.add(service.bindPhone(phone).subscribe(result -> {
            // On success the code layout is shown, submit is relabelled, and resend is disabled
            // with a 60-second label before the timer starts; the timer's first tick replaces that
            // label.
            mViewCaptcha.setVisibility(View.VISIBLE);
            mButtonSubmit.setText(R.string.complete);
            mButtonResend.setEnabled(false);
            mButtonResend.setText(getString(R.string.send_with_seconds, 60));
            resendTimer.start();
        }, responseError -> ErrorHandler.handle(responseError, this::onError)));
    }

    /**
     * The result value is not read, so any successful check closes the dialog.
     */
    private void onVerifySuccess(Object obj) {
        ToastUtils.showToastRes(R.string.active_success);
        dismiss();
    }

    private void onError(APIException exception) {
        switch (exception.getCode()) {
            default:
                break;
        }
        // Shows the exception's message as a toast.
        ToastUtils.showToast(exception.getMessage());
    }

    @Override public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        UserStore s = userStore;
        // Account status "2" gets the bind_phone title; any other status, including null, gets
        // active_account.
        if("2".equals(s.getAccountStatus()))
        dialog.setTitle(R.string.bind_phone);
        else dialog.setTitle(R.string.active_account);
    }

    @Override public void onDetach() {
        // The timer is cancelled first so no later tick touches the button, then pending requests
        // are unsubscribed before super.onDetach.
        resendTimer.cancel();
        subscriptions.clear();
        super.onDetach();
    }

}
