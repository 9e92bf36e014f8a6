/*
 * Full-screen, landscape activity that shows a device's H5 page in a BridgeWebView. It exposes app
 * and device functions to page script through the honorConnect object and named bridge handlers,
 * and pushes live device state back to the page. initView creates the WebView, handlers and
 * air-mouse proxy. initData then loads remoteUrl and, on the thread pool, looks up the device so
 * that online-status and profile observers can be registered. Observer callbacks turn device
 * changes into JSON and send them through webView.sendCallback or JsNotifyUtil. finish and
 * onDestroy both call releaseData, and the isFinished flag makes that teardown run once.
 */
package com.hihonor.magichome.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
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
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppLanguageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppVersionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetDarkModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetLifeCycleNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetMicInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetPadHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetStatusBarHeightHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.JumpHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ScreenSpreadedHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.SetStatusBarModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ToastHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.H5SavePictureToLocalHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.RequestAudioPermissionsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.SaveVideoToAlbumHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.ControlDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.SetDevicePropertyHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.gesture.DisableGestureNaviExitHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetDevInfoAllHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetDeviceNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetDeviceServicesHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetProductIconHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetProductModelHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetSimpleDeviceInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetSimpleHomeInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.listener.RegisterDevMsgObserverHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.DevCloudRequestHandler;
import com.hihonor.magichome.adddevice.AddDeviceActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadHalfScreenUtils;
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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 类描述：设备详情-H5全屏页面
 *
 */
@NBSInstrumented
@Route(
    path = "/device/h5_device_detail_full_screen",
    name = "设备全屏详情页",
    extras = 1)
public class DeviceDetailFullScreenActivity extends BaseActivity {
    private static final String TAG = "DeviceDetailFullScreenTag";

    /**
     * Progress value WebChromeClient reports when a load completes. Reaching it hides the progress
     * bar.
     */
    public final int progressMax = 100;

    public ProgressBar progressBar;

    public BridgeWebView webView;

    /**
     * Set by the first releaseData call. finish() and onDestroy() both call releaseData, so this
     * flag keeps the WebView and the observers from being torn down twice.
     */
    public boolean isFinished = false;

    /**
     * WebView media request held while Android runtime permissions are requested.
     * onPermissionAllGranted grants it and onPermissionFailed denies it. Only one is kept, so a
     * newer request replaces an unanswered older one.
     */
    public PermissionRequest permissionRequest;

    /**
     * Requested together whenever the page asks for audio or video capture, even if it asked for
     * only one of them.
     */
    public static final String[] MEDIA_PERMISSIONS = {
        Manifest.permission.MODIFY_AUDIO_SETTINGS,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    };

    /**
     * Filled from the remoteUrl extra. initView closes the activity at once when it is empty.
     */
    @Autowired(name = "remoteUrl")
    public String remoteUrl;

    /**
     * Passed as the app id to almost every bridge handler and to every ApiHAManager report in this
     * class.
     */
    @Autowired(name = "prod_id")
    public String prodId;

    /**
     * Device identity for DeviceProfileManager lookups. The online-status callbacks drop
     * notifications whose node id differs from this value.
     */
    @Autowired(name = "nodeId")
    public String nodeId;

    /**
     * Used only by RegisterDevMsgObserverHandler; every other device lookup here uses nodeId.
     */
    @Autowired(name = "devId")
    public String devId;

    /**
     * Object that page script sees as honorConnect. releaseData cancels it and removes that name
     * from the WebView.
     */
    public JavaScriptBridge jsBridge;

    /**
     * Kept in a field so that onRequestPermissionsResult can finish or fail a pending save for
     * request code 4004.
     */
    public H5SavePictureToLocalHandle savePictureHandle;

    /**
     * Kept so that onResume and onPause can send lifecycle events through it after the generic
     * onResume/onPause callbacks.
     */
    public GetLifeCycleNameHandle lifeCycleNameHandle;

    /**
     * Assigned in initData. reCheckDevice and unregisterDeviceObserver dereference it, so neither
     * can run before initData.
     */
    public DeviceProfileManager deviceProfileManager;

    /**
     * Created at the end of initView with the WebView. Back-key, resume, pause, destroy and
     * gesture-navigation results are forwarded to it.
     */
    public DeviceDetailAirMouseBusinessProxy airMouseProxy;

