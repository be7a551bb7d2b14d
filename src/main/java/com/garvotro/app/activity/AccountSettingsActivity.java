/*
 * Shows the signed-in user's masked email and phone, and lets the user bind or unbind WeChat,
 * Weibo, QQ, Google and GitHub sign-in with on/off switches. Once the layout is set,
 * onContentChanged binds the views, sets up the sign-in SDKs, and loads the user record and
 * current bindings together. Each binding model is kept as its switch's tag, so a later switch-off
 * can find the binding id. Turning a switch on starts that provider's sign-in, and every path that
 * yields a token ends in a bind request whose result refreshes the switches through updateSwitch.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.activity.auth.GithubAuthActivity;
import com.garvotro.app.dialog.ActivePhoneDialogFragment;
import com.garvotro.app.dialog.ModifyMailDialogFragment;
import com.garvotro.app.dialog.VerifyPhoneDialogFragment;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.service.oauth.GoogleLogin;
import com.garvotro.app.service.SettingsService;
import com.garvotro.app.service.UserService;
import com.garvotro.app.service.oauth.WechatLogin;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.model.persistent.SNSBindingModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.receiver.SFReceiver;
import com.garvotro.app.response.WechatAuthData;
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

public class AccountSettingsActivity extends BaseActivity implements AuthCallback, SFReceiver.ActionListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * differ from 32973, which that method hands to the Weibo handler, because any unmatched code
     * falls through to Tencent.handleResultData.
     */
    private static final int REQUEST_GITHUB = 1;
    private static final int REQUEST_GOOGLE = 2;

    @Inject
    UserStore userManager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.tv_phone)
    TextView mTextViewPhone;
    @BindView(R.id.tv_email)
    TextView mTextViewEmail;
    @BindView(R.id.tv_phone_verify)
    TextView mTextViewPhoneVerify;
    @BindView(R.id.tv_email_verify)
    TextView mTextViewEmailVerify;
    @BindView(R.id.switch_wechat)
    SwitchCompat mSwitchWechat;
    @BindView(R.id.switch_weibo)
    SwitchCompat mSwitchWeibo;
    @BindView(R.id.switch_qq)
    SwitchCompat mSwitchQQ;
    @BindView(R.id.switch_google)
    SwitchCompat mSwitchGoogle;
    @BindView(R.id.switch_github)
    SwitchCompat mSwitchGithub;

    /**
     * Rebuilt by setupGoogleClient on each Google switch-on. It stays null until the first one,
     * which is why revokeGoogleAccess and onDestroy check it.
     */
    private GoogleApiClient googleApiClient;
    private WeiboLogin weiboSsoHandler;
    private Tencent tencentApi;
    /**
     * Serves the user lookup in loadBindings and the OAuth bind, WeChat bind and cancel-bind
     * requests.
     */
    private UserService snsBindingApi;
    /**
     * Supplies the bindings map that loadBindings shows on the switches.
     */
    private SettingsService bindingsApi;
    private IWXAPI wxApi;
    private WechatLogin wechatLoginApi;
    /**
     * Registered in onCreate and unregistered in onDestroy; it hands WeChat sign-in broadcasts to
     * onAction.
     */
    private SFReceiver actionReceiver;
    /**
     * Exchanges a Google account's email for the token that bindAccount sends.
     */
    private GoogleLogin emailLookup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because onContentChanged reads userManager through
        // loadBindings as soon as the layout is set.
        component().inject(this);

        // These are created before setContentView for the same reason: loadBindings and the click
        // handlers use them.
        snsBindingApi = new UserService(this);
        bindingsApi = new SettingsService(this);
        wechatLoginApi = new WechatLogin(this);
        emailLookup = new GoogleLogin(this);

        actionReceiver = new SFReceiver();
        actionReceiver.setActionListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvotro.app.ACTION_WECHAT_LOGIN");
        // Only senders holding this permission can deliver the broadcast, and this receiver is how
        // a WeChat authorization code reaches onAction.
        registerReceiver(actionReceiver, filter, "com.garvotro.app.permission.WECHAT_LOGIN", null);

        // Triggers onContentChanged, where view binding, SDK setup and the first load happen.
        setContentView(R.layout.activity_account_settings);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding here runs after the layout exists, so every annotated view can be found before
        // any of them is touched.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        View lineView = (View) findViewById(R.id.layout_line);
        // Ties the divider line's alpha to the app bar's scroll position.
        AppBarAlphaBinder.bindAlphaToScroll(appBarLayout, lineView);

        // Must run before any switch can be clicked, since onClick uses wxApi, weiboSsoHandler and
        // tencentApi.
        initSdks();
        loadBindings();
    }

    /**
     * zip waits for both the user record and the bindings response, then fills the account rows
     * and switches in one step. The emitted value is ignored. If either request fails, neither
     * show method runs and the error goes to ErrorHandler.
     */
    private void loadBindings() {
        String slug = userManager.getCurrentUser().getSlug();

        Observable.zip(snsBindingApi.getUserInfoBySlug(slug, "all"), bindingsApi.fetchOAuthData(), (user, response) -> {
            showAccountInfo(user);
            showBindings(response.bindings);
            return Observable.empty();
        }).subscribe(empty -> {

        }, ErrorHandler::handle);
    }

    /**
     * Masks the email and phone for display and marks each row verified or unverified depending on
     * whether the value is empty.
     */
    private void showAccountInfo(UserModel user) {
        String mail = user.getMail();
        String phone = user.getPhone();

        if (!TextUtils.isEmpty(mail)) {
            int atIndex = mail.indexOf('@');
            String mailStart = mail.substring(0, atIndex);

            if (mailStart.length() <= 2) {
                mailStart += "****";
            } else {
                mailStart = mailStart.substring(0, 2) + "****";
            }

            mail = mailStart + mail.substring(atIndex);
            mTextViewEmail.setText(mail);
            mTextViewEmailVerify.setText(R.string.verified);
            mTextViewEmailVerify.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        } else {
            mTextViewEmailVerify.setText(R.string.un_verify);
            mTextViewEmailVerify.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        }

        if (!TextUtils.isEmpty(phone)) {
            // Keeps the first three characters and everything from index 7 on, so 13812345678
            // shows as 138****5678. The phone needs at least seven characters for substring(7).
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            mTextViewPhone.setText(phone);
            mTextViewPhoneVerify.setText(R.string.verified);
            mTextViewPhoneVerify.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        } else {
            mTextViewPhoneVerify.setText(R.string.un_verify);
            mTextViewPhoneVerify.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        }
    }

    /**
     * Only turns switches on and attaches the binding model as the tag. A provider missing from
     * the map keeps its switch state and tag, and keys other than the five listed are ignored.
     */
    private void showBindings(Map<String, SNSBindingModel> bindings) {
        for (String key: bindings.keySet()) {
            SNSBindingModel model = bindings.get(key);
            switch (key) {
                case "weixin":
                    mSwitchWechat.setChecked(true);
                    mSwitchWechat.setTag(model);
                    break;
                case "weibo":
                    mSwitchWeibo.setChecked(true);
                    mSwitchWeibo.setTag(model);
                    break;
                case "qq":
                    mSwitchQQ.setChecked(true);
                    mSwitchQQ.setTag(model);
                    break;
                case "google":
                    mSwitchGoogle.setChecked(true);
                    mSwitchGoogle.setTag(model);
                    break;
                case "github":
                    mSwitchGithub.setChecked(true);
                    mSwitchGithub.setTag(model);
                    break;
            }
        }
    }

    @OnClick({R.id.layout_mail, R.id.layout_phone, R.id.layout_modify_password,
            R.id.switch_weibo, R.id.switch_wechat, R.id.switch_qq, R.id.switch_github, R.id.switch_google})
    public void onClick(View view) {
        // For a switch, the click has already toggled its checked state before this runs. So
        // isChecked() false means the user just turned it off, and true means they turned it on.
        switch (view.getId()) {
            case R.id.layout_mail:
                ModifyMailDialogFragment.showIn(getSupportFragmentManager());
                break;
            case R.id.layout_phone:
                // Reads the phone from the stored current user, not from the record loaded in
                // loadBindings. An empty phone opens the activation dialog; otherwise the verify
                // dialog gets the number as its "phone" argument.
                String phone = userManager.getCurrentUser().getPhone();
                AppCompatDialogFragment dialogFragment;
                if (TextUtils.isEmpty(phone)) {
                    // 未激活
                    dialogFragment = new ActivePhoneDialogFragment();
                } else {
                    // 已激活
                    dialogFragment = new VerifyPhoneDialogFragment();
                    Bundle extra = new Bundle();
                    extra.putString("phone", phone);
                    dialogFragment.setArguments(extra);
                }
                dialogFragment.show(getSupportFragmentManager(), null);
                break;
            case R.id.layout_modify_password:
                Intent intent = new Intent(this, ModifyPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.switch_wechat:
                if (!mSwitchWechat.isChecked()) {
                    // Only showBindings sets this tag. With no tag there is no binding id to
                    // cancel, so the switch simply stays off.
                    SNSBindingModel wechatBinding = (SNSBindingModel) mSwitchWechat.getTag();
                    if (wechatBinding == null) {
                        // 没有绑定微信
                        mSwitchWechat.setChecked(false);
                        break;
                    }

                    confirmUnbind(wechatBinding.getId(), "weixin", mSwitchWechat);
                    break;
                }

                // The switch stays checked while WeChat handles the request. The outcome returns
                // as a broadcast to onAction, which sets the switch on or off.
                if (wxApi.isWXAppInstalled()) {
                    final SendAuth.Req wechatReq = new SendAuth.Req();
                    wechatReq.scope = "snsapi_userinfo";
                    wxApi.sendReq(wechatReq);
                } else {
                    ToastUtils.showToastRes(R.string.wechat_is_not_installed);
                }

                break;
            case R.id.switch_weibo:
                if (!mSwitchWeibo.isChecked()) {
                    SNSBindingModel weiboBinding = (SNSBindingModel) mSwitchWeibo.getTag();
                    if (weiboBinding == null) {
                        // 没有绑定微博
                        mSwitchWeibo.setChecked(false);
                        break;
                    }

                    confirmUnbind(weiboBinding.getId(), "weibo", mSwitchWeibo);
                    break;
                }

                // Unlike WeChat and QQ, the Weibo switch goes back off until sign-in succeeds.
                // onAuthSuccess then binds the token, and updateSwitch turns it on.
                mSwitchWeibo.setChecked(false);
                weiboSsoHandler.login();
                break;
            case R.id.switch_qq:
                if (!mSwitchQQ.isChecked()) {
                    SNSBindingModel qqBinding = (SNSBindingModel) mSwitchQQ.getTag();
                    if (qqBinding == null) {
                        // 没有绑定 QQ
                        mSwitchQQ.setChecked(false);
                        break;
                    }

                    confirmUnbind(qqBinding.getId(), "qq", mSwitchQQ);
                    break;
                }

                // The QQ result comes back through the default branch of onActivityResult, which
                // passes it to Tencent.handleResultData and so to qqLoginListener.
                tencentApi.login(this, "get_simple_userinfo", qqLoginListener);
                break;
            case R.id.switch_google:
                if (!mSwitchGoogle.isChecked()) {
                    SNSBindingModel googleBinding = (SNSBindingModel) mSwitchGoogle.getTag();
                    if (googleBinding == null) {
                        // 没有绑定 google
                        mSwitchGoogle.setChecked(false);
                        break;
                    }

                    confirmUnbind(googleBinding.getId(), "google", mSwitchGoogle);
                    break;
                }

                // A fresh client is built for each attempt before asking for the sign-in intent,
                // whose result returns under REQUEST_GOOGLE.
                setupGoogleClient();
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), REQUEST_GOOGLE);
                break;
            case R.id.switch_github:
                if (!mSwitchGithub.isChecked()) {
                    SNSBindingModel githubBinding = (SNSBindingModel) mSwitchGithub.getTag();
                    if (githubBinding == null) {
                        // 没有绑定 github
                        mSwitchGithub.setChecked(false);
                        break;
                    }

                    confirmUnbind(githubBinding.getId(), "github", mSwitchGithub);
                    break;
                }

                // The token is read back from the "accessToken" extra of the result in
                // onActivityResult.
                Intent githubIntent = new Intent(this, GithubAuthActivity.class);
                startActivityForResult(githubIntent, REQUEST_GITHUB);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel resets only the GitHub, Google and 32973 switches and then returns. Any other
        // cancelled request code never reaches Tencent.handleResultData.
        if (resultCode == RESULT_CANCELED) {
            // 用户放弃绑定
            switch (requestCode) {
                case REQUEST_GITHUB:
                    updateSwitch("github", false, null);
                    break;
                case REQUEST_GOOGLE:
                    updateSwitch("google", false, null);
                    break;
                case 32973:
                    updateSwitch("weibo", false, null);
                    break;
            }

            return;
        }

        switch (requestCode) {
            case REQUEST_GITHUB:
                // On a non-cancel GitHub result the intent must be non-null, because its extra is
                // read directly.
                String accessToken = data.getStringExtra("accessToken");
                bindAccount("github", accessToken);
                break;
            case REQUEST_GOOGLE:
                if (data == null) {
                    updateSwitch("google", false, null);
                    break;
                }

                // A failed sign-in or a missing account reports a generic error code and revokes
                // whatever access the current client holds.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                GoogleSignInAccount googleAccount = result.getSignInAccount();
                if (!result.isSuccess() || googleAccount == null) {
                    // 登录失败
                    ErrorHandler.handle(new APIException(ErrorCodes.CODE_65534));
                    revokeGoogleAccess();
                    break;
                }

                // The token is fetched asynchronously from the account email. A failure here also
                // revokes Google access.
                emailLookup.getGoogleToken(googleAccount.getEmail())
                        .subscribe(googleToken -> {
                            bindAccount("google", googleToken);
                        }, err -> {
                            ErrorHandler.handle(err);
                            revokeGoogleAccess();
                        });
                break;
            case 32973:
                // Every non-cancel result for this code goes to the Weibo handler, whose callback,
                // set in initSdks, is this activity's onAuthSuccess.
                weiboSsoHandler.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                // Any request code not matched above goes to the QQ SDK, which reports through
                // qqLoginListener.
                Tencent.handleResultData(data, qqLoginListener);
                break;
        }
    }

    @Override
    public void onAuthSuccess(String type, String accessToken) {
        bindAccount(type, accessToken);
    }

    @Override
    public void onAction(String action, Intent intent) {
        // The broadcast carries a WeChat authorization code, and a null code turns the switch off.
        // A valid code is exchanged for an access token and then bound through
        // fetchWechatBindings. The returned map checks the switch and refreshes the tags.
        if (action.equals("com.garvotro.app.ACTION_WECHAT_LOGIN")) {
            String code = intent.getStringExtra("code");
            if (code == null) {
                // 授权失败
                updateSwitch("weixin", false, null);
                return;
            }

            wechatLoginApi.getAccessToken(code)
                    .flatMap(this::fetchWechatBindings)
                    .subscribe(bindings -> {
                        updateSwitch("weixin", true, bindings);
                    }, err -> {
                        updateSwitch("weixin", false, null);
                        ErrorHandler.handle(err);
                    });
        }
    }

    /**
     * Sends the provider token to the server. On success the returned map goes through
     * updateSwitch to showBindings, which attaches the new binding model as the tag so a later
     * switch-off can find its id. Any error turns the switch back off.
     */
    private void bindAccount(String type, String accessToken) {
        snsBindingApi.bindOAuth(accessToken, type)
                .subscribe(bindings -> {
                    updateSwitch(type, true, bindings);
                }, err -> {
                    updateSwitch(type, false, null);
                    ErrorHandler.handle(err);
                });
    }

    /**
     * With no access token it shows a toast and returns an empty observable. That observable
     * completes without emitting, so neither callback in onAction runs and the switch keeps its
     * current state.
     */
    private Observable<Map<String, SNSBindingModel>> fetchWechatBindings(WechatAuthData data) {
        String token = data.getAccessToken();
        String unionId = data.getUnionId();
        Observable<Map<String, SNSBindingModel>> observable;

        if (token == null) {
            ToastUtils.showToast("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25");
            observable = Observable.empty();
        } else {
            observable = snsBindingApi.bindWechat(token, unionId);
        }

        return observable;
    }

    /**
     * Back press and outside touch cannot dismiss the dialog, so one of its two buttons decides.
     * Confirm cancels the binding; cancel re-checks the switch that the click had just turned off.
     */
    private void confirmUnbind(String id, String type, SwitchCompat switchView) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.confirm)
                .setMessage(R.string.confirm_unbinding)
                .setPositiveButton(R.string.confirm, ((dialog1, which) -> {
                    unbindAccount(id, type);
                }))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog12, which) -> {
                    switchView.setChecked(true);
                })
                .create();
        dialog.show();
    }

    /**
     * The switch is set off only after the server accepts the cancel. On error only ErrorHandler
     * runs.
     */
    private void unbindAccount(String id, String type) {
        snsBindingApi.cancelBind(id, type)
                .subscribe(empty -> {
                    updateSwitch(type, false, null);
                }, ErrorHandler::handle);
    }

    /**
     * Sets one provider's switch and, when a map is given, re-applies it through showBindings.
     * Because showBindings only checks switches, a switch turned off here stays off. The google
     * case also calls revokeGoogleAccess whatever enable is.
     */
    void updateSwitch(String type, boolean enable, @Nullable Map<String, SNSBindingModel> bindings) {
        switch (type) {
            case "weixin":
                mSwitchWechat.setChecked(enable);
                break;
            case "weibo":
                mSwitchWeibo.setChecked(enable);
                break;
            case "github":
                mSwitchGithub.setChecked(enable);
                break;
            case "qq":
                mSwitchQQ.setChecked(enable);
                break;
            case "google":
                mSwitchGoogle.setChecked(enable);
                revokeGoogleAccess();
                break;
        }

        if (bindings != null) {
            showBindings(bindings);
        }
    }

    private void revokeGoogleAccess() {
        // Acts only while the current client is connected. The empty callback means the revoke
        // result is ignored.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.revokeAccess(googleApiClient).setResultCallback(status -> {
                // nothing
            });
        }
    }

    /**
     * The WeChat and QQ SDK objects get the application context. The WeChat app id is registered
     * only when WeChat is installed.
     */
    private void initSdks() {
        Context context = getApplicationContext();

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        // The Weibo handler gets this activity and reports success back through onAuthSuccess.
        weiboSsoHandler = new WeiboLogin(this);
        weiboSsoHandler.setCallback(this);

        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
    }

    /**
     * Receives the QQ sign-in outcome from both Tencent.login and Tencent.handleResultData.
     */
    private IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            JSONObject jsonObject = (JSONObject) response;
            // optString returns an empty string rather than null when "access_token" is absent.
            String accessToken = jsonObject.optString("access_token");
            bindAccount("qq", accessToken);
        }

        @Override
        public void onError(UiError uiError) {
            // Error and cancel both turn the switch back off, since the click had already checked
            // it.
            Logger.e("QQ login failed", new Object[0]);
            updateSwitch("qq", false, null);
        }

        @Override
        public void onCancel() {
            Logger.e("QQ Login cancel", new Object[0]);
            updateSwitch("qq", false, null);
        }
    };

    private void setupGoogleClient() {
        // An activity can auto-manage only one client per id. The previous client is therefore
        // released before a new one is built.
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(this);
            googleApiClient.disconnect();
        }

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID")
                .requestServerAuthCode("YOUR_GOOGLE_WEB_CLIENT_ID")
                .requestEmail()
                .build();
        // Auto-manage ties the connection to this activity's lifecycle. A connection failure is
        // reported as the same generic error used for a failed sign-in.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, connectionResult -> {
                    ErrorHandler.handle(new APIException(ErrorCodes.CODE_65534));
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(actionReceiver);

        // Releases the auto-managed Google client, matching the cleanup in setupGoogleClient.
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(this);
            googleApiClient.disconnect();
        }

        super.onDestroy();
    }

    /**
     * Needs no extras, since the screen loads everything for the current user.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSettingsActivity.class);
        context.startActivity(intent);
    }
}
