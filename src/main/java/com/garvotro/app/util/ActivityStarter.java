package com.garvotro.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ActivityStarter {

    /** Starts the activity; false, and nothing happens, when no activity can handle the intent. */
    public static boolean startActivitySafely(Context context, Intent intent, Bundle options) {
        try {
            context.startActivity(intent, options);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("ActivityStarter", "cannot start " + intent, e);
            return false;
        }
    }
}
