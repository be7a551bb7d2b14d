/*
 * Retrofit interface for bookmark archives: paging a user's or the caller's archives, creating,
 * editing, deleting and following them, and adding an item of a given type to a set of archive
 * ids. Most reads send token and page as query parameters, and writes are form-encoded POSTs with
 * the token in the body.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.BookmarkModel;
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

public interface BookmarkAPI {

    @GET("/user/{id}/bookmarkArchives")
    Observable<Response<ListData<BookmarkModel>>> archiveList(
            @Path("id") long id,
            @Query("token") String token,
            @Query("page") int page);

    /**
     * isPrivate is a primitive int, so it is sent on every call, unlike a null name or
     * description, which Retrofit leaves out.
     */
    @FormUrlEncoded
    @POST("/bookmarkArchives/add")
    Observable<Response> add(
            @Field("token") String token,
            @Field("name") String name,
            @Field("description") String desc,
            @Field("isPrivate") int isPrivate);

    /**
     * Follow and cancelFollow return an Integer in the envelope, unlike the untyped writes.
     */
    @FormUrlEncoded
    @POST("/bookmarkArchive/{id}/follow")
    Observable<Response<Integer>> follow(
            @Path("id") long id,
            @Field("token") String token);

    @GET("/bookmarkArchives/following")
    Observable<Response<ListData<BookmarkModel>>> followingList(
            @Query("token") String token,
            @Query("page") int page);

    @FormUrlEncoded
    @POST("/bookmarkArchive/{id}/follow/cancel")
    Observable<Response<Integer>> cancelFollow(
            @Path("id") long id,
            @Field("token") String token);

    /**
     * Returns the raw response body as a String instead of the Response envelope, so the caller
     * has to parse it itself.
     */
    @GET("/bookmarkArchive/{id}")
    Observable<String> detailList(
            @Path("id") Long id,
            @Query("token") String token,
            @Query("page") int page);

    /**
     * The type fills the first path segment, so type "article" with id 7 posts to
     * /article/7/bookmark, the same endpoint ArticleAPI.archive uses. Each archive id becomes its
     * own archiveIds[] pair, so [1, 2] sends archiveIds[]=1 and archiveIds[]=2.
     */
    @FormUrlEncoded
    @POST("/{type}/{id}/bookmark")
    Observable<Response> archive(
            @Path("type") String url,
            @Path("id") Long id,
            @Field("token") String token,
            @Field("archiveIds[]") List<Long> archiveIds);

    @FormUrlEncoded
    @POST("/bookmarkArchive/{id}/edit")
    Observable<Response> edit(
            @Path("id") Long id,
            @Field("token") String token,
            @Field("name") String name,
            @Field("description") String desc,
            @Field("isPrivate") int isPrivate);

    @FormUrlEncoded
    @POST("/bookmarkArchive/{id}/delete")
    Observable<Response> delete(
            @Path("id") Long id,
            @Field("token") String token);

    /**
     * Sends no token or page and returns a plain List rather than a paged ListData.
     */
    @GET("/discover/archive")
    Observable<Response<List<BookmarkModel>>> getDiscoverBookmark();

    /**
     * A null objectId is omitted from the query string, so the list is then requested without that
     * filter value.
     */
    @GET("/user/bookmarkArchives")
    Observable<Response<ListData<BookmarkModel>>> myArchiveList(
            @Query("token") String token,
            @Query("objectId") Long objectId,
            @Query("page") int pageIndex);
}
