/*
 * Hosts a remote web page, whose address comes from the launching intent's "remoteUrl" extra,
 * inside a BridgeWebView, and lets that page call native code through named bridge handlers.
 * initView configures the WebView, registers the handlers, reads the URL and calls
 * loadPageOrError, which shows either the page or the error layout depending on network
 * availability at that moment; onErrorViewClick retries the same path. The back key and the page's
 * "goBack" call share navigateBack, which steps through WebView history before closing. finish
 * runs releaseData, which tears down the bridge, destroys the WebView and nulls the field, so
 * later calls see no WebView.
 */
package com.hihonor.magichome.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.JavaScriptBridge;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppLanguageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppVersionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetDarkModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetDeviceIsFoldScreenHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetPadHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetPadScreenLandscapeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetQuestionInvestigationHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetStatusBarHeightHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetUserHomeRoleHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetVersionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.JumpHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.PrintLogDebugHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.PrintLogHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ScreenSpreadedHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.SetStatusBarModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ToastHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.JumpToLicenseHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.RequestThreeServiceHandle;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.webview.HiWebViewClient;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.lang.reflect.Method;

@NBSInstrumented
public class ScanDetailActivity extends BaseActivity {

    private static final String TAG = ScanDetailActivity.class.getSimpleName();

    private Context activity;

    /**
     * Taken from the layout in initView and set to null by releaseData once it has been destroyed.
     */
    private BridgeWebView webView;

    /**
     * Held in a field so ScanChromeClient can hide this client's progress bar once loading passes
     * half way.
     */
    private ScanWebViewClint webViewClient;

    /**
     * Exposed to page JavaScript as "honorConnect"; releaseData cancels its pending work before
     * the WebView is destroyed.
     */
    private JavaScriptBridge jsBridge;

    private LinearLayout faqCategoryRoot;

    private RelativeLayout loadFailView;

    /**
     * Page address from the "remoteUrl" extra, reused unchanged by every retry from the error
     * view.
     */
    private String remoteUrl;

