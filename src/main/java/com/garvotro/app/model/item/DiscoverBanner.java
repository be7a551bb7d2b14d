/*
 * Wraps a list of BannerModel. getBanner returns the very list passed to the constructor, not a
 * copy.
 */
package com.garvotro.app.model.item;

import com.garvotro.app.model.persistent.BannerModel;

import java.util.List;

public class DiscoverBanner {
    private List<BannerModel> banner;

    public DiscoverBanner(List<BannerModel> banner) {
        this.banner = banner;
    }

    public List<BannerModel> getBanner() {
        return banner;
    }
}
