/*
 * Injects two collaborators into a MessageFragment: a UserStore into accountManager and a
 * NotifyMessageManager into messageManager. Both providers are fixed at construction.
 * injectMembers checks the target for null and then assigns the two fields in that order.
 * injectSession and injectMessageService each assign one field from a provider the caller passes.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.garvotro.app.manager.NotifyMessageManager;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class MessageFragmentMembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<UserStore> sessionProvider;
  private final Provider<NotifyMessageManager> messageServiceProvider;

  public MessageFragmentMembersInjector(Provider<UserStore> sessionProvider, Provider<NotifyMessageManager> messageServiceProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    // Each provider is asserted non-null only when assertions are enabled. Otherwise a null one is
    // kept and fails at its first get().
    assert messageServiceProvider != null;
    this.messageServiceProvider = messageServiceProvider;
  }

  public static MembersInjector<MessageFragment> create(Provider<UserStore> sessionProvider, Provider<NotifyMessageManager> messageServiceProvider) {
    return new MessageFragmentMembersInjector(sessionProvider, messageServiceProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountManager = sessionProvider.get();
    instance.messageManager = messageServiceProvider.get();
  }

  public static void injectSession(MessageFragment instance, Provider<UserStore> sessionProvider) {
    instance.accountManager = sessionProvider.get();
  }

  public static void injectMessageService(MessageFragment instance, Provider<NotifyMessageManager> messageServiceProvider) {
    instance.messageManager = messageServiceProvider.get();
  }
}
