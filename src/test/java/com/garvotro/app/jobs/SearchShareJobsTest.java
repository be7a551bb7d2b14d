/*
 * Drives the search, share and QR-code flows end to end under Robolectric, using JobTest's helpers
 * (logIn, open, idle, nextStarted, texts, listRow). The search tests put a query in the search box
 * and fire the IME search action through search(), then read the result pager, its tabs and the
 * history list. The share tests reach an article through openArticle(), which goes through search
 * and SchemeActivity. They then tap share-sheet entries by label with share() or
 * nextStartedAfter() and check the toast or the intent that follows. The QR tests build a scanner
 * with startScanner() and take a code either from the screen or from encode(). scan() pushes that
 * code through the camera's preview callback, and get() reads JSON from the test backend for
 * values the assertions compare against.
 */
package com.garvotro.app.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.ActivityDetailActivity;
import com.garvotro.app.activity.ArticleDetailActivity;
import com.garvotro.app.activity.BrowserActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.activity.QRCodeScanActivity;
import com.garvotro.app.activity.QRCodeShowActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.SearchActivity;
import com.garvotro.app.model.persistent.UserModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, share a page, scan and show QR codes. */
public class SearchShareJobsTest extends JobTest {

    // ---- job 6: search

    @Test
    public void searchFromTheReadBoxFillsEveryTypedTabAndFollowsATag() {
        logIn("carol");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets pending main-thread work finish before the search entry on the main screen is
        // tapped.
        idle(2);
        main.findViewById(R.id.layout_search_view).performClick();
        SearchActivity search = open(SearchActivity.class, nextStarted());
        // The query is only spaces, and the assertion expects the result pager to stay hidden.
        search("   ", search);
        assertEquals("a blank query is ignored", View.GONE, search.findViewById(R.id.pager).getVisibility());

        search("kotlin", search);
        assertEquals(View.VISIBLE, search.findViewById(R.id.pager).getVisibility());
        // Once a real query runs, the pager is shown and the history list (android.R.id.list) is
        // hidden, not just covered.
        assertEquals("the history stays under the results", View.GONE, search.findViewById(android.R.id.list).getVisibility());
        assertTrue(texts(search).containsAll(Arrays.asList("Kotlin 里 lateinit 和 by lazy 该怎么选？", "Kotlin")));
        TabLayout tabs = search.findViewById(R.id.layout_tab);
        // Tab index 3 is treated as the tag tab: the "Kotlin" row with its follow button is looked
        // up there.
        tabs.getTabAt(3).select();
        idle(1);
        View tagRow = listRow(search, "Kotlin");
        tagRow.findViewById(R.id.btn_follow).performClick();
        idle(1);
        // The same row view is checked again after the click, so the followed label has to change
        // in place rather than after a reload.
        assertTrue(texts(tagRow).contains("已关注"));

        // The test goes back to tab 0 before the second query, then returns to tab 3. This shows
        // the tag tab reloads for "android" and does not keep the kotlin results.
        tabs.getTabAt(0).select();
        idle(1);
        search("android", search);
        tabs.getTabAt(3).select();
        idle(1);
        List<String> tagTab = texts(search.findViewById(R.id.pager));
        // The tab's texts serve as the failure message, so a wrong result prints what the tab
        // actually shows.
        assertTrue(tagTab.toString(), tagTab.contains("Android") && !tagTab.contains("Kotlin"));
    }

