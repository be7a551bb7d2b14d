/*
 * Fills a ChatAdapter's two injected fields: mUserManager from the UserStore provider and mPicasso
 * from the Picasso provider. injectMembers sets both, in that order, on one instance. The static
 * injectRepository and injectPicasso each set one field alone from a provider supplied by the
 * caller. Both providers are stored at construction and read at every injection.
 */
package com.garvotro.app.adapter;

import com.garvotro.app.auth2.UserStore;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatAdapter_MembersInjector implements MembersInjector<ChatAdapter> {
  private final Provider<UserStore> chatRepositoryProvider;

  private final Provider<Picasso> picassoProvider;

  public ChatAdapter_MembersInjector(
      Provider<UserStore> chatRepositoryProvider,
      Provider<Picasso> picassoProvider) {
    // The assert checks only run when assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert chatRepositoryProvider != null;
    this.chatRepositoryProvider = chatRepositoryProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ChatAdapter> create(
      Provider<UserStore> chatRepositoryProvider,
      Provider<Picasso> picassoProvider) {
    return new ChatAdapter_MembersInjector(chatRepositoryProvider, picassoProvider);
  }

  @Override
  public void injectMembers(ChatAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserManager = chatRepositoryProvider.get();
    instance.mPicasso = picassoProvider.get();
  }

  public static void injectRepository(
      ChatAdapter instance, Provider<UserStore> chatRepositoryProvider) {
    instance.mUserManager = chatRepositoryProvider.get();
  }

  public static void injectPicasso(ChatAdapter instance, Provider<Picasso> picassoProvider) {
    instance.mPicasso = picassoProvider.get();
  }
}
