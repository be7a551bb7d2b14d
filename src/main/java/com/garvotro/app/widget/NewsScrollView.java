/*
 * LinearLayout that scrolls its own content vertically in response to drags, up to the height of
 * its first child, while still passing every touch to its children. onInterceptTouchEvent tracks
 * the drag and moves the scroll position, but it always returns false, so events are never taken
 * from the children.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * NewsScrollView only can have two children
 */
public class NewsScrollView extends LinearLayout {

    private boolean isDragging = false;
    private int lastY;

    private int touchSlop;

    public NewsScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Minimum movement in pixels before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the second child fills the whole height of this view
        getChildAt(1).measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
                View.MeasureSpec.EXACTLY));
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) ev.getY();
                int deltaY = currentY - lastY;

                // Moving the finger down gives a positive delta and scrolls back toward 0. The
                // result is clamped between 0 and the first child's height; for example, scroll
                // 100, delta -30 and a 120px first child give 120.
                if (Math.abs(deltaY) > touchSlop) {
                    isDragging = true;
                    lastY = currentY;
                }

                if (isDragging) {
                    lastY = currentY;
                    int scroll = getScrollY();
                    int toScroll = scroll - deltaY;
                    if (toScroll < 0) {
                        toScroll = 0;
                    }
                    int bottom = getChildAt(0).getHeight();
                    if (toScroll > bottom) {
                        toScroll = bottom;
                    }
                    scrollTo(0, toScroll);
                    // Shifts the event by the scroll actually applied, 20 in that example, so the
                    // children get coordinates that match the moved content.
                    ev.offsetLocation(0, getScrollY() - scroll);
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
        }

        return false;
    }

}
