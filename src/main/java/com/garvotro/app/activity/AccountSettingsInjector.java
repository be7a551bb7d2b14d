/*
 * Sets the userManager field of an AccountSettingsActivity to a UserStore taken from the provider
 * given at construction. Build the injector with create or the constructor, then call
 * injectMembers on an existing activity. injectUserStore does the same single assignment with a
 * provider passed in on each call.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class AccountSettingsInjector implements MembersInjector<AccountSettingsActivity> {
    private final Provider<UserStore> userStoreProvider;

    public AccountSettingsInjector(Provider<UserStore> provider) {
        // The assert only runs when the JVM has assertions enabled, so without them a null
        // provider is stored here unchecked.
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<AccountSettingsActivity> create(Provider<UserStore> provider) {
        return new AccountSettingsInjector(provider);
    }

    @Override
    public void injectMembers(AccountSettingsActivity accountSettingsActivity) {
        // A null activity is rejected before any provider is queried, so no UserStore is requested
        // for nothing.
        if (accountSettingsActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        accountSettingsActivity.userManager = this.userStoreProvider.get();
    }

    /**
     * There is no null check here: a null activity throws NullPointerException at the field
     * assignment, after provider.get() has already run.
     */
    public static void injectUserStore(AccountSettingsActivity accountSettingsActivity, Provider<UserStore> provider) {
        accountSettingsActivity.userManager = provider.get();
    }
}
