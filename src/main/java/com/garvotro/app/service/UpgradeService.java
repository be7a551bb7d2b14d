/*
 * Fetches version info and screen banners and submits feedback. The version and banner calls send
 * no token and unwrap the response's data before applying the transformer from getTransformer.
 * feedback reads the token from the injected UserStore when it is called.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.UpgradeAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.BannerModel;
import com.garvotro.app.model.persistent.VersionModel;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class UpgradeService extends BaseRepository {
    @Inject UserStore tokenProvider;
    @Inject Retrofit retrofit;

    private UpgradeAPI upgradeApi;

    public UpgradeService(Context context) {
        super(context);
        getComponent().inject(this);
        upgradeApi = retrofit.create(UpgradeAPI.class);
    }

    /**
     * 检查新版本
     */
    public Observable<VersionModel> getVersion() {
        // Sends no token, unlike feedback.
        return upgradeApi.version()
                .map(response -> response.data)
                .compose(getTransformer());
    }

    public Observable<List<BannerModel>> getScreens() {
        return upgradeApi.getScreen()
                .map(response -> response.data)
                .compose(getTransformer());
    }

    public Observable<Object> feedback(int type, String content,String contact) {
        String token = tokenProvider.getToken();
        // The platform argument is fixed to "Android"; type, content and contact go through
        // unchanged.
        return upgradeApi.feedback(type, content, "Android",contact,token)
                .map(response -> response.data)
                .compose(getTransformer());
    }

}
