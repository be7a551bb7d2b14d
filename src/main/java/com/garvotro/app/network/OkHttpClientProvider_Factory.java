/*
 * Dagger factory that builds an OkHttpClientProvider from the supplied UserStore provider.
 */
package com.garvotro.app.network;

import dagger.internal.Factory;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class OkHttpClientProvider_Factory implements Factory{
    private final Provider<UserStore> provider;

    @Override
    public Object get() {
        return newInstance();
    }

    public OkHttpClientProvider_Factory(Provider<UserStore> provider) {
        // This check runs only when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Each call fetches the UserStore again and builds a new provider, and so a new OkHttpClient.
     */
    public OkHttpClientProvider newInstance() {
        return new OkHttpClientProvider(provider.get());
    }

    public static Factory<OkHttpClientProvider> create(Provider<UserStore> provider) {
        return new OkHttpClientProvider_Factory(provider);
    }
}
