package com.garvotro.app.service.oauth;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Sets PocketLogin's retrofit field from a provider, which is asked for a value on each injection.
 * A null instance makes injectMembers throw NullPointerException, but injectRetrofit assigns
 * directly. The constructor's assert checks the provider only when assertions are enabled.
 */
public final class PocketLoginMembersInjector implements MembersInjector<PocketLogin> {
  private final Provider<Retrofit> retrofitProvider;

  public PocketLoginMembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<PocketLogin> create(Provider<Retrofit> retrofitProvider) {
    return new PocketLoginMembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(PocketLogin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(PocketLogin instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
