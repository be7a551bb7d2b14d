/*
 * Retrofit interface with a single call that fetches the discover page's DiscoverModel, sending
 * the token as a query parameter.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.DiscoverModel;
import com.garvotro.app.response.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DiscoverAPI {

    @GET("/discover")
    Observable<Response<DiscoverModel>> getDiscover(@Query("token") String token);

}
