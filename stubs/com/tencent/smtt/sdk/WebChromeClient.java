// Stand-in for the Tencent X5 WebChromeClient (com.tencent.smtt): load progress of an X5 WebView, fed by android.webkit.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
