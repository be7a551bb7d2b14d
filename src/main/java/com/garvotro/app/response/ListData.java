package com.garvotro.app.response;

import com.garvotro.app.model.Page;

import java.util.List;

public class ListData<T> {
    public List<T> rows;
    public Page page;

    // the templates read rows and page through getters
    public List<T> getRows() {
        return rows;
    }

    public Page getPage() {
        return page;
    }
}
