/*
 * Wraps a list of QuestionModel. The constructor stores the reference as given, and getData
 * returns it, null included.
 */
package com.garvotro.app.model.item;

import com.garvotro.app.model.persistent.QuestionModel;

import java.util.List;

public class DiscoverQuestion {
    private List<QuestionModel> data;

    public DiscoverQuestion(List<QuestionModel> data) {
        this.data = data;
    }

    public List<QuestionModel> getData() {
        return data;
    }
}
