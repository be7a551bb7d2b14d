/*
 * Fills the userSession field of a VerifyPhoneDialogFragment with a UserStore from the given
 * Provider, during the fragment's onAttach. injectMembers casts its Object argument, so a
 * different type throws ClassCastException. injectFragment rejects null, while the static helper
 * assigns without checking.
 */
package com.garvotro.app.dialog;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class VerifyPhoneDialogFragment_MembersInjector implements MembersInjector {
  private final Provider<UserStore> provider;

  @Override
  public void injectMembers(Object fragment) {
    injectFragment((VerifyPhoneDialogFragment) fragment);
  }

  public VerifyPhoneDialogFragment_MembersInjector(Provider<UserStore> provider) {
    // This check runs only when JVM assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<VerifyPhoneDialogFragment> create(
      Provider<UserStore> provider) {
    return new VerifyPhoneDialogFragment_MembersInjector(provider);
  }

  public void injectFragment(VerifyPhoneDialogFragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls provider.get() once per injection; the fragment holds whatever reference is returned.
    fragment.userSession = provider.get();
  }

  public static void injectFragmentWithProvider(
      VerifyPhoneDialogFragment fragment, Provider<UserStore> provider) {
    fragment.userSession = provider.get();
  }
}
