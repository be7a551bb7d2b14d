/*
 * Makes an activity's window translucent at run time. On older platforms a failed reflective call
 * is only logged, and the window then stays opaque.
 */
package com.garvotro.app.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class TranslucentActivityHelper {

    /**
     * Makes the activity's window translucent, so that the screen below shows while it is swiped
     * away. Before Android 11 the platform only has the non-public convertToTranslucent for it.
     */
    public static void makeActivityTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
            return;
        }
        try {
            Class<?> listener = null;
            // The listener interface is nested in Activity and found by its name, because it is
            // the parameter type needed to look up the method. If several classes match, the last
            // one found wins.
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    listener = c;
                }
            }
            // From API 21 the method also takes ActivityOptions, so both the lookup and the call
            // differ by level.
            Method convert = Build.VERSION.SDK_INT >= 21
                    ? Activity.class.getDeclaredMethod("convertToTranslucent", listener, ActivityOptions.class)
                    : Activity.class.getDeclaredMethod("convertToTranslucent", listener);
            convert.setAccessible(true);
            if (Build.VERSION.SDK_INT >= 21) {
                convert.invoke(activity, null, null);
            } else {
                // The cast makes null a single argument rather than a null varargs array.
                convert.invoke(activity, (Object) null);
            }
        } catch (ReflectiveOperationException e) {
            Log.w("TranslucentActivity", "cannot make the window translucent", e);
        }
    }
}
