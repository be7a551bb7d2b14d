/*
 * Checks and requests runtime permissions through the support library's compat calls. A request
 * either opens the system dialog or, when any permission in it was refused before, runs the
 * caller's rationale instead.
 */
package com.garvotro.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission; when the user has refused it before, runs the rationale instead,
     * which explains why it is needed.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode,
                                         Runnable rationale) {
        requestPermissions(activity, new String[]{permission}, requestCode, rationale);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode,
                                          Runnable rationale) {
        // If any one permission needs a rationale, none are requested. For {CAMERA, STORAGE} with
        // CAMERA refused once, only the rationale runs and neither permission is asked for.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                rationale.run();
                return;
            }
        }
        // The answer comes back to the activity's onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
