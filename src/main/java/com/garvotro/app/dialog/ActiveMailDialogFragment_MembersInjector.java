/*
 * Fills the userStore field of an ActiveMailDialogFragment with a UserStore taken from the given
 * Provider. injectMembers casts its Object argument, so any other type throws ClassCastException,
 * and injectFragment rejects null with NullPointerException. The static helper makes the same
 * assignment without the null check.
 */
package com.garvotro.app.dialog;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class ActiveMailDialogFragment_MembersInjector implements MembersInjector {
  private final Provider<UserStore> provider;

  @Override
  public void injectMembers(Object fragment) {
    injectFragment((ActiveMailDialogFragment) fragment);
  }

  public ActiveMailDialogFragment_MembersInjector(Provider<UserStore> provider) {
    // This check runs only when JVM assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ActiveMailDialogFragment> create(Provider<UserStore> provider) {
    return new ActiveMailDialogFragment_MembersInjector(provider);
  }

  public void injectFragment(ActiveMailDialogFragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls provider.get() once per injection; whether that returns a shared store depends on the
    // provider.
    fragment.userStore = provider.get();
  }

  public static void injectFragmentWithProvider(
      ActiveMailDialogFragment fragment, Provider<UserStore> provider) {
    fragment.userStore = provider.get();
  }
}
