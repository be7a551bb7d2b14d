// Stand-in for the Tencent QQ SDK (com.tencent.tauth.Tencent): no QQ app or service here, so sign-in and share report that QQ is not available.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class Tencent {
    public static final int ERROR_NOT_AVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return notAvailable(listener);
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        return notAvailable(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    /** No QQ screen was started, so no result intent carries a QQ answer. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private int notAvailable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ is not available", "app id " + appId));
        }
        return ERROR_NOT_AVAILABLE;
    }
}
