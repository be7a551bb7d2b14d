/*
 * Gson target for Pocket replies: an int status, a code string and an access token read from the
 * JSON key access_token.
 */
package com.garvotro.app.response;

import com.google.gson.annotations.SerializedName;

public class PocketData {
    private int status;
    private String code;
    @SerializedName("access_token")
    private String accessToken;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
