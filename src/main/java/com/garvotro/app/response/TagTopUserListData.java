/*
 * Wraps one list of user models in the field named top.
 */
package com.garvotro.app.response;

import com.garvotro.app.model.persistent.UserModel;

import java.util.List;

public class TagTopUserListData {
    public List<UserModel> top;
}
