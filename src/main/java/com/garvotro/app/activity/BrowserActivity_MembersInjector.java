/*
 * Gives BrowserActivity its UserStore for Dagger. The provider is stored at construction, and
 * injectMembers writes one value from it into the activity's mUserStore field.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class BrowserActivity_MembersInjector implements MembersInjector<BrowserActivity> {
  private final Provider<UserStore> userStoreProvider;

  public BrowserActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    // This is checked only when assertions are on; a null provider otherwise fails at the get
    // call.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<BrowserActivity> create(Provider<UserStore> userStoreProvider) {
      return new BrowserActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(BrowserActivity instance) {
    // A null activity is reported here before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserStore = userStoreProvider.get();
  }
}
