/*
 * Fills the session field of a ReplyListActivity with a UserStore. injectMembers reads from the
 * provider set at construction, and the static injectUserStore reads from a caller-supplied
 * provider.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class ReplyListInjector implements MembersInjector<ReplyListActivity> {
    private final Provider<UserStore> userStoreProvider;

    public ReplyListInjector(Provider<UserStore> provider) {
        // This is enforced only when assertions are enabled at runtime.
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<ReplyListActivity> create(Provider<UserStore> provider) {
        return new ReplyListInjector(provider);
    }

    @Override
    public void injectMembers(ReplyListActivity replyListActivity) {
        // The null check runs ahead of the provider call.
        if (replyListActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        replyListActivity.session = this.userStoreProvider.get();
    }

    /**
     * This skips the null guard and writes to the same field as injectMembers.
     */
    public static void injectUserStore(ReplyListActivity replyListActivity, Provider<UserStore> provider) {
        replyListActivity.session = provider.get();
    }
}
