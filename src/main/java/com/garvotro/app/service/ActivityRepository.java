/*
 * Loads activity lists, activity details and sign-ups through the Retrofit-created ActivityAPI,
 * passing the session token from UserStore where the API takes one. Each returned Observable goes
 * through the base transformer for ApiErrorOperator and main-thread delivery. The
 * coming-activities list pages forward from the page number the server last reported, and both
 * list calls raise a loading flag for as long as they are subscribed.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.ActivityAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.ActivityModel;
import com.garvotro.app.response.ListData;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class ActivityRepository extends BaseRepository {

    @Inject
    UserStore sessionStore;
    @Inject
    Retrofit retrofit;

    private ActivityAPI api;
    /**
     * Page the server last reported for the coming list; a non-refresh call asks for page + 1, so
     * a stored 3 gives a request for page 4.
     */
    private int page = 1;
    /**
     * Read by callers through isLoading(); cleared on both terminate and unsubscribe so an early
     * unsubscribe can't leave it set.
     */
    private boolean loading = false;

    public ActivityRepository(Context context) {
        super(context);
        getComponent().inject(this);

        // Must follow inject(), because retrofit is null until the component fills it.
        api = retrofit.create(ActivityAPI.class);
    }

    public Observable<ListData<ActivityModel>> getComingActivities(boolean isRefresh) {
        String token = sessionStore.getToken();
        int pageNumber = 1;

        if (!isRefresh) {
            pageNumber = page + 1;
        }

        return api.getComingActivityList(token, pageNumber)
                .doOnSubscribe(() -> loading = true)
                .map(response -> (ListData<ActivityModel>)response.data)
                .doOnNext(this::updatePage)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .compose(getTransformer());
    }

    /**
     * Neither reads nor updates page; it shares only the loading flag with getComingActivities.
     */
    public Observable<ListData<ActivityModel>> getRecommendActivities() {
        return api.getRecommendActivityList()
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .compose(getTransformer())
                .map(response -> (ListData<ActivityModel>)response.data);
    }

    public Observable<ActivityModel> getActivityDetail(Long slug) {
        String token = sessionStore.getToken();

        return api.detail(slug, token)
                  .compose(getTransformer())
                  .map(response -> (ActivityModel)response.data);
    }

    public Observable<Object> participateActivity(Long slug, String name, String organization,
                                                  String phone, String email, String realName,
                                                  String reason) {
        String token = sessionStore.getToken();

        return api.participate(slug, token, name, organization, phone, email, realName, reason)
                  .compose(getTransformer())
                  .map(response -> (Object)response.data);
    }

    private void updatePage(ListData<ActivityModel> data) {
        page = data.page.getCurrent();
    }

    public boolean isLoading() {
        return loading;
    }
}
