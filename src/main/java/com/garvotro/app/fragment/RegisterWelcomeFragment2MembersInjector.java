/*
 * Gives a RegisterWelcomeFragment2 its EventBus. The provider is fixed at construction and kept in
 * a field called sessionProvider, though it yields an EventBus. injectMembers rejects a null
 * target and then assigns eventBus. injectSession makes the same assignment with a provider passed
 * per call.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RegisterWelcomeFragment2MembersInjector implements MembersInjector<RegisterWelcomeFragment2> {
  private final Provider<EventBus> sessionProvider;


  public RegisterWelcomeFragment2MembersInjector(Provider<EventBus> sessionProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<RegisterWelcomeFragment2> create(Provider<EventBus> sessionProvider) {
    return new RegisterWelcomeFragment2MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(RegisterWelcomeFragment2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = sessionProvider.get();
  }

  public static void injectSession(RegisterWelcomeFragment2 instance, Provider<EventBus> sessionProvider) {
    instance.eventBus = sessionProvider.get();
  }
}
