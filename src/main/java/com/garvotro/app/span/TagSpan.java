/*
 * Replaces the spanned text with a rounded chip whose padding is a quarter of the text size. It
 * keeps the TagModel so callers can read back which tag the span stands for.
 */
package com.garvotro.app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.garvotro.app.model.persistent.TagModel;

/** A chosen tag in a text field, drawn as a rounded chip around its name. */
public class TagSpan extends ReplacementSpan {
    private static final int CHIP_COLOR = 0xFFE3EFE8;
    private final TagModel tag;

    public TagSpan(TagModel tag) {
        this.tag = tag;
    }

    public TagModel getTag() {
        return tag;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        // Reports the text width plus three paddings: two inside the chip and one as a gap after
        // it. At text size 40 the padding is 10, so a 100-pixel name takes 130.
        return Math.round(paint.measureText(text, start, end) + padding(paint) * 3);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        float padding = padding(paint);
        float width = paint.measureText(text, start, end) + padding * 2;
        // The paint is shared with the rest of the text, so its colour is restored after the chip
        // fill.
        int textColor = paint.getColor();
        paint.setColor(CHIP_COLOR);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), padding, padding, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
    }

    private static float padding(Paint paint) {
        return paint.getTextSize() / 4;
    }
}
