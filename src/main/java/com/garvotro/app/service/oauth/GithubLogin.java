/*
 * Sends the sign-in code together with this app's client id, secret and redirect uri to
 * GithubAPI's accessToken call. The parsed GithubAuthData comes back through getTransformer.
 */
package com.garvotro.app.service.oauth;

import android.content.Context;

import com.garvotro.app.api.auth.GithubAPI;
import com.garvotro.app.response.GithubAuthData;
import com.garvotro.app.service.BaseRepository;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Exchanges the code of the GitHub web sign-in for an access token.
 */
public class GithubLogin extends BaseRepository {
    private static final String CLIENT_ID = "YOUR_GITHUB_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_GITHUB_CLIENT_SECRET";
    private static final String REDIRECT_URI = "http://community.example/user/oauth/github";

    @Inject
    Retrofit retrofit;

    private GithubAPI api;

    /**
     * getComponent().inject must run before retrofit.create, because the injected field is null
     * until then.
     */
    public GithubLogin(Context context) {
        super(context);
        getComponent().inject(this);
        api = retrofit.create(GithubAPI.class);
    }

    public Observable<GithubAuthData> getAccessToken(String code) {
        return api.accessToken(CLIENT_ID, CLIENT_SECRET, code, REDIRECT_URI)
                .compose(getTransformer());
    }
}
