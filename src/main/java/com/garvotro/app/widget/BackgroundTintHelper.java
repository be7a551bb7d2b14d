/*
 * Each entry point (attribute loading, the setters and the two onSet hooks) ends in
 * applySupportBackgroundTint, which rebuilds the colour filter from the view's current drawable
 * state; the onSet hooks ignore their argument and reapply to whatever getBackground returns.
 */
package com.garvotro.app.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background tinting for a view that the support library does not tint: keeps the tint list and
 * mode (from the backgroundTint attributes or set in code) and colours the view's background with
 * the tint of its current state.
 */
public class BackgroundTintHelper {
    private final View view;
    private ColorStateList tintList;
    /**
     * SRC_IN is used whenever neither the attribute nor a setter supplies a mode.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public BackgroundTintHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                android.support.v7.appcompat.R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        try {
            // Without the attribute the tint list keeps its earlier value, which is null for a
            // fresh helper.
            if (a.hasValue(android.support.v7.appcompat.R.styleable.ViewBackgroundHelper_backgroundTint)) {
                tintList = a.getColorStateList(
                        android.support.v7.appcompat.R.styleable.ViewBackgroundHelper_backgroundTint);
            }
            // -1 matches no case in parseTintMode, so a missing mode attribute keeps the current
            // mode.
            tintMode = parseTintMode(a.getInt(
                    android.support.v7.appcompat.R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), tintMode);
        } finally {
            // Done in finally so the TypedArray is recycled even if reading throws.
            a.recycle();
        }
        applySupportBackgroundTint();
    }

    public void onSetBackgroundDrawable(Drawable background) {
        applySupportBackgroundTint();
    }

    public void onSetBackgroundResource(int resId) {
        applySupportBackgroundTint();
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        tintList = tint;
        applySupportBackgroundTint();
    }

    public ColorStateList getSupportBackgroundTintList() {
        return tintList;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        // Null falls back to SRC_IN instead of being stored.
        tintMode = mode == null ? PorterDuff.Mode.SRC_IN : mode;
        applySupportBackgroundTint();
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return tintMode;
    }

    public void applySupportBackgroundTint() {
        Drawable background = view.getBackground();
        if (background == null) {
            return;
        }
        if (tintList == null) {
            // With no tint list any earlier filter is removed, which restores the plain
            // background.
            background.clearColorFilter();
        } else {
            // Takes the colour for the view's current states, such as pressed, or the list's
            // default colour when no entry matches.
            int color = tintList.getColorForState(view.getDrawableState(), tintList.getDefaultColor());
            // mutate() keeps the filter off other drawables that share this background's constant
            // state.
            background.mutate().setColorFilter(new PorterDuffColorFilter(color, tintMode));
        }
    }

    // the attribute's enum values, as android:tintMode defines them
    private static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3: return PorterDuff.Mode.SRC_OVER;
            case 5: return PorterDuff.Mode.SRC_IN;
            case 9: return PorterDuff.Mode.SRC_ATOP;
            case 14: return PorterDuff.Mode.MULTIPLY;
            case 15: return PorterDuff.Mode.SCREEN;
            case 16: return PorterDuff.Mode.ADD;
            default: return defaultMode;
        }
    }
}
