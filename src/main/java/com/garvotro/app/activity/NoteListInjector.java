/*
 * Populates the loginChecker field of a NoteListActivity with a UserStore. injectMembers draws
 * from the provider fixed at construction, and the static injectUserStore draws from a provider
 * passed in on each call.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class NoteListInjector implements MembersInjector<NoteListActivity> {
    private final Provider<UserStore> userStoreProvider;

    public NoteListInjector(Provider<UserStore> provider) {
        // The assert is enforced only when the JVM runs with assertions enabled.
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<NoteListActivity> create(Provider<UserStore> provider) {
        return new NoteListInjector(provider);
    }

    @Override
    public void injectMembers(NoteListActivity noteListActivity) {
        // A null activity is rejected before provider.get() is called.
        if (noteListActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        noteListActivity.loginChecker = this.userStoreProvider.get();
    }

    /**
     * There is no null check here, so a null activity fails at the assignment.
     */
    public static void injectUserStore(NoteListActivity noteListActivity, Provider<UserStore> provider) {
        noteListActivity.loginChecker = provider.get();
    }
}
