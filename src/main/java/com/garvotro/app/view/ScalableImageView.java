/*
 * Shows a drawable fitted and centred in the view and lets the user pan it with one finger,
 * pinch-zoom it with two and tap it to click. onTouchEvent updates the shared fields scale,
 * translateX and translateY, then applyScaleAndTranslate rebuilds the image matrix from scratch.
 * It takes the fit-centre matrix from fitImageToView, zooms about the view centre, clamps the pan
 * so an image larger than the view never shows a gap at its edge, and passes the result to
 * setImageMatrix. Only the MATRIX scale type is accepted.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {

    private Matrix imageMatrix;
    private float[] matrixValues;
    private RectF drawableRect;
    private RectF viewRect;
    /**
     * These hold ids, not indices, of the first finger down and the second finger of a pinch. A
     * pointer's index can change between events, so the index is looked up again with
     * findPointerIndex, and -1 means none.
     */
    private int primaryPointerId;
    private int secondaryPointerId;
    /**
     * lastX and lastY hold the panning finger's position at the previous event, so each
     * single-finger move adds only the difference to the pan.
     */
    private float lastX;
    private OnClickListener clickListener;
    private float lastY;


    public ScalableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrixValues = new float[9];
        imageMatrix = new Matrix();
        drawableRect = new RectF();
        viewRect = new RectF();
    }


    /**
     * Distance between the two fingers at the previous pinch event; each move multiplies scale by
     * the new distance over this one.
     */
    private double lastSpacing;
    /**
     * Zoom relative to the fit-centre size, held at 1.0 or above by onTouchEvent.
     */
    private double scale = 1.0;
    /**
     * Pan in pixels applied after the zoom and clamped in applyScaleAndTranslate.
     */
    private double translateX;
    private double translateY;
    private float midX;
    private float midY;
    /**
     * Where the first finger came down; the lift point is compared with it to tell a tap from a
     * drag.
     */
    private float startX;
    private float startY;

    /**
     * Cleared as soon as a second finger touches, so a pinch never ends in a click.
     */
    private boolean tapEnabled = false;

    /**
     * Straight-line distance between the pointers at indices 0 and 1; the event must carry at
     * least two pointers.
     */
    private double spacing(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Stores the midpoint of pointers 0 and 1 in midX and midY, so a pinch can pan along with its
     * midpoint.
     */
    private void midPoint(MotionEvent event) {
        float x = event.getX(0);
        float y = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        float x3 = x + x2;
        float y3 = y + y2;
        midX = x3 / 2.0f;
        midY = y3 / 2.0f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After a layout the matrix goes back to the plain fit; the stored zoom and pan are
        // applied again on the next touch event.
        super.onLayout(changed, left, top, right, bottom);
        fitImageToView();
        setImageMatrix(imageMatrix);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any other type throws, since the view places the image through its own matrix.
        if (scaleType.equals(ScaleType.MATRIX))
            super.setScaleType(scaleType);
        else
            throw new RuntimeException("Only Support matrix scale type");
    }

    private void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();

            drawableRect.set(0, 0, drawableWidth, drawableHeight);
            viewRect.set(0, 0, viewWidth, viewHeight);

            // CENTER keeps the aspect ratio, so a 500×250 drawable in a 1000×1000 view is scaled
            // by 2 to 1000×500 and centred vertically.
            imageMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);

        } else {
            // With no drawable the matrix becomes identity.
            imageMatrix.reset();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Does not call super; the listener is kept here and called from onTouchEvent, which
        // handles every touch itself.
        setClickable(listener != null);
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Find the index of the active pointer and fetch its position
                int activeMotionEventIndex = MotionEventCompat.getActionIndex(event);
                final int pid = MotionEventCompat.getPointerId(event, activeMotionEventIndex);
                primaryPointerId = pid;
                final float y = MotionEventCompat.getY(event, activeMotionEventIndex);
                lastX = startX = MotionEventCompat.getX(event, activeMotionEventIndex);
                lastY = startY = y;
                // Each new gesture starts as a possible tap.
                tapEnabled = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                tapEnabled = false;
                // Find the index of the active pointer and fetch its position
                final int pointerCount = event.getPointerCount();
                //at most two pointers
                if (pointerCount < 3) {
                    activeMotionEventIndex = MotionEventCompat
                            .getActionIndex(event);
                    // A third finger is ignored, though tapEnabled has already been cleared above.
                    secondaryPointerId = MotionEventCompat.getPointerId(event,
                            activeMotionEventIndex);

                    lastSpacing = spacing(event); // 兩點的距離
                    midPoint(event); // 兩點的中點
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (getDrawable() == null)
                    break;

                // One finger pans by its movement since the last event.
                if (event.getPointerCount() == 1) {
                    final float x = event.getX();
                    final float ny = event.getY();
                    translateX += (x - lastX);
                    translateY += (ny - lastY);
                    lastX = x;
                    lastY = ny;

                } else if (event.getPointerCount() == 2) {
                    // Two fingers pan by how far their midpoint moved and zoom by the change in
                    // spacing, so spacing going from 100 to 120 turns scale 1.0 into 1.2.
                    float oldMidX = midX;
                    float oldMidY = midY;
                    midPoint(event);
                    translateX += midX - oldMidX;
                    translateY += midY - oldMidY;

                    double newSpacing = spacing(event);
                    scale = scale * newSpacing / lastSpacing;
                    //with the limit
                    if (scale < 1.0)
                        scale = (double) 1.0; // minimize to wide fit
                    lastSpacing = newSpacing;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float xd = event.getX();
                float yd = event.getY();
                float diffX = startX - xd;
                float diffY = startY - yd;
                // A lift under 10 px from the down point counts as a tap, but only with a listener
                // set and no second finger seen during the gesture.
                double dist = Math.sqrt(diffX * diffX + diffY * diffY);

                if (dist < 10 && clickListener != null && tapEnabled)
                    clickListener.onClick(this);
                // Clears the tracking so the next gesture starts afresh.
                primaryPointerId = -1;
                lastY = -1;
                lastX = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:

                // Pinch state is dropped, and the next ACTION_POINTER_DOWN measures the spacing
                // again.
                lastSpacing = -1;

                activeMotionEventIndex = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event,
                        activeMotionEventIndex);

                int newActiveMotionEventIndex = -1;
                // If the first finger lifts, the second becomes primary. Either way lastX and
                // lastY move to the finger still down, so the next single-finger move does not
                // jump.
                if (pointerId == primaryPointerId) {
                    primaryPointerId = secondaryPointerId;
                    newActiveMotionEventIndex = MotionEventCompat.findPointerIndex(event, secondaryPointerId);

                } else if (pointerId == secondaryPointerId)
                    newActiveMotionEventIndex = MotionEventCompat
                            .findPointerIndex(event, primaryPointerId);

                if (newActiveMotionEventIndex != -1) {
                    lastX = MotionEventCompat.getX(event,
                            newActiveMotionEventIndex);
                    lastY = MotionEventCompat.getY(event,
                            newActiveMotionEventIndex);
                    secondaryPointerId = -1;
                }
                break;
        }
        // Runs after every action, down and up included, so the clamp and the matrix track the
        // current drawable and view size.
        applyScaleAndTranslate();
        // Returning true claims the whole gesture, so all of its later events reach this method.
        return true;
    }

    private void applyScaleAndTranslate() {
        float minX, maxX = 0, minY, maxY = 0;

        // Starts from the fit-centre matrix each time, so scale and pan are never compounded
        // across events.
        fitImageToView();

        imageMatrix.getValues(matrixValues);
        int bitmapWidth, bitmapHeight;

        int baseWidth = getWidth();
        int baseHeight = getHeight();

        // Base fit scale; CENTER scales both axes equally, so the x value serves for both.
        float baseScale = matrixValues[Matrix.MSCALE_X];

        Drawable drawable = getDrawable();
        if (drawable != null) {
            bitmapWidth = drawable.getIntrinsicWidth();
            bitmapHeight = drawable.getIntrinsicHeight();
            bitmapWidth = (int) (bitmapWidth * (baseScale * scale));
            bitmapHeight = (int) (bitmapHeight * (baseScale * scale));
            if (bitmapWidth <= baseWidth) {
                minX = 0;
                maxX = 0;
            } else {
                // The allowed pan is half the overflow each way, so a 1500 px wide image in a 1000
                // px view may move from -250 to 250. An image that fits is forced to a pan of 0.
                int totalTranslateX = -(bitmapWidth - baseWidth);
                minX = totalTranslateX / 2;
                maxX = -minX;
            }
            if (bitmapHeight <= baseHeight) {
                minY = 0;
                maxY = 0;
            } else {
                int totalTranslateY = -(bitmapHeight - baseHeight);
                minY = totalTranslateY / 2;
                maxY = -minY;
            }
            if (translateX < minX) {
                translateX = minX;
            }
            if (translateX > maxX) {
                translateX = maxX;
            }
            if (translateY < minY) {
                translateY = minY;
            }
            if (translateY > maxY) {
                translateY = maxY;
            }
        }
        float centerX = baseWidth * 1.0f / 2.0f;
        float centerY = baseHeight * 1.0f / 2.0f;
        // Zooms about the view centre first and then pans, which keeps the clamp range above
        // symmetric around zero.
        imageMatrix.postScale((float) scale, (float) scale, centerX, centerY);
        imageMatrix.postTranslate((float) translateX, (float) translateY);
        setImageMatrix(imageMatrix);
    }
}
