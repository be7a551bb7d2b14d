/*
 * Assigns a UserStore to the loginChecker field of a NoteDetailActivity. The provider stored by
 * the constructor serves injectMembers, and the static injectUserStore performs the same
 * assignment with a provider supplied by the caller.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class NoteDetailInjector implements MembersInjector<NoteDetailActivity> {
    private final Provider<UserStore> userStoreProvider;

    public NoteDetailInjector(Provider<UserStore> provider) {
        // This assertion is checked only when assertions are enabled, so it cannot be relied on to
        // reject null.
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<NoteDetailActivity> create(Provider<UserStore> provider) {
        return new NoteDetailInjector(provider);
    }

    @Override
    public void injectMembers(NoteDetailActivity noteDetailActivity) {
        // The null guard runs before the provider is queried.
        if (noteDetailActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        noteDetailActivity.loginChecker = this.userStoreProvider.get();
    }

    /**
     * This performs the same assignment as injectMembers but does not check the activity for null.
     */
    public static void injectUserStore(NoteDetailActivity noteDetailActivity, Provider<UserStore> provider) {
        noteDetailActivity.loginChecker = provider.get();
    }
}
