package com.garvotro.app.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.y;

public final class HttpClientInjector implements MembersInjector<ActivityWebViewClient> {
  private final Provider<y> clientProvider;

  public HttpClientInjector(Provider<y> clientProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<ActivityWebViewClient> create(Provider<y> clientProvider) {
    return new HttpClientInjector(clientProvider);
  }

  @Override public void injectMembers(ActivityWebViewClient instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = clientProvider.get();
  }

  public static void injectClientFields(ActivityWebViewClient instance, Provider<y> clientProvider){
    instance.httpClient = clientProvider.get();
  }

}
