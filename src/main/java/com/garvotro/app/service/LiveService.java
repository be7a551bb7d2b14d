/*
 * Client for live-session endpoints: listings, scores, chat history, messages, joined users,
 * discussions and archiving. Each call reads the token when it is made, and every call except
 * sendMessage returns the response's data. The paged calls share one currentPage counter and one
 * loading flag per instance, so paging scores, users, discussions, history or lives on the same
 * instance moves the same counter. getLives chooses between a public listing and a per-user
 * listing by its type string.
 */
package com.garvotro.app.service;

import android.content.Context;
import android.support.annotation.Nullable;

import com.garvotro.app.api.LiveAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.ChatModel;
import com.garvotro.app.model.persistent.DiscoverLiveModel;
import com.garvotro.app.model.persistent.DiscussionModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.ScoreModel;
import com.garvotro.app.model.persistent.SimpleUserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class LiveService extends BaseRepository {
    /**
     * Type strings for getLives: NEWEST, NEARLY and HOTTEST select the public listing, and the
     * other three select the per-user listing.
     */
    public static final String NEWEST = "newest";
    public static final String NEARLY = "nearly";
    public static final String HOTTEST = "hottest";
    public static final String STARTED = "started";
    public static final String INVOLVED = "involved";
    public static final String BOOKMARKED = "bookmarked";

    @Inject Retrofit retrofit;
    @Inject UserStore tokenProvider;

    private LiveAPI liveApi;
    /**
     * Last page reported by any paged call, shared by all of them.
     */
    private int currentPage = 1;
    /**
     * True while a paged call or sendMessage of this instance is in flight.
     */
    private boolean loading = false;
    private long startTime;

    public LiveService(Context context) {
        super(context);
        getComponent().inject(this);
        liveApi = retrofit.create(LiveAPI.class);
        // Creation time in whole seconds (milliseconds divided by 1000, truncated), sent with
        // every history request of this instance.
        startTime = System.currentTimeMillis()/1000;
    }

    /**
     * The transformer sees the whole response here, since data is unwrapped after compose.
     */
    public Observable<DiscoverLiveModel> getDiscoverLive(){
        String token = tokenProvider.getToken();
        return liveApi.getDiscoverLive(token)
                .compose(getTransformer())
                .map(response -> response.data);
    }


    /**
     * message may be null and is passed through as given.
     */
    public Observable<ScoreModel> addScore (long liveId, int score, @Nullable String message) {
        String token = tokenProvider.getToken();
        return liveApi.addScore(liveId, score, message, token)
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public Observable<ListData<ScoreModel>> getScoreList(long liveId, boolean reload) {
        String token = tokenProvider.getToken();
        // reload starts at page 1; otherwise the call asks for the page after the last one
        // reported, e.g. 4 after current 3.
        int page = reload ? 1 : currentPage + 1;

        // loading is set on subscribe and cleared on completion, error or unsubscribe; currentPage
        // is updated from the response before the transformer runs.
        return liveApi.scoreList(liveId, page, 20, token)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .doOnNext(res -> currentPage = res.data.page.getCurrent())
                .compose(getTransformer())
                .map(response -> response.data);
    }


    public Observable<Object> archiveLives(long liveId, List<Long> archives) {
        String token = tokenProvider.getToken();
        return liveApi.archive(liveId, archives, token)
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public Observable<ListData<ChatModel>> getHistoryList(long liveId) {
        String token = tokenProvider.getToken();
        // Unlike the other paged calls there is no reload: it sends currentPage itself, and the
        // response stores current + 1, so a response with current 1 makes the next call ask for 2.
        int page = currentPage;

        return liveApi.historyList(liveId, page, 20, startTime,token)
                .doOnSubscribe(()-> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .doOnNext(res -> currentPage = res.data.page.getCurrent() + 1)
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public Observable<Response> sendMessage(long liveId, String message) {
        String token = tokenProvider.getToken();

        // Returns the whole Response rather than its data; the map passes each response through
        // unchanged.
        return liveApi.sendMessage(liveId, message,token)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .compose(getTransformer())
                .map(response -> response);
    }

    public Observable<ListData<SimpleUserModel>> getJoinUsers(boolean reload, long liveId) {
        String token = tokenProvider.getToken();
        // Same page rule as getScoreList: reload gives 1, otherwise current + 1.
        int page = reload ? 1 : currentPage + 1;

        return liveApi.joinUsers(liveId,page,token)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .doOnNext(res -> currentPage = res.data.page.getCurrent())
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public Observable<ListData<DiscussionModel>> getDiscussions (boolean reload, long liveId) {
        String token = tokenProvider.getToken();
        // Shares the page counter with every other paged call on this instance.
        int page = reload ? 1 : currentPage + 1;

        return liveApi.discussions(liveId, page, token)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .doOnNext(res -> currentPage = res.data.page.getCurrent())
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public Observable<LiveModel> getLive (long liveId,
                                          @Nullable String lastClient,
                                          @Nullable String startedAt) {
        String token = tokenProvider.getToken();
        // lastClient and startedAt may be null and are passed on unchanged.
        return liveApi.live(liveId, token, lastClient, startedAt)
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public Observable<ListData<LiveModel>> getLives(boolean reload, String type, @Nullable Long userId) {
        int page = reload ? 1 : currentPage + 1;
        String token = tokenProvider.getToken();
        // A null type falls back to NEARLY; this is needed because a switch on a null String
        // throws NullPointerException.
        if (type == null) type = NEARLY;
        Observable<ListData<LiveModel>> observable;

        switch (type) {
            case NEWEST:
            case HOTTEST:
            case NEARLY:
                // The public listing sends no token.
                observable = applyPaging(liveApi.lives(type, page));
                break;
            case STARTED:
            case INVOLVED:
            case BOOKMARKED:
                // userId may be null and is passed on as given.
                observable = applyPaging(liveApi.userLives(userId, type,page,20,token));
                break;
            default:
                // An unknown type gives an Observable that completes without emitting, leaving
                // currentPage and loading untouched.
                observable = Observable.empty();
                break;
        }


        return observable;
    }

    /**
     * Shared paging wrapper for getLives: the same loading and page updates as the other paged
     * calls, then unwraps data.
     */
    private Observable<ListData<LiveModel>> applyPaging(Observable<Response<ListData<LiveModel>>> response) {
        return response
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .doOnNext(res -> currentPage = res.data.page.getCurrent())
                .compose(getTransformer())
                .map(response1 -> response1.data);
    }

    public boolean isLoading() {
        return loading;
    }
}
