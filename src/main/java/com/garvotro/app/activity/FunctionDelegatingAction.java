package com.garvotro.app.activity;

import kotlin.jvm.functions.Function1;

import rx.functions.Action1;

// Adapts a Kotlin function to an RxJava Action1.
final class FunctionDelegatingAction implements Action1 {
    private final Function1 function;

    FunctionDelegatingAction(Function1 function) {
        this.function = function;
    }

    @Override
    public final void call(Object obj) {
        this.function.invoke(obj);
    }
}
