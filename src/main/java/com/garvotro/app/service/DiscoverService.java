/*
 * Fetches the discover feed. The constructor fills the injected fields through the component
 * before it builds the DiscoverAPI proxy from the injected Retrofit, so that order is needed.
 * getDiscover unwraps the response's data and then applies the transformer from getTransformer.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.DiscoverAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.DiscoverModel;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class DiscoverService extends BaseRepository {
    @Inject UserStore tokenProvider;
    @Inject Retrofit retrofit;
    private DiscoverAPI discoverApi;

    public DiscoverService(Context context) {
        super(context);
        getComponent().inject(this);
        discoverApi = retrofit.create(DiscoverAPI.class);
    }

    public Observable<DiscoverModel> getDiscover(){
        // The token is read when getDiscover is called, not when the returned Observable is
        // subscribed.
        String token = tokenProvider.getToken();
        return discoverApi.getDiscover(token)
                .map(response -> response.data)
                .compose(getTransformer());
    }
}
