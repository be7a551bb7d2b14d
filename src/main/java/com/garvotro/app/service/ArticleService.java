/*
 * Fetches article lists and details from ArticleAPI and sends like, unlike, add and archive
 * requests, passing the UserStore session token where the API takes one. List loading is paged:
 * currentPage holds the page the last response reported. The loading flag is set while a list
 * request is subscribed, and until that request ends, further list calls return an empty
 * Observable. Requests pass through getTransformer, and all but archive unwrap the response's data
 * field.
 */
package com.garvotro.app.service;

import android.content.Context;
import android.support.annotation.Nullable;

import com.garvotro.app.api.ArticleAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.response.AddContentData;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class ArticleService extends BaseRepository {

    /**
     * Type codes for getArticlesByType; any other value yields an empty Observable.
     */
    public static final int TYPE_RECOMMEND = 0;
    public static final int TYPE_TAGGED = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_NEWEST = 3;
    public static final int TYPE_HOT = 4;

    @Inject
    UserStore session;

    @Inject
    Retrofit retrofit;

    private ArticleAPI api;
    /**
     * Written inside Rx callbacks and read by isLoading and getArticlesByType, hence volatile.
     */
    private volatile boolean loading = false;
    /**
     * Page the server reported for the last loaded list; starts at 1.
     */
    private int currentPage = 1;

    public ArticleService(Context context) {
        super(context);
        getComponent().inject(this);
        api = retrofit.create(ArticleAPI.class);
    }

    public Observable<ListData<ArticleModel>> getArticlesByType(boolean reset, int type,
                                                                @Nullable Long userId, long tagId) {
        // While a list request is in flight, this emits nothing and completes; callers can check
        // isLoading to tell this case apart from an empty page.
        if (loading) {
            return Observable.empty();
        }

        // After page 3 has loaded, reset false asks for page 4 and reset true asks for page 1;
        // currentPage changes only when the response arrives.
        final int page = reset ? 1 : currentPage + 1;
        String token = session.getToken();

        switch (type) {
            case TYPE_RECOMMEND:
                return loadArticles(api.getRecommendList(page));
            case TYPE_TAGGED:
                return loadArticles(api.getTaggedList(tagId, page));
            case TYPE_USER:
                // Only this list request sends the token, and userId may be null here.
                return loadArticles(api.getUserArticleList(userId, page, token));
            case TYPE_NEWEST:
                return loadArticles(api.getLatestList(page));
            case TYPE_HOT:
                return loadArticles(api.getHotList(page));
            default:
                return Observable.empty();
        }
    }

    public Observable<ArticleModel> getArticleDetail(long id) {
        String token = session.getToken();
        return api.detail(id, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<Integer> likeArticle(long id) {
        String token = session.getToken();
        return api.like(id, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<Integer> cancelLikeArticle(long id) {
        String token = session.getToken();
        return api.likeCancel(id, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<AddContentData> addArticle(String title, String text, Long blogId,
                                                 List<Long> tagIds, Long newsType) {
        String token = session.getToken();
        return api.addArticle(title, text, blogId, token, tagIds, newsType)
                .compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<Response> archive(Long id, List<Long> archiveIds) {
        String token = session.getToken();
        return api.archive(id, token, archiveIds)
                .compose(getTransformer());
    }

    public boolean isLoading() {
        return loading;
    }

    private Observable<ListData<ArticleModel>> loadArticles(
            Observable<Response<ListData<ArticleModel>>> observable) {
        // Nothing runs until subscription. The flag is set on subscribe, and currentPage is taken
        // from the response's page, so a response without a page ends in an error. The flag is
        // cleared on completion, error or unsubscribe, so a cancelled load does not block later
        // ones.
        return observable.doOnSubscribe(() -> loading = true)
                .map(r -> r.data)
                .doOnNext(data -> currentPage = data.page.getCurrent())
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .compose(getTransformer());
    }
}
