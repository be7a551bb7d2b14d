/*
 * Each request code ties one permission array to one picker, and open() uses that code again to
 * choose gallery or camera. The fragment must pass its own permission result callback to
 * onRequestPermissionsResult, or a picker never opens after the user grants access.
 */
package com.garvotro.app.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/*
 * Runs FillContentFragment's gallery and camera pickers once their storage and camera permissions
 * are granted: asks for missing permissions (explaining them first through the fragment's
 * permission dialog when the system says so) and opens the picker when the answer grants them.
 */
final class PermissionHelper {

    /**
     * Only these two codes are acted on; results for any other request code are ignored.
     */
    private static final int REQUEST_GALLERY = 10;
    private static final int REQUEST_CAMERA = 11;
    private static final String[] GALLERY = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The camera picker needs both camera and storage access, while the gallery needs storage
     * alone.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionHelper() {
    }

    static void openGalleryWithCheck(FillContentFragment target) {
        withCheck(target, GALLERY, REQUEST_GALLERY);
    }

    static void openCameraWithCheck(FillContentFragment target) {
        withCheck(target, CAMERA, REQUEST_CAMERA);
    }

    static void onRequestPermissionsResult(FillContentFragment target, int requestCode, int[] grantResults) {
        if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA)
                && PermissionUtils.verifyPermissions(grantResults)) {
            open(target, requestCode);
        }
    }

    private static void withCheck(FillContentFragment target, String[] permissions, int requestCode) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), permissions)) {
            open(target, requestCode);
        } else if (shouldShowRationale(target, permissions)) {
            target.showPermissionDialog(new PermissionRequest() {
                @Override
                public void proceed() {
                    target.requestPermissions(permissions, requestCode);
                }

                @Override
                public void cancel() {
                }
            });
        } else {
            target.requestPermissions(permissions, requestCode);
        }
    }

    private static boolean shouldShowRationale(FillContentFragment target, String[] permissions) {
        // Stops at the first permission that wants a rationale.
        for (String permission : permissions) {
            if (target.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private static void open(FillContentFragment target, int requestCode) {
        if (requestCode == REQUEST_GALLERY) {
            target.openGallery();
        } else {
            target.openCamera();
        }
    }
}
