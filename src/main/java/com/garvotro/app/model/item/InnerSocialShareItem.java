/*
 * Holder for one share target: a drawable plus five strings, fixed at construction and read
 * through public final fields.
 */
package com.garvotro.app.model.item;

import android.graphics.drawable.Drawable;

public class InnerSocialShareItem {
    public final Drawable mDrawable;
    public final String mSocialTitle;
    public final String mType;
    public final String mTitle;
    public final String mLink;
    public final String mExcerpt;

    /**
     * All five string parameters share one type, so swapped arguments compile silently; keep call
     * sites in this order.
     */
    public InnerSocialShareItem(Drawable drawable, String socialTitle, String type, String title,
                                String link, String excerpt) {
        mDrawable = drawable;
        mSocialTitle = socialTitle;
        mType = type;
        mTitle = title;
        mLink = link;
        mExcerpt = excerpt;
    }
}
