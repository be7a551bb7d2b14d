/*
 * Sets a UserPresenter's mService and mUserStore fields from a Retrofit provider and a UserStore
 * provider. It offers only the whole-instance injectMembers and a create factory, with no
 * single-field helpers.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserPresenterInjector implements MembersInjector<UserPresenter> {

  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserStore> userStoreProvider;

  public UserPresenterInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<UserStore> userStoreProvider) {
    // The asserts are skipped unless assertions are enabled, so null providers are normally stored
    // unchecked.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(UserPresenter instance) {
    // A null instance is rejected before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the public fields directly, so the presenter's lateinit-style getters stop throwing
    // once this has run.
    instance.mService = retrofitProvider.get();
    instance.mUserStore = userStoreProvider.get();
  }

  public static MembersInjector<UserPresenter> create(
      Provider<Retrofit> retrofitProvider,
      Provider<UserStore> userStoreProvider) {
    return new UserPresenterInjector(retrofitProvider, userStoreProvider);
  }
}
