/*
 * Retrofit interface for discussions: reading one by id, creating one, and paging or adding its
 * comments. Reads pass token and page as query parameters, while writes are form-encoded POSTs
 * that carry the token in the body.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.DiscussionModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface DiscussionAPI {
    @GET("/discussion/{id}/detail")
    Observable<Response<DiscussionModel>> discussionDetail(@Path("id") long id,
                                                           @Query("token") String token);

    /**
     * The id travels as a form field because /discussion/add has no path placeholder; the call
     * returns a DiscussionModel inside the envelope.
     */
    @FormUrlEncoded
    @POST("/discussion/add")
    Observable<Response<DiscussionModel>> addDiscussion(@Field("id") long id,
                                                        @Field("title") String title,
                                                        @Field("text") String text,
                                                        @Field("token") String token);

    /**
     * Comments come back as a paged ListData of CommentModel, with page sent alongside the token.
     */
    @GET("/discussion/{id}/comments")
    Observable<Response<ListData<CommentModel>>> comments(@Path("id") long id,
                                                          @Query("page") int page,
                                                          @Query("token") String token);

    /**
     * The data is typed as Object, so callers get whatever shape the converter produces and must
     * cast it themselves.
     */
    @FormUrlEncoded
    @POST("/discussion/{id}/comments/add")
    Observable<Response<Object>> addComment(@Path("id") long id,
                                                  @Field("text") String text,
                                                  @Field("token") String token);
}
