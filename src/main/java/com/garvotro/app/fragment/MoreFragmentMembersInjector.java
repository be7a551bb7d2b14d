/*
 * Sets a MoreFragment's accountManager from a UserStore provider and its imageLoader from a
 * Picasso provider. The constructor or create captures both providers once. injectMembers refuses
 * a null target, then fills accountManager before imageLoader. injectSession and injectPicasso
 * each write a single field, using a provider the caller supplies.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class MoreFragmentMembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<UserStore> sessionProvider;
  private final Provider<Picasso> picassoProvider;

  public MoreFragmentMembersInjector(Provider<UserStore> sessionProvider, Provider<Picasso> picassoProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<MoreFragment> create(Provider<UserStore> sessionProvider, Provider<Picasso> picassoProvider) {
    return new MoreFragmentMembersInjector(sessionProvider, picassoProvider);
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field names differ from the provider names: sessionProvider feeds accountManager and
    // picassoProvider feeds imageLoader.
    instance.accountManager = sessionProvider.get();
    instance.imageLoader = picassoProvider.get();
  }

  public static void injectSession(MoreFragment instance, Provider<UserStore> sessionProvider) {
    instance.accountManager = sessionProvider.get();
  }

  public static void injectPicasso(MoreFragment instance, Provider<Picasso> picassoProvider) {
    instance.imageLoader = picassoProvider.get();
  }
}
