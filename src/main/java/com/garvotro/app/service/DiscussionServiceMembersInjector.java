/*
 * Assigns the retrofit and tokenProvider fields of a DiscussionService from two Providers given to
 * the constructor or to create. inject calls get on each provider every time it runs.
 * injectMembers casts its argument to DiscussionService and delegates, and the static methods each
 * set one field on their own.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DiscussionServiceMembersInjector implements MembersInjector {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserStore> tokenProviderProvider;

  @Override
  public void injectMembers(Object instance) {
    // Passing any other type throws ClassCastException.
    inject((DiscussionService) instance);
  }

  public DiscussionServiceMembersInjector(Provider<Retrofit> retrofitProvider, Provider<UserStore> tokenProviderProvider) {  
    // Only enforced when assertions are enabled; without them a null provider is kept and fails
    // later, when inject calls get on it.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert tokenProviderProvider != null;
    this.tokenProviderProvider = tokenProviderProvider;
  }

  public static MembersInjector<DiscussionService> create(
      Provider<Retrofit> retrofitProvider, Provider<UserStore> tokenProviderProvider) {  
      return new DiscussionServiceMembersInjector(retrofitProvider, tokenProviderProvider);
  }

  public void inject(DiscussionService instance) {  
    // Fails fast on a null target, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
    instance.tokenProvider = tokenProviderProvider.get();
  }

  public static void injectRetrofit(
      DiscussionService instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectTokenProvider(
      DiscussionService instance, Provider<UserStore> tokenProviderProvider) {
    instance.tokenProvider = tokenProviderProvider.get();
  }
}
