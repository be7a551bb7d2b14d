/*
 * Runs a two-step phone change. The first submit sends a captcha to the entered number and reveals
 * the captcha row. The second submit sends the phone and captcha to UserService.checkPhoneBind.
 * onAttach supplies the injected store and the UserService, onCreate builds the 60-second resend
 * countdown, and onViewCreated binds the views, so clicks work only after all three have run. The
 * visibility of mViewCaptcha is the state that tells onClick which step it is in, and errors from
 * either request go through ErrorHandler to showError.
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

public class ModifyPhoneDialogFragment extends AppCompatDialogFragment implements View.OnClickListener{

    @BindView(R.id.et_phone)
    EditText mEditTextPhone;
    @BindView(R.id.et_captcha)
    EditText mEditTextCaptcha;
    @BindView(R.id.input_phone)
    TextInputLayout mInputPhone;
    @BindView(R.id.input_captcha)
    TextInputLayout mInputCaptcha;
    @BindView(R.id.layout_captcha)
    View mViewCaptcha;
    @BindView(R.id.btn_submit)
    Button mButtonSubmit;
    @BindView(R.id.btn_resend)
    Button mButtonResend;

    /**
     * Filled by the activity component's inject call in onAttach.
     */
    @Inject
    UserStore userStore;

    /**
     * Created in onCreate and started only after a captcha send succeeds; cancelled in onDetach so
     * its ticks stop touching views once the fragment leaves.
     */
    private CountDownTimer countDownTimer;
    private UserService accountApi;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
        // Counts down 60000 ms in 1000 ms steps, and onTick shows whole seconds by integer
        // division, e.g. 45800 ms left shows 45.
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


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity)context).component().inject(this);
        accountApi = new UserService(context);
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
    public void onClick(View v){
        // Both buttons reach this method through the binding class, which tells them apart only by
        // view id.
        switch (v.getId()){
            case R.id.btn_resend:
                sendCaptcha();
                break;

            case R.id.btn_submit:
                // A hidden captcha row means no captcha has been sent yet, so submit acts as "send
                // code" rather than "confirm".
                if(mViewCaptcha.getVisibility() == View.GONE){
                    if(TextUtils.isEmpty(mEditTextPhone.getText().toString())){
                        mInputPhone.setError(getString(R.string.phone_required));
                        return;
                    }

                    // On success sendCaptcha reveals the captcha row, so the next submit takes the
                    // else branch.
                    sendCaptcha();
                    mEditTextCaptcha.requestFocus();
                } else { // submit
                    String phone = mEditTextPhone.getText().toString();
                    String captcha = mEditTextCaptcha.getText().toString();
                    // Old errors are cleared before validation so a corrected field doesn't keep a
                    // stale message; setErrorEnabled(false) also removes the space TextInputLayout
                    // reserves for the error.
                    mInputCaptcha.setError(null);
                    mInputCaptcha.setErrorEnabled(false);
                    mInputPhone.setError(null);
                    mInputPhone.setErrorEnabled(false);
                    // Only the first empty field gets an error, because phone is checked before
                    // captcha.
                    if(TextUtils.isEmpty(phone)){
                        mInputPhone.setError(getString(R.string.phone_required));
                        return;
                    } else if(TextUtils.isEmpty(captcha)){
                        mInputCaptcha.setError(getString(R.string.captcha_required));
                        return;
                    }

                    // On success the dialog shows a toast and dismisses itself; on failure it
                    // stays open and showError shows the message.
                    subscriptions.add(accountApi.checkPhoneBind(phone, captcha)
                            .subscribe(aVoid -> onPhoneModified(aVoid), e -> ErrorHandler.handle(e, this::showError)));

                }

                break;
        }
    }

    /**
     * Reads the current phone text as it is; the empty-phone check lives in onClick's first-step
     * branch, not here.
     */
    private void sendCaptcha(){
        String phone = mEditTextPhone.getText().toString();
        subscriptions.add(accountApi.bindNewPhone(phone)
                .subscribe(aVoid -> {
                    mViewCaptcha.setVisibility(View.VISIBLE);
                    mButtonSubmit.setText(R.string.complete);
                    mButtonResend.setEnabled(false);
                    mButtonResend.setText(getString(R.string.send_with_seconds, 60));
                    countDownTimer.start();
                }, e -> ErrorHandler.handle(e, this::showError)));
    }

    private void onPhoneModified(Object aVoid) {
        ToastUtils.showToastRes(R.string.modify_success);
        dismiss();
    }

    private void showError(APIException e){
        // Every code falls to the default branch, so any APIException becomes a toast of its
        // message.
        switch (e.getCode()){
            default:
                ToastUtils.showToast(e.getMessage());
                break;
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Gives the dialog window the modify-phone title.
        dialog.setTitle(R.string.modify_phone);
    }

    @Override
    public void onDetach() {
        countDownTimer.cancel();
        subscriptions.clear();
        super.onDetach();
    }
}
