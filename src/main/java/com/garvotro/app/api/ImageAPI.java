/*
 * Retrofit interface that uploads images in one multipart POST and gets back a list of strings.
 */
package com.garvotro.app.api;

import com.garvotro.app.response.Response;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

public interface ImageAPI {

    /**
     * Each map entry becomes one part named by its key.
     */
    @Multipart
    @POST("/image/upload")
    Observable<Response<List<String>>> upload(@PartMap Map<String, RequestBody> images);
}
