/*
 * Sets the session and retrofit fields of a NewsService from the two providers it holds.
 * injectMembers goes through injectFields, which rejects a null target with a NullPointerException
 * and calls get() once per field, session first. The two static methods set one field each from a
 * provider the caller supplies.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NewsServiceInjector
        implements MembersInjector<NewsService> {
    private final Provider<UserStore> sessionProvider;
    private final Provider<Retrofit> retrofitProvider;

    public NewsServiceInjector(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider) {
        // Checked only when assertions are enabled; a null provider otherwise fails later at
        // get().
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<NewsService> create(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider) {
        return new NewsServiceInjector(sessionProvider, retrofitProvider);
    }

    public void injectFields(NewsService newsService) {
        if (newsService == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        newsService.session = this.sessionProvider.get();
        newsService.retrofit = this.retrofitProvider.get();
    }

    public static void injectSession(NewsService newsService, Provider<UserStore> sessionProvider) {
        newsService.session = sessionProvider.get();
    }

    public static void injectRetrofit(NewsService newsService, Provider<Retrofit> retrofitProvider) {
        newsService.retrofit = retrofitProvider.get();
    }

    @Override
    public void injectMembers(NewsService newsService) {
        injectFields(newsService);
    }
}
