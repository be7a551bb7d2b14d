/*
 * Runs a paged search by keyword and type, and returns the reply body as a bare String with no
 * Response wrapper, which the caller parses itself.
 */
package com.garvotro.app.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SearchAPI {

    @GET("/search")
    Observable<String> search(@Query("q") String keyword,
                              @Query("page") int page,
                              @Query("type") String type,
                              @Query("token") String token);
}
