/*
 * Holds one int flag; isHasNewFeed returns that raw int, not a boolean.
 */
package com.garvotro.app.model.persistent;

public class SimpleModel {

    private int hasNewFeed;

    public int isHasNewFeed() {
        return hasNewFeed;
    }
}
