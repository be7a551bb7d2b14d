/*
 * Sets the session and retrofit fields of a NotificationSettingsService. The service's constructor
 * reads retrofit right after calling getComponent().inject. Providers come in through create or
 * the constructor and are kept for the injector's life. injectMembers hands off to injectFields,
 * which throws NullPointerException on a null target and then calls get() once per field in a
 * fixed order: session, then retrofit. The static methods set a single field from a
 * caller-supplied provider without the explicit null check.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NotificationSettingsServiceInjector
  implements MembersInjector<NotificationSettingsService>
{
  private final Provider<UserStore> sessionProvider;
  private final Provider<Retrofit> retrofitProvider;

  public NotificationSettingsServiceInjector(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider)
  {
    // Null checks here hold only when assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<NotificationSettingsService> create(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider)
  {
    return new NotificationSettingsServiceInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsService notificationSettingsService)
  {
    injectFields(notificationSettingsService);
  }

  public void injectFields(NotificationSettingsService notificationSettingsService)
  {
    if (notificationSettingsService == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    notificationSettingsService.session = this.sessionProvider.get();
    notificationSettingsService.retrofit = this.retrofitProvider.get();
  }

  public static void injectSession(NotificationSettingsService notificationSettingsService, Provider<UserStore> sessionProvider)
  {
    notificationSettingsService.session = sessionProvider.get();
  }

  public static void injectRetrofit(NotificationSettingsService notificationSettingsService, Provider<Retrofit> retrofitProvider)
  {
    notificationSettingsService.retrofit = retrofitProvider.get();
  }
}
