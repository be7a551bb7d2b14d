/*
 * Injects a UserStore into the userStore field of a PersonDetailActivity. injectMembers uses the
 * provider stored at construction, and the static injectUserStore lets a caller supply a different
 * provider for the same assignment.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class PersonDetailInjector implements MembersInjector<PersonDetailActivity> {
    private final Provider<UserStore> userStoreProvider;

    public PersonDetailInjector(Provider<UserStore> provider) {
        // Active only when assertions are enabled; otherwise a null provider is accepted and
        // stored.
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<PersonDetailActivity> create(Provider<UserStore> provider) {
        return new PersonDetailInjector(provider);
    }

    @Override
    public void injectMembers(PersonDetailActivity personDetailActivity) {
        // The null guard prevents a provider call for an absent activity.
        if (personDetailActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        personDetailActivity.userStore = this.userStoreProvider.get();
    }

    /**
     * This path skips the null check that injectMembers performs.
     */
    public static void injectUserStore(PersonDetailActivity personDetailActivity, Provider<UserStore> provider) {
        personDetailActivity.userStore = provider.get();
    }
}
