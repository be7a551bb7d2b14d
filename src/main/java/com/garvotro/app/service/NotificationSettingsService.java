/*
 * Reads and updates the user's notification settings through a Retrofit-built
 * NotificationSettingsAPI. Both calls send the token read from the injected UserStore at call time
 * and route each response through the base class transformer before mapping it to its data part.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.NotificationSettingsAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.NotificationSettingsModel;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class NotificationSettingsService extends BaseRepository {

    @Inject
    UserStore session;

    @Inject
    Retrofit retrofit;

    private NotificationSettingsAPI api;

    public NotificationSettingsService(Context context) {
        super(context);
        // Must run before the next line, which reads the injected retrofit.
        getComponent().inject(this);
        api = retrofit.create(NotificationSettingsAPI.class);
    }

    public Observable<NotificationSettingsModel> getSettings() {
        String token = session.getToken();
        return api.get(token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<Object> updateSettings(Map<String, Integer> data) {
        String token = session.getToken();
        return api.update(data, token).compose(getTransformer())
                .map(r -> r.data);
    }
}
