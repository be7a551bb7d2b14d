package com.garvotro.app.activity;

import com.garvotro.app.util.ErrorHandler;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

@Metadata(k = 3, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = {"\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\u0010\0\u001a\u00020\u00012,\u0010\u0002\u001a( \u0007*\u0013\u0018\u00010\u0003\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\u00060\u0003\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\u0006\u00a2\u0006\u0002\b\b"}, d2 = {"<anonymous>", "", "p1", "", "Lkotlin/ParameterName;", "name", "t", "kotlin.jvm.PlatformType", "invoke"})
final class ErrorCapture extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
    public static final com.garvotro.app.activity.ErrorCapture INSTANCE = new com.garvotro.app.activity.ErrorCapture();
    
    ErrorCapture() {
        super(1);
    }
    
    @java.lang.Override()
    public final java.lang.Object invoke(java.lang.Object p1) {
        logError((Throwable) p1);
        return Unit.INSTANCE;
    }
    
    public final void logError(java.lang.Throwable t) {
        ErrorHandler.capture(t);
    }
    
    @java.lang.Override()
    public final java.lang.String getName() {
        return "capture";
    }
    
    @java.lang.Override()
    public final java.lang.String getSignature() {
        return "capture(Ljava/lang/Throwable;)V";
    }
    
    @java.lang.Override()
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ErrorHandler.class);
    }
}
