/*
 * Fills the retrofit and account fields of an existing AddressService from two providers.
 * injectMembers sets both fields in one call, while the static helpers set a single field from
 * whatever provider they are given.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AddressServiceInjector implements MembersInjector<AddressService> {

  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserStore> userStoreProvider;

  public AddressServiceInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<UserStore> userStoreProvider) {
    // The asserts only fire when the JVM runs with assertions enabled; otherwise a null provider
    // is stored and fails later, at the first injectMembers call.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(AddressService instance) {
    // The null check runs before either provider is queried, so a bad call never triggers provider
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether instances share one Retrofit or UserStore
    // depends on how those providers are scoped.
    instance.retrofit = retrofitProvider.get();
    instance.account = userStoreProvider.get();
  }

  public static MembersInjector<AddressService> create(
      Provider<Retrofit> retrofitProvider,
      Provider<UserStore> userStoreProvider) {
    return new AddressServiceInjector(retrofitProvider, userStoreProvider);
  }

  public static void injectRetrofit(AddressService instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectUserStore(AddressService instance, Provider<UserStore> userStoreProvider) {
    instance.account = userStoreProvider.get();
  }
}
