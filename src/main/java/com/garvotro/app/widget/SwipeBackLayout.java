/*
 * attachToActivity moves the decor view's first child into this layout and adds the layout to the
 * decor in its place, so the window's touches and drawing pass through it. A ViewDragHelper
 * captures left-edge drags of that content. Its callback records contentLeft and scrollPercent,
 * which onLayout, drawChild and the listeners read, and it finishes the activity once the content
 * reaches full width. computeScroll drives the settle animation after release.
 */
package com.garvotro.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user close an activity by dragging its content from the left edge to the right. Once
 * attached, the layout holds the window's content; a drag released past 30% of the width (or
 * flung right) slides the content out and finishes the activity, otherwise it springs back.
 */
public class SwipeBackLayout extends FrameLayout {
    private static final float FINISH_FRACTION = 0.3f;
    /**
     * This is the scrim alpha at zero drag; it fades linearly to 0 as the content reaches the
     * right edge.
     */
    private static final int SCRIM_ALPHA = 0x99;

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View content;
    private int contentLeft;
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        super(context);
        // Only drags that start at the left edge can be captured (see tryCaptureView).
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Moves the window's content into this layout; later calls do nothing. */
    public void attachToActivity(Activity activity) {
        if (getParent() != null) {
            return;
        }
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // Gives the moved content the theme's window background so it covers the scrim; a theme
        // without one yields id 0, which clears the background.
        decorChild.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        // Removed first because addView rejects a view that still has a parent.
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Before attachment there is nothing to drag, so touches pass through.
        return content != null && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content != null) {
            // A layout pass resets the content to its laid-out left; this shifts it back to the
            // dragged position so a relayout mid-drag does not snap it home.
            content.offsetLeftAndRight(contentLeft - content.getLeft());
        }
    }

    /** Darkens what shows left of the content while it is dragged. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawn = super.drawChild(canvas, child, drawingTime);
        if (child == content && child.getLeft() > 0) {
            // E.g. scrollPercent 0.5 gives (int) (0x99 * 0.5) = 76, placed in the alpha byte of
            // black.
            int alpha = (int) (SCRIM_ALPHA * (1 - scrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return drawn;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            for (SwipeListener listener : listeners) {
                listener.onSwipeStarted(ViewDragHelper.EDGE_LEFT);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its resting place and one full width to the right.
            return Math.max(0, Math.min(left, child.getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // This is 0 at rest and 1 when the content is fully off to the right.
            scrollPercent = (float) left / changedView.getWidth();
            invalidate();
            // isFinishing limits the listeners and finish() to one run if full width is reported
            // again.
            if (scrollPercent >= 1 && !activity.isFinishing()) {
                for (SwipeListener listener : listeners) {
                    listener.onSwipeCompleted();
                }
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward release velocity closes. With zero velocity, a release at 40% closes
            // and one at 20% springs back to 0.
            boolean close = xvel > 0 || scrollPercent > FINISH_FRACTION;
            // This only starts the animation; computeScroll advances it each frame.
            dragHelper.settleCapturedViewAt(close ? releasedChild.getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : listeners) {
                listener.onSwipeStateChanged(state, scrollPercent);
            }
        }
    }

    public interface SwipeListener {
        /** state is a ViewDragHelper state; percent how far the content is dragged, 0 to 1. */
        void onSwipeStateChanged(int state, float percent);

        void onSwipeStarted(int edge);

        void onSwipeCompleted();
    }
}
