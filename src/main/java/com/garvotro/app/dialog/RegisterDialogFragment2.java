/*
 * Shows a bottom-sheet sign-up form with name, contact and password fields and registers the user
 * through UserService. After the views are bound, an IP check may switch the form from phone-only
 * to mail-or-phone mode, which changes the hint and the validation. Pressing register checks the
 * fields in order. A digits-only contact goes to phone registration, which opens
 * PhoneCheckerDialogFragment for the SMS code and waits for its onVerified callback; other input
 * goes to mail registration, which finishes at once. Both finishing paths broadcast an
 * account-changed intent, open RegisterWelcomeActivity and dismiss the sheet.
 */
package com.garvotro.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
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
import com.garvotro.app.activity.RegisterWelcomeActivity;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.UserService;
import com.garvotro.app.service.UtilsPresenter;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.ErrorHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RegisterDialogFragment2 extends AppCompatDialogFragment implements View.OnClickListener,
        PhoneCheckerDialogFragment.OnVerifiedListener {
    @BindView(R.id.et_mail)
    EditText mEditTextMail;
    @BindView(R.id.et_username)
    EditText mEditTextUserName;
    @BindView(R.id.et_password)
    EditText mEditTextPassword;
    @BindView(R.id.input_mail)
    TextInputLayout mInputLayoutMail;
    @BindView(R.id.input_password)
    TextInputLayout mInputLayoutPassword;
    @BindView(R.id.input_username)
    TextInputLayout mInputLayoutUsername;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private UserService mRegisterApi;
    private UtilsPresenter mSettingsApi;
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_MAIL = 1;
    /**
     * Starts in phone mode. Only the IP check in onViewCreated changes it, to mail mode, and
     * nothing sets it back, so phone rules apply until that check answers.
     */
    @RegisterType
    private int mRegisterType = TYPE_PHONE;

    public RegisterDialogFragment2() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both services are built from the attaching context, so they exist before onViewCreated
        // or any click uses them.
        mRegisterApi = new UserService(context);
        mSettingsApi = new UtilsPresenter(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default dialog with a BottomSheetDialog2 in the bottom-sheet theme; the
        // view from onCreateView becomes its content.
        return new BottomSheetDialog2(getContext(), R.style.AppTheme_Dialog_BottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_register2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the checkIp callback writes to mInputLayoutMail, which
        // stays null until bound.
        ButterKnife.bind(this, view);

        // Any result other than 1 switches to mail mode and relabels the field so it accepts a
        // mail or a phone number; a result of 1 keeps phone-only mode. Errors go to ErrorHandler
        // and leave phone mode in place.
        mSettingsApi.checkIp().subscribe(val -> {
            if (!val.equals(1)) {
                mRegisterType = TYPE_MAIL;
                mInputLayoutMail.setHint(getString(R.string.hint_email_or_phone));
            }
        }, ErrorHandler::handle);
    }

    @OnClick({R.id.btn_register, R.id.btn_login, R.id.btn_close})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: {
                // Opens the login sheet on the same fragment manager before closing this one.
                new LoginDialogFragment2().show(getFragmentManager(), LoginDialogFragment2.TAG);
                dismiss();
                break;
            }
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_register: {
                String username = mEditTextUserName.getText().toString();
                String mail = mEditTextMail.getText().toString();
                String password = mEditTextPassword.getText().toString();

                // Errors from a previous attempt are cleared first, so only this attempt's failure
                // shows.
                clearInputErrors();

                // The checks form an else-if chain, so at most one field is flagged per press, and
                // an empty name hides any problem in the other fields. In phone mode, "abc" in the
                // contact field passes the emptiness checks and fails only at the digits check.
                boolean needRequest = true;

                if (TextUtils.isEmpty(username)) {
                    String errorMessage = getString(R.string.name_required);
                    mInputLayoutUsername.setError(errorMessage);
                    needRequest = false;
                } else if (TextUtils.isEmpty(mail)) {
                    String errorMessage = mRegisterType == TYPE_PHONE ?
                            getString(R.string.phone_required) :
                            getString(R.string.mail_or_phone_cannot_be_empty);
                    mInputLayoutMail.setError(errorMessage);
                    needRequest = false;
                } else if (TextUtils.isEmpty(password)) {
                    String errorMessage = getString(R.string.password_required);
                    mInputLayoutPassword.setError(errorMessage);
                    needRequest = false;
                } else if (mRegisterType == TYPE_PHONE && !TextUtils.isDigitsOnly(mail)) {
                    mInputLayoutMail.setError(getString(R.string.pls_input_correct_phone));
                    needRequest = false;
                }

                if (needRequest) {
                    // Digits-only input registers by phone and still needs the SMS check.
                    if (TextUtils.isDigitsOnly(mail)) {
                        // The progress bar shows on subscribe and hides on terminate, which fires
                        // after success and after error alike. In mail mode a digits-only entry
                        // also takes this branch.
                        mRegisterApi.registerWithPhone(mail, username, password)
                                .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                                .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                                .subscribe(response -> showPhoneChecker(), e -> {
                                    // Failures reach onRegisterError through ErrorHandler, and
                                    // nothing is dismissed, so the user can correct the form and
                                    // retry.
                                    ErrorHandler.handle(e, RegisterDialogFragment2.this::onRegisterError);
                                });
                    } else {
                        // Mail registration has no code check: success goes straight to
                        // onRegisterSuccess.
                        mRegisterApi.register(mail, username, password)
                                .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                                .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                                .subscribe(loginUserData -> onRegisterSuccess(), e -> {
                                    ErrorHandler.handle(e, RegisterDialogFragment2.this::onRegisterError);
                                });
                    }
                }
                break;
            }
        }
    }

    /**
     * Reads the fields again once phone registration succeeds and passes them to the code-check
     * dialog under the DATA_PASSWORD, DATA_PHONE and DATA_NAME keys. Because this fragment is set
     * as the listener, an accepted code calls back into onVerified.
     */
    private void showPhoneChecker() {
        String username = mEditTextUserName.getText().toString();
        String phone = mEditTextMail.getText().toString();
        String password = mEditTextPassword.getText().toString();
        Bundle arguments = new Bundle();
        arguments.putString("DATA_PASSWORD", password);
        arguments.putString("DATA_PHONE", phone);
        arguments.putString("DATA_NAME", username);
        PhoneCheckerDialogFragment dialogFragment = new PhoneCheckerDialogFragment();
        dialogFragment.setArguments(arguments);
        dialogFragment.setListener(this);
        dialogFragment.show(getFragmentManager(), null);
    }

    /**
     * isAdded guards against the fragment being detached while the request ran, when getActivity
     * could be null. dismiss runs either way.
     */
    private void onRegisterSuccess() {
        if (isAdded()) {
            Activity activity = getActivity();
            activity.sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
            startActivity(new Intent(activity, RegisterWelcomeActivity.class));
        }

        dismiss();
    }

    public void onRegisterError(APIException exception) {
        exception.getCode();
        ToastUtils.showToast(exception.getMessage());
    }

    /**
     * Calling setErrorEnabled(false) after clearing the text also removes the space the error line
     * took up.
     */
    private void clearInputErrors() {
        mInputLayoutUsername.setError(null);
        mInputLayoutMail.setError(null);
        mInputLayoutPassword.setError(null);
        mInputLayoutUsername.setErrorEnabled(false);
        mInputLayoutMail.setErrorEnabled(false);
        mInputLayoutPassword.setErrorEnabled(false);
    }


    /**
     * Called by PhoneCheckerDialogFragment after the SMS code is accepted. It ends the same way as
     * onRegisterSuccess, opening the welcome screen only while the fragment is attached.
     */
    @Override
    public void onVerified() {
        if (isAdded()) {
            Activity activity = getActivity();
            activity.sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
            startActivity(new Intent(activity, RegisterWelcomeActivity.class));
        }

        dismiss();
    }

    /**
     * Source-only retention lets lint check assignments to mRegisterType without any runtime cost.
     */
    @IntDef({TYPE_PHONE, TYPE_MAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RegisterType {}
}
