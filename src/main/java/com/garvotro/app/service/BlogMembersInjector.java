/*
 * Fills BlogRepository's package-visible sessionStore and retrofit fields from two providers kept
 * since construction. injectMembers sets both fields at once, while the static helpers set one
 * field each from a provider passed in at call time.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BlogMembersInjector implements MembersInjector<BlogRepository> {
  private final Provider<UserStore> sessionProvider;
  private final Provider<Retrofit> retrofitProvider;

  public BlogMembersInjector(
      Provider<UserStore> sessionProvider,
      Provider<Retrofit> retrofitProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces later
    // as a NullPointerException inside get().
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<BlogRepository> create(
      Provider<UserStore> sessionProvider,
      Provider<Retrofit> retrofitProvider) {
    return new BlogMembersInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(BlogRepository instance) {
    // Fails early with an explicit message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionStore = sessionProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectSessionStore(
      BlogRepository instance, Provider<UserStore> sessionStoreProvider) {
    instance.sessionStore = sessionStoreProvider.get();
  }

  public static void injectRetrofit(
      BlogRepository instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
