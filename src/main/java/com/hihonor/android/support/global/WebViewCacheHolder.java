/*
 * Keeps a stack of ready-made WebViews so a screen can reuse one instead of building it on demand.
 * init runs once per process: it schedules an idle-time task on the calling thread's looper, and
 * that task pushes one WebView built on a MutableContextWrapper over the application context.
 * acquireWebViewInternal pops that cached view, or builds a new WebView on the given context when
 * the stack is empty.
 */
package com.hihonor.android.support.global;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.util.Stack;

public class WebViewCacheHolder {
    public static Stack<WebView> webViewCacheStack = new Stack<>();
    private static Context mContext;
    private static final String TAG = "WebViewCacheHolder_Tag";

    public static WebView acquireWebViewInternal(Context context) {
        if (webViewCacheStack.isEmpty()) {
            Log.i(TAG, "acquireWebViewInternal isEmpty,new WebView");
            return new WebView(context);
        } else {
            WebView webView = webViewCacheStack.pop();
            new MutableContextWrapper(webView.getContext()).setBaseContext(context);
            Log.i(TAG, "acquireWebViewInternal success,webView.hashcode:" + webView.hashCode());
            return webView;
        }
    }

    private static boolean alreadyCallInit = false;
    /**
     * The idle task only pushes while the stack holds fewer than this many views, so at most one
     * is cached.
     */
    private static final int CACHE_WEBVIEW_VIEW_MAX_NUM = 1;

    /**
     * cache one
     *
     * @param context context whose application context is kept
     */
    public static void init(Context context) {
        // Runs before the once-only guard, so each call refreshes the stored application context
        // that the idle task later uses.
        mContext = context.getApplicationContext();
        if (alreadyCallInit) {
            return;
        }
        alreadyCallInit = true;
        // Looper.myQueue() needs a looper on the calling thread. Returning false removes the
        // handler after one run; returning true keeps it, so the task runs again at the next idle.
        Looper.myQueue().addIdleHandler(() -> {
            try {
                Log.i("initWebView Cache Size:", webViewCacheStack.size() + "");
                if (webViewCacheStack.size() < CACHE_WEBVIEW_VIEW_MAX_NUM) {
                    webViewCacheStack.push(new WebView(new MutableContextWrapper(mContext)));
                }
                return false;
            } catch (Throwable e) {
                Log.i("initWebView error ", e + "");
                // Any other failure returns true and is retried at the next idle; a message naming
                // MissingWebViewPackageException returns false and stops the retries.
                return !e.getMessage().contains("MissingWebViewPackageException");
            }
        });
    }

}
