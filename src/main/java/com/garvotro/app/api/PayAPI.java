/*
 * Two form-encoded payment POSTs share the name pay, and Java tells them apart by their parameter
 * lists.
 */
package com.garvotro.app.api;

import com.garvotro.app.response.Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface PayAPI {
    @FormUrlEncoded
    @POST("/pay")
    Observable<Response<Object>> pay(
            @Field("id") long id,
            @Field("type") String type,
            @Field("paymentMethod") String PayMethod,
            @Field("amount") String amount,
            @Field("token") String token,
            @Field("c") String c,
            @Field("r") String r);

    /**
     * This overload puts the id in the path and sends amount as an int, while the other sends id
     * and amount as form fields with amount as a String.
     */
    @FormUrlEncoded
    @POST("/article/{id}/reward")
    Observable<Response<String>> pay(
            @Path("id") long id,
            @Field("amount") int amount,
            @Field("paymentMethod") String PayMethod,
            @Field("token") String token);


}
