package com.garvotro.app.auth;

/**
 * Receives the access token of a finished third-party sign-in.
 */
public interface AuthCallback {
    void onAuthSuccess(String type, String accessToken);
}
