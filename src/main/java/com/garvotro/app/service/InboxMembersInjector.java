/*
 * Sets InboxRepository's sessionStore and retrofit fields from providers kept since construction.
 * It sets both together in injectMembers, or one at a time through the static helpers, which take
 * their provider as an argument.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InboxMembersInjector implements MembersInjector<InboxRepository> {
  private final Provider<UserStore> sessionProvider;
  private final Provider<Retrofit> retrofitProvider;

  public InboxMembersInjector(
      Provider<UserStore> sessionProvider,
      Provider<Retrofit> retrofitProvider) {
    // Active only with assertions enabled; without them a null provider fails later, at the get()
    // call in injectMembers.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<InboxRepository> create(
      Provider<UserStore> sessionProvider,
      Provider<Retrofit> retrofitProvider) {
    return new InboxMembersInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(InboxRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever its provider returns at the moment of injection.
    instance.sessionStore = sessionProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectSessionStore(
      InboxRepository instance, Provider<UserStore> sessionStoreProvider) {
    instance.sessionStore = sessionStoreProvider.get();
  }

  public static void injectRetrofit(
      InboxRepository instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
