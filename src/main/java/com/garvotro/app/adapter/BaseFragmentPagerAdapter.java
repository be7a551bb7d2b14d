/*
 * Routes getItem to createPage. FragmentPagerAdapter calls getItem only when it has no stored
 * fragment for a position, so createPage should return a new fragment each time.
 */
package com.garvotro.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A fragment pager whose subclasses build each page in createPage.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment createPage(int position);

    @Override
    public Fragment getItem(int position) {
        return createPage(position);
    }
}
