/*
 * Fills the mPicasso and mUserStore fields of a PersonEditActivity from a Picasso provider and a
 * UserStore provider held since construction. injectMembers is the only way to set them here,
 * because this injector has no static per-field helpers, so both fields are always set together.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class PersonEditInjector implements MembersInjector<PersonEditActivity> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<UserStore> userStoreProvider;

    public PersonEditInjector(Provider<Picasso> provider, Provider<UserStore> provider2) {
        // These asserts run only when assertions are enabled and each guards the provider stored
        // right after it.
        assert provider != null;
        this.picassoProvider = provider;
        assert provider2 != null;
        this.userStoreProvider = provider2;
    }

    public static MembersInjector<PersonEditActivity> create(Provider<Picasso> provider, Provider<UserStore> provider2) {
        return new PersonEditInjector(provider, provider2);
    }

    @Override
    public void injectMembers(PersonEditActivity personEditActivity) {
        // The null check comes before either provider is called.
        if (personEditActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Picasso is fetched before UserStore, so an exception from the Picasso provider leaves
        // mUserStore unassigned.
        personEditActivity.mPicasso = this.picassoProvider.get();
        personEditActivity.mUserStore = this.userStoreProvider.get();
    }
}
