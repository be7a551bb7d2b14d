/*
 * Pairs a logged-in user model with its token string.
 */
package com.garvotro.app.response;

import com.garvotro.app.model.persistent.UserModel;

public class LoginUserData {
    public UserModel user;
    public String token;
}
