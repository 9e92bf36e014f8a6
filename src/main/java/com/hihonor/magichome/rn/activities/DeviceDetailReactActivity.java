/*
 * Hosts a React Native device-detail page for one device and keeps its native side in step with
 * the page's lifecycle. parseIntentExtras fills the device fields from the intent. setupWindow
 * checks the caller's process id, applies the tablet half-screen layout, loads the plugin's native
 * libraries and binds the RN service. onCreate then arms a license query that runs once the React
 * root view gets its first child. Each lifecycle callback sends a broadcast built from
 * getPluginPageParams, a registration result from the Wi-Fi selection screen can replace deviceId
 * and nodeId, and events from the simple event bus are forwarded to JavaScript.
 */
package com.hihonor.magichome.rn.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.SelectWifiActivity;
import com.hihonor.magichome.base.bean.DeviceModel;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.service.RnDynamicResourceService;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.rn.ReactVariableContainer;
import com.hihonor.magichome.rn.bean.RNDeviceDetailEventParam;
import com.hihonor.magichome.rn.event.DeviceDealSignFinishEvent;
import com.hihonor.magichome.rn.event.EventHAUtil;
import com.hihonor.magichome.rn.event.NotifyRNPluginEvent;
import com.hihonor.magichome.rn.event.ScreenOrientationChangeEvent;
import com.hihonor.magichome.rn.manager.RNDeviceDetailEventManager;
import com.hihonor.magichome.rn.service.RNServiceManager;
import com.hihonor.magichome.utils.AgreementSignProcessor;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadHalfScreenUtils;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
@Route(name = "设备详情页", path = "/device/rn_device_detail" ,extras = 1)
public class DeviceDetailReactActivity extends BaseReactActivity implements IObserver {

    public static final String TAG = DeviceDetailReactActivity.class.getSimpleName();
    /**
     * Created and bound in setupWindow with the module name, and unbound in onDestroy.
     */
    public RNServiceManager serviceManager;
    /**
     * nodeId and deviceId start from the launch intent but are reassigned in onActivityResult
     * after a registration, so getDeviceModel and getPluginPageParams read the latest values.
     */
    public String nodeId;
    public String prodId;
    public String deviceId;
    public String deviceType;
    public String deviceName;
    public boolean isNewDevice;
    /**
     * License query armed by preDealDeviceSign; set to null after its single run so later child
     * additions to the root view do not repeat it.
     */
    public Runnable pendingRunnable;
    /**
     * When the page last came to the front; onPause reports the time spent since.
     */
    public long lastResumeTime;
    public String connectType;
    public String deviceMac;
    public DeviceModel deviceModel;
    /**
     * Receives devId and nodeId when a registration result carries at least one of them.
     */
    public Bundle resultBundle = new Bundle();
    public AgreementSignProcessor agreementProcessor;
    /**
     * Night-mode bits of the configuration as captured in onCreate; onConfigurationChanged
     * compares against this value and never updates it.
     */
    public int uiMode;

    @Override
    public void parseIntentExtras(Intent intent) {
        super.parseIntentExtras(intent);
        nodeId = IntentHelper.getStringSafe(intent, "nodeId");
        prodId = IntentHelper.getStringSafe(intent, "prodId");
        deviceType = IntentHelper.getStringSafe(intent, "deviceType");
        deviceName = IntentHelper.getStringSafe(intent, "deviceNAME");
        deviceId = IntentHelper.getStringSafe(intent, "deviceID");
        isNewDevice = IntentHelper.getBooleanSafe(intent, "isNewDevice", false);
        connectType = IntentHelper.getStringSafe(intent, "connectType");
        deviceMac = IntentHelper.getStringSafe(intent, "deviceMac");
        deviceModel = new DeviceModel(deviceId, deviceType);
        RNDeviceDetailEventManager.getInstance().attach(this, new RNDeviceDetailEventParam(prodId, nodeId));
    }

    public MyHandler handler;
    /**
     * Static, so it is shared by all instances and read by MyHandler's worker thread; -1 means the
     * intent carried no pid.
     */
    public static int mainPid = -1;

