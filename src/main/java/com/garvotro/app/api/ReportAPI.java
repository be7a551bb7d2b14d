/*
 * Files a report on the item whose id fills the path, sending the reason and the token as form
 * fields.
 */
package com.garvotro.app.api;

import com.garvotro.app.response.Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ReportAPI {
    @FormUrlEncoded
    @POST("/report/{id}")
    Observable<Response> report(@Path("id") long articleId, @Field("reason") String reason,
                                @Field("token") String token);
}
