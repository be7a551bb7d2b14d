package com.garvotro.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.di.AppComponent;
import com.garvotro.app.di.AppComponentImpl;
import com.garvotro.app.di.module.AppModule;
import com.garvotro.app.di.module.CustomUrlModule;
import com.garvotro.app.di.module.DevApiModule;
import com.garvotro.app.di.module.TestApiModule;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.network.HttpDnsResolver;
import com.garvotro.app.network.socket.ChatSocketClient;
import com.garvotro.app.network.socket.RoomSocketClient;
import com.garvotro.app.service.oauth.PocketLogin;
import com.evernote.client.android.EvernoteSession;
import com.xiaomi.mipush.sdk.MiPushClient;

import javax.inject.Inject;

import okhttp3.HttpUrl;

/*
 * The application: builds the object graph in prepareInjection and registers with push while
 * a user is logged in. Settings (default shared preferences):
 *   API_LEVEL       int, 0/1/2 = AppModule/DevApiModule/TestApiModule (the debug screen writes it)
 *   API_URL         string, when set the backend at that URL (CustomUrlModule), whatever the level
 *   HTTPDNS_SERVER  string "host[:port]" of the HTTPDNS server
 *   CHAT_SOCKET_URL, ROOM_SOCKET_URL  strings, the chat and live-room socket.io servers
 *   POCKET_URL      string, the Pocket host (PocketLogin)
 * The last four default to the fixed addresses in network/, or, when API_URL is set, to its
 * host, so that the whole app talks to the one server API_URL names.
 */
public class App extends Application {
    public static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";
    public static final String EVERNOTE_CONSUMER_KEY = "YOUR_EVERNOTE_CONSUMER_KEY";
    public static final String EVERNOTE_CONSUMER_SECRET = "YOUR_EVERNOTE_CONSUMER_SECRET";

    @Inject
    AppComponent appComponent;

    @Inject
    UserStore userStore;

    @Override
    public void onCreate() {
        super.onCreate();
        prepareInjection(-1);
        // the share sheet and EvernoteShare use EvernoteSession.getInstance()
        new EvernoteSession.Builder(this).build(EVERNOTE_CONSUMER_KEY, EVERNOTE_CONSUMER_SECRET).asSingleton();
        if (userStore.isLoggedIn()) {
            startPushService();
        }
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Builds the component against the API module of the given level; -1 reads the level from
     * the API_LEVEL setting. An API_URL setting selects that URL instead.
     */
    public void prepareInjection(int level) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (level == -1) {
            level = prefs.getInt("API_LEVEL", 0);
        }
        String apiUrl = prefs.getString("API_URL", null);
        AppModule module;
        if (!TextUtils.isEmpty(apiUrl)) {
            module = new CustomUrlModule(this, apiUrl);
        } else if (level == 1) {
            module = new DevApiModule(this);
        } else if (level == 2) {
            module = new TestApiModule(this);
        } else {
            module = new AppModule(this);
        }

        HttpUrl url = TextUtils.isEmpty(apiUrl) ? null : HttpUrl.parse(apiUrl);
        String origin = url == null ? null : url.scheme() + "://" + url.host() + ":" + url.port();
        HttpDnsResolver.server = prefs.getString("HTTPDNS_SERVER",
                url == null ? HttpDnsResolver.DEFAULT_SERVER : url.host() + ":" + url.port());
        ChatSocketClient.url = prefs.getString("CHAT_SOCKET_URL",
                origin == null ? ChatSocketClient.DEFAULT_URL : origin);
        RoomSocketClient.url = prefs.getString("ROOM_SOCKET_URL",
                origin == null ? RoomSocketClient.DEFAULT_URL : origin);
        PocketLogin.url = prefs.getString("POCKET_URL", origin == null ? PocketLogin.DEFAULT_URL : origin);

        AppComponentImpl.builder().appModule(module).build().inject(this);
    }

    /** Registers with MiPush, under the logged-in user's id as alias. */
    public void startPushService() {
        MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
        UserModel user = userStore.getCurrentUser();
        if (user != null) {
            MiPushClient.setAlias(this, String.valueOf(user.getId()), null);
        }
    }

    public void stopPushService() {
        MiPushClient.unregisterPush(this);
    }
}
