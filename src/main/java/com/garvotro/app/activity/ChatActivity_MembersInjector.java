/*
 * Gives ChatActivity its dependencies for Dagger: a ChatSocketClient and a UserStore. Each comes
 * from its own provider, both set at construction. injectMembers fills mChatManager and then
 * mUserManager. The two static methods each fill one of those fields from the provider passed to
 * them.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.network.socket.ChatSocketClient;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<ChatSocketClient> chatStoreProvider;

  private final Provider<UserStore> userStoreProvider;

  public ChatActivity_MembersInjector(Provider<ChatSocketClient> chatStoreProvider, Provider<UserStore> userStoreProvider) {
    // Both asserts are skipped unless assertions are enabled. A null provider otherwise throws
    // when injection first calls get.
    assert chatStoreProvider != null;
    this.chatStoreProvider = chatStoreProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<ChatActivity> create(Provider<ChatSocketClient> chatStoreProvider, Provider<UserStore> userStoreProvider) {
      return new ChatActivity_MembersInjector(chatStoreProvider, userStoreProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The chat client goes to mChatManager and the user store to mUserManager. Each uses a
    // separate get call on its own provider.
    instance.mChatManager = chatStoreProvider.get();
    instance.mUserManager = userStoreProvider.get();
  }

  public static void injectChatStore(ChatActivity instance, Provider<ChatSocketClient> chatStoreProvider) {
    // Sets only mChatManager and does not null-check the activity, so a null instance fails at
    // this write.
    instance.mChatManager = chatStoreProvider.get();
  }

  public static void injectUserStore(ChatActivity instance, Provider<UserStore> userStoreProvider) {
    instance.mUserManager = userStoreProvider.get();
  }
}
