/*
 * Offers sign-in through WeChat, QQ, Weibo, Google and GitHub, and has a button that swaps this
 * dialog for LoginDialogFragment. Each provider yields a token by its own route: a broadcast for
 * WeChat, qqAuthListener for QQ, the AuthCallback for Weibo, and onActivityResult for Google,
 * GitHub and forwarded QQ and Weibo results. Each token is then exchanged through UserService
 * while the progress bar is shown. Every emitted login ends in finishLogin, and every error goes
 * through ErrorHandler to handleLoginError. The SDK objects and the WeChat receiver are set up in
 * onAttach, which requires an Activity host, and the receiver is unregistered in onDetach.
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
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.garvotro.app.R;
import com.garvotro.app.activity.auth.GithubAuthActivity;
import com.garvotro.app.activity.auth.GoogleAuthActivity;
import com.garvotro.app.auth.AuthCallback;
import com.garvotro.app.auth.WeiboLogin;
import com.garvotro.app.service.UserService;
import com.garvotro.app.service.oauth.WechatLogin;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.response.LoginUserData;
import com.garvotro.app.response.WechatAuthData;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.json.JsonUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class SNSLoginDialogFragment extends AppCompatDialogFragment
    implements View.OnClickListener, AuthCallback {

  @BindView(R.id.progressbar)
  ProgressBar mProgressBar;

  /**
   * Both are created in onAttach. wechatReceiver uses wechatApi, and every provider's token
   * exchange uses userApi.
   */
  UserService userApi;
  WechatLogin wechatApi;

  private IWXAPI wxApi;
  private WeiboLogin weiboAuth;
  private Tencent tencentAuth;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    userApi = new UserService(context);
    wechatApi = new WechatLogin(context);
    // The cast requires the host to be an Activity. Weibo results come back to this fragment as an
    // AuthCallback.
    weiboAuth = new WeiboLogin((Activity) context);
    weiboAuth.setCallback(this);

    wxApi = WXAPIFactory.createWXAPI(context, "your-wechat-app-id", true);
    tencentAuth = Tencent.createInstance("your-qq-app-id",
        context.getApplicationContext());
    // The app is registered only when WeChat is installed, and the WeChat button repeats this
    // check before sending a request.
    if (wxApi.isWXAppInstalled()) {
      wxApi.registerApp("your-wechat-app-id");
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.garvotro.app.ACTION_WECHAT_LOGIN");
    // Only senders holding the named permission can deliver this action. The receiver stays
    // registered until onDetach, so it can get a result while the user is in WeChat.
    context.registerReceiver(wechatReceiver, filter, "com.garvotro.app.permission.WECHAT_LOGIN", null);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Undoes the registration made in onAttach, so each attach and detach cycle registers the
    // receiver once.
    getActivity().unregisterReceiver(wechatReceiver);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_sns_login, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    dialog.setTitle(R.string.oauth_login);
  }

  @OnClick({R.id.btn_login, R.id.btn_wechat, R.id.btn_qq, R.id.btn_weibo, R.id.btn_google, R.id.btn_github})
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_login:
        // The login dialog is shown before this one is dismissed, while getFragmentManager still
        // refers to this fragment's manager.
        DialogFragment loginDialog = new LoginDialogFragment();
        loginDialog.show(getFragmentManager(), null);
        dismiss();
        break;
      case R.id.btn_wechat:
        if (wxApi.isWXAppInstalled()) {
          SendAuth.Req req = new SendAuth.Req();
          // sendReq only starts the request. This fragment consumes a code only when the login
          // broadcast reaches wechatReceiver.
          req.scope = "snsapi_userinfo";
          wxApi.sendReq(req);
        } else {
          ToastUtils.show(R.string.wechat_is_not_installed);
        }
        break;
      case R.id.btn_weibo:
        weiboAuth.login();
        break;
      case R.id.btn_qq:
        // QQ results reach qqAuthListener either here or through onActivityResult's default
        // branch, which gives the listener to Tencent.handleResultData.
        tencentAuth.login(this, "get_simple_userinfo", qqAuthListener);
        break;
      case R.id.btn_google:
        FragmentActivity activity = getActivity();
        if (activity != null) {
          Intent intent = new Intent(activity, GoogleAuthActivity.class);
          // Request codes 2 here and 1 for GitHub select the matching branch in onActivityResult.
          // Starting from the fragment delivers the result to this fragment.
          startActivityForResult(intent, 2);
        }
        break;
      case R.id.btn_github:
        FragmentActivity ac = getActivity();
        if (ac != null) {
          Intent intent = new Intent(ac, GithubAuthActivity.class);
          startActivityForResult(intent, 1);
        }
    }
  }

  /**
   * Takes the "code" extra from the WeChat login broadcast and exchanges it for a WeChat token. It
   * then logs in through loginWithWechat, and success and error reach the same finishLogin and
   * handleLoginError as the other providers.
   */
  private BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("com.garvotro.app.ACTION_WECHAT_LOGIN")) {
        String code = intent.getStringExtra("code");
        wechatApi.getAccessToken(code)
            .doOnSubscribe(this::showProgress)
            .flatMap(SNSLoginDialogFragment.this::loginWithWechat)
            .subscribe(this::onLoginSuccess, this::onLoginError);
      }
    }

    void showProgress() {
      mProgressBar.setVisibility(View.VISIBLE);
    }

    void onLoginSuccess(LoginUserData user) {
      finishLogin();
    }

    void onLoginError(Throwable e) {
      ErrorHandler.handle(e, SNSLoginDialogFragment.this::handleLoginError);
    }
  };

  /**
   * With no access token, this returns an empty Observable, so the chain completes without calling
   * onLoginSuccess or onLoginError and only the toast appears. Otherwise the token and unionId go
   * to UserService.
   */
  private Observable<LoginUserData> loginWithWechat(WechatAuthData data) {
    String accessToken = data.getAccessToken();
    String unionId = data.getUnionId();
    final Observable<LoginUserData> loginObservable;
    if (accessToken == null) {
      loginObservable = Observable.empty();
      ToastUtils.show("微信登录失败");
    } else {
      loginObservable = userApi.loginWithWechat(accessToken, unionId);
    }
    return loginObservable;
  }

  private IUiListener qqAuthListener = new IUiListener() {
    @Override
    public void onComplete(Object o) {
      // The result object is cast to JSONObject. optString gives an empty string rather than
      // throwing when "access_token" is absent.
      final String accessToken = ((JSONObject) o).optString("access_token");
      userApi.loginWithOAuth(accessToken, "qq")
          .doOnSubscribe(this::showProgress)
          .doOnTerminate(this::hideProgress)
          .subscribe(this::onLoginSuccess, this::onLoginError);
    }

    @Override
    public void onError(UiError error) {
      // Error and cancel only log, so the dialog stays open with no toast.
      Logger.d("QQ login failed");
    }

    @Override
    public void onCancel() {
      Logger.d("QQ Login cancel");
    }

    void showProgress() {
      mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
      mProgressBar.setVisibility(View.GONE);
    }

    void onLoginSuccess(LoginUserData user) {
      finishLogin();
    }

    void onLoginError(Throwable e) {
      ErrorHandler.handle(e, SNSLoginDialogFragment.this::handleLoginError);
    }
  };

  /**
   * Every provider's success path ends here. The toast always shows, but the broadcast and dismiss
   * happen only while getContext returns a Context.
   */
  final void finishLogin() {
    ToastUtils.show(R.string.login_success);
    Intent intent = new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
    Context context = getContext();
    if (context != null) {
      context.sendBroadcast(intent);
      dismiss();
    }
  }

  private void handleLoginError(APIException e) {
    switch (e.getCode()) {
      case ErrorCodes.CODE_2390004: // the SNS account has no linked user yet, continue with registration
        // The error response's message is read as JSON into a map. Its name, token and type become
        // the arguments of SNSRegisterDialogFragment, and a missing key is passed on as a null
        // value.
        Map<String, String> map = JsonUtils.fromJson(e.getResponse().message.toString(), HashMap.class);
        String name = map.get("name");
        String token = map.get("token");
        String type = map.get("type");

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("token", token);
        bundle.putString("type", type);
        DialogFragment fragment = new SNSRegisterDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(getFragmentManager(), null);
        dismiss();
        break;
      default:
        // Any other code shows the exception's message and leaves the dialog open.
        ToastUtils.show(e.getMessage());
    }
  }

  // weibo
  @Override
  public void onAuthSuccess(String respDesc, String token) {
    // respDesc is passed where the other flows pass a literal provider type such as "qq" or
    // "github".
    userApi.loginWithOAuth(token, respDesc)
        .doOnSubscribe(this::showWeiboProgress)
        .doOnTerminate(this::hideWeiboProgress)
        .subscribe(this::onWeiboLoginSuccess, this::onWeiboLoginError);
  }

  void showWeiboProgress() {
    mProgressBar.setVisibility(View.VISIBLE);
  }

  void hideWeiboProgress() {
    mProgressBar.setVisibility(View.GONE);
  }

  void onWeiboLoginSuccess(LoginUserData user) {
    finishLogin();
  }

  void onWeiboLoginError(Throwable e) {
    ErrorHandler.handle(e, this::handleLoginError);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 0 is Activity.RESULT_CANCELED, so every cancelled result is ignored, including QQ and Weibo
    // ones.
    if (resultCode != 0) {
      switch (requestCode) {
        case 1: //github
          String token = data.getStringExtra("accessToken");
          userApi.loginWithOAuth(token, "github")
              .doOnSubscribe(this::showGithubProgress)
              .doOnTerminate(this::hideGithubProgress)
              .subscribe(this::onGithubLoginSuccess, this::onGithubLoginError);
          break;
        case 2: //Google
          String accessToken = data.getStringExtra("accessToken");
          userApi.loginWithOAuth(accessToken, "google")
              .doOnSubscribe(this::showGoogleProgress)
              .doOnTerminate(this::hideGoogleProgress)
              .subscribe(this::onGoogleLoginSuccess, this::onGoogleLoginError);
          break;
        case 32973: // weibo
          // Code 32973 is forwarded to weiboAuth with all three arguments unchanged.
          weiboAuth.onActivityResult(requestCode, resultCode, data);
          break;
        // Every other code that was not cancelled, unknown ones included, goes to the Tencent SDK
        // with qqAuthListener.
        default:
          //qq
          Tencent.handleResultData(data, qqAuthListener);
      }
    }
  }

  /**
   * GitHub and Google each have their own progress and result handlers with the same bodies.
   * Success goes to finishLogin, and errors go through handleLoginError.
   */
  void showGithubProgress() {
    mProgressBar.setVisibility(View.VISIBLE);
  }

  void hideGithubProgress() {
    mProgressBar.setVisibility(View.GONE);
  }

  void onGithubLoginSuccess(LoginUserData user) {
    finishLogin();
  }

  void onGithubLoginError(Throwable e) {
    ErrorHandler.handle(e, this::handleLoginError);
  }

  void showGoogleProgress() {
    mProgressBar.setVisibility(View.VISIBLE);
  }

  void hideGoogleProgress() {
    mProgressBar.setVisibility(View.GONE);
  }

  void onGoogleLoginSuccess(LoginUserData user) {
    finishLogin();
  }

  void onGoogleLoginError(Throwable e) {
    ErrorHandler.handle(e, this::handleLoginError);
  }
}
