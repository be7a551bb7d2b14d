/*
 * Resets a password by phone in two steps on a single submit button. The first press sends an SMS
 * code to the entered number, reveals the code field and starts a 60-second countdown on the
 * resend button. Later presses verify the number and code; on success,
 * ChangePasswordDialogFragment opens with the returned token and this dialog closes. Network calls
 * are collected in a CompositeSubscription and the timer is kept in a field, so onDetach can stop
 * both before any callback touches unbound views.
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
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.response.LoginUserData;

import rx.subscriptions.CompositeSubscription;

public class ResetPasswordDialogFragment2 extends AppCompatDialogFragment implements View.OnClickListener {
    @BindView(R.id.et_phone)
    EditText mEditTextPhone;
    @BindView(R.id.et_captcha)
    EditText mEditTextCaptcha;
    @BindView(R.id.btn_submit)
    Button mButtonSubmit;
    @BindView(R.id.btn_resend)
    Button mButtonResend;
    @BindView(R.id.input_phone)
    TextInputLayout mInputPhone;
    @BindView(R.id.input_captcha)
    TextInputLayout mInputCaptcha;
    @BindView(R.id.layout_captcha)
    View mViewCaptcha;

    private UserService mUserApi;
    /**
     * Holds every pending request so onDetach can unsubscribe them together; clear leaves it
     * usable again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Built in onCreate, restarted by every sendCaptcha and cancelled in onDetach.
     */
    private CountDownTimer resendTimer;

    public ResetPasswordDialogFragment2() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);

        // Counts down 60 000 ms in 1 000 ms ticks. Both callbacks use mButtonResend, so the timer
        // must not run once the views are unbound.
        resendTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns milliseconds into whole seconds; for example, 42 700 ms
                // left shows 42.
                mButtonResend.setText(getString(R.string.send_with_seconds, millisUntilFinished/ 1000));
            }

            @Override
            public void onFinish() {
                // Only the end of the countdown re-enables resend, which limits this button to one
                // SMS request per minute.
                mButtonResend.setEnabled(true);
                mButtonResend.setText(R.string.resend_captcha);
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mUserApi = new UserService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reset_password2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.btn_submit, R.id.btn_resend})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit: {
                // While the code field is still hidden, a press means "send the code", not
                // "verify". Focus then moves to the code field for the next entry.
                if (mViewCaptcha.getVisibility() == View.GONE) {
                    sendCaptcha();
                    mEditTextCaptcha.requestFocus();
                    break;
                }

                String phone = mEditTextPhone.getText().toString();
                String captcha = mEditTextCaptcha.getText().toString();
                mInputCaptcha.setError(null);
                mInputCaptcha.setErrorEnabled(false);
                mInputPhone.setError(null);
                mInputPhone.setErrorEnabled(false);

                // Phone is checked before code, so at most one field is flagged per press.
                if (TextUtils.isEmpty(phone)) {
                    String errorMessage = getString(R.string.phone_required);
                    mInputPhone.setError(errorMessage);
                } else if (TextUtils.isEmpty(captcha)) {
                    String errorMessage = getString(R.string.captcha_required);
                    mInputCaptcha.setError(errorMessage);
                } else {
                    // On success the response is passed to onPhoneVerified; failures show a toast
                    // and keep the dialog open for another try.
                    subscriptions.add(mUserApi.checkPhoneForgot(phone, captcha).subscribe(loginUserData -> {
                        onPhoneVerified(loginUserData);
                    }, e -> {
                        ErrorHandler.handle(e, this::onResetError);
                    }));
                }
                break;
            }
            case R.id.btn_resend: {
                sendCaptcha();
                break;
            }

        }
    }

    /**
     * Shows the code field, relabels submit as the next step and disables resend with a 60-second
     * label before the timer's first tick. The SMS request is not awaited; only an error is
     * reported.
     */
    private void sendCaptcha() {
        String phone = mEditTextPhone.getText().toString();
        mViewCaptcha.setVisibility(View.VISIBLE);
        mButtonSubmit.setText(R.string.next_step);
        mButtonResend.setEnabled(false);
        mButtonResend.setText(getString(R.string.send_with_seconds, 60));
        resendTimer.start();

        subscriptions.add(mUserApi.sendPhoneForgotPassword(phone).subscribe(response -> {
        }, e -> {
            ErrorHandler.handle(e, ResetPasswordDialogFragment2.this::onResetError);
        }));
    }

    /**
     * The token from verification lets the next dialog change the password; it is passed under the
     * "token" key.
     */
    private void onPhoneVerified(LoginUserData data) {
        String token = data.token;
        ChangePasswordDialogFragment dialogFragment = new ChangePasswordDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("token", token);
        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), null);
        dismiss();
    }

    private void onResetError(APIException exception) {
        exception.getCode();
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.reset_password);
    }

    @Override
    public void onDetach() {
        // The timer and requests are stopped before the fragment leaves its host, because their
        // callbacks use views and getString.
        resendTimer.cancel();
        subscriptions.clear();
        super.onDetach();
    }
}
