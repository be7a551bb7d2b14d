/*
 * Caches questions in a SnappyDB store, with single questions under "question-<id>" and lists
 * under "question-<key>". Each method returns an Observable that does its work only when
 * subscribed and locks the DB instance, so operations that lock the same DB run one at a time. A
 * SnappydbException is reported through onError as APIException CODE_65534, and writes and deletes
 * emit 1 on success.
 */
package com.garvotro.app.manager.cache;

import android.content.Context;

import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.persistent.QuestionModel;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class QuestionCache extends CacheBase {
    @Inject
    DB db;

    public QuestionCache(Context context) {
        super(context);
        // Fills db, which every Observable below locks on, so it must be set before any
        // subscription.
        getComponent().inject(this);
    }

    public Observable<List<QuestionModel>> getQuestionList(final String key) {
        return Observable.create(subscriber -> {
            // For example, key "new" reads "question-new".
            String cacheKey = String.format("question-%s", key);
            synchronized (db) {
                try {
                    // Arrays.asList gives a fixed-size view of the stored array, so callers cannot
                    // add or remove items.
                    subscriber.onNext(Arrays.asList(db.getObjectArray(cacheKey, QuestionModel.class)));
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Integer> saveQuestionList(final List<QuestionModel> models, final String key) {
        return Observable.create(subscriber -> {
            String cacheKey = String.format("question-%s", key);
            synchronized (db) {
                // The list becomes one array under one key, so saving under the same key replaces
                // the old list, and an empty list stores an empty array.
                QuestionModel[] data = models.toArray(new QuestionModel[models.size()]);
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

    public Observable<QuestionModel> getQuestion(final long questionId) {
        return Observable.create(subscriber -> {
            // Question id 9 reads "question-9", the key that saveQuestion writes for that id.
            String key = "question-" + questionId;
            synchronized (db) {
                try {
                    subscriber.onNext(db.getObject(key, QuestionModel.class));
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }
                subscriber.onCompleted();
            }

        });
    }

    public Observable<Integer> saveQuestion(final QuestionModel model) {
        return Observable.create(subscriber -> {
            String key = "question-" + model.getId();
            synchronized (db) {
                try {
                    db.put(key, model);
                    subscriber.onNext(1);
                } catch (SnappydbException e) {
                    subscriber.onError(new APIException(ErrorCodes.CODE_65534));
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Integer> deleteQuestion(final String key) {
        return Observable.create(subscriber -> {
            synchronized (db) {
                try {
                    // Takes the full key with its prefix, such as "question-9" or "question-new".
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
