/*
 * Paints a white, anti-aliased filled circle behind a CircleImageView's image, so transparent
 * parts of the image show white inside the circle.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class WhiteBackgroundCircleImageView extends CircleImageView {

    private Paint backgroundPaint;

    public WhiteBackgroundCircleImageView(Context context) {
        super(context);

        // The one-argument constructor does not chain to the others, so the paint is built here as
        // well.
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setAntiAlias(true);
    }

    public WhiteBackgroundCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteBackgroundCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the image lands on top. Centre and radius use integer
        // halves, so a 101 by 80 view gives centre (50, 40) and radius 40.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(getWidth() / 2, getHeight() / 2), backgroundPaint);
        super.onDraw(canvas);
    }
}
