package com.hihonor.magichome.activity.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.DeviceCallback;
import com.hihonor.magichome.activity.home.jsBridge.JavaScriptBridge;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetAuthCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetLifeCycleNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.RequestPermissionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.H5SavePictureToLocalHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PickPictureHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.CreateBleConnectionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.ReadCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.WriteCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.RefreshThirdDeviceInfoHandle;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.ConfigCallback;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.widget.AIAgentRefreshLayout;
import com.hihonor.magichome.widget.AiAgentFloatingView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.print.HnPrintManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

/**
 * The route path is how other modules open this page through ARouter, so changing it breaks every
 * caller that navigates by that string. The extras value is an int flag that ARouter hands to
 * interceptors for this route.
 */
@NBSInstrumented
@Route(path = "/device/h5_device_detail", extras = 1, name = "设备详情页")
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener, AIAgentRecyclerViewAdapter.GoToAIAgentListener {
    /**
     * Android permission names, held as strings so they can be passed straight to a runtime
     * permission request.
     */
    public static final String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Audio and camera permission names, kept apart from the storage ones so each group can be
     * requested separately.
     */
    public static final String[] requiredPermissions = {
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"
    };
    public Dialog loadingDialog;
    public LinkState linkState;
    /**
     * A WebView permission request must end in grant() or deny(); if it is dropped, the page gets
     * no answer to its request.
     */
    public PermissionRequest permissionRequest;
    public GetLifeCycleNameHandle lifeCycleNameHandle;
    public CreateBleConnectionHandle createBleConnectionHandle;
    public WriteCharacteristicHandle writeCharacteristicHandle;
    public String productId;
    public ReadCharacteristicHandle readCharacteristicHandle;
    public RefreshThirdDeviceInfoHandle refreshThirdDeviceInfoHandle;
    public BridgeWebView webView;
    public RequestPermissionHandle requestPermissionHandle;
    public RelativeLayout mLoadFailLayout;
    public H5SavePictureToLocalHandle savePictureHandle;
    public LinearLayout containerLayout;
    public boolean isBleDevice;
    public ProgressBar mProgressBar;
    public int loadRetryCount;
    public HonorAppBar appBar;
    public BluetoothDeviceManager bluetoothDeviceManager;
    public ConstraintLayout capsuleLayout;
    public HwTextView mKnowTextView;
    public AIAgentRefreshLayout aiAgentRefreshLayout;
    public DeviceDetailPermissionRequestHelper permissionRequestHelper;
    public String deviceId;
    public String udid;
    public String deviceType;
    public DeviceDetailAirMouseBusinessProxy airMouseBusinessProxy;
    public String apDeviceAddress;
    public String pluginMsgContent;
    public String accountId;
    public String deviceName;
    public boolean agentEntranceShown;
    public String deviceMac;
    public boolean agentListLoaded;
    public String cloudId;
    public String cameraImagePath;
    public String sessionId;
    // AI智能体列表
    public List<AIAgentResBean.AgentInfoDTO> agentInfoList;
    public String channelSource;
    public AIAgentResBean.AgentInfoDTO selectedAgent;
    public String detailUrl;
    public String agentExtraInfo;
    public String deviceKey;
    public AiAgentFloatingView aiAgentFloatingView;
    public DeviceProfileManager deviceProfileManager;
    public Device device;
    public JavaScriptBridge javaScriptBridge;
    public GetAuthCodeHandle authCodeHandle;
    public File tempFile;
    public List<Uri> selectedUris;
    public HnPrintManager printManager;
    /**
     * A WebView file chooser callback must get exactly one value, null when the user cancels, or
     * the page cannot open another chooser.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public PickPictureHandle.IFileChooserListener fileChooserListener;
    public String photoPath;
    public boolean controlStartFailed;
    public String connectType;
    public String source;
    public Dialog connectTimeoutDialog;
    public Dialog confirmDialog;
    /**
     * Starts false, which is also the Java default, so the page begins in the connected state.
     */
    public boolean isDeviceDisconnected = false;
    public final int requestCode;
    public boolean isStandardProfileDev;
    public boolean isDeviceReady;
    public boolean allowNullDevice;
    public long lastEventTime;
    /**
     * Volatile so a change made on one thread is seen by others without locking. It does not make
     * a check followed by an update atomic.
     */
    public volatile boolean isExiting;
    public boolean isConfigChanged;
    public boolean fromSelectWifi;
    public String detailPageExtraData;
    public boolean mixedContentAllowed;
    public String cachedConfig;
    public String deviceOnlineState;
    public boolean permissionRequested;
    public boolean isForeground;
    public boolean isResumed;
    public Consumer<Boolean> permissionResultConsumer;
    public boolean agentVisible;
    public final Handler handler;
    public final ConnectivityManager.NetworkCallback networkCallback;
    // 获取最新网络状态
    public final IObserver<NetworkStateChangedEvent> networkStateObserver;
    public DeviceProfileObserver deviceProfileObserver;
    public DeviceOnlineStatusObserver onlineStatusObserver;
    public TripartiteBleDevObserver bleDevObserver;
    public DeviceLinkStateObserver linkStateObserver;
    public BroadcastReceiver bluetoothReceiver;
    /**
     * Final because it is set once at construction. AndroidX requires the launcher to be
     * registered before the activity is started, not on demand later.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher;
    public HnPrintManager.PrinterStatusCallback printerStatusCallback;
    public HnPrintManager.PrintJobCallback printJobCallback;
    public DeviceCallback deviceCallback;
    public ConfigCallback<String> configCallback;
}
