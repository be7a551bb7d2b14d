package com.garvotro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotro.app.service.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The set-up every job test shares: the backend stand-in started in-process, the app's settings
 * pointed at it and its graph rebuilt, as on the app's start; and the main looper idled while the
 * stand-in's replies arrive on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /** The seed users' password (stubs/backend/Seed). */
    protected static final String PASSWORD = "garvotro";

    protected Backend backend;
    protected App app;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        backend = Backend.start(0);
        app = (App) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("API_URL", backend.url())
                .putString("CHAT_SOCKET_URL", backend.socketUrl())
                .putString("ROOM_SOCKET_URL", backend.socketUrl())
                .putInt("KEY_GUIDE_VERSION", 2017011001) // the guide pages were seen on an earlier start
                .commit();
        app.prepareInjection(-1);
    }

    @After
    public void stopTheStandIn() {
        backend.stop();
    }

    /** Runs the main looper for about this many seconds, letting replies from the stand-in arrive. */
    public static void idle(double seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
    }

    /**
     * Runs the main looper until the condition holds (at most 20 s), at least once: a condition that
     * the stand-in meets off the main thread must not skip what a tap posted, such as ButterKnife's
     * re-enabling of clicks.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            sleep(10);
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
        assertTrue(what, condition.getAsBoolean());
    }

    /** Logs a seed user in through UserService, as the login dialog does. */
    protected void logIn(String name) {
        await(new UserService(app).login(name, PASSWORD));
    }

    /** Starts a screen as Android does, then lets its first requests answer. */
    protected <A extends Activity> A open(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(1);
        return activity;
    }

    /** The screen the app started last (null if none), taken off the queue. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Every text a visible view shows, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first visible view that shows exactly this text. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view and hands on the screen that the tap started (null if none). */
    protected Intent tapToStart(View view) {
        view.performClick();
        idle(1);
        return nextStarted();
    }

    public static View listRow(Activity screen, String text) {
        return listRow(screen.getWindow().getDecorView(), text);
    }

    /** The list row that shows this text (null if none). */
    public static View listRow(View root, String text) {
        View view = withText(root, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first view of this type, in layout order. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V firstOfType(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = firstOfType(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first item an observable hands on, running the main looper that the services deliver on. */
    public static <T> T await(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        long end = System.currentTimeMillis() + 20000;
        while (subscriber.getOnNextEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty()
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
        subscriber.assertNoErrors();
        assertEquals(1, subscriber.getOnNextEvents().size());
        return subscriber.getOnNextEvents().get(0);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
