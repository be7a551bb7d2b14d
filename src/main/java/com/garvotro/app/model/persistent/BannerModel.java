/*
 * Holds a banner's image URL, link URL and title, with getters only and nothing here to set them.
 */
package com.garvotro.app.model.persistent;

public class BannerModel {

    private String bannerUrl;
    private String url;
    private String title;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
