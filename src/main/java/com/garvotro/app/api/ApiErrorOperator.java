/*
 * Passes each upstream event to the downstream subscriber unchanged, except that an error which is
 * not an APIException is replaced by an APIException built from ErrorCodes.CODE_65534, so
 * downstream handlers only ever receive APIException. Any event arriving after the downstream
 * subscriber has unsubscribed is dropped.
 */
package com.garvotro.app.api;

import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;

import rx.Observable;
import rx.Subscriber;

public class ApiErrorOperator<T> implements Observable.Operator<T, T>{
    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
        return wrap(subscriber);
    }

    public Subscriber<? super T> wrap(final Subscriber<? super T> subscriber) {
        // Passing the downstream subscriber to the constructor makes both share one subscription
        // list, so unsubscribing downstream also unsubscribes this wrapper.
        Subscriber<T> newSubscriber = new Subscriber<T>(subscriber) {
            @Override
            public void onCompleted() {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!subscriber.isUnsubscribed()) {
                    // any non-API failure is reported with the generic error code
                    if (!(e instanceof APIException)) {
                        e = new APIException(ErrorCodes.CODE_65534);
                    }
                    subscriber.onError(e);
                }
            }

            @Override
            public void onNext(T data) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(data);
                }
            }
        };
        return newSubscriber;
    }
}