    @Override
    public void setupWindow(Bundle savedInstanceState) {
        handler = new MyHandler(this);
        // 校验启动方主进程 pid，不一致时关闭页面
        mainPid = IntentHelper.getIntSafe(getIntent(), "mainPid", -1);
        if (mainPid == -1) {
            LogUtil.logInfo(TAG, "not get mainPid from intent, continue.");
        } else {
            // An uninitialized container has no stored pid to compare with, so message 1 hands the
            // check to MyHandler, which compares against the live process id instead.
            if (!ReactVariableContainer.getInstance().isInitialized()) {
                handler.sendEmptyMessage(1);
            } else {
                // With an initialized container the stored pid must equal the intent's pid. On a
                // mismatch the container is cleared before the page is finished.
                if (mainPid != ReactVariableContainer.getInstance().getMainPid()) {
                    LogUtil.logWarn(TAG, "mainPids not equal, finish. ReactVariableContainer's mainPid: " +
                            ReactVariableContainer.getInstance().getMainPid() + ", intent's mainPid: " + mainPid);
                    ReactVariableContainer.getInstance().clear();
                    finish();
                } else {
                    LogUtil.logInfo(TAG, "mainPids equal, continue.");
                }
            }
        }
        // On tablets the half-screen and translucent window settings are applied before the
        // superclass sets up the window.
        if (SysUtil.isTablet(this)) {
            PadScreenUtils padScreenUtils = new PadHalfScreenUtils();
            padScreenUtils.applyHalfScreen(this);
            padScreenUtils.makeTranslucent(this);
        }
        super.setupWindow(savedInstanceState);
        loadNativeLibrary();
        // Runs after super.setupWindow and loadNativeLibrary; the service manager is built from
        // getModuleName and bound straight away.
        serviceManager = new RNServiceManager(this, getModuleName());
        serviceManager.bindRNService();
    }

