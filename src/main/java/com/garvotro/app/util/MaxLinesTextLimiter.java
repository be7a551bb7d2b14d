package com.garvotro.app.util;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Once the text view is laid out, cuts its text after the given number of lines and ends it with
 * an ellipsis, keeping the spans (links) of what stays. Runs once.
 */
public class MaxLinesTextLimiter implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TextView textView;
    private final int maxLines;

    public MaxLinesTextLimiter(TextView textView, int maxLines) {
        this.textView = textView;
        this.maxLines = maxLines;
    }

    @Override
    public void onGlobalLayout() {
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Layout layout = textView.getLayout();
        if (layout == null || layout.getLineCount() <= maxLines) {
            return;
        }
        int end = layout.getLineEnd(maxLines - 1);
        CharSequence text = textView.getText();
        SpannableStringBuilder cut = new SpannableStringBuilder(text, 0, Math.max(0, end - 1));
        textView.setText(cut.append('\u2026'));
    }
}
