/*
 * Shows a dialog that asks for a mail address and an image captcha and sends a forgot-password
 * request. Each captcha load makes a new random key, fetches the image for that key through
 * Picasso and stores the key, so a submit sends the answer together with the key of the image last
 * requested. Tapping the image loads a fresh one. A successful request shows a toast and closes
 * the dialog; a failure toasts the server message and leaves the dialog open.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.ErrorHandler;
import com.sina.weibo.sdk.utils.MD5;
import com.squareup.picasso.Picasso;

import java.util.UUID;

import javax.inject.Inject;

public class ResetPasswordDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    @BindView(R.id.iv_captcha)
    ImageView mImageViewCaptcha;
    @BindView(R.id.et_mail)
    EditText mEditTextMail;
    @BindView(R.id.et_captcha)
    EditText mEditTextCaptcha;
    @BindView(R.id.input_mail)
    TextInputLayout mInputMail;
    @BindView(R.id.input_captcha)
    TextInputLayout mInputCaptcha;
    @Inject
    Picasso mPicasso;

    private UserService mUserApi;
    /**
     * Key of the captcha image currently requested; it is replaced on every load and sent with the
     * answer.
     */
    private String mCaptchaKey;

    public ResetPasswordDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, because its component injects mPicasso, which
        // requestCaptcha needs once the view exists.
        mUserApi = new UserService(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The first captcha is loaded only after binding, since loading needs mImageViewCaptcha.
        requestCaptcha();
    }

    private void requestCaptcha() {
        // The key is the MD5 hex digest of a random UUID, which makes each image request distinct.
        mCaptchaKey = MD5.hexdigest(UUID.randomUUID().toString());
        // The server base address comes from the API_URL preference, with a built-in default when
        // it is unset. The key is passed as a query parameter.
        String url = String.format("%s/captcha?key=%s",
                PreferenceManager.getDefaultSharedPreferences(getContext()).getString("API_URL", "https://api.example"), mCaptchaKey);
        mPicasso.load(url).into(mImageViewCaptcha);
    }

    @OnClick({R.id.iv_captcha, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_captcha:
                requestCaptcha();
                break;
            case R.id.btn_submit: {
                String mail = mEditTextMail.getText().toString();
                String captcha = mEditTextCaptcha.getText().toString();
                // Both layouts are reset before checking, so a previous error does not linger
                // after the user fixes the field.
                mInputCaptcha.setError(null);
                mInputCaptcha.setErrorEnabled(false);
                mInputMail.setError(null);
                mInputMail.setErrorEnabled(false);

                // Mail is checked before captcha, so only the first empty field is flagged; the
                // request is sent only when both fields are filled.
                if (TextUtils.isEmpty(mail)) {
                    String errorMessage = getString(R.string.mail_required);
                    mInputMail.setError(errorMessage);
                } else if (TextUtils.isEmpty(captcha)) {
                    String errorMessage = getString(R.string.captcha_required);
                    mInputCaptcha.setError(errorMessage);
                } else {
                    // Sends the mail with the current key and the typed answer. If the image was
                    // refreshed, the key sent is the newer one.
                    mUserApi.forgotPassword(mail, mCaptchaKey, captcha).subscribe(response -> {
                        onResetSuccess();
                    }, e -> {
                        ErrorHandler.handle(e, this::onResetError);
                    });
                }
            }
            break;
        }
    }

    private void onResetSuccess() {
        ToastUtils.showToastRes(R.string.forgot_mail_has_been_send);
        dismiss();
    }

    private void onResetError(APIException exception) {
        exception.getCode();
        ToastUtils.showToast(exception.getMessage());
    }

    /**
     * Sets the dialog title when the dialog is set up, after the style from onCreate has been
     * applied.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.reset_password);
    }

}
