/*
 * Lays out children like a FrameLayout, except that each child is measured with no width limit, so
 * it can take its full natural width. Its height still follows the parent's height spec, less
 * padding, margins and used height. Both measuring paths build the height spec with
 * getChildMeasureSpec and hand an UNSPECIFIED width spec straight to child.measure.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HorizontalFluxView extends FrameLayout {

    public HorizontalFluxView(Context context) {
        this(context, null);
    }

    public HorizontalFluxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalFluxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom(), lp.height);
        // UNSPECIFIED ignores the size, so a child asking for 5000 px in a 1080 px wide parent
        // still measures at 5000.
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin
                        + heightUsed, lp.height);
        // The margins go in only as a size hint, which UNSPECIFIED does not hold the child to;
        // parentWidthMeasureSpec and widthUsed play no part.
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                lp.leftMargin + lp.rightMargin, MeasureSpec.UNSPECIFIED);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
