/*
 * Supplies a ReportService's session and retrofit fields from providers; the service's constructor
 * needs both before it creates the report API.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReportServiceInjector implements MembersInjector<ReportService> {
  private final Provider<UserStore> sessionProvider;
  private final Provider<Retrofit> retrofitProvider;

  public ReportServiceInjector(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider) {  
    // Checked only when assertions are enabled; with them off, a null provider fails later, at the
    // get() call in injectMembers.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ReportService> create(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider) {  
    return new ReportServiceInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(ReportService instance) {  
    // Rejects a null target at once with a descriptive message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each service receives whatever the provider hands out
    // at that moment.
    instance.session = sessionProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  /**
   * Updates just the session field, leaving retrofit as it was.
   */
  public static void injectSession(ReportService instance, Provider<UserStore> sessionProvider) {  
    instance.session = sessionProvider.get();
  }

  public static void injectRetrofit(ReportService instance, Provider<Retrofit> retrofitProvider) {  
    instance.retrofit = retrofitProvider.get();
  }
}
