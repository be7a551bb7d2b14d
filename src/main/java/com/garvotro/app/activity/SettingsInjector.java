/*
 * Assigns a UserStore to the accountManager field of a SettingsActivity. injectMembers uses the
 * provider held since construction, and the static injectUserStore does the same with a provider
 * passed in on each call.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class SettingsInjector implements MembersInjector<SettingsActivity> {
    private final Provider<UserStore> userStoreProvider;

    public SettingsInjector(Provider<UserStore> provider) {
        // This check applies only when assertions are enabled.
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<SettingsActivity> create(Provider<UserStore> provider) {
        return new SettingsInjector(provider);
    }

    @Override
    public void injectMembers(SettingsActivity settingsActivity) {
        // The activity is validated before the provider is asked for an instance.
        if (settingsActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        settingsActivity.accountManager = this.userStoreProvider.get();
    }

    /**
     * This method does not check the activity for null.
     */
    public static void injectUserStore(SettingsActivity settingsActivity, Provider<UserStore> provider) {
        settingsActivity.accountManager = provider.get();
    }
}
