/*
 * Sends a keyword as the q query parameter to the school search path and decodes the reply as a
 * plain List of SchoolModel.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.SchoolModel;
import com.garvotro.app.response.Response;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SchoolAPI {
    @GET("/school/search")
    Observable<Response<List<SchoolModel>>> search(@Query("q") String keyword, @Query("token") String token);
}
