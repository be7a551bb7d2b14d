/*
 * Lets a FloatingActionMenu in a CoordinatorLayout take part in vertical nested scrolls and turns
 * down scrolls with no vertical axis.
 */
package com.garvotro.app.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.github.clans.fab.FloatingActionMenu;

public class FloatingActionMenuBehavior extends CoordinatorLayout.Behavior {

    public FloatingActionMenuBehavior() {
        super();
    }

    public FloatingActionMenuBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // The attached view must be a FloatingActionMenu, or the cast throws.
        return acceptsVerticalScroll(coordinatorLayout, (FloatingActionMenu) child, directTargetChild, target, nestedScrollAxes);
    }

    public boolean acceptsVerticalScroll(CoordinatorLayout coordinatorLayout, FloatingActionMenu child, View directTargetChild, View target, int axes) {
        // A scroll with both axes set is accepted, since only the vertical bit is tested.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
