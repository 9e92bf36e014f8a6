/*
 * Shows one web page in a bridge-enabled WebView, reached by router path, and ties it to a single
 * device named by the nodeId extra. initView checks remoteUrl, then sets up the WebView, its
 * clients and the JavaScript handlers. initData loads the URL and, on a pool thread, waits for the
 * device manager before registering online-status and profile observers for that device. Observer
 * callbacks turn device changes into JSON and push them to the page through sendCallback or
 * JsNotifyUtil. finish and onDestroy both go through releaseData, which tears down the bridge, the
 * WebView and the observers only once.
 */
package com.hihonor.magichome.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.JavaScriptBridge;
import com.hihonor.magichome.activity.home.jsBridge.JsNotifyUtil;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyType;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.audioread.AiCompanionAudioCtrlAppHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.audioread.AiCompanionGetPlayDetailHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.audioread.AiCompanionPayUrlFitterHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.AiTenPayModel;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppLanguageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppVersionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetDarkModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetDeviceIsFoldScreenHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetPadHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetPadScreenLandscapeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetStatusBarHeightHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.PrintLogDebugHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.PrintLogHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ScreenSpreadedHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.SetStatusBarModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ToastHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.ControlDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.SetDevicePropertyHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.delete.DeleteDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.GetLicenseInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.JumpToLicenseHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.RevokeAuthorizationHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetDeviceServicesHandle;
import com.hihonor.magichome.adddevice.AddDeviceActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.H5PayUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadHalfScreenUtils;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * H5 加载 url
 */
@NBSInstrumented
@Route(path = "/device/h5_load_url", name = "单独加载url的页面", extras = 1)
public class H5LoadUrlActivity extends BaseActivity {
    private static final String TAG = "H5LoadUrlTag";
    /**
     * Filled from the intent extra "remoteUrl" by the injector; initView finishes the activity
     * when it is empty, and initData loads it into the WebView.
     */
    @Autowired(name = "remoteUrl")
    public String remoteUrl;

    /**
     * Product id from extra "prod_id"; it is handed to the bridge handlers at registration and
     * tags each ApiHAManager report and page notification.
     */
    @Autowired(name = "prod_id")
    public String prodId;

    /**
     * Device id from extra "device_id"; it is only logged in anonymized form and passed to the
     * authorization, delete and AI companion handlers.
     */
    @Autowired(name = "device_id")
    public String deviceId;

    /**
     * Key of the device this page controls; the online-status callbacks drop events for any other
     * node, and device lookups, profile reads and closeDeviceConnection all use it.
     */
    @Autowired(name = "nodeId")
    public String nodeId;

    /**
     * Guard that lets releaseData tear down only once, since finish() and onDestroy() both call it
     * and a finished activity normally reaches onDestroy as well.
     */
    public boolean isFinish = false;
    /**
     * Set in initData before reCheckParams is queued; reCheckParams and the observer
     * (un)registration read it, so it must be set before either runs.
     */
    public DeviceProfileManager deviceProfileManager;
    /**
     * Resolved by reCheckParams once the device manager is connected; it stays null when the
     * lookup fails, and it is the object the observers are registered and unregistered against.
     */
    public Device device;

    /**
     * Created in registerBridgeHandles and exposed to page script as "honorConnect"; releaseData
     * cancels its pending work before the interface is removed.
     */
    public JavaScriptBridge bridge;
    public BridgeWebView webView;
    public ProgressBar progressBar;
    /**
     * WebChromeClient reports progress from 0 to 100, so reaching 100 means the page has loaded
     * and the progress bar is hidden.
     */
    public final int progressDone = 100;
    /**
     * Set true by the "goBack" handler while a payment is in progress and reset to false when the
     * pay target path is launched; onResume calls H5PayUtil.handleBack only while it is false.
     */
    public boolean handleGoBack = false;

