/*
 * Tints an image button's image from a colour state list, read from the layout or set in code, and
 * applies it as a colour filter. The filter is reapplied whenever the drawable state changes, such
 * as on press.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.garvotro.app.R;

public class TintableImageButton extends AppCompatImageButton {

    private ColorStateList tintList;

    public TintableImageButton(Context context) {
        this(context, null);
    }

    public TintableImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public TintableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTint(context, attrs, defStyleAttr);
    }

    private void initTint(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageButton, defStyleAttr, 0);
        // Index 0 is the first attribute of the TintableImageButton styleable. It is null when
        // unset, which leaves the image untinted.
        tintList = a.getColorStateList(0);
        a.recycle();
        applyTint();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful lists need a refresh, since a single colour never changes with state.
        if (tintList != null && tintList.isStateful())
            applyTint();
    }

    public void setColorFilter(ColorStateList tint) {
        tintList = tint;
        // Colour 0 is used when the list has no entry for the current state.
        super.setColorFilter(tintList.getColorForState(getDrawableState(), 0));
    }

    private void applyTint() {
        if (tintList != null)
            setColorFilter(tintList.getColorForState(getDrawableState(), 0));
    }
}
