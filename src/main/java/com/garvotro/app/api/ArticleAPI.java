/*
 * Retrofit interface for articles: paged lists by category, tag or author, a single article's
 * detail, likes, comments, reports, rewards, bookmarking, and posting a new article to a blog.
 * Reads send token and page as query parameters, and writes are form-encoded POSTs that carry the
 * token in the body. The hottest, newest, recommendable and tagged lists send no token at all, so
 * they are requested without any user identity. Lists come back wrapped in ListData inside the
 * Response envelope.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.model.persistent.SimpleUserModel;
import com.garvotro.app.response.AddContentData;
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

public interface ArticleAPI {
    /**
     * The type string fills the path segment after /article, so this one method reaches whichever
     * named list is asked for, and unlike the fixed lists below it also sends the token.
     */
    @GET("/article/{type}")
    Observable<Response<ListData<ArticleModel>>> getArticleList(
            @Path("type") String type,
            @Query("page") int page,
            @Query("token") String token
    );

    @GET("/article/hottest")
    Observable<Response<ListData<ArticleModel>>> getHotList(@Query("page") int page);

    @GET("/article/newest")
    Observable<Response<ListData<ArticleModel>>> getLatestList(@Query("page") int page);

    @GET("/article/recommendable")
    Observable<Response<ListData<ArticleModel>>> getRecommendList(@Query("page") int page);

    /**
     * A boxed tagId of null is rejected by Retrofit as a path value, so a tag must be chosen
     * before calling.
     */
    @GET("/article/tagged/{tagId}")
    Observable<Response<ListData<ArticleModel>>> getTaggedList(
            @Path("tagId") Long tagId,
            @Query("page") int page);

    @GET("/user/{uid}/articles")
    Observable<Response<ListData<ArticleModel>>> getUserArticleList(
            @Path("uid") Long uid,
            @Query("page") int page,
            @Query("token") String token);

    @GET("/article/{id}")
    Observable<Response<ArticleModel>> detail(@Path("id") Long id,
                                              @Query("token") String token);

    /**
     * Like and likeCancel return an Integer inside the envelope rather than an untyped Response.
     */
    @FormUrlEncoded
    @POST("/article/{id}/like")
    Observable<Response<Integer>> like(@Path("id") Long id,
                                       @Field("token") String token);

    @FormUrlEncoded
    @POST("/article/{id}/like/cancel")
    Observable<Response<Integer>> likeCancel(@Path("id") Long id,
                                             @Field("token") String token);

    /**
     * The path here is the plural /articles/add. Each tag id becomes its own tags[] pair, so a
     * list of [3, 8] sends tags[]=3 and tags[]=8, while an empty list sends none; a null blogId or
     * newsType is left out of the form.
     */
    @FormUrlEncoded
    @POST("/articles/add")
    Observable<Response<AddContentData>> addArticle(@Field("title") String title,
                                                    @Field("text") String text,
                                                    @Field("blogId") Long blogId,
                                                    @Field("token") String token,
                                                    @Field("tags[]") List<Long> tagIds,
                                                    @Field("newsType") Long newsType);

    /**
     * Asks for the fixed /blogs/me path with only the token, giving BlogModel items; addArticle
     * takes a blog id as its blogId.
     */
    @GET("/blogs/me")
    Observable<Response<List<BlogModel>>> listBlogs(
            @Query("token") String token);

    /**
     * The field order in the body follows the parameter order, and a null replyTo is dropped.
     */
    @FormUrlEncoded
    @POST("/article/{id}/comments/add")
    Observable<Response> addComment(@Path("id") Long id,
                                   @Field("token") String token,
                                   @Field("text") String content,
                                   @Field("reply") Long replyTo);

    /**
     * The primitive int type is always sent, whereas a null reason is omitted.
     */
    @FormUrlEncoded
    @POST("/article/{id}/report")
    Observable<Response> report(@Path("id") Long id,
                                @Field("token") String token,
                                @Field("reason") String reason,
                                @Field("type") int type);

    /**
     * Rewards come back as a paged ListData of SimpleUserModel rather than of articles.
     */
    @GET("/article/{id}/rewards")
    Observable<Response<ListData<SimpleUserModel>>> rewards(@Path("id") Long id,
                                                            @Query("page") int page,
                                                            @Query("token") String token);

    /**
     * This builds the same URL that BookmarkAPI.archive builds with type "article"; each archive
     * id is sent as a separate archiveIds[] pair.
     */
    @FormUrlEncoded
    @POST("/article/{id}/bookmark")
    Observable<Response> archive(@Path("id") Long id,
                                 @Field("token") String token,
                                 @Field("archiveIds[]") List<Long> archiveIds);
}
