package com.garvotro.app.util;

import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a piece of work (may be null: nothing) off the main thread when subscribed, and ends on the
 * main thread, where the caller's doOnTerminate updates the screen.
 */
public class ExpandRequest {

    public ExpandRequest(Context context) {
    }

    public Observable<Object> execute(final Runnable work) {
        return Observable.fromCallable(() -> {
            if (work != null) {
                work.run();
            }
            return (Object) Boolean.TRUE;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Object> request(Runnable work) {
        return execute(work);
    }
}
