/*
 * Sizes a ViewPager to a 16:9 box by deriving its height spec from the width spec before normal
 * measuring.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class RatioViewPager extends ViewPager {

    public RatioViewPager(Context context) {
        super(context);
    }

    public RatioViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (modeWidth == MeasureSpec.EXACTLY) {
            // Integer math rounds down, so width 1080 gives 9720 / 16 = 607. With an UNSPECIFIED
            // width the parent's height spec is used unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeWidth * 9 / 16, MeasureSpec.EXACTLY);
        } else if (modeWidth == MeasureSpec.AT_MOST) {
            // Keeps the parent's height mode, so under AT_MOST the derived height becomes a cap.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeWidth * 9 / 16, modeHeight);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
