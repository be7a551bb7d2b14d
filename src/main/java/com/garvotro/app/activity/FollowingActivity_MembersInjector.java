/*
 * Gives FollowingActivity its UserStore for Dagger. create keeps a provider, and each injection
 * copies one value from it into the activity's userStore field.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class FollowingActivity_MembersInjector implements MembersInjector<FollowingActivity> {
  private final Provider<UserStore> userStoreProvider;

  public FollowingActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    // This assert applies only when assertions are enabled; otherwise a null provider throws later
    // during injection.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<FollowingActivity> create(Provider<UserStore> userStoreProvider) {
      return new FollowingActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(FollowingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = userStoreProvider.get();
  }

  public static void injectUserStore(FollowingActivity instance, Provider<UserStore> userStoreProvider) {
    // This skips the null-instance check done by injectMembers; a null activity fails right at
    // this write.
    instance.userStore = userStoreProvider.get();
  }
}
