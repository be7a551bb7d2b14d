/*
 * Builds a new NotifyMessageManager on every get for Dagger, reading the context and user store
 * from their providers at that moment.
 */
package com.garvotro.app.manager;

import android.content.Context;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NotifyMessageManagerFactory implements Factory<NotifyMessageManager> {
  private final Provider<Context> contextProvider;
  private final Provider<UserStore> accountProvider;

  public NotifyMessageManagerFactory(Provider<Context> contextProvider, Provider<UserStore> accountProvider) {  
    // These checks run only with assertions enabled; otherwise a null provider fails later, in
    // get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public NotifyMessageManager get() {  
    return new NotifyMessageManager(contextProvider.get(), accountProvider.get());  
  }

  /**
   * Gives the same result as calling the constructor.
   */
  public static Factory<NotifyMessageManager> create(Provider<Context> contextProvider, Provider<UserStore> accountProvider) {  
    return new NotifyMessageManagerFactory(contextProvider, accountProvider);
  }

};
