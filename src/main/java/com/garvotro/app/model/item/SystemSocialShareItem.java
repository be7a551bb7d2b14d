/*
 * Pairs a drawable and a title with an Intent. The three public final fields are assigned once in
 * the constructor and never again.
 */
package com.garvotro.app.model.item;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class SystemSocialShareItem {
    public final Drawable mDrawable;
    public final CharSequence mTitle;
    public final Intent mIntent;

    public SystemSocialShareItem(Drawable drawable, CharSequence title, Intent intent) {
        mDrawable = drawable;
        mTitle = title;
        mIntent = intent;
    }
}
