/*
 * Fetches pages of users who rewarded an item, and remembers the page the server last reported so
 * that a later non-refresh call asks for the next one. The constructor must inject before it
 * creates the API. A loading flag records whether a fetch is in flight.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.ArticleAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.SimpleUserModel;
import com.garvotro.app.response.ListData;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class ArticleRewardService extends BaseRepository {
    @Inject
    Retrofit retrofit;
    @Inject
    UserStore session;

    private ArticleAPI api;

    private boolean loading = false;
    private int currentPage = 1;

    public ArticleRewardService(Context context) {
        super(context);
        getComponent().inject(this);
        api = retrofit.create(ArticleAPI.class);
    }

    private void updatePage(ListData data) {
        currentPage = data.page.getCurrent();
    }

    public boolean isLoading() {
        return loading;
    }

    public Observable<ListData<SimpleUserModel>> fetchRewards(boolean refresh, long id) {
        // Refresh always restarts at page 1; otherwise, e.g. after the server reported page 2,
        // this requests page 3.
        int targetPage = refresh ? 1 : currentPage + 1;
        String token = session.getToken();
        return api.rewards(id, targetPage, token)
                .map(response -> response.data)
                .doOnSubscribe(() -> loading = true)
                .doOnNext(this::updatePage)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .compose(getTransformer());
    }
}
