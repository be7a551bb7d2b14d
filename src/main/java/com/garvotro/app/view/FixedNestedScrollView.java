/*
 * NestedScrollView that takes over a touch gesture once the finger has moved vertically more than
 * the paging touch slop from where it went down, whatever its children would decide. Down, up and
 * cancel reset the drag flag, and moves within the slop fall back to the normal intercept logic.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class FixedNestedScrollView extends NestedScrollView {

	private static final int DEFAULT_STYLE = 0;

	private int touchSlop;

	private float lastMotionY = -1;

	private boolean isDragging = false;

	public FixedNestedScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, DEFAULT_STYLE);
	}

	public FixedNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
	}

	@Override public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean shouldIntercept = true;
		switch (MotionEventCompat.getActionMasked(ev)) {
			case MotionEvent.ACTION_DOWN: {
				lastMotionY = ev.getY();
				isDragging = false;
				super.onTouchEvent(ev);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Distance is measured from the down point, not the previous move: with a slop of
				// 16, a down at y=100 and a move to y=117 start dragging, which then lasts until
				// up or cancel.
				if (Math.abs(ev.getY() - lastMotionY) > touchSlop) {
					isDragging = true;
				}

				if (isDragging) {
					super.onInterceptTouchEvent(ev);
					return shouldIntercept;
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				isDragging = false;
				break;
		}

		shouldIntercept = super.onInterceptTouchEvent(ev);
		return shouldIntercept;
	}
}
