/*
 * Gives an ActivityWebViewClient its httpClient field from the provider. The instance method
 * rejects a null target with a NullPointerException, while the static helper assigns the field
 * directly without that check.
 */
package com.garvotro.app.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpClientInjector implements MembersInjector<ActivityWebViewClient> {
  private final Provider<OkHttpClient> clientProvider;

  public HttpClientInjector(Provider<OkHttpClient> clientProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<ActivityWebViewClient> create(Provider<OkHttpClient> clientProvider) {
    return new HttpClientInjector(clientProvider);
  }

  @Override public void injectMembers(ActivityWebViewClient instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection rather than once at construction.
    instance.httpClient = clientProvider.get();
  }

  public static void injectClientFields(ActivityWebViewClient instance, Provider<OkHttpClient> clientProvider){
    instance.httpClient = clientProvider.get();
  }

}
