/*
 * Sets the session and retrofit fields of ArticleService from providers kept since construction.
 * injectMembers fills both, while injectSession and injectRetrofit fill one each from a provider
 * passed in.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TargetMembersInjector implements MembersInjector<ArticleService> {
  private final Provider<UserStore> sessionProvider;
  private final Provider<Retrofit> retrofitProvider;

  public TargetMembersInjector(
      Provider<UserStore> sessionProvider,
      Provider<Retrofit> retrofitProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, when get()
    // is called.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ArticleService> create(
      Provider<UserStore> sessionProvider,
      Provider<Retrofit> retrofitProvider) {
    return new TargetMembersInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(ArticleService instance) {
    // Rejects a null target with a clear message before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = sessionProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectSession(
      ArticleService instance, Provider<UserStore> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectRetrofit(
      ArticleService instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
