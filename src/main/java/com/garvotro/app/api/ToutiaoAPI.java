/*
 * News calls: listings by type, detail, comments, likes, bookmarks, new comments, submitting a
 * link, and a spider request for a URL. Reads send the token in the query string. Writes are
 * form-encoded POSTs that carry it in the body. The listing and detail calls share the
 * /news/{segment} path shape, so only the value placed in that segment separates them.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.NewsCommentModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.PostCommentData;
import com.garvotro.app.response.Response;
import com.garvotro.app.response.SpiderData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ToutiaoAPI {

    /**
     * Besides page and token, this listing takes a pageSize and a channel string; a type of "5"
     * builds the same URL as detail(5, token).
     */
    @GET("/news/{type}")
    Observable<Response<ListData<NewsModel>>> news(@Path("type") String type,
                                                   @Query("token") String token,
                                                   @Query("page") int page,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("channel") String hotOrLatest);

    @GET("/news/{id}")
    Observable<Response<NewsModel>> detail(@Path("id") long id, @Query("token") String token);

    /**
     * Comments come back as a single ListData, with no page argument to request more.
     */
    @GET("/news/{id}/comments")
    Observable<Response<ListData<NewsCommentModel>>> comments(@Path("id") long id, @Query("token") String token);

    @FormUrlEncoded
    @POST("/news/{id}/like")
    Observable<Response<Integer>> like(@Path("id") long articleId, @Field("token") String token);


    @FormUrlEncoded
    @POST("/news/{id}/like/cancel")
    Observable<Response<Integer>> cancelLike(@Path("id") long articleId, @Field("token") String token);

    @FormUrlEncoded
    @POST("/news/{id}/bookmark")
    Observable<Response> archive(@Path("id") long id, @Field(value = "archiveIds[]") List<Long> tagIds,
                                 @Field("token") String token);

    /**
     * This write replies with a PostCommentData, unlike the untyped replies of the other writes
     * here.
     */
    @FormUrlEncoded
    @POST("/news/{id}/comments/add")
    Observable<Response<PostCommentData>> addComment(@Path("id") long articleId,
                                                     @Field("text") String content,
                                                     @Field("token") String token);

    /**
     * The category goes out as a long in the type field, alongside url, title and description.
     */
    @FormUrlEncoded
    @POST("/news/add")
    Observable<Response> add(@Field("url") String url,
                             @Field("title") String title,
                             @Field("type") long category,
                             @Field("description") String desc,
                             @Field("token") String token);

    /**
     * Because url is a query parameter, Retrofit encodes it like any other query value.
     */
    @GET("/news/spider")
    Observable<Response<SpiderData>> spider(@Query("url") String url,
                                             @Query("token") String token);
}
