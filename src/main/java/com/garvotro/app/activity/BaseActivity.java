package com.garvotro.app.activity;

import android.support.v7.app.AppCompatActivity;

import com.garvotro.app.App;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.di.ActivityInjector;

/*
 * Base of the app's screens: component() hands out the activity injector, built once per
 * screen from the application's component, that subclasses call inject(this) on.
 */
public class BaseActivity extends AppCompatActivity {
    private ActivityInjector activityInjector;

    // The session store some screens check a login against; their injectors set it.
    protected UserStore loginChecker;

    public ActivityInjector component() {
        if (activityInjector == null) {
            activityInjector = ((App) getApplication()).getAppComponent().activityBuilder().create();
        }
        return activityInjector;
    }
}
