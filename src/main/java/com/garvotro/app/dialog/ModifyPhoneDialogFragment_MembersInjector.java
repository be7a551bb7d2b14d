/*
 * Sets the userStore field of a ModifyPhoneDialogFragment to a UserStore obtained from the
 * given Provider. Through injectMembers the argument is cast first, so any other type throws
 * ClassCastException. injectFragment checks for null, and the static helper performs the same
 * assignment without that check.
 */
package com.garvotro.app.dialog;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class ModifyPhoneDialogFragment_MembersInjector implements MembersInjector {
  private final Provider<UserStore> provider;

  @Override
  public void injectMembers(Object fragment) {
    injectFragment((ModifyPhoneDialogFragment) fragment);
  }

  public ModifyPhoneDialogFragment_MembersInjector(Provider<UserStore> provider) {
    // This check runs only when JVM assertions are enabled, so it does not always catch a null
    // provider.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ModifyPhoneDialogFragment> create(
      Provider<UserStore> provider) {
    return new ModifyPhoneDialogFragment_MembersInjector(provider);
  }

  public void injectFragment(ModifyPhoneDialogFragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field name stands as given; the value assigned is whatever UserStore the provider
    // returns.
    fragment.userStore = provider.get();
  }

  public static void injectFragmentWithProvider(
      ModifyPhoneDialogFragment fragment, Provider<UserStore> provider) {
    fragment.userStore = provider.get();
  }
}