    @Test
    public void historyIsSavedReplayedAndCleared() {
        logIn("carol");
        // Each open() builds a new SearchActivity, so the history below has to outlive the
        // instance that recorded it.
        SearchActivity first = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        search("android", first);
        search("kotlin", first);
        SearchActivity again = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        ListView history = again.findViewById(android.R.id.list);
        // Newest first: "kotlin" was searched after "android", so it is listed above it, below the
        // title and clear entries.
        assertEquals(Arrays.asList("搜索历史", "清除", "kotlin", "android"), texts(history));
        // The test expects item position 2 to replay "android", the older of the two queries,
        // filling the box and running the search.
        history.performItemClick(null, 2, 0);
        idle(2);
        assertEquals("android", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        assertTrue(texts(again).contains("Android 冷启动优化实践"));
        // A replayed entry hides the history list the same way a typed query does.
        assertEquals(View.GONE, history.getVisibility());

        SearchActivity third = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        // A third instance is used so that clearing starts from the persisted history. Only the
        // list's visibility is asserted afterwards.
        third.findViewById(R.id.tv_clear).performClick();
        assertEquals(View.GONE, third.findViewById(android.R.id.list).getVisibility());
    }

    // ---- job 46: share

    @Test
    public void anArticleIsSharedToTheClipboardTheBrowserAndOtherApps() {
        // Builds a resolver entry for a made-up mail app that answers ACTION_SEND with text/plain.
        // The test later taps an entry labelled "Mail" and expects this component, so the share
        // sheet's app list must come from this package-manager query.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Compose";
        mail.nonLocalizedLabel = "Mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        ArticleDetailActivity article = openArticle();
        // The copy entry puts the article link on the clipboard, and the link must match the
        // site's /a/<number> pattern.
        share(article, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String url = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(url, url.matches("https://codeforum\\.example/a/\\d+"));

        // nextStartedAfter taps the entry and returns the intent that tap started, or null if it
        // started nothing.
        Intent browser = nextStartedAfter(article, "在浏览器中打开");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        Intent other = nextStartedAfter(article, "Mail");
        assertEquals("org.example.mail.Compose", other.getComponent().getClassName());
        // The text sent to other apps is the title, one space, then the link.
        assertEquals("Android 冷启动优化实践 " + url, other.getStringExtra(Intent.EXTRA_TEXT));
        // This target builds an ACTION_SEND intent whose text ends with the link.
        Intent tweet = nextStartedAfter(article, "Twitter");
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
        Intent evernote = nextStartedAfter(article, "印象笔记");
        // This target starts a component from a client-library package rather than a plain send
        // intent.
        assertTrue(evernote.getComponent().getClassName(), evernote.getComponent().getClassName().startsWith("com.evernote.client.android"));

        // share() returns the latest toast. These two targets show a not-installed toast in this
        // environment and start nothing.
        assertEquals("未安装微信", share(article, "微信好友"));
        assertEquals("未安装微博", share(article, "微博"));
    }

    @Test
    public void pocketSignsInThroughItsPageThenSavesThePage() throws Exception {
        ArticleDetailActivity article = openArticle();
        // No token is stored yet, so tapping this target first starts a sign-in screen.
        Intent login = nextStartedAfter(article, "Pocket");
        // The sign-in intent is handed to a real BrowserActivity, so its WebView records the
        // sign-in page's URL.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, login).setup().get();
        android.webkit.WebView page = firstOfType(browser.getWindow().getDecorView(), android.webkit.WebView.class);
        // Robolectric's WebView does not fetch pages, so the test requests the last loaded URL
        // itself.
        HttpURLConnection approve = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // Redirects are turned off so the 302 and its Location header can be read rather than
        // followed.
        approve.setInstanceFollowRedirects(false);
        assertEquals(302, approve.getResponseCode());
        // Passing Location to the page's WebViewClient acts as if the page navigated there. The
        // browser is expected to finish with a result.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, approve.getHeaderField("Location"));
        assertTrue(browser.isFinishing());
        // Delivers the browser's result code and intent back to the article, as onActivityResult
        // would.
        shadowOf(article).receiveResult(login, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        idleUntil("the page is saved", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The token is kept under KEY_POCKET_TOKEN in default preferences, and later taps depend
        // on it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getString("KEY_POCKET_TOKEN", "").isEmpty());

        // Clears the toast record so the second check cannot pass on the first success toast.
        ShadowToast.reset();
        // With the token stored, tapping the target starts no screen, so nextStartedAfter returns
        // null and the page is saved directly.
        assertNull("signed in, no page again", nextStartedAfter(article, "Pocket"));
        idleUntil("saved again", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- job 4: QR codes

    /** Each seed user's code scans back to that user's page (alice's once drew a false corner that the scanner took). */
    @Test
    public void myCodeIsLargeEnoughToScanAndTheScannerOpensMyPage() throws Exception {
        // Each of the three users is checked in turn: the on-screen code must scan back to that
        // user's page.
        for (String name : new String[]{"alice", "bob", "carol"}) {
            logIn(name);
            QRCodeShowActivity show = Robolectric.buildActivity(QRCodeShowActivity.class).setup().visible().get();
            idle(1);
            Bitmap code = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
            // The shown bitmap must be at least 150 px wide.
            assertTrue("code of " + code.getWidth() + " px", code.getWidth() >= 150);

            QRCodeScanActivity scan = startScanner();
            // The scanner decodes the shown bitmap itself, so this checks that the drawn code can
            // be read, not only the encoded text.
            Intent link = scan(scan, code);
            assertEquals("https://codeforum.example/u/" + name, link.getDataString());
            // The scanned link goes through SchemeActivity, which is expected to start
            // PersonActivity with a UserModel extra named "user".
            Robolectric.buildActivity(SchemeActivity.class, link).setup();
            Intent person = nextStarted();
            assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
            assertEquals(name, ((UserModel) person.getParcelableExtra("user")).getSlug());
        }
    }

    @Test
    public void aSiteCodeOpensItsScreenUnlessItHasExpired() throws Exception {
        logIn("carol");
        QRCodeScanActivity scan = startScanner();
        // This sf: code was not issued by the backend. The expired toast stops scan()'s wait loop,
        // so scan() returns null.
        assertNull(scan(scan, encode("sf:0123456789abcdef")));
        assertEquals("二维码已过期", ShadowToast.getTextOfLatestToast());

        // Takes the first upcoming event from the backend's /activity/coming list.
        JsonObject event = get("/activity/coming").getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
        // Asks the backend to issue a code for that event's id. Scanning "sf:" plus that code must
        // then open ActivityDetailActivity.
        String issued = get("/util/qrcode/" + event.get("id").getAsLong()).getAsJsonObject("data").get("code").getAsString();
        Intent opened = scan(scan, encode("sf:" + issued));
        assertEquals(ActivityDetailActivity.class.getName(), opened.getComponent().getClassName());
        ActivityDetailActivity detail = open(ActivityDetailActivity.class, opened);
        assertTrue(texts(detail).contains(event.get("name").getAsString()));
    }

    @Test
    public void aWifiCodeAddsTheNetworkAndCloses() throws Exception {
        QRCodeScanActivity scan = startScanner();
        // A Wi-Fi code in the WIFI:S:<ssid>;T:<type>;P:<password>;; form.
        scan(scan, encode("WIFI:S:Lab;T:WPA;P:pw12345;;"));
        List<WifiConfiguration> networks = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks();
        // The newest configured network is the last in the list. Its SSID is stored wrapped in
        // double quotes, as WifiConfiguration uses for plain SSIDs.
        assertEquals("\"Lab\"", networks.get(networks.size() - 1).SSID);
        assertEquals("已连接 Lab", ShadowToast.getTextOfLatestToast());
        // After adding the network, the scanner finishes itself.
        assertTrue(scan.isFinishing());

        // A new scanner is needed because the first one is finishing.
        scan(startScanner(), encode("WIFI:S:Guest;T:nopass;P:;;")); // an open network's empty password
        networks = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks();
        assertEquals("\"Guest\"", networks.get(networks.size() - 1).SSID);
        assertEquals("已连接 Guest", ShadowToast.getTextOfLatestToast());
    }

    /** The scanner as the device gives it: a back camera, permission granted, its preview surface made. */
    private QRCodeScanActivity startScanner() {
        // Registers a back-facing camera under id 0 so the activity finds a camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Permission is granted before setup so the activity starts without asking for it.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        // Robolectric does not create surfaces, so each callback registered on the preview's fake
        // holder gets surfaceCreated by hand. Whatever the scanner does on surface creation runs
        // here.
        SurfaceView surface = firstOfType(scan.getWindow().getDecorView(), SurfaceView.class);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return scan;
    }

    /** Holds the image before the camera: one preview frame (NV21) of it; the screen the scanner then starts. */
    private Intent scan(QRCodeScanActivity scan, Bitmap image) throws Exception {
        // Reads the scanner's private "camera" field by reflection. Renaming that field breaks
        // every QR test.
        Field field = QRCodeScanActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is a full-size Y plane followed by an interleaved chroma plane a quarter
        // of that size. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame carries no colour. The Y bytes are all overwritten
        // below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // The image is placed at the top-left corner, unscaled. A pixel is dark when the
                // low byte of its colour (blue) is under 128. Frame pixels past the image's edges
                // stay white.
                boolean dark = x < image.getWidth() && y < image.getHeight() && (image.getPixel(x, y) & 0xff) < 128;
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Resets the toast count so the loop below only reacts to toasts from this frame.
        ShadowToast.reset();
        shadowOf(camera).invokePreviewCallback(frame);
        // the frame is decoded on the decoder's thread, then an sf: code asks the stand-in
        Intent started = null;
        // Waits up to 50 steps of 0.2 s, about 10 s. It stops at the first started intent, any
        // toast, or the scanner finishing. Without a started intent, scan() returns null.
        for (int i = 0; i < 50 && started == null && ShadowToast.shownToastCount() == 0 && !scan.isFinishing(); i++) {
            idle(0.2);
            started = nextStarted();
        }
        return started;
    }

    /**
     * Encodes the text as a 240x240 QR matrix with a quiet zone of 2 modules.
     */
    private static Bitmap encode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.MARGIN, 2));
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Set modules become opaque black and the rest opaque white, which matches
                // scan()'s dark-pixel test.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return bitmap;
    }

    private JsonObject get(String path) throws Exception {
        // Reads the whole response: the \A delimiter makes next() return the full stream as one
        // token. An empty body makes next() throw.
        try (InputStream in = new URL(backend.url() + path).openStream()) {
            return new JsonParser().parse(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /**
     * Signs carol in, finds the article by searching, and taps its row. The row's link goes
     * through SchemeActivity, which starts ArticleDetailActivity.
     */
    private ArticleDetailActivity openArticle() {
        logIn("carol");
        SearchActivity search = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        search("冷启动", search);
        listRow(search, "Android 冷启动优化实践").performClick();
        Robolectric.buildActivity(SchemeActivity.class, nextStarted()).setup();
        return open(ArticleDetailActivity.class, nextStarted());
    }

    /** Opens the page's share sheet and taps a target; the toast it then shows. */
    private static String share(Activity page, String target) {
        ShadowToast.reset();
        // Opens the share sheet from the page's menu item, then waits for the dialog.
        shadowOf(page).clickMenuItem(R.id.menu_share);
        idle(0.5);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((View) withText(sheet.getWindow().getDecorView(), target).getParent()).performClick();
        idle(1);
        // Null if no toast was shown since the reset above.
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent nextStartedAfter(Activity page, String target) {
        // Any toast is discarded here; only the next started intent matters to callers.
        share(page, target);
        return nextStarted();
    }

    private static void search(String query, SearchActivity search) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(query);
        // onEditorAction is called directly on SearchActivity with IME_ACTION_SEARCH, the same
        // path as the keyboard's search key.
        search.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null);
        idle(2);
    }
}
