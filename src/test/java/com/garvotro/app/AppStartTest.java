package com.garvotro.app;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotro.app.activity.LaunchActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.fragment.DiscoverFragment;
import com.garvotro.app.fragment.FeedFragment;
import com.garvotro.app.fragment.LiveFragment;
import com.garvotro.app.fragment.MessageFragment;
import com.garvotro.app.fragment.MoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Android starts it: App, then the launcher LaunchActivity, whose countdown hands on
 * to MainActivity with its five tabs, all against the backend stand-in. Prints what the screens
 * show (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Backend backend;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        backend = Backend.start(0);
        App app = (App) RuntimeEnvironment.getApplication();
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

    @Test
    public void launcherHandsOnToMainWithItsFiveTabs() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        show("LaunchActivity", launch.getWindow().getDecorView());
        idle(4);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(2);
        List<Class<?>> tabs = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tabs.add(fragment.getClass());
        }
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList(FeedFragment.class, DiscoverFragment.class,
                LiveFragment.class, MessageFragment.class, MoreFragment.class)));
        show("MainActivity", main.getWindow().getDecorView());
        int[] buttons = {R.id.rb_read, R.id.rb_discover, R.id.rb_live, R.id.rb_message, R.id.rb_more};
        for (int i = buttons.length - 1; i >= 0; i--) {
            main.findViewById(buttons[i]).performClick();
            idle(1);
            assertTrue(tabs.get(i).getSimpleName(), main.getSupportFragmentManager().getFragments().get(i).isVisible());
        }
    }

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20); // replies from the stand-in arrive on other threads
        }
    }

    private static void show(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen + ": " + texts);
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
}
