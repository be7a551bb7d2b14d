/*
 * Gives a TagDetailActivity its picasso and loginChecker fields from a Picasso provider and a
 * UserStore provider fixed at construction. injectMembers assigns both fields in that order. The
 * static injectPicasso and injectUserStore each assign one field from a provider the caller passes
 * in.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class TagDetailInjector implements MembersInjector<TagDetailActivity> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<UserStore> userStoreProvider;

    public TagDetailInjector(Provider<Picasso> provider, Provider<UserStore> provider2) {
        // These asserts run only when assertions are enabled; otherwise null providers are stored
        // unchecked.
        assert provider != null;
        this.picassoProvider = provider;
        assert provider2 != null;
        this.userStoreProvider = provider2;
    }

    public static MembersInjector<TagDetailActivity> create(Provider<Picasso> provider, Provider<UserStore> provider2) {
        return new TagDetailInjector(provider, provider2);
    }

    @Override
    public void injectMembers(TagDetailActivity tagDetailActivity) {
        // A null activity is rejected before either provider is called.
        if (tagDetailActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Because picasso is assigned first, an exception from its provider leaves loginChecker
        // unchanged.
        tagDetailActivity.picasso = this.picassoProvider.get();
        tagDetailActivity.loginChecker = this.userStoreProvider.get();
    }

    public static void injectPicasso(TagDetailActivity tagDetailActivity, Provider<Picasso> provider) {
        tagDetailActivity.picasso = provider.get();
    }

    /**
     * This writes to loginChecker without checking the activity for null.
     */
    public static void injectUserStore(TagDetailActivity tagDetailActivity, Provider<UserStore> provider) {
        tagDetailActivity.loginChecker = provider.get();
    }
}
