/*
 * Fills BookmarkRepository's package-visible retrofit and sessionStore fields from providers kept
 * since construction. injectMembers sets both, retrofit first, and each static helper sets a
 * single field from a provider passed in.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BookmarkMembersInjector implements MembersInjector<BookmarkRepository> {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserStore> sessionProvider;

  public BookmarkMembersInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<UserStore> sessionProvider) {
    // Enforced only with assertions enabled; otherwise a null provider fails later, at get()
    // during injection.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<BookmarkRepository> create(
      Provider<Retrofit> retrofitProvider,
      Provider<UserStore> sessionProvider) {
    return new BookmarkMembersInjector(retrofitProvider, sessionProvider);
  }

  @Override
  public void injectMembers(BookmarkRepository instance) {
    // Rejects a null target with a clear message before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
    instance.sessionStore = sessionProvider.get();
  }

  /**
   * Static helper that sets this one field without building an injector.
   */
  public static void injectRetrofit(
      BookmarkRepository instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectSessionStore(
      BookmarkRepository instance, Provider<UserStore> sessionStoreProvider) {
    instance.sessionStore = sessionStoreProvider.get();
  }
}
