package com.garvotro.app.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.garvotro.app.activity.QRCodeScanActivity;
import com.garvotro.app.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * The scanner's decode loop: a camera frame is decoded with ZXing on a background thread; a code
 * found goes to the activity's handleDecodeResult on the main thread, otherwise the next frame is
 * requested. After a result the loop waits until restartDecode. Decoding starts when created.
 */
public class DecodeHandler extends Handler {
    private static final int MSG_DECODE = 1;
    private static final int MSG_FOUND = 2;
    private static final int MSG_NOT_FOUND = 3;

    private final QRCodeScanActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public DecodeHandler(QRCodeScanActivity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        restartDecode();
    }

    /** Asks the camera for the next frame to decode. */
    public void restartDecode() {
        if (running) {
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    /** Ends the loop; frames and results that still arrive are dropped. */
    public void quit() {
        running = false;
        decodeThread.quit();
        removeMessages(MSG_FOUND);
        removeMessages(MSG_NOT_FOUND);
    }

    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            obtainMessage(MSG_FOUND, result).sendToTarget();
        } catch (ReaderException e) {
            sendEmptyMessage(MSG_NOT_FOUND);
        } finally {
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == MSG_FOUND) {
            activity.handleDecodeResult((Result) msg.obj);
        } else if (msg.what == MSG_NOT_FOUND) {
            restartDecode();
        }
    }
}
