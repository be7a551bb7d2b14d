/*
 * Sets the accountManager field of a ShareListActivity to a UserStore. injectMembers draws from
 * the provider stored at construction, and the static injectUserStore draws from a provider
 * supplied by the caller.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class ShareListInjector implements MembersInjector<ShareListActivity> {
    private final Provider<UserStore> userStoreProvider;

    public ShareListInjector(Provider<UserStore> provider) {
        // Only checked when assertions are enabled; a null provider otherwise surfaces at get().
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<ShareListActivity> create(Provider<UserStore> provider) {
        return new ShareListInjector(provider);
    }

    @Override
    public void injectMembers(ShareListActivity shareListActivity) {
        // A null target is rejected before provider.get() runs.
        if (shareListActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        shareListActivity.accountManager = this.userStoreProvider.get();
    }

    /**
     * This path has no null check on the activity.
     */
    public static void injectUserStore(ShareListActivity shareListActivity, Provider<UserStore> provider) {
        shareListActivity.accountManager = provider.get();
    }
}
