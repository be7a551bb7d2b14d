/*
 * Supplies an ActivityViewProvider with its Picasso instance. Dagger calls injectMembers on a
 * built instance, which fills the picasso field from the held provider; the static helper does the
 * same for any given instance and provider.
 */
package com.garvotro.app.adapter.provider;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ActivityViewProviderInjector implements MembersInjector<ActivityViewProvider> {
    private final Provider<Picasso> picassoProvider;

    public ActivityViewProviderInjector(Provider<Picasso> picassoProvider) {
        // This check runs only when the JVM has assertions enabled.
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
    }

    public static MembersInjector<ActivityViewProvider> create(Provider<Picasso> picasso) {
        return new ActivityViewProviderInjector(picasso);
    }

    @Override
    public void injectMembers(ActivityViewProvider instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection calls get() once, so the provider decides whether instances are
            // shared.
            instance.picasso = this.picassoProvider.get();
        }
    }

    public static void injectPicassoField(ActivityViewProvider provider, Provider<Picasso> picassoProvider) {
        provider.picasso = picassoProvider.get();
    }
}
