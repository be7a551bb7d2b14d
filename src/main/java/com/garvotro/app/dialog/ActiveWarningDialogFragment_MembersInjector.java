/*
 * Fills the mUserManager field of an ActiveWarningDialogFragment with a UserStore from the given
 * Provider. injectMembers casts its Object argument first, so any other type throws
 * ClassCastException. injectFragment rejects a null fragment, while the static helper assigns the
 * same value without checking.
 */
package com.garvotro.app.dialog;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class ActiveWarningDialogFragment_MembersInjector implements MembersInjector {
  private final Provider<UserStore> provider;

  @Override
  public void injectMembers(Object fragment) {
    injectFragment((ActiveWarningDialogFragment) fragment);
  }

  public ActiveWarningDialogFragment_MembersInjector(Provider<UserStore> provider) {
    // This check runs only when JVM assertions are enabled, so a null provider may not be caught
    // here.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ActiveWarningDialogFragment> create(
      Provider<UserStore> provider) {
    return new ActiveWarningDialogFragment_MembersInjector(provider);
  }

  public void injectFragment(ActiveWarningDialogFragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field name stands as given; it receives whatever UserStore the provider returns.
    fragment.mUserManager = provider.get();
  }

  public static void injectFragmentWithProvider(
      ActiveWarningDialogFragment fragment, Provider<UserStore> provider) {
    fragment.mUserManager = provider.get();
  }
}
