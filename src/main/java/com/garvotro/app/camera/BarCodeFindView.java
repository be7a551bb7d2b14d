/*
 * Draws a scanner viewfinder: a square frame centred in the view, a dimmed mask around it and a
 * pulsing line across its middle. onLayout records the view size, and onDraw derives the frame
 * from it through computeFrameRect and clampSize. After painting, onDraw schedules its own redraw
 * of the frame area every 80 ms, stepping the line's alpha through pulseAlphas.
 */
package com.garvotro.app.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.garvotro.app.R;

public class BarCodeFindView extends View {
    private final Paint paint;
    private final int maskColor;
    private final int laserColor;
    private final Rect frameRect;
    /**
     * One alpha per frame; eight steps at 80 ms give a 640 ms pulse that rises to opaque and falls
     * back.
     */
    private static final int[] pulseAlphas = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Index of the next alpha, kept in 0..7 by the modulo in onDraw.
     */
    private int pulseStep;
    /**
     * Zero until onLayout runs, so the frame only fits the view after the first layout.
     */
    private Point viewSize;


    public BarCodeFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        laserColor = resources.getColor(R.color.primary);
        pulseStep = 0;
        frameRect = new Rect();
        viewSize = new Point();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        computeFrameRect(frameRect);
        Rect frame = frameRect;

        paint.setColor(maskColor);
        // Four bands cover everything outside the frame; the right and bottom bands start one
        // pixel past the frame edges.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(laserColor);
        paint.setAlpha(pulseAlphas[pulseStep]);
        pulseStep = (pulseStep + 1) % pulseAlphas.length;
        int middle = frame.height() / 2 + frame.top;
        // A three-pixel-tall line on the middle row; a frame with top 622 and height 675 gives
        // middle 959, so the line spans rows 958 to 961.
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

        // Only the frame plus a 6-pixel margin is marked dirty for the next pulse.
        postInvalidateDelayed(80L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewSize.set(right - left, bottom - top);
    }

    /**
     * Five eighths of totalSize, bounded to minSize..maxSize: 1080 gives 675, 1920 gives 1200 and
     * is lowered to 675, and 320 gives 200 and is raised to 240.
     */
    private static int clampSize(int totalSize, int minSize, int maxSize) {
        int size = totalSize * 5 / 8;
        if (size < minSize) {
            size = minSize;
        } else if (size > maxSize) {
            size = maxSize;
        }
        return size;
    }

    /**
     * Both sides take the smaller clamped value so the frame is square; a 1080x1920 view gives a
     * 675 square at (202, 622).
     */
    private void computeFrameRect(Rect rect) {
        int width = clampSize(viewSize.x, 240, 675);
        int height = clampSize(viewSize.y, 240, 675);
        if (width >= height) {
            width = height;
        } else {
            height = width;
        }
        int leftOffset = (viewSize.x - width) / 2;
        int topOffset = (viewSize.y - height) / 2;
        rect.set(leftOffset, topOffset, leftOffset + width, topOffset + height);
    }
}
