/*
 * Reports WebView scroll changes to one optional callback, passing the new horizontal and vertical
 * offsets after the base class has handled the change.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    private OnScrollChangedCallback scrollCallback;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The old offsets are dropped, and with no callback set the change passes silently.
        if (scrollCallback != null) {
            scrollCallback.onScrollChanged2(l, t);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return this.scrollCallback;
    }

    /**
     * Replaces any earlier callback, and null turns reporting off.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback scrollCallback2) {
        this.scrollCallback = scrollCallback2;
    }

    public interface OnScrollChangedCallback {
        void onScrollChanged2(int i, int i2);
    }
}
