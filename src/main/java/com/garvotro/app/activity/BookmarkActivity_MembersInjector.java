/*
 * Gives BookmarkActivity its UserStore for Dagger. create wraps a provider, and every injection
 * pulls one value from it into the activity's accountManager field.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class BookmarkActivity_MembersInjector implements MembersInjector<BookmarkActivity> {
  private final Provider<UserStore> userStoreProvider;

  public BookmarkActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    // This assert runs only when assertions are enabled. With them off, a null provider throws on
    // the first get instead.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<BookmarkActivity> create(Provider<UserStore> userStoreProvider) {
      return new BookmarkActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(BookmarkActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountManager = userStoreProvider.get();
  }

  public static void injectUserStore(BookmarkActivity instance, Provider<UserStore> userStoreProvider) {
    // This skips the null-instance check that injectMembers makes, so a null activity fails right
    // at this assignment.
    instance.accountManager = userStoreProvider.get();
  }
}
