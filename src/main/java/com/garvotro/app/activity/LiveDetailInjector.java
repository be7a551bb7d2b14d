/*
 * Gives a LiveDetailActivity its picasso and loginChecker fields, taking values from a Picasso
 * provider and a UserStore provider stored at construction. injectMembers assigns both fields in
 * order. The two static helpers each do one of those assignments with a provider passed per call,
 * so a caller can set one dependency alone.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class LiveDetailInjector implements MembersInjector<LiveDetailActivity> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<UserStore> userStoreProvider;

    public LiveDetailInjector(Provider<Picasso> provider, Provider<UserStore> provider2) {
        // These asserts fire only with assertions enabled; otherwise a null provider goes
        // undetected until get() is called on it.
        assert provider != null;
        this.picassoProvider = provider;
        assert provider2 != null;
        this.userStoreProvider = provider2;
    }

    public static MembersInjector<LiveDetailActivity> create(Provider<Picasso> provider, Provider<UserStore> provider2) {
        return new LiveDetailInjector(provider, provider2);
    }

    @Override
    public void injectMembers(LiveDetailActivity liveDetailActivity) {
        // The null check comes before any get() call, so no dependency is fetched for a missing
        // target.
        if (liveDetailActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignment order matters on failure: an exception from the Picasso provider leaves
        // loginChecker unset.
        liveDetailActivity.picasso = this.picassoProvider.get();
        liveDetailActivity.loginChecker = this.userStoreProvider.get();
    }

    public static void injectPicasso(LiveDetailActivity liveDetailActivity, Provider<Picasso> provider) {
        liveDetailActivity.picasso = provider.get();
    }

    public static void injectUserStore(LiveDetailActivity liveDetailActivity, Provider<UserStore> provider) {
        liveDetailActivity.loginChecker = provider.get();
    }
}
