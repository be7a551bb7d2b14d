/*
 * Gives a BookmarkImageViewProvider its Picasso instance. injectMembers reads the provider held
 * since construction and writes the instance's picasso field, while injectPicassoField does the
 * same write for a caller-supplied provider.
 */
package com.garvotro.app.adapter.provider;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BookmarkImageViewProviderInjector implements MembersInjector<BookmarkImageViewProvider> {
    private final Provider<Picasso> picassoProvider;

    public BookmarkImageViewProviderInjector(Provider<Picasso> picassoProvider) {
        // This check runs only when the JVM has assertions enabled.
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
    }

    public static MembersInjector<BookmarkImageViewProvider> create(Provider<Picasso> picasso) {
        return new BookmarkImageViewProviderInjector(picasso);
    }

    @Override
    public void injectMembers(BookmarkImageViewProvider instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked on each call, not once at construction.
            instance.picasso = this.picassoProvider.get();
        }
    }

    public static void injectPicassoField(BookmarkImageViewProvider provider, Provider<Picasso> picassoProvider) {
        provider.picasso = picassoProvider.get();
    }
}
