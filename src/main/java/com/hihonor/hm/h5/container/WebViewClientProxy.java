/*
 * Wraps an optional delegate WebViewClient and forwards each navigation and error callback to it.
 * When no delegate is set, it falls back to the BaseWebViewClient behaviour. Resource requests are
 * screened first by isInvalidUrl against the black and white lists. A rejected request gets an
 * empty HTML response, and the delegate never sees it. The lists and the delegate are mutable
 * public fields read on every callback, so changing them affects later requests without rebuilding
 * the proxy.
 */
package com.hihonor.hm.h5.container;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.ByteArrayInputStream;
import java.util.List;

class WebViewClientProxy extends BaseWebViewClient {
    private static final String TAG = "WebViewClientProxy";
    /**
     * black list that contains forbidden url origins
     **/
    public List<String> blackList;
    /**
     * white list that contains allowed url origins
     **/
    public List<String> whiteList;

    /**
     * When null, each callback falls through to the superclass implementation instead.
     */
    @Nullable
    public WebViewClient delegate;

    public WebViewClientProxy(@Nullable WebViewClient delegate) {
        this.delegate = delegate;
    }

    // 声明无参数的构造方法
    public WebViewClientProxy() {
    }


    /**
     * 判断请求URL是否无效
     **/
    public final boolean isInvalidUrl(String url) {
        // With neither list set, every URL passes.
        if (whiteList == null && blackList == null) {
            return false;
        }

        if (blackList != null && !blackList.isEmpty()) {
            for (String origin : blackList) {
                if (url.contains(origin)) {
                    H5Logger.info(TAG, "isInvalid: The url=" + url + " is in black list.");
                    return true;
                }
            }
        }

        if (whiteList != null && !whiteList.isEmpty()) {
            for (String origin : whiteList) {
                if (url.contains(origin)) {
                    H5Logger.info(TAG, "isInvalid: The url=" + url + " is in white list.");
                    return false;
                }
            }
            return true;
        }

        // Reached when the black list has no hit and the white list is null or empty. An empty
        // white list therefore allows everything.
        return false;
    }

    public void setBlackList(List<String> blackList) {
        this.blackList = blackList;
    }

    public void setDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * Each override below follows the same rule: the delegate replaces the base behaviour rather
     * than adding to it.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (delegate != null) {
            delegate.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Deprecated
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(
            WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (delegate != null) {
            delegate.onReceivedHttpError(view, request, errorResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The delegate's boolean decides whether the WebView cancels the navigation, so its answer
        // is returned unchanged.
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(view, request);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Deprecated
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The blocking check runs before delegation. The zero-length body means the page receives
        // blank content in place of the resource rather than a load error.
        if (isInvalidUrl(request.getUrl().toString())) {
            return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(new byte[0]));
        }

        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, request);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Deprecated
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // This String-URL variant applies the same list check and empty response, so both callback
        // forms block the same URLs.
        if (isInvalidUrl(url)) {
            return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(new byte[0]));
        }

        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, url);
        }
        return super.shouldInterceptRequest(view, url);
    }
}
