/*
 * Client configuration calls: a version check, a feedback submission, and a list of screen
 * banners.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.BannerModel;
import com.garvotro.app.model.persistent.VersionModel;
import com.garvotro.app.response.Response;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface UpgradeAPI {
    /**
     * The platform=android query is fixed in the path literal, so version() takes no arguments and
     * sends no token.
     */
    @GET("/config/version?platform=android")
    Observable<Response<VersionModel>> version();

    /**
     * Feedback sends type as an int and platform as a caller-supplied string, beside content,
     * remark and token.
     */
    @FormUrlEncoded
    @POST("/feedback")
    Observable<Response> feedback(@Field("type") int type, @Field("content") String content,
                                  @Field("platform") String platform, @Field("remark") String remark,
                                  @Field("token") String token);

    @GET("/screen")
    Observable<Response<List<BannerModel>>> getScreen();
}
