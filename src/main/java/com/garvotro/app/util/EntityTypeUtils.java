package com.garvotro.app.util;

import com.garvotro.app.model.persistent.ActivityModel;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.BarDecodeData;

public class EntityTypeUtils {

    /**
     * The model a decoded QR code stands for, by its type, with its id and title, ready to be
     * handed to that type's detail screen; null for a type the app has no screen for.
     */
    public static Object createModel(BarDecodeData data) {
        switch (data.type == null ? "" : data.type) {
            case "question": {
                QuestionModel question = new QuestionModel();
                question.setId(data.id);
                question.setTitle(data.title);
                return question;
            }
            case "article": {
                ArticleModel article = new ArticleModel();
                article.setId(data.id);
                article.setTitle(data.title);
                return article;
            }
            case "tag": {
                TagModel tag = new TagModel();
                tag.setId(data.id);
                tag.setName(data.title);
                return tag;
            }
            case "user": {
                UserModel user = new UserModel();
                user.setId(data.id);
                user.setName(data.title);
                return user;
            }
            case "activity": {
                ActivityModel activity = new ActivityModel();
                activity.setId(data.id);
                return activity;
            }
            default:
                return null;
        }
    }
}
