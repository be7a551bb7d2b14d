/*
 * Dagger members injector that sets DiscoverFragment's loginChecker from a UserStore provider,
 * either through injectMembers on an instance or through the static injectLoginChecker.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class DiscoverFragmentMembersInjector implements MembersInjector<DiscoverFragment> {
  private final Provider<UserStore> sessionProvider;

  public DiscoverFragmentMembersInjector(Provider<UserStore> sessionProvider) {
    // The assert is checked only when assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<DiscoverFragment> create(Provider<UserStore> sessionProvider) {
    return new DiscoverFragmentMembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injection; sharing of one UserStore depends on the provider.
    instance.loginChecker = sessionProvider.get();
  }

  /**
   * This static form skips the null check done by injectMembers.
   */
  public static void injectLoginChecker(DiscoverFragment instance, Provider<UserStore> sessionProvider) {
    instance.loginChecker = sessionProvider.get();
  }
}
