/*
 * Keeps all of AppModule's bindings, except that provideRetrofit builds Retrofit against its own
 * fixed base URL instead of the default one.
 */
package com.garvotro.app.di.module;

import android.content.Context;

import retrofit2.Retrofit;

public class DevApiModule extends AppModule {
    public DevApiModule(Context context) {
        super(context);
    }

    @Override public Retrofit provideRetrofit(Retrofit.Builder builder) {
        return builder
                .baseUrl("http://api-dev.service-dev.example")
                .build();
    }
}
