/*
 * Sets GithubLogin's retrofit field from a provider, calling get() on each injection.
 * injectMembers rejects a null instance with NullPointerException, while injectRetrofit assigns
 * without that check. The constructor's assert catches a null provider only when assertions are
 * enabled.
 */
package com.garvotro.app.service.oauth;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GithubLoginMembersInjector implements MembersInjector<GithubLogin> {
  private final Provider<Retrofit> retrofitProvider;

  public GithubLoginMembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<GithubLogin> create(Provider<Retrofit> retrofitProvider) {
    return new GithubLoginMembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(GithubLogin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(GithubLogin instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
