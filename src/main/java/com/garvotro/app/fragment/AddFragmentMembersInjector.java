/*
 * Dagger members injector that fills AddFragment's loginChecker from a UserStore provider, either
 * through injectMembers on an instance or through the static injectLoginChecker.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class AddFragmentMembersInjector implements MembersInjector<AddFragment> {
  private final Provider<UserStore> sessionProvider;

  public AddFragmentMembersInjector(Provider<UserStore> sessionProvider) {
    // The assert is checked only when assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<AddFragment> create(Provider<UserStore> sessionProvider) {
    return new AddFragmentMembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(AddFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injection; whether fragments share one UserStore depends on the provider.
    instance.loginChecker = sessionProvider.get();
  }

  /**
   * Unlike injectMembers, this form does not check instance for null first.
   */
  public static void injectLoginChecker(AddFragment instance, Provider<UserStore> sessionProvider) {
    instance.loginChecker = sessionProvider.get();
  }
}
