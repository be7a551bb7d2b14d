/*
 * Wires a Picasso instance into imageLoader and a UserStore into loginGuard on a
 * SpecialDetailActivity, from two providers held since construction. injectMembers sets both
 * fields in that order. The static injectPicasso and injectUserStore each perform one of those
 * assignments with a provider given per call, so one field can be set on its own.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class SpecialDetailInjector implements MembersInjector<SpecialDetailActivity> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<UserStore> userStoreProvider;

    public SpecialDetailInjector(Provider<Picasso> provider, Provider<UserStore> provider2) {
        // Each assert is active only when assertions are enabled and covers only the next
        // assignment.
        assert provider != null;
        this.picassoProvider = provider;
        assert provider2 != null;
        this.userStoreProvider = provider2;
    }

    public static MembersInjector<SpecialDetailActivity> create(Provider<Picasso> provider, Provider<UserStore> provider2) {
        return new SpecialDetailInjector(provider, provider2);
    }

    @Override
    public void injectMembers(SpecialDetailActivity specialDetailActivity) {
        // The null check precedes both provider calls, so nothing is fetched for a missing
        // activity.
        if (specialDetailActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Picasso goes into imageLoader and is set first, so if its provider throws, loginGuard
        // stays unset.
        specialDetailActivity.imageLoader = this.picassoProvider.get();
        specialDetailActivity.loginGuard = this.userStoreProvider.get();
    }

    public static void injectPicasso(SpecialDetailActivity specialDetailActivity, Provider<Picasso> provider) {
        specialDetailActivity.imageLoader = provider.get();
    }

    /**
     * The UserStore is written into loginGuard, the same field injectMembers fills.
     */
    public static void injectUserStore(SpecialDetailActivity specialDetailActivity, Provider<UserStore> provider) {
        specialDetailActivity.loginGuard = provider.get();
    }
}
