package com.garvotro.app.widget.style;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;

/** A link in the text's link colour without the underline; a click opens its URL. */
public class StyleNormalURLSpan extends URLSpan {

    public StyleNormalURLSpan(String url) {
        super(url);
    }

    protected StyleNormalURLSpan(Parcel in) {
        super(in);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
