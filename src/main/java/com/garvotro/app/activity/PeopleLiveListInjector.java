/*
 * Sets the userManager field of a PeopleLiveListActivity to a UserStore. The constructor stores
 * one provider for injectMembers, and the static injectUserStore performs the same assignment from
 * a provider passed in as an argument.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class PeopleLiveListInjector implements MembersInjector<PeopleLiveListActivity> {
    private final Provider<UserStore> userStoreProvider;

    public PeopleLiveListInjector(Provider<UserStore> provider) {
        // This is only checked with assertions enabled; a null provider otherwise stays stored
        // until get() is called on it.
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<PeopleLiveListActivity> create(Provider<UserStore> provider) {
        return new PeopleLiveListInjector(provider);
    }

    @Override
    public void injectMembers(PeopleLiveListActivity peopleLiveListActivity) {
        // The target is validated before the provider is asked for a value.
        if (peopleLiveListActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        peopleLiveListActivity.userManager = this.userStoreProvider.get();
    }

    /**
     * Unlike injectMembers, this method does no null check on the activity.
     */
    public static void injectUserStore(PeopleLiveListActivity peopleLiveListActivity, Provider<UserStore> provider) {
        peopleLiveListActivity.userManager = provider.get();
    }
}
