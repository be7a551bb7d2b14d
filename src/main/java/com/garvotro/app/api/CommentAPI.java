/*
 * Retrofit interface for comments: paged listing, showing and expanding comment threads, posting,
 * replying, liking, reporting and deleting. The generic list and add calls take the target's type
 * as a path segment, so one method serves every kind of commented content. Writes are form-encoded
 * POSTs carrying the token in the body, and reads send it as a query parameter.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.PostCommentData;
import com.garvotro.app.response.Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CommentAPI {
    /**
     * Type and id build the path, so type "article" with id 5 lists /article/5/comments, and page
     * selects the ListData page.
     */
    @GET("/{type}/{id}/comments")
    Observable<Response<ListData<CommentModel>>> getCommentList(
            @Path("type") String type,
            @Path("id") Long id,
            @Query("page") int page,
            @Query("token") String token
    );

    /**
     * Takes no page, so only one result set is requested.
     */
    @GET("/comment/show/{id}")
    Observable<Response<ListData<CommentModel>>> getComments(@Path("id") Long id,
                                                             @Query("token") String token);

    /**
     * Pages further comments under a comment id without sending any token.
     */
    @GET("/comment/{id}/more")
    Observable<Response<ListData<CommentModel>>> getCommentsMore(
            @Path("id") Long id,
            @Query("page") int page);

    @FormUrlEncoded
    @POST("/comment/{id}/like")
    Observable<Response<Integer>> likeComment(@Path("id") Long id,
                                              @Field("token") String token);

    /**
     * Unlike postComments, this returns a typed PostCommentData describing the posted comment.
     */
    @FormUrlEncoded
    @POST("/{type}/{id}/comments/add")
    Observable<Response<PostCommentData>> addComment(@Path("type") String type,
                                            @Path("id") Long id,
                                            @Field("text") String content,
                                            @Field("token") String token);

    /**
     * The target id goes in the form body rather than the path, and a null replyTo is left out.
     */
    @FormUrlEncoded
    @POST("/comment/post")
    Observable<Response> postComments(@Field("id") Long id,
                                           @Field("token") String token,
                                           @Field("text") String content,
                                           @Field("reply") Long replyTo);

    /**
     * The commentId is a primitive long, so it cannot be null in the path.
     */
    @FormUrlEncoded
    @POST("/comment/{id}/reply")
    Observable<Response<PostCommentData>> replyComment(@Path("id") long commentId,
                                    @Field("text") String content,
                                    @Field("token") String token);

    /**
     * The reason is sent under the field name text, not reason.
     */
    @FormUrlEncoded
    @POST("/comment/{id}/report")
    Observable<Response> report(@Path("id") Long id,
                                @Field("text") String reason,
                                @Field("token") String token);

    @FormUrlEncoded
    @POST("/comment/{id}/delete")
    Observable<Response> deleteComment(@Path("id") long id,
                                       @Field("token") String token);

    /**
     * Returns an Integer in the envelope, just as likeComment does.
     */
    @FormUrlEncoded
    @POST("/comment/{id}/like/cancel")
    Observable<Response<Integer>> cancelLikeComment(@Path("id") Long id,
                                          @Field("token") String token);
}
