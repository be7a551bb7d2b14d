/*
 * Shows a bottom-sheet login dialog that signs the user in by mail and password or through GitHub,
 * Google, QQ, WeChat or Weibo. onAttach must run first: it injects userPreferences, creates the
 * services and SDK handles, and registers the WeChat broadcast receiver, which onDetach
 * unregisters. WeChat results arrive as a broadcast, GitHub, Google and Weibo results through
 * onActivityResult or onAuthSuccess, and QQ results through qqLoginListener. Every route ends in a
 * UserService Observable that shows mProgressBar while it runs, calls onLoginSuccess on success
 * and hands failures to ErrorHandler. onLoginSuccess broadcasts an account-changed intent and
 * dismisses the dialog.
 */
package com.garvotro.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.garvotro.app.R;
import com.garvotro.app.auth.AuthCallback;
import com.garvotro.app.auth.WeiboLogin;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.BindActivity;
import com.garvotro.app.activity.CompleteInfoPhoneActivity;
import com.garvotro.app.activity.auth.GithubAuthActivity;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.service.oauth.GoogleLogin;
import com.garvotro.app.service.UserService;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.response.LoginUserData;
import com.garvotro.app.response.WechatAuthData;
import com.garvotro.app.service.oauth.WechatLogin;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;

public class LoginDialogFragment2 extends AppCompatDialogFragment implements View.OnClickListener, AuthCallback {

    public static final String TAG = LoginDialogFragment2.class.getSimpleName();
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult, where a result
     * carrying REQUEST_CODE_QQ is ignored.
     */
    private static final int REQUEST_CODE_GITHUB = 1;
    private static final int REQUEST_CODE_GOOGLE = 2;
    private static final int REQUEST_CODE_QQ = 11101;

    /**
     * These view fields stay null until ButterKnife.bind runs in onViewCreated, so the click and
     * progress handlers assume the view exists.
     */
    @BindView(R.id.et_mail)
    EditText mEditTextMail;
    @BindView(R.id.et_password)
    EditText mEditTextPassword;
    @BindView(R.id.input_mail)
    TextInputLayout mInputLayoutMail;
    @BindView(R.id.input_password)
    TextInputLayout mInputLayoutPassword;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    /**
     * Injected in onAttach through the host's component, so it is ready when onViewCreated reads
     * the saved email.
     */
    @Inject
    UserStore userPreferences;

    /**
     * All of these are created in onAttach and stay null before the fragment is attached.
     */
    private WeiboLogin authService;
    private UserService thirdPartyLoginApi;
    private WechatLogin wechatAuthApi;
    private IWXAPI wxApi;
    private Tencent tencentApi;
    private GoogleLogin emailLoginApi;
    private GoogleApiClient googleApiClient;

