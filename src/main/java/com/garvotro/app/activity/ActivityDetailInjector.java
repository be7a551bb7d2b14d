/*
 * Fills the picasso and loginChecker fields of an ActivityDetailActivity from two providers held
 * since construction, a Picasso one and a UserStore one. injectMembers sets both fields in one
 * call. The static injectPicasso and injectUserStore each set one field from a provider supplied
 * by the caller, so a single field can be refreshed without touching the other.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class ActivityDetailInjector implements MembersInjector<ActivityDetailActivity> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<UserStore> userStoreProvider;

    public ActivityDetailInjector(Provider<Picasso> provider, Provider<UserStore> provider2) {
        // Each assert is checked only when assertions are enabled, and each one guards only the
        // provider stored on the next line.
        assert provider != null;
        this.picassoProvider = provider;
        assert provider2 != null;
        this.userStoreProvider = provider2;
    }

    public static MembersInjector<ActivityDetailActivity> create(Provider<Picasso> provider, Provider<UserStore> provider2) {
        return new ActivityDetailInjector(provider, provider2);
    }

    @Override
    public void injectMembers(ActivityDetailActivity activityDetailActivity) {
        if (activityDetailActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Picasso is fetched first, so if picassoProvider.get() throws, loginChecker is left as it
        // was.
        activityDetailActivity.picasso = this.picassoProvider.get();
        activityDetailActivity.loginChecker = this.userStoreProvider.get();
    }

    public static void injectPicasso(ActivityDetailActivity activityDetailActivity, Provider<Picasso> provider) {
        activityDetailActivity.picasso = provider.get();
    }

    /**
     * This writes the UserStore into loginChecker, the same field injectMembers fills, so the two
     * paths must stay in step.
     */
    public static void injectUserStore(ActivityDetailActivity activityDetailActivity, Provider<UserStore> provider) {
        activityDetailActivity.loginChecker = provider.get();
    }
}
