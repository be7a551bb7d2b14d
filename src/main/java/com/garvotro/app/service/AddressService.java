/*
 * Fetches province and city lists for the signed-in user. The constructor injects the store and
 * Retrofit and builds the API client. Each call reads the current token, applies the inherited
 * transformer and unwraps the response's data list.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.AddressAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.CityModel;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class AddressService extends BaseRepository {
    private AddressAPI addressApi;
    @Inject UserStore account;
    @Inject Retrofit retrofit;

    public AddressService(Context context) {
        super(context);

        // Injection must run before the next line, because retrofit is an injected field and has
        // no value until then.
        getComponent().inject(this);

        addressApi = retrofit.create(AddressAPI.class);
    }

    public Observable<List<CityModel>> listProvinces() {
        String token = account.getToken();
        return addressApi.listProvince(token)
                .compose(getTransformer())
                .map(respData -> respData.data);
    }

    public Observable<List<CityModel>> listCities(long id) {
        String token = account.getToken();
        return addressApi.listCity(id, token)
                .compose(getTransformer())
                .map(respData -> respData.data);
    }
}
