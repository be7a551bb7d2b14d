/*
 * Gives DiscussionDetailActivity its UserStore for Dagger. The provider is kept from construction,
 * and both injectMembers and the static injectUserStore take a value from it and assign it to the
 * activity's loginChecker field.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class DiscussionDetailActivity_MembersInjector implements MembersInjector<DiscussionDetailActivity> {
  private final Provider<UserStore> userStoreProvider;

  public DiscussionDetailActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    // This is enforced only when assertions are on; otherwise a null provider throws when get is
    // called.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<DiscussionDetailActivity> create(Provider<UserStore> userStoreProvider) {
      return new DiscussionDetailActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(DiscussionDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginChecker = userStoreProvider.get();
  }

  public static void injectUserStore(DiscussionDetailActivity instance, Provider<UserStore> userStoreProvider) {
    // There is no null check on the activity here, so a null instance fails at this assignment.
    instance.loginChecker = userStoreProvider.get();
  }
}
