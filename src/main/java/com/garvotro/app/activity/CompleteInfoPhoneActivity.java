/*
 * Completes an OAuth-based sign-up by collecting a name, a phone number and an SMS captcha, then
 * registering through UserService. onCreate creates the service and sets the layout, which
 * triggers onContentChanged. onContentChanged binds the views, reads the "name" and "token" extras
 * and builds a 60-second countdown. onClick validates the input and then either requests a code or
 * registers; both calls carry the token from the extras. A successful code request starts the
 * countdown, which keeps the send button disabled until onFinish, and onDestroy cancels the timer
 * so it stops touching the button.
 */
package com.garvotro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

public class CompleteInfoPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * OAuth token from the launching intent's extras; it is sent with both the code request and
     * the registration.
     */
    private String token;
    /**
     * Created in onContentChanged, so startCountDown and onDestroy depend on setContentView having
     * already run.
     */
    private CountDownTimer countDownTimer;
    private UserService apiService;

    @BindView(R.id.input_phone)
    TextInputLayout mInputPhone;
    @BindView(R.id.input_name)
    TextInputLayout mInputName;
    @BindView(R.id.input_captcha)
    TextInputLayout mInputCaptcha;
    @BindView(R.id.et_name)
    EditText mEditTextName;
    @BindView(R.id.et_phone)
    EditText mEditTextPhone;
    @BindView(R.id.et_verify_code)
    EditText mEditTextCaptcha;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = new UserService(this);
        // setContentView triggers onContentChanged, so the binding and extras setup there runs
        // here, after apiService already exists.
        setContentView(R.layout.activity_complete_info_phone);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding has to happen before any bound field below is used.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        String name = extras.getString("name");
        token = extras.getString("token");
        mEditTextName.setText(name);

        // Counts down 60 seconds in 1-second ticks; with 42500 ms left, integer division makes the
        // label show 42.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnSend.setText(getString(R.string.send_with_seconds, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the button that startCountDown disabled and relabels it as a resend.
                mBtnSend.setEnabled(true);
                mBtnSend.setText(R.string.resend_captcha);
            }
        };
    }

    /**
     * Resets all three inputs so an earlier validation message does not linger next to the new
     * one.
     */
    void clearErrors(){
        mInputCaptcha.setError(null);
        mInputName.setError(null);
        mInputPhone.setError(null);
        mInputCaptcha.setErrorEnabled(false);
        mInputName.setErrorEnabled(false);
        mInputPhone.setErrorEnabled(false);
    }

    @OnClick({R.id.btn_register, R.id.btn_send})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_register:
                // Fields are checked in the order name, phone, captcha, and only the first empty
                // one is flagged; each break skips the network request.
                clearErrors();
                String name = mEditTextName.getText().toString();
                if (TextUtils.isEmpty(name)){
                    mInputName.setError(getString(R.string.name_required));
                    break;
                }
                String phone = mEditTextPhone.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    mInputPhone.setError(getString(R.string.phone_required));
                    break;
                }
                String captcha = mEditTextCaptcha.getText().toString();
                if (TextUtils.isEmpty(captcha)){
                    mInputCaptcha.setError(getString(R.string.captcha_required));
                    break;
                }
                // The progress bar shows on subscribe and hides on terminate, which covers both
                // success and error; errors go to ErrorHandler with showApiError as its callback.
                apiService.registerWithOAuthPhone(phone, name, captcha, token)
                        .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                        .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                        .subscribe(data -> onRegisterSuccess(), e -> {
                            ErrorHandler.handle(e, this::showApiError);
                        });
                break;
            case R.id.btn_send:
                clearErrors();
                // Reuses the phone variable declared in the register case, because all switch
                // cases share one scope; only the phone is required to request a code.
                phone = mEditTextPhone.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    mInputPhone.setError(getString(R.string.phone_required));
                    break;
                }
                apiService.sendOAuthPhoneCode(phone, token)
                        .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                        .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                        .subscribe(success -> {
                            // The countdown starts only after the request succeeds, so a failed
                            // send leaves the button usable.
                            startCountDown();
                        }, e -> {
                            ErrorHandler.handle(e, this::showApiError);
                        });
                break;
        }
    }

    void showApiError(APIException e){
        ToastUtils.showToast(e.getMessage());
    }

    void startCountDown(){
        countDownTimer.start();
        mBtnSend.setEnabled(false);
        // Shows 60 right away so the label is correct before the first tick arrives.
        mBtnSend.setText(getString(R.string.send_with_seconds, 60));
    }

    void onRegisterSuccess(){
        ToastUtils.showToastRes(R.string.register_success);
        // Announces the account change to any receivers, opens the welcome screen, and finishes so
        // that Back does not return to this form.
        sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
        startActivity(new Intent(this, RegisterWelcomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops any pending ticks from updating mBtnSend after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
