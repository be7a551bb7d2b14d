/*
 * Injects a Picasso instance into the imageLoader field of a LivePlayActivity. The provider is
 * fixed at construction for injectMembers, while the static injectPicasso takes its provider as an
 * argument and performs the same assignment.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class LivePlayInjector implements MembersInjector<LivePlayActivity> {
    private final Provider<Picasso> picassoProvider;

    public LivePlayInjector(Provider<Picasso> provider) {
        // This check depends on assertions being enabled and does nothing otherwise.
        assert provider != null;
        this.picassoProvider = provider;
    }

    public static MembersInjector<LivePlayActivity> create(Provider<Picasso> provider) {
        return new LivePlayInjector(provider);
    }

    @Override
    public void injectMembers(LivePlayActivity livePlayActivity) {
        if (livePlayActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The Picasso value is written to imageLoader, not to a field named picasso, unlike the
        // detail-screen injectors.
        livePlayActivity.imageLoader = this.picassoProvider.get();
    }

    public static void injectPicasso(LivePlayActivity livePlayActivity, Provider<Picasso> provider) {
        livePlayActivity.imageLoader = provider.get();
    }
}
