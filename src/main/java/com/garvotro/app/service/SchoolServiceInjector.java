/*
 * Sets the session and retrofit fields of a SchoolService from two providers, which the service's
 * constructor needs before it creates its API.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SchoolServiceInjector implements MembersInjector<SchoolService> {
  private final Provider<UserStore> sessionProvider;
  private final Provider<Retrofit> retrofitProvider;

  public SchoolServiceInjector(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider) {  
    // Assertions are usually off at run time, in which case a null provider fails only when
    // injectMembers calls get().
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<SchoolService> create(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider) {  
    return new SchoolServiceInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(SchoolService instance) {  
    // A null target is rejected here with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are queried on every injection, so whether instances are shared depends on
    // them.
    instance.session = sessionProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectSession(SchoolService instance, Provider<UserStore> sessionProvider) {  
    instance.session = sessionProvider.get();
  }

  /**
   * Replaces only retrofit; an API the service has already created keeps the old instance.
   */
  public static void injectRetrofit(SchoolService instance, Provider<Retrofit> retrofitProvider) {  
    instance.retrofit = retrofitProvider.get();
  }
}
