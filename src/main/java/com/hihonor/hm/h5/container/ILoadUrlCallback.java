package com.hihonor.hm.h5.container;

import android.webkit.WebView;

/**
 * Told how a url load ended: a strategy that could not load it, or the page finished with its load
 * time in milliseconds.
 */
public interface ILoadUrlCallback {
    void onFail(String url, Exception exception);

    void onPageLoadFinished(WebView view, String url, long loadTime);
}
