/*
 * Fills the picasso field of a BlogViewProvider from a Picasso provider, either through
 * injectMembers on this injector or through the static helper with an explicit provider.
 */
package com.garvotro.app.adapter.provider;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BlogViewProviderInjector implements MembersInjector<BlogViewProvider> {
    private final Provider<Picasso> picassoProvider;

    public BlogViewProviderInjector(Provider<Picasso> picassoProvider) {
        // This check runs only when the JVM has assertions enabled.
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
    }

    public static MembersInjector<BlogViewProvider> create(Provider<Picasso> picasso) {
        return new BlogViewProviderInjector(picasso);
    }

    @Override
    public void injectMembers(BlogViewProvider instance) {
        // A null target fails at once with a message, before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.picasso = this.picassoProvider.get();
        }
    }

    public static void injectPicassoField(BlogViewProvider provider, Provider<Picasso> picassoProvider) {
        provider.picasso = picassoProvider.get();
    }
}
