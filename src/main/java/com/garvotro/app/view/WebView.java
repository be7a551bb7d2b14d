/*
 * Extends the SDK's WebView only to pass each scroll change on to one optional callback, after the
 * base class has handled it; setting a new callback replaces the old one, and null turns reporting
 * off.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's web view (an X5 web view) that also reports its scrolling to one callback.
 */
public class WebView extends com.tencent.smtt.sdk.WebView {

    private OnScrollChangedCallback onScrollChangedCallback;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * Receives the new and previous horizontal and vertical scroll offsets, in the same order as
     * onScrollChanged.
     */
    public interface OnScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
