/*
 * Stores tags in LiteOrm and lists the followed ones sorted by followOrder, which saveTags and
 * updateFollowed set in different ways.
 */
package com.garvotro.app.manager.cache;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.garvotro.app.model.persistent.TagModel;

import java.util.List;

import javax.inject.Inject;

public class TagCache extends CacheBase {
    @Inject
    LiteOrm liteOrm;

    public TagCache(Context context) {
        super(context);
        getComponent().inject(this);
    }

    public void saveTags(List<TagModel> tags) {
        // Numbers tags by list position, so three tags get 0, 1 and 2, and followed ones come back
        // in the given order.
        int i = 0;
        for (TagModel tag : tags) {
            tag.setFollowOrder(i++);
        }

        liteOrm.save(tags);
    }

    public void clearTags() {
        liteOrm.deleteAll(TagModel.class);
    }

    public List<TagModel> getFollowedTags() {
        final QueryBuilder<TagModel> qb = new QueryBuilder<>(TagModel.class);
        qb.whereEquals("followed", true).appendOrderAscBy("followOrder");
        return liteOrm.query(qb);
    }

    public void updateFollowed(TagModel tag, boolean followed) {
        tag.setFollowed(followed);
        if (followed) {
            // Seconds since the epoch are far above list positions, so a tag followed now sorts
            // after all tags saved by saveTags.
            tag.setFollowOrder((int) (System.currentTimeMillis() / 1000));
            liteOrm.insert(tag, ConflictAlgorithm.Replace);
        } else {
            // Unfollowing deletes the row instead of storing followed as false.
            liteOrm.delete(tag);
        }
    }
}
