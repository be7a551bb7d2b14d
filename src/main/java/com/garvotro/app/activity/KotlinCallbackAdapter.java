/*
 * Forwards each callback argument to a Kotlin function, keeping only the check on its result.
 */
package com.garvotro.app.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

// Adapts a Kotlin function to an RxJava Action1.
final class KotlinCallbackAdapter implements Action1 {
    private final Function1 function;

    KotlinCallbackAdapter(Function1 function) {
        this.function = function;
    }

    public final void call(Object p1) {
        Object result = this.function.invoke(p1);
        // Intrinsics throws here if the function gave back null. Otherwise the result is
        // discarded.
        Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
    }
}
