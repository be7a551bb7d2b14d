/*
 * Retrofit interface for private messaging: sending, deleting or marking a conversation read,
 * reading message history, and blocking users. Writes are form-encoded POSTs with the token in the
 * body, while the history read sends it as a query parameter.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.ChatModel;
import com.garvotro.app.response.Response;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface InboxAPI {

    /**
     * The receiver id and the message go in the form body, and the sent message comes back as a
     * ChatModel.
     */
    @FormUrlEncoded
    @POST("/message/send")
    Observable<Response<ChatModel>> send(
            @Field("receiver") long receiver,
            @Field("message") String msg,
            @Field("token") String token
    );

    @FormUrlEncoded
    @POST("/inbox/delete/{id}")
    Observable<Response> delete(
            @Path("id") long id,
            @Field("token") String token
    );

    @FormUrlEncoded
    @POST("/inbox/read/{id}")
    Observable<Response> read(
            @Path("id") long id,
            @Field("token") String token
    );

    /**
     * History is selected by a before value instead of a page number; as a primitive long, before
     * is always sent.
     */
    @GET("/inbox/{uid}")
    Observable<Response<List<ChatModel>>> historyList(
            @Path("uid") long uid,
            @Query("before") long before,
            @Query("token") String token
    );

    /**
     * Blocking lives under /user rather than /inbox and addresses the user by path id.
     */
    @FormUrlEncoded
    @POST("/user/{userId}/block")
    Observable<Response> block(
            @Path("userId") long userId,
            @Field("token") String token
    );

    @FormUrlEncoded
    @POST("/user/{userId}/block/cancel")
    Observable<Response> cancelBlock(
            @Path("userId") long userId,
            @Field("token") String token
    );
}
