/*
 * Hosts a WebView inside a subclass's layout. init reads the url and title extras, creates the
 * WebView unless a subclass already set one, and appends a progress bar and the WebView to the
 * layout root. It then finds the action bar title and wires the WebView clients. The client
 * callbacks forward to overridable hooks (isUrlBlocked, overrideUrlLoading, interceptResource*,
 * onProgressChange). The base itself drives the progress bar and a timeout posted on mHandler at
 * page start and removed at page finish, and onDestroy clears mHandler before destroying the
 * WebView.
 */
package com.hihonor.membercard.ui.webview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hihonor.membercard.R;
import com.hihonor.membercard.internal.CookieSingle;
import com.hihonor.membercard.ui.view.HwActionBarCompat;
import com.hihonor.membercard.utils.BaseWebActivityUtil;
import com.hihonor.membercard.utils.McLogUtils;
import com.hihonor.membercard.utils.McWebUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Base of the member web pages: reads the url, title and tag extras, puts a WebView under the
 * layout's toolbar and forwards the WebView's page events to the hooks its subclasses override.
 */
public abstract class BaseWebActivity extends BaseActivity {

    /**
     * A page that has not finished within this time gets onPageTimeout.
     */
    private static final long PAGE_TIMEOUT_MS = 30000L;

    /**
     * A subclass may assign its own WebView before init runs; init creates one only while this is
     * still null.
     */
    public WebView mWebView;
    public ProgressBar mProgressBar;
    public String mUrl;
    public String mTitle;
    public int mModuleTag = -100;
    public View mActionBarView;
    public HwTextView actionBarTitle;
    public ActionListener actionListener;
    public boolean isError = false;
    /**
     * Read only by onReceivedTitle in this class: while true, titles reported by the page never
     * replace the action bar text.
     */
    public boolean isUpdateTitle = false;
    public boolean bannerVisible = false;
    public boolean showLoadingFlag = false;
    /**
     * Bound to the main looper so the posted runnables run on the UI thread, where the views and
     * WebView may be touched; onDestroy clears every callback on it.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shows the WebView when the page has not reported progress in time; onProgressChange
     * cancels it.
     */
    public final Runnable mRunnable = () -> {
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Kept in a field so removeCallbacks gets the very instance that postDelayed queued; a fresh
     * method reference on each call would not match and the old timeout would still fire.
     */
    private final Runnable timeoutRunnable = this::onPageTimeout;

    public abstract int getLayoutResId();

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    public void initView() {
        init();
    }

    @Override
    public void initListener() {
    }

    /**
     * Reads the extras that BaseWebActivityUtil puts and sets up the WebView.
     */
    public void init() {
        // A missing extra leaves the field null; a null mTitle lets page titles fill the action
        // bar.
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            mTitle = getIntent().getStringExtra("title");
        }
        if (mWebView == null) {
            mWebView = McWebUtils.createWebView(this);
        }
        // The cast assumes the layout's root view is a ViewGroup. The progress bar and WebView are
        // appended after its existing children with LinearLayout params, so they follow the
        // toolbar when that root is a vertical LinearLayout.
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // A WebView that already has a parent, such as one the subclass placed in its own layout,
        // is not added again, since addView rejects a view that has a parent.
        if (root != null && mWebView.getParent() == null) {
            mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            // WebChromeClient reports progress from 0 to 100, so this max makes the reported value
            // the bar's fill directly; the bar stays hidden until a page starts.
            mProgressBar.setMax(100);
            mProgressBar.setVisibility(View.GONE);
            root.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The toolbar is optional; without it actionBarTitle stays null and every title update
        // below is skipped.
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            mActionBarView = toolbar.findViewById(R.id.action_bar);
        }
        if (mActionBarView != null) {
            actionBarTitle = HwActionBarCompat.findCachedView(mActionBarView, R.id.member_title);
        }
        initWebView();
        // Runs after the title view lookup, because it writes mTitle into that view.
        initActionBarButton();
    }

