/*
 * Dagger factory that creates a ChatSocketClient on each get call, taking the UserStore from the
 * given provider.
 */
package com.garvotro.app.network.socket;

import dagger.internal.Factory;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class ChatSocketClient_Factory implements Factory{
    private final Provider<UserStore> provider;

    @Override
    public Object get() {
        return newInstance();
    }

    public ChatSocketClient_Factory(Provider<UserStore> provider) {
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Each call builds a new client with its own socket field, so two clients never share a
     * connection.
     */
    public ChatSocketClient newInstance() {
        return new ChatSocketClient(provider.get());
    }

    public static Factory<ChatSocketClient> create(Provider<UserStore> provider) {
        return new ChatSocketClient_Factory(provider);
    }
}
