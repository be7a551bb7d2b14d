package com.garvotro.app.auth2;

import a.a.e;

import android.content.Context;

import javax.inject.Provider;

public final class NotificationStoreFactory implements e {
  private final Provider<Context> contextProvider;

  @Override public Object b() {
    return newInstance();
  }

  public NotificationStoreFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public NotificationStore newInstance() {
    return new NotificationStore(contextProvider.get());
  }

  public static e<NotificationStore> create(
      Provider<Context> contextProvider) {
    return new NotificationStoreFactory(contextProvider);
  }
}
