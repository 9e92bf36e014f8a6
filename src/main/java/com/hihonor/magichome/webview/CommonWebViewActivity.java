/*
 * Hosts a routed web page in a bridge-enabled WebView and loads the injected url, with native
 * handlers that page script can call for login, sharing, closing and device-page jumps. initView
 * wires the views and configures the WebView through initWebView and initJsBridge. It also syncs
 * cookies and, for browse tasks, starts a countdown timer whose remaining time survives recreation
 * through onSaveInstanceState and onCreate. Lifecycle callbacks forward pause and resume to the
 * page, pause and restart the timer, and re-sync cookies after the first resume. Web requests for
 * capture devices and files go through runtime permission checks and chooser launches, whose
 * outcome returns in onRequestPermissionsResult. releaseData, reached from both finish and
 * onDestroy, tears down the bridge, timer, listeners and WebView.
 */
package com.hihonor.magichome.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.core.util.Consumer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.SceneWxShareSecEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.handle.JumpThirdDevicePageHandle;
import com.hihonor.magichome.handle.ShareHandler;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShareDialog;
import com.hihonor.magichome.utils.ShareDialogIns;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.TimerTaskHandler;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.utils.WVInputUtils;
import com.hihonor.magichome.utils.WebviewKeyboardUtils;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.BridgeWebView;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.JavaScriptBridge;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.HonorAppBar;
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
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
@Route(path = "/webview/commonWebView", name = "原生和JS交互")
public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener, IObserver {
    /**
     * cameraPermissions is passed to checkPermissions when page script asks for audio or video
     * capture. storagePermissions goes with the document, image and video chooser paths that ask
     * for permission first.
     */
    public static final String[] cameraPermissions = {
        Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
    };
    public static final String[] storagePermissions = {
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String TAG = CommonWebViewActivity.class.getCanonicalName();
    /**
     * Bundle key under which onSaveInstanceState stores the remaining browse time and onCreate
     * reads it back into cachedViewDuration.
     */
    private static final String VIEW_DURATION = "view_duration";
    public BridgeWebView webView;
    public JavaScriptBridge jsBridge;
    public ProgressBar progressBar;
    @Autowired(name = "url")
    public String url;
    @Autowired(name = "title")
    public String title;
    @Autowired(name = "categoryContent")
    public String categoryContent;
    @Autowired(name = "viewDuration")
    public String viewDuration;
    @Autowired(name = "taskType")
    public String taskType;
    @Autowired(name = "taskDeeplink")
    public String taskDeeplink;
    @Autowired(name = "isWhiteBackIcon")
    public boolean whiteBackIcon;

    @Autowired(name = "isShowTitle")
    public boolean showTitle = true;

    @Autowired(name = "isNeedJump")
    public boolean needJump = false;

    @Autowired(name = "jumpAppName")
    public String jumpAppName;

    @Autowired(name = "jumpAppPackage")
    public String jumpAppPackage;

    @Autowired(name = "customTitle")
    public String customTitle;

    @Autowired(name = "isNeedWxShareEvent")
    public boolean needWxShareEvent;

    public HonorAppBar appBar;
    public TimerTaskHandler timerTaskHandler;
    public RelativeLayout loadFailView;
    public LinearLayout loadSuccessView;
    /**
     * Registered with the account service in initView and unregistered in releaseData. Each
     * account change it reports reloads the page and rewrites cookies.
     */
    public HonorAccountChangeListener accountChangeListener = this::onAccountChanged;
    /**
     * Stays false until the first onResume finishes. syncCookie clears old cookies only while it
     * is false, and onResume skips its own sync on that first pass because initView has just
     * synced.
     */
    public boolean resumedOnce = false;

    /**
     * One launcher is shared by the image, video, capture and PDF chooser paths. It is registered
     * in a field initializer because androidx requires registerForActivityResult to be called
     * before the activity reaches STARTED.
     */
    @NonNull
    public final ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    LogUtil.logInfo(TAG, "fileChooserResultLauncher start");
                }
            });
    /**
     * Set by onShowFileChooser. Denied or unsupported requests answer it with null and then clear
     * it, so the page is not left waiting on a chooser.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Holds the file returned by WVInputUtils.chooseImage, chooseVideo or captureImage on the path
     * that last launched a chooser.
     */
    public File photoFile;
    /**
     * initView prefers this string over viewDuration when it is non-empty and passes it to
     * Integer.parseInt, so it must hold digits.
     */
    public String cachedViewDuration; // 页面重建时用于恢复剩余时间
    /**
     * The last non-null request passed to onPermissionRequest, stored before its resources are
     * checked.
     */
    public PermissionRequest permissionRequest;

    /**
     * Registers the JS bridge and its handlers.
     */
    private void initJsBridge() {
        // The bridge object is exposed to page script under the name honorConnect, and releaseData
        // removes it by that same name.
        jsBridge = new JavaScriptBridge(webView);
        webView.addJavascriptInterface(jsBridge, "honorConnect");
        // Collects every service registered under the BridgeHandler key into an api-name to
        // handler map. Collectors.toMap throws IllegalStateException if two services report the
        // same api name.
        Map handlers = ServiceImplManager.inst()
                .<BridgeHandler>getServices("BridgeHandler")
                .stream()
                .collect(Collectors.toMap(BridgeHandler::getApiName, BridgeHandler::getHandler));
        webView.registerHandlers(handlers);
        // ShareHandler takes the app bar and categoryContent, so initJsBridge must run after
        // initView has found appBar and after injection has set categoryContent.
        ShareHandler shareHandler = new ShareHandler(this, appBar, categoryContent);
        webView.registerHandler(shareHandler.getApiName(), shareHandler);
        CloseActivityHandle closeActivityHandle = new CloseActivityHandle();
        webView.registerHandler(closeActivityHandle.getApiName(), closeActivityHandle);
        // The jump handler is given notifyRefreshStart, which tells the page a refresh began and
        // later sends refreshEnd once device loading reports ready.
        JumpThirdDevicePageHandle jumpThirdDevicePageHandle =
                new JumpThirdDevicePageHandle(this::notifyRefreshStart);
        webView.registerHandler(jumpThirdDevicePageHandle.getApiName(), jumpThirdDevicePageHandle);
        // Every later request from this WebView carries the appended token in its User-Agent
        // header.
        String userAgentString = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgentString + ";magicHome-honorClub");
        LogUtil.logInfo(TAG, "userAgentString: " + webView.getSettings().getUserAgentString());
        BridgeHandler honorLoginCall = new BridgeHandler() {
            @Override
            public String getApiName() {
                return "toLogin";
            }

            @Override
            public void handler(Context context, String data, CallBackFunction function) {
                // The login work is posted through the handler inherited from BridgeHandler
                // instead of running inline in the bridge call, and the context is cast to
                // Activity for the login call.
                handler.post(() -> {
                    // For urls containing club, login starts only when isAgreeDialog passes;
                    // otherwise only the agreement dialog is shown. Other urls log in straight
                    // away.
                    if (StringUtil.isNotEmpty(url) && url.contains("club")) {
                        if (Server.appInfo.get().isAgreeDialog(context)) {
                            Server.accountService.get().login((Activity) context, null);
                            LogUtil.logDebug(TAG, "goLogin data=" + data);
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // optString returns an empty string when loadUrl is missing.
                                    // The next onAccountChanged then calls loadPageUrl with an
                                    // empty url and shows the failure view.
                                    url = jsonObject.optString("loadUrl");
                                } catch (JSONException e) {
                                    LogUtil.logError(TAG, "handler error:" + e);
                                }
                            }
                        }
                        else {
                            Server.appInfo.get().showClubAgreementDialog(context);
                        }
                        return;
                    }

                    Server.accountService.get().login((Activity) context, null);
                    LogUtil.logInfo(TAG, "goLogin");
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        url = jsonObject.optString("loadUrl");
                    } catch (JSONException e) {
                        LogUtil.logError(TAG, "handler error:" + e);
                    }
                });
            }
        };
        webView.registerHandler(honorLoginCall.getApiName(), honorLoginCall);
    }

    /**
     * Null-safe because the timer exists only for browse tasks and is nulled in releaseData.
     */
    private void pauseTimerTask() {
        if (timerTaskHandler != null) {
            timerTaskHandler.pauseTimer();
        }
    }

    /**
     * Calls setAppCacheEnabled by reflection and only below API 33 (TIRAMISU), where that method
     * still exists in WebSettings. Any failure to look up or invoke it is logged and ignored, so
     * the WebView setup carries on.
     */
    private void handleWebSettings_setAppCacheEnabled(WebSettings webSettings, boolean enabled) {
        if (webSettings == null) {
            return; // 仅用于处理非空问题
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return; // api < 33时执行 setAppCacheEnabled 方法
        }

        try {
            Class<?> webSettingsClass = Class.forName("android.webkit.WebSettings");
            Method method = webSettingsClass.getDeclaredMethod("setAppCacheEnabled", boolean.class);
            method.setAccessible(true); // 设置方法为可访问，避免权限问题
            method.invoke(webSettings, enabled); // 调用方法
        }
        catch (Throwable e) {
            LogUtil.logErrorWithCause(TAG, e);
        }
    }

    /**
     * Uses the same reflective pattern for setAppCacheMaxSize. A zero or negative size returns
     * before any reflection.
     */
    private void handleWebSettings_setAppCacheMaxSize(WebSettings webSettings, long maxSize) {
        if (webSettings == null) {
            return; // 仅用于处理非空问题
        }
        if (maxSize <= 0) {
            return; // 检查maxSize是否有效
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return; // api < 33才执行 setAppCacheMaxSize 方法
        }

        try {
            Class<?> settingsClass = Class.forName("android.webkit.WebSettings");
            Method method = settingsClass.getDeclaredMethod("setAppCacheMaxSize", long.class);
            method.setAccessible(true); // 设置方法为可访问，避免权限问题
            method.invoke(webSettings, maxSize); // 调用方法
        }
        catch (Throwable e) {
            LogUtil.logErrorWithCause(TAG, e);
        }
    }

    /**
     * Uses the same reflective pattern for setAppCachePath. A null or empty path skips the call,
     * which is the case initWebView produces when the cache directory cannot be resolved.
     */
    private void handleWebSettings_setAppCachePath(WebSettings webSettings, String dirPath) {
        if (webSettings == null) {
            return; // 仅判空
        }

        if (dirPath == null || dirPath.isEmpty()) {
            return; // 检查路径是否有效
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return; // api < 33才执行 setAppCachePath 方法
        }
        try {
            Class<?> settingsClass = Class.forName("android.webkit.WebSettings");
            Method method = settingsClass.getDeclaredMethod("setAppCachePath", String.class);
            method.setAccessible(true);
            method.invoke(webSettings, dirPath);
        }
        catch (Throwable e) {
            LogUtil.logErrorWithCause(TAG, e);
        }
    }

    /**
     * onPause calls this before webView.onPause, so the page receives its onPause callback while
     * the WebView is still running.
     */
    private void callOnPause() {
        if (webView != null) {
            webView.sendCallback(null, null, "onPause");
        }
    }

    /**
     * Returns early when the layout holds no bridge WebView. Otherwise settings are applied first,
     * then the view and chrome clients, and the bridge handlers last, once the clients are in
     * place.
     */
    private void initWebView() {
        LogUtil.logInfo(TAG, "initWebView()");
        if (webView == null) {
            LogUtil.logInfo(TAG, "initWebView fail");
            return;
        }
        webView.setVerticalScrollBarEnabled(false);
        // debug状态下启动WebView网页调试功能
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Remote debugging of page content is turned on only when the build is on the test
        // channel.
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.getInstance().isTestChannel());
        WebSettings webSettings = webView.getSettings();
        WBUtils.applyWebViewTheme(webView, mContext);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        if (currentApiVersion < Build.VERSION_CODES.TIRAMISU) {
            // 8388608 bytes is 8 × 1024 × 1024, i.e. 8 MiB.
            handleWebSettings_setAppCacheMaxSize(webSettings, 8388608L); // 设置缓存的最大容量
            // If the cache directory is missing or getCanonicalPath fails, appCachePath stays
            // null. setAppCachePath then does nothing, but app cache is still enabled on the next
            // line.
            String appCachePath = null;
            if (getApplicationContext() != null && getApplicationContext().getCacheDir() != null) {
                try {
                    appCachePath = getApplicationContext().getCacheDir().getCanonicalPath();
                }
                catch (IOException e) {
                    LogUtil.logInfo(TAG, "GET PATH ERROR");
                }
            }
            handleWebSettings_setAppCachePath(webSettings, appCachePath); // 设置缓存文件路径
            handleWebSettings_setAppCacheEnabled(webSettings, true); // 启用缓存
        }
        else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSettings.setAllowFileAccess(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        initJsBridge();
    }

    private void callOnResume() {
        if (webView != null) {
            webView.sendCallback(null, null, "onResume");
        }
    }

    private void resumeTimerTask() {
        if (timerTaskHandler != null) {
            timerTaskHandler.startTimer();
        }
    }

    /**
     * Runs from finish and again from onDestroy. timerTaskHandler and webView are nulled, so the
     * second call skips them, while the share-event unregistering, bridge task cancelling and
     * listener unregistering run again.
     */
    private void releaseData() {
        LogUtil.logInfo(TAG, "releaseData start");

        if (needWxShareEvent) {
            unregisterWxShareEvent();
        }

        if (jsBridge != null) {
            jsBridge.cancelAllTasks();
        }

        if (timerTaskHandler != null) {
            // clearAllBrowseTimeView runs only when a timer existed, which pairs it with the
            // showDragBrowseTimeView call in initView.
            timerTaskHandler.releaseTimer();
            timerTaskHandler = null;
            Server.coinService.get().clearAllBrowseTimeView();
        }
        if (accountChangeListener != null) {
            Server.accountService.get().unregisterListener(accountChangeListener);
        }
        if (webView != null) {
            // The WebView is detached from its parent before destroy. Nulling it afterwards makes
            // later onPause, onResume and bridge callbacks skip it, and makes goBack finish
            // directly.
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
     * Downloads started by the page are not saved here. Their url is handed to any activity that
     * can view it in the BROWSABLE category.
     */
    public final void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    public final void initDownloadListener() {
        webView.setDownloadListener(this::onDownloadStart);
    }

    /**
     * The toast naming jumpAppName appears only when jumpAppPackage is installed and the name is
     * non-empty, but the intent is launched in either case. FLAG_ACTIVITY_NEW_TASK starts the
     * target in its own task, and any exception is logged without detail and swallowed.
     */
    public final void jumpToExternalApp(Uri schemeUrl) {
        try {
            if (mContext != null) {
                LogUtil.logDebug(TAG, "jumpToExternalApp schemeUrl:" + schemeUrl.toString());
                if (SysUtil.isPackageInstalled(mContext, jumpAppPackage) && !TextUtils.isEmpty(jumpAppName)) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.now_toast_to_external_app, jumpAppName));
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(schemeUrl.toString()));
                IntentHelper.startActivitySafe(mContext, intent, TAG);
            }
            else {
                LogUtil.logError(TAG, "jumpToExternalApp mContext is null.");
            }
        }
        catch (Exception e) {
            LogUtil.logError(TAG, "jumpToExternalApp exception.");
        }
    }

    public final void onDownloadStart(
        String url, String userAgent, String contentDisposition, String mimetype,
        long contentLength) {
        openInBrowser(url);
    }

    /**
     * isLogin is ignored: login and logout alike reload url and rewrite cookies from the current
     * account info.
     */
    public final void onAccountChanged(@NonNull HonorAccountInfo honorAccountInfo, boolean isLogin) {
        //加载url
        loadPageUrl();
        syncCookie();
    }

    public final void notifyRefreshEnd() {
        if (webView != null) {
            webView.sendCallback(null, null, "refreshEnd");
        }
    }

    /**
     * firstRefresh is a one-element array shared with the callback built in notifyRefreshStart.
     * Only the first ready notification after each refreshStart posts refreshEnd, 500 ms later on
     * the main looper; later calls find it true and do nothing. aBoolean is only logged.
     */
    public final void onDeviceLoadReady(boolean[] firstRefresh, Boolean aBoolean) {
        LogUtil.logInfo(TAG, "sendOnRefresh firstRefresh：" + firstRefresh[0]);
        if (webView != null && !firstRefresh[0]) {
            LogUtil.logInfo(TAG, "sendOnRefresh refreshEnd in aBoolean：" + aBoolean);
            firstRefresh[0] = true;
            new Handler(Looper.getMainLooper()).postDelayed(this::notifyRefreshEnd, 500);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Must run after initView has assigned webView and both containers. An empty url shows the
     * failure view with no-data content. No network shows a toast and the failure view without
     * loading. Otherwise the page loads and the views swap as soon as loading starts, not when it
     * finishes.
     */
    public final void loadPageUrl() {
        if (TextUtils.isEmpty(url)) {
            loadFailView.setVisibility(View.VISIBLE);
            loadSuccessView.setVisibility(View.GONE);
            showNoDataView(loadFailView);
            return;
        }
        if (!SysUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastRes(this, R.string.msg_no_network_connection);
            loadFailView.setVisibility(View.VISIBLE);
            loadSuccessView.setVisibility(View.GONE);
            return;
        }
        webView.loadUrl(url);
        loadFailView.setVisibility(View.GONE);
        loadSuccessView.setVisibility(View.VISIBLE);
    }

    /**
     * Shown when storage permission is denied for the image or video chooser. One dialog action
     * calls moveToSettingPermission.
     */
    public final void showGalleryPermissionDialog() {
        LogUtil.logInfo(TAG, "onGalleryPermissionFailed");
        DialogUtil.showNormalDialogWithCancel(
            this, () -> moveToSettingPermission(), null,
            getResources().getString(R.string.permission_storage_setting),
            getResources().getString(R.string.app_permission_use_instruction_storage),
            getResources().getString(R.string.cancel),
            getResources().getString(R.string.permission_go_setting));
    }

    /**
     * releaseData runs before super.finish, so the WebView is already destroyed and nulled when
     * onDestroy calls releaseData again.
     */
    @Override
    public void finish() {
        releaseData();
        super.finish();
    }

    @Override
    public int getResId() {
        return R.layout.activity_webview_common;
    }

    /**
     * Steps back through the WebView history first. Only when there is no history left does it
     * call goBackMaybeToMainPage and finish. A null WebView, as after releaseData, finishes at
     * once.
     */
    public void goBack() {
        if (webView == null) {
            finish();
            return;
        }
        if (webView.canGoBack()) {
            LogUtil.logInfo(TAG, "goBackCommon");
            webView.goBack();
        }
        else {
            LogUtil.logInfo(TAG, "finishCommon");
            goBackMaybeToMainPage();
            finish();
        }
    }

    /**
     * Subscribes under the same event key that unregisterWxShareEvent uses. Both calls depend on
     * needWxShareEvent, so registration and release stay paired.
     */
    public final void registerWxShareEvent() {
        LogUtil.logInfo(TAG, "watchedEventOccur register");
        SimpleEventBus.registerAll(this, "event_type_scene_wx_share_sec");
    }

    /**
     * For club urls, the agreement dialog is shown up front when isShowAgreeDialog says so; a null
     * url is only logged. Share events are subscribed only when the launching intent asked for
     * them.
     */
    @Override
    public void initData() {
        if (url != null) {
            if (url.contains("club")) {
                if (Server.appInfo.get().isShowAgreeDialog(this)) {
                    Server.appInfo.get().showClubAgreementDialog(this);
                }
            }
        }
        else {
            LogUtil.logError(TAG, "url initData is null");
        }
        LogUtil.logInfo(TAG, "initData isNeedWxShareEvent:" + needWxShareEvent);
        if (needWxShareEvent) {
            registerWxShareEvent();
        }
    }

    /**
     * Also runs again when the failure view is tapped. Each run finds the views again,
     * reconfigures the WebView and bridge, calls registerListener again, and may build a new
     * TimerTaskHandler.
     */
    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initView start");
        appBar = findViewById(R.id.app_bar);
        webView = findViewById(R.id.bridgeWebView);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        loadFailView = findViewById(R.id.load_fail);
        loadSuccessView = findViewById(R.id.load_success);
        setFullWidth(R.id.columnFrameLayout);
        findViewById(R.id.btn_set_network).setOnClickListener(this);
        appBar.getBackIcon().setOnClickListener(this);
        if (showTitle) {
            // A non-empty customTitle takes precedence over title.
            appBar.setTitle(TextUtils.isEmpty(customTitle) ? title : customTitle);
        }
        loadFailView.setOnClickListener(this);
        initWebView();
        isShowTitleBar();
        Server.accountService.get().registerListener(accountChangeListener);
        // The page is loaded here only when SysUtil.isHonor is false and no account is signed in.
        // In every other case initView leaves loading to onAccountChanged through the listener
        // registered just above.
        if (!SysUtil.isHonor() && Server.accountService.get().getAccountInfo() == null) {
            loadPageUrl();
        }
        initDownloadListener();
        syncCookie();
        adjustBackIcon();
        // A browse task needs network, a non-empty viewDuration and taskType "4". A restored
        // cachedViewDuration becomes the starting duration, while the full viewDuration is passed
        // separately; for example, viewDuration "30" with cached "12" starts the timer at 12 with
        // a total of 30. Integer.parseInt throws on strings that are not digits.
        if (SysUtil.isNetworkAvailable(this) && !TextUtils.isEmpty(viewDuration)
                && TextUtils.equals(taskType, "4")) {
            int duration = Integer.parseInt(
                    TextUtils.isEmpty(cachedViewDuration) ? viewDuration : cachedViewDuration);
            Server.coinService.get().reportTaskPageExposure();
            LogUtil.logInfo(TAG, "initView showDragBrowseTimeView duration:" + duration);
            timerTaskHandler =
                    new TimerTaskHandler(this, duration, url, Integer.parseInt(viewDuration));
            Server.coinService.get().showDragBrowseTimeView(this, taskDeeplink);
        }
        CommonBottomMarginUtil.adjustBottomMargin(
                this, findViewById(R.id.btn_set_network_layout));
    }

    /**
     * Reads flags as plain substrings of url. isShowTitlebar=1 hides the app bar, isShowGap=1
     * moves the content below the bar, and isShowBackIcon=0 hides the back icon. For example, a
     * url ending ?isShowTitlebar=1&isShowGap=1 gives a gone bar and a top margin equal to the
     * bar's measured height. A match anywhere in the url counts, including inside another
     * parameter's value.
     */
    public final void isShowTitleBar() {
        Boolean b = false;
        if (!TextUtils.isEmpty(url) && url.contains("isShowTitlebar=1")) {
            b = true;
        }
        boolean isShowAppBarGap = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("isShowGap=1")) {
                isShowAppBarGap = true;
            }
        }
        boolean isShowBackIcon = true;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("isShowBackIcon=0")) {
                isShowBackIcon = false;
            }
        }
        appBar.setBackIconVisibility(isShowBackIcon);
        appBar.setVisibility(b ? View.GONE : View.VISIBLE);
        final boolean showGapFinal = isShowAppBarGap;
        // 使用ViewTreeObserver获取appBar高度
        appBar.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 确保只调用一次
                    appBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int titleBarHeight = appBar.getHeight();
                    // 获取LinearLayout的LayoutParams
                    FrameLayout.LayoutParams params =
                            (FrameLayout.LayoutParams) loadSuccessView.getLayoutParams();

                    if (showGapFinal) {
                        // 设置margin
                        params.setMargins(0, titleBarHeight, 0, 0);
                    }
                    else {
                        params.setMargins(0, 0, 0, 0);
                    }
                    // 应用新的LayoutParams
                    loadSuccessView.setLayoutParams(params);
                }
            });
    }

    @Override
    public boolean isSupportBackToMainPage() {
        return true;
    }

    /**
     * Each call creates a new flag array, so each refreshStart is followed by at most one
     * refreshEnd. The new callback is handed to setDeviceLoadReadyCallback for mContext.
     */
    public final void notifyRefreshStart() {
        if (webView != null) {
            LogUtil.logInfo(TAG, "sendOnRefresh refreshStart");
            webView.sendCallback(null, null, "refreshStart");
            boolean[] firstRefresh = new boolean[] {
                false
            };
            Consumer<Boolean> callback = aBoolean -> onDeviceLoadReady(firstRefresh, aBoolean);
            Server.appInfo.get().setDeviceLoadReadyCallback(mContext, callback);
        }
    }

    /**
     * Applies only when the launch asked for a white back icon. Folded foldables and tablets
     * outside multi-window get the black icon. Unfolded or multi-window foldables, and phones that
     * are neither tablet nor foldable, get the white icon with a backing board. When both branches
     * match, as for an unfolded foldable tablet, the white icon set last is what remains.
     */
    public final void adjustBackIcon() {
        if (whiteBackIcon) {
            if ((SysUtil.hasFoldDisplayConfig() && SysUtil.isFoldedRatio(this)) || SysUtil.isTablet(this)) {
                if (!isInMultiWindowMode()) {
                    appBar.getBackIcon().setImageResource(R.drawable.icsvg_public_toolbar_previous_black);
                }
            }
            if ((SysUtil.hasFoldDisplayConfig() && (!SysUtil.isFoldedRatio(this) || isInMultiWindowMode()))
                    || (!SysUtil.isTablet(this) && !SysUtil.hasFoldDisplayConfig())) {
                appBar.getBackIcon().setImageResource(R.drawable.icsvg_public_toolbar_previous_white);
                appBar.showBackBoard();
            }
        }
    }

    public final void unregisterWxShareEvent() {
        LogUtil.logInfo(TAG, "watchedEventOccur unRegister");
        SimpleEventBus.unregisterAll(this, "event_type_scene_wx_share_sec");
    }

    /**
     * The result code is ignored, so a result for request code 3996 always opens the PDF chooser.
     * Code 101 only logs the returned intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        switch (requestCode) {
            case 3996:
                LogUtil.logInfo(TAG, "onActivityResult REQUEST_DEVICE_DETAIL_ALL_EXTERNAL_STORAGE");
                WVInputUtils.openPdfChooser(this, fileChooserLauncher);
            break;
            case 101:
                LogUtil.logInfo(TAG, "data ---" + data);
            break;
            default: break;
        }
    }

    /**
     * The click instrumentation enter and exit calls bracket all handling. A title-bar back click
     * reports the click for taskType "4" before goBack. A tap on the failure view reruns the whole
     * initView and then restarts the timer.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.btn_set_network) {
            ARouter.getInstance().build("/app/no_network").navigation(this);
        }
        else if (viewId == R.id.titlebar_back) {
            if (TextUtils.equals(taskType, "4")) {
                Server.coinService.get().reportTaskPageExposureClickBack();
            }
            goBack();
        }
        else if (viewId == R.id.load_fail) {
            initView();
            resumeTimerTask();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A share dialog that is showing is dismissed and shown again, unless its owning activity is
     * finishing or destroyed. If the dialog's context is not a ContextWrapper, the cast throws
     * ClassCastException, which the catch only logs.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (ShareDialogIns.instance != null && ShareDialogIns.instance.isShowing()) {
                ShareDialog shareDialog = (ShareDialog) ShareDialogIns.instance;
                Context context = shareDialog.getContext();
                ContextWrapper contextWrapper = (ContextWrapper) context;
                Context baseContext = contextWrapper.getBaseContext();
                if (baseContext instanceof Activity) {
                    Activity activity = (Activity) baseContext;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        shareDialog.dismiss();
                        shareDialog.show();
                    }
                }
                else {
                    shareDialog.dismiss();
                    shareDialog.show();
                }
            }
        }
        catch (Exception exception) {
            LogUtil.logInfo(TAG, "onConfigurationChanged shareDialog error");
        }
        adjustBackIcon();
    }

    /**
     * The saved duration is read before super.onCreate, so it is already set if the base onCreate
     * leads into initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (savedInstanceState != null) {
            cachedViewDuration = savedInstanceState.getString(VIEW_DURATION);
        }
        LogUtil.logInfo(TAG, "onCreate cachedViewDuration:" + cachedViewDuration);
        super.onCreate(savedInstanceState);
        WebviewKeyboardUtils.attachDefault(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        releaseData();
        super.onDestroy();
    }

    /**
     * The back key is always consumed and sent to goBack, so it steps through web history before
     * it leaves the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The timer pauses first, then the page gets its onPause callback before the WebView pauses
     * its own processing.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseTimerTask();
        if (webView != null) {
            callOnPause();
            webView.onPause();
        }
    }

    /**
     * If any permission is denied, the pending file callback is answered with null and cleared,
     * and for 3994 and 3997 the settings dialog appears. When all are granted, the request code
     * selects the chooser: 3994 image, 3997 video, 3995 camera capture, 3996 PDF.
     */
    @Override
    public void onRequestPermissionsResult(
        int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.logInfo(TAG, "onRequestPermissionsResult requestCode : " + requestCode);
        if (!SysUtil.isAllGranted(grantResults)) {
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
            LogUtil.logInfo(TAG, "you have no right to open storage");
            if (requestCode == 3994
                    || requestCode == 3997) {
                showGalleryPermissionDialog();
            }
        }
        else {
            if (requestCode == 3994) {
                photoFile =
                        WVInputUtils.chooseImage(fileChooserLauncher, false);
            }
            else if (requestCode == 3997) {
                photoFile = WVInputUtils.chooseVideo(fileChooserLauncher);
            }
            else if (requestCode == 3995) {
                photoFile = WVInputUtils.captureImage(fileChooserLauncher);
            }
            else if (requestCode == 3996) {
                WVInputUtils.openPdfChooser(this, fileChooserLauncher);
            }
            else {
                LogUtil.logInfo(TAG, "requestCode other value is " + requestCode);
            }
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The first resume skips syncCookie because initView has just run it. Later resumes re-sync,
     * and since resumedOnce is then true, those syncs keep the existing cookies.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        LogUtil.logInfo(TAG, "onResume start");
        resumeTimerTask();
        if (resumedOnce) {
            syncCookie();
        }
        resumedOnce = true;
        if (webView != null) {
            webView.onResume();
            callOnResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The remaining time is divided by 1000 with integer division before saving; for example,
     * 45300 becomes "45". Whether a share dialog is showing is written into the current intent's
     * extras, not into outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (timerTaskHandler != null && viewDuration != null) {
            String durationStr = String.valueOf(timerTaskHandler.getRemainingTime() / 1000);
            LogUtil.logInfo(TAG, "onSaveInstanceState duration:" + durationStr);
            outState.putString(VIEW_DURATION, durationStr);
        }

        // 显示弹框保存
        if (ShareDialogIns.instance != null) {
            getIntent().putExtra("isDialogShowing", ShareDialogIns.instance.isShowing());
        }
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

    /**
     * Only the first sync wipes session and persistent cookies, and only when url's host is not
     * the excluded forum host. Later syncs just add to what is there. It then writes the app id,
     * the access token when signed in, and the Base64 device info and device id to two cookie
     * domains, and flush persists them.
     */
    public final void syncCookie() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if (!resumedOnce && !"forum.vendor.example".equals(UriUtil.getUrlHostSafe(url))) {
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
        }

        cookieManager.setCookie(".storefront.example", "hshop_appid="
                + URLEncoder.encode("APP_ID_PLACEHOLDER"));

        if (Server.accountService.get().getAccountInfo() != null) {
            cookieManager.setCookie(
                    ".storefront.example",
                    "hshop_accessToken="
                            + URLEncoder.encode(Server.accountService.get()
                            .getAccountInfo()
                            .getAccessToken()));
        }
        String ids = WBUtils.buildDeviceInfoBase64(this);
        cookieManager.setCookie(".storefront.example", "deviceInfo=" + ids);

        cookieManager.setCookie(".services.example", "deviceInfo=" + ids);
        cookieManager.setCookie(
                ".services.example", "x-unique-device-id=" + WBUtils.getUdid());

        cookieManager.getCookie(".storefront.example");
        cookieManager.flush();//防止cookie丢失
    }

    /**
     * A share event from the bus acts like a back press: it steps back in web history or closes
     * the activity. Any exception is logged.
     */
    @Override
    public void watchedEventOccur(BaseEvent event) {
        if (event instanceof SceneWxShareSecEvent) {
            LogUtil.logInfo(TAG, "watchedEventOccur isNeedWxShareEvent:" + needWxShareEvent);
            try {
                goBack();
            }
            catch (Exception e) {
                LogUtil.logError(TAG, "watchedEventOccur error:" + e.getMessage());
            }
        }
    }

    /**
     * Dismisses a visible share dialog, unless its activity is already finishing or destroyed, and
     * then calls goBack. A closeActivity call from the page therefore steps back one history entry
     * when one exists, rather than always finishing.
     */
    public class CloseActivityHandle extends BridgeHandler {
        @Override
        public String getApiName() {
            return "closeActivity";
        }

        @Override
        public void handler(Context context, String data, CallBackFunction function) {
            handler.post(() -> {
                if (ShareDialogIns.instance != null && ShareDialogIns.instance.isShowing()) {
                    ShareDialog shareDialog = (ShareDialog) ShareDialogIns.instance;
                    Context context1 = shareDialog.getContext();
                    ContextWrapper contextWrapper = (ContextWrapper) context1;
                    Context baseContext = contextWrapper.getBaseContext();
                    if (baseContext instanceof Activity) {
                        Activity activity = (Activity) baseContext;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            shareDialog.dismiss();
                        }
                    }
                    else {
                        shareDialog.dismiss();
                    }
                }
                CommonWebViewActivity.this.goBack();
            });
        }
    }

    @NBSInstrumented
    public class MyWebViewClient extends NBSWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Returning true reports the renderer loss as handled, so the app process is not killed
         * with it. The view is then cleared of cached content, disk files included, and reloaded.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            super.onRenderProcessGone(view, detail);
            LogUtil.logInfo(TAG, "The WebView rendering process crashed!");
            if (view != null) {
                view.clearCache(true);
                view.reload();
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.logDebug(TAG, "shouldOverrideUrlLoading:" + request.getUrl());
            Uri schemeUrl = request.getUrl();
            if (needJump && schemeUrl != null && !TextUtils.equals(schemeUrl.getScheme(), "https") && !TextUtils.equals(schemeUrl.getScheme(), "http")) {
                jumpToExternalApp(schemeUrl);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Both overloads only log and then defer to the default handling; the string form masks
         * the url before logging it.
         */
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtil.logDebug(TAG, "shouldInterceptRequest 111:" + SecurityUtil.maskSensitive(url));
            return super.shouldInterceptRequest(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(
            WebView view, WebResourceRequest request) {
            LogUtil.logDebug(TAG, "shouldInterceptRequest 222:" + request.getUrl());
            return super.shouldInterceptRequest(view, request);
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            NBSWebChromeClient.initJSMonitor(view, newProgress);
            super.onProgressChanged(view, newProgress);
            LogUtil.logInfo(TAG, "onProgressChanged newProgress : " + newProgress);
            // Once progress reaches 100 the bar goes GONE. This check keeps it hidden for later
            // loads, such as history navigation, until initView makes it visible again.
            if (progressBar == null || progressBar.getVisibility() == View.GONE) {
                LogUtil.logInfo(TAG, "onProgressChanged, mProgressBar is null or GONE, return");
                return;
            }
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                LogUtil.logInfo(TAG, "onProgressChanged 100 percent.");
            }
            else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        /**
         * A request that includes audio or video capture triggers checkPermissions for the camera
         * set and returns without granting or denying. Requests for any other resources are denied
         * at once.
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (request == null || request.getResources() == null) {
                LogUtil.logError(TAG, "onPermissionRequest request is null");
                return;
            }
            permissionRequest = request;
            LogUtil.logInfo(
                TAG, "onPermissionRequest ： " + Arrays.toString(request.getResources()));
            for (String resource : request.getResources()) {
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)
                        || PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                    checkPermissions(cameraPermissions);
                    return;
                }
            }
            request.deny();
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            if (request == null || request.getResources() == null) {
                LogUtil.logError(TAG, "onPermissionRequestCanceled request is null");
                return;
            }
            LogUtil.logInfo(
                TAG, "onPermissionRequestCanceled:" + Arrays.toString(request.getResources()));
            super.onPermissionRequestCanceled(request);
        }

        @Override
        public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
            LogUtil.logInfo(TAG,
                    "WebChromeClient onShowFileChooser "
                            + Arrays.toString(fileChooserParams.getAcceptTypes())
                            + "--"
                            + fileChooserParams.getMode());
            fileChooserCallback = filePathCallback;
            LogUtil.logInfo(TAG, "fileChooserParams type length "
                    + fileChooserParams.getAcceptTypes().length);
            if (fileChooserParams.getAcceptTypes().length == 0) {
                return true;
            }
            LogUtil.logInfo(
                TAG, "fileChooserParams type 0 value " + fileChooserParams.getAcceptTypes()[0]);
            if (fileChooserParams.getAcceptTypes()[0].equals(".pdf")
                    || fileChooserParams.getAcceptTypes()[0].equals("*/*")) {
                WVInputUtils.requestDocumentPermission(
                        CommonWebViewActivity.this, storagePermissions, fileChooserLauncher);
            }
            else if (fileChooserParams.getAcceptTypes()[0].equals(".jpeg")
                    || fileChooserParams.getAcceptTypes()[0].equals(".png")
                    || fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                if (SysUtil.isAndroidTiramisuOrAbove()) {
                    photoFile = WVInputUtils.chooseImage(fileChooserLauncher, false);
                }
                else {
                    WVInputUtils.requestImagePermission(CommonWebViewActivity.this, storagePermissions);
                }
            }
            else if (fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
                if (SysUtil.isAndroidTiramisuOrAbove()) {
                    photoFile = WVInputUtils.chooseVideo(fileChooserLauncher);
                }
                else {
                    WVInputUtils.requestVideoPermission(CommonWebViewActivity.this, storagePermissions);
                }
            }
            else {
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
            }
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // For club urls the page title is ignored and the bar shows the club string or
            // customTitle. Other pages URL-decode the title, so "My%20Page" or "My+Page" becomes
            // "My Page". If decoding throws, for example on a stray "%", the raw title is used.
            if (!TextUtils.isEmpty(url) && url.contains("club")) {
                if (showTitle) {
                    if (TextUtils.isEmpty(customTitle)) {
                        appBar.setTitle(R.string.honor_club);
                    }
                    else {
                        appBar.setTitle(customTitle);
                    }
                }
            }
            else {
                try {
                    // 标题可能经过URL编码，需解码
                    String newTitle = URLDecoder.decode(title, "UTF-8");
                    if (showTitle) {
                        appBar.setTitle(!TextUtils.isEmpty(customTitle) ? customTitle : newTitle);
                    }
                }
                catch (Exception e) {
                    if (showTitle) {
                        appBar.setTitle(!TextUtils.isEmpty(customTitle) ? customTitle : title);
                    }
                }
            }
        }
    }
}
