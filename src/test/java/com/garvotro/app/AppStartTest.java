/*
 * Drives a cold start with Robolectric. It builds LaunchActivity, idles the main looper for about
 * four seconds so the countdown hand-off fires, checks that the started intent names MainActivity,
 * then builds MainActivity from that same intent. It asserts that the five tab fragments exist and
 * that tapping each bottom button shows its fragment, printing each screen's visible texts along
 * the way.
 */
package com.garvotro.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvotro.app.activity.LaunchActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.fragment.DiscoverFragment;
import com.garvotro.app.fragment.FeedFragment;
import com.garvotro.app.fragment.LiveFragment;
import com.garvotro.app.fragment.MessageFragment;
import com.garvotro.app.fragment.MoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Android starts it: App, then the launcher LaunchActivity, whose countdown hands on
 * to MainActivity with its five tabs, all against the backend stand-in. Prints what the screens
 * show (the README's start command runs this test).
 */
public class AppStartTest extends JobTest {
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
        // The list's text is the failure message, so it names the fragments actually found.
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList(FeedFragment.class, DiscoverFragment.class,
                LiveFragment.class, MessageFragment.class, MoreFragment.class)));
        show("MainActivity", main.getWindow().getDecorView());
        int[] buttons = {R.id.rb_read, R.id.rb_discover, R.id.rb_live, R.id.rb_message, R.id.rb_more};
        // Walks the buttons from last to first and checks the fragment at the same index, so the
        // fragment manager's list must follow the order of the buttons array.
        for (int i = buttons.length - 1; i >= 0; i--) {
            main.findViewById(buttons[i]).performClick();
            idle(1);
            // tabs.get(i) only names the failing tab in the message.
            assertTrue(tabs.get(i).getSimpleName(), main.getSupportFragmentManager().getFragments().get(i).isVisible());
        }
    }

    private static void show(String screen, View root) {
        // Prints only visible, non-empty texts, as JobTest.texts collects them.
        System.out.println("== " + screen + ": " + texts(root));
    }
}
