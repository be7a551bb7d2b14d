/*
 * Assigns the retrofit and tokenProvider fields of an UpgradeService from the Providers passed to
 * the constructor or to create. inject calls get on each provider every time and sets both fields.
 * injectMembers casts its Object argument and delegates to inject, and each static method sets one
 * field alone.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UpgradeServiceMembersInjector implements MembersInjector {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserStore> tokenProviderProvider;

  @Override
  public void injectMembers(Object instance) {
    // Any argument that is not an UpgradeService throws ClassCastException.
    inject((UpgradeService) instance);
  }

  public UpgradeServiceMembersInjector(Provider<Retrofit> retrofitProvider, Provider<UserStore> tokenProviderProvider) {  
    // Active only with assertions enabled; otherwise a null provider is kept and throws
    // NullPointerException when inject calls get.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert tokenProviderProvider != null;
    this.tokenProviderProvider = tokenProviderProvider;
  }

  public static MembersInjector<UpgradeService> create(
      Provider<Retrofit> retrofitProvider, Provider<UserStore> tokenProviderProvider) {  
      return new UpgradeServiceMembersInjector(retrofitProvider, tokenProviderProvider);
  }

  public void inject(UpgradeService instance) {  
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
    instance.tokenProvider = tokenProviderProvider.get();
  }

  public static void injectRetrofit(
      UpgradeService instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectTokenProvider(
      UpgradeService instance, Provider<UserStore> tokenProviderProvider) {
    instance.tokenProvider = tokenProviderProvider.get();
  }
}
