/*
 * Supplies a UserService with its retrofit and account fields, both drawn from providers.
 * injectMembers fills the two fields together. The static injectRetrofit and injectUserStore set
 * one field each, which lets a caller refresh a single dependency without touching the other.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserServiceInjector implements MembersInjector<UserService> {

  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserStore> userStoreProvider;

  public UserServiceInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<UserStore> userStoreProvider) {
    // Asserts are active only with assertions enabled at runtime; without them, a null provider is
    // detected only when injectMembers calls get on it.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(UserService instance) {
    // The null check happens first, so neither provider's get runs for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fresh values are fetched from the providers on every call; reuse across calls depends on
    // each provider's own scope.
    instance.retrofit = retrofitProvider.get();
    instance.account = userStoreProvider.get();
  }

  public static MembersInjector<UserService> create(
      Provider<Retrofit> retrofitProvider,
      Provider<UserStore> userStoreProvider) {
    return new UserServiceInjector(retrofitProvider, userStoreProvider);
  }

  public static void injectRetrofit(UserService instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectUserStore(UserService instance, Provider<UserStore> userStoreProvider) {
    instance.account = userStoreProvider.get();
  }
}
