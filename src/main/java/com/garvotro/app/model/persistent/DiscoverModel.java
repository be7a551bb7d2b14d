/*
 * Plain, non-Parcelable holder of five lists: banners, topics as BookmarkModel, activities,
 * articles and questions. No setter or constructor fills them, so the private fields stay null
 * unless assigned by reflection.
 */
package com.garvotro.app.model.persistent;

import java.util.List;

public class DiscoverModel {

    private List<BannerModel> banners;
    private List<BookmarkModel> topics;
    private List<ActivityModel> activities;
    private List<ArticleModel> articles;
    private List<QuestionModel> questions;

    public List<BannerModel> getBanners() {
        return banners;
    }

    public List<BookmarkModel> getTopics() {
        return topics;
    }

    public List<ActivityModel> getActivities() {
        return activities;
    }

    public List<ArticleModel> getArticles() {
        return articles;
    }

    public List<QuestionModel> getQuestions() {
        return questions;
    }
}
