/*
 * Dagger factory for UserStore: every get or newInstance call takes a Context and an EventBus from
 * the two providers and constructs a new UserStore, which loads any stored login in its
 * constructor.
 */
package com.garvotro.app.auth2;

import dagger.internal.Factory;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

public final class UserStoreFactory implements Factory {
  private final Provider<Context> contextProvider;
  private final Provider<EventBus> eventBusProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public UserStoreFactory(Provider<Context> contextProvider, Provider<EventBus> eventBusProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider fails with a
    // NullPointerException on the first newInstance.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public UserStore newInstance() {
    return new UserStore(contextProvider.get(), eventBusProvider.get());
  }

  public static Factory<UserStore> create(Provider<Context> contextProvider,
      Provider<EventBus> eventBusProvider) {
    return new UserStoreFactory(contextProvider, eventBusProvider);
  }
}
