/*
 * Fills the Retrofit and UserStore fields of an ActivityRepository from two Providers, following
 * Dagger's MembersInjector contract. Each injection calls get() on the providers, so what is
 * stored depends on how those providers are scoped. The static helpers set one field at a time
 * from a given provider.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiPresenterInjector implements MembersInjector<ActivityRepository> {
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<UserStore> sessionProvider;

    public ApiPresenterInjector(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider) {
        // These asserts only check when the JVM runs with assertions enabled; otherwise a null
        // provider is stored and fails later at get().
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<ActivityRepository> create(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider) {
        return new ApiPresenterInjector(retrofitProvider, sessionProvider);
    }

    @Override
    public void injectMembers(ActivityRepository instance) {
        // A null target fails here, before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.retrofit = this.retrofitProvider.get();
            instance.sessionStore = this.sessionProvider.get();
        }
    }

    public static void injectRetrofit(ActivityRepository instance, Provider<Retrofit> retrofitProvider) {
        instance.retrofit = retrofitProvider.get();
    }

    public static void injectSession(ActivityRepository instance, Provider<UserStore> sessionStoreProvider) {
        instance.sessionStore = sessionStoreProvider.get();
    }
}
