/*
 * Declares utility endpoints for Retrofit: an IP check that takes no parameter, QR-code encoding
 * of an id, decoding of a code string with a token, and a multipart share post. The share post
 * builds its parts from the map keys and RequestBody values.
 */
package com.garvotro.app.api;

import com.garvotro.app.response.BarDecodeData;
import com.garvotro.app.response.CodeData;
import com.garvotro.app.response.Response;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UtilsAPI {
    @GET("/util/ip/chinese/check")
    Observable<Response<Integer>> ipCheck();

    @GET("/util/qrcode/{id}")
    Observable<Response<CodeData>> encode(@Path("id") Long id, @Query("token") String token);

    @GET("/util/qrcode/get/{code}")
    Observable<Response<BarDecodeData>> decode(@Path("code") String code, @Query("token") String token);

    @Multipart
    @POST("/util/share/weibo")
    Observable<Response> shareWeibo(@PartMap Map<String, RequestBody> map);
}