    /**
     * Written by reCheckDevice on a worker thread. It stays null when the lookup fails, and the
     * observers are registered against it only for standard-profile devices.
     */
    public Device device;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
//        设置全屏显示
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        // Only tablets override the enter transition; phones keep the default animation.
        if (SysUtil.isTablet(this)) {
            setEnterActivityAnimation(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setHiTheme() {
        // SysUtil decides the orientation first. Landscape is forced only when it reports that it
        // set none.
        if (!SysUtil.setOrientationByDevice(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (SysUtil.isTablet(this)) {
            new PadHalfScreenUtils().applyHalfScreen(this);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_device_detail_full_screen;
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView_mPrdId：" + prodId);
        LogUtil.debug(TAG, "initView_remoteUrl = " + remoteUrl);
        // With no URL there is nothing to show, so the activity closes before the progress bar,
        // WebView or air-mouse proxy are created.
        if (StringUtil.isEmpty(remoteUrl)) {
            LogUtil.info(TAG, "remoteUrl is null");
            finish();
            return;
        }
        progressBar = findViewById(R.id.progressbar);
        setFullWidth(R.id.columnFrameLayout);
        // Must run before the proxy is built, because the proxy is handed the WebView reference
        // that this call assigns.
        initWebView();
        this.airMouseProxy =
                new DeviceDetailAirMouseBusinessProxy(
                        this, this.webView, this.prodId, this.nodeId);
    }

    @Override
    public void initData() {
        LogUtil.info(TAG, "initData");
        // Assigned before the device lookup below, which reads this field on the pool thread.
        deviceProfileManager = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
        // loadWebUrl does nothing if the WebView is null, so this relies on initView having
        // created it.
        loadWebUrl(remoteUrl);
        // The device manager may not be connected yet, and reCheckDevice can wait for it, so the
        // lookup runs off the main thread.
        ThreadPoolManager.getInstance().execute(()-> reCheckDevice());
    }

    private void initWebViewClient() {
        // Every override here only delegates to NBSWebViewClient, except render-process recovery.
        webView.setWebViewClient(
                new NBSWebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    // 渲染进程崩溃后清理缓存并重新加载页面
                    @Override
                    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                        super.onRenderProcessGone(view, detail);
                        LogUtil.info(TAG, "The WebView rendering process crashed!");
                        if (view != null) {
                            view.clearCache(true);
                            view.reload();
                        }
                        // Returning true tells WebView that the app has handled the renderer
                        // crash. The app process therefore survives, and the same WebView reloads
                        // the page with an empty cache.
                        return true;
                    }

                    @Nullable
                    @Override
                    public WebResourceResponse shouldInterceptRequest(
                            WebView view, WebResourceRequest request) {
                        return super.shouldInterceptRequest(view, request);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(
                            WebView view, WebResourceRequest request) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }

                    @Override
                    public void onReceivedError(
                            WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }
                });
    }

    private void initWebChromeClient() {
        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onPermissionRequest(PermissionRequest request) {
                        // A null request or null resource list is left unanswered, neither granted
                        // nor denied.
                        if (request == null || request.getResources() == null) {
                            LogUtil.error(TAG, "onPermissionRequest request is null");
                            return;
                        }
                        // Stored before the resources are inspected so that the permission
                        // callbacks can answer this exact request later.
                        permissionRequest = request;
                        LogUtil.info(TAG, "onPermissionRequest ： " + Arrays.toString(request.getResources()));
                        // The first audio or video capture resource starts the runtime check for
                        // all MEDIA_PERMISSIONS and leaves the answer to the callbacks. For
                        // example, [RESOURCE_AUDIO_CAPTURE] goes to checkPermissions, while a
                        // request holding only RESOURCE_PROTECTED_MEDIA_ID falls through to deny.
                        for (String resource : request.getResources()) {
                            if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)
                                    || PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                                checkPermissions(MEDIA_PERMISSIONS);
                                return;
                            }
                        }
                        request.deny();
                    }

                    @Override
                    public void onPermissionRequestCanceled(PermissionRequest request) {
                        if (request == null || request.getResources() == null) {
                            LogUtil.error(TAG, "onPermissionRequestCanceled request is null");
                            return;
                        }
                        LogUtil.info(TAG, "onPermissionRequestCanceled:" + Arrays.toString(request.getResources()));
                        super.onPermissionRequestCanceled(request);
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        LogUtil.info(TAG, "onProgressChanged newProgress : " + newProgress);
                        // Once the bar is GONE it stays hidden. For example, 30 shows it at 30,
                        // 100 hides it, and a later 10 returns here without showing it again.
                        if (progressBar == null || progressBar.getVisibility() == View.GONE) {
                            LogUtil.info(TAG, "onProgressChanged, mProgressBar is null or GONE, return");
                            return;
                        }
                        if (newProgress == progressMax) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(newProgress);
                        }
                    }
                });
    }

    private void addBridgeHandlers() {
        LogUtil.info(TAG, "addBrideHandles----");
        // The bridge wraps this WebView. addJavascriptInterface exposes it to page script as
        // honorConnect, and each registerHandler name below is the string the page uses to call
        // that handler.
        jsBridge = new JavaScriptBridge(webView);
        // 添加JS注入
        webView.addJavascriptInterface(jsBridge, "honorConnect");

        // 添加JS回调
        webView.registerHandler("toast", new ToastHandle(prodId));
        webView.registerHandler("getStatusBarHeight", new GetStatusBarHeightHandle(prodId));
        webView.registerHandler("getAppLanguageSync", new GetAppLanguageHandle(prodId));
        webView.registerHandler("getThemeMode", new GetDarkModeHandle(prodId));
        webView.registerHandler("isPad", new GetPadHandle(prodId));
        webView.registerHandler("setStatusBarMode", new SetStatusBarModeHandle(prodId));
        webView.registerHandler("getScreenSpreaded", new ScreenSpreadedHandle(prodId));
        webView.registerHandler("getAppVersion", new GetAppVersionHandle(prodId));
        // 返回后退
        webView.registerHandler("goBack", new BridgeHandler() {
            @Override
            public void handle(Context context, String data, CallBackFunction callBack) {
                // Reported with 1 when the call arrives and with 3 once the navigation runs, the
                // same pairing used in the other reports in this class.
                ApiHAManager.reportJsApi(
                        new ApiHAParam("1", "goBack", prodId));
                LogUtil.info(TAG, "goBack handler: " + data);
                // The handler is not guaranteed to run on the main thread, and WebView navigation
                // must happen on the UI thread, so goBack is posted to the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        ApiHAManager.reportJsApi(
                                new ApiHAParam("3", "goBack", prodId));
                        goBack();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        });
        // 页面跳转
        webView.registerHandler("jumpTo", new JumpHandle(prodId));
        // 保存图片到相册
        savePictureHandle = new H5SavePictureToLocalHandle(this, prodId);
        webView.registerHandler("savePicToLocal", savePictureHandle);
        webView.registerHandler("getDeviceName", new GetDeviceNameHandle(nodeId, prodId));
        webView.registerHandler(
                "getDeviceServices",
                new GetDeviceServicesHandle(nodeId, prodId, this, null));
        webView.registerHandler("getDevInfoAll", new GetDevInfoAllHandle(nodeId, prodId, this));
        webView.registerHandler("getProductIcon", new GetProductIconHandle(nodeId, prodId));
        webView.registerHandler("getProductModel", new GetProductModelHandle(this, nodeId, prodId));
        webView.registerHandler("getSimpleDeviceInfo", new GetSimpleDeviceInfoHandle(nodeId, prodId));
        webView.registerHandler("getSimpleHomeInfo", new GetSimpleHomeInfoHandle(prodId));
        webView.registerHandler("controlDevice", new ControlDeviceHandle(nodeId, prodId, this));
        webView.registerHandler("setDeviceProperty", new SetDevicePropertyHandle(nodeId, this, prodId));
        lifeCycleNameHandle = new GetLifeCycleNameHandle(prodId);
        webView.registerHandler("getLifeCycleName", lifeCycleNameHandle);
        webView.registerHandler("saveVideoToAlbum", new SaveVideoToAlbumHandle(prodId));
        webView.registerHandler("getMicInfo", new GetMicInfoHandle(prodId));
        webView.registerHandler("requestDevCloudService", new DevCloudRequestHandler(nodeId, prodId));
        // Registered both as a lifecycle observer of this activity and as the
        // registerDevMsgObserver handler. Unlike the other device handlers it is keyed by devId
        // and is given the WebView itself.
        RegisterDevMsgObserverHandler devMsgObserverHandler = new RegisterDevMsgObserverHandler(devId, webView);
        getLifecycle().addObserver(devMsgObserverHandler);
        webView.registerHandler("registerDevMsgObserver", devMsgObserverHandler);
        webView.registerHandler("requestAudioPermissions", new RequestAudioPermissionsHandle(prodId));
        // The handler's result goes through onAirMouseKeyResult to the air-mouse proxy.
        webView.registerHandler(
                "disableGestureNaviExit",
                new DisableGestureNaviExitHandle(this.prodId, this::onAirMouseKeyResult));
    }

    @Override
    public void onPermissionAllGranted() {
        LogUtil.info(TAG, "onPermissionAllGranted");
        if (permissionRequest == null) {
            LogUtil.info(TAG, "onPermissionAllGranted mRequest is null");
            return;
        }
        // 将被请求的权限 授权给 WebView
        permissionRequest.grant(permissionRequest.getResources());
    }

    @Override
    public void onPermissionFailed(List<String> failedPermission) {
        LogUtil.info(TAG, "onPermissionFailed" + failedPermission);
        if (permissionRequest == null) {
            LogUtil.info(TAG, "onPermissionFailed mRequest is null");
            return;
        }
        // 将 WebView 的权限请求 拒绝掉
        permissionRequest.deny();
    }

    /**
     * 加载webview
     *
     * @param localUrl 要加载的地址
     */
    private void loadWebUrl(String localUrl) {
        // Empty URLs and a missing WebView are logged and ignored instead of being loaded.
        if (webView == null || TextUtils.isEmpty(localUrl)) {
            LogUtil.info(TAG, "webView or url is null, need check");
            return;
        }
        // Only the anonymised URL reaches the log; the full URL is loaded.
        LogUtil.debug(TAG, "webViewLoad url : " + SecurityUtil.anonymizeUrl(localUrl));
        webView.loadUrl(localUrl);
    }

    private void reCheckDevice() {
        // Until the device manager connects, this subscribes to deviceChangeSubject and returns
        // with no device. onDeviceReady re-enters on an io-scheduler thread once a true value is
        // emitted. Each disconnected call adds another subscription.
        if (!deviceProfileManager.isConnected()) {
            LogUtil.info(TAG, "initView_reCheckParams device manager not ready");
            // 需等待DM连接成功，再获取Device
            deviceProfileManager
                    .deviceChangeSubject
                    .observeOn(Schedulers.io())
                    .subscribe(this::onDeviceReady, DeviceDetailFullScreenActivity::onDeviceError);
            return;
        }

        try {
            // A DeviceException leaves device unchanged, null on the first run, and the null check
            // below then stops registration.
            device = deviceProfileManager.getDeviceById(nodeId);
        }
        catch (DeviceException e) {
            LogUtil.error(TAG, "initView_reCheckParams get device error. ");
        }

        if (device == null) {
            LogUtil.error(TAG, "getDeviceByDm, device is null");
            return;
        }

        // Devices that are not standard-profile never get observers, so their page receives no
        // live online, property or event updates.
        if (!device.isStandardProfileDev()) {
            LogUtil.error(TAG, "getDeviceByDm, device is not standardProfileDev");
            return;
        }

        registerDeviceObserver();
    }

    /**
     * Errors from the subject are only logged; nothing retries the device lookup after one.
     */
    public static void onDeviceError(Throwable e) throws Throwable {
        LogUtil.error(TAG, "getDeviceByDm error, msg: " + e.getMessage());
    }

    /**
     * Only a true emission retries the lookup; false values are ignored.
     */
    public final void onDeviceReady(Boolean isDeviceChangeSubjectUpdate) throws Throwable {
        if (isDeviceChangeSubjectUpdate) {
            reCheckDevice();
        }
    }

    /**
     * MATCH_ALL subscribes to every online-status notification type. The same observer instances
     * are later passed to the unregister calls.
     */
    private void registerDeviceObserver() {
        LogUtil.error(TAG, "registerDeviceObserver");
        deviceProfileManager.registerDeviceOnlineStatusObserver(
                device,
                this.deviceOnlineStatusObserver,
                OnlineStatusChangeInfo.NotificationMatchType.MATCH_ALL);
        deviceProfileManager.registerDeviceProfileObserver(device, this.deviceProfileObserver);
    }

    /**
     * Called from onDeviceOnline. The full profile is read and sent on the thread pool, not on the
     * notifying thread.
     */
    public void getDeviceInfo() {
        LogUtil.info(TAG, "getDeviceInfo is start");
        ThreadPoolManager.getInstance().execute(() -> pushDeviceInfo());
    }

    /**
     * Sends the device's full profile to the page as deviceEventCallback. The profile is
     * serialised and parsed back into a mutable JSONObject so that status and msg can be appended.
     * A null or empty profile gives HONORCONNECT_INVALID_ARGUMENT, and a DeviceException gives
     * HONORCONNECT_DEV_FAIL.
     */
    public final void pushDeviceInfo() {
        JSONObject jsonObjectResult = new JSONObject();
        try {
            LogUtil.info(TAG, "getDeviceInfo mNodeId:" + SecurityUtil.anonymizeId(nodeId));
            DeviceProfileForJs deviceProfileForJs =
                    DeviceProfileManager.getInstance(mContext).getDeviceProfileForJs(nodeId);
            // The emptiness check covers a profile object that serialises to an empty string.
            if (deviceProfileForJs != null && !StringUtil.isEmpty(JSON.toJSONString(deviceProfileForJs))) {
                jsonObjectResult = JSON.parseObject(JSON.toJSONString(deviceProfileForJs));
                JsErrorCode successEnum = JsErrorCode.SUCCESS;
                jsonObjectResult.put("status", successEnum.getErrorCode());
                jsonObjectResult.put("msg", successEnum.getErrorMsg());
            }
            else {
                jsonObjectResult = new JSONObject();
                JsErrorCode successEnum = JsErrorCode.HONORCONNECT_INVALID_ARGUMENT;
                jsonObjectResult.put("status", successEnum.getErrorCode());
                jsonObjectResult.put("msg", successEnum.getErrorMsg());
                LogUtil.info(TAG, "getDeviceInfo error ErrorCode:" + successEnum.getErrorCode());
            }
        }
        catch (DeviceException exception) {
            // jsonObjectResult here is still the empty object created before the try, so the page
            // receives only status and msg.
            JsErrorCode successEnum = JsErrorCode.HONORCONNECT_DEV_FAIL;
            jsonObjectResult.put("status", successEnum.getErrorCode());
            jsonObjectResult.put("msg", successEnum.getErrorMsg());
            LogUtil.error(
                    TAG,
                    "getDeviceInfo error ErrorCode:"
                            + JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode());
        }
        // releaseData nulls webView, so a result that finishes after teardown is dropped.
        if (webView != null) {
            webView.sendCallback(
                    jsonObjectResult,
                    System.currentTimeMillis() + "",
                    "deviceEventCallback");
        }
    }

    /**
     * Each callback drops notifications for any node id other than this page's nodeId. Online
     * triggers a full profile push, and offline sends a minimal Offline payload and then an empty
     * online-type list. Online-type changes forward their list, and unregistration notifies the
     * page and shows a dialog.
     */
    public DeviceOnlineStatusObserver deviceOnlineStatusObserver =
            new DeviceOnlineStatusObserver() {
                @Override
                public void onDeviceOnline(String nodeId) {
                    LogUtil.info(TAG, "DeviceOnlineStatusObserver device onDeviceOnline, nodeId = " + SecurityUtil.anonymizeId(nodeId));
                    if (!nodeId.equals(DeviceDetailFullScreenActivity.this.nodeId)) {
                        return;
                    }
                    getDeviceInfo();
                }

                @Override
                public void onDeviceOffline(String nodeId) {
                    LogUtil.info(TAG, "DeviceOnlineStatusObserver device onDeviceOffline, nodeId = " + SecurityUtil.anonymizeId(nodeId));
                    if (!nodeId.equals(DeviceDetailFullScreenActivity.this.nodeId)) {
                        return;
                    }
                    // Offline sends only onlineStatus, status and msg, not a full profile, because
                    // pushDeviceInfo is not called on this path.
                    JSONObject jsonObjectResult = new JSONObject();
                    jsonObjectResult.put("onlineStatus", OnlineStatus.Offline.name());
                    JsErrorCode successEnum = JsErrorCode.SUCCESS;
                    jsonObjectResult.put("status", successEnum.getErrorCode());
                    jsonObjectResult.put("msg", successEnum.getErrorMsg());
                    if (DeviceDetailFullScreenActivity.this.webView != null) {
                        DeviceDetailFullScreenActivity.this.webView.sendCallback(jsonObjectResult, System.currentTimeMillis() + "", "deviceEventCallback");
                    }
                    // After the offline payload the page also gets EVENT_ONLINE_CHANGE with an
                    // empty list, so its online-type state reflects that no transport remains.
                    notifyOnlineTypeChanged(new ArrayList<>());
                }

                @Override
                public void onDeviceOnlineTypeChanged(String nodeId, List<OnlineType> onlineTypeList) {
                    LogUtil.info(TAG, "DeviceOnlineStatusObserver onDeviceOnlineTypeChanged = " + SecurityUtil.anonymizeId(nodeId));
                    if (!nodeId.equals(DeviceDetailFullScreenActivity.this.nodeId)) {
                        return;
                    }
                    notifyOnlineTypeChanged(onlineTypeList);
                }

                @Override
                public void onDeviceUnregistered(String nodeId, String cloudId) {
                    LogUtil.info(TAG, "DeviceOnlineStatusObserver device unregistered"
                            + " nodeId: " + SecurityUtil.anonymizeId(nodeId) + " ,cloudId:" + SecurityUtil.anonymizeId(cloudId));
                    if (!nodeId.equals(DeviceDetailFullScreenActivity.this.nodeId)) {
                        return;
                    }
                    notifyDeviceUnregistered();
                }
            };

    /**
     * Property changes build a profile from only the changed property map. Event changes are
     * handed to handleDeviceEventChanged. Neither callback filters by node id; the property path
     * always builds the profile for this page's nodeId.
     */
    public DeviceProfileObserver deviceProfileObserver =
            new DeviceProfileObserver() {
                @Override
                public void onDevicePropertyChanged(
                        String nodeId, Map<String, List<Property>> properties) {
                    LogUtil.info(
                            TAG, "onDevicePropertyChanged nodeId : " + SecurityUtil.anonymizeId(nodeId) + " ,property is :" + properties);
                    ThreadPoolManager.getInstance()
                            .execute(
                                    new Runnable() {
                                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                        @Override
                                        public void run() {
                                            NBSRunnableInstrumentation.preRunMethod(this);
                                            // Reported with 1 on start, then 3 on success, or 2
                                            // with a reason when no usable profile was built.
                                            ApiHAManager.reportJsApi(new ApiHAParam("1",
                                                    "deviceEventCallback", prodId));
                                            JSONObject jsonObjectResult = new JSONObject();
                                            DeviceProfileForJs deviceProfileForJs = null;
                                            try {
                                                // Passing the changed map lets the manager produce a
                                                // profile for just those properties, not the whole
                                                // device.
                                                deviceProfileForJs =
                                                        DeviceProfileManager.getInstance(mContext)
                                                                .getDeviceProfileById(
                                                                        DeviceDetailFullScreenActivity.this.nodeId,
                                                                        properties);
                                            }
                                            catch (DeviceException e) {
                                                LogUtil.exception(TAG, e, "get Device Profile For Js Only Changed ");
                                            }
                                            if (deviceProfileForJs != null
                                                    && !StringUtil.isEmpty(JSON.toJSONString(deviceProfileForJs))) {
                                                jsonObjectResult =
                                                        JSON.parseObject(JSON.toJSONString(deviceProfileForJs));
                                                JsErrorCode successEnum = JsErrorCode.SUCCESS;
                                                jsonObjectResult.put("status", successEnum.getErrorCode());
                                                jsonObjectResult.put("msg", successEnum.getErrorMsg());
                                                ApiHAManager.reportJsApi(new ApiHAParam("3",
                                                        "deviceEventCallback", prodId));
                                            }
                                            else {
                                                LogUtil.info(TAG, "onDevicePropertyChanged deviceProfile is null");
                                                JsErrorCode successEnum = JsErrorCode.HONORCONNECT_DEV_FAIL;
                                                jsonObjectResult.put("status", successEnum.getErrorCode());
                                                jsonObjectResult.put("msg", successEnum.getErrorMsg());
                                                ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                        "deviceEventCallback", prodId,
                                                        "deviceProfile is null or JSON.toJSONString(deviceProfile) is empty"));
                                            }

                                            // webView may have been nulled by releaseData while
                                            // this ran on the pool, so a late result is dropped.
                                            if (webView != null) {
                                                webView.sendCallback(
                                                        jsonObjectResult,
                                                        System.currentTimeMillis() + "",
                                                        "deviceEventCallback");
                                            }
                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                        }
                                    });
                }

                @Override
                public void onDeviceEventChanged(String nodeId, Map<String, List<Event>> events) {
                    LogUtil.info(
                            TAG,
                            "onDeviceEventChanged nodeId : "
                                    + SecurityUtil.anonymizeId(nodeId)
                                    + " ,events is :"
                                    + events);
                    handleDeviceEventChanged(nodeId, events);
                }
            };

    /**
     * Converts an event map into the deviceEventChangedCallback payload on the thread pool. For
     * example, {"s1": [event id "e1", desc "d", outData {1: 5}]} becomes serviceList
     * [{"id":"s1","eventList":[{"id":"e1","value":"d","outDataList":[{"id":1,"value":5}]}]}],
     * followed by status, msg, nodeId, prdID and onlineStatus.
     */
    private void handleDeviceEventChanged(String nodeId, Map<String, List<Event>> events) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                String appId = prodId;
                ApiHAManager.reportJsApi(new ApiHAParam("1",
                        "deviceEventChangedCallback", appId));
                JSONObject jsonObjectResult = new JSONObject();
                try {
                    // The device is fetched again for the notified nodeId rather than taken from
                    // the device field, so it also works for ids other than this page's.
                    Device device = DeviceProfileManager.getInstance(
                            HonorApplication.getAppContext()).getDeviceById(nodeId);
                    if (device == null) {
                        JsErrorCode deviceErrorCode = JsErrorCode.HONORCONNECT_DEV_FAIL;
                        jsonObjectResult.put("status", deviceErrorCode.getErrorCode());
                        jsonObjectResult.put("msg", deviceErrorCode.getErrorMsg());
                        String appIdFailed = prodId;
                        ApiHAManager.reportJsApi(new ApiHAParam("2",
                                "deviceEventChangedCallback", appIdFailed,
                                "device is null"));
                    }
                    else {
                        JSONArray services = new JSONArray();
                        for (Map.Entry<String, List<Event>> entry : events.entrySet()) {
                            // Entries with an empty key are skipped. Those with a null or empty
                            // event list are skipped too, and their half-built serviceObj is
                            // discarded.
                            if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                                continue;
                            }
                            JSONObject serviceObj = new JSONObject();
                            serviceObj.put("id", entry.getKey());
                            List<Event> eventList = entry.getValue();
                            if (eventList == null || eventList.isEmpty()) {
                                continue;
                            }
                            // Inside this loop body, events names this new JSONArray and shadows
                            // the method's map parameter. The for header above had already read
                            // the map.
                            JSONArray events = new JSONArray();
                            for (Event event : eventList) {
                                JSONObject eventObj = new JSONObject();
                                eventObj.put("id", event.getEventId());
                                eventObj.put("value", event.getEventDesc());
                                JSONArray outputDataObjs = new JSONArray();
                                // Event output data keeps its Integer keys as numeric ids in the
                                // JSON. A null out-data map throws and ends in the catch below.
                                for (Map.Entry<Integer, Object> objectEntry : event.getOutDataList()
                                        .entrySet()) {
                                    JSONObject outputDataObj = new JSONObject();
                                    outputDataObj.put("id", objectEntry.getKey());
                                    outputDataObj.put("value", objectEntry.getValue());
                                    outputDataObjs.add(outputDataObj);
                                }
                                eventObj.put("outDataList", outputDataObjs);
                                events.add(eventObj);
                            }
                            serviceObj.put("eventList", events);
                            services.add(serviceObj);
                        }
                        JsErrorCode deviceSuccess = JsErrorCode.SUCCESS;
                        jsonObjectResult.put("status", deviceSuccess.getErrorCode());
                        jsonObjectResult.put("msg", deviceSuccess.getErrorMsg());
                        jsonObjectResult.put("nodeId", nodeId);
                        // These keys, including the spelling prdID, are what the page receives;
                        // changing them changes the contract with page script.
                        jsonObjectResult.put("prdID", device.getProdId());
                        jsonObjectResult.put("serviceList", services);
                        // Logged before onlineStatus is added, so the debug line never shows the
                        // online state.
                        LogUtil.debug(TAG,
                                "onDeviceEventChanged Services:" + SecurityUtil.anonymizeJson(
                                        jsonObjectResult.toString()));
                        // A device with no online status is reported to the page as Offline.
                        if(device.getOnlineStatus()==null){
                            jsonObjectResult.put("onlineStatus", OnlineStatus.Offline.name());
                            LogUtil.info(TAG,
                                    "onDeviceEventChanged device.getOnlineStatus() is null" );
                            LogUtil.info(TAG,
                                    "onDeviceEventChanged OnlineStatus "+OnlineStatus.Offline.name());
                        }
                        else {
                            jsonObjectResult.put("onlineStatus", device.getOnlineStatus().name());
                            LogUtil.info(TAG,
                                    "onDeviceEventChanged OnlineStatus:" + device.getOnlineStatus().name());
                        }
                        String appIdSuccess = prodId;
                        ApiHAManager.reportJsApi(new ApiHAParam("3",
                                "deviceEventChangedCallback", appIdSuccess));
                    }
                }
                catch (Exception e) {
                    JsErrorCode deviceErrorCode = JsErrorCode.HONORCONNECT_DEV_FAIL;
                    jsonObjectResult.put("status", deviceErrorCode.getErrorCode());
                    jsonObjectResult.put("msg", deviceErrorCode.getErrorMsg());
                    LogUtil.error(
                            TAG, "onDeviceEventChanged Exception de:", e.getMessage());
                    String appIdFailed = prodId;
                    ApiHAManager.reportJsApi(new ApiHAParam("2",
                            "deviceEventChangedCallback", appIdFailed,
                            "onDeviceEventChanged Exception de" + e.getMessage()));
                }
                // The callback is still sent after a failure, so the page always gets a status for
                // each event notification while the WebView exists.
                if (webView != null) {
                    webView.sendCallback(jsonObjectResult, System.currentTimeMillis() + "",
                            "deviceEventChangedCallback");
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private void notifyOnlineTypeChanged(List<OnlineType> onlineTypeList) {
        // The online-type list is sent as a Gson JSON string in the EVENT_ONLINE_CHANGE
        // notification, not as a JSON object.
        String onlineTypeListStr = GsonUtil.toJson(onlineTypeList);
        LogUtil.infoFormat(TAG, true, "notifyOnlineTypeChanged, onlineTypeListStr is {}", onlineTypeListStr);
        JsNotifyUtil.notifyEvent(
                webView,
                JsEventNotifyType.EVENT_ONLINE_CHANGE,
                onlineTypeListStr,
                this.prodId);
    }

    /**
     * The page is notified first. The dialog is then posted to the UI thread, because this runs on
     * the observer's thread.
     */
    private void notifyDeviceUnregistered() {
        LogUtil.info(TAG, "notifyDeviceUnregistered");
        JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.EVENT_DEVICE_UNREGISTERED, "", this.prodId);
        UiUtil.runOnUiThread(this, () -> showUnregisteredDialog());
    }

    public final void showUnregisteredDialog() {
        // The first action opens the add-device flow and the second returns to the home page.
        BusinessDialogUtil.showSceneAddDeviceDialog(
                this, () -> openAddDevice(), () -> navigateToHome());
    }

    /**
     * CLEAR_TOP plus finish means this detail page does not stay behind the add-device screen.
     */
    public final void openAddDevice() {
        Intent intent = new Intent(this, AddDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.startActivitySafe(this, intent, TAG);
        finish();
    }

    /**
     * This activity is not finished here. FLAG_ACTIVITY_CLEAR_TOP removes it only if the home
     * route's activity already sits below it in the task.
     */
    public static void navigateToHome() {
        ARouter.getInstance()
                .build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // 返回键交由空鼠业务先处理，再决定是否后退
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.airMouseProxy.checkGestureNavShow(this::onBackKeyResult);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied on every focus gain, because a dialog or system panel taking focus can bring
        // the bars back. STICKY lets them auto-hide again after a swipe.
        if (hasFocus) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onDestroy() {
        releaseData();
        if (SysUtil.isTablet(this)) {
            setExitActivityAnimation(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // The page is told it resumed only after webView.onResume, so its script is running
            // when the callback arrives.
            notifyWebResumed();
        }
        // Dereferenced without a null check; the proxy exists only when initView got past the
        // empty-URL check.
        this.airMouseProxy.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // The page is notified before webView.onPause so that its script can still handle the
            // callback before the WebView pauses.
            notifyWebPaused();
            webView.onPause();
        }
        this.airMouseProxy.onPause();
    }

    // 通过honorConnect对象通知网页页面已恢复
    private void notifyWebResumed() {
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                "onResume", prodId));
        if (webView != null) {
            // Null data and a null callback id; the page tells the event apart only by the name
            // onResume.
            webView.sendCallback(null, null,"onResume");
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                    "onResume", prodId));
        }
        else {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "onResume", prodId, "mWebView is null"));
        }
        // The lifecycle handle sends its own resume events on top of the generic callback above.
        if (lifeCycleNameHandle != null) {
            lifeCycleNameHandle.sendOnResumeEvents(webView);
        }
    }

    // 通过honorConnect对象通知网页页面已暂停
    private void notifyWebPaused() {
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                "onPause", prodId));
        if (webView != null) {
            // Mirrors notifyWebResumed with the name onPause.
            webView.sendCallback(null, null,"onPause");
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                    "onPause", prodId));
        }
        else {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "onPause", prodId, "mWebview is null"));
        }
        if (lifeCycleNameHandle != null) {
            lifeCycleNameHandle.sendOnPauseEvents(webView);
        }
    }

    @Override
    public void finish() {
        // Releasing before super.finish tears the WebView and observers down right away instead of
        // waiting for onDestroy.
        releaseData();
        super.finish();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
     * The order matters. The bridge and proxy are stopped first, then the honorConnect interface
     * and handlers are detached, and the WebView is removed from its parent before destroy.
     * webView is then nulled so that pool-thread callbacks skip sending, and the device observers
     * are unregistered last.
     */
    public void releaseData() {
        LogUtil.info(TAG, "<releaseData> isFinish:" + isFinished);
        if (isFinished) {
            return;
        }
        isFinished = true;
        if (jsBridge != null) {
            jsBridge.cancelAll();
        }
        this.airMouseProxy.onDestroy();
        if (webView != null) {
            webView.removeJavascriptInterface("honorConnect");
            webView.clearHandlers();
            ViewGroup group = (ViewGroup) webView.getParent();
            if (group != null) {
                group.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        unregisterDeviceObserver();
    }

    /**
     * Unregisters the same observer instances that registerDeviceObserver added. It is called even
     * when the device lookup never succeeded, in which case device is null.
     */
    public final void unregisterDeviceObserver() {
        LogUtil.error(TAG, "unregisterDeviceObserver");
        deviceProfileManager
                .unregisterDeviceOnlineStatusObserver(device, deviceOnlineStatusObserver);
        deviceProfileManager.unregisterDeviceProfileObserver(device, deviceProfileObserver);
    }

    /**
     * description: override this method to get request result.
     *
     * @param requestCode 请求码
     * @param permissions The requested permissions. Never null.
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first for every request code. This override only adds the save-picture
        // continuation for 4004.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info(TAG, "onRequestPermissionsResult" + " requestCode : " + requestCode);
        if(SysUtil.isAllGranted(grantResults)) {
            // With all permissions granted, 4004 resumes the pending picture save; other granted
            // codes are only logged.
            if (requestCode == 4004) {
                savePictureHandle.savePictureFromData();
            }
            else{
                LogUtil.info(TAG, "requestCode other value is " + requestCode);
            }
        } else {
            // A denied 4004 answers the page with an empty result so that its save call does not
            // hang; other denied codes are ignored here.
            if (requestCode == 4004){
                savePictureHandle.sendCallback("");
            }
        }
    }

    /**
     * Receives the disableGestureNaviExit handler's result and hands it to the air-mouse proxy.
     */
    public final void onAirMouseKeyResult(Boolean result) {
        this.airMouseProxy.handleDisableGestureNaviResult(result);
    }

    /**
     * The proxy passes true when back navigation should go ahead. With false the key press is
     * swallowed.
     */
    public final void onBackKeyResult(Boolean result) {
        if (result) {
            goBack();
        }
    }

    /**
     * Goes back in the page's own history first and closes the activity only when there is none,
     * or when the WebView is already gone.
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

    /**
     * Sets the legacy app-cache size through reflection, so this compiles against SDKs where the
     * method no longer exists. A null settings object, a size of zero or less, or API 33 and above
     * returns without calling it. Any lookup or invocation failure is logged, not thrown.
     */
    private void handleWebSettings_setAppCacheMaxSize(WebSettings webSettings, long appCacheMaxSizeMb) {
        if (webSettings == null) {
            return;
        }

        if(appCacheMaxSizeMb<= 0){
            return;
        }

        // 该接口在API 33及以上已移除，需通过反射调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            String classStrWebSettings = "android.webkit.WebSettings";
            Class classWebSettings = Class.forName(classStrWebSettings);

            Method methodSetAppCacheMaxSize = classWebSettings.getDeclaredMethod("setAppCacheMaxSize", long.class);
            methodSetAppCacheMaxSize.setAccessible(true);
            methodSetAppCacheMaxSize.invoke(webSettings, appCacheMaxSizeMb);
        }
        catch (Throwable throwable) {
            LogUtil.errorThrowable(TAG, "throwable error:", throwable);
        }
    }

    /**
     * Same reflective pattern for the cache path. A null or empty path is skipped, which is how
     * initWebView's IOException case ends up setting no path.
     */
    private void handleWebSettings_setAppCachePath(WebSettings webSettings, String cacheFilePath) {
        if (webSettings == null) {
            return;
        }

        if(cacheFilePath == null || cacheFilePath.isEmpty()){
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            String classStrWebSettings = "android.webkit.WebSettings";
            Class classWebSettings = Class.forName(classStrWebSettings);

            Method methodSetAppCachePath = classWebSettings.getDeclaredMethod("setAppCachePath", String.class);
            methodSetAppCachePath.setAccessible(true);
            methodSetAppCachePath.invoke(webSettings, cacheFilePath);
        }
        catch (Throwable throwable) {
            LogUtil.errorThrowable(TAG, "throwable error:", throwable);
        }
    }

    /**
     * Turns the legacy app cache on through the same reflective pattern. Below API 33 it runs even
     * when no cache path was set.
     */
    public final void enableAppCache(WebSettings webSettings) {
        if (webSettings == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            String classStrWebSettings = "android.webkit.WebSettings";
            Class classWebSettings = Class.forName(classStrWebSettings);

            Method methodSetAppCacheEnabled = classWebSettings.getDeclaredMethod("setAppCacheEnabled", boolean.class);
            methodSetAppCacheEnabled.setAccessible(true);
            methodSetAppCacheEnabled.invoke(webSettings, true);
        }
        catch (Throwable throwable) {
            LogUtil.errorThrowable(TAG, "throwable error:", throwable);
        }
    }

    private void initWebView() {
        LogUtil.info(TAG, "initWebView()");

        webView = (BridgeWebView) findViewById(R.id.bridgeWebView);
        webView.setVerticalScrollBarEnabled(false);
        // Remote debugging of page content is enabled only when BuildConfigUtil reports a debug
        // build.
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.getInstance().isDebugVersion());
        WebSettings webSettings = webView.getSettings();
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // JavaScript is on for the bridge, while content, file and file-URL access and geolocation
        // are turned off for the loaded page.
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 使页面自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // DOM storage lets the page keep localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

            // 1024 * 1024 * 8 = 8388608. setAppCacheMaxSize takes bytes, so this is an 8 MiB limit
            // despite the Mb suffix in the name.
            long appCacheMaxSizeMb = 1024 * 1024 * 8;
            this.handleWebSettings_setAppCacheMaxSize(webSettings, appCacheMaxSizeMb);

            String cachePathName;
            // Uses the canonical path of the app's cache directory. An IOException leaves the path
            // null, and the setter then skips it.
            if ((getApplicationContext() != null) && (getApplicationContext().getCacheDir() != null)) {
                try {
                    File file2 = getApplicationContext().getCacheDir();
                    cachePathName = file2.getCanonicalPath();
                }
                catch (IOException e) {
                    cachePathName = null;
                    LogUtil.error(TAG, "GET PATH ERROR");
                }

                this.handleWebSettings_setAppCachePath(webSettings, cachePathName);
            }

            this.enableAppCache(webSettings);
        }
        else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // The theme is applied before the clients and handlers are attached.
        WBUtils.applyWebViewTheme(webView, this);

        initWebViewClient();

        initWebChromeClient();

        // Handlers are registered here, before initData loads the URL, so honorConnect already
        // exists when the page's scripts first run.
        addBridgeHandlers();
    }

    /**
     * 进入页面的动画
     *
     * @param activity 当前页面的实例
     */
    private void setEnterActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.warn(TAG, "setEnterActivityAnimation activity is null!");
            return;
        }
        // The host app's anim resource named animation_open_enter is looked up by name. Passing 0
        // as the exit animation gives the outgoing screen no animation.
        activity.overridePendingTransition(PadHalfScreenUtils.getHostResourceId("animation_open_enter", "anim"), 0);
    }

    /**
     * 退出页面的动画
     *
     * @param activity 当前页面的实例
     */
    private void setExitActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.warn(TAG, "setExitActivityAnimation activity is null!");
            return;
        }
        // Uses the host's animation_close_exit resource as the enter animation, with 0 for exit.
        // onDestroy calls it only on tablets.
        activity.overridePendingTransition(PadHalfScreenUtils.getHostResourceId("animation_close_exit", "anim"), 0);
    }

}
