/*
 * Sets the loginChecker field of a TimelineActivity to a UserStore. injectMembers takes it from
 * the provider stored at construction, and the static injectUserStore takes it from a provider
 * passed in on each call.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class TimelineInjector implements MembersInjector<TimelineActivity> {
    private final Provider<UserStore> userStoreProvider;

    public TimelineInjector(Provider<UserStore> provider) {
        // This assert has effect only when assertions are enabled at runtime.
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<TimelineActivity> create(Provider<UserStore> provider) {
        return new TimelineInjector(provider);
    }

    @Override
    public void injectMembers(TimelineActivity timelineActivity) {
        // The activity is checked before the provider is asked for a value.
        if (timelineActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        timelineActivity.loginChecker = this.userStoreProvider.get();
    }

    /**
     * This method does no null check, so a null activity fails at the assignment.
     */
    public static void injectUserStore(TimelineActivity timelineActivity, Provider<UserStore> provider) {
        timelineActivity.loginChecker = provider.get();
    }
}
