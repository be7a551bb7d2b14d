/*
 * Row type for the search_record table, holding one content string that callers set and read.
 */
package com.garvotro.app.model.persistent;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("search_record")
public class SearchRecord {

    /**
     * The database assigns this id on insert, so code here never sets it.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
