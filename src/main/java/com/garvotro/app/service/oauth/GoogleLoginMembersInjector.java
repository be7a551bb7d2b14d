package com.garvotro.app.service.oauth;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Sets GoogleLogin's retrofit field from a provider, taking a new get() on every injection.
 * injectMembers throws NullPointerException for a null instance; the static injectRetrofit skips
 * that check. The assert on the provider runs only with assertions enabled.
 */
public final class GoogleLoginMembersInjector implements MembersInjector<GoogleLogin> {
  private final Provider<Retrofit> retrofitProvider;

  public GoogleLoginMembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<GoogleLogin> create(Provider<Retrofit> retrofitProvider) {
    return new GoogleLoginMembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(GoogleLogin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(GoogleLogin instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
