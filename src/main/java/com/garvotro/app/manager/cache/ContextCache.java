/*
 * Provides a CacheBase with no storage of its own; it only holds the context.
 */
package com.garvotro.app.manager.cache;

import android.content.Context;

public class ContextCache extends CacheBase {

    public ContextCache(Context context) {
        super(context);
    }
}