    /**
     * Receives the WeChat authorization result that arrives after the request sent from onClick,
     * and turns it into an app login.
     */
    private BroadcastReceiver wechatLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered with a broadcast permission in onAttach, so only senders
            // holding that permission can deliver this action.
            if (intent.getAction().equals("com.garvotro.app.ACTION_WECHAT_LOGIN")) {
                String code = intent.getStringExtra("code");
                Log.i(TAG, "onReceive");
                // A broadcast without a code does nothing: no toast, no progress, and the dialog
                // stays open.
                if (code != null) {
                    // The code is exchanged for an access token, then fetchLoginUser logs in with
                    // it; success passes null to onLoginSuccess, so no Google revoke follows.
                    wechatAuthApi.getAccessToken(code)
                            .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                            .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                            .flatMap(LoginDialogFragment2.this::fetchLoginUser)
                            .subscribe(__ -> onLoginSuccess(null),
                                    error -> ErrorHandler.handle(error, e -> {
                                        handleLoginError(e);
                                    }));
                }
            }
        }
    };

    /**
     * Returns an empty Observable when WeChat gave no access token, so the subscriber's success
     * callback never fires and the dialog stays open, while doOnTerminate still hides the progress
     * bar. unionId is passed on as received, even if null.
     */
    private Observable<LoginUserData> fetchLoginUser(WechatAuthData wechatAuthData) {
        String accessToken = wechatAuthData.getAccessToken();
        String unionId = wechatAuthData.getUnionId();
        if (accessToken == null) {
            ToastUtils.showToast("微信登录失败");
            return Observable.empty();
        }
        return thirdPartyLoginApi.loginWithWechat(accessToken, unionId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The host must be both a BaseActivity and an Activity, or the casts throw. authService
     * reports its token back through onAuthSuccess because this fragment is set as its callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        thirdPartyLoginApi = new UserService(context);
        wechatAuthApi = new WechatLogin(context);
        emailLoginApi = new GoogleLogin(context);
        authService = new WeiboLogin((Activity) context);
        authService.setCallback(this);
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());

        // registerApp is called only when WeChat is installed; onClick checks again before sending
        // a request.
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        // Registered here and unregistered in onDetach, so the receiver lives exactly as long as
        // the attachment.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvotro.app.ACTION_WECHAT_LOGIN");
        context.registerReceiver(wechatLoginReceiver, intentFilter, "com.garvotro.app.permission.WECHAT_LOGIN", null);
    }

    /**
     * Runs on every Google button tap. An existing client is stopped and disconnected first,
     * because an activity can hold only one auto-managed client of the default id and a second
     * enableAutoManage would otherwise fail.
     */
    private void setupGoogleClient() {
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID")
                .requestServerAuthCode("YOUR_GOOGLE_CLIENT_ID")
                .requestEmail()
                .build();
        // The client is auto-managed by the activity; any connection failure goes to
        // connectionFailedListener.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(),
                        connectionFailedListener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Undoes onAttach: it drops the WeChat receiver and releases any Google client.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(wechatLoginReceiver);
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
    }

    /**
     * The dialog is a BottomSheetDialog2, and onCreateView supplies its content.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog2(getContext(), R.style.AppTheme_Dialog_BottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_login2, container, false);
    }

    /**
     * Views must be bound before the mail field is filled with the stored email.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        String mail = userPreferences.getEmail();
        mEditTextMail.setText(mail);
    }

    /**
     * Unlike the social routes, API errors here only show a toast through showApiError; they never
     * reach the profile-completion handling in handleLoginError.
     */
    public void loginWithMail(String mail, String password) {
        thirdPartyLoginApi.login(mail, password)
                .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                .subscribe(userEntity -> {
                    onLoginSuccess(null);
                }, error -> {
                    ErrorHandler.handle(error, this::showApiError);
                });
    }

    public void showApiError(APIException e) {
        e.getCode();
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * Every button is routed here; close, register and a finished login dismiss the dialog, and
     * forgot-password opens a second dialog on top.
     */
    @Override
    @OnClick({R.id.btn_close, R.id.btn_github, R.id.btn_google,
            R.id.btn_login, R.id.btn_qq, R.id.btn_register, R.id.btn_wechat, R.id.btn_weibo, R.id.tv_forgot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismissAllowingStateLoss();
                break;
            // GitHub sign-in only starts while an activity is present; its token comes back
            // through onActivityResult under REQUEST_CODE_GITHUB.
            case R.id.btn_github: {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    startActivityForResult(new Intent(activity, GithubAuthActivity.class), REQUEST_CODE_GITHUB);
                }
                break;
            }
            // A new Google client is built before each sign-in intent, so the intent always uses a
            // freshly configured client.
            case R.id.btn_google:
                setupGoogleClient();
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), REQUEST_CODE_GOOGLE);
                break;
            case R.id.btn_login:
                if (validateLoginForm()) {
                    loginWithMail(mEditTextMail.getText().toString(), mEditTextPassword.getText().toString());
                }
                break;
            case R.id.btn_qq: {
                // The QQ SDK reports to qqLoginListener, either directly or through
                // Tencent.handleResultData in onActivityResult.
                tencentApi.login(this, "get_simple_userinfo", qqLoginListener);
                break;
            }
            case R.id.btn_register:
                // The register dialog is shown before this one is dismissed, using the same
                // fragment manager.
                new RegisterDialogFragment2().show(getFragmentManager(), null);
                dismissAllowingStateLoss();
                break;
            case R.id.btn_wechat:
                // The request goes to the WeChat app; the code returns later as a broadcast to
                // wechatLoginReceiver.
                if (wxApi.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    wxApi.sendReq(req);
                } else {
                    ToastUtils.showToastRes(R.string.wechat_is_not_installed);
                }
                break;
            case R.id.btn_weibo:
                // Weibo's token returns through onAuthSuccess, with the activity result forwarded
                // to authService from onActivityResult.
                authService.login();
                break;
            case R.id.tv_forgot:
                new ForgotPasswordChoiceDialogFragment().show(getFragmentManager(), null);
                break;
            default:
                break;
        }
    }

    /**
     * The mail is checked first and the password only when the mail is filled, so at most one
     * error shows per call. Example: mail "  " trims to empty, sets the mail error and returns
     * false without checking the password. The password is not trimmed, so "  " counts as filled.
     */
    private boolean validateLoginForm() {
        boolean valid = false;

        if (TextUtils.isEmpty(mEditTextMail.getText().toString().trim())) {
            mInputLayoutMail.setError(getString(R.string.mail_required));
        } else {
            // Clearing the error removes a message left over from an earlier failed attempt.
            mInputLayoutMail.setErrorEnabled(false);
            mInputLayoutMail.setError(null);

            if (TextUtils.isEmpty(mEditTextPassword.getText().toString())) {
                mInputLayoutPassword.setError(getString(R.string.password_required));
            } else {
                mInputLayoutPassword.setErrorEnabled(false);
                mInputLayoutPassword.setError(null);
                valid = true;
            }
        }

        return valid;
    }

    /**
     * Used only for Google. It passes the type on to onLoginSuccess so that Google access is
     * revoked after the login.
     */
    private void loginWithThirdParty(String token, final String type) {
        thirdPartyLoginApi.loginWithOAuth(token, type)
                .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                .subscribe(userEntity -> {
                    onLoginSuccess(type);
                }, error -> {
                    ErrorHandler.handle(error, this::handleLoginError);
                });
    }

    /**
     * Google access is revoked only when the type is "google"; every other caller passes null. The
     * account broadcast is sent only while attached, because getContext is null otherwise, but the
     * dialog is dismissed in either case.
     */
    private void onLoginSuccess(String loginType) {
        if (TextUtils.equals("google", loginType)) {
            revokeGoogleAccess();
        }
        ToastUtils.showToastRes(R.string.login_success);
        if (isAdded()) {
            Intent intent = new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
            getContext().sendBroadcast(intent);
        }
        dismissAllowingStateLoss();
    }

    /**
     * authService calls this once Weibo gives a token (set up in onAttach); null is passed on, so
     * no Google revoke happens.
     */
    @Override
    public void onAuthSuccess(String authType, String authToken) {
        thirdPartyLoginApi.loginWithOAuth(authToken, authType)
                .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                .subscribe(userEntity -> {
                    onLoginSuccess(null);
                }, error -> {
                    ErrorHandler.handle(error, this::handleLoginError);
                });
    }

    /**
     * Error code CODE_2390004 carries a Map with name, token, type and mail. Its type chooses the
     * next screen. Example: "github" opens BindActivity and "qq" opens CompleteInfoPhoneActivity,
     * each with the four values as extras. Any other type opens nothing but still dismisses. While
     * detached, nothing is done.
     */
    private void handleLoginError(APIException e) {
        switch (e.getCode()) {
            // the social account still has to complete its profile
            case ErrorCodes.CODE_2390004: {
                Map data = (Map) e.getResponse().message;
                Bundle bundle = new Bundle();
                String name = (String) data.get("name");
                String token = (String) data.get("token");
                String type = (String) data.get("type");
                String mail = (String) data.get("mail");
                bundle.putString("name", name);
                bundle.putString("token", token);
                bundle.putString("type", type);
                bundle.putString("mail", mail);
                if (isAdded()) {
                    if (type.equals("weibo") || type.equals("wechat") || type.equals("qq") || type.equals("weixin")) {
                        Intent intent = new Intent(getActivity(), CompleteInfoPhoneActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (type.equals("github") || type.equals("google")) {
                        Intent intent = new Intent(getActivity(), BindActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    dismissAllowingStateLoss();
                }
                break;
            }
            // Every other code just shows the server message.
            default:
                ToastUtils.showToast(e.getMessage());
        }
    }

    /**
     * Revokes only a connected client; the result callback is empty, so the outcome is ignored.
     */
    private void revokeGoogleAccess() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.revokeAccess(googleApiClient).setResultCallback(status -> {
            });
        }
    }

    /**
     * Cancelled results are dropped before the switch, so neither authService nor Tencent sees
     * them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_GITHUB: {
                    // The token comes from GithubAuthActivity's result extra "accessToken" and is
                    // logged in as type "github".
                    String accessToken = data.getStringExtra("accessToken");
                    thirdPartyLoginApi.loginWithOAuth(accessToken, "github")
                            .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                            .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                            .subscribe(userEntity -> {
                                onLoginSuccess(null);
                            }, error -> {
                                ErrorHandler.handle(error, this::handleLoginError);
                            });
                    break;
                }
                case REQUEST_CODE_GOOGLE:
                    // A null intent stops here with a toast, before the result is parsed.
                    if (data == null) {
                        ToastUtils.showToast("网络异常");
                        return;
                    }
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    GoogleSignInAccount acct = result.getSignInAccount();
                    // The account's email is exchanged for a token through emailLoginApi. A
                    // failure at this step, or a failed sign-in, is reported and access is
                    // revoked.
                    if (result.isSuccess() && acct != null) {
                        emailLoginApi.getGoogleToken(acct.getEmail())
                                .subscribe(
                                        token -> {
                                            loginWithThirdParty(token, "google");
                                        },
                                        exception -> {
                                            ErrorHandler.handle(exception);
                                            revokeGoogleAccess();
                                        });
                    } else {
                        ErrorHandler.handle(new APIException(ErrorCodes.CODE_65534));
                        revokeGoogleAccess();
                    }
                    break;
                // Results with this request code are forwarded to authService, which finishes the
                // Weibo flow.
                case 32973:
                    authService.onActivityResult(requestCode, resultCode, data);
                    break;
                case REQUEST_CODE_QQ:
                    break;
                // Any code not listed above goes to the QQ SDK, which reports through
                // qqLoginListener.
                default:
                    Tencent.handleResultData(data, qqLoginListener);
            }
        }
    }

    /**
     * Every Google connection failure is reported as the same CODE_65534 APIException.
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = connectionResult -> {
        ErrorHandler.handle(new APIException(ErrorCodes.CODE_65534));
    };

    /**
     * Only onComplete starts an app login; an error or cancel is just logged, and the dialog stays
     * open without a progress bar.
     */
    private IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            JSONObject json = (JSONObject) response;
            // optString never returns null, so loginWithOAuth always receives a string for the
            // "qq" type.
            String accessToken = json.optString("access_token");
            thirdPartyLoginApi.loginWithOAuth(accessToken, "qq")
                    .doOnSubscribe(() -> mProgressBar.setVisibility(View.VISIBLE))
                    .doOnTerminate(() -> mProgressBar.setVisibility(View.GONE))
                    .subscribe(userEntity -> {
                        onLoginSuccess(null);
                    }, error -> {
                        ErrorHandler.handle(error, LoginDialogFragment2.this::handleLoginError);
                    });
        }

        @Override
        public void onError(UiError uiError) {
            Logger.e("QQ login failed");
        }

        @Override
        public void onCancel() {
            Logger.e("QQ Login cancel");
        }
    };
}
