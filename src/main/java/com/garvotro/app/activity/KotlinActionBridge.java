package com.garvotro.app.activity;

import kotlin.h.a.b_2;
import kotlin.h.b.ah;

import rx.functions.Action1;

// Adapts a Kotlin function to an RxJava Action1.
final class KotlinActionBridge implements Action1 {
    private final b_2 function;

    KotlinActionBridge(b_2 function) {
        this.function = function;
    }

    public final void call(Object p1) {
        Object result = this.function.a(p1);
        ah.b(result, "invoke(...)");
    }
}
