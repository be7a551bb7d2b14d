/*
 * Fills the tokenProvider and retrofit fields of an ImageUploadService from the two Providers
 * given to the constructor or to create. inject calls get on each provider whenever it runs and
 * sets both fields. injectMembers casts its Object argument and delegates to inject, while the
 * static methods set a single field.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ImageUploadServiceMembersInjector implements MembersInjector {
  private final Provider<UserStore> tokenProviderProvider;
  private final Provider<Retrofit> retrofitProvider;

  @Override
  public void injectMembers(Object instance) {
    // A wrong argument type throws ClassCastException.
    inject((ImageUploadService) instance);
  }

  public ImageUploadServiceMembersInjector(
      Provider<UserStore> tokenProviderProvider, Provider<Retrofit> retrofitProvider) {  
    // These asserts only run with assertions enabled; otherwise a null provider is stored and
    // fails with NullPointerException inside inject.
    assert tokenProviderProvider != null;
    this.tokenProviderProvider = tokenProviderProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ImageUploadService> create(
      Provider<UserStore> tokenProviderProvider, Provider<Retrofit> retrofitProvider) {  
      return new ImageUploadServiceMembersInjector(tokenProviderProvider, retrofitProvider);
  }

  public void inject(ImageUploadService instance) {  
    // A null target is refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tokenProvider = tokenProviderProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectTokenProvider(
      ImageUploadService instance, Provider<UserStore> tokenProviderProvider) {
    instance.tokenProvider = tokenProviderProvider.get();
  }

  public static void injectRetrofit(
      ImageUploadService instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
