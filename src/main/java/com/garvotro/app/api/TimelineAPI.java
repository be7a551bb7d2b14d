/*
 * Fetches timeline pages for the token's own feed, for another user's moments or timeline, and
 * checks whether newer feed items exist.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.SimpleModel;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;
import com.garvotro.app.response.TimelineData;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TimelineAPI {
    /**
     * before is a boxed Long, so passing null leaves the before parameter out, while a value such
     * as 1000 adds before=1000.
     */
    @GET("/user/timeline")
    Observable<Response<ListData<TimelineModel>>> getTimeline(@Query("token") String token,
                                                              @Query("before") Long before);

    @GET("/user/{id}/moment")
    Observable<Response<ListData<TimelineModel>>> getMoment(@Path("id") long id,
                                                            @Query("token") String token,
                                                            @Query("before") Long before);

    /**
     * This overload of getTimeline uses the same path but adds after and page and decodes a
     * TimelineData instead of a ListData page; a null before or after is left out of the query.
     */
    @GET("/user/timeline")
    Observable<Response<TimelineData>> getTimeline(@Query("token") String token,
                                                   @Query("before") Long before,
                                                   @Query("after") Long after,
                                                   @Query("page") int page
                                                   );

    /**
     * after is a primitive long here, so it is always sent; zero goes out as after=0.
     */
    @GET("/user/timeline/hasNewFeed")
    Observable<Response<SimpleModel>> hasNewFeed(@Query("after") long after, @Query("token") String token);

    @GET("/user/{id}/timeline")
    Observable<Response<ListData<TimelineModel>>> getUserTimeline(@Path("id") long id, @Query("page") int page,
                                                                  @Query("token") String token);

    /**
     * Java picks between the two getUserTimeline overloads by the first argument's type: a long
     * goes to /user/{id}/timeline, and a String slug goes to /u/{slug}/timeline.
     */
    @GET("/u/{slug}/timeline")
    Observable<Response<ListData<TimelineModel>>> getUserTimeline(@Path("slug") String slug, @Query("page") int page,
                                                                  @Query("token") String token);


}
