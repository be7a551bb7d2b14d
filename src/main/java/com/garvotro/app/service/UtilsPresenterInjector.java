package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Writes a UtilsPresenter's userStore and retrofit fields from two providers, either together
 * through injectMembers or one at a time through the static helpers. The constructor and create
 * take the UserStore provider first and the Retrofit provider second, the reverse of the other
 * injectors. Because the two provider types differ, swapped arguments fail to compile.
 */
public final class UtilsPresenterInjector implements MembersInjector<UtilsPresenter> {

  private final Provider<UserStore> userStoreProvider;
  private final Provider<Retrofit> retrofitProvider;

  public UtilsPresenterInjector(
      Provider<UserStore> userStoreProvider,
      Provider<Retrofit> retrofitProvider) {
    // These asserts run only when assertions are enabled; otherwise nulls are accepted here and
    // fail at injection time.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public void injectMembers(UtilsPresenter instance) {
    // Throws before any provider is queried, so a null target causes no provider side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh get() result on every call; whether the result is shared depends on
    // the provider's scope.
    instance.userStore = userStoreProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  public static MembersInjector<UtilsPresenter> create(
      Provider<UserStore> userStoreProvider,
      Provider<Retrofit> retrofitProvider) {
    return new UtilsPresenterInjector(userStoreProvider, retrofitProvider);
  }

  public static void injectUserStore(UtilsPresenter instance, Provider<UserStore> userStoreProvider) {
    instance.userStore = userStoreProvider.get();
  }

  public static void injectRetrofit(UtilsPresenter instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
