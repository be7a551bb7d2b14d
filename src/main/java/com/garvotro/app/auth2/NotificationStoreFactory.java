/*
 * Dagger factory that builds a fresh NotificationStore from the provider's Context on every get or
 * newInstance call, so it caches nothing itself; create is the static entry that wraps the
 * provider.
 */
package com.garvotro.app.auth2;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class NotificationStoreFactory implements Factory {
  private final Provider<Context> contextProvider;

  @Override public Object get() {
    return newInstance();
  }

  public NotificationStoreFactory(Provider<Context> contextProvider) {
    // The assert checks only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException in newInstance.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public NotificationStore newInstance() {
    return new NotificationStore(contextProvider.get());
  }

  public static Factory<NotificationStore> create(
      Provider<Context> contextProvider) {
    return new NotificationStoreFactory(contextProvider);
  }
}
