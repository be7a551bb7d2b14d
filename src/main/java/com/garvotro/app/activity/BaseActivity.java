package com.garvotro.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.garvotro.app.App;
import com.garvotro.app.R;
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

    /** Removes, in transaction, the fragments that the system restored into R.id.content after a recreation. */
    protected void removeRestoredFragments(FragmentTransaction transaction) {
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.content) {
                transaction.remove(restored);
            }
        }
    }
}
