/*
 * Shows a web page whose address comes from the app meta-data key icp_cn_url, inside a
 * BridgeWebView with a progress bar and an app bar back icon. initView binds the views, applies
 * forced dark mode and configures the WebView. initData configures it again, makes the progress
 * bar visible and loads the URL. configureWebView blocks file and content access, enables
 * JavaScript and DOM storage, and below Android 13 turns on the HTML5 app cache through
 * reflection. MyChromeClient drives the progress bar, WebViewClint reloads after a renderer crash,
 * and finish walks back through page history before closing.
 */
package com.hihonor.magichome.activity.setting;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.webViewLib.BridgeWebView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * icp信息页面
 */
@NBSInstrumented
public class IcpWebviewActivity extends BaseActivity {
    private static final String TAG = "IcpWebviewActivity";

    public BridgeWebView webView; // WebView控件
    public HonorAppBar appBar;
    /**
     * Made visible in initData before loading; MyChromeClient hides it when progress reaches 100.
     */
    public HwProgressBar progressBar;

    /**
     * Read from the icp_cn_url meta-data entry in initData.
     */
    public String url;

    /**
     * Static accessor that MyChromeClient uses to reach the progress bar field.
     */
    public static HwProgressBar getProgressBar(IcpWebviewActivity icpWebviewActivity) {
        return icpWebviewActivity.progressBar;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Uses WebSettings.setForceDark, available from API 29: 2 is FORCE_DARK_ON when the system is
     * in dark mode, and 0 is FORCE_DARK_OFF otherwise. A null view or an older release is left
     * untouched.
     */
    public static void applyForceDark(Context context, WebView webView) {
        boolean isDarkMode = SysUtil.isDarkMode(context.getApplicationContext());
        if (webView == null || Build.VERSION.SDK_INT < 29) {
            return;
        }
        if (isDarkMode) {
            webView.getSettings().setForceDark(2);
        } else {
            webView.getSettings().setForceDark(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Every finish call, including the one from the back icon, first steps back through WebView
     * history, and the activity closes only when there is no earlier page. Example: after
     * following one link, the first back press returns to the ICP page and the second closes the
     * activity.
     */
    @Override
    public void finish() {
        if (webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            super.finish();
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_icp_webview;
    }

    @Override
    public void initData() {
        // configureWebView already ran at the end of initView; running it again repeats the same
        // settings and replaces both clients.
        configureWebView(webView);
        url = MetaDataUtil.getMetaData("icp_cn_url");
        LogUtil.logDebug(TAG, "url = " + url);
        // Shown before loading, because MyChromeClient ignores progress while the bar is GONE.
        progressBar.setVisibility(View.VISIBLE);
        // 输入要显示的网页
        webView.loadUrl(url);
    }

    @Override
    public void initView() {
        setFullWidth(R.id.about_columnLinearLayout);
        webView = findViewById(R.id.webview_agreememnt);
        progressBar = findViewById(R.id.progressbar);
        applyForceDark(mContext, webView);

        appBar = findViewById(R.id.about_app_bar);
        // The back listener is attached only when both the app bar and its back icon exist; it
        // calls the overridden finish, so web history is walked first.
        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (view.getId() == R.id.titlebar_back) {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }
        configureWebView(webView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    public void configureWebView(WebView webview) {
        // Settings are written to the given view, while the theme and both clients are applied to
        // the webView field; the callers in this class pass that field.
        webview.setVerticalScrollBarEnabled(false);
        WBUtils.applyWebViewTheme(webView, IcpWebviewActivity.this);

        WebSettings webSetting = webview.getSettings();
        /* 设置是否可以执行JavaScript脚本 */
        webSetting.setJavaScriptEnabled(true);
        /* 禁止访问Content Provider内容 */
        webSetting.setAllowContentAccess(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        /* 禁止访问本地文件 */
        webSetting.setAllowFileAccess(false);
        /* 禁止定位 */
        webSetting.setGeolocationEnabled(false);
        // LOAD_DEFAULT uses cached responses when HTTP cache rules allow and the network
        // otherwise.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        /* 适配屏幕宽度 */
        webSetting.setUseWideViewPort(true);
        // SINGLE_COLUMN layout together with overview mode zooms the page out to fit its content
        // width.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        // DOM storage lets the page's scripts keep localStorage and sessionStorage data.
        webSetting.setDomStorageEnabled(true);

        // The app cache methods were removed from WebSettings in Android 13 (TIRAMISU, API 33), so
        // they are reached only through the reflective helpers and only below that level; the size
        // passed is 8388608 bytes, that is 8 MiB.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            /* 设置应用程序缓存内容的最大值(bytes) 用以HTML5WebApp缓存网页 */
            handleWebSettings_setAppCacheMaxSize(webSetting, 8388608L);
            if (getApplicationContext() != null) {
                String cacheDirPath = null;
                File cacheDir = getApplicationContext().getCacheDir();
                if (cacheDir != null) {
                    try {
                        // If the canonical path cannot be resolved, cacheDirPath stays null and
                        // setAppCachePath returns without doing anything.
                        cacheDirPath = cacheDir.getCanonicalPath();
                    } catch (IOException e) {
                        LogUtil.logInfo(TAG, "GET PATH ERROR");
                    }
                    /*设置应用程序缓存文件路径*/
                    handleWebSettings_setAppCachePath(webSetting, cacheDirPath);
                }
            }
            /* 设置是否开启应用程序API缓存；是HTML5WebApp缓存网页必须开启的开关 */
            handleWebSettings_setAppCacheEnabled(webSetting, true);
        } else {
            // From API 33 only the cache mode is set, repeating the LOAD_DEFAULT chosen above.
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // Clients are attached last, after all settings are in place.
        webView.setWebViewClient(new WebViewClint());
        webView.setWebChromeClient(new MyChromeClient());
    }

    /**
     * Recovers from a dead WebView renderer by clearing the cache and reloading the page.
     */
    @NBSInstrumented
    public class WebViewClint extends NBSWebViewClient {
        /**
         * WebView渲染进程异常时，会走该回调
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            super.onRenderProcessGone(view, detail);
            LogUtil.logInfo(getLogTag(), "The WebView rendering process crashed!");
            if (view != null) {
                view.clearCache(true);
                view.reload();
            }
            // Returning true reports the renderer loss as handled, so the system does not
            // terminate the app process.
            return true;
        }
    }

    /**
     * Updates the progress bar while the page loads and does nothing while the bar is null or
     * GONE.
     */
    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            if (getProgressBar(IcpWebviewActivity.this) == null || getProgressBar(IcpWebviewActivity.this).getVisibility() == View.GONE) {
                LogUtil.logInfo(getLogTag(), "onProgressChanged, mProgressBar is null or GONE, return");
                return;
            }
            // Example: progress 40 shows the bar at 40, and progress 100 hides it; later callbacks
            // are ignored until the bar is made visible again.
            if (newProgress == 100) {
                getProgressBar(IcpWebviewActivity.this).setVisibility(View.GONE);
            } else {
                getProgressBar(IcpWebviewActivity.this).setVisibility(View.VISIBLE);
                getProgressBar(IcpWebviewActivity.this).setProgress(newProgress);
            }
        }
    }

    /**
     * 设置应用程序API缓存开关 反射方式 仅在Android 13以下可用
     */
    private void handleWebSettings_setAppCacheEnabled(WebSettings webSettings, boolean appCacheEnabled) {
        // Each reflective helper returns early on a null settings object or on API 33 and above,
        // and logs any Throwable instead of rethrowing it, so a failed lookup only skips that
        // cache setting.
        if (webSettings == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            String className = "android.webkit.WebSettings";
            Class familySettingsClazz = Class.forName(className);
            String methodName = "setAppCacheEnabled";
            Method appCacheEnabledMethod = familySettingsClazz.getDeclaredMethod(methodName, boolean.class);
            appCacheEnabledMethod.setAccessible(true);
            appCacheEnabledMethod.invoke(webSettings, appCacheEnabled);
        } catch (Throwable tr) {
            LogUtil.logErrorWithCause(TAG, tr);
        }
    }

    /**
     * 设置应用程序缓存内容的最大值 反射方式 仅在13以下可用
     */
    private void handleWebSettings_setAppCacheMaxSize(WebSettings webSettings, long appCacheMaxSize) {
        if (webSettings == null) {
            return;
        }
        // Sizes of zero or less are ignored; configureWebView passes 8388608.
        if (appCacheMaxSize <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            String className = "android.webkit.WebSettings";
            Class familySettingsClazz = Class.forName(className);
            String methodName = "setAppCacheMaxSize";
            Method appCacheMaxSizeMethod = familySettingsClazz.getDeclaredMethod(methodName, long.class);
            appCacheMaxSizeMethod.setAccessible(true);
            appCacheMaxSizeMethod.invoke(webSettings, appCacheMaxSize);
        } catch (Throwable tr) {
            LogUtil.logErrorWithCause(TAG, tr);
        }
    }

    /**
     * 设置应用程序缓存文件路径 反射方式 用以HTML5 Web App缓存 仅在13以下可用
     */
    private void handleWebSettings_setAppCachePath(WebSettings webSettings, String appCachePath) {
        if (webSettings == null) {
            return;
        }
        // A null or empty path, for example after getCanonicalPath failed, leaves the cache path
        // unset.
        if (appCachePath == null || appCachePath.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            String className = "android.webkit.WebSettings";
            Class familySettingsClazz = Class.forName(className);
            String methodName = "setAppCachePath";
            Method appCachePathMethod = familySettingsClazz.getDeclaredMethod(methodName, String.class);
            appCachePathMethod.setAccessible(true);
            appCachePathMethod.invoke(webSettings, appCachePath);
        } catch (Throwable tr) {
            LogUtil.logErrorWithCause(TAG, tr);
        }
    }
}