    public void initWebView() {
        if (mWebView == null) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        McWebUtils.appendUserAgent(settings);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // isUrlBlocked is asked first and short-circuits. True from either hook keeps the
                // WebView from loading the url; false from both lets it load normally.
                return isUrlBlocked(url) || overrideUrlLoading(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onPageStartUi(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageFinishUi();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // When interceptResourceRequest returns null, WebViewClient's default for this
                // overload calls the String overload below, so interceptResourceUrl also gets a
                // chance. Null from both lets the WebView fetch the resource itself. These calls
                // come on a WebView background thread, so the hooks must not touch views.
                WebResourceResponse response = interceptResourceRequest(view, request);
                return response != null ? response : super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = interceptResourceUrl(view, url);
                return response != null ? response : super.shouldInterceptRequest(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                }
                onProgressChange(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title set by the page through the bridge is kept.
                if (!isUpdateTitle && TextUtils.isEmpty(mTitle) && actionBarTitle != null) {
                    actionBarTitle.setText(title);
                }
            }
        });
    }

    /**
     * Hook for the buttons of the action bar; the base has none.
     */
    public void initActionBarButton() {
        if (actionBarTitle != null && !TextUtils.isEmpty(mTitle)) {
            actionBarTitle.setText(mTitle);
        }
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void onPageStartUi(String url) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // Removing before posting restarts the window on each new start (a redirect or a new load)
        // instead of stacking timers. A start at 0 s and another at 20 s give a single timeout at
        // 50 s unless a finish comes first.
        mHandler.removeCallbacks(timeoutRunnable);
        mHandler.postDelayed(timeoutRunnable, PAGE_TIMEOUT_MS);
    }

    public void onPageFinishUi() {
        // Any finish cancels the pending timeout, so onPageTimeout runs only for a load that has
        // not finished within 30 seconds of its latest start.
        mHandler.removeCallbacks(timeoutRunnable);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void onPageTimeout() {
        // The base only logs; subclasses override this to show an error or reload.
        McLogUtils.logValue("onPageTimeout: " + mUrl);
    }

    public void onProgressChange(int progress) {
    }

    public boolean isWebViewRequired() {
        return false;
    }

    public boolean isUrlBlocked(String url) {
        return false;
    }

    public boolean overrideUrlLoading(String url) {
        return false;
    }

    public WebResourceResponse interceptResourceRequest(WebView webView, WebResourceRequest request) {
        return null;
    }

    public WebResourceResponse interceptResourceUrl(WebView webView, String url) {
        return null;
    }

    public void evaluateJavascript(String script, ValueCallback<String> valueCallback) {
        if (mWebView != null) {
            mWebView.evaluateJavascript(script, valueCallback);
        }
    }

    /**
     * Loads the url after the source cookie is written.
     */
    public void loadUrlWithCookies(String url) {
        // An empty url is ignored. The cookie is written before loadUrl so the first request of
        // the page already carries it.
        if (mWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        CookieSingle.INSTANCE.setSourceCookie(url);
        mWebView.loadUrl(url);
    }

    /**
     * Loads a login or account page; with clearHistory the pages before it are dropped once it
     * has loaded, so back leaves the login flow.
     */
    public void loadUrlWithLoginCheck(String url, boolean clearHistory) {
        loadUrlWithCookies(url);
        if (clearHistory && mWebView != null) {
            mWebView.clearHistory();
        }
    }

    /**
     * Puts the WebView back in view after a link was handled outside it.
     */
    public void updateWebView(WebView webView) {
        // Visibility is set only when it differs, so a visible WebView is left untouched.
        if (webView != null && webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first; the activity closes only when there is no
        // earlier page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The null token drops every pending callback, the timeout and mRunnable included, so none
        // can run against a destroyed WebView.
        mHandler.removeCallbacksAndMessages(null);
        BaseWebActivityUtil.destroyWebView(mWebView);
        // Nulling the field turns later calls such as evaluateJavascript and loadUrlWithCookies
        // into no-ops.
        mWebView = null;
        super.onDestroy();
    }
}
