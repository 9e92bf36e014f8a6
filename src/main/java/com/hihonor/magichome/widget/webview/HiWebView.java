/*
 * WebView subclass that installs its own HiWebViewClient and a chrome client when constructed. It
 * hides the client's progress bar once loading progress reaches a threshold chosen by the
 * hide_progress_early attribute, and it forwards every progress update to an optional listener.
 * Both loadUrl overloads show the progress bar and turn off geolocation, file access and content
 * access before loading. The client and the listener live in public fields that the anonymous
 * chrome client reads back through the static getters.
 */
package com.hihonor.magichome.widget.webview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

import java.util.Map;

/**
 * webview 封装扩展类
 *
 */
public class HiWebView extends WebView {

    /**
     * Assigned only through the setWebViewClient override, which casts its argument, so any client
     * set on this view must be a HiWebViewClient or the cast throws ClassCastException.
     */
    public HiWebViewClient client;
    public OnWebViewProgressChanged progressListener;

    public HiWebView(@NonNull Context context) {
        this(context, null);
    }

    public HiWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Looks up the id of the platform's webViewStyle attribute by name at runtime and passes
        // it on as defStyleAttr.
        this(context, attrs, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"));
    }

    public HiWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HiWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    public final void initView(Context context, @Nullable AttributeSet attrs) {
        // The attribute defaults to true when it is not set in XML, which gives a hide threshold
        // of 50.
        boolean progressEarly = context.obtainStyledAttributes(attrs, R.styleable.HiWebView)
            .getBoolean(R.styleable.HiWebView_hide_progress_early, true);
        // The client is not yet set at this point, so this installs a default intercepting
        // HiWebViewClient, which the setWebViewClient override stores in client, along with the
        // chrome client.
        if (client == null) {
            setWebViewClient(new HiWebViewClient());
            // 进度达到该值时隐藏进度条
            int scale = progressEarly ? 50 : 100;
            setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    // With a threshold of 50, progress 49 leaves the bar showing and 50 or more
                    // hides it. hideProgressBar does nothing once the bar is hidden, so repeated
                    // updates above the threshold are harmless. The client is read on each call,
                    // so a client set later is the one acted on.
                    if (i >= scale) {
                        HiWebViewClient client = getWebViewClient(HiWebView.this);
                        client.hideProgressBar();
                    }
                    super.onProgressChanged(webView, i);
                    // The listener is optional and is called after the platform handler for every
                    // progress value, whether or not it is above the threshold.
                    if (getProgressListener(HiWebView.this) != null) {
                        getProgressListener(HiWebView.this).onProgressChanged2(webView, i);
                    }
                }
            });
        }
    }

    public void setOnWebViewProgressChanged(OnWebViewProgressChanged listener) {
        progressListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        // Keeps a typed reference so that loadUrl and the progress handler can reach the
        // progress-bar methods without casting again.
        this.client = (HiWebViewClient) webViewClient;
        super.setWebViewClient(webViewClient);
    }

    @Override
    public void loadUrl(@NonNull String url, @NonNull Map<String, String> additionalHttpHeaders) {
        // Showing the bar here makes it visible as soon as loading is requested, before
        // onPageStarted fires.
        if (client != null) {
            client.showProgressBar(this);
        }
        // These settings are reapplied on every load, so they hold even if something changed them
        // between loads.
        getSettings().setGeolocationEnabled(false);
        getSettings().setGeolocationEnabled(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowContentAccess(false);
        getSettings().setAllowFileAccess(false);
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(@NonNull String url) {
        if (client != null) {
            client.showProgressBar(this);
        }
        getSettings().setGeolocationEnabled(false);
        getSettings().setGeolocationEnabled(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowContentAccess(false);
        getSettings().setAllowFileAccess(false);
        super.loadUrl(url);
    }

    public interface OnWebViewProgressChanged {
        /**
         * An object reporting loading progress changes
         *
         * @param webView webview实例
         * @param progress 进度值
         */
        void onProgressChanged2(WebView webView, int progress);
    }

    /**
     * Static accessors that the anonymous WebChromeClient in initView uses to read this view's
     * current client and listener.
     */
    public static HiWebViewClient getWebViewClient(HiWebView webView) {
        return webView.client;
    }

    public static OnWebViewProgressChanged getProgressListener(HiWebView webView) {
        return webView.progressListener;
    }
}
