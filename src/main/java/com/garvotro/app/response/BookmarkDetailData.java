/*
 * Groups a parent bookmark with one page of untyped rows and that page's paging info.
 */
package com.garvotro.app.response;

import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.BookmarkModel;

import java.util.List;

public class BookmarkDetailData {
    public BookmarkModel parent;
    public List<Object> rows;
    public Page page;
}
