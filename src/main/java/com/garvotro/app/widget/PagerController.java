/*
 * Declares a page-change listener that also takes a pager, binds a page by position, unbinds,
 * selects an item and accepts another page listener.
 */
package com.garvotro.app.widget;

import android.support.v4.view.ViewPager;

public interface PagerController extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager viewPager);

    void bindPage(ViewPager viewPager, int position);

    void unbind();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
