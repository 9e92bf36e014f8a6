/*
 * Hosts a routed WebView screen with a JavaScript bridge, a title bar with an optional popup menu,
 * and an optional browse timer for a task page. Route extras are injected into the @Autowired
 * fields. initView then wires the views, configures the WebView and its bridge handlers, registers
 * the account listener, syncs cookies and, for task type "4", starts a TimerTaskHandler. Lifecycle
 * callbacks pause and restart that timer, send "onPause"/"onResume" bridge callbacks to the page,
 * and resync cookies on later resumes. finish and onDestroy both call releaseData to tear down the
 * bridge, timer and listener. Shared mutable state includes url (the toLogin handler can replace
 * it), hasResumed, isScrolledDown and the pending file-chooser callback.
 */
package com.hihonor.magichome.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.hm.h5.container.WebViewWrapper;
import com.hihonor.hm.h5.container.js.permission.JsRuleManager;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.blur.BlurParam;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.extrance.MenuInfo;
import com.hihonor.magichome.handle.JumpThirdDevicePageHandle;
import com.hihonor.magichome.handle.ShareHandler;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShareDialogIns;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.TimerTaskHandler;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.utils.WVInputUtils;
import com.hihonor.magichome.utils.WebviewKeyboardUtils;
import com.hihonor.magichome.validation.ActivityType;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.BridgeWebView;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.JavaScriptBridge;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen web page activity reached through the router path shown. It acts as its own click
 * listener for the back, more, retry and network-settings views.
 */
