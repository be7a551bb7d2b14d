/*
 * Fills the mPicasso field of a ResetPasswordDialogFragment with a Picasso taken from the given
 * Provider. injectMembers casts its Object argument, so any other type throws ClassCastException.
 * injectFragment rejects a null fragment, and the static helper makes the same assignment without
 * the null check.
 */
package com.garvotro.app.dialog;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class ResetPasswordDialogFragment_MembersInjector implements MembersInjector {
  private final Provider<Picasso> provider;

  @Override
  public void injectMembers(Object fragment) {
    injectFragment((ResetPasswordDialogFragment) fragment);
  }

  public ResetPasswordDialogFragment_MembersInjector(Provider<Picasso> provider) {
    // This check runs only when JVM assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ResetPasswordDialogFragment> create(
      Provider<Picasso> provider) {
    return new ResetPasswordDialogFragment_MembersInjector(provider);
  }

  public void injectFragment(ResetPasswordDialogFragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider once per injection and stores the result directly.
    fragment.mPicasso = provider.get();
  }

  public static void injectFragmentWithProvider(
      ResetPasswordDialogFragment fragment, Provider<Picasso> provider) {
    fragment.mPicasso = provider.get();
  }
}
