/*
 * Lets a Kotlin one-argument function serve as an RxJava Action1. Each call forwards the value to
 * invoke and discards whatever it returns.
 */
package com.garvotro.app.fragment;

import kotlin.Metadata;
import kotlin.jvm.functions.Function1;

import rx.functions.Action1;

@Metadata(k = 3, mv = {1, 1, 9}, bv = {1, 0, 2})
final class LambdaAction1<T, R> implements Action1<T> {
    private final Function1<? super T, ? extends R> function;

    LambdaAction1(Function1<? super T, ? extends R> function) {
        this.function = function;
    }

    @Override
    public final void call(T t) {
        this.function.invoke(t);
    }
}
