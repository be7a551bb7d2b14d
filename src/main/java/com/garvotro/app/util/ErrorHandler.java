package com.garvotro.app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.garvotro.app.App;
import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;

import rx.functions.Action1;

/**
 * The error path of the app's requests. Without a callback the outcome is shown to the user: an
 * expired login (code 3000000) logs the user out and announces the account change, a network
 * failure shows the network message, any other API error its own message. With a callback the
 * screen decides: it gets every failure as an APIException, a network failure with code 65534
 * and the network message.
 */
public class ErrorHandler {
    private static final String TAG = "ErrorHandler";

    public static void handle(Throwable throwable) {
        APIException e = toApiException(throwable);
        switch (e.getCode()) {
            case ErrorCodes.CODE_3000000:
                logout();
                ToastUtils.show(R.string.login_expire);
                break;
            case ErrorCodes.CODE_65534:
                ToastUtils.show(R.string.network_error);
                break;
            default:
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.show(e.getMessage());
                }
        }
    }

    public static void handle(Throwable throwable, Action1<APIException> callback) {
        APIException e = toApiException(throwable);
        if (e.getCode() == ErrorCodes.CODE_65534 && e.getMessage() == null) {
            String message = ToastUtils.context().getString(R.string.network_error);
            e = new APIException(ErrorCodes.CODE_65534, message, e.getResponse());
        }
        callback.call(e);
    }

    public static void capture(Throwable throwable) {
        handle(throwable);
    }

    public static void report(Throwable throwable) {
        handle(throwable);
    }

    public static void process(Throwable throwable, Action1<APIException> callback) {
        handle(throwable, callback);
    }

    private static APIException toApiException(Throwable throwable) {
        if (throwable instanceof APIException) {
            return (APIException) throwable;
        }
        Log.w(TAG, "request failed", throwable);
        return new APIException(ErrorCodes.CODE_65534);
    }

    private static void logout() {
        Context context = ToastUtils.context();
        ((App) context).getAppComponent().provideRepository().logout();
        context.sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
    }
}
