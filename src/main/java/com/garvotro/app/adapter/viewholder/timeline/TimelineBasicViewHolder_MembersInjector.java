/*
 * Writes a Picasso value into a TimelineBasicViewHolder's picasso field. The instance method uses
 * a provider stored at construction. The static injectPicasso takes the provider as an argument
 * instead, so callers can inject without building an injector object.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineBasicViewHolder_MembersInjector implements dagger.MembersInjector<TimelineBasicViewHolder> {
    private final Provider<Picasso> picassoProvider;

    public TimelineBasicViewHolder_MembersInjector(Provider<Picasso> picassoProvider) {
        // The assert is active only with assertions enabled, so it does not guarantee a non-null
        // provider in normal runs.
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
    }

    public static dagger.MembersInjector<TimelineBasicViewHolder> create(Provider<Picasso> picassoProvider) {
        return new TimelineBasicViewHolder_MembersInjector(picassoProvider);
    }

    @Override
    public void injectMembers(TimelineBasicViewHolder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.picasso = picassoProvider.get();
    }

    /**
     * Skips the null check done by injectMembers, so a null holder raises NullPointerException
     * from the field write itself.
     */
    public static void injectPicasso(TimelineBasicViewHolder instance, Provider<Picasso> picassoProvider) {
        instance.picasso = picassoProvider.get();
    }
}
