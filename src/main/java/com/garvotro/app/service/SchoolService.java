/*
 * Searches schools by name with the current session token and emits the list held in the
 * response's data field.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.SchoolAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.SchoolModel;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class SchoolService extends BaseRepository {
    @Inject
    UserStore session;
    @Inject
    Retrofit retrofit;

    private SchoolAPI api;

    public SchoolService(Context context) {
        super(context);
        // Must precede retrofit.create, since retrofit stays null until it is injected.
        getComponent().inject(this);
        api = retrofit.create(SchoolAPI.class);
    }

    public Observable<List<SchoolModel>> searchSchools(String name) {
        // The token is read when the method is called, not when the returned Observable is
        // subscribed.
        String token = session.getToken();
        return api.search(name, token).compose(getTransformer()).map(response -> response.data);
    }
}
