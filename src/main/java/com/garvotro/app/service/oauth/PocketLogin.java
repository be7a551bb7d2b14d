/*
 * Each call builds a small JSON body from a HashMap with Gson and posts it through PocketAPI, and
 * every body includes the consumer key. The API instance comes from a copy of the injected
 * Retrofit. That copy's OkHttp client rewrites the scheme, host and port of every request to the
 * static url, so PocketAPI's paths are kept but the host can be switched.
 */
package com.garvotro.app.service.oauth;

import android.content.Context;

import com.garvotro.app.api.auth.PocketAPI;
import com.garvotro.app.response.PocketData;
import com.garvotro.app.service.BaseRepository;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Pocket sign-in (request token, then access token once the user has authorized it in the
 * browser) and saving a link to the user's Pocket list.
 */
public class PocketLogin extends BaseRepository {
    public static final String DEFAULT_URL = "https://getpocket.com";
    /** The Pocket host that PocketAPI's calls and the authorize page go to (set in App.prepareInjection). */
    public static String url = DEFAULT_URL;
    private static final String CONSUMER_KEY = "YOUR_POCKET_CONSUMER_KEY";
    private static final String REDIRECT_URI = "pocketappYOUR_POCKET_APP_ID:authorization";
    /**
     * Content type of every request body made by toJson.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    @Inject
    Retrofit retrofit;

    private PocketAPI api;

    public PocketLogin(Context context) {
        super(context);
        getComponent().inject(this);
        // url is read once here, so changing it later affects only instances created afterwards.
        // It must parse as an http or https URL; otherwise base is null and every request fails
        // inside the interceptor.
        HttpUrl base = HttpUrl.parse(url);
        // Requires the injected Retrofit to use an OkHttpClient as its call factory. newBuilder
        // keeps that client's settings and interceptors and appends the host rewrite after them.
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build()))
                .build();
        // Only this copy carries the rewriting client; the shared Retrofit is left unchanged.
        api = retrofit.newBuilder().client(client).build().create(PocketAPI.class);
    }

    public Observable<PocketData> requestToken() {
        Map<String, String> body = new HashMap<>();
        body.put("consumer_key", CONSUMER_KEY);
        body.put("redirect_uri", REDIRECT_URI);
        return api.request(toJson(body)).compose(getTransformer());
    }

    public Observable<PocketData> getAccessToken(String code) {
        Map<String, String> body = new HashMap<>();
        body.put("consumer_key", CONSUMER_KEY);
        body.put("code", code);
        return api.getToken(toJson(body)).compose(getTransformer());
    }

    /**
     * The url parameter is the link to save, and it shadows the static host field inside this
     * method.
     */
    public Observable<PocketData> addToPocket(String url, String title, String accessToken) {
        Map<String, String> body = new HashMap<>();
        body.put("url", url);
        body.put("title", title);
        body.put("consumer_key", CONSUMER_KEY);
        body.put("access_token", accessToken);
        return api.add(toJson(body)).compose(getTransformer());
    }

    private static RequestBody toJson(Map<String, String> body) {
        return RequestBody.create(JSON, new Gson().toJson(body));
    }
}
