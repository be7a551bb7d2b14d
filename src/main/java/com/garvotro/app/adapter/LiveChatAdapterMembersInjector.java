/*
 * Sets the userStore field of a LiveChatAdapter from a UserStore provider, either through
 * injectMembers or through the static injectAdapterField. injectMembers rejects a null adapter
 * with a NullPointerException, while the static form does no check. Each call asks the provider
 * again through get.
 */
package com.garvotro.app.adapter;

import com.garvotro.app.auth2.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveChatAdapterMembersInjector implements MembersInjector<LiveChatAdapter> {
  private final Provider<UserStore> dependencyProvider;

  public LiveChatAdapterMembersInjector(Provider<UserStore> dependencyProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<LiveChatAdapter> create(
      Provider<UserStore> dependencyProvider) {
    return new LiveChatAdapterMembersInjector(dependencyProvider);
  }

  @Override
  public void injectMembers(LiveChatAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = dependencyProvider.get();
  }

  public static void injectAdapterField(
      LiveChatAdapter instance, Provider<UserStore> dependencyProvider) {
    instance.userStore = dependencyProvider.get();
  }
}
