/*
 * Sets the session and retrofit fields of a ProfileService from two providers kept for the
 * injector's life. injectMembers routes through injectFields, which throws NullPointerException
 * for a null target and pulls one value per field from its provider, session first. injectSession
 * and injectRetrofit set one field each from a provider passed in.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProfileServiceInjector
  implements MembersInjector<ProfileService>
{
  private final Provider<UserStore> sessionProvider;
  private final Provider<Retrofit> retrofitProvider;

  public ProfileServiceInjector(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider)
  {
    // Evaluated only when assertions are enabled, so a null provider otherwise surfaces later as a
    // NullPointerException at get().
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ProfileService> create(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider)
  {
    return new ProfileServiceInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(ProfileService profileService)
  {
    injectFields(profileService);
  }

  public void injectFields(ProfileService profileService)
  {
    if (profileService == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    profileService.session = this.sessionProvider.get();
    profileService.retrofit = this.retrofitProvider.get();
  }

  public static void injectSession(ProfileService profileService, Provider<UserStore> sessionProvider)
  {
    profileService.session = sessionProvider.get();
  }

  public static void injectRetrofit(ProfileService profileService, Provider<Retrofit> retrofitProvider)
  {
    profileService.retrofit = retrofitProvider.get();
  }
}
