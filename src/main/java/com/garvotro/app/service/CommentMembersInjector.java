/*
 * Fills CommentRepository's sessionStore and retrofit fields from the two providers supplied at
 * construction. injectMembers sets both, and the static helpers set one field each from a provider
 * given at call time.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommentMembersInjector implements MembersInjector<CommentRepository> {
  private final Provider<UserStore> sessionProvider;
  private final Provider<Retrofit> retrofitProvider;

  public CommentMembersInjector(
      Provider<UserStore> sessionProvider,
      Provider<Retrofit> retrofitProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, when
    // injectMembers calls get().
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<CommentRepository> create(
      Provider<UserStore> sessionProvider,
      Provider<Retrofit> retrofitProvider) {
    return new CommentMembersInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(CommentRepository instance) {
    // Rejects a null target with a clear message before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionStore = sessionProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectSessionStore(
      CommentRepository instance, Provider<UserStore> sessionStoreProvider) {
    instance.sessionStore = sessionStoreProvider.get();
  }

  public static void injectRetrofit(
      CommentRepository instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
