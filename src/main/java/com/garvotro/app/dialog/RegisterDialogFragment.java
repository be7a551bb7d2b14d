/*
 * Collects a user name, mail address and password, checks that each is non-empty, and submits a
 * registration through UserService. The views are bound in onViewCreated and the service is built
 * in onAttach, so onClick relies on both having run. The request's subscription is kept in a
 * CompositeSubscription that is cleared in onDestroyView. Success shows a toast and dismisses the
 * dialog. Failures pass through ResponseChecker and appear as toasts, and the dialog stays open
 * for another try.
 */
package com.garvotro.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.service.UserService;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.response.Response;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;

import rx.subscriptions.CompositeSubscription;

public class RegisterDialogFragment extends AppCompatDialogFragment implements
    View.OnClickListener {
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

  /**
   * Built anew on each attach from the host context.
   */
  private UserService registerApi;
  /**
   * onDestroyView calls clear rather than unsubscribe. In RxJava 1, clear only drops the current
   * members, so the same composite still accepts new requests if the view is created again.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    registerApi = new UserService(context);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_register, container, false);
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    dialog.setTitle(R.string.register);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
  }

  @OnClick(R.id.btn_register)
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_register:
        String name = mEditTextUserName.getText().toString();
        String mail = mEditTextMail.getText().toString();
        String password = mEditTextPassword.getText().toString();
        // Old errors are removed first, so only the field failing this round shows a message.
        clearErrors();
        // The checks run name, then mail, then password, and stop at the first empty one. For
        // example, an empty name and an empty password show only the name error. A string of
        // spaces is not empty to TextUtils.isEmpty, so it passes.
        if (TextUtils.isEmpty(name)) {
          String errorMessage = getString(R.string.name_required);
          mInputLayoutUsername.setError(errorMessage);
        } else if (TextUtils.isEmpty(mail)) {
          String errorMessage = getString(R.string.mail_required);
          mInputLayoutMail.setError(errorMessage);
        } else if (TextUtils.isEmpty(password)) {
          String errorMessage = getString(R.string.password_required);
          mInputLayoutPassword.setError(errorMessage);
        } else {
          // The success value itself is ignored; only the fixed register_success string is shown
          // before dismissing.
          subscriptions.add(registerApi.register(mail, name, password)
              .subscribe(data -> showMessageAndDismiss(getString(R.string.register_success)), this::handleError));
        }
        break;
    }
  }

  @Override
  public void onDestroyView() {
    // Unsubscribing before the view is torn down stops a pending result from calling back into
    // this fragment.
    subscriptions.clear();
    super.onDestroyView();
  }

  /**
   * Shows the response message and dismisses, through the same path a successful registration
   * takes.
   */
  void handleResponse(Response response) {
    showMessageAndDismiss(response.message.toString());
  }

  private void showMessageAndDismiss(String message) {
    ToastUtils.show(message);
    dismiss();
  }

  /**
   * Only an APIException thrown by ResponseChecker.check is handled. If check returns normally,
   * nothing is shown.
   */
  private void handleError(Throwable err) {
    try {
      ResponseChecker.check(err);
    } catch (APIException e) {
      handleApiError(e);
    }
  }

  /**
   * Any code other than the network one shows the exception's own message.
   */
  public void handleApiError(APIException e) {
    switch (e.getCode()) {
      case ErrorCodes.CODE_65534: // network failure
        ToastUtils.show(R.string.network_error);
        break;
      default:
        ToastUtils.show(e.getMessage());
    }
  }

  /**
   * setError(null) removes the text, and setErrorEnabled(false) also removes the space kept for
   * it, on all three fields.
   */
  private void clearErrors() {
    mInputLayoutUsername.setError(null);
    mInputLayoutMail.setError(null);
    mInputLayoutPassword.setError(null);
    mInputLayoutUsername.setErrorEnabled(false);
    mInputLayoutMail.setErrorEnabled(false);
    mInputLayoutPassword.setErrorEnabled(false);
  }
}
