/*
 * Retrofit interface that follows or unfollows any content type, with the type and id filling the
 * path.
 */
package com.garvotro.app.api;

import com.garvotro.app.response.Response;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FollowingAPI {

    @POST("/{type}/{id}/follow")
    Observable<Response> following(
            @Path("type") String type,
            @Path("id") long id,
            @Query("token") String token);

    @POST("/{type}/{id}/follow/cancel")
    Observable<Response> cancelFollow(
            @Path("type") String type,
            @Path("id") long id,
            @Query("token") String token);
}
