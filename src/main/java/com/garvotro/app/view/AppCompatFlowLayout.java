/*
 * FlowLayout with support background tinting. Every background change and drawable-state change
 * goes to a BackgroundTintHelper, which reads the tint attributes at construction and reapplies
 * the tint. The tint list and mode accessors pass straight through to the helper.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.TintableBackgroundView;
import android.util.AttributeSet;

import com.garvotro.app.widget.BackgroundTintHelper;

import org.apmem.tools.layouts.FlowLayout;

public class AppCompatFlowLayout extends FlowLayout implements TintableBackgroundView {

	/**
	 * Assigned only after super() returns, so background overrides reached during superclass
	 * construction see null and skip the helper.
	 */
	private BackgroundTintHelper backgroundHelper;

	public AppCompatFlowLayout(Context context) {
		this(context, null);
	}

	public AppCompatFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AppCompatFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		backgroundHelper = new BackgroundTintHelper(this);
		backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
	}

	/**
	 * The helper is notified after the base view has stored the new drawable.
	 */
	@Override public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);

		if (backgroundHelper != null) {
			backgroundHelper.onSetBackgroundDrawable(background);
		}
	}

	@Override public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);

		if (backgroundHelper != null) {
			backgroundHelper.onSetBackgroundResource(resid);
		}
	}

	@Override public void setSupportBackgroundTintList(ColorStateList tint) {
		backgroundHelper.setSupportBackgroundTintList(tint);
	}

	@Nullable @Override public ColorStateList getSupportBackgroundTintList() {
		return backgroundHelper.getSupportBackgroundTintList();
	}

	@Override public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
		backgroundHelper.setSupportBackgroundTintMode(tintMode);
	}

	@Nullable @Override public PorterDuff.Mode getSupportBackgroundTintMode() {
		return backgroundHelper.getSupportBackgroundTintMode();
	}

	/**
	 * Reapplies the tint on every drawable-state change, so a state-dependent tint list follows
	 * states such as pressed and focused.
	 */
	@Override protected void drawableStateChanged() {
		super.drawableStateChanged();

		if (backgroundHelper != null) {
			backgroundHelper.applySupportBackgroundTint();
		}
	}
}
