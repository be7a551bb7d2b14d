/*
 * Gives a PersonActivity its accountManager, a UserStore, and its picasso instance, from providers
 * stored at construction. injectMembers sets both fields in one call. The static injectUserStore
 * and injectPicasso each set one field from a provider passed in by the caller.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class PersonInjector implements MembersInjector<PersonActivity> {
    private final Provider<UserStore> userStoreProvider;
    private final Provider<Picasso> picassoProvider;

    /**
     * The UserStore provider comes first and the Picasso provider second, the reverse of the other
     * two-provider injectors in this package, so create must forward its arguments in this same
     * order.
     */
    public PersonInjector(Provider<UserStore> provider, Provider<Picasso> provider2) {
        // Each assert is checked only with assertions enabled.
        assert provider != null;
        this.userStoreProvider = provider;
        assert provider2 != null;
        this.picassoProvider = provider2;
    }

    public static MembersInjector<PersonActivity> create(Provider<UserStore> provider, Provider<Picasso> provider2) {
        return new PersonInjector(provider, provider2);
    }

    @Override
    public void injectMembers(PersonActivity personActivity) {
        // A null activity stops here before either provider is used.
        if (personActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // UserStore is set before Picasso, so a failure in userStoreProvider leaves picasso unset.
        personActivity.accountManager = this.userStoreProvider.get();
        personActivity.picasso = this.picassoProvider.get();
    }

    public static void injectUserStore(PersonActivity personActivity, Provider<UserStore> provider) {
        personActivity.accountManager = provider.get();
    }

    public static void injectPicasso(PersonActivity personActivity, Provider<Picasso> provider) {
        personActivity.picasso = provider.get();
    }
}
