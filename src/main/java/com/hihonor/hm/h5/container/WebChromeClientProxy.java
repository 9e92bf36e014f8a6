/*
 * Forwards the page's chrome events to a host-supplied WebChromeClient when one is set, and to
 * BaseWebChromeClient's handling otherwise. The choice is made on each call by reading client, so
 * setClient or a direct write to the public field takes effect on the next event. Only the six
 * overridden callbacks are routed this way; every other callback goes to BaseWebChromeClient
 * whether or not client is set.
 */
package com.hihonor.hm.h5.container;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

/**
 * The container's chrome client: the host's client, when one is set, gets the page's progress,
 * title, dialogs, permission requests and file choosers; without one the container's own handling
 * (BaseWebChromeClient) answers.
 */
public class WebChromeClientProxy extends BaseWebChromeClient {
    /**
     * Public and mutable; null means the container's own handling applies.
     */
    @Nullable
    public WebChromeClient client;

    public WebChromeClientProxy(@Nullable WebChromeClient client) {
        this.client = client;
    }

    public void setClient(@Nullable WebChromeClient client) {
        this.client = client;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (client != null) {
            client.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (client != null) {
            client.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The boolean from whichever handler runs is returned unchanged. True tells the web view
        // that the handler will resolve the JsResult itself.
        return client != null ? client.onJsAlert(view, url, message, result)
            : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return client != null ? client.onJsConfirm(view, url, message, result)
            : super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (client != null) {
            client.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
        FileChooserParams fileChooserParams) {
        // A handler that returns true here takes over filePathCallback and must call it.
        return client != null ? client.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
