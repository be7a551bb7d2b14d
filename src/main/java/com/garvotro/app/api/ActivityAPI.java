/*
 * Declares the activity endpoints as a Retrofit interface, so each method stands for one HTTP call
 * that yields an RxJava Observable of the server's Response envelope. The two list reads and the
 * detail read send their parameters in the URL, while joining an activity posts the sign-up
 * details as a form-encoded body.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.ActivityModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ActivityAPI {

    /**
     * Takes no token and no page, so the request carries no user identity and only one result set
     * is asked for.
     */
    @GET("/activity/recommendable")
    Observable<Response<ListData<ActivityModel>>> getRecommendActivityList();

    @GET("/activity/coming")
    Observable<Response<ListData<ActivityModel>>> getComingActivityList(
            @Query("token") String token,
            @Query("page") int page);

    @GET("/activity/{id}")
    Observable<Response<ActivityModel>> detail(
            @Path("id") Long activityId,
            @Query("token") String token);

    @FormUrlEncoded
    @POST("/activity/{id}/join")
    Observable<Response> participate(
            @Path("id") Long activityId,
            @Field("token") String token,
            @Field("slug") String slug,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("mail") String mail,
            @Field("sns") String sns,
            @Field("description") String description);
}
