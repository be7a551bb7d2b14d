/*
 * Gives BlogDetailActivity two dependencies for Dagger: a Picasso instance and a UserStore. Both
 * providers are fixed at construction. injectMembers fills the picasso field and then the
 * accountManager field. The two static methods each fill just one of those fields from the
 * provider passed in.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class BlogDetailActivity_MembersInjector implements MembersInjector<BlogDetailActivity> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<UserStore> userStoreProvider;

  public BlogDetailActivity_MembersInjector(Provider<Picasso> picassoProvider, Provider<UserStore> userStoreProvider) {
    // Each provider is asserted only when assertions are enabled. A null one otherwise surfaces
    // when injection calls get on it.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<BlogDetailActivity> create(Provider<Picasso> picassoProvider, Provider<UserStore> userStoreProvider) {
      return new BlogDetailActivity_MembersInjector(picassoProvider, userStoreProvider);
  }

  @Override
  public void injectMembers(BlogDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The picasso field is set before accountManager. Both come from separate provider calls, and
    // neither depends on the other.
    instance.picasso = picassoProvider.get();
    instance.accountManager = userStoreProvider.get();
  }

  public static void injectPicasso(BlogDetailActivity instance, Provider<Picasso> picassoProvider) {
    // Writes only picasso, with no null check on the activity. accountManager is left as it was.
    instance.picasso = picassoProvider.get();
  }

  public static void injectUserStore(BlogDetailActivity instance, Provider<UserStore> userStoreProvider) {
    instance.accountManager = userStoreProvider.get();
  }
}
