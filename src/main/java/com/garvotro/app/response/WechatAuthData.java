/*
 * Gson target holding an access token and a union id, read from the JSON keys access_token and
 * unionid.
 */
package com.garvotro.app.response;

import com.google.gson.annotations.SerializedName;

public class WechatAuthData {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("unionid")
    private String unionId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUnionId() {
        return unionId;
    }
}
