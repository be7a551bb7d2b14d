/*
 * Scans codes with the camera and acts on QR codes. Web links open in SchemeActivity, WIFI codes
 * add and enable a network, and sf codes are resolved by UtilsPresenter into a detail page.
 * The surface callback checks the camera permission once per surface lifetime and opens the camera
 * if it is granted; onResume and the permission callback retry this. onPause releases the decode
 * handler and stops the preview. DecodeHandler calls back into handleDecodeResult, and any result
 * that is not handled restarts decoding. While the screen is visible, window brightness is set to
 * full and, when WRITE_SETTINGS is held, the system brightness mode is switched to manual.
 */
package com.garvotro.app.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.garvotro.app.R;
import com.garvotro.app.camera.CameraManager;
import com.garvotro.app.service.UtilsPresenter;
import com.garvotro.app.decode.DecodeHandler;
import com.garvotro.app.dialog.PermissionDialog;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.response.BarDecodeData;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.PermissionUtils;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.WifiConfigUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QRCodeScanActivity extends SwipeBackActivity
        implements  ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {

    /**
     * Schemes opened as web links, compared case-sensitively with Uri.getScheme.
     */
    private static final List<String> allowedSchemes = Arrays.asList("http", "https");

    @BindView(R.id.sv_scan)
    SurfaceView mSurfaceView;
    @BindView(R.id.btn_back)
    View mBtnBack;

    /**
     * Injected in onCreate through component().inject, and used only to log out on the first error
     * code handled in handleScanError.
     */
    UserStore userStore;
    private PermissionDialog permissionDialog;
    private Camera camera;
    /**
     * Set once surfaceCreated has begun the permission check for the current surface and cleared
     * in surfaceDestroyed. onResume and onPause branch on it.
     */
    private boolean permissionRequested = false;
    private CameraManager cameraManager;
    private DecodeHandler decodeHandler;
    private UtilsPresenter barDecodeService;
    private ProgressDialog progressDialog;

    private SurfaceHolder.Callback2 surfaceCallback = new SurfaceHolder.Callback2() {
        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Repeated surfaceCreated calls do not request the permission again until
            // surfaceDestroyed clears the flag.
            if (permissionRequested) {
                return;
            }
            permissionRequested = true;
            final QRCodeScanActivity that = QRCodeScanActivity.this;
            if (PermissionUtils.hasPermission(that, Manifest.permission.CAMERA)) {
                initCamera();
            } else {
                // Without the permission the preview cannot start, so the surface is filled black
                // before the request is made.
                Canvas canvas = holder.lockCanvas();
                canvas.drawColor(Color.BLACK);
                holder.unlockCanvasAndPost(canvas);
                // Request code 16 matches the case in onRequestPermissionsResult. The last
                // argument is the callback that shows the explanation dialog.
                PermissionUtils.requestPermission(that, Manifest.permission.CAMERA, 16, this::showPermissionDialog);
            }
        }

        // Does the same as the activity's own showPermissionDialog, so the callback can refer to
        // it from inside this anonymous class.
        void showPermissionDialog() {
            permissionDialog.show(getSupportFragmentManager(), "grantPermission");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            permissionRequested = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 1f is full brightness, and it applies to this window only.
        lp.screenBrightness = 1f;
        window.setAttributes(lp);

        barDecodeService = new UtilsPresenter(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.please_wait);
        progressDialog.setMessage(getString(R.string.decoding_qr_code));
        permissionDialog = new PermissionDialog();
        Bundle bundle = new Bundle();
        // The dialog receives its text resource under the "message" key of its arguments.
        bundle.putInt("message", R.string.camera_permission_intro);
        permissionDialog.setArguments(bundle);

        setContentView(R.layout.activity_qr_scan);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        // Once registered here, surfaceCreated can fire as soon as the surface is laid out, and it
        // depends on cameraManager, which is created on the next line.
        mSurfaceView.getHolder().addCallback(surfaceCallback);
        cameraManager = new CameraManager(this);

        mBtnBack.setOnClickListener(this);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopAutoBrightness();
        // Acts only after the surface has already run its check and while the camera is closed.
        // On return to the screen, the camera opens if permission is now granted; otherwise the
        // request is made again.
        if (permissionRequested && camera == null) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                initCamera();
            } else {
                PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, 16, this::showPermissionDialog);
            }
        }
    }

    void showPermissionDialog() {
        permissionDialog.show(getSupportFragmentManager(), "grantPermission");
    }

    private void initCamera() {
        try {
            camera = Camera.open();
            SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
            camera.setPreviewDisplay(surfaceHolder);
            // The holder is passed both to the camera and to CameraManager, which starts the
            // preview on it.
            cameraManager.startPreview(camera, surfaceHolder);

            // Created only after the preview starts. getHandler returns it, so decode callbacks
            // work only after this step succeeds.
            decodeHandler = new DecodeHandler(this, cameraManager);
        } catch(Exception e) {
            ToastUtils.show(R.string.camera_service_error);
            Logger.e(e, "initCamera");
            finish();
        }
    }

    /**
     * Null until initCamera succeeds, and null again after onPause.
     */
    public Handler getHandler() {
        return decodeHandler;
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAutoBrightness();
        // The null check covers a pause that comes before the camera was ever opened.
        if (decodeHandler != null) {
            decodeHandler.quit();
            decodeHandler = null;
        }
        cameraManager.stopPreview();
        camera = null;
        if (!permissionRequested) {
            mSurfaceView.getHolder().removeCallback(surfaceCallback);
        }
    }

    /**
     * Non-QR formats and QR text that processScanResult does not handle both restart decoding, so
     * scanning continues.
     */
    public void handleDecodeResult(Result result) {
        boolean handled = false;
        if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
            handled = processScanResult(result);
        }
        if (!handled) {
            decodeHandler.restartDecode();
        }
    }

    /**
     * Returns false only for schemes it does not recognise, for example "mailto:x" or plain text
     * with no scheme, where getScheme returns null. The sf branch returns true before the server
     * replies, and its error and unknown-type paths restart decoding themselves.
     */
    private boolean processScanResult(Result result) {
        final String resultText = result.getText();
        boolean handled = true;
        Uri uri = Uri.parse(resultText);
        String scheme = uri.getScheme();
        if (allowedSchemes.contains(scheme)) {
            progressDialog.show();
            Intent intent = new Intent(this, SchemeActivity.class);
            intent.setData(uri);
            intent.putExtra("inner", true);
            startActivity(intent);
            progressDialog.dismiss();
        } else if ("WIFI".equals(scheme)) {
            progressDialog.show();
            connectToWifi(resultText);
            progressDialog.dismiss();
            // The scanner closes after a WIFI code whether or not the network was added.
            finish();
        } else if ("sf".equals(scheme)) {
            // Drops the three characters "sf:", so "sf:abc" becomes "abc"; the progress dialog
            // stays up for the lookup.
            String id = resultText.substring(3);
            barDecodeService.decodeBarcode(id)
                    .doOnSubscribe(progressDialog::show)
                    .doOnTerminate(progressDialog::dismiss)
                    .subscribe(this::openDetailPage, this::handleScanError);
        } else {
            handled = false;
        }
        return handled;
    }

    // Parses "WIFI:S:<ssid>;T:<type>;P:<password>;H:<hidden>;" and adds the network
    private void connectToWifi(String code) {
        // Example: for "WIFI:S:Home;T:WPA;P:pw;;" subCode is "S:Home;T:WPA;P:pw;;". split drops
        // the trailing empty pieces, so the map is {S=Home, T=WPA, P=pw}, and H is absent.
        String subCode = code.substring("WIFI:".length());
        String[] pieces = subCode.split(";");
        HashMap<String, String> values = new HashMap<>();
        for (int i=0; i<pieces.length; ++i) {
            String[] split = pieces[i].split(":", 2);
            values.put(split[0], split[1]);
        }

        String ssid = values.get("S");
        String type = values.get("T");
        String pwd = values.get("P");
        String ssidBroadcast = values.get("H");


        WifiConfiguration configuration = new WifiConfiguration();
        // WifiConfiguration expects the SSID and key wrapped in double quotes, so Home becomes
        // "Home".
        configuration.SSID = String.format("\"%s\"", ssid);
        // With a password, T chooses WPA setup (for WPA or WPA2) or WEP setup, ignoring case. Any
        // other type shows a toast and returns without adding a network. Without P, or with an
        // empty P, the network is set up as open whatever T says.
        if (!TextUtils.isEmpty(pwd)) {
            configuration.preSharedKey = String.format("\"%s\"", pwd);
            if ("WPA".equalsIgnoreCase(type) || "WPA2".equalsIgnoreCase(type)) {
                WifiConfigUtils.configureWpa(configuration);
            } else if ("WEP".equalsIgnoreCase(type)) {
                WifiConfigUtils.configureWep(configuration);
            } else {
                ToastUtils.show(R.string.wifi_not_support_encrypt);
                return;
            }
        } else {
            WifiConfigUtils.configureOpen(configuration);
        }
        // The network is marked hidden only when H equals "true" in any case; a missing H leaves
        // it not hidden.
        configuration.hiddenSSID = ssidBroadcast != null && ssidBroadcast.equalsIgnoreCase("true");
        WifiManager wifiManager = (WifiManager) getSystemService(Service.WIFI_SERVICE);
        // addNetwork returns -1 on failure and otherwise the new network id. enableNetwork
        // receives that id, and its true argument disables the other configured networks so this
        // one gets connected.
        int status = wifiManager.addNetwork(configuration);
        if (status != -1) {
            wifiManager.enableNetwork(status, true);
            ToastUtils.show(getString(R.string.connect_to_wifi_success, ssid));
        } else {
            ToastUtils.show(getString(R.string.connect_to_wifi_failed, ssid));
        }
    }

    /**
     * Changes the system-wide brightness mode, so it runs only when WRITE_SETTINGS is held.
     * onPause's startAutoBrightness sets the mode back to automatic.
     */
    public void stopAutoBrightness() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_SETTINGS)) {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }


    public void startAutoBrightness(){
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_SETTINGS)) {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        }
    }

    /**
     * The login-expired code of an APIException thrown by ResponseChecker.check shows a login
     * toast, logs out, broadcasts the account-changed action and closes the screen. Every other
     * code shows a toast and restarts decoding.
     */
    private void handleScanError(Throwable throwable) {
        try {
            ResponseChecker.check(throwable);
        } catch(APIException ex) {
            switch(ex.getCode()) {
                case ErrorCodes.CODE_3000000:
                    ToastUtils.show(R.string.login_expire);
                    userStore.logout();
                    sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
                    finish();
                    break;
                case ErrorCodes.CODE_36865:
                    ToastUtils.show(R.string.qrcode_expire);
                    restartDecodeIfActive();
                    break;
                case ErrorCodes.CODE_65534:
                    ToastUtils.show(R.string.network_error);
                    restartDecodeIfActive();
                    break;
                default:
                    ErrorHandler.handle(ex);
                    restartDecodeIfActive();
                    break;
            }
        }
    }

    private void restartDecodeIfActive() {
        if (decodeHandler != null) {
            decodeHandler.restartDecode();
        }
    }

    /**
     * Opens the detail screen for the decoded type and passes content under an extra named after
     * the type; for example "tag" opens TagDetailActivity with extra "tag". Unknown types restart
     * decoding. The scanner stays open under the new screen.
     */
    private void openDetailPage(BarDecodeData data) {
        String type = data.type;
        Parcelable content = (Parcelable) data.content;
        switch(type) {
            case "question": {
                Intent intent = new Intent(this, QuestionDetailActivity.class);
                intent.putExtra("question", content);
                startActivity(intent);
                break;
            }
            case "article": {
                Intent intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("article", content);
                startActivity(intent);
                break;
            }
            case "tag": {
                Intent intent = new Intent(this, TagDetailActivity.class);
                intent.putExtra("tag", content);
                startActivity(intent);
                break;
            }
            case "user": {
                Intent intent = new Intent(this, PersonActivity.class);
                intent.putExtra("user", content);
                startActivity(intent);
                break;
            }
            case "activity": {
                Intent intent = new Intent(this, ActivityDetailActivity.class);
                intent.putExtra("activity", content);
                startActivity(intent);
                break;
            }
            default:
                restartDecodeIfActive();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode) {
            case 16:
                // The camera opens only if the first result is granted and the surface check is
                // still active; in every other case the user gets a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissionRequested) {
                    initCamera();
                } else {
                    ToastUtils.show(R.string.permission_failed);
                }
                break;
        }
    }
}
