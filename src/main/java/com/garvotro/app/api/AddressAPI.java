/*
 * Retrofit interface for address lookup: one call lists provinces and the other lists the cities
 * under a given province id, both as CityModel lists.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.CityModel;
import com.garvotro.app.response.Response;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface AddressAPI {

    @GET("/address/province")
    Observable<Response<List<CityModel>>> listProvince(@Query("token") String token);

    /**
     * The id fills the {id} path segment; as a primitive long it can never be null there.
     */
    @GET("/address/province/{id}")
    Observable<Response<List<CityModel>>> listCity(
            @Path("id") long id,
            @Query("token") String token);

}
