/*
 * Floating action button that shows and hides by sliding vertically: show animates its translation
 * back to zero, and hide moves it down by its own height plus its bottom margin, both over 200 ms.
 * The visible flag starts false and records the last requested state, so a call that repeats that
 * state does nothing. While the button is hidden, onLayout reapplies the hidden offset after every
 * layout, so the button starts out parked below its resting place.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class AnimateFloatActionButton extends FloatingActionButton {

	private boolean visible = false;
	private Interpolator interpolator = new AccelerateDecelerateInterpolator();

	public AnimateFloatActionButton(Context context) {
		this(context, null);
	}

	public AnimateFloatActionButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimateFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void show() {
		animateVisibility(true);
	}

	@Override
	public void hide() {
		animateVisibility(false);
	}

	public void animateVisibility(final boolean show) {
		final int height = getHeight();

		if (show != visible) {
			// Before the first layout the height is 0, so the request waits for the next pre-draw,
			// removes that one-shot listener and retries with the real height. If the observer is
			// dead, it animates at once using the margin alone.
			if (height == 0) {
				final ViewTreeObserver observer = getViewTreeObserver();
				if (observer.isAlive()) {
					observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							final ViewTreeObserver observer = getViewTreeObserver();
							if (observer.isAlive()) {
								observer.removeOnPreDrawListener(this);
							}
							animateVisibility(show);
							return true;
						}
					});
					return;
				}
			}

			// Example: a height of 56 px and a bottom margin of 16 px give a hidden offset of 72
			// px.
			int translationY = show ? 0 : height + getMarginBottom();
			visible = show;
			animate().setInterpolator(interpolator).setDuration(200).translationY(translationY);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!visible) {
			setTranslationY(bottom - top + getMarginBottom());
		}
	}

	private int getMarginBottom() {
		int marginBottom = 0;
		final ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
		}
		return marginBottom;
	}

}
