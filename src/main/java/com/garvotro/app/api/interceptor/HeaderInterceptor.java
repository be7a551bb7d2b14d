/*
 * Adds a fixed version header and a user agent to each request. It then copies two status headers
 * from the response into the UserStore given at construction, and leaves the stored values alone
 * when a header is absent.
 */
package com.garvotro.app.api.interceptor;

import com.garvotro.app.auth2.UserStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private static final String API_VERSION = "5";
    private static final String VERSION_HEADER = "X-Version";
    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String USER_STATUS_HEADER = "SF-User-Status";
    private static final String ACCOUNT_STATUS_HEADER = "SF-Account-Status";
    private UserStore statusHandler;

    public HeaderInterceptor(UserStore statusHandler) {
        this.statusHandler = statusHandler;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String userAgent = String.format("SegmentFault for Android v%s VCODE:%s", "5.0.1", Integer.valueOf(2018011001));
        // addHeader appends, so a User-Agent or X-Version header already set on the request stays
        // alongside these values rather than being replaced.
        Request.Builder request = chain.request().newBuilder()
                .addHeader(VERSION_HEADER, API_VERSION)
                .addHeader(USER_AGENT_HEADER, userAgent);
        Response response = chain.proceed(request.build());
        String userHeader = response.header(USER_STATUS_HEADER);
        String accountHeader = response.header(ACCOUNT_STATUS_HEADER);
        // The status headers are read after proceed, so they come from the server's answer to this
        // very request and are passed on as raw strings.
        if (userHeader != null) {
            statusHandler.setUserStatus(userHeader);
        }
        if (accountHeader != null) {
            statusHandler.setAccountStatus(accountHeader);
        }
        return response;
    }
}
