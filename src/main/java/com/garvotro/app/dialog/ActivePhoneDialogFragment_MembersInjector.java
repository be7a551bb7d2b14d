/*
 * Sets the userStore field of an ActivePhoneDialogFragment to a UserStore from the given Provider.
 * injectMembers casts its Object argument, so passing another type throws ClassCastException.
 * injectFragment throws on a null fragment, and the static helper does the same assignment without
 * that check.
 */
package com.garvotro.app.dialog;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class ActivePhoneDialogFragment_MembersInjector implements MembersInjector {
  private final Provider<UserStore> provider;

  @Override
  public void injectMembers(Object fragment) {
    injectFragment((ActivePhoneDialogFragment) fragment);
  }

  public ActivePhoneDialogFragment_MembersInjector(Provider<UserStore> provider) {
    // This check runs only when JVM assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ActivePhoneDialogFragment> create(
      Provider<UserStore> provider) {
    return new ActivePhoneDialogFragment_MembersInjector(provider);
  }

  public void injectFragment(ActivePhoneDialogFragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider each time and stores the result, so repeated injection may replace the
    // reference.
    fragment.userStore = provider.get();
  }

  public static void injectFragmentWithProvider(
      ActivePhoneDialogFragment fragment, Provider<UserStore> provider) {
    fragment.userStore = provider.get();
  }
}
