/*
 * Sends follow and unfollow requests for an item named by a type string and an id, with the token
 * read when the method is called. Each call applies the transformer from getTransformer to the
 * full response and then returns its data as a plain Object.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.FollowingAPI;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class FollowingService extends BaseRepository {
    @Inject Retrofit retrofit;
    @Inject UserStore tokenProvider;

    private FollowingAPI followingApi;

    public FollowingService(Context context) {
        super(context);
        getComponent().inject(this);
        followingApi = retrofit.create(FollowingAPI.class);
    }

    public Observable<Object> follow(String type,long id) {
        String token = tokenProvider.getToken();
        return followingApi.following(type, id,token)
                .compose(getTransformer())
                .map(response -> response.data);
    }
    /**
     * Mirrors follow with the cancel endpoint; type and id are passed through without checks.
     */
    public Observable<Object> unfollow(String type,long id) {
        String token = tokenProvider.getToken();
        return followingApi.cancelFollow(type, id,token)
                .compose(getTransformer())
                .map(response -> response.data);
    }
}
