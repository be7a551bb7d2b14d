/*
 * Fills the userPreferences field of a LoginDialogFragment2 with a UserStore from the given
 * Provider. injectMembers casts its Object argument, so a different type throws
 * ClassCastException. injectFragment rejects a null fragment, while the static helper assigns the
 * same value without that check.
 */
package com.garvotro.app.dialog;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class LoginDialogFragment2_MembersInjector implements MembersInjector {
  private final Provider<UserStore> provider;

  @Override
  public void injectMembers(Object fragment) {
    injectFragment((LoginDialogFragment2) fragment);
  }

  public LoginDialogFragment2_MembersInjector(Provider<UserStore> provider) {
    // This check runs only when JVM assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<LoginDialogFragment2> create(Provider<UserStore> provider) {
    return new LoginDialogFragment2_MembersInjector(provider);
  }

  public void injectFragment(LoginDialogFragment2 fragment) {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so repeated injection can replace the stored reference.
    fragment.userPreferences = provider.get();
  }

  public static void injectFragmentWithProvider(
      LoginDialogFragment2 fragment, Provider<UserStore> provider) {
    fragment.userPreferences = provider.get();
  }
}
