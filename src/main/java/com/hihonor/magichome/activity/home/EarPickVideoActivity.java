/*
 * Shows a web page inside a bridge-enabled WebView, taking the page address and a product id from
 * the fields that the routing injector fills. initView closes the screen when remoteUrl is empty;
 * otherwise it configures the WebView, its two clients and the named JavaScript handlers. initData
 * then loads remoteUrl, and loadWebUrl does nothing unless initView has already created the
 * WebView. The back key and the page's "goBack" handler both step back through the page history
 * and close the screen once the history is exhausted. finish and onDestroy both call releaseData,
 * and its isFinish flag makes the bridge and WebView teardown run only once.
 */
package com.hihonor.magichome.activity.home;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.JavaScriptBridge;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppLanguageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppVersionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetDarkModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetPadHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetStatusBarHeightHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.JumpHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ScreenSpreadedHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.SetStatusBarModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ToastHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.H5SavePictureToLocalHandle;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadHalfScreenUtils;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 挖耳勺采耳视频页面
 */
@NBSInstrumented
@Route(path = "/device/h5_earpick_detail", extras = 1, name = "挖耳勺采耳视频页")
public class EarPickVideoActivity extends BaseActivity {

    private static final String TAG = "EarPickVideoTag";

    /**
     * Page address from the "remoteUrl" extra; when it is empty, initView finishes the activity
     * before any view is set up.
     */
    @Autowired(name = "remoteUrl")
    public String remoteUrl;

    /**
     * Product id from the "prod_id" extra, handed to every bridge handler and included in the
     * goBack reports, so it must be injected before initView runs.
     */
    @Autowired(name = "prod_id")
    public String prodId;

    /**
     * Progress value at which onProgressChanged hides the bar; WebChromeClient reports page
     * progress in the range 0 to 100.
     */
    public final int maxProgress = 100;

    /**
     * Assigned in initWebView and set to null by releaseData; goBack and loadWebUrl check for null
     * to cover the time before setup and after teardown.
     */
    public BridgeWebView webView;
    /**
     * Object exposed to page script under the name "honorConnect"; releaseData calls cancelAll on
     * it before the WebView is destroyed.
     */
    public JavaScriptBridge javaScriptBridge;
    public ProgressBar progressBar;
    /**
     * Becomes true on the first releaseData call, so whichever of finish and onDestroy runs second
     * skips the teardown.
     */
    public boolean isFinish = false;
    /**
     * Held in a field so onRequestPermissionsResult can continue or cancel a picture save after
     * the permission request with code 4004.
     */
    public H5SavePictureToLocalHandle savePictureHandle;

    /**
     * The layout must provide the progressbar, columnFrameLayout and bridgeWebView ids that
     * initView and initWebView look up.
     */
    @Override
    public int getResId() {
        return R.layout.activity_ear_pick_detail;
    }

