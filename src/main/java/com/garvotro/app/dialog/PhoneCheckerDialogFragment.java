/*
 * Verifies a phone number during registration. The caller passes the phone, name and password as
 * arguments, and the dialog starts a 60-second resend countdown as soon as its view exists. The
 * register button sends the phone and the entered code to UserService.verifyRegisterPhoneCode, and a
 * progress bar shows while either request is in flight. On success the optional OnVerifiedListener
 * is told and the dialog closes; on failure the error becomes an inline captcha message or a
 * toast. The phone used for requests comes from the arguments, not from the editable phone field.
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
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

import rx.subscriptions.CompositeSubscription;

public class PhoneCheckerDialogFragment extends AppCompatDialogFragment implements View.OnClickListener{
    /**
     * Argument keys. Callers must put all three values in the arguments bundle before showing the
     * dialog, because onViewCreated reads them without checking.
     */
    public static final String ARG_PHONE = "DATA_PHONE";
    public static final String ARG_NAME = "DATA_NAME";
    public static final String ARG_PASSWORD = "DATA_PASSWORD";

    @BindView(R.id.et_phone)
    EditText mEditTextPhone;
    @BindView(R.id.et_phone_check)
    EditText mEditTextPhoneCheck;
    @BindView(R.id.btn_register)
    Button mButtonRegister;
    @BindView(R.id.btn_resend)
    Button mButtonResend;
    @BindView(R.id.input_phone)
    TextInputLayout mInputPhone;
    @BindView(R.id.input_capture)
    TextInputLayout mInputCaptcha;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    /**
     * Copied from the arguments in onViewCreated and sent with both requests.
     */
    private String phone;
    private String name;
    private String password;
    private CountDownTimer countDownTimer;
    private UserService accountApi;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Optional; when it is null, the success callback is simply skipped.
     */
    private OnVerifiedListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        accountApi = new UserService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_phone_checker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // getArguments returns null if the caller never set arguments, and the next line would
        // then throw.
        Bundle arguments = getArguments();
        phone = arguments.getString(ARG_PHONE);
        name = arguments.getString(ARG_NAME);
        password = arguments.getString(ARG_PASSWORD);

        mEditTextPhone.setText(phone);

        // The timer starts right away without anything being sent here, so resend stays locked for
        // the first 60 seconds. Ticks show whole seconds, truncated, e.g. 45800 ms left shows 45.
        countDownTimer = new CountDownTimer(60*1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButtonResend.setText(getString(R.string.send_with_seconds, millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                mButtonResend.setEnabled(true);
                mButtonResend.setText(R.string.resend_captcha);
            }
        };

        mButtonResend.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.verify_phone);
    }

    @OnClick({R.id.btn_resend, R.id.btn_register})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_register:
                clearErrors();
                // validateInput has already set its own error message, so returning here leaves
                // that message visible.
                if(!validateInput()) {
                    return;
                }

                String code = mEditTextPhoneCheck.getText().toString();

                // The phone sent here is the one from the arguments, while validateInput checked
                // only the text field, so edits to that field don't change the number that gets
                // registered.
                subscriptions.add(accountApi.verifyRegisterPhoneCode(phone, code, name, password)
                        .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                        .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                        .subscribe(data -> {
                            if(listener != null){
                                listener.onVerified();
                            }
                            dismiss();
                        }, e -> ErrorHandler.handle(e, this::showError)));

                break;

            case R.id.btn_resend:
                // The countdown and disabled state are applied before the request, so the button
                // stays locked for 60 seconds even if the send fails.
                countDownTimer.start();
                mButtonResend.setEnabled(false);
                mButtonResend.setText(getString(R.string.send_with_seconds, 60));

                subscriptions.add(accountApi.registerWithPhone(phone, name, password)
                        .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                        .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                        .subscribe((v1) -> {
                        }, e -> ErrorHandler.handle(e, this::showError)));
                break;
        }
    }

    private boolean validateInput() {
        String phone = mEditTextPhone.getText().toString();
        String code = mEditTextPhoneCheck.getText().toString();

        // Checks the fields in order and reports only the first empty one; the result is true only
        // when both are non-empty.
        boolean result = false;

        if(TextUtils.isEmpty(phone)){
            mInputPhone.setError(getString(R.string.phone_required));
        } else if(TextUtils.isEmpty(code)){
            mInputCaptcha.setError(getString(R.string.captcha_required));
        } else {
            result = true;
        }

        return result;
    }

    private void showError(APIException e) {
        switch (e.getCode()){
            // This code is shown inline under the captcha field; every other code becomes a toast.
            case ErrorCodes.CODE_1392303:
                mInputCaptcha.setError(getString(R.string.captcha_wrong));
                break;

            default:
                ToastUtils.showToast(e.getMessage());
                break;
        }
    }

    private void clearErrors(){
        // Clearing the text and then calling setErrorEnabled(false) also collapses the error area
        // TextInputLayout had kept.
        mInputPhone.setError(null);
        mInputCaptcha.setError(null);
        mInputPhone.setErrorEnabled(false);
        mInputCaptcha.setErrorEnabled(false);
    }

    public void setListener(OnVerifiedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        // Stops the ticks so onTick no longer updates the button after the fragment leaves its
        // activity.
        countDownTimer.cancel();
        subscriptions.clear();
        super.onDetach();
    }

    public interface OnVerifiedListener {
        void onVerified();
    }
}
