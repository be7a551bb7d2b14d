/*
 * Fills an EditSyncFragment's sessionManager field with a UserStore from a Provider. The
 * constructor or the create factory keeps the provider. injectMembers then takes one value per
 * call and assigns it. The static injectSession makes the same assignment with a provider the
 * caller passes.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class EditSyncFragmentMembersInjector implements MembersInjector<EditSyncFragment> {
  private final Provider<UserStore> sessionProvider;

  public EditSyncFragmentMembersInjector(Provider<UserStore> sessionProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<EditSyncFragment> create(Provider<UserStore> sessionProvider) {
    return new EditSyncFragmentMembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(EditSyncFragment instance) {
    if (instance == null) {
      // A null fragment is rejected here, before the provider is asked for anything.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionManager = sessionProvider.get();
  }

  public static void injectSession(EditSyncFragment instance, Provider<UserStore> sessionProvider) {
    instance.sessionManager = sessionProvider.get();
  }
}