    /**
     * onCreate adds only instrumentation around the base call, and the other lifecycle overrides
     * below do the same; the view work lives in initView and initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void finish() {
        // Releases the bridge and WebView before finishing; releaseData null-checks each step, so
        // a second finish call skips the teardown.
        releaseData();
        super.finish();
    }

    @Override
    public int getResId() {
        return R.layout.activity_scan_detail;
    }

    /**
     * Matches the WebView's forced dark rendering to the system dark mode; setForceDark exists
     * only from API 29 (Q), so older versions keep the default, and nothing happens until initView
     * has assigned webView.
     */
    @Override
    public void initData() {
        boolean isDarkMode = SysUtil.isDarkMode(getApplicationContext());
        if (null != webView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (isDarkMode) {
                    webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
                } else {
                    webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
                }
            }
        }

    }

    @Override
    public void initView() {
        activity = this;
        webView = findViewById(R.id.bridgeWebView);
        faqCategoryRoot = findViewById(R.id.faq_category_root);
        loadFailView = findViewById(R.id.load_fail);
        // The WebView is configured and its bridge handlers registered before any URL is loaded,
        // so the first page load already has the bridge in place.
        initWebView();

        Intent intent = getIntent();
        if (intent != null) {
            remoteUrl = IntentHelper.getStringSafe(intent, "remoteUrl");
            loadPageOrError();
        }
    }

    @Override
    public void onErrorViewClick() {
        // Re-checks the network on each tap and either loads remoteUrl again or keeps the error
        // layout shown.
        loadPageOrError();
    }

    /**
     * Load progress runs from 0 to 100; at 51 or more hideProgressBar is called, again on every
     * later report, while 50 exactly leaves the bar shown.
     */
    private class ScanChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtil.logInfo(TAG, "ScanChromeClient-onProgressChanged-->>" + newProgress);
            if (webViewClient != null) {
                if (newProgress > 50) {
                    webViewClient.hideProgressBar();
                }
            }
        }
    }

    /**
     * A static nested class, so it holds no reference to the activity; it adds logging to the page
     * start, finish and error callbacks of HiWebViewClient.
     */
    private static class ScanWebViewClint extends HiWebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Returning null leaves every request to the WebView's own loading.
            return null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.logInfo(TAG, "ScanWebViewClint-onPageFinished");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.logInfo(TAG, "ScanWebViewClint-onPageStarted");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.logInfo(TAG, "ScanWebViewClint load error");
        }
    }

    /**
     * Enables scripts and DOM storage for the bridge page while content access, file access,
     * file-URL access and geolocation stay off; remote debugging follows the debug-build flag.
     */
    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.getInstance().isDebugVersion());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport with overview mode fits the page's width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // The app-cache setters were removed from WebSettings at API 33 (TIRAMISU), so below it
        // they are reached by reflection, and from it on only the cache mode is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // 8 * 1024 * 1024 = 8388608 bytes, an 8 MiB app-cache limit.
            handleWebSettings_setAppCacheMaxSize(settings, 8 * 1024 * 1024);
            if (getApplicationContext() != null && getApplicationContext().getCacheDir() != null) {
                String cachePath;
                try {
                    // If the canonical path can't be resolved, cachePath stays null and the path
                    // helper returns without setting anything.
                    cachePath = getApplicationContext().getCacheDir().getCanonicalPath();
                } catch (IOException e) {
                    cachePath = null;
                    LogUtil.logInfo(TAG, "GET PATH ERROR");
                }
                handleWebSettings_setAppCachePath(settings, cachePath);
            }
            handleWebSettings_setAppCacheEnabled(settings, true);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // Stored in a field before being attached, so ScanChromeClient can reach it.
        webViewClient = new ScanWebViewClint();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ScanChromeClient());

        registerBridgeHandlers();

    }
    /**
     * Most names map to shared handler classes; the three anonymous handlers act on this activity
     * itself.
     */
    private void registerBridgeHandlers() {
        jsBridge = new JavaScriptBridge(webView);
        webView.addJavascriptInterface(jsBridge, "honorConnect");

        webView.registerHandler("toast", new ToastHandle());
        webView.registerHandler("getStatusBarHeight", new GetStatusBarHeightHandle());
        webView.registerHandler("getAppLanguageSync", new GetAppLanguageHandle());
        webView.registerHandler("getThemeMode", new GetDarkModeHandle());
        webView.registerHandler("isPad", new GetPadHandle());
        webView.registerHandler("setStatusBarMode", new SetStatusBarModeHandle());
        webView.registerHandler("getScreenSpreaded", new ScreenSpreadedHandle());
        webView.registerHandler("getAppVersion", new GetAppVersionHandle());

        webView.registerHandler("exitDeviceActivity", new BridgeHandler() {
            @Override
            public void handle(Context context, String data, CallBackFunction function) {
                LogUtil.logDebug(TAG, "finishDeviceActivity handler: " + data);
                // Posting to the main looper runs finish on the UI thread whatever thread the
                // bridge calls handle on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        finish();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });

        webView.registerHandler("goBack", new BridgeHandler() {
            @Override
            public void handle(Context context, String data, CallBackFunction function) {
                LogUtil.logDebug(TAG, "goBack handler: " + data);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // Same rule as the back key: go back in page history when there is any,
                        // otherwise close.
                        navigateBack();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });

        webView.registerHandler("jumpToMain", new BridgeHandler() {
            @Override
            public void handle(Context context, String data, CallBackFunction function) {
                LogUtil.logDebug(TAG, "jumpToMain handler: " + data);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // Opens the "/HomePage/main" route on tab index 0; FLAG_ACTIVITY_CLEAR_TOP
                        // closes activities above an existing home instance instead of stacking a
                        // new one.
                        ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .withInt("home_tab_index", 0).navigation();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });
        webView.registerHandler("jumpToLicense", new JumpToLicenseHandle());
        webView.registerHandler("getQuestionInvestigation", new GetQuestionInvestigationHandle());
        webView.registerHandler("jumpTo", new JumpHandle());
        webView.registerHandler("printLog", new PrintLogHandle());
        webView.registerHandler("printLogDebug", new PrintLogDebugHandle());
        webView.registerHandler("getVersion", new GetVersionHandle());
        webView.registerHandler("isLandscape", new GetPadScreenLandscapeHandle());
        webView.registerHandler("isFoldScreenDevice", new GetDeviceIsFoldScreenHandle());
        webView.registerHandler("userFamilyRole", new GetUserHomeRoleHandle());
        webView.registerHandler("requestThreeService", new RequestThreeServiceHandle());
    }


    /**
     * Each of the three reflection helpers returns early on null settings or on API 33 and above,
     * and logs rather than throws when the method is missing or the call fails.
     */
    private void handleWebSettings_setAppCacheEnabled(WebSettings settings, boolean flag) {
        if (settings == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            @SuppressLint("PrivateApi") Method ssMethod = Class.forName("android.webkit.WebSettings")
                    .getDeclaredMethod("setAppCacheEnabled", boolean.class);
            ssMethod.setAccessible(true);
            ssMethod.invoke(settings, flag);
        } catch (Throwable e) {
            LogUtil.logErrorWithCause(TAG, e);
        }
    }

    private void handleWebSettings_setAppCacheMaxSize(WebSettings settings, long flag) {
        if (settings == null) {
            return;
        }
        // Non-positive sizes are skipped, so a size of 0 leaves the WebView default.
        if (flag <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            @SuppressLint("PrivateApi") Method ssMethod = Class.forName("android.webkit.WebSettings")
                    .getDeclaredMethod("setAppCacheMaxSize", long.class);
            ssMethod.setAccessible(true);
            ssMethod.invoke(settings, flag);
        } catch (Throwable e) {
            LogUtil.logErrorWithCause(TAG, e);
        }
    }

    private void handleWebSettings_setAppCachePath(WebSettings settings, String path) {
        if (settings == null) {
            return;
        }
        // Null or empty paths are skipped, such as the null left when the cache directory path
        // could not be resolved.
        if (path == null || path.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            @SuppressLint("PrivateApi") Method ssMethod = Class.forName("android.webkit.WebSettings")
                    .getDeclaredMethod("setAppCachePath", String.class);
            ssMethod.setAccessible(true);
            ssMethod.invoke(settings, path);
        } catch (Throwable e) {
            LogUtil.logErrorWithCause(TAG, e);
        }
    }

    /**
     * Order: cancel bridge work, unhook the JavaScript interface and handlers, detach the view
     * from its parent, then destroy it. Nulling the field makes navigateBack and later releaseData
     * calls treat the page as gone.
     */
    public void releaseData() {
        if (jsBridge != null) {
            jsBridge.cancelAll();
        }

        if (null != webView) {
            webView.removeJavascriptInterface("honorConnect");
            webView.clearHandlers();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    /**
     * With history of page A then page B, the first back returns to A and the next one finishes
     * the activity; with no WebView left it just finishes.
     */
    private void navigateBack() {
        if (null == webView) {
            finish();
            return;
        }

        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }

    private void loadPageOrError() {
        // Offline shows the error layout and hides the WebView; online hides the error layout and
        // loads remoteUrl.
        if (!SysUtil.isNetworkAvailableNow()) {
            loadFailView.setVisibility(View.VISIBLE);
            showErrorView(loadFailView);
            webView.setVisibility(View.GONE);
        } else {
            showNormalView();
            webView.setVisibility(View.VISIBLE);
            loadFailView.setVisibility(View.GONE);
            webView.loadUrl(remoteUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // The back key is always consumed here, so the base class never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();

    }

}
