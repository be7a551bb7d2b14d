/*
 * Measures and lays out as a normal TextInputLayout, then looks up the target child by the id read
 * from the styled attributes and repositions it by hand. onMeasure, addView and onLayout each
 * re-resolve the target by id, because it may not exist until its child has been added. Layout
 * reads the edit text's visible rect in this layout's coordinates and places the target against
 * the edit text's right edge.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvotro.app.R;

/**
 * A TextInputLayout that places an extra target view, given by resource id in its
 * styled attributes, at the right end of the edit text, vertically centered on it.
 */
public class ExtraTextInputLayout extends TextInputLayout {
    private int targetViewId;
    private View targetView;
    private Rect visibleRect = new Rect();

    public ExtraTextInputLayout(Context context) {
        this(context, null);
    }

    public ExtraTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExtraTextInputLayout,
                defStyleAttr,
                0);
        // Index 0 is the first attribute of the ExtraTextInputLayout styleable; NO_ID when it is
        // absent means every later step skips the target handling.
        targetViewId = typedArray.getResourceId(0, View.NO_ID);
        typedArray.recycle();
    }

    private void resolveTargetView() {
        // When no id was configured, targetView keeps its previous value, which starts as null.
        if (targetViewId != View.NO_ID) {
            targetView = findViewById(targetViewId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        resolveTargetView();
        if (targetView != null) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Removes the target's measured height from this layout's measured height, because the
            // target is later placed over the edit text rather than stacked below it.
            setMeasuredDimension(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - targetView.getMeasuredHeight(), heightMode));
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        resolveTargetView();
        if (targetView == null) {
            super.addView(child, index, params);
        }
        int count = getChildCount();
        // Inserts the new child at the target's current index, ahead of the target, so the target
        // stays after any views added later.
        for (int i = 0; i < count; ++i) {
            View view = getChildAt(i);
            if (view == targetView) {
                super.addView(child, i, params);
                return;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resolveTargetView();
        if (targetView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
            int marginRight = params.rightMargin;
            int marginBottom = params.bottomMargin;
            EditText editText = getEditText();
            editText.getLocalVisibleRect(visibleRect);
            // Converts the rect from the edit text's own coordinates to this layout's, so centerY
            // is a y position that targetView.layout can use.
            offsetDescendantRectToMyCoords(editText, visibleRect);
            int baseline = visibleRect.centerY();
            int viewRight = editText.getRight();
            int targetWidth = targetView.getWidth();
            int targetHeight = targetView.getHeight();
            int viewHalfHeight = targetHeight / 2;

            // Example: edit text right 300, target 40 by 20, right margin 8, bottom margin 0 and
            // centerY 50 give bounds left 252, top 40, right 292, bottom 60.
            targetView.layout(viewRight - targetWidth - marginRight, baseline - viewHalfHeight - marginBottom,
                    viewRight - marginRight, baseline + viewHalfHeight - marginBottom);
        }
    }
}
