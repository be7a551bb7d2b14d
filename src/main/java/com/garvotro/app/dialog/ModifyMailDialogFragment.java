/*
 * Dialog that takes a new mail address and submits it through SettingsService.modifyMail. On
 * success it opens ActiveMailDialogFragment2 with that address and closes itself; on failure it
 * shows the API message as a toast. The submit button is disabled while a request runs, and the
 * request's subscription lives in a CompositeSubscription cleared in onDestroyView. onAttach
 * creates the service and onViewCreated binds the views, both before any click.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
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
import com.garvotro.app.service.SettingsService;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.ErrorHandler;

import rx.subscriptions.CompositeSubscription;

public class ModifyMailDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * Created in onAttach, so it is null before attachment.
     */
    private SettingsService mailApi;
    /**
     * clear rather than unsubscribe is used in onDestroyView, so the set stays usable if the view
     * is created again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @BindView(R.id.et_mail)
    EditText mEditTextMail;
    @BindView(R.id.input_mail)
    TextInputLayout mInputMail;
    @BindView(R.id.btn_submit)
    Button mButtonSubmit;

    public static void showIn(FragmentManager fragmentManager) {
        new ModifyMailDialogFragment().show(
                fragmentManager, null);
    }

    /**
     * setStyle must come before the dialog is created, which is why it runs in onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mailApi = new SettingsService(context);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.modify_mail_password);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_modify_mail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Old errors are cleared before validating, so a fixed field does not keep a stale
            // message.
            case R.id.btn_submit: {
                clearErrors();
                if (validateMail()) {
                    submitMail();
                }
                break;
            }
        }
    }

    /**
     * The mail is read once and captured, so the next dialog gets exactly the text that was sent,
     * without trimming.
     */
    private void submitMail() {
        String mail = mEditTextMail.getText().toString();
        // The button stays disabled from subscribe to success or error, which blocks a second
        // submit while one is running.
        subscriptions.add(mailApi.modifyMail(mail)
                .doOnSubscribe(() -> mButtonSubmit.setEnabled(false))
                .doOnTerminate(() -> mButtonSubmit.setEnabled(true))
                .subscribe(__ -> showActiveMailDialog(mail),
                        error -> ErrorHandler.handle(error, this::showError)));
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops late callbacks from touching the button after the view is gone.
        subscriptions.clear();
        super.onDestroyView();
    }

    /**
     * The next dialog is shown through this fragment's manager before this one is dismissed.
     */
    void showActiveMailDialog(String mail) {
        Bundle args = new Bundle();
        args.putString("mail", mail);
        com.garvotro.app.dialog.ActiveMailDialogFragment2 fragment = new com.garvotro.app.dialog.ActiveMailDialogFragment2();
        fragment.setArguments(args);
        fragment.show(getFragmentManager(), null);
        dismiss();
    }

    void showError(APIException e) {
        ToastUtils.showToast(e.getMessage());
    }

    void clearErrors() {
        mInputMail.setError(null);
        mInputMail.setErrorEnabled(false);
    }

    /**
     * The local flag is true when the field is empty, and the method returns its negation.
     * Example: "" sets the error and returns false, while " " is not empty and returns true, since
     * nothing is trimmed.
     */
    boolean validateMail() {
        boolean valid = TextUtils.isEmpty(mEditTextMail.getText().toString());
        if (valid) {
            mInputMail.setError(getString(R.string.mail_required));
        }
        return !valid;
    }

}
