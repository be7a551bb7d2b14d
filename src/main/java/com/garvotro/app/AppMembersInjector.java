package com.garvotro.app;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.di.AppComponent;

import javax.inject.Provider;

public final class AppMembersInjector implements MembersInjector<App> {
  private final Provider<AppComponent> appComponentProvider;
  private final Provider<UserStore> userStoreProvider;

  public AppMembersInjector(Provider<AppComponent> appComponentProvider, Provider<UserStore> userStoreProvider) {
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<App> create(Provider<AppComponent> appComponentProvider, Provider<UserStore> userStoreProvider) {
    return new AppMembersInjector(appComponentProvider, userStoreProvider);
  }

  @Override
  public void injectMembers(App instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appComponent = appComponentProvider.get();
    instance.userStore = userStoreProvider.get();
  }
}
