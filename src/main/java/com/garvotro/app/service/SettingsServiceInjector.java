/*
 * Fills a SettingsService's retrofit and session fields from providers, and must finish before the
 * service's constructor creates its API.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SettingsServiceInjector implements MembersInjector<SettingsService> {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserStore> sessionProvider;

  public SettingsServiceInjector(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider) {  
    // These checks apply only when assertions are enabled; otherwise a null provider fails when
    // get() is called below.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<SettingsService> create(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider) {  
    return new SettingsServiceInjector(retrofitProvider, sessionProvider);
  }

  @Override
  public void injectMembers(SettingsService instance) {  
    // A null target is refused with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked on each injection, so they decide whether services share instances.
    instance.retrofit = retrofitProvider.get();
    instance.session = sessionProvider.get();
  }

  public static void injectRetrofit(SettingsService instance, Provider<Retrofit> retrofitProvider) {  
    instance.retrofit = retrofitProvider.get();
  }

  /**
   * Only the session is replaced; later calls read their token from the new store.
   */
  public static void injectSession(SettingsService instance, Provider<UserStore> sessionProvider) {  
    instance.session = sessionProvider.get();
  }
}
