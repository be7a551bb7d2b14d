/*
 * Lets the spinner measure itself normally, then replaces the measured width with 135dp while
 * keeping the measured height.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * Spinner with a fixed 135dp width for itself and its dropdown
 */
public class FilterSpinner extends AppCompatSpinner {

    public FilterSpinner(Context context) {
        super(context);
    }

    public FilterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float density = getResources().getDisplayMetrics().density;
        // Scaled by density, for example 405px at density 3.0; the same value sizes the dropdown,
        // which is only set from API 16 on.
        int menuWidth = (int) (135 * density);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setDropDownWidth(menuWidth);
        }

        setMeasuredDimension(menuWidth, getMeasuredHeight());
    }
}
