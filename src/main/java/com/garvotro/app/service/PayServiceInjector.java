/*
 * Sets the retrofit and session fields of a PayService from two stored providers. injectMembers
 * defers to injectFields, which throws NullPointerException for a null target and calls get() once
 * per field, retrofit first. injectRetrofit and injectSession each set one field from a provider
 * supplied per call.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PayServiceInjector
  implements MembersInjector<PayService>
{
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserStore> sessionProvider;

  public PayServiceInjector(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider)
  {
    // These asserts check for null providers only when assertions are enabled; otherwise a null
    // one fails at its first get().
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<PayService> create(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider)
  {
    return new PayServiceInjector(retrofitProvider, sessionProvider);
  }

  @Override
  public void injectMembers(PayService payService)
  {
    injectFields(payService);
  }

  public void injectFields(PayService payService)
  {
    if (payService == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    payService.retrofit = this.retrofitProvider.get();
    payService.session = this.sessionProvider.get();
  }

  public static void injectRetrofit(PayService payService, Provider<Retrofit> retrofitProvider)
  {
    payService.retrofit = retrofitProvider.get();
  }

  public static void injectSession(PayService payService, Provider<UserStore> sessionProvider)
  {
    payService.session = sessionProvider.get();
  }
}
