/*
 * Retrofit interface for acting on answers: posting one under a question, paging through a user's
 * answers, and accepting, voting on, editing, deleting, ignoring, reporting or commenting on an
 * answer. The target id always goes into the URL path. The writes are form-encoded POSTs that
 * carry the token in the body, while the one list read passes the token and page as query
 * parameters.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.AnswerModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface AnswerAPI {

    /**
     * The path id here belongs to a question, not an answer, and the answer's body travels in the
     * text field.
     */
    @FormUrlEncoded
    @POST("/question/{id}/answers/add")
    Observable<Response> addAnswer(@Path("id") Long id,
                                   @Field("text") String answerContent,
                                   @Field("token") String token);

    /**
     * Path ids in this interface are boxed Long values, and Retrofit rejects a null path value
     * with an IllegalArgumentException, so callers must pass a real id.
     */
    @GET("/user/{id}/answers")
    Observable<Response<ListData<AnswerModel>>> answers(@Path("id") Long id,
                                                        @Query("token") String token,
                                                        @Query("page") int pageIndex);

    @FormUrlEncoded
    @POST("/answer/{id}/accept")
    Observable<Response> accept(@Path("id") Long id, @Field("token") String token);

    /**
     * Like, likeCancel, hate and hateCancel each return an Integer inside the envelope, unlike the
     * other writes, whose untyped Response carries no data.
     */
    @FormUrlEncoded
    @POST("/answer/{id}/like")
    Observable<Response<Integer>> like(@Path("id") Long id, @Field("token") String token);

    @FormUrlEncoded
    @POST("/answer/{id}/like/cancel")
    Observable<Response<Integer>> likeCancel(@Path("id") Long id, @Field("token") String token);

    @FormUrlEncoded
    @POST("/answer/{id}/hate")
    Observable<Response<Integer>> hate(@Path("id") Long id, @Field("token") String token);

    @FormUrlEncoded
    @POST("/answer/{id}/hate/cancel")
    Observable<Response<Integer>> hateCancel(@Path("id") Long id,
                                             @Field("token") String token);

    @FormUrlEncoded
    @POST("/answer/{id}/delete")
    Observable<Response> delete(@Path("id") Long id, @Field("token") String token);

    @FormUrlEncoded
    @POST("/answer/{id}/edit")
    Observable<Response> edit(@Path("id") Long id,
                             @Field("text") String text,
                             @Field("token") String token);

    @FormUrlEncoded
    @POST("/answer/{id}/ignore")
    Observable<Response> ignore(@Path("id") Long id, @Field("token") String token);

    /**
     * The type is a primitive int, so it is sent on every call, while a null reason is dropped
     * from the form.
     */
    @FormUrlEncoded
    @POST("/answer/{id}/report")
    Observable<Response> report(@Path("id") Long id,
                                @Field("reason") String reason,
                                @Field("type") int type,
                                @Field("token") String token);

    /**
     * A null replyTo is omitted by Retrofit, so the reply field appears in the body only when a
     * value is given.
     */
    @FormUrlEncoded
    @POST("/answer/{id}/comments/add")
    Observable<Response> addComment(@Path("id") Long id,
                                    @Field("text") String content,
                                    @Field("reply") Long replyTo,
                                    @Field("token") String token);

}
