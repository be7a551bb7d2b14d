/*
 * Wraps a Retrofit-built ToutiaoAPI for headline news: paged listing, likes, archiving, detail,
 * comments, adding items and fetching spider data for a URL. Every call reads the current token
 * from the injected UserStore when the method is called and sends it with the request. It routes
 * the result through the base class transformer and usually maps the response wrapper to its data
 * part. currentPage is the only state kept between calls, and getNews sets it from the server's
 * page info.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.ToutiaoAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.NewsCommentModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.SpiderData;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class NewsService extends BaseRepository {

    @Inject
    UserStore session;

    @Inject
    Retrofit retrofit;
    private int currentPage = 1;
    private ToutiaoAPI api;


    public NewsService(Context context) {
        super(context);
        // Fills the @Inject fields; it has to run before the next line, which reads retrofit.
        getComponent().inject(this);
        api = retrofit.create(ToutiaoAPI.class);
    }

    public Observable<ListData<NewsModel>> getNews(boolean reset, String category, String tag) {
        final int page;
        // A reset asks for page 1, otherwise the page after the last one the server reported, in
        // pages of 20 items; for example, after page 3 was loaded the next call asks for page 4.
        if (reset) {
            page = 1;
        } else {
            page = currentPage + 1;
        }

        String token = session.getToken();
        return api.news(category, token, page, 20, tag)
                .compose(getTransformer())
                .doOnNext(r -> {
                    // currentPage moves only when a response arrives, so a failed request leaves
                    // it unchanged and a retry asks for the same page again.
                    currentPage = r.data.page.getCurrent();
                })
                .map(r -> r.data);
    }

    //点赞头条文章
    public Observable<Object> like(long id) {
        String token = session.getToken();
        return api.like(id, token).compose(getTransformer());
    }

    //取消点赞头条文章
    public Observable<Object> cancelLike(long id) {
        String token = session.getToken();
        return api.cancelLike(id, token).compose(getTransformer());
    }

    //归档头条
    public Observable<Object> archive(long id, List<Long> fids) {
        String token = session.getToken();
        return api.archive(id, fids, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<NewsModel> getDetail(long id) {
        String token = session.getToken();
        return api.detail(id, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<List<NewsCommentModel>> getComments(long id) {
        String token = session.getToken();
        return api.comments(id, token).compose(getTransformer())
                .map(r -> r.data.rows);
    }

    public Observable<CommentModel> addComment(long id, String text) {
        String token = session.getToken();

        return api.addComment(id, text, token).compose(getTransformer())
                .map(r -> r.data.comment);
    }

    public Observable<Object> addItem(String title, String description, long ftype, String link) {
        String token = session.getToken();

        return api.add(title, description, ftype, link, token)
                .compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<SpiderData> getSpider(String url) {
        String token = session.getToken();
        return api.spider(url, token).compose(getTransformer())
                .map(r -> r.data);
    }
}
