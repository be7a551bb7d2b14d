/*
 * Keeps search history in a LiteOrm table: records are listed highest id first, saved only when no
 * record has the same content, and cleared with one delete.
 */
package com.garvotro.app.manager.cache;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.garvotro.app.model.persistent.SearchRecord;

import java.util.List;

import javax.inject.Inject;

public class SearchCache extends CacheBase {
    @Inject
    LiteOrm liteOrm;

    public SearchCache(Context context) {
        super(context);
        getComponent().inject(this);
    }

    public List<SearchRecord> getSearchRecords() {
        final QueryBuilder<SearchRecord> qb = new QueryBuilder<>(SearchRecord.class);
        qb.appendOrderDescBy("id");
        return liteOrm.query(qb);
    }


    public void saveSearchRecord(SearchRecord record) {
        final QueryBuilder<SearchRecord> qb = new QueryBuilder<>(SearchRecord.class);
        // Matching is exact, so "java" and "java " are stored as two records.
        qb.whereEquals("`content`", record.getContent());

        // A repeated search keeps its old row and id, so it does not move to the top of the list.
        if (liteOrm.query(qb).size() == 0) {
            liteOrm.insert(record);
        }
    }

    public void clearSearchRecords() {
        liteOrm.delete(SearchRecord.class);
    }

}
