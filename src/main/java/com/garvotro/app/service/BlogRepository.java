/*
 * Fetches blogs, their articles and followed blogs through the Retrofit-created BlogAPI, and sends
 * follow, unfollow and new-blog requests with the session token from UserStore. Every call goes
 * through the base transformer. The two paged lists share one page counter, updated from each
 * response's page.current, so a non-refresh call continues from whichever list loaded last. Only
 * getFollowingBlogs raises the loading flag.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.BlogAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.response.ListData;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class BlogRepository extends BaseRepository {
    @Inject
    UserStore sessionStore;
    @Inject
    Retrofit retrofit;
    private BlogAPI api;
    private boolean loading = false;
    /**
     * Starts at 0, so a non-refresh call made before any load asks for page 1.
     */
    private int page;

    public BlogRepository(Context context) {
        super(context);
        getComponent().inject(this);

        // Runs after inject() because retrofit stays null until then.
        api = retrofit.create(BlogAPI.class);
    }

    public Observable<List<BlogModel>> getBlogs(long userId) {
        String token = sessionStore.getToken();

        return api.blogs(userId, token)
                  .compose(getTransformer())
                  .map(response -> (List<BlogModel>)response.data);
    }

    public Observable<BlogModel> getBlog(String blogSlug) {
        String token = sessionStore.getToken();

        return api.blog(blogSlug, token)
                .compose(getTransformer())
                .map(response -> (BlogModel)response.data);
    }

    public Observable<ListData<ArticleModel>> getArticles(String slug, boolean isRefresh) {
        int pageNumber = 1;

        if (!isRefresh) {
            pageNumber = page + 1;
        }

        // Articles are fetched without a token; the page update comes after the transformer, so it
        // runs only once ApiErrorOperator has let the response through.
        return api.articles(slug, pageNumber)
                  .compose(getTransformer())
                  .doOnNext(response -> page = ((ListData<ArticleModel>)response.data).page.getCurrent())
                  .map(response -> (ListData<ArticleModel>)response.data);
    }

    /**
     * follow, cancelFollow and addBlog emit the whole response object rather than its data field.
     */
    public Observable<Object> follow(long memberId) {
        String token = sessionStore.getToken();

        return api.follow(memberId, token)
                  .compose(getTransformer());
    }

    public Observable<Object> cancelFollow(long memberId) {
        String token = sessionStore.getToken();

        return api.cancelFollow(memberId, token)
                  .compose(getTransformer());
    }

    public Observable<Object> addBlog(String name, String descriptionString, String domainString) {
        String token = sessionStore.getToken();

        return api.addBlog(name, descriptionString, domainString, token)
                  .compose(getTransformer());
    }

    public Observable<ListData<BlogModel>> getFollowingBlogs(boolean isRefresh) {
        int pageNumber = 1;
        String token = sessionStore.getToken();

        if (!isRefresh) {
            pageNumber = page + 1;
        }

        // loading is set at subscription and cleared on terminate or unsubscribe, so isLoading()
        // reports only this list request.
        return api.followingBlogs(token, pageNumber)
                .compose(getTransformer())
                .doOnSubscribe(() -> loading = true)
                .doOnNext(response -> page = ((ListData<BlogModel>)response.data).page.getCurrent())
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .map(response -> (ListData<BlogModel>)response.data);
    }

    public boolean isLoading() {
        return loading;
    }
}
