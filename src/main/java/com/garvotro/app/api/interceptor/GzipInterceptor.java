/*
 * Asks the server for gzip on every request. When the response's Content-Encoding is gzip, the
 * interceptor swaps in a body that inflates the bytes as they are read; any other response is
 * returned unchanged.
 */
package com.garvotro.app.api.interceptor;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request().newBuilder().header("Accept-Encoding", "gzip").build());
        String contentEncoding = originalResponse.header("Content-Encoding");
        // The match is exact and case-sensitive, so a value such as GZIP or a list of several
        // encodings leaves the body as it was received.
        if (contentEncoding != null && contentEncoding.equals("gzip")) {
            return originalResponse.newBuilder().body(decodeBody(originalResponse.body())).build();
        }
        return originalResponse;
    }

    private ResponseBody decodeBody(final ResponseBody body) {
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // -1 marks the length as unknown: the inflated size can't be known before reading,
                // and the response's own length counts compressed bytes.
                return -1;
            }

            @Override
            public BufferedSource source() {
                return Okio.buffer(new GzipSource(body.source()));
            }
        };
    }
}
