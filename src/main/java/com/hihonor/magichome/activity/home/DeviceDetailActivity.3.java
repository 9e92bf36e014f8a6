package com.hihonor.magichome.activity.home;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.webkit.PermissionRequest;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.DeviceCallback;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetLifeCycleNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.CreateBleConnectionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.ReadCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.WriteCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.RefreshThirdDeviceInfoHandle;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.ConfigCallback;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.print.HnPrintManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Other modules open this page through the router by this path, so renaming the path breaks every
 * navigation that still uses the old one.
 */
@NBSInstrumented
@Route(extras = 1, path = "/device/h5_device_detail", name = "设备详情页")
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener, AIAgentRecyclerViewAdapter.GoToAIAgentListener {
    /**
     * Public and final, but the array elements can still be changed; the getter below hands out
     * this same array, so an element change is seen by every caller.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Same rule as the storage list: the array is shared, and changing its elements changes what
     * every later permission check asks for.
     */
    public static final String[] requiredPermissions = {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    public DeviceProfileManager deviceProfileManager;
    public String deviceId;
    /**
     * 页面加载失败布局
     */
    public RelativeLayout mLoadFailLayout;

    public ConstraintLayout capsuleLayout;

    public ProgressBar mProgressBar;

    public ConfigCallback<String> configCallback;

    public String pluginMsgContent;

    public String productId;
    public String source;
    public String cloudId;
    public String cachedConfig;

    /**
     * Volatile, so a write from one thread is seen by reads on any other thread without further
     * locking.
     */
    public volatile boolean connected;
    /**
     * 当前设备链路的状态。
     */
    public LinkState linkState;
    public boolean isExiting;
    public boolean resumed;
    public Consumer<Boolean> booleanConsumer;
    public HnPrintManager.PrintJobCallback printJobCallback;
    public PermissionRequest permissionRequest;
    public GetLifeCycleNameHandle lifeCycleNameHandle;
    public DeviceCallback deviceCallback;
    public CreateBleConnectionHandle createBleConnectionHandle;
    public WriteCharacteristicHandle writeCharacteristicHandle;
    public ReadCharacteristicHandle readCharacteristicHandle;
    public RefreshThirdDeviceInfoHandle refreshThirdDeviceInfoHandle;
    public Dialog connectTimeoutDialog;
    public final IObserver<NetworkStateChangedEvent> networkStateObserver;
    public boolean hasReportedFailure;

    public static boolean getIsExiting(DeviceDetailActivity activity) {
        // Exposes the exit flag so other code can stop work once the page has begun to close.
        return activity.isExiting;
    }

    /**
     * Static bridges like this one forward to the given instance, so the activity passed in must
     * be the live page and not null.
     */
    public static void callOnDeviceCallback(DeviceDetailActivity activity, boolean z) {
        activity.onDeviceCallback(z);
    }

    public static LinkState getLinkState(DeviceDetailActivity activity) {
        // Null until a link state has been assigned, so callers must handle null before the first
        // state change.
        return activity.linkState;
    }

    public static void callNotifyBleDeviceEvent(DeviceDetailActivity activity, Characteristic characteristic, byte[] bs) {
        activity.notifyBleDeviceEvent(characteristic, bs);
    }

    public static RelativeLayout getLoadFailLayout(DeviceDetailActivity activity) {
        return activity.mLoadFailLayout;
    }

    public static void callNotifyLinkStateChanged(DeviceDetailActivity activity, LinkState state) {
        activity.notifyLinkStateChanged(state);
    }

    public static String getCloudId(DeviceDetailActivity activity) {
        return activity.cloudId;
    }

    public static void callReportDeviceEvents(DeviceDetailActivity activity, String s, Map map) {
        activity.reportDeviceEvents(s, map);
    }

    public static String getSource(DeviceDetailActivity activity) {
        return activity.source;
    }

    public static void callShowFloatingAgent(DeviceDetailActivity activity, AIAgentResBean.AgentInfoDTO dto) {
        activity.showFloatingAgent(dto);
    }

    public static String getDeviceId(DeviceDetailActivity activity) {
        return activity.deviceId;
    }

    public static void callShowConnectingDialog(DeviceDetailActivity activity) {
        activity.showConnectingDialog();
    }

    public static String getProductId(DeviceDetailActivity activity) {
        return activity.productId;
    }

    public static void callStartSelectWifiActivity(DeviceDetailActivity activity) {
        activity.startSelectWifiActivity();
    }

    public static Consumer getBooleanConsumer(DeviceDetailActivity activity) {
        // Returned without its type argument; it is null until assigned.
        return activity.booleanConsumer;
    }

    public static void callLoadWebViewUrl(DeviceDetailActivity activity, String s) {
        activity.loadWebViewUrl(s);
    }

    public static DeviceProfileManager getDeviceProfileManager(DeviceDetailActivity activity) {
        return activity.deviceProfileManager;
    }

    public static String[] getStoragePermissions() {
        return storagePermissions;
    }

    public static ProgressBar getProgressBar(DeviceDetailActivity activity) {
        return activity.mProgressBar;
    }

    public static String[] getRequiredPermissions() {
        return requiredPermissions;
    }

    private void registerNetworkObserver() {
        // The observer only gets events posted under this exact event type string; events posted
        // under any other string never reach it.
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
    }

    public static ConstraintLayout getCapsuleLayout(DeviceDetailActivity activity) {
        return activity.capsuleLayout;
    }

    public static void callCheckPermissions(DeviceDetailActivity activity, String[] ss) {
        // Checks exactly the permissions passed in, such as the storage or required lists above,
        // on the given activity.
        activity.checkPermissions(ss);
    }

    public static String getCachedConfig(DeviceDetailActivity activity) {
        return activity.cachedConfig;
    }
}
