/*
 * Holds a nullable boxed Long id and a url behind getters only.
 */
package com.garvotro.app.model.persistent;

public class NotificationModel {

    private Long id;
    private String url;

    public Long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
