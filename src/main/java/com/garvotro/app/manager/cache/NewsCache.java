/*
 * Caches news items in a SnappyDB store, with single items under "news-<id>" and lists under
 * "news-<key>". Each method returns an Observable that does its work only when subscribed and
 * locks the DB instance, so operations that lock the same DB run one at a time. A
 * SnappydbException is reported through onError as APIException CODE_65534, and writes and deletes
 * emit 1 on success.
 */
package com.garvotro.app.manager.cache;

import android.content.Context;

import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.persistent.NewsModel;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class NewsCache extends CacheBase {
    @Inject
    DB db;

    public NewsCache(Context context) {
        super(context);
        // Fills db, which every Observable below locks on, so it must be set before any
        // subscription.
        getComponent().inject(this);
    }

    public Observable<List<NewsModel>> getNewsList(final String key) {
        return Observable.create(subscriber -> {
            // For example, key "top" reads "news-top"; here the caller's key is only the suffix,
            // unlike in deleteNews.
            String cacheKey = String.format("news-%s", key);
            synchronized (db) {
                try {
                    // The stored array comes back as a fixed-size list.
                    subscriber.onNext(Arrays.asList(db.getObjectArray(cacheKey, NewsModel.class)));
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<NewsModel> getNews(final long newsId) {
        return Observable.create(subscriber -> {
            String key = "news-" + newsId;
            synchronized (db) {
                try {
                    subscriber.onNext(db.getObject(key, NewsModel.class));
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }
                subscriber.onCompleted();
            }

        });
    }

    public Observable<Integer> saveNews(final NewsModel news) {
        return Observable.create(subscriber -> {
            // A news item with id 5 is saved as "news-5", the key that getNews(5) reads.
            String key = "news-" + news.getId();
            synchronized (db) {
                try {
                    db.put(key, news);
                    subscriber.onNext(1);
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }
                subscriber.onCompleted();
            }

        });
    }

    public Observable<Integer> saveNewsList(final List<NewsModel> newsList, final String key) {
        return Observable.create(subscriber -> {
            String cacheKey = String.format("news-%s", key);
            synchronized (db) {
                // The whole list is stored as one array under one key, so saving again replaces it
                // completely.
                NewsModel[] data = newsList.toArray(new NewsModel[newsList.size()]);
                try {
                    db.put(cacheKey, data);
                    subscriber.onNext(1);
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Integer> deleteNews(final String key) {
        return Observable.create(subscriber -> {
            synchronized (db) {
                try {
                    // The key is used as given, so callers pass the full key, such as "news-5" or
                    // "news-top".
                    db.del(key);
                    subscriber.onNext(1);
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }
                subscriber.onCompleted();
            }

        });
    }
}
