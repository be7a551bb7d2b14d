package com.garvotro.app.widget.style;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/** Marks a mention ("@name") in an editor in the text's link colour. */
public class MentionSpan extends CharacterStyle implements UpdateAppearance {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
    }
}
