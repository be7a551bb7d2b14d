/*
 * Sends a WeChat sign-in code with this app's id and secret and the grant type authorization_code
 * to WechatAPI's accessToken call. The parsed WechatAuthData comes back through getTransformer.
 */
package com.garvotro.app.service.oauth;

import android.content.Context;

import com.garvotro.app.api.auth.WechatAPI;
import com.garvotro.app.response.WechatAuthData;
import com.garvotro.app.service.BaseRepository;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Exchanges the code of a WeChat sign-in for its access token and union id.
 */
public class WechatLogin extends BaseRepository {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    @Inject
    Retrofit retrofit;

    private WechatAPI api;

    public WechatLogin(Context context) {
        super(context);
        // Injection must come before retrofit.create on the next line, since retrofit is null
        // until it runs.
        getComponent().inject(this);
        api = retrofit.create(WechatAPI.class);
    }

    public Observable<WechatAuthData> getAccessToken(String code) {
        return api.accessToken(APP_ID, APP_SECRET, code, "authorization_code")
                .compose(getTransformer());
    }
}
