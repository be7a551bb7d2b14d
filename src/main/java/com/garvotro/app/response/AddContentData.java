/*
 * Holds an added item's id, url and current status, with two known status values.
 */
package com.garvotro.app.response;

public class AddContentData {
    public static final String STATUS_UNPUBLISHED = "unpublished";
    public static final String STATUS_AVAILABLE = "available";

    public long id;
    public String url;
    public String currentStatus;
}