    // 注册接收UP设备变化的回调方法
    public DeviceOnlineStatusObserver onlineStatusObserver = new DeviceOnlineStatusObserver() {

        // A device coming back online triggers a full profile re-read through getDeviceInfo, which
        // pushes the result to the page's "deviceEventCallback".
        @Override
        public void onDeviceOnline(String nodeId) {
            LogUtil.info(TAG, "DeviceOnlineStatusObserver device onDeviceOnline, nodeId = "
                    + SecurityUtil.anonymize(nodeId));
            if (!nodeId.equals(H5LoadUrlActivity.this.nodeId)) {
                return;
            }
            H5LoadUrlActivity.this.getDeviceInfo();
        }

        @Override
        public void onDeviceOffline(String nodeId) {
            LogUtil.info(TAG, "DeviceOnlineStatusObserver device onDeviceOffline, nodeId = "
                    + SecurityUtil.anonymize(nodeId));
            if (!nodeId.equals(H5LoadUrlActivity.this.nodeId)) {
                return;
            }
            // Going offline does not re-read the profile: the page gets a small payload with only
            // the Offline status and the success code and message.
            JSONObject obj = new JSONObject();
            obj.put("onlineStatus", OnlineStatus.Offline.name());
            obj.put("status", JsErrorCode.SUCCESS.getErrorCode());
            obj.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            // webView is null once releaseData has run, so callbacks that arrive after teardown
            // are dropped here.
            if (webView != null) {
                // The current time in milliseconds, turned into a string, serves as the callback
                // id for each push to the page.
                webView.sendCallback(obj, "" + System.currentTimeMillis(), "deviceEventCallback");
            }
            // An empty list is sent so that the page sees no remaining online types for the
            // offline device.
            notifyOnlineTypeChanged(new ArrayList<>());
        }

        @Override
        public void onDeviceUnregistered(String nodeId, String cloudDeviceId) {
            LogUtil.info(TAG, "DeviceOnlineStatusObserver device unregistered nodeId: "
                    + SecurityUtil.anonymize(nodeId) + " ,cloudId:" + SecurityUtil.anonymize(cloudDeviceId));
            if (!nodeId.equals(H5LoadUrlActivity.this.nodeId)) {
                return;
            }
            // Unregistration tells the page and then shows a dialog offering to add the device
            // again or to go home.
            notifyDeviceUnregistered();
        }

        @Override
        public void onDeviceOnlineTypeChanged(String nodeId, List<OnlineType> onlineTypeList) {
            LogUtil.info(TAG, "DeviceOnlineStatusObserver onDeviceOnlineTypeChanged = "
                    + SecurityUtil.anonymize(nodeId));
            if (!nodeId.equals(H5LoadUrlActivity.this.nodeId)) {
                return;
            }
            // The list from the device manager is passed on unchanged; notifyOnlineTypeChanged
            // serializes it for the page.
            notifyOnlineTypeChanged(onlineTypeList);
        }
    };

