/*
 * Exercises the Message tab, its fan list and the private chat under Robolectric, while other
 * users act through direct HTTP calls to the backend. post sends a form-encoded request to
 * backend.url() plus a path and parses the JSON reply into a map with Gson. token and me log a
 * user in that way to get the token and numeric id those calls need. messageTab logs the app in as
 * a user and brings up the Message tab before a test reads it.
 */
package com.garvotro.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.ChatActivity;
import com.garvotro.app.activity.EventActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.model.persistent.NotifyMessageModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.service.UserService;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Message tab with its notification lists (job 40) and the private chat (job 41). */
public class MessageJobsTest extends JobTest {

    /** Job 40: alice's Message tab shows the stand-in's counts and bob's message; the row opens the chat. */
    @Test
    public void messageTabShowsCountsAndInboxRowOpensTheChat() throws Exception {
        // carol messages alice before alice opens the tab, so the inbox count is expected to be 2:
        // carol's message plus bob's.
        post("/message/send", "token", token("carol"), "receiver", "" + me("alice"), "message", "周末的沙龙你去吗？");
        MainActivity main = messageTab("alice");
        List<String> shown = texts(main);
        // The counts read from the service are checked as numbers alongside the texts shown on
        // screen.
        NotifyMessageModel counts = await(new UserService(app).getNotifyMessages());
        assertEquals(1, counts.getFollowed());
        assertEquals(4, counts.getRanked());
        assertEquals(2, counts.getInbox());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("回复", "1", "赞", "4", "粉丝",
                "bob", "你好，讲座的资料会分享吗？", "carol", "周末的沙龙你去吗？")));

        Intent chat = tapToStart(listRow(main, "bob"));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bob", ((UserModel) chat.getParcelableExtra("user")).getName());
    }

    /** Job 40: the fan list from the header follows a fan back, then "all read" clears the count. */
    @Test
    public void fanListFollowsBackAndMarksAllRead() throws Exception {
        MainActivity main = messageTab("alice");
        Intent fans = tapToStart(main.findViewById(R.id.layout_message_fan));
        assertEquals("followed", fans.getStringExtra("type"));
        EventActivity events = open(EventActivity.class, fans);
        View follow = listRow(events, "bob").findViewById(R.id.btn_follow);
        follow.performClick();
        idleUntil("bob followed back", () -> texts(events).contains("已关注"));

        // The ignore item marks the fans as read. The test polls the service until the followed
        // count reaches 0, then idles so the tab can hide its fan badge.
        shadowOf(events).clickMenuItem(R.id.ignore);
        idleUntil("fans read", () -> await(new UserService(app).getNotifyMessages()).getFollowed() == 0);
        idle(1);
        assertEquals(View.GONE, main.findViewById(R.id.tv_badge_fan).getVisibility());
    }

    /** Job 41: alice chats with bob: history, an empty send ignored, her message and bob's reply show live. */
    @Test
    public void chatShowsHistorySentAndIncomingMessages() throws Exception {
        ChatActivity chat = open(ChatActivity.class, tapToStart(listRow(messageTab("alice"), "bob")));
        // The title turns into the other user's name once the chat has authenticated, and only
        // then is the history awaited.
        idleUntil("authenticated", () -> "bob".contentEquals(chat.getTitle()));
        idleUntil("history", () -> texts(chat).contains("你好，讲座的资料会分享吗？"));

        // A send with an empty input adds nothing, as the final count of 3 confirms: one history
        // message, alice's message and bob's reply.
        chat.findViewById(R.id.btn_send).performClick();
        idle(1);
        EditText input = chat.findViewById(R.id.edit_content);
        input.setText("会的，讲完发到群里");
        chat.findViewById(R.id.btn_send).performClick();
        idleUntil("own message shown", () -> texts(chat).contains("会的，讲完发到群里"));
        idleUntil("input cleared", () -> input.getText().length() == 0);

        // bob's reply is posted with his own token and must appear without reopening the chat.
        post("/message/send", "token", token("bob"), "receiver", "" + me("alice"), "message", "太好了，谢谢");
        idleUntil("reply shown", () -> texts(chat).contains("太好了，谢谢"));
        assertEquals(3, ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** Job 41: muting bob refuses his messages; deleting the talk ends the chat and empties the inbox. */
    @Test
    public void chatMuteRefusesMessagesAndDeleteClearsTheTalk() throws Exception {
        MainActivity main = messageTab("alice");
        ChatActivity chat = open(ChatActivity.class, tapToStart(listRow(main, "bob")));
        fromSheet(chat, "屏蔽");
        // Gson parses JSON numbers as Double, hence the 1.0; a status of 1 is what the refused
        // send returns once bob is muted.
        Map<?, ?> refused = post("/message/send", "token", token("bob"), "receiver", "" + me("alice"), "message", "在吗");
        assertEquals(1.0, refused.get("status"));

        fromSheet(chat, "删除");
        // Deleting finishes the chat with RESULT_OK and the delete action in its result, and the
        // reopened tab must show no row for bob.
        idleUntil("chat closed", chat::isFinishing);
        assertEquals(ChatActivity.ACTION_DELETE, shadowOf(chat).getResultIntent().getStringExtra("action"));
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        assertNull(listRow(messageTab("alice"), "bob"));
    }

    private MainActivity messageTab(String name) {
        logIn(name);
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // the tab buttons share ButterKnife's debounce, which a tap left by an earlier test may still hold
        for (int i = 0; i < 3 && !main.getSupportFragmentManager().getFragments().get(3).isVisible(); i++) {
            main.findViewById(R.id.rb_message).performClick();
            idle(1);
        }
        idle(1);
        return main;
    }

    /** Picks an item of the chat's "more" sheet. */
    private static void fromSheet(ChatActivity chat, String item) {
        shadowOf(chat).clickMenuItem(R.id.more);
        idle(1);
        // The sheet is a DialogFragment tagged simple, and its item row is found in the dialog's
        // own window.
        DialogFragment sheet = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("simple");
        listRow(sheet.getDialog().getWindow().getDecorView(), item).performClick();
        idle(1);
    }

    private String token(String name) throws Exception {
        // Each call logs the user in again through the backend and reads the token from the
        // reply's data object.
        return (String) ((Map<?, ?>) post("/user/login", "username", name, "password", PASSWORD).get("data")).get("token");
    }

    private long me(String name) throws Exception {
        Map<?, ?> data = (Map<?, ?>) post("/user/login", "username", name, "password", PASSWORD).get("data");
        // Gson delivers the id as a Double, so it is read through Number and narrowed to long.
        return ((Number) ((Map<?, ?>) data.get("user")).get("id")).longValue();
    }

    /** Another user's call to the stand-in, as their own app would make it. */
    private Map<?, ?> post(String path, String... form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        // form holds names and values in turn. Each value is URL-encoded in UTF-8 and the pairs
        // are joined with &, so an odd count reads past the array's end.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request and waits for the reply; the reader is closed
        // after parsing.
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Map.class);
        }
    }
}