@ActivityType
@NBSInstrumented
@Route(path = "/coinTask/coinWebView", name = "积分首页")
public class MarketingWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag built from the fully qualified class name.
     */
    private static final String TAG = MarketingWebViewActivity.class.getName();
    /**
     * Runtime permissions requested through checkPermissions when a page asks for audio or video
     * capture in onPermissionRequest.
     */
    public static final String[] mediaPermissions = {Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    /**
     * Storage permissions passed to the WVInputUtils request helpers. Those helpers are used for
     * document files, and for images and video only below API 33.
     */
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public JavaScriptBridge javaScriptBridge;
    /**
     * The same view object that webViewWrapper.getWebView() returns, cast in initView. It is set
     * to null in onDestroy, which is why most later uses check it first.
     */
    public BridgeWebView bridgeWebView;
    public WebViewWrapper webViewWrapper;
    public ProgressBar progressBar;
    public HonorAppBar appBar;
    public RelativeLayout loadFailLayout;
    public LinearLayout loadSuccessLayout;
    /**
     * Target page address. The toLogin bridge handler can overwrite it with the page's "loadUrl"
     * value, and onAccountChanged then loads whatever it holds.
     */
    @Autowired
    public String url;
    @Autowired
    public String title;
    @Autowired
    public String categoryContent;
    @Autowired
    public String viewDuration;
    @Autowired
    public String taskType;
    @Autowired
    public String taskDeeplink;
    @Autowired
    public boolean isWhiteBackIcon;
    @Autowired
    public boolean forceLightModel;
    @Autowired
    public ArrayList<MenuInfo> menuInfos;
    @Autowired
    public String customTitle;
    public HiPopupWindow popupWindow;
    public TimerTaskHandler timerTaskHandler;
    /**
     * Remaining duration restored from the "view_duration" key of the saved state. When non-empty,
     * initView prefers it over viewDuration as the timer's starting value.
     */
    public String cachedViewDuration;
    public View titleView;
    public View padView;
    public View titleViewInit;
    public View backBoardInit;
    public View shareDiscoverBoardInit;
    @Autowired
    public boolean isShowTitle = true;
    /**
     * Latch for updateTitleBarBackground. The background is only changed when the scroll position
     * crosses the top threshold, not on every scroll event.
     */
    public boolean isScrolledDown = false;
    public SimpleHnBlurSwitch backBlurSwitch;
    public SimpleHnBlurSwitch shareBlurSwitch;
    public HwTextView titleTextView;
    /**
     * Most recent web permission request that needed runtime permissions; onPermissionRequest
     * stores it before checking permissions.
     */
    public PermissionRequest pendingPermissionRequest;
    public SimpleHnBlurSwitch titleBlurSwitch;
    /**
     * File returned by the WVInputUtils chooser and capture helpers.
     */
    public File uploadFile;
    /**
     * WebView's file-chooser callback. It is completed with null when the accept type is
     * unsupported or storage permission is denied, then cleared.
     */
    public ValueCallback<Uri[]> fileChooserCallback;

    /**
     * Routes WebView scroll changes to updateTitleBarBackground. initTitleViews later sets a new
     * scroll listener on the same view, which replaces this one with updateTitleAlpha.
     */
    private void bindWebViewScroll() {
        if (webViewWrapper != null && webViewWrapper.getWebView() != null) {
            webViewWrapper.getWebView().setOnScrollChangeListener((View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> updateTitleBarBackground(view, scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    /**
     * Registered with the account service in initView and unregistered in releaseData; any account
     * change reloads the page and rewrites the cookies.
     */
    public HonorAccountChangeListener accountChangeListener = (attr, status) -> onAccountChanged(attr, status);
    /**
     * False until the first onResume. While false, syncCookie wipes all cookies first; after it,
     * onResume resyncs cookies on every return to the screen.
     */
    public boolean hasResumed = false;

    /**
     * Set by initTitleViews; chooses between the pad title view and the initial phone title view.
     */
    public boolean isPadLayout = false;

    /**
     * Exposes the JavaScriptBridge object to page script under a fixed interface name, the same
     * name releaseData removes. It then registers every bridge handler, keyed by its api name.
     */
    private void initJsBridge() {
        javaScriptBridge = new JavaScriptBridge(bridgeWebView);
        bridgeWebView.addJavascriptInterface(javaScriptBridge, "honorConnect");
        // Gathers all BridgeHandler services into a map from api name to handler. Collectors.toMap
        // throws IllegalStateException if two services report the same api name.
        Map<String, BridgeHandler> handlerMap = ServiceImplManager.inst().<BridgeHandler>getServices("BridgeHandler")
                .stream().collect(Collectors.toMap(BridgeHandler::getApiName, BridgeHandler::getHandler));
        bridgeWebView.registerHandlers(handlerMap);
        // Handlers registered after the bulk map; a handler registered under a name already in the
        // map may replace it, depending on BridgeWebView.registerHandler.
        final ShareHandler mShareHandler = new ShareHandler(this, appBar, categoryContent);
        bridgeWebView.registerHandler(mShareHandler.getApiName(), mShareHandler);
        //js关闭调用
        final BridgeHandler closeHandler = new CloseActivityHandle();
        bridgeWebView.registerHandler(closeHandler.getApiName(), closeHandler);
        // The third-device jump handler is given sendRefreshStartEvent, so it can send a
        // "refreshStart" callback to the page.
        final BridgeHandler handler = new JumpThirdDevicePageHandle(this::sendRefreshStartEvent);
        bridgeWebView.registerHandler(handler.getApiName(), handler);
        String oldUserAgent = bridgeWebView.getSettings().getUserAgentString();
        // The suffix is appended to whatever user agent the settings currently hold, so page
        // script can see it in navigator.userAgent.
        String newUserAgent = oldUserAgent + ";magicHome-honorClub";
        bridgeWebView.getSettings().setUserAgentString(newUserAgent);
        LogUtil.info(TAG, "userAgentString: " + bridgeWebView.getSettings().getUserAgentString());
        // Inline handler for the "toLogin" call from page script.
        BridgeHandler bridgeHandler = new BridgeHandler() {
            @Override
            public String getApiName() {
                return "toLogin";
            }

            @Override
            public void handler(Context context, String data, CallBackFunction function) {
                // The work is posted through the handler's own Handler instead of running on the
                // calling thread.
                this.handler.post(() -> {
                    // Urls containing "club" need the agreement accepted first. If it is not
                    // accepted, only the agreement dialog is shown and no login starts.
                    if (StringUtil.isNotEmpty(url) && url.contains("club")) {
                        if (Server.appInfo.get().isAgreeDialog(context)) {
                            Server.accountService.get().login((Activity)context,null);
                            LogUtil.debug(TAG, "goLogin data=" + data);
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    JSONObject object = new JSONObject(data);
                                    // optString returns "" when "loadUrl" is missing, so url
                                    // becomes empty. A later loadContent, for example after the
                                    // account changes, then shows the failure layout instead of
                                    // loading.
                                    url = object.optString("loadUrl");
                                } catch (JSONException e) {
                                    LogUtil.warn(TAG, "handler error:" + e);
                                }
                            }
                        } else {
                            Server.appInfo.get().showClubAgreementDialog(context);
                        }

                    } else {
                        Server.accountService.get().login((Activity)context,null);
                        LogUtil.info(TAG, "goLogin");
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject object = new JSONObject(data);
                                url = object.optString("loadUrl");
                            } catch (JSONException e) {
                                LogUtil.warn(TAG, "handler error:" + e);
                            }
                        }
                    }
                });

            }
        };
        bridgeWebView.registerHandler(bridgeHandler.getApiName(), bridgeHandler);
    }

    /**
     * Sends the url to an external browser through a VIEW intent in the BROWSABLE category.
     * safeStartActivity is given the tag for its logging.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        IntentHelper.safeStartActivity(this,intent,TAG);
    }

    /**
     * Every WebView download is handed to onDownloadStart, which only opens the url externally;
     * nothing is downloaded inside the app.
     */
    private void setupDownloadListener() {
        bridgeWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        });
    }


    /**
     * WebView client that logs requests, recovers from renderer crashes and sends non-web schemes
     * to an intent.
     */
    @NBSInstrumented
    public class MyWebViewClient extends NBSWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Both interception overrides only log and defer to the superclass, so responses are
            // never replaced here.
            LogUtil.debug(TAG, "shouldInterceptRequest 111:" + SecurityUtil.anonymize(url));
            return super.shouldInterceptRequest(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            LogUtil.debug(TAG, "shouldInterceptRequest 222:" + request.getUrl());
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Returning true tells WebView the crash was handled, so the app process is not
         * terminated. The cache is then cleared and the same view reloaded.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            super.onRenderProcessGone(view, detail);
            LogUtil.info(TAG, "The WebView rendering process crashed!");
            if (view != null) {
                view.clearCache(true);
                view.reload();
            }
            return true;
        }

        /**
         * Any scheme other than http or https (for example "mailto") becomes a VIEW intent limited
         * to the package set by setPackageSafe. Returning true stops the WebView from loading it;
         * web links fall through to the default handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.debug(TAG, "shouldOverrideUrlLoading:" + request.getUrl());
            if (request.getUrl() != null && !TextUtils.equals(request.getUrl().getScheme(), "https") && !TextUtils.equals(request.getUrl().getScheme(), "http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                IntentHelper.setPackageSafe(intent,"com.hihonor.magichome");
                IntentHelper.safeStartActivity(MarketingWebViewActivity.this,intent,TAG);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Reloads the page so it reflects the new account, then rewrites cookies, including the access
     * token when account info is present.
     */
    private void onAccountChanged(HonorAccountInfo attr, boolean status) {
        // 强制刷新
        loadContent();
        // 更新cookie
        syncCookie();
    }

    /**
     * setAppCacheEnabled Android 13后删除，为了兼容原有逻辑内使用显示
     */
    private void handleWebSettings_setAppCacheEnabled(WebSettings webSettings, boolean flag) {
        // Looks the setter up by reflection. It returns early for null settings and on API 33 or
        // later, and any reflection failure is only logged.
        if (webSettings == null) {
            return;
        }
        //适配android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.webkit.WebSettings");
            Method method = clazz.getDeclaredMethod("setAppCacheEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(webSettings, flag);
        } catch (Throwable e) {
            LogUtil.error(TAG,e);
        }
    }

    /**
     * setAppCacheMaxSize Android 13后删除，为了兼容原有逻辑内使用显示
     */
    private void handleWebSettings_setAppCacheMaxSize(WebSettings webSettings, long appCacheMaxSize) {
        if (webSettings == null) {
            return;
        }
        // Zero or negative sizes are ignored.
        if (appCacheMaxSize <= 0) {
            return;
        }
        //适配android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.webkit.WebSettings");
            Method method = clazz.getDeclaredMethod("setAppCacheMaxSize", long.class);
            method.setAccessible(true);
            method.invoke(webSettings, appCacheMaxSize);
        } catch (Throwable e) {
            LogUtil.error(TAG,e);
        }
    }

    /**
     * setAppCachePath Android 13后删除，为了兼容原有逻辑内使用显示
     */
    private void handleWebSettings_setAppCachePath(WebSettings webSettings, String appCachePath) {
        if (webSettings == null) {
            return;
        }
        // A null or empty path is ignored; this also covers initWebView leaving the path null when
        // getCanonicalPath fails.
        if (appCachePath == null || appCachePath.isEmpty()) {
            return;
        }
        //适配android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.webkit.WebSettings");
            Method method = clazz.getDeclaredMethod("setAppCachePath", String.class);
            method.setAccessible(true);
            method.invoke(webSettings, appCachePath);
        } catch (Throwable e) {
            LogUtil.error(TAG,e);
        }
    }

    /**
     * Configures the WebView's settings and clients, then initJsBridge last, after clients and
     * user agent settings. It does nothing if the wrapper was not found.
     */
    private void initWebView() {
        LogUtil.info(TAG, "initWebView()");
        if (null == webViewWrapper) {
            LogUtil.info(TAG, "initWebView fail");
            return;
        }
        webViewWrapper.setVerticalScrollBarEnabled(false);
        int sdkInt = Build.VERSION.SDK_INT;

        // Remote debugging of web contents is turned on only when the build reports itself as a
        // debug version.
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.getInstance().isDebugVersion());

        WebSettings webSettings = bridgeWebView.getSettings();
        WBUtils.applyWebViewTheme(bridgeWebView, mContext);
        // 打开javaScript
        webSettings.setJavaScriptEnabled(true);
        // 是否允许 WebView 使用 ContentProvider
        webSettings.setAllowContentAccess(false);
        // 允许代码访问本地存储文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 允许代码访问本地文件
        webSettings.setAllowFileAccess(false);
        // 是否允许地理位置
        webSettings.setGeolocationEnabled(false);
        // 配置缓存模式为 LOAD_DEFAULT
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 该方法可以设置页面的布局方式,singleColumn 无论纵向横向页面都只显示一列
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //dom存储
        webSettings.setDomStorageEnabled(true);
        //下面是关于webview的缓存设置
        if (sdkInt < Build.VERSION_CODES.TIRAMISU) {
            //设置 Application Caches 缓存目录的最大空间
            handleWebSettings_setAppCacheMaxSize(webSettings, 8 * 1024 * 1024);
            //设置 Application Caches 缓存目录
            if (getApplicationContext() != null && null != getApplicationContext().getCacheDir()) {
                // Stays null if resolving the canonical cache path throws; the path setter then
                // skips it.
                String appCachPath = null;
                try {
                    appCachPath = getApplicationContext().getCacheDir().getCanonicalPath();
                } catch (IOException e) {
                    LogUtil.info(TAG, "GET PATH ERROR");
                }
                handleWebSettings_setAppCachePath(webSettings, appCachPath);
            }
            handleWebSettings_setAppCacheEnabled(webSettings, true);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSettings.setAllowFileAccess(false);
        bridgeWebView.setWebViewClient(new MyWebViewClient());
        bridgeWebView.setWebChromeClient(new MyWebChromeClient());
        initJsBridge();
    }

    /**
     * Despite its name, this hides the app bar when the url contains "isShowTitlebar=1", and shows
     * it otherwise. For example, "…?isShowTitlebar=1&isShowGap=1" hides the bar and sets up the
     * custom title views.
     */
    private void isShowTitleBar() {

        boolean isShowTitleBar = (!TextUtils.isEmpty(url) && url.contains("isShowTitlebar=1"));

        boolean isShowGap = (!TextUtils.isEmpty(url) && url.contains("isShowGap=1"));

        appBar.setVisibility(isShowTitleBar ? View.GONE : View.VISIBLE);

        // The listener removes itself on the first layout pass, reads the app bar's measured
        // height, and sets it as the top margin of the content only when "isShowGap=1" is in the
        // url; otherwise the margin is zero.
        appBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                appBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int height = appBar.getHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadSuccessLayout.getLayoutParams();
                if (isShowGap) {
                    layoutParams.setMargins(0, height, 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                loadSuccessLayout.setLayoutParams(layoutParams);
            }
        });

        if (isShowTitleBar) {
            // Posted so initTitleViews runs after the bar's visibility change has been handled by
            // the view queue.
            appBar.post(() -> initTitleViews());
        }
    }

    /**
     * Shows one of two layouts. An empty url shows the no-data view in the failure layout; no
     * network shows a toast and the failure layout; otherwise the url is loaded and the content
     * layout shown.
     */
    private void loadContent() {

        if (TextUtils.isEmpty(url)) {
            loadFailLayout.setVisibility(View.VISIBLE);
            loadSuccessLayout.setVisibility(View.GONE);
            showNoDataView(loadFailLayout);
        } else {
            if (!SysUtil.isNetworkAvailable(this)) {
                ToastUtil.showToast(MarketingWebViewActivity.this, R.string.msg_no_network_connection);
                loadFailLayout.setVisibility(View.VISIBLE);
                loadSuccessLayout.setVisibility(View.GONE);
            } else {
                webViewWrapper.loadUrl(url);
                loadFailLayout.setVisibility(View.GONE);
                loadSuccessLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Chrome client handling media permissions, progress, titles and file selection.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (request == null || request.getResources() == null) {
                LogUtil.warn(TAG, "onPermissionRequest request is null");
                return;
            }
            pendingPermissionRequest = request;
            LogUtil.info(TAG, "onPermissionRequest ： " + Arrays.toString(request.getResources()));
            for (String resource : request.getResources()) {
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)
                        || PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                    checkPermissions(mediaPermissions);
                    return;
                }
            }
            request.deny();
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            if (request == null || request.getResources() == null) {
                LogUtil.warn(TAG, "onPermissionRequestCanceled request is null");
                return;
            }
            LogUtil.info(TAG, "onPermissionRequestCanceled:" + Arrays.toString(request.getResources()));
            super.onPermissionRequestCanceled(request);
        }

        /**
         * The instrumentation hook runs first. The bar is hidden at 100; once it is GONE, the
         * outer check skips it, so later page loads do not show it again.
         */
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            NBSWebChromeClient.initJSMonitor(webView, newProgress);
            super.onProgressChanged(webView, newProgress);
            LogUtil.info(TAG, "onProgressChanged newProgress : " + newProgress);
            if (progressBar != null && progressBar.getVisibility() != View.GONE) {
                if (newProgress == 100) { // 网页加载完成
                    progressBar.setVisibility(View.GONE);
                    LogUtil.info(TAG, "onProgressChanged 100 percent.");
                } else { // 加载中
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            } else {
                LogUtil.info(TAG, "onProgressChanged, mProgressBar is null or GONE, return");
            }
        }

        /**
         * For urls containing "club" the title is customTitle or a fixed string resource, and the
         * page title is ignored. Otherwise the page title is URL-decoded, so "a+b%21" becomes "a
         * b!". A decode error, such as "%zz", falls back to the raw title.
         */
        @Override public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(url) && url.contains("club")) {
                if (isShowTitle) {
                    if (TextUtils.isEmpty(customTitle)) {
                        appBar.setTitle(R.string.honor_club);
                    } else {
                        appBar.setTitle(customTitle);
                    }
                }
            } else {
                try {
                    String decodeTitle = URLDecoder.decode(title, "UTF-8");
                    if (isShowTitle) {
                        appBar.setTitle(TextUtils.isEmpty(customTitle) ? decodeTitle : customTitle);
                        // titleTextView exists only after initTitleViews has run, so it is checked
                        // for null.
                        if(titleTextView != null){
                            titleTextView.setText(!TextUtils.isEmpty(customTitle) ? customTitle : decodeTitle);
                        }
                    }
                } catch (Exception e) {
                    if (isShowTitle) {
                        appBar.setTitle(TextUtils.isEmpty(customTitle) ? title : customTitle);
                        if(titleTextView != null){
                            titleTextView.setText(!TextUtils.isEmpty(customTitle) ? customTitle : title);
                        }
                    }
                }
            }
        }

        @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            LogUtil.info(TAG, "WebChromeClient onShowFileChooser " + Arrays.toString(fileChooserParams.getAcceptTypes()) + "--" + fileChooserParams.getMode());
            fileChooserCallback = filePathCallback;
            LogUtil.info(TAG,"fileChooserParams type length " + fileChooserParams.getAcceptTypes().length);
            if (fileChooserParams.getAcceptTypes().length == 0) {
                return true;
            }
            LogUtil.info(TAG,"fileChooserParams type 0 value " + fileChooserParams.getAcceptTypes()[0]);
            // PDF or any-type requests go through the document permission helper, which opens its
            // chooser via fileChooserLauncher.
            if (fileChooserParams.getAcceptTypes()[0].equals(".pdf") || fileChooserParams.getAcceptTypes()[0].equals("*/*")) {
                WVInputUtils.requestDocumentPermission(MarketingWebViewActivity.this, storagePermissions, fileChooserLauncher);
            } else if (fileChooserParams.getAcceptTypes()[0].equals(".jpeg") || fileChooserParams.getAcceptTypes()[0].equals(".png") || fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                // From API 33 the image chooser opens directly. Below that, storage permission is
                // requested first, and onRequestPermissionsResult opens the chooser when the
                // permission is granted.
                if (SysUtil.isAndroidTiramisuOrAbove()) {
                    uploadFile = WVInputUtils.chooseImage(fileChooserLauncher, false);
                } else {
                    WVInputUtils.requestImagePermission(MarketingWebViewActivity.this, storagePermissions);
                }
            } else if (fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
                if (SysUtil.isAndroidTiramisuOrAbove()) {
                    uploadFile = WVInputUtils.chooseVideo(fileChooserLauncher);
                } else {
                    WVInputUtils.requestVideoPermission(MarketingWebViewActivity.this, storagePermissions);
                }
            } else {
                // Unsupported types complete the callback with null at once, so the page's file
                // input is released.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
            }
            return true;
        }
    }

    /**
     * Shows the more icon only when there are menu names. The popup is still built even with an
     * empty list. Then the app bar visibility is applied and, for forceLightModel, the back and
     * more icons are tinted.
     */
    private void setupTitleBar() {
        String[] strings = getMenuNames();
        if (strings.length > 0) {
            appBar.setMoreIconVisibility(true);
        } else {
            appBar.setMoreIconVisibility(false);
        }
        if (appBar.getMoreIcon() != null) {
            appBar.getMoreIcon().setOnClickListener(this);
        }
        popupWindow = new HiPopupWindow(strings, this, false, true);
        popupWindow.setItemClickListener(popupItemClickListener);

        isShowTitleBar();
        if (forceLightModel) {
            appBar.setTitleColor(ContextCompat.getColor(mContext, R.color.textColorPrimaryLight));
            VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.icsvg_public_toolbar_previous, mContext.getTheme());
            vectorDrawableCompat.setTint(getResources().getColor(R.color.textColorPrimaryLight, mContext.getTheme()));
            if (null != appBar.getBackIcon()) {
                appBar.getBackIcon().setImageDrawable(vectorDrawableCompat);
            }
            VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.icsvg_public_toolbar_more12, mContext.getTheme());
            drawableCompat.setTint(getResources().getColor(R.color.textColorPrimaryLight, mContext.getTheme()));
            if (null != appBar.getMoreIcon()) {
                appBar.getMoreIcon().setImageDrawable(drawableCompat);
            }
        }
    }

    /**
     * Layout resource id from the cointask module's resources.
     */
    @Override
    public int getResId() {
        return com.hihonor.magichome.cointask.R.layout.activity_webview_coin_task;
    }

    /**
     * The saved remaining duration is read before super.onCreate, so it is already set for any
     * setup that runs inside super.onCreate. The instrumentation begin and end calls bracket the
     * whole method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (savedInstanceState != null) {
            cachedViewDuration = savedInstanceState.getString("view_duration");
        }
        LogUtil.info(TAG, "onCreate cachedViewDuration:" + cachedViewDuration);
        super.onCreate(savedInstanceState);
        WebviewKeyboardUtils.attachDefault(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Wires all views, then runs the setup steps in order: WebView, title bar, account listener,
     * download listener, cookies, back icon and scroll listener. It expects url to be non-null,
     * since Uri.parse is called on it directly.
     */
    @Override
    public void initView() {
        appBar = findViewById(R.id.app_bar);
        webViewWrapper = findViewById(R.id.bridgeWebView);
        bridgeWebView = (BridgeWebView) webViewWrapper.getWebView();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        loadFailLayout = findViewById(R.id.load_fail);
        loadSuccessLayout = findViewById(R.id.load_success);
        titleBlurSwitch = new SimpleHnBlurSwitch(this, appBar, new BlurParam.Builder().build());
        setFullWidth(R.id.columnFrameLayout);
        findViewById(R.id.btn_set_network).setOnClickListener(this);

        appBar.getBackIcon().setOnClickListener(this);

        // A "title" query parameter in the url overrides customTitle, for example "…?title=Tasks"
        // gives "Tasks".
        String urlTitle = UriUtil.getQueryParameter(Uri.parse(url), "title");
        if (!TextUtils.isEmpty(urlTitle)) {
            customTitle = urlTitle;
        }
        if (isShowTitle) {
            appBar.setTitle(TextUtils.isEmpty(customTitle) ? title : customTitle);
        }
        loadFailLayout.setOnClickListener(this);
        initWebView();
        setupTitleBar();
        Server.accountService.get().registerListener(accountChangeListener);
        setupDownloadListener();
        syncCookie();
        updateBackIcon();
        bindWebViewScroll();
        // The timer starts only when the network is available, viewDuration is non-empty and
        // taskType is "4". For example, with viewDuration "30" and a restored cachedViewDuration
        // "12", the timer starts at 12 and is also given the full 30.
        if (SysUtil.isNetworkAvailable(this) && !TextUtils.isEmpty(viewDuration) && TextUtils.equals(taskType, "4")) {
            int duration = Integer.parseInt(TextUtils.isEmpty(cachedViewDuration) ? viewDuration : cachedViewDuration);
            LogUtil.info(TAG, "initView duration:" + duration);
            timerTaskHandler = new TimerTaskHandler(this, duration, url, Integer.parseInt(viewDuration));
            Server.coinService.get().showDragBrowseTimeView(this,taskDeeplink);
        }
        CommonBottomMarginUtil.applyBottomMargin(this, findViewById(R.id.btn_set_network_layout));
        JsRuleManager mJsRuleManager = new JsRuleManager.Builder()
                .addRule("file:///", "HONOR")
                .build();
        webViewWrapper.setJsRuleManager(mJsRuleManager);
    }

    /**
     * Returns an empty array for a null or empty list, otherwise the entry names in list order.
     */
    public final String[] getMenuNames() {
        if (menuInfos == null || menuInfos.size() == 0) {
            return new String[0];
        }
        String[] names = new String[menuInfos.size()];
        for (int i = 0; i < menuInfos.size(); i++) {
            names[i] = menuInfos.get(i).getName();
        }
        return names;
    }

    /**
     * For urls containing "club", shows the agreement dialog when the app info service says it
     * should be shown; a null url is only logged.
     */
    @Override
    public void initData() {
        if (url != null) {
            if (url.contains("club")) {
                if (Server.appInfo.get().isShowAgreeDialog(this)) {
                    Server.appInfo.get().showClubAgreementDialog(this);
                }
            }
        } else {
            LogUtil.warn(TAG, "url initData is null");
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeds the event to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A scrollY from 0 to 10 counts as top; any other value, including negative overscroll, counts
     * as scrolled. With the latch, scrolling 0→5→40→8 changes the background only at 40 (to
     * blurred or opaque) and at 8 (back to transparent).
     */
    public final void updateTitleBarBackground(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY >= 0 && scrollY <= 10) {
            LogUtil.info(TAG, "setOnScrollChangeListener scroll to Top.");
            if (isScrolledDown) {
                isScrolledDown = false;
                // With blur enabled, the blur switch is updated; otherwise the app bar background
                // is set directly.
                if (SimpleHnBlurSwitch.isBlurEnabled(mContext)) {
                    if (titleBlurSwitch != null) {
                        titleBlurSwitch.updateBlurState(false, new ColorDrawable(mContext.getColor(R.color.transparent)));
                    }
                } else {
                    if (appBar != null) {
                        appBar.setBackgroundResource(R.color.transparent);
                    }
                }
            }
        } else {
            if (!isScrolledDown) {
                LogUtil.info(TAG, "setOnScrollChangeListener scrolled.");
                isScrolledDown = true;
                if (SimpleHnBlurSwitch.isBlurEnabled(mContext)) {
                    if (titleBlurSwitch != null) {
                        titleBlurSwitch.setBlurState(true);
                    }
                } else {
                    // The light background is used only when forceLightModel is set; otherwise the
                    // card-view background color.
                    int drawable = forceLightModel ? R.color.appBarBgLight : R.color.magic_color_bg_cardview;
                    if (appBar != null) {
                        appBar.setBackgroundResource(drawable);
                    }
                }
            }
        }
    }

    /**
     * Only the url is used; the other download parameters are ignored.
     */
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        openInBrowser(url);
    }

    /**
     * Bridge handler for "closeActivity". If the shared share dialog is showing, it dismisses it,
     * but when the dialog's base context is an Activity, only if that activity is still alive. It
     * then calls goBack.
     */
    public class CloseActivityHandle extends BridgeHandler {

        @Override
        public String getApiName() {
            return "closeActivity";
        }

        @Override
        public void handler(Context context, String data, CallBackFunction function) {
            this.handler.post(() -> {
                if (ShareDialogIns.instance != null) {
                    if (ShareDialogIns.instance.isShowing()) {
                        final Context baseContext = ((ContextWrapper) ShareDialogIns.instance.getContext()).getBaseContext();
                        if (baseContext instanceof Activity) {
                            final Activity dialogActivity = (Activity) baseContext;
                            if (!dialogActivity.isFinishing() && !dialogActivity.isDestroyed()) {
                                ShareDialogIns.instance.dismiss();
                            }
                        } else {
                            ShareDialogIns.instance.dismiss();
                        }
                    }
                }
                // goBack steps back in history when possible, so a page with history goes back one
                // page instead of closing the screen.
                goBack();
            });

        }
    }

    /**
     * Navigates back in WebView history if possible, otherwise finishes; after onDestroy nulls the
     * view it just finishes.
     */
    public void goBack() {
        if (bridgeWebView == null) {
            finish();
        } else if (bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Network settings open through the router, the back views call goBack, and the more icon
     * shows the popup if the activity is not finishing. Tapping the failure layout reruns initView
     * and restarts the timer.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.btn_set_network) {
            ARouter.getInstance().build("/app/no_network").navigation(this);
        } else if (v.getId() == R.id.titlebar_back || v.getId() == com.hihonor.magichome.cointask.R.id.back
                || v.getId() == com.hihonor.magichome.cointask.R.id.back_init) {
            goBack();
        } else if (v.getId() == R.id.titlebar_more) {
            if (!isFinishing() && popupWindow != null && appBar != null && appBar.getMoreIcon() != null) {
                CoinEntranceManager.reportCoinMenuClick();
                popupWindow.showAboveOrBelow(appBar.getMoreIcon());
            }
        } else if (v.getId() == R.id.load_fail) {
            initView();
            resumeTimerTask();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // The back key is always consumed and routed through goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request code 101 is only logged. Code 3996, the same code the PDF permission path uses in
     * onRequestPermissionsResult, opens the PDF chooser once the launched screen returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        if (requestCode == 101) {
            LogUtil.info(TAG, "data ---" + data);
        }
        if (requestCode == 3996) {
            LogUtil.info(TAG, "onActivityResult REQUEST_DEVICE_DETAIL_ALL_EXTERNAL_STORAGE");
            WVInputUtils.openPdfChooser(this, fileChooserLauncher);
        }
    }

    /**
     * When all results are granted, the request code chooses the follow-up: 3994 image chooser,
     * 3997 video chooser, 3995 camera capture, 3996 PDF chooser. On any denial the file callback
     * is completed with null, and only codes 3994 and 3997 show the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info(TAG, "onRequestPermissionsResult requestCode : " + requestCode);
        if (SysUtil.isAllGranted(grantResults)) {
            if (requestCode == 3994) {
                uploadFile = WVInputUtils.chooseImage(fileChooserLauncher, false);
            } else if (requestCode == 3997) {
                uploadFile = WVInputUtils.chooseVideo(fileChooserLauncher);
            } else if (requestCode == 3995) {
                uploadFile = WVInputUtils.captureImage(fileChooserLauncher);
            } else if (requestCode == 3996) {
                WVInputUtils.openPdfChooser(this, fileChooserLauncher);
            } else {
                LogUtil.info(TAG, "requestCode other value is " + requestCode);
            }
        } else {
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
            LogUtil.info(TAG, "you have no right to open storage");
            if (requestCode == 3994 || requestCode == 3997) {
                showStoragePermissionDialog();
            }

        }
    }

    /**
     * Static entry point used by the dialog's confirm action.
     */
    public static void goToPermissionSetting(MarketingWebViewActivity activity) {
        activity.moveToSettingPermission();
    }

    /**
     * Offers a jump to app permission settings with the storage explanation texts and
     * cancel/go-to-settings buttons.
     */
    private void showStoragePermissionDialog() {
        LogUtil.info(TAG, "onGalleryPermissionFailed");
        DialogUtil.showGoSettingDialog(this, () -> {
            goToPermissionSetting(MarketingWebViewActivity.this);
        }, null, getResources().getString(R.string.permission_storage_setting),
                getResources().getString(R.string.app_permission_use_instruction_storage), getResources().getString(R.string.cancel), getResources().getString(R.string.permission_go_setting));
    }

    /**
     * No-op when no timer was created.
     */
    private void pauseTimerTask() {
        if (timerTaskHandler != null) {
            timerTaskHandler.pauseTimer();
        }
    }

    /**
     * Sends an "onPause" callback to page script through the bridge.
     */
    private void sendOnPauseEvent() {
        if (null != bridgeWebView) {
            bridgeWebView.sendCallback(null, null, "onPause");
        }
    }

    /**
     * Sends a "refreshStart" callback to page script; this is the callback given to the
     * third-device jump handler.
     */
    private void sendRefreshStartEvent() {
        if (null != bridgeWebView) {
            bridgeWebView.sendCallback(null, null, "refreshStart");
        }
    }

    // 白色返回图标模式下，按设备形态切换返回图标
    private void updateBackIcon() {
        // Icons change only in white-back-icon mode. The && operators bind tighter than ||, so the
        // first test is (fold config and folded ratio) or tablet, outside multi-window. When both
        // tests hold, for example a tablet with fold config, unfolded and not in multi-window, the
        // white icon wins because it is applied last.
        if (isWhiteBackIcon) {
            if ((SysUtil.hasFoldDisplayConfig() && SysUtil.isFoldedRatio(this) || SysUtil.isTablet(this)) && !isInMultiWindowMode()) {
                appBar.getBackIcon().setImageResource(R.drawable.icsvg_public_toolbar_previous_black);
            }
            if (SysUtil.hasFoldDisplayConfig() && (!SysUtil.isFoldedRatio(this) || isInMultiWindowMode()) || !SysUtil.isTablet(this) && !SysUtil.hasFoldDisplayConfig()) {
                appBar.getBackIcon().setImageResource(R.drawable.icsvg_public_toolbar_previous_white);
                appBar.setWhiteStyle();
            }
        }
    }

    /**
     * The timer is paused and the page notified before the WebView itself is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseTimerTask();
        if (null != bridgeWebView) {
            sendOnPauseEvent();
            bridgeWebView.onPause();
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Sends an "onResume" callback to page script through the bridge.
     */
    private void sendOnResumeEvent() {
        if (null != bridgeWebView) {
            bridgeWebView.sendCallback(null, null, "onResume");
        }
    }

    /**
     * Registered during field initialization so it exists before the activity starts, as the
     * Activity Result API requires. Its result callback only logs.
     */
    public final ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    LogUtil.info(TAG, "fileChooserResultLauncher start");
                }
            }
    );

    /**
     * Forwards popup clicks to onMenuItemClick.
     */
    public HiPopupWindow.ItemClickListener popupItemClickListener = (view, index) -> onMenuItemClick(view, index);

    /**
     * Out-of-range indexes are ignored. The local url holds the menu entry's address and does not
     * change the page url field.
     */
    public final void onMenuItemClick(View v, int index) {
        if (null != menuInfos && menuInfos.size() > index) {
            String url = menuInfos.get(index).getUrl();
            CoinEntranceManager.reportCoinMenuItemClick(index, menuInfos.get(index).getName());
            LogUtil.debug(TAG, "popupWindowItemClickListener index: " + index + " ,url:" + url);
            CoinEntranceManager.openCoinsUrl(mContext, url);
        }
    }

    /**
     * Cookies are resynced only from the second resume on; hasResumed is set afterwards, so the
     * first syncCookie from initView clears all cookies. The WebView resumes before the page is
     * told, the reverse of the order in onPause.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        resumeTimerTask();
        if (hasResumed) {
            syncCookie();
        }
        hasResumed = true;

        if (null != bridgeWebView) {
            bridgeWebView.onResume();
            sendOnResumeEvent();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * A showing share dialog is dismissed and shown again so it lays out for the new
     * configuration; any exception is only logged. The back icon is then recomputed for the new
     * posture.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // 切换屏幕时，如果有打开分享弹窗，则关闭重新展示
            if (ShareDialogIns.instance != null && ShareDialogIns.instance.isShowing()) {
                final Context baseContext = ((ContextWrapper) ShareDialogIns.instance.getContext()).getBaseContext();
                if (baseContext instanceof Activity) {
                    final Activity dialogActivity = (Activity) baseContext;
                    if (!dialogActivity.isFinishing() && !dialogActivity.isDestroyed()) {
                        ShareDialogIns.instance.dismiss();
                        ShareDialogIns.instance.show();
                    }
                } else {
                    ShareDialogIns.instance.dismiss();
                    ShareDialogIns.instance.show();
                }
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "onConfigurationChanged shareDialog error");
        }
        updateBackIcon();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Saves the remaining time divided by 1000 with integer truncation, for example 12,900 becomes
     * "12". onCreate reads it back as cachedViewDuration.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (timerTaskHandler != null && viewDuration != null) {
            String duration = String.valueOf(timerTaskHandler.getRemainingTime() / 1000);
            LogUtil.info(TAG, "onSaveInstanceState duration:" + duration);
            outState.putString("view_duration", duration);
        }
    }

    /**
     * Releases resources before finishing. onDestroy calls releaseData again, but the timer branch
     * runs only once because the handler is set to null there.
     */
    @Override
    public void finish() {
        releaseData();
        super.finish();
    }

    /**
     * The wrapper is detached from its parent before the WebView is destroyed, and both references
     * are then nulled so later callbacks see null.
     */
    @Override
    public void onDestroy() {
        releaseData();
        if (webViewWrapper != null) {
            ViewGroup parent = (ViewGroup) webViewWrapper.getParent();
            if (parent != null) {
                parent.removeView(webViewWrapper);
            }
        }
        if (null != bridgeWebView) {
            bridgeWebView.destroy();
            bridgeWebView = null;
        }
        webViewWrapper = null;
        super.onDestroy();
    }

    /**
     * Cancels bridge tasks, releases the timer and clears the browse time views, unregisters the
     * account listener, and removes the JavaScript interface and bridge handlers.
     */
    private void releaseData() {
        if (null != javaScriptBridge) {
            javaScriptBridge.cancelAllTasks();
        }
        if (timerTaskHandler != null) {
            timerTaskHandler.releaseTimer();
            timerTaskHandler = null;
            Server.coinService.get().clearAllBrowseTimeView();
        }
        if (accountChangeListener != null) {
            Server.accountService.get().unregisterListener(accountChangeListener);
        }
        if (bridgeWebView != null) {
            bridgeWebView.removeJavascriptInterface("honorConnect");
            bridgeWebView.clearHandlers();
        }
    }

    /**
     * On first entry (hasResumed false) all cookies are cleared first. It then writes the app id,
     * the access token when account info is present, the Base64 device info for both domains and
     * the device id, and flush persists them.
     */
    private void syncCookie() {
        CookieSyncManager.createInstance(this);
        //获取WebView内部默认的Cookie管理者
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (!hasResumed) { //首次进入，清空cookie
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
        }
        cookieManager.setCookie(".hihonorcloud.com", "hshop_appid=" + URLEncoder.encode("AISpace"));
        if (Server.accountService.get().getAccountInfo() != null) {
            cookieManager.setCookie(".hihonorcloud.com", "hshop_accessToken=" + URLEncoder.encode(Server.accountService.get().getAccountInfo().getAccessToken()));
        }

        String deviceInfo = WBUtils.buildDeviceInfoBase64(this);
        cookieManager.setCookie(".hihonorcloud.com", "deviceInfo=" + deviceInfo);
        cookieManager.setCookie(".cloud.dorbebex.com", "deviceInfo=" + deviceInfo);
        cookieManager.setCookie(".cloud.dorbebex.com", "x-unique-device-id=" + WBUtils.getUdid());

        cookieManager.getCookie(".hihonorcloud.com");
        cookieManager.flush();
    }

    /**
     * Starts or restarts the browse timer if one exists.
     */
    private void resumeTimerTask() {
        if (timerTaskHandler != null) {
            timerTaskHandler.startTimer();
        }
    }

    /**
     * Pad layout is used on tablets, or on a folded ratio outside multi-window (&& binds tighter
     * than ||), so a tablet in multi-window still gets it. Scrolling is switched to
     * updateTitleAlpha, replacing the background listener.
     */
    public final void initTitleViews() {
        isPadLayout = SysUtil.isTablet(this) || SysUtil.isFoldedRatio(this) && !isInMultiWindowMode() ;
        titleView = findViewById(com.hihonor.magichome.cointask.R.id.title_view);
        padView = findViewById(com.hihonor.magichome.cointask.R.id.pad_view);
        titleViewInit = findViewById(com.hihonor.magichome.cointask.R.id.title_view_init);
        backBoardInit = findViewById(com.hihonor.magichome.cointask.R.id.back_init_backboard);
        shareDiscoverBoardInit = findViewById(com.hihonor.magichome.cointask.R.id.share_discover_scene_init_backboard);
        if (isPadLayout) {
            padView.setVisibility(View.VISIBLE);
        } else {
            titleViewInit.setVisibility(View.VISIBLE);
        }
        if (isShowTitle) {
            titleTextView = findViewById(com.hihonor.magichome.cointask.R.id.tv_title);
            titleTextView.setText(TextUtils.isEmpty(customTitle) ? title : customTitle);
        }
        if (isPadLayout) {
            // Pad layout adds a top padding of the dp_48 dimension to the title view, keeping its
            // other paddings.
            titleView.setPaddingRelative(titleView.getPaddingStart(), (int) getResources().getDimension(R.dimen.dp_48), titleView.getPaddingEnd(), titleView.getPaddingBottom());
        }
        bridgeWebView.setOnScrollChangeListener((View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> updateTitleAlpha(view, scrollX, scrollY, oldScrollX, oldScrollY));

        if (!isPadLayout) {
            // The blurred back and share backboards are created only in phone layout.
            backBlurSwitch = new SimpleHnBlurSwitch(mContext, backBoardInit, new BlurParam.Builder().setBlurEnabled(true).build());
            shareBlurSwitch = new SimpleHnBlurSwitch(mContext, shareDiscoverBoardInit, new BlurParam.Builder().setBlurEnabled(true).build());
            backBlurSwitch.setBlurState(true);
            shareBlurSwitch.setBlurState(true);
        }
    }

    /**
     * Alpha rises linearly from 0 to 1 over the first 350 pixels of scroll and is clamped outside
     * that range; scrollY 175 gives 0.5. The initial title view, or the pad view, is shown only
     * while alpha is 0.
     */
    public final void updateTitleAlpha(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int alphaEndY = 350;
        float alpha = 0;
        if (scrollY < 0) {
            alpha = 0;
        } else if (scrollY > alphaEndY) {
            alpha = 1;
        } else {
            alpha = (float) scrollY / alphaEndY;
        }
        titleView.setAlpha(alpha);
        if (isPadLayout) {
            padView.setVisibility(alpha <= 0 ? View.VISIBLE : View.GONE);
        } else {
            titleViewInit.setVisibility(alpha <= 0 ? View.VISIBLE : View.GONE);
        }
    }
}
