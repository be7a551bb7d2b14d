/*
 * Fills the UserStore and Retrofit fields of a TweetPresenter from two Providers, following
 * Dagger's MembersInjector contract. TweetPresenter needs both fields set before it builds its
 * TweetAPI and CommentAPI. Each injection calls get() again, so provider scoping decides sharing.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TweetPresenterInjector implements MembersInjector<TweetPresenter> {
    private final Provider<UserStore> sessionProvider;
    private final Provider<Retrofit> retrofitProvider;

    public TweetPresenterInjector(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider) {
        // These asserts only check with JVM assertions enabled; otherwise a null provider is
        // stored and fails at get().
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<TweetPresenter> create(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider) {
        return new TweetPresenterInjector(sessionProvider, retrofitProvider);
    }

    @Override
    public void injectMembers(TweetPresenter instance) {
        // A null target fails here, before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.session = this.sessionProvider.get();
            instance.retrofit = this.retrofitProvider.get();
        }
    }

    public static void injectSession(TweetPresenter instance, Provider<UserStore> sessionProvider) {
        instance.session = sessionProvider.get();
    }

    public static void injectRetrofit(TweetPresenter instance, Provider<Retrofit> retrofitProvider) {
        instance.retrofit = retrofitProvider.get();
    }
}
