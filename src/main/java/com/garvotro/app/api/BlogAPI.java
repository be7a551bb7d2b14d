/*
 * Retrofit interface for blogs: listing a user's blogs, reading one by slug, creating one, paging
 * a blog's articles, and following or unfollowing. A single blog is read by its slug, while follow
 * actions address it by numeric id, so a caller needs both values from BlogModel.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BlogAPI {

    @GET("/blogs/{userId}")
    Observable<Response<List<BlogModel>>> blogs(@Path("userId") long userId, @Query("token") String token);

    @GET("/blog/slug/{slug}")
    Observable<Response<BlogModel>> blog(@Path("slug") String slug, @Query("token") String token);

    /**
     * A null name, slug or description is left out of the form; the untyped Response carries no
     * typed data, so the new blog's details are not available from this call.
     */
    @FormUrlEncoded
    @POST("/blogs/add")
    Observable<Response> addBlog(@Field("name") String name,
                                 @Field("slug") String slug,
                                 @Field("description") String desc,
                                 @Field("token") String token);

    /**
     * Pages a blog's articles by slug alone, with no token sent.
     */
    @GET("/blog/slug/{slug}/articles")
    Observable<Response<ListData<ArticleModel>>> articles(@Path("slug") String slug, @Query("page") int page);

    /**
     * Identified only by the token; page selects which ListData page comes back.
     */
    @GET("/blogs/following")
    Observable<Response<ListData<BlogModel>>> followingBlogs(@Query("token") String token, @Query("page") int page);

    @FormUrlEncoded
    @POST("/blog/{id}/follow")
    Observable<Response> follow(@Path("id") long id,
                                @Field("token") String token);

    @FormUrlEncoded
    @POST("/blog/{id}/follow/cancel")
    Observable<Response> cancelFollow(@Path("id") long id,
                                      @Field("token") String token);
}
