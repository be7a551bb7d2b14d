/*
 * Builds one Picasso whose downloads go through the injected OkHttp client and whose memory cache
 * is an LruCache kept next to it, so screens can read cached bitmaps directly. The nested
 * downloader turns each OkHttp response into Picasso's response type or a ResponseException.
 */
package com.garvotro.app.util;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * The app's image loader: Picasso fetching over the app's OkHttp client, with a memory cache that
 * screens can read (e.g. to show a cached thumbnail while the full image loads).
 */
public class PicassoHolder {
    private final Cache cache;
    private final Picasso picasso;

    @Inject
    public PicassoHolder(OkHttpClient client, Context context) {
        // LruCache(Context) sizes itself from the memory available to the app.
        cache = new LruCache(context);
        picasso = new Picasso.Builder(context)
                .memoryCache(cache)
                .downloader(new OkHttpDownloader(client))
                .build();
    }

    public Picasso getPicasso() {
        return picasso;
    }

    public Cache getCache() {
        return cache;
    }

    private static final class OkHttpDownloader implements Downloader {
        private final OkHttpClient client;

        OkHttpDownloader(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public Response load(Uri uri, int networkPolicy) throws IOException {
            // The call runs synchronously on Picasso's download thread; networkPolicy does not
            // change the request and is only passed on in the error.
            okhttp3.Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // Closing before throwing releases the connection, because the body is never
                // handed to Picasso.
                response.close();
                throw new ResponseException(response.code() + " " + response.message(), networkPolicy, response.code());
            }
            // fromCache is true when OkHttp answered from its HTTP cache, and contentLength is -1
            // when the server sends no length. Picasso reads and closes the stream.
            return new Response(body.byteStream(), response.cacheResponse() != null, body.contentLength());
        }

        /**
         * Does nothing, leaving the injected client as it is.
         */
        @Override
        public void shutdown() {
        }
    }
}
