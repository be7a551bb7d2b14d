package com.garvotro.app.activity;

import com.garvotro.app.util.ErrorHandler;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

@Metadata(k = 3, mv = {1, 1, 9}, bv = {1, 0, 2}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\u0010\0\u001a\u00020\u00012,\u0010\u0002\u001a( \u0007*\u0013\u0018\u00010\u0003\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\u00060\u0003\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\u0006\u00a2\u0006\u0002\b\b", d2 = {
        "<anonymous>", "", "p1", "", "Lkotlin/ParameterName;", "name", "t", "kotlin.jvm.PlatformType", "invoke"})
final class UpdateErrorCapture extends FunctionReference implements Function1 {
	public static final UpdateErrorCapture instance;

	public final void logError(Throwable th) {
		ErrorHandler.handle(th);
	}

	UpdateErrorCapture() {
		super(1);
	}

	@Override
	public final KDeclarationContainer getOwner() {
		return Reflection.getOrCreateKotlinClass(ErrorHandler.class);
	}

	@Override
	public final String getName() {
		return "capture";
	}

	@Override
	public final String getSignature() {
		return "capture(Ljava/lang/Throwable;)V";
	}

	@Override
	public Object invoke(Object argument) {
		this.logError((Throwable) argument);
		return Unit.INSTANCE;
	}

	static  {
		instance = new UpdateErrorCapture();
	}
}
