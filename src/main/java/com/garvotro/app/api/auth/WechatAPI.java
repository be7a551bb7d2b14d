/*
 * Retrofit GET to WeChat's OAuth2 access-token endpoint at an absolute URL. The app id, secret,
 * code and grant type go in the query string, and the reply is parsed into WechatAuthData.
 */
package com.garvotro.app.api.auth;

import com.garvotro.app.response.WechatAuthData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WechatAPI {
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WechatAuthData> accessToken(@Query("appid") String appid,
                                          @Query("secret") String secret,
                                          @Query("code") String code,
                                          @Query("grant_type") String grant_type);
}
