/*
 * Gives BookmarkDetailActivity its UserStore for Dagger. The provider kept from construction
 * supplies a value on each injection, and that value is stored in the activity's mLoginHelper
 * field.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class BookmarkDetailActivity_MembersInjector implements MembersInjector<BookmarkDetailActivity> {
  private final Provider<UserStore> userStoreProvider;

  public BookmarkDetailActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    // The assert applies only with assertions enabled. Otherwise a null provider fails later, on
    // the first injection.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<BookmarkDetailActivity> create(Provider<UserStore> userStoreProvider) {
      return new BookmarkDetailActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(BookmarkDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mLoginHelper = userStoreProvider.get();
  }

  public static void injectUserStore(BookmarkDetailActivity instance, Provider<UserStore> userStoreProvider) {
    // The activity is not null-checked here, so passing null throws when the field is written.
    instance.mLoginHelper = userStoreProvider.get();
  }
}
