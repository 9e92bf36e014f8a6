package com.hihonor.magichome.activity.home;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.activity.result.ActivityResultLauncher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.JavaScriptBridge;
import com.hihonor.magichome.activity.home.jsBridge.JsNotifyUtil;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyType;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetAuthCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.RequestPermissionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.H5SavePictureToLocalHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PickPictureHandle;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.adddevice.models.HAConfigInfo;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.nps.bean.ExtraInfo;
import com.hihonor.magichome.pluginmanager.h5pluginmanager.H5PluginManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadHalfScreenUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.widget.AIAgentRefreshLayout;
import com.hihonor.magichome.widget.AiAgentFloatingView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.print.HnPrintManager;
import com.hihonor.dornero.api.DorneRoManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

@NBSInstrumented
@Route(path = "/device/h5_device_detail", name = "设备详情页", extras = 1)
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener, AIAgentRecyclerViewAdapter.GoToAIAgentListener {

    private static final String TAG = "DeviceDetailTag";

    public PermissionRequest permissionRequest;
    public String detailUrl;
    public BridgeWebView webView;
    public RequestPermissionHandle requestPermissionHandle;
    public H5SavePictureToLocalHandle savePictureHandle;
    public LinearLayout containerLayout;
    public boolean isBleDevice;
    public int bluetoothType;
    public HonorAppBar appBar;
    public BluetoothDeviceManager bluetoothDeviceManager;
    public AIAgentRefreshLayout refreshLayout;
    public DeviceDetailPermissionRequestHelper permissionRequestHelper;
    public String deviceId;
    public String udid;
    public DeviceDetailAirMouseBusinessProxy airMouseProxy;
    public String deviceType;
    public String sessionId;
    public String deviceName;
    public boolean deviceReady;
    public String productId;
    public boolean agentVisible;
    public String accountId;
    public String cloudId;
    public List<AIAgentResBean.AgentInfoDTO> agentInfoList;
    public String deviceMac;
    public AIAgentResBean.AgentInfoDTO selectedAgent;
    public String detailPageExtraData;
    public String agentInfo;
    public String source;
    public AiAgentFloatingView aiAgentFloatingView;
    public DeviceProfileManager deviceProfileManager;
    public Device device;
    public JavaScriptBridge javaScriptBridge;
    public GetAuthCodeHandle authCodeHandle;
    public File cameraFile;
    public List<Uri> selectedUris;
    public HnPrintManager printManager;
    public ValueCallback<Uri[]> filePathCallback;
    public PickPictureHandle.IFileChooserListener fileChooserListener;
    public String fileChooserMode;
    public boolean fromSelectWifi;
    public String connectType;
    public String apDeviceAddress;
    public Dialog loadingDialog;
    public Dialog errorDialog;
    public boolean mixedContentAllowed = false;
    public boolean allowNullDevice;
    public boolean connected;
    public long lastSelectWifiTime;
    public volatile boolean finishing;
    public boolean isInForeground;
    public String errorCode;
    public boolean isConfigChanged;
    public String errorMessage;
    public String channelSource;
    public boolean hasRegVisibilityEventListener;
    public boolean deviceOnline;
    public boolean controlStartFailed;
    public Consumer<Boolean> permissionResultConsumer;
    public boolean isDeviceDisconnected;
    public final Handler handler;
    public final ConnectivityManager.NetworkCallback networkCallback;
    public final IObserver<NetworkStateChangedEvent> networkStateObserver;
    public DeviceProfileObserver deviceProfileObserver;
    public DeviceOnlineStatusObserver onlineStatusObserver;
    public TripartiteBleDevObserver bleDevObserver;
    public DeviceLinkStateObserver linkStateObserver;
    public BroadcastReceiver bluetoothReceiver;
    public final ActivityResultLauncher<Intent> permissionLauncher;
    public HnPrintManager.PrinterStatusCallback printerStatusCallback;

    // Static accessors used by the inner classes and callbacks of this activity
    public static LinearLayout getContainerLayout(DeviceDetailActivity activity) {
        return activity.containerLayout;
    }

    public static ValueCallback<Uri[]> getFilePathCallback(DeviceDetailActivity activity) {
        return activity.filePathCallback;
    }

    public static List<Uri> getSelectedUris(DeviceDetailActivity activity) {
        return activity.selectedUris;
    }

    public static String getFileChooserMode(DeviceDetailActivity activity) {
        return activity.fileChooserMode;
    }

    public static String getAgentInfo(DeviceDetailActivity activity) {
        return activity.agentInfo;
    }

    public static BridgeWebView getWebView(DeviceDetailActivity activity) {
        return activity.webView;
    }

    public static boolean getIsInForeground(DeviceDetailActivity activity) {
        return activity.isInForeground;
    }

    public static boolean getAgentVisible(DeviceDetailActivity activity) {
        return activity.agentVisible;
    }

    public static AIAgentResBean.AgentInfoDTO getSelectedAgent(DeviceDetailActivity activity) {
        return activity.selectedAgent;
    }

    public static void setHasRegVisibilityEventListener(DeviceDetailActivity activity, boolean registered) {
        activity.hasRegVisibilityEventListener = registered;
    }

    public static void setFinishing(DeviceDetailActivity activity, boolean finishing) {
        activity.finishing = finishing;
    }

    public static void setDeviceReady(DeviceDetailActivity activity, boolean deviceReady) {
        activity.deviceReady = deviceReady;
    }

    public static void setConnected(DeviceDetailActivity activity, boolean connected) {
        activity.connected = connected;
    }

    public static void setErrorCode(DeviceDetailActivity activity, String errorCode) {
        activity.errorCode = errorCode;
    }

    public static void setErrorDialog(DeviceDetailActivity activity, Dialog errorDialog) {
        activity.errorDialog = errorDialog;
    }

    public static void setLoadingDialog(DeviceDetailActivity activity, Dialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
    }

    public static void setCameraFile(DeviceDetailActivity activity, File cameraFile) {
        activity.cameraFile = cameraFile;
    }

    public static void setPermissionRequest(DeviceDetailActivity activity, PermissionRequest request) {
        activity.permissionRequest = request;
    }

    public static String getDetailUrl(DeviceDetailActivity activity) {
        return activity.detailUrl;
    }

    public static void setFilePathCallback(DeviceDetailActivity activity, ValueCallback<Uri[]> filePathCallback) {
        activity.filePathCallback = filePathCallback;
    }

    public static String getDetailPageExtraData(DeviceDetailActivity activity) {
        return activity.detailPageExtraData;
    }

    public static void setSelectedUris(DeviceDetailActivity activity, List<Uri> selectedUris) {
        activity.selectedUris = selectedUris;
    }

    public static boolean getHasRegVisibilityEventListener(DeviceDetailActivity activity) {
        return activity.hasRegVisibilityEventListener;
    }

    public static void setFileChooserMode(DeviceDetailActivity activity, String fileChooserMode) {
        activity.fileChooserMode = fileChooserMode;
    }

    private void startSelectWifiActivity() {
        LogUtil.info(TAG, "startSelectWifiActivity prdID=" + productId + " device_type=" + deviceType
                + " connect_type=" + connectType + " device_address=" + SecurityUtil.anonymize(apDeviceAddress));
        ConnectAddr connectAddr = new ConnectAddr(ConnectType.fromString(connectType), apDeviceAddress);
        List<ConnectAddr> connectAddrs = new ArrayList<>();
        connectAddrs.add(connectAddr);
        DeviceInfo deviceInfo = new DeviceInfo.Builder().setProductId(productId)
                .setDeviceType(DeviceType.fromHexString(deviceType)).setDeviceName(deviceName)
                .setConnectAddrs(connectAddrs).setCapabilityList(new ArrayList<>())
                .setCustDataMap(null)
                .build();
        Intent intent2 = new Intent(mContext, SelectWifiActivity.class);
        intent2.putExtra("Device", deviceInfo);
        intent2.putExtra("fromDeviceDetailPage", true);
        IntentHelper.startActivityForResult(this, intent2, TAG, 3998);
    }

    private void goBack() {
        if (webView == null) {
            finishActivity();
            return;
        }

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    public static ActivityResultLauncher<Intent> getPermissionLauncher(DeviceDetailActivity activity) {
        return activity.permissionLauncher;
    }

    public static void setInForeground(DeviceDetailActivity activity, boolean inForeground) {
        activity.isInForeground = inForeground;
    }

    public static void handleDeviceError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "getDeviceByDm error, msg: " + throwable.getMessage());
    }

    private void handleWebSettings_setAppCacheEnabled(WebSettings webSettings, boolean enabled) {
        if (webSettings == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            Class<?> settingsClass = Class.forName("android.webkit.WebSettings");
            Method setAppCacheEnabledMethod = settingsClass.getDeclaredMethod("setAppCacheEnabled", boolean.class);
            setAppCacheEnabledMethod.setAccessible(true);
            setAppCacheEnabledMethod.invoke(webSettings, enabled);
        } catch (Throwable e) {
            LogUtil.logThrowable(TAG, "throwable error:", e);
        }
    }

    private void handleWebSettings_setAppCacheMaxSize(WebSettings webSettings, long size) {
        if (webSettings == null) {
            return;
        }
        if (size <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            Class<?> settingsClass = Class.forName("android.webkit.WebSettings");
            Method setAppCacheMaxSizeMethod = settingsClass.getDeclaredMethod("setAppCacheMaxSize", long.class);
            setAppCacheMaxSizeMethod.setAccessible(true);
            setAppCacheMaxSizeMethod.invoke(webSettings, size);
        } catch (Throwable e) {
            LogUtil.logThrowable(TAG, "throwable error:", e);
        }
    }

    private void handleWebSettings_setAppCachePath(WebSettings webSettings, String path) {
        if (webSettings == null) {
            return;
        }
        if (path == null || path.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            Class<?> settingsClass = Class.forName("android.webkit.WebSettings");
            Method setAppCachePathMethod = settingsClass.getDeclaredMethod("setAppCachePath", String.class);
            setAppCachePathMethod.setAccessible(true);
            setAppCachePathMethod.invoke(webSettings, path);
        } catch (Throwable e) {
            LogUtil.logThrowable(TAG, "throwable error:", e);
        }
    }

    public static HnPrintManager getPrintManager(DeviceDetailActivity activity) {
        return activity.printManager;
    }

    public static void setAgentVisible(DeviceDetailActivity activity, boolean agentVisible) {
        activity.agentVisible = agentVisible;
    }

    public static void handleFailHA(LinkedHashMap<String, String> eventDataMap, Callback callbackTemp, String errorCode, HAConfigInfo haConfigInfo) {
        if (haConfigInfo == null || haConfigInfo.getH5DeviceErrorCode() == null) {
            LogUtil.warn(TAG, "handleFailHA, haConfigInfo or getH5DeviceErrorCode is null");
            eventDataMap.put("fakeFail", "0");
            callbackTemp.onCallback(eventDataMap);
            return;
        }
        LogUtil.info(TAG, "handleFailHA, errCode is " + errorCode);
        eventDataMap.put("fakeFail", "0");
        List<String> failCodes = haConfigInfo.getH5DeviceErrorCode().getFakeFail();
        if (!ArrayUtils.isEmpty(failCodes) && failCodes.contains(errorCode)) {
            LogUtil.info(TAG, "handleFailHA, String matching successful, fake fail!");
            eventDataMap.put("fakeFail", "1");
        }
        LogUtil.info(TAG, "handleFailHA end!");
        callbackTemp.onCallback(eventDataMap);
    }

    private void registerNetworkStateObserver() {
        SimpleEventBus.register(networkStateObserver, "event_type_network_state_changed");
    }

    private void initWebView() {
        LogUtil.info(TAG, "initWebView()");
        webView = (BridgeWebView) findViewById(R.id.bridgeWebView);
        webView.setVerticalScrollBarEnabled(false);
        int cur = Build.VERSION.SDK_INT;
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.getInstance().isDebuggable());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);

        if (cur < Build.VERSION_CODES.TIRAMISU) {
            handleWebSettings_setAppCacheMaxSize(webSettings, 8 * 1024 * 1024);
            String appCachePath;
            if (this.getApplicationContext() != null && this.getApplicationContext().getCacheDir() != null) {
                try {
                    appCachePath = this.getApplicationContext().getCacheDir().getCanonicalPath();
                } catch (IOException e) {
                    appCachePath = null;
                    LogUtil.error(TAG, "GET PATH ERROR");
                }
                handleWebSettings_setAppCachePath(webSettings, appCachePath);
            }
            handleWebSettings_setAppCacheEnabled(webSettings, true);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        webSettings.setAllowFileAccess(true); //设置可以访问文件

        WBUtils.applySettings(webView, this);
        LogUtil.infoFormat(TAG, true, "mixedContentAlwaysAllow is {}", String.valueOf(mixedContentAllowed));
        if (mixedContentAllowed) {
            // 开启混合模式，允许所有
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setupWebViewClient();
        setupWebChromeClient();
        registerBridgeHandles();
    }

    public static boolean getIsBleDevice(DeviceDetailActivity activity) {
        return activity.isBleDevice;
    }

    public static void callInitAiAgentFloatingView(DeviceDetailActivity activity) {
        activity.initAiAgentFloatingView();
    }

    public static void addExtraInfoUrl(List<String> urls, ExtraInfo extraInfo) {
        if (!TextUtils.isEmpty(extraInfo.getUrl())) {
            urls.add(extraInfo.getUrl());
        }
    }

    public static boolean getFinishing(DeviceDetailActivity activity) {
        return activity.finishing;
    }

    public static void callCheckBlePermissionRequest(DeviceDetailActivity activity) {
        activity.checkBlePermissionRequest();
    }

    public static boolean getDeviceReady(DeviceDetailActivity activity) {
        return activity.deviceReady;
    }

    public static void callStartGetDevice(DeviceDetailActivity activity) {
        activity.startGetDevice();
    }

    public static boolean getConnected(DeviceDetailActivity activity) {
        return activity.connected;
    }

    public static void callGoBack(DeviceDetailActivity activity) {
        activity.goBack();
    }

    public static void navigateToHomePage() {
        ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
    }

    public static String getErrorCode(DeviceDetailActivity activity) {
        return activity.errorCode;
    }

    public static void callReportH5Device(DeviceDetailActivity activity) {
        activity.reportH5Device();
    }

    public static AIAgentRefreshLayout getRefreshLayout(DeviceDetailActivity activity) {
        return activity.refreshLayout;
    }

    public static boolean callIsUrlAllowed(DeviceDetailActivity activity, String url) {
        return activity.isUrlAllowed(url);
    }

    private void registerObserversAndLoadDevice() {
        registerDeviceObserver();
        deviceProfileManager.registerDeviceLinkStateObserver(device, linkStateObserver);
        if (BluetoothUtil.isBluetoothType(bluetoothType)) {
            BluetoothDeviceManager manager = bluetoothDeviceManager;
            if (manager != null) {
                manager.registerBluetoothReceiver(bluetoothReceiver, this);
            }
        }
        getDeviceInfo();
    }

    public static List<AIAgentResBean.AgentInfoDTO> getAgentInfoList(DeviceDetailActivity activity) {
        return activity.agentInfoList;
    }

    public static void callNotifyDeviceUnregistered(DeviceDetailActivity activity) {
        activity.notifyDeviceUnregistered();
    }

    public static HonorAppBar getAppBar(DeviceDetailActivity activity) {
        return activity.appBar;
    }

    public static void callNotifyOnlineTypeChanged(DeviceDetailActivity activity, List<OnlineType> onlineTypeList) {
        activity.notifyOnlineTypeChanged(onlineTypeList);
    }

    public static void invokeDorneRoManager() {
        DorneRoManager.j().g();
    }

    public static Dialog getLoadingDialog(DeviceDetailActivity activity) {
        return activity.loadingDialog;
    }

    public static Uri[] callGetResultUris(DeviceDetailActivity activity, Intent data, int resultCode) {
        return activity.getResultUris(data, resultCode);
    }

    public static void onGoToSettingsClick(DeviceDetailActivity activity) {
        activity.moveToSettingPermission();
    }

    public static Device getDevice(DeviceDetailActivity activity) {
        return activity.device;
    }

    public static void callQueryDeviceLicenseInfo(DeviceDetailActivity activity) {
        activity.queryDeviceLicenseInfo();
    }

    public static void onPermissionSettingClick(DeviceDetailActivity activity) {
        activity.moveToSettingPermission();
    }

    private void setEnterActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.warn(TAG, "setEnterActivityAnimation activity is null!");
            return;
        }
        activity.overridePendingTransition(PadHalfScreenUtils.getIdentifier("animation_open_enter", "anim"), 0);
    }

    private void setExitActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.warn(TAG, "setExitActivityAnimation activity is null!");
            return;
        }
        activity.overridePendingTransition(PadHalfScreenUtils.getIdentifier("animation_close_exit", "anim"), 0);
    }

    public static String getDeviceId(DeviceDetailActivity activity) {
        return activity.deviceId;
    }

    public static void callRegisterDeviceObserver(DeviceDetailActivity activity) {
        activity.registerDeviceObserver();
    }

    public static String getUdid(DeviceDetailActivity activity) {
        return activity.udid;
    }

    public static void callReleaseFloatingView(DeviceDetailActivity activity) {
        activity.releaseFloatingView();
    }

    public static void reportH5DeviceFail(LinkedHashMap<String, String> map) {
        LogUtil.debug(TAG, "reportH5DeviceFail map = " + map);
        HAOpsUtil.reportEvent("900000289", "030000629", "h5_open_plugin_page_fail",
                map, true);
        String fakeFail = map.get("fakeFail");
        LogUtil.info(TAG, "reportH5DeviceFail fakeFail = " + fakeFail);
        if (StringUtil.isEqual(fakeFail, "0")) { // 真实失败
            HACountManager.getInstance().updateStatus("REAL_FAIL");
        } else { // 假失败
            HACountManager.getInstance().updateStatus("FAKE_FAIL");
        }
        H5PluginManager.getInstance().setCallback(null);
    }

    public static String getDeviceName(DeviceDetailActivity activity) {
        return activity.deviceName;
    }

    public static void callNotifyDeviceDisconnected(DeviceDetailActivity activity) {
        activity.notifyDeviceDisconnected();
    }

    public static String getDeviceType(DeviceDetailActivity activity) {
        return activity.deviceType;
    }

    public static void callOpenH5PluginPage(DeviceDetailActivity activity, String msg) {
        activity.openH5PluginPage(msg);
    }

    public static File getCameraFile(DeviceDetailActivity activity) {
        return activity.cameraFile;
    }

    public static void callHandleH5DeviceReport(DeviceDetailActivity activity) {
        activity.handleH5DeviceReport();
    }

    public static PickPictureHandle.IFileChooserListener getFileChooserListener(DeviceDetailActivity activity) {
        return activity.fileChooserListener;
    }

    public static void callShowErrorDialog(DeviceDetailActivity activity, String title, String message) {
        activity.showErrorDialog(title, message);
    }

    public static Handler getHandler(DeviceDetailActivity activity) {
        return activity.handler;
    }

    public static void callReportDeviceEvent(DeviceDetailActivity activity, String eventId, String eventName, String modelId, boolean isSuccess) {
        activity.reportDeviceEvent(eventId, eventName, modelId, isSuccess);
    }

    public final void notifyDeviceUnregistered() {
        LogUtil.info(TAG, "notifyDeviceUnregistered");
        JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.EVENT_DEVICE_UNREGISTERED, "", productId);
        UiUtil.runOnUiThread(this, () -> showConfirmDialog());
    }

    public final void notifyOnlineTypeChanged(List<OnlineType> onlineTypeList) {
        String onlineTypeListStr = GsonUtil.toJson(onlineTypeList);
        LogUtil.infoFormat(TAG, true, "notifyOnlineTypeChanged, onlineTypeListStr is {}", onlineTypeListStr);
        JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.EVENT_ONLINE_CHANGE, onlineTypeListStr, productId);
    }

}
