/*
 * Fills the accountManager field of an SFLogoutPreference from a UserStore provider. The provider
 * is stored when the injector is built, and get() is called again on each injection, so the object
 * injected depends on how the provider scopes its instances. The instance method rejects a null
 * target, while the static helper injects into any given instance with any given provider.
 */
package com.garvotro.app.widget;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class SFLogoutPreferenceMembersInjector implements MembersInjector<SFLogoutPreference> {
    private final Provider<UserStore> accountManagerAndMembersInjectorProvider;

    public SFLogoutPreferenceMembersInjector(final Provider<UserStore> accountManagerAndMembersInjectorProvider) {
        // The null check runs only when Java assertions are enabled, and it checks nothing
        // otherwise.
        assert accountManagerAndMembersInjectorProvider != null;
        this.accountManagerAndMembersInjectorProvider = accountManagerAndMembersInjectorProvider;
    }

    public static MembersInjector<SFLogoutPreference> create(final Provider<UserStore> accountManagerAndMembersInjectorProvider) {
        return new SFLogoutPreferenceMembersInjector(accountManagerAndMembersInjectorProvider);
    }

    @Override
    public void injectMembers(final SFLogoutPreference instance) {
        if (instance == null) {
            // A null target gives a clear message here rather than failing later on the field
            // assignment.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.accountManager =
                accountManagerAndMembersInjectorProvider.get();
    }

    /**
     * This helper does not check instance for null, so a null target fails on the field
     * assignment.
     */
    public static void injectPreferenceField(final SFLogoutPreference instance, final Provider<UserStore> accountManagerAndMembersInjectorProvider) {
        instance.accountManager =
                accountManagerAndMembersInjectorProvider.get();
    }
}
