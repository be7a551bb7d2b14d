/*
 * Gives AnswerListActivity its UserStore for Dagger. The constructor or create keeps one provider.
 * Each call to injectMembers or to the static injectUserStore takes a value from that provider and
 * writes it to the activity's session field.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class AnswerListActivity_MembersInjector implements MembersInjector<AnswerListActivity> {
  private final Provider<UserStore> userStoreProvider;

  public AnswerListActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    // This assert runs only when assertions are enabled. Otherwise a null provider shows up later,
    // as an exception on the first injection.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<AnswerListActivity> create(Provider<UserStore> userStoreProvider) {
      return new AnswerListActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(AnswerListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = userStoreProvider.get();
  }

  public static void injectUserStore(AnswerListActivity instance, Provider<UserStore> userStoreProvider) {
    // There is no null check on the activity here, so a null instance fails at the field write.
    instance.session = userStoreProvider.get();
  }
}
