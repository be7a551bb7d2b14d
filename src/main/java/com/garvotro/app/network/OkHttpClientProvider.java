/*
 * Builds one OkHttpClient per provider instance and hands it out through getClient. The client has
 * the app's interceptors, the HTTPDNS resolver, HTTP/1.1 only and 30-second connect, read and
 * write timeouts.
 */
package com.garvotro.app.network;

import dagger.Reusable;

import com.garvotro.app.api.interceptor.GzipInterceptor;
import com.garvotro.app.api.interceptor.HeaderInterceptor;
import com.garvotro.app.auth2.UserStore;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

@Reusable
public class OkHttpClientProvider {

    private OkHttpClient client;

    @Inject
    public OkHttpClientProvider(UserStore userStore) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HeaderInterceptor headerInterceptor = new HeaderInterceptor(userStore);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE keeps the logging interceptor in the chain but logs nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        GzipInterceptor compress = new GzipInterceptor();
        // Application interceptors run in the order added: the header interceptor first, then
        // logging, then the GzipInterceptor.
        builder.addInterceptor(headerInterceptor);
        builder.addInterceptor(logging);
        builder.addInterceptor(compress);
        builder.dns(new HttpDnsResolver());
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        client = builder.build();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
