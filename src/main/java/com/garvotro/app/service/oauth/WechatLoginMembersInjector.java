/*
 * Fills the retrofit field of a WechatLogin from the injected provider through Dagger's
 * MembersInjector interface; each injection asks the provider again, so whether instances are
 * shared depends on that provider.
 */
package com.garvotro.app.service.oauth;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WechatLoginMembersInjector implements MembersInjector<WechatLogin> {
  private final Provider<Retrofit> retrofitProvider;

  public WechatLoginMembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<WechatLogin> create(Provider<Retrofit> retrofitProvider) {
    return new WechatLoginMembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(WechatLogin instance) {
    // A null instance fails with its own message before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(WechatLogin instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
