/*
 * Retrofit declaration of the GitHub OAuth step that trades an authorization code for an access
 * token. It sends the four form-encoded fields and asks for a JSON reply, which is parsed into
 * GithubAuthData and returned as an rx Observable.
 */
package com.garvotro.app.api.auth;

import com.garvotro.app.response.GithubAuthData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface GithubAPI {

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("https://github.com/login/oauth/access_token")
    Observable<GithubAuthData> accessToken(@Field("client_id") String clientId,
                                           @Field("client_secret") String clientSecret,
                                           @Field("code") String code,
                                           @Field("redirect_uri") String redirectUri);
}