    // 注册接收设备属性变化的回调方法
    public DeviceProfileObserver profileObserver = new DeviceProfileObserver() {

        @Override
        public void onDeviceEventChanged(String nodeId, Map<String, List<Event>> eventMap) {
            LogUtil.info(TAG, "onDeviceEventChanged nodeId : " + SecurityUtil.anonymize(nodeId)
                    + " ,events is :" + eventMap);
            // Unlike the online-status observer, this callback does not compare nodeId here;
            // notifyDeviceEventChanged looks the device up by the reported nodeId.
            notifyDeviceEventChanged(nodeId, eventMap);
        }

        @Override
        public void onDevicePropertyChanged(String nodeId, Map<String, List<Property>> properties) {
            LogUtil.info(TAG, "onDevicePropertyChanged nodeId : " + SecurityUtil.anonymize(nodeId)
                    + " ,property is :" + properties);
            // The profile is built and sent on a pool thread; the observer callback itself returns
            // right away.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // The same API name is reported with "1" on entry, with "2" plus a reason on
                    // the failure branch and with "3" on the success branch.
                    ApiHAManager.reportJsApi(new ApiHAParam("1",
                            "deviceEventCallback", prodId));
                    DeviceProfileForJs deviceProfile = null;
                    JSONObject devInfo = new JSONObject();
                    try {
                        // The profile is read by this activity's own nodeId together with the
                        // changed properties; a DeviceException leaves deviceProfile null, so the
                        // failure branch below runs.
                        deviceProfile = DeviceProfileManager.getInstance(mContext)
                                .getDeviceProfileById(H5LoadUrlActivity.this.nodeId, properties);
                    } catch (DeviceException e) {
                        LogUtil.errorWithCause(TAG, e, "get Device Profile For Js Only Changed ");
                    }
                    // A profile that serializes to an empty string is treated the same as a null
                    // one and answered with the device-failure code.
                    if (deviceProfile == null || StringUtil.isEmpty(JSON.toJSONString(
                            deviceProfile))) {
                        LogUtil.info(TAG, "onDevicePropertyChanged deviceProfile"
                                + " is null");
                        devInfo.put("status", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
                        devInfo.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
                        ApiHAManager.reportJsApi(new ApiHAParam("2",
                                "deviceEventCallback", prodId,
                                "deviceProfile is null or JSON.toJSONString(deviceProfile) is empty"));
                    } else {
                        // Serializing and parsing again gives a mutable JSONObject holding the
                        // profile's fields, to which status and msg are then added at the top
                        // level.
                        devInfo = JSON.parseObject(JSON.toJSONString(deviceProfile));
                        devInfo.put("status", JsErrorCode.SUCCESS.getErrorCode());
                        devInfo.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                        ApiHAManager.reportJsApi(new ApiHAParam("3",
                                "deviceEventCallback", prodId));
                    }

                    if (webView != null) {
                        webView.sendCallback(devInfo, "" + System.currentTimeMillis(),
                                "deviceEventCallback");
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    };

    /**
     * Wraps webView in a JavaScriptBridge exposed as "honorConnect" and maps each handler name the
     * page may call to a handler object. It must run after webView is found in initWebView.
     * prodId, nodeId and deviceId are read at registration, so those fields must already be
     * filled.
     */
    private void registerBridgeHandles() {
        LogUtil.info(TAG, "addBrideHandles----");
        bridge = new JavaScriptBridge(webView);
        webView.addJavascriptInterface(bridge, "honorConnect");
        webView.registerHandler("toast", new ToastHandle(prodId));
        // 获取状态栏高度
        webView.registerHandler("getStatusBarHeight",
                new GetStatusBarHeightHandle(prodId));
        webView.registerHandler("getAppLanguageSync",
                new GetAppLanguageHandle(prodId));
        webView.registerHandler("getThemeMode",
                new GetDarkModeHandle(prodId));
        webView.registerHandler("isPad", new GetPadHandle(prodId));
        webView.registerHandler("setStatusBarMode",
                new SetStatusBarModeHandle(prodId));
        webView.registerHandler("getScreenSpreaded",
                new ScreenSpreadedHandle(prodId));
        webView.registerHandler("getAppVersion",
                new GetAppVersionHandle(prodId));
        webView.registerHandler("printLog", new PrintLogHandle(prodId));
        webView.registerHandler("printLogDebug",
                new PrintLogDebugHandle(prodId));
        webView.registerHandler("isLandscape",
                new GetPadScreenLandscapeHandle(prodId));
        webView.registerHandler("isFoldScreenDevice",
                new GetDeviceIsFoldScreenHandle(prodId));

        // The "goBack" handler marks handleGoBack when a payment has started, so that onResume
        // skips H5PayUtil.handleBack. It then posts the navigation to the main looper, so goBack
        // runs on the main thread whatever thread invoked the handler.
        webView.registerHandler("goBack", new BridgeHandler() {
            @Override
            public void handle(Context context, String data, final CallBackFunction function) {
                if (H5PayUtil.getInstance().isPayStarted()) {
                    handleGoBack = true;
                }
                ApiHAManager.reportJsApi(new ApiHAParam("1",
                        "goBack", prodId));
                LogUtil.debug(TAG, "goBack handler: " + data);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        ApiHAManager.reportJsApi(new ApiHAParam("3",
                                "goBack", prodId));
                        goBack();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });

        webView.registerHandler("jumpToLicense",
                new JumpToLicenseHandle(prodId));
        webView.registerHandler("getLicenseInfo",
                new GetLicenseInfoHandle(prodId));
        webView.registerHandler("revokeAuthorization",
                new RevokeAuthorizationHandle(deviceId, prodId));
        // "jumpToMain" opens the home route on tab index 0 with CLEAR_TOP, then finishActivity
        // closes the device connection and finishes this page; the work is posted to the main
        // looper.
        webView.registerHandler("jumpToMain",
                new BridgeHandler() {
                    private void jumpToMainTab() {
                        ARouter.getInstance()
                                .build("/HomePage/main")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .withInt("home_tab_index", 0)
                                .navigation();
                        ApiHAManager.reportJsApi(new ApiHAParam("3",
                                "jumpToMain", prodId));
                        finishActivity();
                    }

                    @Override
                    public void handle(Context context, String data,
                            final CallBackFunction function) {
                        ApiHAManager.reportJsApi(new ApiHAParam("1",
                                "jumpToMain", prodId));
                        LogUtil.debug(TAG, "jumpToMain handler: " + data);
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(this::jumpToMainTab);
                    }
                });

        // java接口注册
        webView.registerHandler("deleteDevice",
                new DeleteDeviceHandle(nodeId, prodId, deviceId, H5LoadUrlActivity.this));
        // The device handlers below are bound to this activity together with the nodeId and prodId
        // values held at registration time.
        webView.registerHandler("controlDevice",
                new ControlDeviceHandle(nodeId, prodId, H5LoadUrlActivity.this));
        webView.registerHandler("setDeviceProperty",
                new SetDevicePropertyHandle(nodeId, H5LoadUrlActivity.this, prodId));
        webView.registerHandler("getDeviceServices",
                new GetDeviceServicesHandle(nodeId, prodId, H5LoadUrlActivity.this));
        /*JS和AI友伴交互 相关接口  ***start*************************************************************/
        webView.registerHandler("aiCompanionGetPlayDetail",
                new AiCompanionGetPlayDetailHandle(nodeId, prodId, deviceId));
        webView.registerHandler("aiCompanionCtrlPlayer",
                new AiCompanionAudioCtrlAppHandle(H5LoadUrlActivity.this, nodeId, prodId,
                        deviceId));
        // When the page sends pay URL settings, the handler passes an AiTenPayModel to
        // handlePayModel, which applies them on the UI thread for the URL interception in
        // shouldOverrideUrlLoading.
        webView.registerHandler("aiCompanionPayUrlFitter",
                new AiCompanionPayUrlFitterHandle(prodId, model -> handlePayModel(model)));
        /*JS和AI友伴音乐交互相关接口 结束***************************************************************************/
    }

    @Override
    public void initData() {
        // If initView finished early because remoteUrl was empty, webView is null and loadUrl only
        // logs.
        LogUtil.info(TAG, "initData");
        deviceProfileManager = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
        loadUrl(remoteUrl);
        // The device check runs on a pool thread because reCheckParams may wait on the device
        // manager and does device lookups.
        ThreadPoolManager.getInstance().execute(H5LoadUrlActivity.this::reCheckParams);
    }

    /**
     * Not connected: subscribes to deviceChangeSubject on the io scheduler, and each true emission
     * runs this method again. Connected: resolves the device by nodeId and registers the observers
     * only for a non-null device with a standard profile; otherwise it logs and returns.
     */
    private void reCheckParams() {
        if (!deviceProfileManager.isConnected()) {
            LogUtil.info(TAG, "initView_reCheckParams device manager not ready");
            deviceProfileManager.deviceChangeSubject
                    .observeOn(Schedulers.io())
                    .subscribe(H5LoadUrlActivity.this::onDeviceManagerReady,
                            H5LoadUrlActivity::onDeviceManagerError);
        } else {
            try {
                // A DeviceException is only logged; device then stays null and the null check
                // below returns without registering.
                device = deviceProfileManager.getDeviceById(nodeId);
            } catch (DeviceException e) {
                LogUtil.error(TAG, "initView_reCheckParams get device error. ");
            }
            if (device == null) {
                LogUtil.error(TAG, "getDeviceByDm, device is null");
                return;
            } else if (!device.isStandardProfileDev()) {
                LogUtil.error(TAG, "getDeviceByDm, device is not standardProfileDev");
                return;
            } else {
                registerDeviceObserver();
            }
        }
    }

    /**
     * False emissions are ignored, so the check waits for a later true emission.
     */
    private void onDeviceManagerReady(Boolean isReady) throws Throwable {
        if (isReady) {
            reCheckParams();
        }
    }

    /**
     * Errors from the readiness stream are only logged; device stays null and no observers are
     * registered.
     */
    private static void onDeviceManagerError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "getDeviceByDm error, msg: " + throwable.getMessage());
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView_mPrdId：" + prodId + ", mDeviceId = "
                + SecurityUtil.anonymize(deviceId));
        LogUtil.debug(TAG, "initView_remoteUrl = " + remoteUrl);
        // With an empty remoteUrl the page finishes before any WebView setup, so webView stays
        // null and the later steps that check it do nothing.
        if (StringUtil.isEmpty(remoteUrl)) {
            LogUtil.info(TAG, "remoteUrl is null");
            finish();
            return;
        }
        progressBar = findViewById(R.id.progressbar);
        // setFullWidth comes from the base activity and is given the column layout id.
        setFullWidth(R.id.columnFrameLayout);
        initWebView();
    }

    @Override
    public int getResId() {
        return R.layout.activity_h5_load_url;
    }

    /**
     * The app-cache setters are absent from WebSettings from API 33, so this and the two helpers
     * below look them up by reflection and return early at 33 and above. Any lookup or invoke
     * failure is caught and logged, never thrown.
     */
    private void enableAppCache(@Nullable WebSettings webSettings) {
        if (webSettings == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        try {
            Class<?> classPulically = Class.forName("android.webkit.WebSettings");
            Method setAppCacheEnabled = classPulically
                    .getDeclaredMethod("setAppCacheEnabled", boolean.class);
            setAppCacheEnabled.setAccessible(true);
            setAppCacheEnabled.invoke(webSettings, true);
        } catch (Throwable throwable) {
            LogUtil.errorWithThrowable(TAG, "throwable error:", throwable);
        }
    }

    private void handleWebSettings_setAppCacheMaxSize(@Nullable WebSettings webSettings,
            long size) {
        if (webSettings == null) {
            return;
        }
        // A size of zero or less leaves the cache size unset.
        if (size <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        try {
            Class<?> classPulically = Class.forName("android.webkit.WebSettings");
            Method setAppCacheMaxSize = classPulically
                    .getDeclaredMethod("setAppCacheMaxSize", long.class);
            setAppCacheMaxSize.setAccessible(true);
            setAppCacheMaxSize.invoke(webSettings, size);
        } catch (Throwable throwable) {
            LogUtil.errorWithThrowable(TAG, "throwable error:", throwable);
        }

    }

    private void handleWebSettings_setAppCachePath(@Nullable WebSettings webSettings,
            @Nullable String appCachePath) {
        if (webSettings == null) {
            return;
        }
        // With no path there is nothing to set, so this is skipped.
        if (appCachePath == null || appCachePath.isEmpty()) {
            return; // appCachePath 为null，或为空字符串，不配置
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        try {
            Class<?> classPulically = Class.forName("android.webkit.WebSettings");
            Method setAppCachePath = classPulically
                    .getDeclaredMethod("setAppCachePath", String.class);
            setAppCachePath.setAccessible(true);
            setAppCachePath.invoke(webSettings, appCachePath);
        } catch (Throwable throwable) {
            LogUtil.errorWithThrowable(TAG, "throwable error:", throwable);
        }
    }

    private void initWebView() {
        LogUtil.info(TAG, "initWebView()");
        webView = findViewById(R.id.bridgeWebView);
        // 不显示纵向滚动条
        webView.setVerticalScrollBarEnabled(false);
        // Remote debugging of page content is enabled only for test-channel builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.getInstance().isTestChannel());
        WebSettings webSettings = webView.getSettings();
        // Script and DOM storage are on for the page and bridge, while file access, content access
        // and geolocation are turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // At API 33 and above only the cache mode is set; below it the app cache is also sized,
        // placed and turned on through the reflection helpers.
        if (Build.VERSION.SDK_INT >= 33) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 8388608 bytes is 8 × 1024 × 1024, that is 8 MiB.
            long appCacheMaxSize = 8388608L;
            handleWebSettings_setAppCacheMaxSize(webSettings, appCacheMaxSize); // 配置缓存大小
            if ((getApplicationContext() != null)
                    && (getApplicationContext().getCacheDir() != null)) {
                String appCachePath = null; // 该路径为Cache路径
                try {
                    // An IOException leaves appCachePath null, and
                    // handleWebSettings_setAppCachePath then skips setting the path.
                    appCachePath = getApplicationContext().getCacheDir().getCanonicalPath();
                } catch (IOException e) {
                    LogUtil.error(TAG, "GET PATH ERROR");
                }
                handleWebSettings_setAppCachePath(webSettings, appCachePath); // 配置缓存路径
            }
            enableAppCache(webSettings); // 开启AppCache功能
        }
        WBUtils.applyWebViewTheme(webView, this);
        // The clients are set before registerBridgeHandles, which then creates the bridge and
        // registers the handlers on the configured view.
        initWebViewClient();
        initWebChromeClient();
        registerBridgeHandles();
    }

    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.info(TAG, "onProgressChanged newProgress : " + newProgress);
                // Once the bar has been set GONE at 100, later progress updates return here, so
                // the bar is not shown again for later page loads.
                if (progressBar == null || progressBar.getVisibility() == View.GONE) {
                    LogUtil.info(TAG, "onProgressChanged, mProgressBar is null or GONE, return");
                    return;
                }
                /* 网页加载进度条处理，加载完成进度为100，隐藏加载进度条 */
                if (newProgress == progressDone) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    private void initWebViewClient() {
        webView.setWebViewClient(new NBSWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells the WebView that the crash of its render process was
                // handled, so the app process is not killed; the cache is cleared and the view
                // reloaded.
                super.onRenderProcessGone(view, detail);
                LogUtil.info(TAG, "The WebView rendering process crashed!");
                if (view != null) {
                    view.clearCache(true);
                    view.reload(); // 重新加载
                }
                return true;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                    WebResourceRequest request) {
                LogUtil.debug(TAG, "shouldInterceptRequest : request：" + request.getUrl());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.debug(TAG, "shouldOverrideUrlLoading : request：" + request.getUrl());
                if (request.getUrl() == null) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                String url = request.getUrl().toString();
                if (H5PayUtil.getInstance().isSameSourceHost(url)) {
                    LogUtil.debug(TAG, "shouldOverrideUrlLoading : isOpened()："
                            + H5PayUtil.getInstance().isPayStarted());
                    H5PayUtil.getInstance().loadWxTenPay(view, url);
                    return true;
                }
                if (H5PayUtil.getInstance().isTargetPath(url)) {
                    H5PayUtil.getInstance().launchWeixinPay(H5LoadUrlActivity.this, url);
                    handleGoBack = false;
                    return true;
                }
                if (H5PayUtil.getInstance().isRedirectUrl(url)) {
                    return false;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    /**
     * On tablets, plays an open animation looked up by name from the host's anim resources; a null
     * activity is only logged.
     */
    private void setEnterActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.warn(TAG, "setEnterActivityAnimation activity is null!");
            return;
        }
        activity.overridePendingTransition(
                PadHalfScreenUtils.getHostResourceId("animation_open_enter", "anim"), 0);
    }

    /**
     * The exit counterpart of setEnterActivityAnimation, used on tablets in onDestroy with the
     * host's close animation.
     */
    private void setExitActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.warn(TAG, "setExitActivityAnimation activity is null!");
            return;
        }
        activity.overridePendingTransition(
                PadHalfScreenUtils.getHostResourceId("animation_close_exit", "anim"), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Only tablets get the custom enter animation, matching the half-screen theme applied in
        // setHiTheme.
        if (SysUtil.isTablet(this)) {
            setEnterActivityAnimation(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // releaseData runs before super.onDestroy; if finish() already ran it, the isFinish guard
        // makes this a no-op.
        releaseData();
        if (SysUtil.isTablet(this)) {
            setExitActivityAnimation(this);
        }
        super.onDestroy();
    }

    @Override
    public void setHiTheme() {
        super.setHiTheme();
        // On tablets the page is shown as a translucent half screen.
        if (SysUtil.isTablet(this)) {
            // Pad半屏适配
            PadScreenUtils padScreenUtils = new PadHalfScreenUtils();
            padScreenUtils.applyHalfScreen(this);
            padScreenUtils.makeTranslucent(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Teardown happens before super.finish, so the bridge, WebView and observers are released
        // as soon as the page is asked to close.
        releaseData();
        super.finish();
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
        LogUtil.info(TAG, "onResume H5PAyUrlActivity :mHandleGoBack : " + handleGoBack);
        // Unless the "goBack" handler flagged an ongoing payment, returning to this page lets
        // H5PayUtil handle back with the current WebView, which may be null after teardown.
        if (!handleGoBack) {
            H5PayUtil.getInstance().handleBack(webView);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // The back key is always consumed: goBack either steps back in the page history or
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 加载 url
     */
    private void loadUrl(String url) {
        // Does nothing but log when the WebView was never set up or has been released, or when the
        // URL is empty.
        if (webView != null && !TextUtils.isEmpty(url)) {
            LogUtil.debug(TAG, "webViewLoad url : " + SecurityUtil.anonymizeUrl(url));
            webView.loadUrl(url);
        } else {
            LogUtil.info(TAG, "webView or url is null, need check");
        }
    }

    public static void applyPayConfig(AiTenPayModel aiTenPayModel) {
        // Stores the referer, the domain name as source URL and the wappay value as target path in
        // the H5PayUtil singleton, whose isSameSourceHost and isTargetPath checks drive
        // shouldOverrideUrlLoading.
        H5PayUtil.getInstance().setReferer(aiTenPayModel.getReferer());
        H5PayUtil.getInstance().setSourceUrl(aiTenPayModel.getDomainName());
        H5PayUtil.getInstance().setTargetPath(aiTenPayModel.getWappay());
    }

    public final void handlePayModel(AiTenPayModel aiTenPayModel) {
        // The pay model arrives through a bridge handler, and the settings are applied on the UI
        // thread.
        runOnUiThread(() -> applyPayConfig(aiTenPayModel));
    }

    public void getDeviceInfo() {
        LogUtil.info(TAG, "getDeviceInfo is start");
        // The profile read and the push to the page run on a pool thread through fetchDeviceInfo.
        ThreadPoolManager.getInstance().execute(this::fetchDeviceInfo);
    }

    /**
     * Reads the profile by nodeId and sends it to "deviceEventCallback" with success status. A
     * null profile or one that serializes empty gets the invalid-argument code instead, and a
     * DeviceException gets the device-failure code. The page is answered in every case while
     * webView is set.
     */
    private void fetchDeviceInfo() {
        JSONObject devInfo = new JSONObject();
        try {
            LogUtil.info(TAG, "getDeviceInfo mNodeId:" + SecurityUtil.anonymize(nodeId));
            DeviceProfileForJs deviceProfile =
                    DeviceProfileManager.getInstance(mContext).getDeviceProfileForJs(nodeId);

            if (deviceProfile == null || StringUtil.isEmpty(JSON.toJSONString(deviceProfile))) {
                devInfo = new JSONObject();
                devInfo.put("status", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode());
                devInfo.put("msg", JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorMsg());
                LogUtil.info(TAG, "getDeviceInfo error "
                        + "ErrorCode:" + JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode());
            } else {
                devInfo = JSON.parseObject(JSON.toJSONString(deviceProfile));
                devInfo.put("status", JsErrorCode.SUCCESS.getErrorCode());
                devInfo.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            }
        } catch (DeviceException e) {
            devInfo.put("status", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
            devInfo.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
            LogUtil.error(TAG, "getDeviceInfo error ErrorCode:"
                    + JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode());
        }

        if (webView != null) {
            webView.sendCallback(devInfo, "" + System.currentTimeMillis(),
                    "deviceEventCallback");
        }
    }

    /**
     * Runs its teardown only once. It cancels the bridge, detaches the JavaScript interface and
     * handlers, removes the WebView from its parent before destroying it, nulls the field so late
     * callbacks skip it, and then unregisters the observers.
     */
    public void releaseData() {
        LogUtil.info(TAG, "<releaseData> isFinish:" + isFinish);
        if (isFinish) {
            return;
        }
        isFinish = true;
        if (bridge != null) {
            bridge.cancelAll();
        }
        if (webView != null) {
            webView.removeJavascriptInterface("honorConnect");
            webView.clearHandlers();
            // The view is taken out of its parent before destroy(), so the layout no longer holds
            // a destroyed view.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        unregisterDeviceObserver();
    }


    public void finishActivity() {
        // Closing the device connection is asynchronous and its callbacks only log, so the page
        // finishes without waiting for the result.
        DeviceProfileManager.getInstance(this).closeDeviceConnection(nodeId,
                new InnerClassUtil.InnerDeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean status) {
                        LogUtil.info(TAG, "closeDeviceConnection success status is ："
                                + status);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        LogUtil.error(TAG, "closeDeviceConnection error ："
                                + errorMsg);
                    }
                });
        // A blank page is loaded just before finish(), which then releases the WebView.
        loadUrl("about:blank");
        finish();
    }


    /**
     * Opens the add-device screen with CLEAR_TOP through IntentHelper.startActivitySafe and closes
     * this page.
     */
    private void startAddDevice() {
        Intent intent = new Intent(this, AddDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.startActivitySafe(this, intent, TAG);
        finish();
    }

    private static void navigateToHome() {
        ARouter.getInstance()
                .build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }

    private void showUnregisteredDialog() {
        // The dialog offers two ways out: startAddDevice to add the device again, or
        // navigateToHome to open the home route.
        BusinessDialogUtil.showSceneAddDeviceDialog(this, this::startAddDevice,
                H5LoadUrlActivity::navigateToHome);
    }

    private void notifyDeviceUnregistered() {
        LogUtil.info(TAG, "notifyDeviceUnregistered");
        // The page is told with an empty payload; the dialog is then shown on the UI thread
        // because observer callbacks may arrive on other threads.
        JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.EVENT_DEVICE_UNREGISTERED,
                "", prodId);
        UiUtil.runOnUi(this, this::showUnregisteredDialog);
    }

    private void notifyOnlineTypeChanged(List<OnlineType> onlineTypeList) {
        // The list is serialized with GsonUtil.toJson5, and the page gets that string as the
        // payload of the online-change event.
        String onlineTypeListStr = GsonUtil.toJson5(onlineTypeList);
        LogUtil.logFormat(TAG, true, "notifyOnlineTypeChanged, onlineTypeListStr is {}",
                onlineTypeListStr);
        JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.EVENT_ONLINE_CHANGE,
                onlineTypeListStr, prodId);
    }

    private void registerDeviceObserver() {
        LogUtil.error(TAG, "registerDeviceObserver");
        // MATCH_ALL is passed as the notification match type for the online-status observer; the
        // profile observer is registered for the same device.
        deviceProfileManager.registerDeviceOnlineStatusObserver(this.device, this.onlineStatusObserver,
                OnlineStatusChangeInfo.NotificationMatchType.MATCH_ALL);
        deviceProfileManager.registerDeviceProfileObserver(this.device, this.profileObserver);
    }

    private void notifyDeviceEventChanged(String nodeId, Map<String, List<Event>> events) {
        // Turns an event map into a payload for "deviceEventChangedCallback". Each map key is a
        // service id holding its events, and each event keeps its id, its description as "value"
        // and its out-data pairs. For example, key "s1" with one event whose out-data is {1: true}
        // becomes serviceList [{id: "s1", eventList: [{id, value, outDataList: [{id: 1, value:
        // true}]}]}].
        ThreadPoolManager.getInstance().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The local prodId shadows the field, so every report inside this runnable uses
                // the value read when it starts.
                String prodId = H5LoadUrlActivity.this.prodId;
                ApiHAManager.reportJsApi(new ApiHAParam("1",
                        "deviceEventChangedCallback", prodId));
                Device device;
                JSONObject profileJson = new JSONObject();
                try {
                    device = DeviceProfileManager
                            .getInstance(HonorApplication.getAppContext())
                            .getDeviceById(nodeId);
                    // With no device for the reported nodeId, the page gets the device-failure
                    // code and no service list.
                    if (device == null) {
                        profileJson.put("status", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
                        profileJson.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
                        ApiHAManager.reportJsApi(new ApiHAParam("2",
                                "deviceEventChangedCallback",
                                prodId, "device is null"));
                    } else {
                        JSONArray jsServiceList = new JSONArray();
                        Iterator<Map.Entry<String, List<Event>>> items = events.entrySet()
                                .iterator();
                        // Traverse all the initial keys in the HashMap collection.
                        while (items.hasNext()) {
                            Map.Entry<String, List<Event>> entry = items.next();
                            // Entries with an empty key are skipped; the check below also skips
                            // services without events, so those services are left out of
                            // serviceList.
                            if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                                continue;
                            }
                            JSONObject jsService = new JSONObject();
                            jsService.put("id", entry.getKey());
                            List<Event> eventList = entry.getValue();
                            if (eventList == null || eventList.isEmpty()) {
                                continue;
                            }
                            JSONArray jsEventList = new JSONArray();
                            for (Event event1 : eventList) {
                                JSONArray jsOutDataList = new JSONArray();
                                JSONObject jsEvent = new JSONObject();
                                jsEvent.put("id", event1.getEventId());
                                jsEvent.put("value", event1.getEventDesc());
                                for (Map.Entry<Integer, Object> entry1 : event1.getOutDataList().entrySet()) {
                                    JSONObject jsOut = new JSONObject();
                                    jsOut.put("id", entry1.getKey());
                                    jsOut.put("value", entry1.getValue());
                                    jsOutDataList.add(jsOut);
                                }
                                jsEvent.put("outDataList", jsOutDataList);
                                jsEventList.add(jsEvent);
                            }
                            jsService.put("eventList", jsEventList);
                            jsServiceList.add(jsService);
                        }
                        profileJson.put("status", JsErrorCode.SUCCESS.getErrorCode());
                        profileJson.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                        profileJson.put("nodeId", nodeId);
                        profileJson.put("prdID", device.getProdId());
                        profileJson.put("serviceList", jsServiceList);
                        LogUtil.debug(TAG, "onDeviceEventChanged Services:"
                                + SecurityUtil.anonymizeJson(profileJson.toString()));
                        // A device without an online status is reported to the page as Offline.
                        if (device.getOnlineStatus() == null) {
                            profileJson.put("onlineStatus", OnlineStatus.Offline.name());
                            LogUtil.info(TAG, "onDeviceEventChanged device.getOnlineStatus() is null");
                            LogUtil.info(TAG, "onDeviceEventChanged OnlineStatus "
                                    + OnlineStatus.Offline.name());
                        } else {
                            profileJson.put("onlineStatus", device.getOnlineStatus().name());
                            LogUtil.info(TAG, "onDeviceEventChanged OnlineStatus:"
                                    + device.getOnlineStatus().name());
                        }
                        ApiHAManager.reportJsApi(new ApiHAParam("3",
                                "deviceEventChangedCallback", prodId));
                    }
                } catch (Exception de) {
                    profileJson.put("status", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
                    profileJson.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
                    LogUtil.error(TAG, "onDeviceEventChanged Exception de:", de.getMessage());
                    ApiHAManager.reportJsApi(new ApiHAParam("2",
                            "deviceEventChangedCallback",
                            prodId, "onDeviceEventChanged Exception de" + de.getMessage()));
                }
                if (webView != null) {
                    webView.sendCallback(profileJson, String.valueOf(System.currentTimeMillis()),
                            "deviceEventChangedCallback");
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The same device and observer objects used in registerDeviceObserver are passed back to the
     * manager to remove them.
     */
    private void unregisterDeviceObserver() {
        LogUtil.error(TAG, "unregisterDeviceObserver");
        deviceProfileManager.unregisterDeviceOnlineStatusObserver(this.device, this.onlineStatusObserver);
        deviceProfileManager.unregisterDeviceProfileObserver(this.device, this.profileObserver);
    }


    /**
     * Steps back in the WebView history when possible; with no history left, or with the WebView
     * already released, it finishes the activity.
     */
    private void goBack() {
        if (webView == null) {
            finish();
        } else {
            if (webView.canGoBack()) {
                this.webView.goBack();
            } else {
                finish();
            }
        }
    }
}
