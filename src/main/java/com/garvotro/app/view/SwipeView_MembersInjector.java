/*
 * A Dagger members injector for SwipeView: it keeps an OkHttpClient provider and writes one client
 * from it into the view's package-visible httpClient field.
 */
package com.garvotro.app.view;

import dagger.MembersInjector;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class SwipeView_MembersInjector implements MembersInjector<SwipeView> {
  private final Provider<OkHttpClient> clientProvider;

  public SwipeView_MembersInjector(Provider<OkHttpClient> clientProvider) {
    // Checked only when assertions are enabled.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<SwipeView> create(Provider<OkHttpClient> clientProvider) {
    return new SwipeView_MembersInjector(clientProvider);
  }

  @Override
  public void injectMembers(SwipeView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = clientProvider.get();
  }

  /**
   * Does the same write without an injector instance and without the explicit null check that
   * injectMembers makes.
   */
  public static void injectHttpClient(SwipeView instance, Provider<OkHttpClient> clientProvider) {
    instance.httpClient = clientProvider.get();
  }
}
