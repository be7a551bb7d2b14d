/*
 * Fills the accountManager field of a SplashActivity with a UserStore. injectMembers uses the
 * provider from construction, and the static injectUserStore uses a provider passed in as an
 * argument.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class SplashInjector implements MembersInjector<SplashActivity> {
    private final Provider<UserStore> userStoreProvider;

    public SplashInjector(Provider<UserStore> provider) {
        // This is checked only with assertions enabled.
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<SplashActivity> create(Provider<UserStore> provider) {
        return new SplashInjector(provider);
    }

    @Override
    public void injectMembers(SplashActivity splashActivity) {
        // The null guard stops the call before the provider is touched.
        if (splashActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        splashActivity.accountManager = this.userStoreProvider.get();
    }

    /**
     * Unlike injectMembers, this does not check the activity for null.
     */
    public static void injectUserStore(SplashActivity splashActivity, Provider<UserStore> provider) {
        splashActivity.accountManager = provider.get();
    }
}
