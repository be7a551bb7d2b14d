/*
 * Offers two token paths. getGoogleToken asks Google Play services for an access token for an
 * account on the device. login posts a web sign-in code with client id, secret, redirect uri and
 * grant type to GoogleAPI. Both results pass through getTransformer.
 */
package com.garvotro.app.service.oauth;

import android.content.Context;

import com.garvotro.app.api.auth.GoogleAPI;
import com.garvotro.app.response.GithubAuthData;
import com.garvotro.app.service.BaseRepository;
import com.google.android.gms.auth.GoogleAuthUtil;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Google sign-in: the access token of an account signed in on the device (Google Play services),
 * or of the code that the web sign-in returns.
 */
public class GoogleLogin extends BaseRepository {
    private static final String CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_GOOGLE_CLIENT_SECRET";
    private static final String REDIRECT_URI = "http://forum.example/user/oauth/google";
    private static final String SCOPE = "oauth2:openid profile email";

    @Inject
    Retrofit retrofit;

    private final Context context;
    private GoogleAPI api;

    public GoogleLogin(Context context) {
        super(context);
        // Keeps the application context rather than the caller's, so a pending token request does
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
        getComponent().inject(this);
        api = retrofit.create(GoogleAPI.class);
    }

    public Observable<String> getGoogleToken(String email) {
        // GoogleAuthUtil.getToken blocks and may throw, so it runs inside fromCallable on the io
        // scheduler; an exception reaches the subscriber as onError.
        return Observable.fromCallable(() -> GoogleAuthUtil.getToken(context, email, SCOPE))
                .subscribeOn(Schedulers.io())
                .compose(getTransformer());
    }

    /**
     * Google's reply is parsed into GithubAuthData, the same response type GithubLogin returns.
     */
    public Observable<GithubAuthData> login(String code) {
        return api.accessToken(CLIENT_ID, CLIENT_SECRET, code, REDIRECT_URI, "authorization_code")
                .compose(getTransformer());
    }
}
