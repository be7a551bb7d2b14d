/*
 * Wraps a list of UserModel. getData returns exactly the list given to the constructor.
 */
package com.garvotro.app.model.item;

import com.garvotro.app.model.persistent.UserModel;

import java.util.List;

public class DiscoverUser {
    private List<UserModel> data;

    public DiscoverUser(List<UserModel> data) {
        this.data = data;
    }

    public List<UserModel> getData() {
        return data;
    }
}
