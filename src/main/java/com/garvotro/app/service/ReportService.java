/*
 * Sends a report about a referenced item of a given type along with the current session token, and
 * emits only the response's data payload.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.ReportAPI;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class ReportService extends BaseRepository {
    @Inject
    UserStore session;
    @Inject
    Retrofit retrofit;
    private ReportAPI api;

    public ReportService(Context context) {
        super(context);
        // Injection must come first: retrofit is set only by it, so retrofit.create would fail
        // without it.
        getComponent().inject(this);
        api = retrofit.create(ReportAPI.class);
    }

    public Observable<Object> report(long referencedId, String type) {
        String token = session.getToken();
        return api.report(referencedId, type, token)
                .compose(getTransformer())
                .map(response -> response.data);
    }
}
