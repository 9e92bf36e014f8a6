package com.hihonor.mh.webview;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.mh.webview.cache.CacheLog;
import com.hihonor.mh.webview.cache.utils.SafeWebUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebViewPool {

    public static final AtomicBoolean initialized = new AtomicBoolean();

    public Application application;

    public WeakReference<View> cachedView = null;

    public volatile static WebViewPool instance;

    public ICreateView<View> viewCreator = null;

    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the preloaded view if it is still alive, otherwise creates a new one.
     *
     * @param context context
     * @param <T>     view type
     * @return View
     */
    @Nullable
    public <T extends View> T obtainView(Context context) {
        View view = cachedView != null ? cachedView.get() : null;
        // Clearing the slot hands a preloaded view out at most once; the next call builds a fresh
        // view unless the view is preloaded again.
        cachedView = null;
        if (view == null) {
            view = createWebView(context);
        } else if (view.getContext() instanceof MutableContextWrapper) {
            // 切换Context
            ((MutableContextWrapper) view.getContext()).setBaseContext(context);

        }
        return (T) view;
    }

    @Nullable
    public final <T extends View> T createWebView(Context context) {
        // The wrapper lets obtainView later swap a preloaded view's base context from the
        // application to the caller's context.
        MutableContextWrapper contextWrapper = new MutableContextWrapper(context);
        View view = null;
        try {
            if (viewCreator != null) {
                view = viewCreator.createView(contextWrapper);
            } else if (SafeWebUtil.a(context)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                WebView webView = new WebView(contextWrapper);
                webView.setLayoutParams(layoutParams);
                view = webView;
            }
        } catch (Throwable throwable) {
            // Any creation failure is logged and turns into a null result instead of an exception.
            CacheLog.d(throwable);
        }
        return view != null ? (T) view : null;
    }

    /**
     * the method used to init WebViewPool
     *
     * @param application context
     */
    public void init(Application application) {
        initWithCreator(application, null);
    }

    /**
     * init WebView with your view creator
     *
     * @param application context
     * @param viewCreator view creator
     */
    public void initWithCreator(Application application, ICreateView<View> viewCreator) {
        // Only the first call takes effect; later calls, even with another creator, are ignored.
        if (this.application == null) {
            this.application = application;
            this.viewCreator = viewCreator;
            initialized.compareAndSet(false, true);
        }
    }

    // Returning false removes the idle handler after a single run.
    public final boolean prepareCachedView() {
        if (cachedView == null || cachedView.get() == null) {
            // createWebView may return null; the reference then yields null, so the next call
            // retries. The reference is weak, so an unused view can be collected before it is
            // obtained.
            cachedView = new WeakReference<>(createWebView(application));
        }
        return false;
    }

    /**
     * Schedules creation of a cached view when the current thread's message queue becomes idle.
     */
    public void schedulePreload() {
        if (cachedView == null || cachedView.get() == null) {
            // Runs once on this thread's queue, so the calling thread must have a Looper.
            Looper.myQueue().addIdleHandler(() -> prepareCachedView());
        }
    }

}
