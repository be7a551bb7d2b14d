/*
 * Gson fills accessToken from the JSON key access_token when parsing.
 */
package com.garvotro.app.response;

import com.google.gson.annotations.SerializedName;

public class GithubAuthData {
    @SerializedName("access_token")
    public String accessToken;
}
