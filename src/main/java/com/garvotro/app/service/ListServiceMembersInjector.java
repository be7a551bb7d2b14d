/*
 * Sets the tokenProvider and retrofit fields of a ListService from Providers given to the
 * constructor or to create. inject pulls a value from each provider per call and assigns both
 * fields. injectMembers casts its argument and delegates, and the static methods set one field
 * each.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ListServiceMembersInjector implements MembersInjector {
  private final Provider<UserStore> tokenProviderProvider;
  private final Provider<Retrofit> retrofitProvider;

  @Override
  public void injectMembers(Object instance) {
    // A non-ListService argument throws ClassCastException.
    inject((ListService) instance);
  }

  public ListServiceMembersInjector(
      Provider<UserStore> tokenProviderProvider, Provider<Retrofit> retrofitProvider) {  
    // Enforced only with assertions enabled; a null provider otherwise slips through and fails
    // once inject calls get.
    assert tokenProviderProvider != null;
    this.tokenProviderProvider = tokenProviderProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ListService> create(
      Provider<UserStore> tokenProviderProvider, Provider<Retrofit> retrofitProvider) {  
      return new ListServiceMembersInjector(tokenProviderProvider, retrofitProvider);
  }

  public void inject(ListService instance) {  
    // A null target fails here before either provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tokenProvider = tokenProviderProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectTokenProvider(
      ListService instance, Provider<UserStore> tokenProviderProvider) {
    instance.tokenProvider = tokenProviderProvider.get();
  }

  public static void injectRetrofit(
      ListService instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
