/*
 * Injects the retrofit and session fields of a SearchService from two providers; the constructor
 * uses retrofit right after this step.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchServiceInjector implements MembersInjector<SearchService> {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserStore> sessionProvider;

  public SearchServiceInjector(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider) {  
    // Enforced only when assertions are enabled; otherwise a null provider throws later, from
    // get() in injectMembers.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<SearchService> create(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider) {  
    return new SearchServiceInjector(retrofitProvider, sessionProvider);
  }

  @Override
  public void injectMembers(SearchService instance) {  
    // Fails early with a descriptive message when given no instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fresh get() calls on each injection leave sharing of Retrofit and UserStore up to the
    // providers.
    instance.retrofit = retrofitProvider.get();
    instance.session = sessionProvider.get();
  }

  public static void injectRetrofit(SearchService instance, Provider<Retrofit> retrofitProvider) {  
    instance.retrofit = retrofitProvider.get();
  }

  /**
   * Sets only the session; the service reads it again on each search, so the new store applies to
   * later calls.
   */
  public static void injectSession(SearchService instance, Provider<UserStore> sessionProvider) {  
    instance.session = sessionProvider.get();
  }
}
