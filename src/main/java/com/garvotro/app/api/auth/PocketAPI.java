/*
 * Retrofit declarations for Pocket's OAuth request, authorize and token steps and for its add
 * call, all at absolute URLs. The three POSTs send a JSON RequestBody built by the caller, with
 * headers asking for a JSON reply. Every call's reply is parsed into PocketData.
 */
package com.garvotro.app.api.auth;

import com.garvotro.app.response.PocketData;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PocketAPI {

    @Headers({
            "Content-type:application/json;charset=UTF-8",
            "X-Accept:application/json"
    })
    @POST("https://getpocket.com/v3/oauth/request")
    Observable<PocketData> request(@Body RequestBody requestBody);

    /**
     * The only GET here: its two values travel in the query string, with no body and no extra
     * headers.
     */
    @GET("https://getpocket.com/auth/authorize")
    Observable<PocketData> authorize(@Query("request_token") String request_token,
                                     @Query("redirect_uri") String redirect_uri);

    @Headers({
            "Content-type:application/json;charset=UTF-8",
            "X-Accept:application/json"
    })
    @POST("https://getpocket.com/v3/oauth/authorize")
    Observable<PocketData> getToken(@Body RequestBody requestBody);

    @Headers({
            "Content-type:application/json;charset=UTF-8",
            "X-Accept:application/json"
    })
    @POST("https://getpocket.com/v3/add")
    Observable<PocketData> add(@Body RequestBody requestBody);
}
