/*
 * Gives EventActivity a NotifyMessageManager for Dagger. The instance comes from
 * eventStoreProvider, which is kept from construction. Each injection, whether through
 * injectMembers or the static injectEventStore, writes that value to the activity's messageCounter
 * field.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.manager.NotifyMessageManager;

import javax.inject.Provider;

public final class EventActivity_MembersInjector implements MembersInjector<EventActivity> {
  private final Provider<NotifyMessageManager> eventStoreProvider;

  public EventActivity_MembersInjector(Provider<NotifyMessageManager> eventStoreProvider) {
    // This check runs only with assertions enabled; with them off, a null provider fails on the
    // first get.
    assert eventStoreProvider != null;
    this.eventStoreProvider = eventStoreProvider;
  }

  public static MembersInjector<EventActivity> create(Provider<NotifyMessageManager> eventStoreProvider) {
      return new EventActivity_MembersInjector(eventStoreProvider);
  }

  @Override
  public void injectMembers(EventActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageCounter = eventStoreProvider.get();
  }

  public static void injectEventStore(EventActivity instance, Provider<NotifyMessageManager> eventStoreProvider) {
    // The activity is not null-checked here, so null fails at the field write.
    instance.messageCounter = eventStoreProvider.get();
  }
}
