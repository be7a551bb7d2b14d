/*
 * Wraps the account settings endpoints: linked social-login data and bindings, password and mail
 * changes, and showing or hiding a linked provider. Each method reads the session token when it is
 * called, sends the request through the settings API and the shared transformer, and emits only
 * the response's data field.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.SettingsAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.response.SNSBindingData;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class SettingsService extends BaseRepository {
    @Inject
    Retrofit retrofit;
    @Inject
    UserStore session;

    private SettingsAPI api;

    public SettingsService(Context context) {
        super(context);
        // Injection must run before retrofit.create, since retrofit is null until then.
        getComponent().inject(this);
        this.api = retrofit.create(SettingsAPI.class);
    }

    public Observable<SNSBindingData> fetchOAuthData() {
        String token = session.getToken();
        return api.oauth(token).compose(getTransformer()).map(response -> response.data);
    }

    public Observable<Object> modifyPassword(String oldPassword,
                                                String newPassword,
                                                String passwordConfirm) {
        String token = session.getToken();
        // The three password strings go to the server as given; this code does not compare the new
        // password with its confirmation.
        return api.modifyPassword(oldPassword, newPassword, passwordConfirm, token)
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public Observable<Object> modifyMail(String newMail) {
        String token = session.getToken();
        return api.modifyMail(newMail, token)
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public Observable<Map<String, Boolean>> fetchBindings() {
        String token = session.getToken();
        return api.binding(token)
                .compose(getTransformer())
                .map(response -> response.data);
    }

    /**
     * showSns and hideSns differ only in the endpoint they call; both pass the provider name
     * through unchanged.
     */
    public Observable<Object> showSns(String provider) {
        String token = session.getToken();
        return api.showSNS(provider, token)
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public Observable<Object> hideSns(String provider) {
        String token = session.getToken();
        return api.hideSNS(provider, token)
                .compose(getTransformer())
                .map(response -> response.data);
    }
}
