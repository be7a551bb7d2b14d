/*
 * Retrofit interface for generic lists: interests, followed items by type, and viewing history.
 * Interests and following come back as ListData of Object because their item types vary, so
 * callers must cast them.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.HistoryModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ListAPI {

    @GET("/interest")
    Observable<Response<ListData<Object>>> getInterests(@Query("token") String token,
                                                        @Query("page") int page,
                                                        @Query("type") String type);

    /**
     * The type fills the path, so type "blog" requests /blog/following; no page is sent.
     */
    @GET("/{type}/following")
    Observable<Response<ListData<Object>>> getFollowing(@Path("type") String type,
                                                        @Query("token") String token);

    /**
     * History is requested by a before value instead of a page number, and the primitive long is
     * always sent.
     */
    @GET("/user/history")
    Observable<Response<ListData<HistoryModel>>> getHistory(@Query("token") String token,
                                                            @Query("before") long beforeDate);
}
