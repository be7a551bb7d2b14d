/*
 * Gives a LiveChatFragment a RoomSocketClient and a UserStore, each from a Provider held since
 * construction. injectMembers rejects a null target, then sets chatService and userStore in that
 * order. The static injectChatService and injectSession each set one field from a provider the
 * caller passes. The provider named sessionProvider fills the field userStore.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.garvotro.app.network.socket.RoomSocketClient;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class LiveChatFragmentMembersInjector implements MembersInjector<LiveChatFragment> {
  private final Provider<RoomSocketClient> chatServiceProvider;
  private final Provider<UserStore> sessionProvider;

  public LiveChatFragmentMembersInjector(Provider<RoomSocketClient> chatServiceProvider, Provider<UserStore> sessionProvider) {
    assert chatServiceProvider != null;
    this.chatServiceProvider = chatServiceProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<LiveChatFragment> create(Provider<RoomSocketClient> chatServiceProvider, Provider<UserStore> sessionProvider) {
    return new LiveChatFragmentMembersInjector(chatServiceProvider, sessionProvider);
  }

  @Override
  public void injectMembers(LiveChatFragment instance) {
    if (instance == null) {
      // Throwing before any get() means no provider is asked for a value when the target is null.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.chatService = chatServiceProvider.get();
    instance.userStore = sessionProvider.get();
  }

  public static void injectChatService(LiveChatFragment instance, Provider<RoomSocketClient> chatServiceProvider) {
    instance.chatService = chatServiceProvider.get();
  }

  public static void injectSession(LiveChatFragment instance, Provider<UserStore> sessionProvider) {
    instance.userStore = sessionProvider.get();
  }
}
