/*
 * Holds version, description and file url strings behind getters, with no setters or constructor
 * of its own.
 */
package com.garvotro.app.model.persistent;

public class VersionModel {

    private String version;
    private String description;
    private String fileUrl;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
