/*
 * Sets the picasso field of a MessageAdapter from a Picasso provider, either through injectMembers
 * or through the static injectAdapterField. injectMembers throws a NullPointerException for a null
 * adapter, and the static form skips that check. Each call asks the provider again.
 */
package com.garvotro.app.adapter;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageAdapterMembersInjector implements MembersInjector<MessageAdapter> {
  private final Provider<Picasso> picassoProvider;

  public MessageAdapterMembersInjector(Provider<Picasso> picassoProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<MessageAdapter> create(
      Provider<Picasso> picassoProvider) {
    return new MessageAdapterMembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(MessageAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static void injectAdapterField(
      MessageAdapter instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
