package com.garvotro.app.service;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.garvotro.app.App;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.LoginUserData;
import com.garvotro.app.response.TimelineData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app against the backend stand-in: a user registered through UserService logs in and reads the feed. */
@RunWith(RobolectricTestRunner.class)
public class BackendLoginTest {
    private Backend backend;
    private App app;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        backend = Backend.start(0);
        app = (App) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("API_URL", backend.url())
                .putString("CHAT_SOCKET_URL", backend.socketUrl())
                .putString("ROOM_SOCKET_URL", backend.socketUrl())
                .commit();
        app.prepareInjection(-1);
    }

    @After
    public void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void registeredUserLogsInAndReadsTheFeed() {
        UserService users = new UserService(app);
        // UserService.register takes the mail first and hands on (name, mail, password)
        LoginUserData registered = await(users.register("erin@example.com", "erin", "erin-secret"));
        assertEquals("erin", registered.user.getName());

        LoginUserData login = await(users.login("erin", "erin-secret"));
        assertEquals(registered.user.getId(), login.user.getId());
        assertNotEquals(registered.token, login.token);

        TimelineData feed = await(new TimelinePresenter(app).getRecommendTimeline(true));
        List<String> feedTitles = new ArrayList<>();
        for (TimelineModel item : feed.getRecommend_content()) {
            feedTitles.add(item.getTitle());
        }
        assertTrue(feedTitles.toString(), feedTitles.contains("Android 冷启动优化实践"));
        assertTrue(feedTitles.toString(), feedTitles.contains("Kotlin 里 lateinit 和 by lazy 该怎么选？"));

        ListData<QuestionModel> newest = await(new QuestionService(app).getQuestions(true, "newest", null));
        assertEquals("Python 如何逐行读取一个很大的文件？", newest.rows.get(0).getTitle());
        assertEquals(4, newest.page.getTotal());
    }

    /** The first item, running the main looper that the services deliver on. */
    private static <T> T await(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        long end = System.currentTimeMillis() + 20000;
        while (subscriber.getOnNextEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty()
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        subscriber.assertNoErrors();
        assertEquals(1, subscriber.getOnNextEvents().size());
        return subscriber.getOnNextEvents().get(0);
    }
}
