/*
 * Sets a FeedFragment's UserStore and Picasso fields from two Providers held since construction.
 * injectMembers checks the target for null, then assigns sessionManager first and picasso second.
 * injectSession and injectPicasso each set one field alone, from a provider passed in, for callers
 * that need only one of them.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class FeedFragmentMembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<UserStore> sessionProvider;
  private final Provider<Picasso> picassoProvider;

  public FeedFragmentMembersInjector(Provider<UserStore> sessionProvider, Provider<Picasso> picassoProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later at get().
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<FeedFragment> create(Provider<UserStore> sessionProvider, Provider<Picasso> picassoProvider) {
    return new FeedFragmentMembersInjector(sessionProvider, picassoProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionManager = sessionProvider.get();
    instance.picasso = picassoProvider.get();
  }

  public static void injectSession(FeedFragment instance, Provider<UserStore> sessionProvider) {
    instance.sessionManager = sessionProvider.get();
  }

  public static void injectPicasso(FeedFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
