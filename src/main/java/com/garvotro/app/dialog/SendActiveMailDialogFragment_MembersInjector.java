/*
 * Fills the userSession field that SendActiveMailDialogFragment reads in onViewCreated, using a
 * UserStore from the given Provider. The fragment's onAttach triggers the injection, so the field
 * is set before the view is created. injectMembers casts its argument, and injectFragment rejects
 * null.
 */
package com.garvotro.app.dialog;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class SendActiveMailDialogFragment_MembersInjector implements MembersInjector {
  private final Provider<UserStore> provider;

  @Override
  public void injectMembers(Object fragment) {
    injectFragment((SendActiveMailDialogFragment) fragment);
  }

  public SendActiveMailDialogFragment_MembersInjector(Provider<UserStore> provider) {
    // This check runs only when JVM assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SendActiveMailDialogFragment> create(
      Provider<UserStore> provider) {
    return new SendActiveMailDialogFragment_MembersInjector(provider);
  }

  public void injectFragment(SendActiveMailDialogFragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Without this assignment, the getEmail call in onViewCreated would hit a null userSession.
    fragment.userSession = provider.get();
  }

  public static void injectFragmentWithProvider(
      SendActiveMailDialogFragment fragment, Provider<UserStore> provider) {
    fragment.userSession = provider.get();
  }
}
