package com.garvotro.app.activity;

import android.os.Bundle;

import com.garvotro.app.auth2.UserStore;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/*
 * A special: a bookmark list with a banner (site link /special/{id}, extra "bookmark"), shown as
 * the bookmark list it is.
 */
public class SpecialDetailActivity extends BookmarkDetailActivity {

    @Inject
    Picasso imageLoader;
    @Inject
    UserStore loginGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
    }
}
