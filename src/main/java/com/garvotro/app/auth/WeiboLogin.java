/*
 * Signs in with the Weibo SDK's single sign-on. login starts authorization with this object as
 * listener. The host activity must forward its onActivityResult here so the SsoHandler can finish
 * and call back. A non-empty access_token goes to the callback with type "weibo". A missing token
 * or an SDK exception shows a failure toast, and a cancel does nothing.
 */
package com.garvotro.app.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvotro.app.util.ToastUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Weibo single sign-on: the result comes back through the activity's onActivityResult, which
 * hands it on here; the access token goes to the callback as type "weibo".
 */
public class WeiboLogin implements WeiboAuthListener {
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "YOUR_WEIBO_REDIRECT_URL";
    private static final String SCOPE = "all";

    private final SsoHandler ssoHandler;
    /**
     * May be unset; a token that arrives then is dropped without a message.
     */
    private AuthCallback callback;

    public WeiboLogin(Activity activity) {
        ssoHandler = new SsoHandler(activity, new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE));
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    public void login() {
        ssoHandler.authorize(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void onComplete(Bundle values) {
        // A null bundle counts as having no token.
        String token = values == null ? null : values.getString("access_token");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast("微博授权失败");
        } else if (callback != null) {
            callback.onAuthSuccess("weibo", token);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        ToastUtils.showToast("微博授权失败");
    }

    @Override
    public void onCancel() {
    }
}
