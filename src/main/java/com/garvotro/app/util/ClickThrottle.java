package com.garvotro.app.util;

import android.os.SystemClock;

/** Lets one click through per half second, so that a quick second tap does nothing. */
public class ClickThrottle {
    private static final long INTERVAL_MS = 500;
    private static long lastClick = -INTERVAL_MS;

    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
