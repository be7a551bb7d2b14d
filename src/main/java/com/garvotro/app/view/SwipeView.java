/*
 * A SwipeRefreshLayout with the two standard view constructors and a package-visible OkHttpClient
 * field that SwipeView_MembersInjector fills; nothing here reads it.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import okhttp3.OkHttpClient;

/**
 * A pull-to-refresh container; the app component's injector sets httpClient.
 */
public class SwipeView extends SwipeRefreshLayout {
    OkHttpClient httpClient;

    public SwipeView(Context context) {
        super(context);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
