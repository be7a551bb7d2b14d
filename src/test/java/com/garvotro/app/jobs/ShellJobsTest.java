/*
 * Tests start-up, the main shell, site links and the debug environment switch, each beginning from
 * a fresh activity. State passes through default shared preferences: banner URLs, version numbers,
 * guide version and API level are written there and read back. standIn() posts forms to the test
 * backend as a separate client, so the app has to find the changes by itself. badge() reads a
 * tab's badge number, and tabMenu() shows a tab and returns its toolbar menu.
 */
package com.garvotro.app.jobs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Menu;
import android.view.ViewGroup;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.BrowserActivity;
import com.garvotro.app.activity.DebugActivity;
import com.garvotro.app.activity.GuidePageActivity;
import com.garvotro.app.activity.LaunchActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.SearchActivity;
import com.garvotro.app.activity.SettingsActivity;
import com.garvotro.app.activity.SplashActivity;
import com.garvotro.app.di.AppComponent;
import com.garvotro.app.fragment.AddFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, the main shell, site links and the debug switch, each from the app's start. */
public class ShellJobsTest extends JobTest {

    /**
     * The default shared preferences, where the app keeps the keys these tests read and write.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void job1StartStoresTheBannerThenTheLauncherCountsDownOverIt() {
        // Opening the main screen on a fresh install starts SplashActivity first.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The main screen stores the banner image URL and the version it receives.
        idleUntil("banner stored", () -> !prefs().getString("SCREEN_IMAGE_URL", "").isEmpty());
        idleUntil("version stored", () -> prefs().getInt("NEW_VERSION", 0) == 2018011001);
        // No prompt is shown, so the stored version is not treated as newer.
        assertNull("no newer version, no prompt", main.getSupportFragmentManager().findFragmentByTag("upgrade"));

        // Opened with no intent, as the launcher would. With a banner stored, the slogan view is
        // hidden.
        LaunchActivity launch = open(LaunchActivity.class, null);
        assertEquals(View.GONE, launch.findViewById(R.id.iv_slogan).getVisibility());
        // Nothing starts at once; after 2 more seconds the countdown starts MainActivity.
        assertNull("still counting down", nextStarted());
        idle(2);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        launch = open(LaunchActivity.class, null);
        // Tapping the banner opens its SCREEN_URL through SchemeActivity.
        launch.findViewById(R.id.iv_thumb).performClick();
        idle(0.2);
        Intent banner = nextStarted();
        assertEquals(SchemeActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(prefs().getString("SCREEN_URL", null), banner.getDataString());
    }

    @Test
    public void newerVersionPromptsOnceMoreUnlessToldNotTo() throws Exception {
        // Publishes a version and description to the backend, which the main screen then reads as
        // newer.
        standIn(null, "/config/version", "version", "2018020100", "description", "修复了若干问题");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        idleUntil("prompt", () -> main.getSupportFragmentManager().findFragmentByTag("upgrade") != null);
        View prompt = main.getSupportFragmentManager().findFragmentByTag("upgrade").getView();
        assertTrue(texts(prompt).contains("修复了若干问题"));
        // The update button starts a view intent for the app's store page.
        prompt.findViewById(R.id.btn_now).performClick();
        idle(0.2);
        assertEquals("http://sj.qq.com/myapp/detail.htm?apkName=com.garvotro.app", nextStarted().getDataString());

        prompt.findViewById(R.id.btn_later).performClick(); // "don't remind" not ticked: asked again
        idle(0.2);
        // ALERT_VERSION stays 0 when the box is not ticked, which is what lets the next start
        // prompt again.
        assertEquals(0, prefs().getInt("ALERT_VERSION", 0));
        MainActivity again = open(MainActivity.class, new Intent(app, MainActivity.class));
        idleUntil("prompt again", () -> again.getSupportFragmentManager().findFragmentByTag("upgrade") != null);
        prompt = again.getSupportFragmentManager().findFragmentByTag("upgrade").getView();
        // Ticking the box before dismissing stores the prompted version in ALERT_VERSION, and the
        // third start then shows no prompt.
        prompt.findViewById(R.id.check_no_alert).performClick();
        prompt.findViewById(R.id.btn_later).performClick();
        idle(0.2);
        assertEquals(2018020100, prefs().getInt("ALERT_VERSION", 0));
        MainActivity third = open(MainActivity.class, new Intent(app, MainActivity.class));
        idle(1);
        assertNull(third.getSupportFragmentManager().findFragmentByTag("upgrade"));
    }

    @Test
    public void firstStartShowsTheGuideThenTheIntro() {
        // With no guide version stored, the launch screen treats this as a first start.
        prefs().edit().remove("KEY_GUIDE_VERSION").commit();
        open(LaunchActivity.class, null);
        GuidePageActivity guide = open(GuidePageActivity.class, nextStarted());
        // Opening the guide stores its version.
        assertEquals(2017011001, prefs().getInt("KEY_GUIDE_VERSION", 0));
        guide.findViewById(R.id.btn_start).performClick();
        open(MainActivity.class, nextStarted());
        // The intro runs on the first main screen after the guide.
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        open(MainActivity.class, new Intent(app, MainActivity.class));
        // Drains every later started intent, and none of them may be SplashActivity.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertNotEquals("the intro shows once", SplashActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void job2TabsAndBadgesFollowTheStandIn() throws Exception {
        logIn("alice");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // -1 means a dot: the message tab shows a dot, and the read tab shows nothing.
        idleUntil("message badge", () -> badge(main, R.id.rb_message) == -1);
        assertEquals(0, badge(main, R.id.rb_read));

        // alice follows bob, who then asks a question: the next check (every 300 s) finds it
        JsonObject bob = standIn(null, "/user/login", "username", "bob", "password", PASSWORD);
        // Follows bob with alice's token, as held by the app's repository.
        standIn(app.getAppComponent().provideRepository().getToken(),
                "/user/" + bob.getAsJsonObject("user").get("id").getAsLong() + "/follow");
        standIn(bob.get("token").getAsString(), "/questions/add", "title", "RecyclerView 怎么做分组？");
        // Advances the main looper 300 s so the periodic check runs once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        idleUntil("read badge", () -> badge(main, R.id.rb_read) == -1);
        main.findViewById(R.id.rb_message).performClick();
        idle(0.2);
        // Switching tabs must not clear the read badge.
        assertEquals("the badges stay while tabs switch", -1, badge(main, R.id.rb_read));
        main.findViewById(R.id.rb_read).performClick();
        idle(0.2);
        main.findViewById(R.id.rb_read).performClick(); // Read again: badge cleared, feed refreshed
        idle(0.5);
        assertEquals(0, badge(main, R.id.rb_read));

        // a rotation rebuilds the screen over the tabs that were restored: still one of each
        MainActivity rotated = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                .setup().recreate().get();
        // After recreate(), the manager must hold five fragments, one per tab, not duplicates from
        // the restored state.
        assertEquals(5, rotated.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void job3SiteLinksOpenTheirScreensAndOtherPagesTheBrowser() {
        // Each pair is a site path and the expected activity. The "/q/abc" path (not numeric) and
        // "/hottest" fall back to the browser.
        String[][] routes = {{"/a/1", "ArticleDetailActivity"}, {"/u/bob", "PersonActivity"},
                {"/l/1?r=2", "LiveDetailActivity"}, {"/l/1/d/2", "DiscussionDetailActivity"},
                {"/p/1", "NewsDetailActivity"}, {"/q/1", "QuestionDetailActivity"}, {"/n/1", "NoteDetailActivity"},
                {"/blog/bob", "BlogDetailActivity"}, {"/e/1", "ActivityDetailActivity"},
                {"/bookmark/1", "BookmarkDetailActivity"}, {"/t/java", "TagDetailActivity"},
                {"/q/abc", "BrowserActivity"}, {"/hottest", "BrowserActivity"}};
        for (String[] route : routes) {
            // The "inner" extra is set on every link, and each link must start exactly one screen.
            open(SchemeActivity.class, new Intent(app, SchemeActivity.class)
                    .setData(Uri.parse("https://codeforum.example" + route[0])).putExtra("inner", true));
            Intent next = nextStarted();
            // getShortClassName gives ".activity.PersonActivity" for an app activity, and removing
            // ".activity." leaves "PersonActivity" to compare.
            assertEquals(route[0], route[1], next.getComponent().getShortClassName().replace(".activity.", ""));
        }
        logIn("alice");
        // A site page opened in app is loaded with an X-Token header equal to the signed-in token.
        BrowserActivity page = open(BrowserActivity.class, new Intent(app, BrowserActivity.class)
                .putExtra(BrowserActivity.KEY_URL, "https://codeforum.example/hottest?openInApp=1"));
        assertEquals(app.getAppComponent().provideRepository().getToken(),
                shadowOf(innerWebView(page)).getLastAdditionalHttpHeaders().get("X-Token"));
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.more, 0);
        idle(0.5);
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("share") != null);

        page = open(BrowserActivity.class, new Intent(app, BrowserActivity.class)
                .putExtra(BrowserActivity.KEY_URL, "example.org/page"));
        assertEquals("http://example.org/page", shadowOf(innerWebView(page)).getLastLoadedUrl());
        assertNull(shadowOf(innerWebView(page)).getLastAdditionalHttpHeaders());
    }

    @Test
    public void job5MainMenuDebugPicksAnEnvironmentAndRebuildsTheGraph() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // Discards the SplashActivity start so the next started intent is the debug screen.
        nextStarted();
        moreTabMenu(main).performIdentifierAction(R.id.debug, 0);
        DebugActivity debug = open(DebugActivity.class, nextStarted());
        assertTrue(texts(debug).contains("线上环境"));
        AppComponent before = app.getAppComponent();

        debug.findViewById(R.id.layout_env).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the item at position 2 stores API_LEVEL 2, relabels the screen, and builds a new
        // AppComponent.
        picker.getListView().performItemClick(null, 2, 2);
        idle(0.5);
        assertEquals(2, prefs().getInt("API_LEVEL", 0));
        assertTrue(texts(debug).contains("测试环境"));
        assertNotSame(before, app.getAppComponent());
        logIn("alice"); // the API_URL setting still points the rebuilt graph at this machine
    }

    @Test
    public void apiLevelExtraRebuildsTheGraphOnTheStandInAndACancelledPickStoresNothing() {
        AppComponent before = app.getAppComponent();
        // An API_LEVEL extra on the main intent rebuilds the graph at once and shows a toast.
        open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("API_LEVEL", 1));
        assertEquals("你已进入埃德拉姆星球", ShadowToast.getTextOfLatestToast());
        assertNotSame(before, app.getAppComponent());
        // The rebuilt graph still talks to the test backend, since the banner URL it stores starts
        // with the backend's URL.
        idleUntil("banner from the stand-in", () -> prefs().getString("SCREEN_IMAGE_URL", "").startsWith(backend.url()));

        DebugActivity debug = open(DebugActivity.class, new Intent(app, DebugActivity.class));
        debug.findViewById(R.id.layout_env).performClick();
        // Cancelling the picker stores nothing. API_LEVEL is still absent (so the default -1),
        // which also shows the extra above was not persisted.
        ShadowDialog.getLatestDialog().cancel();
        idle(0.2);
        assertEquals(-1, prefs().getInt("API_LEVEL", -1));
        assertTrue(texts(debug).contains("线上环境"));
    }

    /** Search and add come from the Read, Discover and Live tabs' menus; screens that show menu_main get no dead icons. */
    @Test
    public void tabMenusSearchAndAddAndOtherScreensShowNeither() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // Discards the SplashActivity start.
        nextStarted();
        // Both the Discover and Live tab menus must start SearchActivity.
        for (int tab : new int[]{R.id.rb_discover, R.id.rb_live}) {
            tabMenu(main, tab).performIdentifierAction(R.id.search, 0);
            assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // Add on the Read tab places AddFragment in the main layout rather than starting a screen.
        tabMenu(main, R.id.rb_read).performIdentifierAction(R.id.add, 0);
        idle(0.5);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_view) instanceof AddFragment);

        // The settings screen's toolbar must not offer search or add, but it does offer debug.
        Menu settings = firstOfType(open(SettingsActivity.class, new Intent()).getWindow().getDecorView(), Toolbar.class).getMenu();
        assertNull(settings.findItem(R.id.search));
        assertNull(settings.findItem(R.id.add));
        assertTrue(settings.findItem(R.id.debug) != null);
    }

    /** Posts to the stand-in as another client would (a token, or null) and returns its data. */
    private JsonObject standIn(String token, String path, String... form) throws Exception {
        // Builds a form body: "token=<t>" if a token is given, then "&key=value" for each pair,
        // with values URL-encoded and keys as given. With a null token the body starts with "&",
        // for example "&username=bob&password=...".
        StringBuilder body = new StringBuilder(token == null ? "" : "token=" + token);
        // form must alternate keys and values; an odd count throws at form[i + 1].
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST.
        http.setDoOutput(true);
        http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (Reader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            // Returns only the response's "data" member, which is null if the response has none.
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** The number the badge over this tab shows (-1: a dot). */
    private static int badge(MainActivity main, int tab) {
        // The badge view is a sibling of the tab button inside the same parent.
        ViewGroup frame = (ViewGroup) main.findViewById(tab).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof QBadgeView) {
                try {
                    // Reads QBadgeView's private badgeNumber by reflection. A renamed field fails
                    // as an AssertionError.
                    Field number = QBadgeView.class.getDeclaredField("badgeNumber");
                    number.setAccessible(true);
                    return number.getInt(frame.getChildAt(i));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Thrown when no badge view has been added next to the tab.
        throw new AssertionError("no badge");
    }

    private static android.webkit.WebView innerWebView(BrowserActivity page) {
        // The WebView is taken as the first child of the webview_content container.
        return (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.webview_content)).getChildAt(0);
    }

    /** The main menu as the More tab's toolbar, the action bar, shows it. */
    private static Menu moreTabMenu(MainActivity main) {
        // The More tab's toolbar menu, where the debug item is offered.
        return tabMenu(main, R.id.rb_more);
    }

    /** The menu of the tab's own toolbar, the activity's action bar while the tab shows. */
    private static Menu tabMenu(MainActivity main, int tab) {
        // Shows the tab, then returns the toolbar menu of the first visible fragment that has one.
        main.findViewById(tab).performClick();
        idle(0.5);
        for (android.support.v4.app.Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (shown.isVisible() && shown.getView().findViewById(R.id.toolbar) != null) {
                return ((Toolbar) shown.getView().findViewById(R.id.toolbar)).getMenu();
            }
        }
        throw new AssertionError("no tab shows");
    }
}
