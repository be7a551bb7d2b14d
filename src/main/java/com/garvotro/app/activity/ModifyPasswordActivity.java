/*
 * Screen where a signed-in user changes their password. Tapping the submit menu item first clears
 * old field errors, then checks the three inputs locally and sends the change request to
 * SettingsService only if they pass. A progress bar is shown while the request runs; success shows
 * a toast and closes the screen, while an error code from the server either marks the old-password
 * field or is shown as a toast.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.service.SettingsService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_password)
    EditText mEditTextPassword;
    @BindView(R.id.et_new_password)
    EditText mEditTextNewPassword;
    @BindView(R.id.et_new_password_confirm) EditText
            mEditTextNewPasswordConfirm;
    @BindView(R.id.input_password)
    TextInputLayout mInputLayoutPassword;
    @BindView(R.id.input_new_password)
    TextInputLayout mInputLayoutNewPassword;
    @BindView(R.id.input_new_password_confirm) TextInputLayout
            mInputLayoutNewPasswordConfirm;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private SettingsService passwordRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is created before setContentView, since setContentView triggers
        // onContentChanged and the view binding.
        passwordRepository = new SettingsService(this);
        setContentView(R.layout.activity_modify_password);
    }

    /**
     * Binds the views and sets up the toolbar as soon as setContentView finishes; the up button is
     * then handled by the superclass in onOptionsItemSelected.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_password, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.submit:
                clearInputErrors();
                // Returns false when the local checks fail, so the errors stay on the fields and
                // no request is sent.
                if (validateInputs()) {
                    submitPasswordChange();
                } else {
                    handled = false;
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Sends the three raw field values; mProgressBar shows when the request starts and hides when
     * it ends, either with success or with an error.
     */
    private void submitPasswordChange() {
        String oldPassword = mEditTextPassword.getText().toString();
        String newPassword = mEditTextNewPassword.getText().toString();
        String comfirmPassword = mEditTextNewPasswordConfirm
                .getText().toString();
        passwordRepository
                .modifyPassword(oldPassword, newPassword, comfirmPassword)
                .doOnSubscribe(() -> mProgressBar.setVisibility(View
                        .VISIBLE))
                .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                .subscribe((user) -> onPasswordChanged(),
                (err) -> ErrorHandler.handle(err, this::handleSubmitError));
    }

    private void onPasswordChanged() {
        ToastUtils.showToastRes(R.string.modify_password_success);
        finish();
    }

    /**
     * Only code 1000201 is shown on a field; every other code shows the exception message as a
     * toast.
     */
    void handleSubmitError(APIException exception) {
        switch (exception.getCode()) {
            case ErrorCodes.CODE_1000201: // wrong original password
                this.mInputLayoutPassword.setError(this.getString(R.string
                        .original_password_error));
                break;
            default:
                ToastUtils.showToast(exception.getMessage());
                break;
        }
    }

    /**
     * Both clears the text and disables the error display on all three layouts, so a field marked
     * by a past attempt doesn't stay marked.
     */
    void clearInputErrors() {
        mInputLayoutPassword.setError(null);
        mInputLayoutNewPassword.setError(null);
        mInputLayoutNewPasswordConfirm.setError(null);

        mInputLayoutPassword.setErrorEnabled(false);
        mInputLayoutNewPassword.setErrorEnabled(false);
        mInputLayoutNewPasswordConfirm.setErrorEnabled(false);
    }

    /**
     * Checks in a fixed order and marks only the first problem: old password, then new, then
     * confirm, then whether confirm equals new. For example, old "a", new "abc" and confirm "abd"
     * pass the empty checks and put password_not_same on the confirm field. The comparison is
     * exact and case-sensitive, and no length or strength rule is applied here.
     */
    boolean validateInputs() {
        boolean isOk = false;
        String oldPassword = mEditTextPassword.getText().toString();
        String newPassword = mEditTextNewPassword.getText().toString();
        String comfirmPassword = mEditTextNewPasswordConfirm
                .getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            mInputLayoutPassword.setError(getString(R.string
                    .original_password_required));
        } else if (TextUtils.isEmpty(newPassword)) {
            mInputLayoutNewPassword.setError(getString(R.string
                    .new_password_required));
        } else if (TextUtils.isEmpty(comfirmPassword)) {
            mInputLayoutNewPasswordConfirm.setError(getString(R.string
                    .confirm_password_required));
        } else if (!comfirmPassword.equals(newPassword)) {
            mInputLayoutNewPasswordConfirm.setError(getString(R.string
                    .password_not_same));
        } else {
            isOk = true;
        }
        return isOk;
    }
}
