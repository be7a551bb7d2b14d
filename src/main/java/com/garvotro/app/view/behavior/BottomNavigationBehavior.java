/*
 * Keeps a container's floating action button and its snackbar clear of a BottomNavigation bar in a
 * CoordinatorLayout. The behavior is attached to a ViewGroup holding a view with id fab and, among
 * its first child's children, possibly a SnackbarLayout. Whenever the layout runs or the bar
 * moves, the button is lifted by the bar's visible height, or by the snackbar's height if that is
 * larger. The snackbar gets bottom padding equal to the bar's visible height.
 */
package com.garvotro.app.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garvotro.app.R;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import java.util.List;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior {

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Finding a BottomNavigation dependency here also pads the snackbar, as a side effect. The
        // child must be a ViewGroup, or the cast throws.
        return updateBottomPadding(parent, (ViewGroup) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return moveFabForNavigation(parent, (ViewGroup) child, dependency);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return positionFab(parent, (ViewGroup) child, layoutDirection);
    }

    public boolean positionFab(CoordinatorLayout parent, ViewGroup child, int layoutDirection) {
        // Lets CoordinatorLayout place the child normally before the button is shifted.
        parent.onLayoutChild(child, layoutDirection);
        List<View> dependencies = parent.getDependencies(child);
        View fab = child.findViewById(R.id.fab);
        if (dependencies.size() > 0 && fab != null) {
            // Only the first listed dependency is taken as the bar.
            View navigation = dependencies.get(0);
            View snackbarLayout = findSnackbarLayout(child);
            // The bar's visible height is its full height less its downward translation. A 168 px
            // bar moved down 68 px leaves 100 px to clear, and a fully hidden bar leaves 0.
            float fabBottomMargin = child.getContext().getResources().getDimension(R.dimen.bbn_bottom_navigation_height) - navigation.getTranslationY();
            float translationY = snackbarLayout != null ? Math.max(snackbarLayout.getHeight(), fabBottomMargin) : fabBottomMargin;
            // The translation is negated so the button moves up.
            fab.setTranslationY(-translationY);
        }
        return true;
    }

    public boolean updateBottomPadding(CoordinatorLayout parent, ViewGroup child, View dependency) {
        // Only BottomNavigation views count as dependencies; any other view returns false and gets
        // no padding.
        boolean isDependent = BottomNavigation.class.isInstance(dependency);
        if (isDependent) {
            View snackbarLayout = findSnackbarLayout(child);
            if (snackbarLayout != null) {
                int paddingBottom = (int) (child.getContext().getResources().getDimension(R.dimen.bbn_bottom_navigation_height) - dependency.getTranslationY());
                snackbarLayout.setPadding(0, 0, 0, paddingBottom);
            }
        }
        return isDependent;
    }

    /**
     * Applies the same lift as positionFab, but measures it from the dependency that just changed
     * rather than the first one listed.
     */
    public boolean moveFabForNavigation(CoordinatorLayout parent, ViewGroup child, View dependency) {
        View fab = child.findViewById(R.id.fab);
        View snackbarLayout = findSnackbarLayout(child);
        if (fab != null) {
            float fabBottomMargin = child.getContext().getResources().getDimension(R.dimen.bbn_bottom_navigation_height) - dependency.getTranslationY();
            float translationY = snackbarLayout != null ? Math.max(snackbarLayout.getHeight(), fabBottomMargin) : fabBottomMargin;
            fab.setTranslationY(-translationY);
        }
        return true;
    }

    /**
     * Searches only the direct children of the given view's first child and returns the first
     * SnackbarLayout it meets, or null.
     */
    public View findSnackbarLayout(ViewGroup parent) {
        View firstChild = parent.getChildAt(0);
        if (firstChild instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) firstChild;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof Snackbar.SnackbarLayout) {
                    return child;
                }
            }
        }
        return null;
    }
}
