/*
 * Bridge object exposed to page JavaScript that forwards a page's scroll offset to the pattern's
 * blur controller on the activity's UI thread.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

public class HnWebViewScrollListener {
    public HnBlurBasePattern pattern;
    public WebView webView;
    public Activity activity;

    /**
     * JavaScript interface methods run on a WebView background thread, which is why the controller
     * call is handed to runOnUiThread.
     */
    @JavascriptInterface
    public void onScroll(final int scrollY) {
        HnLogger.debug("HnWebViewScrollListener", "onScroll scrollY = " + scrollY);
        if (pattern != null && pattern.getBlurController() != null && activity != null) {
            // Example: a scrollY of 100 at density 2.75 becomes 275 after truncation. The other
            // offsets are passed as -1.
            final float density = pattern.getResources().getDisplayMetrics().density;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pattern.getBlurController().onScrollChanged(
                            webView, -1, (int) (scrollY * density),
                            -1, -1);
                }
            });
        }
    }
}
