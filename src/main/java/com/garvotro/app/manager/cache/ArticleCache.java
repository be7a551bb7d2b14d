/*
 * Caches articles in a SnappyDB store, with single articles under "article-<id>" and lists under
 * "article-<type>". Each method returns an Observable that does its work only when subscribed and
 * holds the DB instance as a lock, so operations that lock the same DB run one at a time. A
 * SnappydbException is reported through onError as APIException CODE_65534, and writes and deletes
 * emit 1 on success.
 */
package com.garvotro.app.manager.cache;

import android.content.Context;

import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.persistent.ArticleModel;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class ArticleCache extends CacheBase {
    @Inject
    DB db;

    public ArticleCache(Context context) {
        super(context);
        // Fills the injected db field; every Observable below locks on it, so it must be set
        // before any of them is subscribed.
        getComponent().inject(this);
    }

    public Observable<List<ArticleModel>> getArticleList(final String type) {
        return Observable.create(subscriber -> {
            // For example, type "hot" reads the key "article-hot".
            String key = String.format("article-%s", type);

            synchronized (db) {
                try {
                    // Arrays.asList wraps the stored array as a fixed-size list, so callers cannot
                    // add or remove items.
                    subscriber.onNext(Arrays.asList(db.getObjectArray(key, ArticleModel.class)));
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<ArticleModel> getArticle(final long articleId) {

        return Observable.create(subscriber -> {
            synchronized (db) {
                String key = "article-" + articleId;
                try {
                    subscriber.onNext(db.getObject(key, ArticleModel.class));
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }

                subscriber.onCompleted();
            }
        });
    }

    public Observable<Integer> saveArticleList(final List<ArticleModel> models, final String type) {
        return Observable.create(subscriber -> {
            String key = String.format("article-%s", type);
            synchronized (db) {
                // The list is stored as one array under one key, so an empty list stores an empty
                // array.
                ArticleModel[] data = models.toArray(new ArticleModel[models.size()]);
                try {
                    db.put(key, data);
                    subscriber.onNext(1);
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Integer> saveArticle(final ArticleModel model) {
        return Observable.create(subscriber -> {
            synchronized (db) {
                try {
                    // An article with id 17 is saved as "article-17", the key that getArticle(17)
                    // reads.
                    String key = "article-" + model.getId();
                    db.put(key, model);
                    subscriber.onNext(1);
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Integer> deleteArticle(final String key) {
        return Observable.create(subscriber -> {
            synchronized (db) {
                try {
                    // The key is used as given, so callers pass the full key, such as "article-17"
                    // or "article-hot".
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