    /**
     * On tablets, the window is switched to half-screen and made translucent after the base theme
     * has been applied.
     */
    @Override
    public void setHiTheme() {
        super.setHiTheme();
        if (SysUtil.isTablet(this)) {
            PadScreenUtils padScreenUtils = new PadHalfScreenUtils();
            padScreenUtils.applyHalfScreen(this);
            padScreenUtils.makeTranslucent(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // The tablet enter animation is set right after super.onCreate, using the host animation
        // resource looked up by name.
        if (SysUtil.isTablet(this)) {
            setEnterActivityAnimation(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView_mPrdId：" + prodId);
        LogUtil.debug(TAG, "initView_remoteUrl = " + remoteUrl);

        // Returning here leaves webView null, so the later initData call reaches loadWebUrl and
        // returns at its null check.
        if (StringUtil.isEmpty(remoteUrl)) {
            LogUtil.info(TAG, "remoteUrl is null");
            finish();
            return;
        }
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        setFullWidth(R.id.columnFrameLayout);
        initWebView();
    }

    @Override
    public void initData() {
        LogUtil.info(TAG, "initData");
        loadWebUrl(remoteUrl);
    }

    /**
     * Turns on JavaScript and DOM storage while turning off content-provider access, file access
     * and geolocation, and then installs the WebViewClient, the WebChromeClient and the bridge
     * handlers.
     */
    private void initWebView() {
        LogUtil.info(TAG, "initWebView()");
        webView = (BridgeWebView) this.findViewById(R.id.bridgeWebView);
        webView.setVerticalScrollBarEnabled(false);

        //WebView调试开关
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.getInstance().isDebugVersion());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);//禁止访问内容提供者
        webSettings.setAllowFileAccessFromFileURLs(false);//禁止file URL中的JS访问其他文件
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);

        //设置WebView的缓存方式，这里设置LOAD_DEFAULT根据cache-control决定是否从网络或者缓存获取，可参考其他各缓存模式区别
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // A wide viewport combined with overview mode zooms the page out to fit the screen width;
        // SINGLE_COLUMN asks the engine to lay the content out in one column.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        // 33以下的版本通过反射设置appCacheEnabled、appCacheMaxSize、appCachePath兼容老版本的WebView缓存
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // 8L * 1024L * 1024L = 8,388,608 bytes (8 MiB); the long literals keep the whole
            // product in long arithmetic.
            handleWebSettings_setAppCacheMaxSize(webSettings, 8L * 1024L * 1024L);
            // Stays null when there is no cache directory or getCanonicalPath throws;
            // handleWebSettings_setAppCachePath then returns without setting a path, but
            // enableAppCache still runs.
            String cacheDirPath = null;
            if (getApplicationContext() != null && getApplicationContext().getCacheDir() != null) {
                try {
                    cacheDirPath = getApplicationContext().getCacheDir().getCanonicalPath();
                } catch (IOException ex) {
                    LogUtil.error(TAG, "GET PATH ERROR");
                }
            }
            handleWebSettings_setAppCachePath(webSettings, cacheDirPath);
            enableAppCache(webSettings);
        } else {
            //api级别 Build.VERSION_CODES.TIRAMISU(33)及以上不再支持appCacheEnabled、appCacheMaxSize、appCachePath，使用cacheMode为LOAD_DEFAULT代替
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        WBUtils.applyWebViewTheme(webView, this);

        //Web页面 Client 配置
        initWebViewClient();

        //WebChromeClient配置
        initWebChromeClient();

        //WebView JSBridge 初始化
        addBridgeHandles();
    }

    /**
     * 添加WebView 中的JS 方法Handle
     */
    private void addBridgeHandles() {
        LogUtil.info(TAG, "addBrideHandles----");
        //初始化JS执行管理器
        javaScriptBridge = new JavaScriptBridge(webView);
        // The same "honorConnect" name is removed again in releaseData, so the two strings must
        // match.
        webView.addJavascriptInterface(javaScriptBridge, "honorConnect");

        // Each name is the string the page uses to call into the app, and each handler receives
        // the injected prodId.
        webView.registerHandler("toast", new ToastHandle(prodId));
        webView.registerHandler("getStatusBarHeight", new GetStatusBarHeightHandle(prodId));
        webView.registerHandler("getAppLanguageSync", new GetAppLanguageHandle(prodId));
        webView.registerHandler("getThemeMode", new GetDarkModeHandle(prodId));
        webView.registerHandler("isPad", new GetPadHandle(prodId));
        webView.registerHandler("setStatusBarMode", new SetStatusBarModeHandle(prodId));
        webView.registerHandler("getScreenSpreaded", new ScreenSpreadedHandle(prodId));
        webView.registerHandler("getAppVersion", new GetAppVersionHandle(prodId));

        // The report tagged "1" is sent when the call arrives; the navigation itself is posted to
        // the main looper, because WebView methods must run on the UI thread, and the "3" report
        // is sent there just before goBack.
        webView.registerHandler("goBack", new BridgeHandler() {
            @Override
            public void handle(Context ctx, String data, CallBackFunction callBackFunction) {
                ApiHAManager.report(new ApiHAParam("1", "goBack", prodId));
                LogUtil.info(TAG, "goBack handler: " + data);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        ApiHAManager.report(new ApiHAParam("3", "goBack", prodId));
                        goBack();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });

        webView.registerHandler("jumpTo", new JumpHandle(prodId));
        // Constructed with this activity, which later forwards permission results to it from
        // onRequestPermissionsResult.
        savePictureHandle = new H5SavePictureToLocalHandle(this, prodId);
        webView.registerHandler("savePicToLocal", savePictureHandle);
    }

    /**
     * Steps back in the page history when possible; otherwise, or if the WebView has already been
     * released, it calls finish, whose override releases the WebView first.
     */
    private void goBack() {
        if (webView == null) {
            finish();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    //Web页面 Client 配置
    private void initWebViewClient() {
        // Only onRenderProcessGone changes behaviour; every other override here passes straight
        // through to the superclass.
        webView.setWebViewClient(new NBSWebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                super.onRenderProcessGone(view, detail);
                LogUtil.info(TAG, "The WebView rendering process crashed!");
                if (view != null) {
                    // Clears the cache, disk files included, and reloads the current page in the
                    // same view instance.
                    view.clearCache(true);
                    view.reload();
                }
                //web渲染进程崩溃回调，若返回值为true则APP不会被crash
                //若不重写此方法或者返回false则APP会被crash掉
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * 初始化WebChromeClient
     */
    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.info(TAG, "onProgressChanged newProgress : " + newProgress);
                // Once the bar is GONE, this returns early, so after a load first reaches 100 the
                // bar is not shown again for later loads.
                if (progressBar == null || progressBar.getVisibility() == View.GONE) {
                    LogUtil.info(TAG, "onProgressChanged, mProgressBar is null or GONE, return");
                    return;
                }

                // Example: a value of 40 shows the bar filled to 40, and a value of 100 hides it.
                if (newProgress == maxProgress) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * 加载网址url
     */
    private void loadWebUrl(final String webUrl) {
        if (webView == null || TextUtils.isEmpty(webUrl)) {
            LogUtil.info(TAG, "webView or url is null, need check");
            return;
        }
        // Only an anonymized form of the URL is written to the debug log.
        LogUtil.debug(TAG, "webViewLoad url : " + SecurityUtil.anonymize(webUrl));
        webView.loadUrl(webUrl);
    }

    //释放数据
    public void releaseData() {
        // Runs in order: cancelAll on the bridge, then removal of the JavaScript interface and
        // handlers, then detaching the view and destroying it; webView is nulled afterwards so
        // goBack and loadWebUrl see it as gone.
        LogUtil.info(TAG, "<releaseData> isFinish:" + isFinish);
        if (isFinish) {
            return;
        }
        isFinish = true;
        if (javaScriptBridge != null) {
            javaScriptBridge.cancelAll();
        }
        if (webView != null) {
            webView.removeJavascriptInterface("honorConnect");
            webView.clearHandlers();
            // The WebView is taken out of its parent before destroy, since a WebView should not be
            // destroyed while still attached to the view hierarchy.
            final ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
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

    /**
     * Releases the WebView before the activity finishes; the later onDestroy call to releaseData
     * returns at the isFinish check.
     */
    @Override
    public void finish() {
        releaseData();
        super.finish();
    }

    /**
     * On tablets, the host exit animation is set before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        releaseData();
        if (SysUtil.isTablet(this)) {
            setExitActivityAnimation(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // The back key is consumed and sent through goBack, so it moves back through the page
        // history instead of closing the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev); 
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The enter animation is looked up by name with resource type "anim" and passed as the
     * incoming animation, with 0 for the outgoing one.
     */
    private void setEnterActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.warn(TAG, "setEnterActivityAnimation activity is null!");
            return;
        }
        int enterAnimation = PadHalfScreenUtils.getHostResourceId("animation_open_enter", "anim");
        activity.overridePendingTransition(enterAnimation, 0);
    }

    /**
     * The exit animation is passed as the first argument of overridePendingTransition, with 0 as
     * the second.
     */
    private void setExitActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.warn(TAG, "setExitActivityAnimation activity is null!");
            return;
        }
        int exitAnimation = PadHalfScreenUtils.getHostResourceId("animation_close_exit", "anim");
        activity.overridePendingTransition(exitAnimation, 0);
    }

    /**
     * 通过反射设置webView的AppCacheMaxSize
     *
     * @param webSettings             webView的设置对象
     * @param MaxSize                 缓存的大小，单位为byte
     */
    private void handleWebSettings_setAppCacheMaxSize(WebSettings webSettings, long MaxSize) {
        //入参校验
        if (webSettings == null) {
            return;
        }
        // Zero or negative sizes are ignored; initWebView passes 8 MiB.
        if (MaxSize <= 0) {
            return;
        }
        //api级别 Build.VERSION_CODES.TIRAMISU(33)及以上不再支持appCacheEnabled、appCacheMaxSize、appCachePath
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Repeats the API-level check from initWebView, so the method is guarded on its own
            // wherever it is called.
            return;
        }
        // Reflection is used because these WebSettings methods are not in the public API from
        // level 33; any failure, including a missing method or an exception thrown inside the
        // invoked method, is logged and swallowed.
        try {
            //通过反射调用设置AppCacheMaxSize 缓存空间大小(大小为byte)
            Class<?> webSettingsClass = Class.forName("android.webkit.WebSettings");
            Method setAppCacheMaxSize = webSettingsClass.getDeclaredMethod("setAppCacheMaxSize", long.class);
            setAppCacheMaxSize.setAccessible(true);
            setAppCacheMaxSize.invoke(webSettings, MaxSize);
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(TAG, "throwable error:", e);
        }
    }

    /**
     * 通过反射设置webView的AppCachePath
     *
     * @param webSettings WebSettings
     */
    private void handleWebSettings_setAppCachePath(WebSettings webSettings, String cacheDirPath) {
        //入参校验
        if (webSettings == null) {
            return;
        }
        // A null path from initWebView, or an empty one, leaves the cache path unset.
        if (cacheDirPath == null || cacheDirPath.isEmpty()) {
            return;
        }
        //api级别 Build.VERSION_CODES.TIRAMISU(33)及以上不再支持appCacheEnabled、appCacheMaxSize、appCachePath
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        // Uses the same reflective lookup on android.webkit.WebSettings as the size setter, with
        // the method name and parameter type changed.
        try {
            //通过反射调用设置setAppCachePath缓存存放地址
            Class<?> webSettingsClass = Class.forName("android.webkit.WebSettings");
            Method setAppCachePath = webSettingsClass.getDeclaredMethod("setAppCachePath", String.class);
            setAppCachePath.setAccessible(true);
            setAppCachePath.invoke(webSettings, cacheDirPath);
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(TAG, "throwable error:", e);
        }
    }

    /**
     * 通过反射将webView的AppCacheEnabled设置为true
     *
     * @param webSettings WebSettings
     */
    private void enableAppCache(WebSettings webSettings) {
        //入参校验
        if (webSettings == null) {
            return;
        }
        //api级别 Build.VERSION_CODES.TIRAMISU(33)及以上不再支持appCacheEnabled、appCacheMaxSize、appCachePath
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        // Enables the app cache whether or not the earlier size and path calls succeeded, since
        // each of them swallows its own failure.
        try {
            Class<?> webSettingsClass = Class.forName("android.webkit.WebSettings");
            Method setAppCacheEnabled = webSettingsClass.getDeclaredMethod("setAppCacheEnabled", boolean.class);
            setAppCacheEnabled.setAccessible(true);
            setAppCacheEnabled.invoke(webSettings, true);
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(TAG, "throwable error:", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info(TAG, "onRequestPermissionsResult requestCode : " + requestCode);
        // Denial is checked for every request code, but only 4004 gets a reply: an empty callback
        // to the page, so its save request does not stay unanswered.
        if (!SysUtil.isAllGranted(grantResults)) {
            if (requestCode == 4004) {
                savePictureHandle.sendCallback("");
            }
            return;
        }
        // When every permission is granted for 4004, the pending save proceeds; other request
        // codes are only logged.
        if (requestCode == 4004) {
            savePictureHandle.savePictureFromData();
        } else {
            LogUtil.info(TAG, "requestCode other value is " + requestCode);
        }
    }
}
