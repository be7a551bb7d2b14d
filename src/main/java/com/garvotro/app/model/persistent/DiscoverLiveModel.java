/*
 * Plain holder of four lists: banners, newest and hottest LiveModel lists, and recommended
 * authors. The getters keep the fields' underscore names and return the stored lists.
 */
package com.garvotro.app.model.persistent;

import java.util.List;

public class DiscoverLiveModel {

    private List<BannerModel> banners;
    private List<LiveModel> newest_lives;
    private List<LiveModel> hottest_lives;
    private List<UserModel> recommended_author;

    public List<BannerModel> getBanners() {
        return banners;
    }

    public List<LiveModel> getNewest_lives() {
        return newest_lives;
    }

    public List<LiveModel> getHottest_lives() {
        return hottest_lives;
    }

    public List<UserModel> getRecommended_author() {
        return recommended_author;
    }
}
