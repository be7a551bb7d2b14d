/*
 * Fills the retrofit and tokenProvider fields of a LiveService from two providers; tokenProvider
 * receives the UserStore instance. create and the constructor store the providers. injectMembers
 * delegates to injectFields, which pulls one value from each provider per call. The static
 * injectRetrofit and injectSession each set a single field from a provider passed in.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiClientInjector
  implements MembersInjector<LiveService>
{
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserStore> sessionProvider;

  public ApiClientInjector(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider)
  {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get() in injectFields.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<LiveService> create(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider)
  {
    return new ApiClientInjector(retrofitProvider, sessionProvider);
  }

  @Override
  public void injectMembers(LiveService liveService)
  {
    injectFields(liveService);
  }

  public void injectFields(LiveService liveService)
  {
    if (liveService == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    liveService.retrofit = this.retrofitProvider.get();
    liveService.tokenProvider = this.sessionProvider.get();
  }

  public static void injectRetrofit(LiveService liveService, Provider<Retrofit> retrofitProvider)
  {
    liveService.retrofit = retrofitProvider.get();
  }

  public static void injectSession(LiveService liveService, Provider<UserStore> sessionProvider)
  {
    liveService.tokenProvider = sessionProvider.get();
  }
}
