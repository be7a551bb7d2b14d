/*
 * Reads and writes notification settings at one path: the GET decodes a settings model, and the
 * POST sends the settings back as form fields.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.NotificationSettingsModel;
import com.garvotro.app.response.Response;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface NotificationSettingsAPI {
    @FormUrlEncoded
    @POST("/settings/notify")
    Observable<Response> update(@FieldMap Map<String, Integer> value,
                                        @Field("token") String token);

    @GET("/settings/notify")
    Observable<Response<NotificationSettingsModel>> get(@Query("token") String token);

}
