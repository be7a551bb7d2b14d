/*
 * Tag calls: lookup by name, hottest and followed tags, top users, creation, following, and the
 * list of items tagged with one tag. getHottestTagList, topUser and getTaggedList send no token at
 * all. Follow and cancelFollow put their token in the query string of a POST with no form body.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;
import com.garvotro.app.response.TagTopUserListData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TagAPI {
    /**
     * Because encoded = true, the name is inserted as given, so the caller must percent-encode it
     * first; a raw space or slash would go into the URL unchanged.
     */
    @GET("/t/{name}")
    Observable<Response<TagModel>> tag(@Path(value = "name", encoded = true) String tag,
                                       @Query("token") String token);

    @GET("/tag/hottest")
    Observable<Response<ListData<TagModel>>> getHottestTagList();

    @FormUrlEncoded
    @POST("/tags/add")
    Observable<Response> add(@Field(value = "name") String tag,
                             @Field(value = "text") String wiki,
                             @Field("token") String token);

    @GET("/tag/{id}/topuser")
    Observable<Response<TagTopUserListData>> topUser(@Path("id") long id);

    @POST("/tag/{id}/follow")
    Observable<Response> follow(@Path("id") Long tag,
                                @Query("token") String token);

    @POST("/tag/{id}/follow/cancel")
    Observable<Response> cancelFollow(@Path("id") Long tag,
                                      @Query("token") String token);

    /**
     * Both type and tagId fill the path, so type "question" with tagId 9 gives /question/tagged/9;
     * the items decode as ArticleModel whatever the type.
     */
    @GET("/{type}/tagged/{tagId}")
    Observable<Response<ListData<ArticleModel>>> getTaggedList(@Path("type") String type,
                                                               @Path("tagId") long tagId,
                                                               @Query("page") int page);

    @GET("/tag/following")
    Observable<Response<ListData<TagModel>>> getFollowingTagList(@Query("token") String token);

    /**
     * The whole followed-tag set is sent as repeated tagIds[] fields.
     */
    @FormUrlEncoded
    @POST("/tag/following/edit")
    Observable<Response> editFollowingTags(@Field(value = "tagIds[]") List<Long> tagIds,
                                           @Field("token") String token);
}
