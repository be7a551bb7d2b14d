// Stand-in for daimajia's SwipeLayout (com.daimajia.swipe): dragging the last child left shows the first child at the right edge.
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /**
     * This stub's listener has only onOpen and onClose, unlike the library's SwipeListener, which
     * also declares onStartOpen, onStartClose, onUpdate and onHandRelease, so a class written
     * against the real interface must supply those as well.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are passed only to FrameLayout here and a drag from the right edge is the
     * only mode, unlike the library, which reads its own attributes such as drag_edge and
     * show_mode and supports left, top, right and bottom drag edges.
     */
    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView() && getDragRange() > 0;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragRange();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(getPaddingLeft() - getDragRange(), Math.min(getPaddingLeft(), left));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean toOpen = xvel < 0 || (xvel == 0
                        && releasedChild.getLeft() < getPaddingLeft() - getDragRange() / 2);
                dragHelper.settleCapturedViewAt(getPaddingLeft() - (toOpen ? getDragRange() : 0),
                        releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
                setOpen(toOpen);
            }
        });
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public boolean isOpen() {
        return open;
    }

    public void open(boolean smooth) {
        slideTo(true, smooth);
    }

    public void close(boolean smooth) {
        slideTo(false, smooth);
    }

    private void slideTo(boolean toOpen, boolean smooth) {
        View surface = getSurfaceView();
        if (surface != null) {
            int left = getPaddingLeft() - (toOpen ? getDragRange() : 0);
            if (smooth && dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                dragHelper.abort();
                surface.offsetLeftAndRight(left - surface.getLeft());
            }
        }
        setOpen(toOpen);
    }

    private void setOpen(boolean toOpen) {
        if (open == toOpen) {
            return;
        }
        open = toOpen;
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (toOpen) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** How far the surface slides: the width of the view beneath it. */
    private int getDragRange() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int edge = getWidth() - getPaddingRight();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View bottomView = getChildAt(i);
            bottomView.layout(edge - bottomView.getMeasuredWidth(), bottomView.getTop(), edge, bottomView.getBottom());
        }
        if (open && getSurfaceView() != null) {
            getSurfaceView().offsetLeftAndRight(-getDragRange());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
