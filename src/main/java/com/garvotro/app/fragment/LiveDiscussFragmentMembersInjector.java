/*
 * Injects a UserStore into a LiveDiscussFragment's loginChecker field. create and the constructor
 * keep the provider. injectMembers null-checks the target and then stores one value from it.
 * injectSession makes the same store with a provider given per call.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class LiveDiscussFragmentMembersInjector implements MembersInjector<LiveDiscussFragment> {
  private final Provider<UserStore> sessionProvider;

  public LiveDiscussFragmentMembersInjector(Provider<UserStore> sessionProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<LiveDiscussFragment> create(Provider<UserStore> sessionProvider) {
    return new LiveDiscussFragmentMembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(LiveDiscussFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginChecker = sessionProvider.get();
  }

  public static void injectSession(LiveDiscussFragment instance, Provider<UserStore> sessionProvider) {
    // Unlike injectMembers, this has no null check, so a null instance fails at the field write.
    instance.loginChecker = sessionProvider.get();
  }
}
