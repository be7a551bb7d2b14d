/*
 * Exercises the app's entry points that are not screens: the push receiver, the React Native
 * MiPush module, the account-change and status broadcasts, search history, the shared HTTP client
 * and its DNS resolver, and a comment the backend refuses. Some tests register the test instance
 * on the default EventBus inside try/finally. While registered, the three subscriber methods
 * record every matching event in events, which the asserts then search by type. The broadcast
 * helper searches the broadcasts Robolectric has recorded for the application, and unread sums the
 * notification counts the user service reports.
 */
package com.garvotro.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.garvotro.app.JobTest;
import com.garvotro.app.MiPush.MiPushModule;
import com.garvotro.app.MiPush.MiPushPackage;
import com.garvotro.app.R;
import com.garvotro.app.activity.AddCommentActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.SearchActivity;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.event.AccountStatusChangeEvent;
import com.garvotro.app.model.event.TagFollowingEvent;
import com.garvotro.app.model.event.UserAccountChangeEvent;
import com.garvotro.app.model.persistent.EventModel;
import com.garvotro.app.model.persistent.NotifyMessageModel;
import com.garvotro.app.network.HttpDnsResolver;
import com.garvotro.app.receiver.PushReceiver;
import com.garvotro.app.service.UserService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The entry points that are no screen: push, the React Native module, receivers, polling, caches, HTTP. */
public class EntryPointsTest extends JobTest {
    /**
     * The list only fills while the test is registered on the bus. Each registration is undone in
     * a finally block so that the instance does not stay subscribed after a test.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(UserAccountChangeEvent event) {
        // Each of these subscribers stores its event unchanged, so asserts can check which event
        // types were posted.
        events.add(event);
    }

    @Subscribe
    public void on(TagFollowingEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(AccountStatusChangeEvent event) {
        events.add(event);
    }

    private int unread() {
        NotifyMessageModel counts = await(new UserService(app).getNotifyMessages());
        // The sum covers four categories. Reporting one viewed event should lower it by exactly
        // one.
        return counts.getGeneral() + counts.getRanked() + counts.getComment() + counts.getFollowed();
    }

    private boolean broadcast(String action) {
        // Every broadcast the application has sent is checked, not only the latest one.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void n1PushClickOpensItsLinkAndReportsTheViewArrivalRefreshesTheCounts() {
        logIn("alice");
        int unread = unread();
        // The first "followed" event supplies a real id for the push payload.
        EventModel event = await(new UserService(app).getEvents(true, "followed")).getRows().get(0);
        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"id\":" + event.getId() + ",\"url\":\"https://codeforum.example/q/1\"}");
        PushReceiver receiver = new PushReceiver();
        // A click on a push with a url starts SchemeActivity with that url as its data.
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not from an activity.
        receiver.onNotificationMessageClicked(app, message);
        Intent link = nextStarted();
        assertEquals(SchemeActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://codeforum.example/q/1", link.getDataString());
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The count must drop by exactly one from the value read before the click.
        idleUntil("view reported", () -> unread() == unread - 1);

        message.setContent("{\"id\":" + event.getId() + "}"); // no link: nothing opens
        receiver.onNotificationMessageClicked(app, message);
        assertNull(nextStarted());

        message.setContent("{\"id\":999999,\"url\":\"/a/1\"}"); // no such event: the view fails quietly
        receiver.onNotificationMessageClicked(app, message);
        assertEquals("/a/1", nextStarted().getDataString());

        // On arrival the user-stat broadcast is sent straight away, and the message broadcast only
        // follows once the counts are refreshed, so the test waits for it.
        receiver.onNotificationMessageArrived(app, message);
        assertTrue(broadcast("com.garvotro.app.ACTION_USER_STAT_CHANGED"));
        idleUntil("counts refreshed", () -> broadcast("com.garvotro.app.ACTION_MESSAGE_CHANGED"));
    }

    /**
     * The example of README: the React Native host's part for the MiPush module and no more. It builds
     * the package with a ReactApplicationContext and calls the module's methods as JS would, each
     * promise a PromiseImpl as the bridge makes it.
     */
    @Test
    public void n2ReactNativeHostCallsTheMiPushModule() {
        ReactApplicationContext context = new ReactApplicationContext(app);
        // The module is the first of those the package creates, and the name it reports must
        // match.
        MiPushModule module = (MiPushModule) new MiPushPackage().createNativeModules(context).get(0);
        assertEquals("MiPushModule", module.getName());
        List<Object> results = new ArrayList<>();

        module.getInitialMessage(promise(results)); // not opened from a push
        assertEquals("rejected: no message", results.remove(0));

        module.getRegId(promise(results)); // not registered yet
        // With no registration, getRegId resolves with null instead of rejecting.
        assertNull(results.remove(0));
        module.registerPush("app-id", "app-key");
        module.getRegId(promise(results));
        // After registerPush, the id the module returns must match what MiPushClient reports.
        assertEquals(MiPushClient.getRegId(app), results.remove(0));
        // Alias "a1" is set and then unset, so only "alice" remains. One topic is subscribed. The
        // two calls each resolve with a one-element list, in call order.
        module.setAlias("alice", null);
        module.setAlias("a1", null);
        module.unsetAlias("a1", null);
        module.subscribe("android", null);
        module.getAllAlias(promise(results));
        module.getAllTopic(promise(results));
        assertEquals(Arrays.asList(Collections.singletonList("alice"), Collections.singletonList("android")), results);
        results.clear();

        // the host resumes the activity that a push notification opened
        Activity opened = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("message", "{\"id\":1}")).setup().get();
        // onHostResume hands the module an activity whose intent has a "message" extra, and
        // getInitialMessage then resolves with that string.
        context.onHostResume(opened);
        module.getInitialMessage(promise(results));
        assertEquals("{\"id\":1}", results.remove(0));
        module.unregisterPush();
        // After unregistering, MiPushClient reports no id.
        assertNull(MiPushClient.getRegId(app));
    }

    /** The bridge's promise; its rejection, which the bridge hands to JS as a native map, is kept here as text. */
    private static PromiseImpl promise(List<Object> results) {
        // The resolve callback records its first argument. The reject callback is null, because
        // the overridden reject records rejections itself.
        return new PromiseImpl(args -> results.add(args[0]), null) {
            @Override
            public void reject(String code, String message, Throwable e, WritableMap userInfo) {
                // A throwable's message is preferred over the code's message. For example, a
                // rejection with message "no message" and no throwable records "rejected: no
                // message".
                results.add("rejected: " + (e != null ? e.getMessage() : message));
            }
        };
    }

    @Test
    public void n3AccountChangeStartsAndStopsPushAndTellsTheScreens() {
        EventBus.getDefault().register(this);
        try {
            logIn("alice");
            // The account-change broadcast is sent by hand after logIn, and the test idles briefly
            // so that the receivers run.
            app.sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
            idle(0.2);
            UserStore store = app.getAppComponent().provideRepository();
            assertTrue(MiPushClient.getRegId(app) != null);
            // The only alias must be the current user's id as a string.
            assertEquals(Collections.singletonList(String.valueOf(store.getCurrentUser().getId())),
                    MiPushClient.getAllAlias(app));
            assertTrue(events.toString(), events.stream().anyMatch(e -> e instanceof UserAccountChangeEvent));
            assertTrue(events.stream().anyMatch(e -> e instanceof TagFollowingEvent));

            // After logout, the same broadcast must clear the push registration.
            store.logout();
            app.sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
            idle(0.2);
            assertNull(MiPushClient.getRegId(app));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void n10PollingWithASessionTheBackendForgotLogsOut() {
        logIn("alice");
        UserStore store = app.getAppComponent().provideRepository();
        // The saved token replaces the real one, so the next status poll carries a session the
        // backend does not know.
        store.saveToken("forgotten");
        app.sendBroadcast(new Intent("com.garvotro.app.ACTION_USER_STAT_CHANGED"));
        idleUntil("logged out", () -> !store.isLoggedIn());
        idleUntil("account change told", () -> broadcast("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
        // The session ends in an account change and no message-changed broadcast.
        assertFalse(broadcast("com.garvotro.app.ACTION_MESSAGE_CHANGED"));
    }

    @Test
    public void n11SearchHistoryIsKeptForTheNextSearch() {
        SearchActivity search = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        EditText query = search.findViewById(R.id.et_search);
        query.setText("   ");
        // A blank query is submitted first, so the later check also covers that only the real
        // query is kept.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // blank: nothing kept
        query.setText("RxJava");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(0.5);

        // A new search screen must list the earlier query, and the clear button removes it from
        // the screen.
        search = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        List<String> shown = texts(search);
        assertTrue(shown.toString(), shown.contains("RxJava"));
        search.findViewById(R.id.tv_clear).performClick();
        assertFalse(texts(search).contains("RxJava"));
    }

    @Test
    public void n13CallsReadTheStatusHeadersAndGzipAndNamesResolveThroughTheStandIn() throws Exception {
        EventBus.getDefault().register(this);
        try {
            logIn("alice");
            await(new UserService(app).getNotifyMessages());
            // Fetching notification counts must post an account-status event.
            assertTrue(events.stream().anyMatch(e -> e instanceof AccountStatusChangeEvent));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // A raw call through the app's shared client to the backend's screen path is used to check
        // the response headers and body.
        Response answer = app.getAppComponent().provideHttpClient()
                .newCall(new Request.Builder().url(backend.url() + "/screen").build()).execute();
        assertEquals("gzip", answer.header("Content-Encoding"));
        // The body must start with the status field set to 0.
        assertTrue(answer.body().string().startsWith("{\"status\":0"));
        // The default resolver must map the backend host name to the loopback address.
        assertEquals("/d", "127.0.0.1", new HttpDnsResolver().lookup("codeforum.example").get(0).getHostAddress());
        HttpDnsResolver.server = "127.0.0.1:1"; // no HTTPDNS server there: the system resolver answers
        assertEquals(InetAddress.getByName("localhost"), new HttpDnsResolver().lookup("localhost").get(0));
    }

    @Test
    public void n15ACommentTheBackendRefusesShowsItsMessageThroughTheCapture() {
        logIn("alice");
        // The article id belongs to no seed article, so the backend refuses the comment.
        AddCommentActivity screen = open(AddCommentActivity.class, new Intent(app, AddCommentActivity.class)
                .putExtra("KEY_TYPE", "article").putExtra("KEY_ID", 999999L)); // no such article
        ((EditText) screen.findViewById(R.id.edit_content)).setText("写得清楚，谢谢");
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.next, 0);
        idleUntil("message shown", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must show the backend's message for the missing id, and the editor must stay
        // open instead of finishing.
        assertEquals("999999 不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
