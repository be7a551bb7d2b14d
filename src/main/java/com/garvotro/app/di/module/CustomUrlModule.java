/*
 * Keeps all of AppModule's bindings, but Retrofit points at whatever base URL is passed to the
 * constructor.
 */
package com.garvotro.app.di.module;

import android.content.Context;

import retrofit2.Retrofit;

public class CustomUrlModule extends AppModule {
    private String baseUrl;
    public CustomUrlModule(Context context, String url) {
        super(context);
        baseUrl = url;
    }

    @Override public Retrofit provideRetrofit(Retrofit.Builder builder) {
        return builder.baseUrl(baseUrl).build();
    }
}
