package com.hihonor.magichome.activity.home;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.DeviceCallback;
import com.hihonor.magichome.activity.home.jsBridge.JsNotifyUtil;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyType;
import com.hihonor.magichome.activity.home.jsBridge.bean.PrintJobInfo;
import com.hihonor.magichome.activity.home.jsBridge.bean.PrinterStatus;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetLifeCycleNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.H5SavePictureToLocalHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PickPictureHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer.StartPrintJobHandle;
import com.hihonor.magichome.aiagent.AIAgentRecyclerViewAdapter;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.ConfigCallback;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.print.HnPrintJobInfo;
import com.hihonor.print.HnPrintManager;
import com.hihonor.print.HnPrinterStatus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Device detail screen registered under this route. Its observers ignore events for other devices
 * and pass results to the page as JSON objects carrying status and msg.
 */
@Route(path = "/device/h5_device_detail", name = "设备详情页", extras = 1)
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener, AIAgentRecyclerViewAdapter.GoToAIAgentListener {
    public static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    public LinkState linkState;

    public PermissionRequest mPermissionRequest;

    public GetLifeCycleNameHandle getLifeCycleNameHandle;

    public H5SavePictureToLocalHandle h5SavePictureToLocalHandle;

    public boolean isBleDevice;

    public String cacheInfoString;

    public boolean isOnline;

    public boolean isControlStartFail;

    public List<AIAgentResBean.AgentInfoDTO> mAgentInfo;

    public AIAgentResBean.AgentInfoDTO mSelectedAgent;

    public DeviceProfileManager deviceProfileManager;
    public ValueCallback<Uri[]> fileChooserCallback;
    public PickPictureHandle.IFileChooserListener fileChooserListener;

    public String cameraImagePath;
    public Dialog loadingDialog;
    public Dialog exitDialog;
    public final int requestCode;
    public boolean isStandardProfileDev = true;
    public boolean isDeviceReady = false;
    public boolean agentVisible = false;
    public long lastEventTime = -1;
    /**
     * volatile keeps a write to this flag on one thread visible to reads on the pool and main
     * threads.
     */
    public volatile boolean connected = false;
    public boolean hasReportedFailure = false;

    public boolean isExiting = false;

    public String cloudId = "";

    public boolean isDeviceDisconnected = false;

    public String source = "";
    public String sessionId = "";
    public boolean isSessionStart = false;
    public boolean isFromSelectPage = true;
    public boolean isConfigChanged = false;
    /**
     * Forwards each boolean straight to handlePrintStart.
     */
    public Consumer<Boolean> booleanConsumer = b -> handlePrintStart(b);
    public boolean isFinished = false;

    public final Handler handler;
    public final ConnectivityManager.NetworkCallback networkCallback;    // 网络状态监听回调
    public final IObserver<NetworkStateChangedEvent> networkStateObserver;    // 网络状态监听器

    public DeviceDetailActivity() {
        requestCode = 100;
        // The handler is bound to the main looper explicitly, so its messages run on the UI thread
        // whichever thread posts them.
        handler = new MainHandler(this, Looper.getMainLooper());

        // 监听网络变化，网络恢复时通知 handler
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                LogUtil.logInfo("DeviceDetailTag", "onAvailable: network connected");
                // NetworkCallback methods are not called on the main thread by default. Posting
                // message 1 hands the work to the main-looper handler.
                DeviceDetailActivity.getMainHandler(DeviceDetailActivity.this).sendEmptyMessage(1);
            }
        };
        // The observer wraps the same callback instance as the field above, so both routes end in
        // message 1.
        networkStateObserver = new NetworkStateChangedObserver(networkCallback);
    }

    /**
     * 设备观察者
     */
    public DeviceProfileObserver deviceProfileObserver = new DeviceProfileObserver() {
        @Override
        public void onDeviceEventChanged(String nodeId, Map<String, List<Event>> events) {
            LogUtil.logInfo("DeviceDetailTag", "onDeviceEventChanged nodeId : " + SecurityUtil.maskEdges(nodeId)
                    + " ,events is :" + events);
            DeviceDetailActivity.handleNodeEvents(DeviceDetailActivity.this, nodeId, events);
        }

        @Override
        public void onDevicePropertyChanged(String nodeId, Map<String, List<Property>> property) {
            LogUtil.logInfo("DeviceDetailTag", "onDevicePropertyChanged nodeId : " + SecurityUtil.maskEdges(nodeId)
                    + " ,property is :" + property);
            // Profile lookup and JSON conversion run on the pool thread, not on the thread that
            // delivered the observer callback.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // One report goes out before the lookup, then exactly one of the two outcome
                    // reports below.
                    ApiHAManager.reportJsApi(new ApiHAParam("1", "deviceEventCallback",
                            DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this)));
                    JSONObject callbackData = new JSONObject();
                    DeviceProfileForJs profileForJs = null;
                    try {
                        // 获取getDeviceProfileJson
                        profileForJs = DeviceProfileManager.getInstance(DeviceDetailActivity.this.mContext)
                                .getDeviceProfileById(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this), property);
                    } catch (DeviceException e) {
                        LogUtil.logErrorWithCause("DeviceDetailTag", e, "get Device Profile For Js Only Changed ");
                    }
                    // A null profile, or one that serializes to an empty string, still sends a
                    // callback. It carries only the HONORCONNECT_DEV_FAIL status and msg.
                    if (profileForJs == null || StringUtil.isNullOrEmpty(JSON.toJSONString(profileForJs))) {
                        LogUtil.logInfo("DeviceDetailTag", "onDevicePropertyChanged deviceProfile is null");
                        JsErrorCode returnCode = JsErrorCode.HONORCONNECT_DEV_FAIL;
                        callbackData.put("status", returnCode.getErrorCode());
                        callbackData.put("msg", returnCode.getErrorMsg());
                        ApiHAManager.reportJsApi(new ApiHAParam("2", "deviceEventCallback",
                                DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this),
                                "deviceProfile is null or JSON.toJSONString(deviceProfile) is empty"));
                    } else {
                        // The profile is round-tripped through a JSON string to get a mutable
                        // JSONObject. Status and msg are put last, so profile fields with those
                        // names are overwritten.
                        callbackData = JSON.parseObject(JSON.toJSONString(profileForJs));
                        JsErrorCode returnCode = JsErrorCode.SUCCESS;
                        callbackData.put("status", returnCode.getErrorCode());
                        callbackData.put("msg", returnCode.getErrorMsg());
                        ApiHAManager.reportJsApi(new ApiHAParam("3", "deviceEventCallback",
                                DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this)));
                    }
                    // Without a WebView the payload is built and the reports still go out, but
                    // nothing is delivered.
                    if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null) {
                        DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                                .a(callbackData, "" + System.currentTimeMillis(), "deviceEventCallback");
                    }
                }
            });
        }
    };


    public DeviceOnlineStatusObserver onlineStatusObserver = new DeviceOnlineStatusObserver() {
        @Override
        public void onDeviceOnline(String nodeId) {
            LogUtil.logInfo("DeviceDetailTag", "DeviceOnlineStatusObserver device onDeviceOnline, nodeId = " + SecurityUtil.maskEdges(nodeId));
            // The observer hears about every device. Only events whose nodeId equals this page's
            // device id pass.
            if (!nodeId.equals(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))) {
                return;
            }
            // Coming online triggers a fresh device info fetch rather than an onlineStatus push
            // like the offline path below.
            DeviceDetailActivity.this.getDeviceInfo();
        }

        @Override
        public void onDeviceOffline(String nodeId) {
            LogUtil.logInfo("DeviceDetailTag", "DeviceOnlineStatusObserver device onDeviceOffline, nodeId = " + SecurityUtil.maskEdges(nodeId));
            if (!nodeId.equals(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            // The offline payload holds only onlineStatus plus status and msg. Online types are
            // then reset to an empty list.
            jsonObject.put("onlineStatus", OnlineStatus.Offline.name());
            JsErrorCode returnCode = JsErrorCode.SUCCESS;
            jsonObject.put("status", returnCode.getErrorCode());
            jsonObject.put("msg", returnCode.getErrorMsg());
            if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null) {
                DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                        .a(jsonObject, "" + System.currentTimeMillis(), "deviceEventCallback");
            }
            DeviceDetailActivity.updateOnlineTypes(DeviceDetailActivity.this, new ArrayList<>());
        }

        @Override
        public void onDeviceOnlineTypeChanged(String nodeId, List<OnlineType> onlineTypes) {
            LogUtil.logInfo("DeviceDetailTag", "DeviceOnlineStatusObserver onDeviceOnlineTypeChanged = " + SecurityUtil.maskEdges(nodeId));
            if (!nodeId.equals(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))) {
                return;
            }
            DeviceDetailActivity.updateOnlineTypes(DeviceDetailActivity.this, onlineTypes);
        }

        @Override
        public void onDeviceUnregistered(String nodeId, String cloudDeviceId) {
            LogUtil.logInfo("DeviceDetailTag", "DeviceOnlineStatusObserver device unregistered nodeId: "
                    + SecurityUtil.maskEdges(nodeId) + " ,cloudId:" + SecurityUtil.maskEdges(cloudDeviceId));
            if (!nodeId.equals(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))) {
                return;
            }
            DeviceDetailActivity.handleDeviceUnregistered(DeviceDetailActivity.this);
        }
    };

    public TripartiteBleDevObserver bleDevObserver = new TripartiteBleDevObserver() {
        @Override
        public void onBytesReceived(String nodeId, String cloudId, Characteristic characteristic, byte[] bytes) {
            LogUtil.logInfo("DeviceDetailTag", "onBytesReceived  nodeId: " + SecurityUtil.maskEdges(nodeId) + ",cloudId: " + SecurityUtil.maskEdges(cloudId) + ",characteristic: " + characteristic);
            // An empty device id drops every received byte array, and so does a nodeId mismatch.
            if (TextUtils.isEmpty(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))
                    || !DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this).equals(nodeId)) {
                return;
            }
            // A new Characteristic is built from the received one's three fields, so the handler
            // gets its own instance rather than the observer's.
            DeviceDetailActivity.handleCharacteristicData(DeviceDetailActivity.this,
                    new Characteristic(characteristic.serviceUUID, characteristic.chrctUUID, characteristic.uuidType), bytes);
        }
    };

    // 设备连接态监听
    public DeviceLinkStateObserver linkStateObserver = new DeviceLinkStateObserver() {
        @Override
        public void onDeviceLinkStateUpdate(String nodeId, LinkState linkState) {
            LogUtil.logInfo("DeviceDetailTag", "onDeviceLinkStateUpdate linkState:" + linkState.toString()
                    + " nodeId:" + SecurityUtil.maskEdges(nodeId)
                    + " mNodeId:" + SecurityUtil.maskEdges(DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this)));
            if (TextUtils.equals(nodeId, DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this))) {
                LogUtil.logInfo("DeviceDetailTag", "onDeviceLinkStateUpdate  mLinkState:"
                        + DeviceDetailActivity.getLinkState(DeviceDetailActivity.this));
                DeviceDetailActivity.handleLinkState(DeviceDetailActivity.this, linkState);
                // The delayed check is scheduled only when both hold: the state is LINKING and the
                // pair mode for this device name is 3. Any other LINKING update queues nothing.
                if (linkState == LinkState.LINKING
                        && BluetoothUtil.getPairMode(DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this)) == 3) {
                    // 连接中状态 5 秒后再检查连接结果
                    DeviceDetailActivity.getMainHandler(DeviceDetailActivity.this).sendEmptyMessageDelayed(2, 5000L);
                }
                if (linkState == LinkState.LINK_SUCCESS) {
                    // These steps run on every LINK_SUCCESS update. The dialog is nulled after
                    // dismiss, so a repeated success update skips the dismiss.
                    DeviceDetailActivity.setFinishing(DeviceDetailActivity.this, true);
                    // Cancelling the delayed check on success keeps message 2 from firing after
                    // the link is already up, even though it was queued five seconds earlier while
                    // LINKING.
                    DeviceDetailActivity.getMainHandler(DeviceDetailActivity.this).removeMessages(2);
                    if (DeviceDetailActivity.getLoadingDialog(DeviceDetailActivity.this) != null) {
                        DeviceDetailActivity.getLoadingDialog(DeviceDetailActivity.this).dismiss();
                        DeviceDetailActivity.setLoadingDialog(DeviceDetailActivity.this, null);
                    }
                }
            }
        }
    };

    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.logInfo("DeviceDetailTag", "btStateChangeReceiver action=" + action);
            // onReceive runs on the main thread, so the Bluetooth queries are moved to the pool.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // The device model is used as the Bluetooth address. getRemoteDevice
                        // throws IllegalArgumentException for a malformed address, and the catch
                        // turns that into a log line with no event sent.
                        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(
                                DeviceDetailActivity.getDeviceModel(DeviceDetailActivity.this));
                        // The state stays false unless the adapter is enabled, the device is
                        // bonded and A2DP reports STATE_CONNECTED. A missing device also leaves it
                        // false.
                        boolean connectedIsTrue = false;
                        JSONObject sendData = new JSONObject();
                        if (bluetoothDevice != null) {
                            int bondState = bluetoothDevice.getBondState();
                            LogUtil.logInfo("DeviceDetailTag", "btStateChangeReceiver bondState:"
                                    + bondState + " isEnabled:" + bluetoothAdapter.isEnabled());
                            if (bluetoothAdapter.isEnabled() && bondState == BluetoothDevice.BOND_BONDED) {
                                int connectionState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
                                LogUtil.logInfo("DeviceDetailTag", "btStateChangeReceiver connectionState:" + connectionState);
                                if (connectionState == BluetoothAdapter.STATE_CONNECTED) { // 已连接
                                    connectedIsTrue = true;
                                }
                            } else {
                                LogUtil.logInfo("DeviceDetailTag",
                                        "btStateChangeReceiver  noEnabled or bondState != BluetoothDevice.BOND_BONDED");
                            }
                        }
                        LogUtil.logInfo("DeviceDetailTag", "btStateChangeReceiver connected:" + connectedIsTrue);
                        // The event is sent for every broadcast, with false as well as true.
                        sendData.put("state", connectedIsTrue);
                        JsNotifyUtil.notifyEvent(DeviceDetailActivity.getWebView(DeviceDetailActivity.this),
                                JsEventNotifyType.EVENT_BLUETOOTH_CONNECTION_STATUS, sendData,
                                DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this));
                    } catch (Exception e) {
                        LogUtil.logError("DeviceDetailTag", "getRemoteDevice error:" + e.toString());
                    }
                }
            });
        }
    };

    /**
     * The launcher is registered as a field initializer. Registration has to happen before the
     * activity is started, which this guarantees.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    LogUtil.logInfo("DeviceDetailTag", "fileChooserResultLauncher start");
                    Intent intent = result.getData();
                    // The bridge listener path wins over the file chooser callback. When a
                    // listener is set, the callback is left untouched and the method returns after
                    // this block.
                    if (DeviceDetailActivity.getFileChooserListener(DeviceDetailActivity.this) != null) {
                        // A null camera file means a gallery or document pick. Otherwise the
                        // result is treated as a camera capture and read from the file, not from
                        // the returned intent.
                        if (DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this) == null) {
                            LogUtil.logInfo("DeviceDetailTag", "Image/Document start JSAPI");
                            Uri[] results = DeviceDetailActivity.getFileChooserResults(DeviceDetailActivity.this,
                                    intent, result.getResultCode());
                            LogUtil.logInfo("DeviceDetailTag", "Image/Document results " + Arrays.toString(results));
                            // An empty or failed pick returns here, so the listener never hears
                            // about a cancelled pick.
                            if (results == null || results.length == 0) {
                                return;
                            }
                            // Only the first picked URI reaches the listener, even when several
                            // come back.
                            intent.setData(results[0]);
                            DeviceDetailActivity.getFileChooserListener(DeviceDetailActivity.this).onResult(intent);
                        } else {
                            LogUtil.logInfo("DeviceDetailTag", "Camera Image start JSAPI mFile.exists() "
                                    + DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this).exists());
                            if (DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this).exists()) {
                                String cameraImagePath = DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this).getPath();
                                intent = new Intent();
                                // The capture path travels in the intent's action field, not its
                                // data, so the receiver must read it from there.
                                intent.setAction(cameraImagePath);
                                DeviceDetailActivity.getFileChooserListener(DeviceDetailActivity.this).onResult(intent);
                            }
                        }
                        // The camera file is cleared after either branch, so the next result is
                        // not mistaken for a capture.
                        DeviceDetailActivity.setCameraFile(DeviceDetailActivity.this, null);
                        return;
                    }
                    // With neither a listener nor a callback pending, the result is dropped.
                    if (DeviceDetailActivity.getFileChooserCallback(DeviceDetailActivity.this) == null) {
                        return;
                    }
                    LogUtil.logInfo("DeviceDetailTag", "fileChooserResultLauncher onActivityResultAbove");
                    if (intent != null) {
                        LogUtil.logInfo("DeviceDetailTag", "fileChooserResultLauncher 111");
                        // 获取返回的Uri
                        Uri[] results = DeviceDetailActivity.getFileChooserResults(DeviceDetailActivity.this,
                                intent, result.getResultCode());
                        if (results == null || results.length == 0) {
                            LogUtil.logInfo("DeviceDetailTag", "OpenImageChooserHandle results is null");
                            // Passing null is how a WebView file chooser is told the request was
                            // cancelled. The callback still gets exactly one answer.
                            DeviceDetailActivity.getFileChooserCallback(DeviceDetailActivity.this).onReceiveValue(null);
                        } else {
                            // Only the first URI, and only from the media documents provider, gets
                            // a persistable read grant. Read access to it then outlasts the result
                            // intent.
                            if (results[0].toString().startsWith("content://com.android.providers.media.documents")) {
                                HonorApplication.getAppContext().getContentResolver()
                                        .takePersistableUriPermission(results[0], Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            // 通知h5
                            DeviceDetailActivity.getFileChooserCallback(DeviceDetailActivity.this).onReceiveValue(results);
                            // The URIs are stored as a new list, and each successful pick builds a
                            // fresh StartPrintJobHandle around that stored list.
                            DeviceDetailActivity.setPickedUris(DeviceDetailActivity.this, new ArrayList<>(Arrays.asList(results)));

                            // 注册 startPrintJob 处理器
                            DeviceDetailActivity.getWebView(DeviceDetailActivity.this).b("startPrintJob",
                                    new StartPrintJobHandle(DeviceDetailActivity.getPickedUris(DeviceDetailActivity.this),
                                            DeviceDetailActivity.getDeviceId(DeviceDetailActivity.this),
                                            DeviceDetailActivity.getPrintManager(DeviceDetailActivity.this),
                                            DeviceDetailActivity.getDeviceName(DeviceDetailActivity.this),
                                            DeviceDetailActivity.getPermissionCallback(DeviceDetailActivity.this)));
                        }
                        // The callback is cleared once answered, so a later result cannot deliver
                        // to it a second time.
                        DeviceDetailActivity.setFileChooserCallback(DeviceDetailActivity.this, null);
                    } else {
                        // A null data intent with a camera file set is handled as a capture whose
                        // output went straight to the file.
                        if (DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this) != null) {
                            LogUtil.logInfo("DeviceDetailTag", "Camera Image start mFile.exists() "
                                    + DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this).exists());
                            if (DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this).exists()) {
                                // The authority is the package name plus ".appuploadfileprovider".
                                // FileProvider throws unless a provider with exactly that
                                // authority covers the file's directory.
                                Uri[] results = new Uri[]{FileProvider.getUriForFile(HonorApplication.getAppContext(),
                                        ApkUtil.getPackageName(HonorApplication.getAppContext()) + ".appuploadfileprovider",
                                        DeviceDetailActivity.getCameraFile(DeviceDetailActivity.this))};
                                DeviceDetailActivity.getFileChooserCallback(DeviceDetailActivity.this).onReceiveValue(results);
                            } else {
                                DeviceDetailActivity.getFileChooserCallback(DeviceDetailActivity.this).onReceiveValue(null);
                            }
                            DeviceDetailActivity.setCameraFile(DeviceDetailActivity.this, null);
                            DeviceDetailActivity.setFileChooserCallback(DeviceDetailActivity.this, null);
                        } else {
                            LogUtil.logInfo("DeviceDetailTag", "fileChooserResultLauncher 222");
                            DeviceDetailActivity.getFileChooserCallback(DeviceDetailActivity.this).onReceiveValue(null);
                            DeviceDetailActivity.setFileChooserCallback(DeviceDetailActivity.this, null);
                        }
                    }
                }
            });


    public HnPrintManager.PrinterStatusCallback printerStatusCallback = new HnPrintManager.PrinterStatusCallback() {
        @Override
        public void onPrinterStatusUpdate(HnPrinterStatus hnPrinterStatus) {
            // A null status is logged and dropped, so the page gets no printerStatusCallback for
            // it.
            if (hnPrinterStatus == null) {
                LogUtil.logInfo("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate is null");
                return;
            }
            LogUtil.logInfo("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate " + hnPrinterStatus.k());
            LogUtil.logDebug("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate hnPrinterStatus " + hnPrinterStatus.toString());
            // The flags flip only when k() is 3 and the device is still marked online. Later
            // statuses with 3 leave them as they are.
            if (hnPrinterStatus.k() == 3) {
                if (DeviceDetailActivity.isDeviceOnline(DeviceDetailActivity.this)) {
                    DeviceDetailActivity.setDeviceOnline(DeviceDetailActivity.this, false);
                    DeviceDetailActivity.setDeviceShown(DeviceDetailActivity.this, true);
                }
            }

            // The vendor status is copied into PrinterStatus and round-tripped through a JSON
            // string. That gives a mutable JSONObject, onto which status and msg are added.
            PrinterStatus printerStatus = new PrinterStatus(hnPrinterStatus.i().a(), hnPrinterStatus.k(),
                    hnPrinterStatus.j(), hnPrinterStatus.l(), hnPrinterStatus.m());
            LogUtil.logDebug("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate printerStatus " + printerStatus);
            String jsonString = JSON.toJSONString(printerStatus);
            LogUtil.logDebug("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate jsonString " + jsonString);
            JSONObject callbackData = JSON.parseObject(jsonString);
            JsErrorCode returnCode = JsErrorCode.SUCCESS;
            callbackData.put("status", returnCode.getErrorCode());
            callbackData.put("msg", returnCode.getErrorMsg());
            if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null) {
                DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                        .a(callbackData, "" + System.currentTimeMillis(), "printerStatusCallback");
            }
        }
    };

    public HnPrintManager.PrintJobCallback printJobCallback = new HnPrintManager.PrintJobCallback() {
        @Override
        public void a(HnPrintJobInfo hnPrintJobInfo) {
            LogUtil.logInfo("DeviceDetailTag", "printJobCallback onPrintJobStateChanged");
            JSONObject callbackData = new JSONObject();
            // A null job info still sends a callback, but the JSON object is empty and carries no
            // status or msg.
            if (hnPrintJobInfo != null) {
                LogUtil.logDebug("DeviceDetailTag", "printJobCallback onPrintJobStateChanged hnPrintJobInfo " + hnPrintJobInfo);
                LogUtil.logInfo("DeviceDetailTag", "printJobCallback onPrintJobStateChanged state " + hnPrintJobInfo.l());
                int state = hnPrintJobInfo.l();
                // States other than 1, 3 and 5 report start_control_fail. State 7 reports it
                // twice, once with true and once with false. The detail string is l() followed
                // directly by m() with no separator, so 7 and 12 become "712".
                if (state != 1 && state != 3 && state != 5) {
                    if (state == 7) {
                        DeviceDetailActivity.reportControlEvent(DeviceDetailActivity.this, "030000208", "start_control_fail",
                                "" + hnPrintJobInfo.l() + hnPrintJobInfo.m(), true);
                    }
                    DeviceDetailActivity.reportControlEvent(DeviceDetailActivity.this, "030000208", "start_control_fail",
                            "" + hnPrintJobInfo.l() + hnPrintJobInfo.m(), false);
                } else if (DeviceDetailActivity.isDeviceShown(DeviceDetailActivity.this)) {
                    DeviceDetailActivity.reportControlEvent(DeviceDetailActivity.this, "030000207", "start_control_suc",
                            String.valueOf(hnPrintJobInfo.l()), true);
                }

                // A null e() or j() yields an empty id string rather than a null in the JSON.
                String jobId = hnPrintJobInfo.e() != null ? hnPrintJobInfo.e().a() : "";
                String printerId = hnPrintJobInfo.j() != null ? hnPrintJobInfo.j().a() : "";
                PrintJobInfo printJobInfo = new PrintJobInfo(jobId, hnPrintJobInfo.f(), printerId,
                        hnPrintJobInfo.k(), hnPrintJobInfo.l(),
                        hnPrintJobInfo.m(), hnPrintJobInfo.o(),
                        hnPrintJobInfo.d(), hnPrintJobInfo.n(),
                        hnPrintJobInfo.g());
                String jsonString = JSON.toJSONString(printJobInfo);
                LogUtil.logDebug("DeviceDetailTag", "printerStatusCallback onPrinterStatusUpdate jsonString " + jsonString);
                callbackData = JSON.parseObject(jsonString);
                JsErrorCode returnCode = JsErrorCode.SUCCESS;
                callbackData.put("status", returnCode.getErrorCode());
                callbackData.put("msg", returnCode.getErrorMsg());
            }
            if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null) {
                DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                        .a(callbackData, "" + System.currentTimeMillis(), "printJobCallback");
            }
        }
    };

    public DeviceCallback deviceCallback = new DeviceCallback() {
        @Override
        public void onResult(boolean deviceConnectedIsTrue) {
            DeviceDetailActivity.applyFlag(DeviceDetailActivity.this, deviceConnectedIsTrue);
        }
    };

    public ConfigCallback<String> configCallback = new ConfigCallback<String>() {
        @Override
        public void onSuccess(String userId) {
            LogUtil.logInfo("DeviceDetailTag", "getJsStrInput onRequestSuccess " + Thread.currentThread());
            // The URL is loaded before the userId check. An empty userId still loads the page and
            // also shows the server_error toast without storing a uid.
            if (DeviceDetailActivity.getWebView(DeviceDetailActivity.this) != null) {
                DeviceDetailActivity.getWebView(DeviceDetailActivity.this)
                        .loadUrl(DeviceDetailActivity.getProductId(DeviceDetailActivity.this));
            }
            if (!TextUtils.isEmpty(userId)) {
                DeviceDetailActivity.setUid(DeviceDetailActivity.this, userId);
            } else {
                ToastUtil.showToast(R.string.server_error);
            }
        }
    };
}
