package com.garvotro.app.response;

import com.garvotro.app.model.Page;

import java.util.List;

public class ListData<T> {
    public List<T> rows;
    public Page page;
}
