package com.garvotro.app.util;

import android.content.Context;

public class DisplayUtils {

    /** Density-independent pixels to pixels on this screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
