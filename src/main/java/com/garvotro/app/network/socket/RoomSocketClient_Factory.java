/*
 * Dagger factory that builds a RoomSocketClient from the supplied UserStore provider.
 */
package com.garvotro.app.network.socket;

import dagger.internal.Factory;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class RoomSocketClient_Factory implements Factory{
    private final Provider<UserStore> provider;

    @Override
    public Object get() {
        return newInstance();
    }

    public RoomSocketClient_Factory(Provider<UserStore> provider) {
        // This check runs only when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Each call creates a separate client, so two clients never share the socket field that
     * joinRoom replaces.
     */
    public RoomSocketClient newInstance() {
        return new RoomSocketClient(provider.get());
    }

    public static Factory<RoomSocketClient> create(Provider<UserStore> provider) {
        return new RoomSocketClient_Factory(provider);
    }
}
