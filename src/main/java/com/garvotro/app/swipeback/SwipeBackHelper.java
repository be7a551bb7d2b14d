/*
 * Wraps an activity in a SwipeBackLayout. setupSwipeBack clears the window background, builds the
 * layout and makes the activity translucent whenever a swipe starts; attachToActivity then
 * installs the layout. setupSwipeBack must run first, because attachToActivity and findViewById
 * use swipeBackLayout, which stays null until then.
 */
package com.garvotro.app.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.garvotro.app.util.TranslucentActivityHelper;
import com.garvotro.app.widget.SwipeBackLayout;

public class SwipeBackHelper {
    private SwipeBackLayout swipeBackLayout;
    private Activity activity;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void setupSwipeBack() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        swipeBackLayout = new SwipeBackLayout(activity);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onSwipeCompleted() {

            }

            @Override
            public void onSwipeStateChanged(int state, float percent) {
            }

            @Override
            public void onSwipeStarted(int edge) {
                // Translucency is turned on at the start of each swipe, not during setup.
                TranslucentActivityHelper.makeActivityTranslucent(activity);
            }
        });
    }

    public void attachToActivity() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        return swipeBackLayout.findViewById(id);
    }
}
