package com.garvotro.app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.List;

/**
 * Runs the preview of the scanner's camera upright and hands single preview frames to a
 * decoder. stopPreview also releases the camera, which the screen opens again when it returns.
 */
public class CameraManager {
    private final Context context;
    private Camera camera;
    private Camera.Size previewSize;

    public CameraManager(Context context) {
        this.context = context;
    }

    public void startPreview(Camera camera, SurfaceHolder holder) {
        this.camera = camera;
        camera.setDisplayOrientation(displayOrientation());
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        previewSize = camera.getParameters().getPreviewSize();
        camera.startPreview();
    }

    /** The turn that shows the back camera's picture upright on the current screen rotation. */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        return (info.orientation - rotation * 90 + 360) % 360;
    }

    /**
     * Sends the next preview frame to handler as message what, with the frame's width in arg1,
     * its height in arg2 and its NV21 bytes in obj. Does nothing without a running preview.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera == null) {
            return;
        }
        final int width = previewSize.width;
        final int height = previewSize.height;
        camera.setOneShotPreviewCallback((data, cam) ->
                handler.obtainMessage(what, width, height, data).sendToTarget());
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
