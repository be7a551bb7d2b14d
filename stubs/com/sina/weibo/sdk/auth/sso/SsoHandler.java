// Stand-in for the Weibo SDK SsoHandler (com.sina.weibo.sdk): no Weibo app or service here, so sign-in reports that Weibo is not available.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not available (app key " + authInfo.getAppKey() + ")"));
    }

    /** No Weibo screen was started, so no result intent carries a Weibo answer. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
