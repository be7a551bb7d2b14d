package com.garvotro.app.network;

import a.j;

import com.garvotro.app.api.interceptor.GzipInterceptor;
import com.garvotro.app.api.interceptor.HeaderInterceptor;
import com.garvotro.app.auth2.UserStore;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

@j
public class OkHttpClientProvider {

    private OkHttpClient client;

    @Inject
    public OkHttpClientProvider(UserStore userStore) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HeaderInterceptor headerInterceptor = new HeaderInterceptor(userStore);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        GzipInterceptor compress = new GzipInterceptor();
        builder.a(headerInterceptor);
        builder.a(logging);
        builder.a(compress);
        builder.dns(new HttpDnsResolver());
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.a(30, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        client = builder.build();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
