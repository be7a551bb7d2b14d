/*
 * Account settings calls: reading binding and OAuth states, showing or hiding one entry by the
 * type in its path, and changing the password or mail, each call sending the token.
 */
package com.garvotro.app.api;

import com.garvotro.app.response.Response;
import com.garvotro.app.response.SNSBindingData;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface SettingsAPI {

    /**
     * The binding state arrives as a map from name to Boolean rather than as a model.
     */
    @GET("/settings/binding")
    Observable<Response<Map<String, Boolean>>> binding(@Query("token") String token);

    @GET("/settings/oauth")
    Observable<Response<SNSBindingData>> oauth(@Query("token") String token);

    @FormUrlEncoded
    @POST("/settings/oauth/{type}/show")
    Observable<Response> showSNS(@Path("type") String type, @Field("token") String token);

    @FormUrlEncoded
    @POST("/settings/oauth/{type}/hide")
    Observable<Response> hideSNS(@Path("type") String type, @Field("token") String token);

    /**
     * The old password goes under the field name password, beside newPassword and confirmPassword,
     * all three in the form body.
     */
    @FormUrlEncoded
    @POST("/settings/password")
    Observable<Response> modifyPassword(@Field("password") String oldPassword, @Field("newPassword") String newPassword,
                                        @Field("confirmPassword") String confirmPassword, @Field("token") String token);

    @FormUrlEncoded
    @POST("/settings/mail")
    Observable<Response> modifyMail(@Field("mail") String mail, @Field("token") String token);

}