    /**
     * Libraries are loaded from the directory holding the bundle file; for example, a bundle at
     * a/b/index.bundle gives a/b. Nothing is loaded when the bundle path is empty or the dynamic
     * resource service does not support the device type. If the bundle file does not exist, the
     * library path passed stays null. The elapsed milliseconds are logged on both success and
     * failure.
     */
    public final void loadNativeLibrary() {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(packageBundlePath)) {
            LogUtil.logInfo(TAG, "startPlugin, do not load native library, bundle file path is empty");
            return;
        }
        if (RnDynamicResourceService.getInstance().isSupportedVersion(deviceType)) {
            File file = new File(packageBundlePath);
            String libraryPath = null;
            if (file.exists()) {
                libraryPath = file.getParent();
            }
            boolean loadResult = RnDynamicResourceService.getInstance().loadNativeLibraryPath(libraryPath);
            if (!loadResult) {
                LogUtil.logInfo(TAG, "startPlugin, load native library failed, time cost: " + (System.currentTimeMillis() - startTime));
                return;
            }
            LogUtil.logInfo(TAG, "startPlugin, load native library success, time cost: " + (System.currentTimeMillis() - startTime));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are reported to the instrumentation hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public final void setupDeviceSignCheck(ReactRootView reactRootView) {
        // Reads deviceType from getBundle(), not the deviceType field; for "082" and "10Q" no
        // license query is armed.
        String deviceType = getBundle().getString("deviceType");
        if (!"082".equals(deviceType) && !"10Q".equals(deviceType)) {
            preDealDeviceSign(reactRootView);
        }
    }

    @Override
    public BaseReactActivityDelegate createReactActivityDelegate() {
        return new DeviceDetailReactActivityDelegate(this, this);
    }

    public Bundle getPluginPageParams() {
        // The same payload goes with every lifecycle broadcast. openTs carries createTime, and the
        // ids reflect any update made in onActivityResult.
        Bundle params = new Bundle();
        params.putString("pagePath", getBundle().getString("pagePath"));
        params.putString("nodeId", nodeId);
        params.putString("deviceID", deviceId);
        params.putString("prodId", prodId);
        params.putString("deviceType", deviceType);
        params.putLong("openTs", createTime);
        return params;
    }

    public DeviceModel getDeviceModel() {
        // Re-applies the current deviceId and deviceType because onActivityResult can replace
        // deviceId after the model was built in parseIntentExtras; returns null if
        // parseIntentExtras never ran.
        if (deviceModel != null) {
            deviceModel.setDevId(deviceId);
            deviceModel.setDevType(deviceType);
        }
        return deviceModel;
    }

    public RNServiceManager getServiceManager() {
        return serviceManager;
    }

    public final void preDealDeviceSign(ViewGroup reactRootView) {
        // The query is only stored here; it runs when the first child is added to the React root
        // view.
        pendingRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                LogUtil.logInfo(TAG, "queryDeviceLicenseInfo start");
                // Without a network the query is skipped, and because pendingRunnable is cleared
                // after this run it is not retried.
                if (!SysUtil.isNetworkConnected(DeviceDetailReactActivity.this)) {
                    LogUtil.logError(TAG, "queryDeviceLicenseInfo --- isNetworkAvailable false");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // A new device without an id is queried under the placeholder "tempDeviceId";
                // otherwise the real deviceId is sent, even when it is empty.
                DevicePrivacyApiManager.getInstance().updateLicense(
                        DeviceDetailReactActivity.this, prodId, false,
                        (isNewDevice && TextUtils.isEmpty(deviceId)) ? "tempDeviceId" : deviceId, false, "",
                        new DealCompletedCallback() {
                            @Override
                            public void onCompleted() {
                                LogUtil.logInfo(TAG, "queryDeviceLicenseInfo dealDetailIotDeviceSign signSuccess");
                                // Only a new device moves on to Wi-Fi selection after signing
                                // succeeds; an existing device stays on the page.
                                if (isNewDevice) {
                                    startSelectWifiActivity();
                                }
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                LogUtil.logInfo(TAG, "queryDeviceLicenseInfo dealDetailIotDeviceSign signFailed msg:"
                                        + msg + " code:" + errorCode);
                                // Error code 4001 closes the page; every other error is only
                                // logged.
                                if (4001 == errorCode) {
                                    DeviceDetailReactActivity.this.finish();
                                }
                            }
                        });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };

        if (reactRootView != null) {
            reactRootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(android.view.View parent, android.view.View child) {
                    // The null check and the reset make the query run at most once, on the first
                    // child added, even though the listener stays installed.
                    if (pendingRunnable != null) {
                        pendingRunnable.run();
                        pendingRunnable = null;
                    }
                }

                @Override
                public void onChildViewRemoved(android.view.View parent, android.view.View child) {
                }
            });
        } else {
            // With no root view the query is never run.
            LogUtil.logWarn(TAG, "preDealDeviceSign, reactRootView is null");
        }
    }

    public final void startSelectWifiActivity() {
        LogUtil.logInfo(TAG, "startSelectWifiActivity prdID=" + prodId
                + " device_type=" + deviceType
                + " connect_type=" + connectType
                + " device_address=" + SecurityUtil.maskLeadingSixtyPercent(deviceMac));
        // Builds a DeviceInfo with exactly one connect address, made from connectType and the MAC,
        // and an empty capability list. The MAC is logged with its leading part masked.
        ConnectType fromStr = ConnectType.fromString(connectType);
        final ConnectAddr addr = new ConnectAddr(fromStr, deviceMac);
        List<ConnectAddr> connectAddrs = new ArrayList<>();
        connectAddrs.add(addr);
        DeviceInfo deviceInfo = new DeviceInfo.Builder()
                .setProductId(prodId)
                .setDeviceType(DeviceType.fromHexString(deviceType))
                .setDeviceName(deviceName)
                .setConnectAddrs(connectAddrs)
                .setCapabilityList(new ArrayList<>())
                .setCustDataMap(null)
                .build();
        Intent intent = new Intent(DeviceDetailReactActivity.this, SelectWifiActivity.class);
        intent.putExtra("Device", deviceInfo);
        intent.putExtra("fromDeviceDetailPage", true);
        // Request code 3998 is the one onActivityResult matches to read the registration result.
        IntentHelper.startActivityForResultSafe(this, intent, TAG, 3998);
    }

    public final void setupAccountInfo() {
        // Pushes the logged-in account and the app UUID into RestAPIManager; onCreate calls this
        // before arming the license query.
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        RestAPIManager.getInstance().setAccountInfo(accountInfo);
        RestAPIManager.getInstance().setKeyId(SysUtil.getAppUuid(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Any result code is handled, because resultCode is not checked. deviceId and nodeId are
        // overwritten even when the returned values are empty.
        if (requestCode == 3998) {
            deviceId = IntentHelper.getStringSafe(data, "devId");
            nodeId = IntentHelper.getStringSafe(data, "nodeId");
            if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(nodeId)) {
                LogUtil.logWarn(TAG, "invalid REGISTER_DEVICE devId and nodeId");
            } else {
                // When at least one id came back, both ids are stored in resultBundle and a
                // DeviceDealSignFinishEvent is posted.
                resultBundle.putString("devId", deviceId);
                resultBundle.putString("nodeId", nodeId);
                LogUtil.logInfo(TAG, "onActivityResult register device devId:" + SecurityUtil.maskEdges(deviceId) + " nodeId:"
                        + SecurityUtil.maskEdges(nodeId));
                SimpleEventBus.notifyObservers(new DeviceDealSignFinishEvent());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Compares the current night-mode bits with those saved in onCreate, so switching from
        // light to dark makes them differ. Only pages for deviceType "10Q" or "082" are finished
        // on such a change. The orientation event is posted on every configuration change.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != uiMode) {
            LogUtil.logInfo(TAG, "onConfigurationChanged called，" + newConfig.uiMode);
            if ("10Q".equals(deviceType) || "082".equals(deviceType)) {
                finish();
            }
        }
        SimpleEventBus.notifyObservers(new ScreenOrientationChangeEvent(newConfig.orientation));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Passes null, so the saved instance state is not given to the superclass.
        super.onCreate(null);
        setupAccountInfo();
        // Uses the root view as it stands after super.onCreate; a null root view means the license
        // query never runs.
        setupDeviceSignCheck(getReactRootView());

        PluginPageExposeUtil.sendPluginBroadcast("com.hihonor.magichome.RN_PLUGIN_DETAIL_ON_CREATE", getPluginPageParams());
        if (SysUtil.isTablet(this)) {
            setEnterActivityAnimation(this);
        }
        // Saved once here for the comparison in onConfigurationChanged.
        uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Only "10Q" pages register the agreement receiver, which onDestroy releases.
        if (!TextUtils.isEmpty(deviceType) && "10Q".equals(deviceType)) {
            agreementProcessor = new AgreementSignProcessor();
            agreementProcessor.registerReceiver(this);
        }
        // Subscribes to the notify-plugin topic that feeds watchedEventOccur; onDestroy
        // unregisters the same topic.
        SimpleEventBus.registerAll(this, "event_type_notify_rn_plugin");
        LogUtil.logInfo(TAG, "sendRnPageStatusBroadcast: action: com.hihonor.magichome.RN_PLUGIN_DETAIL_ON_CREATE, "
                + "activityName: " + getClass().getName()
                + ", pagePath: " + getBundle().getString("pagePath")
                + ", isFinishing: " + false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (SysUtil.isTablet(this)) {
            setExitActivityAnimation(this);
        }
        super.onDestroy();
        // Matches the bind done in setupWindow.
        serviceManager.unbindRNService();
        PluginPageExposeUtil.sendPluginBroadcast("com.hihonor.magichome.RN_PLUGIN_DETAIL_ON_DESTROY", getPluginPageParams());
        if (agreementProcessor != null) {
            agreementProcessor.unregisterReceiver(this);
            agreementProcessor = null;
        }
        SimpleEventBus.unregisterAll(this, "event_type_notify_rn_plugin");
        LogUtil.logInfo(TAG, "sendRnPageStatusBroadcast: action: com.hihonor.magichome.RN_PLUGIN_DETAIL_ON_DESTROY, "
                + "activityName: " + getClass().getName()
                + ", pagePath: " + getBundle().getString("pagePath")
                + ", isFinishing: " + true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // The detail event manager sees the key first; when it returns true the key is consumed
        // and the superclass never sees it.
        if (RNDeviceDetailEventManager.getInstance().handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the time since the last resume; for example, a resume at 1000 ms and a pause at
        // 4500 ms report 3500 ms.
        EventHAUtil.exitRnPlugin(System.currentTimeMillis() - lastResumeTime, getBundle());
        PluginPageExposeUtil.sendPluginBroadcast("com.hihonor.magichome.RN_PLUGIN_DETAIL_ON_PAUSE", getPluginPageParams());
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
        // Taken after super.onResume and used by the next onPause.
        lastResumeTime = System.currentTimeMillis();
        EventHAUtil.enterRnPlugin(getBundle());
        PluginPageExposeUtil.sendPluginBroadcast("com.hihonor.magichome.RN_PLUGIN_DETAIL_ON_RESUME", getPluginPageParams());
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
        PluginPageExposeUtil.sendPluginBroadcast("com.hihonor.magichome.RN_PLUGIN_DETAIL_ON_STOP", getPluginPageParams());
    }

    /**
     * 平板入场动画
     */
    public final void setEnterActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.logWarn(TAG, "setEnterActivityAnimation activity is null!");
            return;
        }
        // Looks up the enter animation by name in the host's resources; 0 means no animation for
        // the outgoing activity.
        activity.overridePendingTransition(PadHalfScreenUtils.getHostResourceId("animation_open_enter", "anim"), 0);
    }

    /**
     * 平板退出动画
     */
    public final void setExitActivityAnimation(Activity activity) {
        if (activity == null) {
            LogUtil.logWarn(TAG, "setExitActivityAnimation activity is null!");
            return;
        }
        activity.overridePendingTransition(PadHalfScreenUtils.getHostResourceId("animation_close_exit", "anim"), 0);
    }

    @Override
    public void watchedEventOccur(BaseEvent baseEvent) {
        // Only NotifyRNPluginEvent is handled. Its string map is copied entry by entry into a
        // WritableNativeMap and emitted to JavaScript under pluginId. A null map is emitted as a
        // null payload, not an empty one.
        if (baseEvent instanceof NotifyRNPluginEvent) {
            LogUtil.logInfo(TAG, "receive event is NotifyRNPluginEvent");
            NotifyRNPluginEvent notifyRNPluginEvent = (NotifyRNPluginEvent) baseEvent;
            Map<String, String> pluginParams = notifyRNPluginEvent.pluginParams;
            WritableMap writableMap = null;
            if (pluginParams != null) {
                writableMap = new WritableNativeMap();
                pluginParams.forEach(writableMap::putString);
            }
            emitJsEventMap(notifyRNPluginEvent.pluginId, writableMap);
        }
    }

    @NBSInstrumented
    public static class MyHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private final WeakReference<Activity> mActivityRef;

        public MyHandler(Activity activity) {
            super(Looper.getMainLooper());
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            Activity activity = mActivityRef.get();
            if (activity == null) {
                LogUtil.logInfo(TAG, "handleMessage, activity not exist, return.");
            }
            // Message 1 reads the current process id on a new thread, off the main thread. If the
            // id cannot be read (-1), the page stays open. A mismatch with the static mainPid
            // finishes the page on the UI thread unless it is already finishing. Any exception is
            // logged and leaves the page open.
            if (msg.what == 1) {
                new Thread(() -> {
                    try {
                        int processId = AppUtil.getCurrentProcessId(activity.getApplicationContext());
                        if (processId == -1) {
                            LogUtil.logWarn(TAG, "handleMessage, getMainProcessPid failed, return.");
                            return;
                        }
                        if (processId != mainPid) {
                            LogUtil.logWarn(TAG, "handleMessage, mainPids not equal, finish. getMainProcessPid: " +
                                    processId + ", intent's mainPid: " + mainPid);
                            activity.runOnUiThread(() -> {
                                if (!activity.isFinishing()) {
                                    activity.finish();
                                }
                            });
                        } else {
                            LogUtil.logInfo(TAG, "handleMessage, mainPids equal, continue.");
                        }
                    } catch (Exception e) {
                        LogUtil.logError(TAG, "handleMessage, get main process pid failed, e: " + e.getMessage());
                    }
                }).start();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
