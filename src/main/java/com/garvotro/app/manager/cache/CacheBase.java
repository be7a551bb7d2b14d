/*
 * Serves as the base for the caches: holds the context and builds one ModelInjector per instance
 * so subclasses can inject their storage fields.
 */
package com.garvotro.app.manager.cache;

import android.content.Context;

import com.garvotro.app.App;
import com.garvotro.app.di.ModelInjector;

abstract public class CacheBase {
    private Context context;

    private ModelInjector cachedComponent;

    // Resolved lazily from the application component on first use
    protected ModelInjector getComponent() {
        if (cachedComponent == null) {
            // The application context must be the App class, or this cast throws
            // ClassCastException.
            cachedComponent = ((App) context.getApplicationContext()).getAppComponent().modelInjectorFactory().create();
        }
        return cachedComponent;
    }

    public CacheBase(Context context) {
        this.context = context;
    }
}
