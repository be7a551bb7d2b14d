/*
 * Runs a one-argument Kotlin function as an Rx callback and keeps nothing it returns.
 */
package com.garvotro.app.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

// Adapts a Kotlin function to an RxJava Action1.
final class KotlinAction1Adapter implements Action1 {
    private final Function1 function;

    KotlinAction1Adapter(Function1 function) {
        this.function = function;
    }

    public final void call(Object p1) {
        Object result = this.function.invoke(p1);
        // Intrinsics throws if the function returned null. A non-null result is simply discarded.
        Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
    }
}
