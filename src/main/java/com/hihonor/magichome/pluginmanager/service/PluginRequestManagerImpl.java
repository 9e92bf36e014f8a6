package com.hihonor.magichome.pluginmanager.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.TransDialogToastActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.adddevice.DeviceUpgradeTestManager;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.api.plugin.IDeviceStatusListener;
import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.data.ble.BleRecognizer;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.help_feedback_api.callback.InnerDeviceUploadCallback;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.BleRestManager;
import com.hihonor.magichome.riskManage.TextIdentifyRepository;
import com.hihonor.magichome.rn.audio.RecordFileBackupHelper;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binder stub that serves plugin requests. Synchronous results are codes: 0 means accepted, 5006
 * means invalid input. Asynchronous outcomes are delivered later through callNotifyListener, keyed
 * by plugin id or package.
 */
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {

    private static final String TAG = "PluginRequestManagerTag";

    private Context mContext;

    private HomeRepository mRepository;

    TextIdentifyRepository mTextIdentifyRepository;

    // 请求结果监听
    private MutableLiveData<String> mRequestStatus = new MutableLiveData<>();

    private String deviceAgreementInfo;

    private InnerDeviceUploadCallback deviceUploadCallback;

    // 监听设备详情中属性信息查询结果列表
    private ConcurrentHashMap<String, DevicePropertyObserver> devicePropertyListenerMap;
    // 监听设备详情中配置信息查询结果列表
    private ConcurrentHashMap<String, DeviceProfileObserver> deviceProfileListenerMap;
    private ConcurrentHashMap<String, TripartiteBleDevObserver> bleProfileListenerMap;
    // 监听插件请求状态变化
    private static HashMap<String, IDeviceStatusListener> mStatusListenerMap = new HashMap<>();

    private DeviceUpdateObserver mDeviceUpdateObserver;

    /**
     * Turns the local auth broadcasts into notifications to the plugin named in the intent. The
     * auth code is anonymized before it is logged or reported.
     */
    private final SafeBroadcastReceiver mReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.info(TAG, "onReceiveMsg action " + action);
            if (StringUtil.isEqual(action, "get_auth_success")) {
                String pluginId = IntentHelper.getStringExtra(intent, "dev_plugin_id");
                String authCode = IntentHelper.getStringExtra(intent, "get_server_auth");
                Bundle response = new Bundle();
                LogUtil.debug(TAG, "onReceiveMsg native login authCode " + SecurityUtil.anonymize(authCode));
                response.putString("authCode", authCode);
                // Code 5102 is sent on both success and failure. Only the success bundle carries
                // authCode, so a listener on 5102 can tell the outcomes apart by that key. 6064
                // and 6065 separate success from failure on their own.
                callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5102, response);
                callNotifyListener(PluginRequestManagerImpl.this, pluginId, 6064, response);
                // getAuthCode 埋点
                ApiHAParam haParam = new ApiHAParam("3", "getAuthCode", "");
                haParam.setDetail(LogUtil.format("authCode={}", SecurityUtil.anonymize(authCode)));
                ApiHAManager.reportNativeApi(haParam);
            } else if (TextUtils.equals(action, "get_auth_fail")) {
                LogUtil.info(TAG, "onReceiveMsg native login fail");
                String pluginId = IntentHelper.getStringExtra(intent, "dev_plugin_id");
                callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5102, new Bundle());
                callNotifyListener(PluginRequestManagerImpl.this, pluginId, 6065, new Bundle());
                // getAuthCode 埋点
                ApiHAParam haParam = new ApiHAParam("2", "getAuthCode", "", "onAuthFail, receive broadcast");
                ApiHAManager.reportNativeApi(haParam);
            }
        }
    };

    /**
     * Returns the shared static map itself, so changes made through it affect every instance.
     */
    public static HashMap getStatusListenerMap() {
        return mStatusListenerMap;
    }

    public static void revokeDeviceAuthorization(PluginRequestManagerImpl pluginRequestManagerImpl, Bundle param,
                                                 String prodId, String deviceId) {
        pluginRequestManagerImpl.revokeAuthorizationByDeleteDevice(param, prodId, deviceId);
    }

    /**
     * Registers an account listener and a local receiver for the two auth actions. Only in-process
     * broadcasts reach it.
     */
    public PluginRequestManagerImpl(Context context) {
        LogUtil.info(TAG, "new PluginRequestManagerImpl");
        mContext = context;
        mRepository = HomeRepository.getInstance(context);
        mTextIdentifyRepository = TextIdentifyRepository.getInstance();
        devicePropertyListenerMap = new ConcurrentHashMap<>();
        deviceProfileListenerMap = new ConcurrentHashMap<>();
        bleProfileListenerMap = new ConcurrentHashMap<>();
        LoginManager.getInstance().registerAccountListener(new InnerHonorAccountChangeListener());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("get_auth_success");
        intentFilter.addAction("get_auth_fail");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Returns 5006 when param, nodeId or the device record is missing. Shared devices with devType
     * 2 go to cancelShare. Types "082" and "00A" are removed through BleDeviceManager. All other
     * devices are deleted after an OTA status check.
     */
    private int deleteDevice(String sourcePluginPkg, Bundle param, String devId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "deleteDevice", devId));
        if (param == null) {
            LogUtil.info(TAG, "deleteDevice: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteDevice", devId, "null param", "-101"));
            return 5006;
        }

        String nodeId = param.getString("nodeId");
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info(TAG, "deleteDevice: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteDevice", devId, "nodeId is null", "-101"));
            return 5006;
        }

        Context appContext = HonorApplication.getInstance().getApplicationContext();
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(appContext, nodeId, false, false);
        if (deviceInfo == null) {
            LogUtil.info(TAG, "deviceInfo is null");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteDevice", devId, "deviceInfo is null"));
            return 5006;
        }

        pluginControlEarbudHA("020000149", "pluginEarbudDelete", deviceInfo);

        if (deviceInfo.getDevice() != null) {
            int devType = deviceInfo.getDevice().getDevType();
            LogUtil.info(TAG, "deleteDevice devType is " + devType);
            // A device with devType 2 is treated as shared and is left through cancelShare instead
            // of deleted.
            if (devType == 2) {
                ApiHAManager.reportNativeApi(new ApiHAParam("3", "deleteDevice", devId));
                return cancelShare(sourcePluginPkg, param, devId);
            }
        }
        // 这两类设备通过 BleDeviceManager 删除
        String scanType = deviceInfo.getDevType();
        if ("082".equals(scanType) || "00A".equals(scanType)) {
            // These prefs are written before removal starts. They hold the type and product of the
            // last removal attempted, whether or not it succeeded.
            PrefManager.putSecureStringPref(mContext, PrefType.PREF_REMOVE_DEV_TYPE, deviceInfo.getDevType());
            PrefManager.putSecureStringPref(mContext, PrefType.PREF_REMOVE_DEV_PROD_ID, deviceInfo.getProdId());
            BleDeviceManager.getInstance(mContext).removeBtDevice(nodeId, new BluetoothDeviceManager.OnDeleteCallback() {
                @Override
                public void onSuccess() {
                    WidgetUtil.deleteDevice(deviceInfo.getDevId());
                    TemperatureConstants.removeDevice(deviceInfo.getDevId());
                    ShortcutUtil.disableShortcut(getContext(PluginRequestManagerImpl.this), nodeId);
                    ConfigRepository.getInstance().deleteConfig("1", WallpaperConfig.getCurrentHomeId(), deviceInfo.getDevId()).subscribe();
                    revokeDeviceAuthorization(PluginRequestManagerImpl.this, param, deviceInfo.getProdId(), deviceInfo.getDevId());
                    if (BleRecognizer.isEcologyDevice(deviceInfo.getProdId())) {
                        BleRestManager.getInstance().setBleDeviceRegistering(false);
                        BleRestManager.getInstance().setPassiveRegistering(false);
                    }
                    CreateWidgetDialogManager.getInstance().deleteDevice(deviceInfo.getNodeId(), null);
                    ApiHAManager.reportNativeApi(new ApiHAParam("3", "deleteDevice", devId));
                    callNotifyListener(PluginRequestManagerImpl.this, sourcePluginPkg, 5001, param);
                    // 判断mac有没有对应的录音文件
                    if (ListUtil.isNotEmpty(RecordFileBackupHelper.getMacsWithRecordFiles(Collections.singletonList(deviceInfo)))) {
                        try {
                            // 用户userId+设备Mac地址 经SHA-256生成录音目录及数据库文件的名称
                            String userId = LoginManager.getInstance().getUserId();
                            // Colons are stripped before hashing. For example, user "u1" and MAC
                            // "AA:BB:CC:DD:EE:FF" give model id "u1_AABBCCDDEEFF". Its SHA-256
                            // names the directory files/ai/note/<hash> and the databases
                            // record-note-<hash>.db and record-note-<hash>.db-journal. Changing
                            // this derivation means these deletions no longer match files named
                            // this way.
                            String mac = deviceInfo.getDevMac().replace(":", "");
                            String modelId = userId + "_" + mac;
                            final String sha256Str = SecurityUtil.digest(modelId, "SHA-256");
                            FileUtil.deleteRecursivelyByPath(getContext(PluginRequestManagerImpl.this).getFilesDir() + File.separator + "ai" + File.separator + "note" + File.separator + sha256Str);
                            FileUtil.deleteFileTree(getContext(PluginRequestManagerImpl.this).getDatabasePath("record-note-" + sha256Str + ".db"));
                            FileUtil.deleteFileTree(getContext(PluginRequestManagerImpl.this).getDatabasePath("record-note-" + sha256Str + ".db-journal"));
                        } catch (Throwable e) {
                            LogUtil.error(TAG, "delete earclip 3 files failed");
                        }
                    }
                }

                @Override
                public void onFail() {
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteDevice", deviceInfo.getProdId(), "Ble onFail"));
                    callNotifyListener(PluginRequestManagerImpl.this, sourcePluginPkg, 5000, param);
                }
            });
            // A return of 0 only means the removal was started. The outcome reaches
            // sourcePluginPkg later as 5001 on success or 5000 on failure.
            return 0;
        }
        // callDeleteDevice gets a new bundle holding only nodeId, not the caller's param.
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        DeviceOtaApiManager.getInstance().getOtaStatus(nodeId, new DeviceCallback<OTAStatus>() {
            @Override
            public void onSuccess(OTAStatus otaStatus) {
                LogUtil.infoWithFlag(TAG, true, "deleteDevice getOtaStatus status is {}, online is {}",
                        String.valueOf(otaStatus), String.valueOf("Online".equals(deviceInfo.getStatus())));
                // Deletion is blocked only when the device is both online and upgrading. An
                // offline device is deleted even if OTA reports IS_UPGRADING. When blocked, only
                // the toast is shown and no 5000 or 5001 is sent to the plugin.
                if ("Online".equals(deviceInfo.getStatus()) &&
                        otaStatus == OTAStatus.IS_UPGRADING) {
                    LogUtil.info(TAG, "deleteDevice, device is updating");
                    Intent intent = new Intent(getContext(PluginRequestManagerImpl.this), TransDialogToastActivity.class);
                    // NEW_TASK is needed because the activity is started from a callback context
                    // rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("trans_dialog_type", "1");
                    intent.putExtra("trans_dialog_toast", getContext(PluginRequestManagerImpl.this).getString(R.string.device_is_updating_tips));
                    IntentHelper.startActivitySafe(getContext(PluginRequestManagerImpl.this), intent, TAG);
                    return;
                }
                callDeleteDevice(PluginRequestManagerImpl.this, getContext(PluginRequestManagerImpl.this), sourcePluginPkg, bundle, devId, nodeId, deviceInfo.getDevId());
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                // A failed OTA query does not block deletion; the device is deleted as if not
                // upgrading.
                LogUtil.info(TAG, "deleteDevice getOtaStatus fail, errorCode: {}, errorInfo: {}", errorCode, errorInfo);
                callDeleteDevice(PluginRequestManagerImpl.this, getContext(PluginRequestManagerImpl.this), sourcePluginPkg, bundle, devId, nodeId, deviceInfo.getDevId());
            }
        });
        return 0;
    }

    /**
     * serviceType is passed to DeviceManager as the device to delete. virtualId is used as the
     * product id when revoking authorization.
     */
    private void deleteDevice(Context context, String sourcePluginPkg, Bundle param, String virtualId, String serviceType, String deviceId) {
        DeviceManager.getInstance().deleteDevice(WallpaperConfig.getCurrentHomeId(), serviceType, new DeviceManager.CloudDevRequestListener() {
            @Override
            public void onSuccess(String nodeId) {
                try {
                    LogUtil.info(TAG, "deleteDevice onSuccess");
                    ShortcutUtil.disableShortcut(context, nodeId);
                    // The devId is resolved from nodeId before the next line deletes the device
                    // from the repository.
                    WidgetUtil.deleteDevice(HomeRepository.getInstance(context).getDevIdByNodeId(nodeId));
                    HomeRepository.getInstance(context).deleteDeviceWithWallpaper(nodeId, false);
                    CreateWidgetDialogManager.getInstance().deleteDevice(nodeId, null);
                    revokeDeviceAuthorization(PluginRequestManagerImpl.this, param, virtualId, deviceId);
                } catch (DeviceException e) {
                    LogUtil.error(TAG, "deleteDevice failure");
                }
                ApiHAManager.reportNativeApi(new ApiHAParam("3", "deleteDevice", virtualId));
                callNotifyListener(PluginRequestManagerImpl.this, sourcePluginPkg, 5001, param);
            }

            @Override
            public void onFailure(String failure, String errorInfo) {
                LogUtil.error(TAG, "deleteDevice onFailure " + errorInfo);
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteDevice", virtualId, "onFail error:" + errorInfo));
                callNotifyListener(PluginRequestManagerImpl.this, sourcePluginPkg, 5000, param);
            }
        });
    }

    /**
     * 删除共享设备
     *
     * @param param 请求参数
     * @return 请求结果码
     */
    private int cancelShare(String sourcePluginPkg, Bundle param, String devId) {
        // Returns 5006 for missing input or a non-shared device, and 5008 when the device record
        // is missing. A return of 0 only means the cancel task was queued.
        int code;
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "cancelShare", devId));
        if (param == null) {
            LogUtil.info(TAG, "cancelShare: param is null");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "cancelShare", devId, "param is null", "-101"));
            return 5006;
        }

        String nodeId = param.getString("nodeId");
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info(TAG, "cancelShare: nodeId is null");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "cancelShare", devId, "nodeId is null", "-101"));
            return 5006;
        }

        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mContext, nodeId, false, false);
        if (deviceInfo == null) {
            LogUtil.info(TAG, "cancelShare: deviceInfo is null");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "cancelShare", devId, "deviceInfo is null"));
            return 5008;
        }

        // The observer is registered only while mRequestStatus has none. An observer that already
        // exists keeps the plugin, param and device of the call that registered it. Registration
        // happens before the role check, so it also stays after a 5006 return.
        if (!mRequestStatus.hasObservers()) {
            requestStatusRegister(sourcePluginPkg, param, deviceInfo, devId);
        }
        int operatorRole = 0;
        if (deviceInfo.getDevice() != null) {
            int devType = deviceInfo.getDevice().getDevType();
            LogUtil.info(TAG, "cancelShare: devType = " + devType);
            if (devType == 2) {
                operatorRole = 1;
            }
        }
        // Only devType 2 sets role 1. Any other type, or a missing device, returns 5006.
        if (operatorRole != 1) {
            LogUtil.info(TAG, "cancelShare: operatorRole is OWNER");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "cancelShare", devId, "operatorRole is OWNER"));
            return 5006;
        }
        LogUtil.info(TAG, "cancelShare: operatorRole : " + operatorRole);
        code = 0;
        final int finalOperatorRole = operatorRole;
        // The cancel runs on the thread pool and 0 is returned at once. The outcome is reported
        // through mRequestStatus.
        ThreadPoolManager.getInstance().execute(() -> cancelShareTask(finalOperatorRole, deviceInfo));
        return code;
    }

    private void cancelDeviceShare(int role, String devId, String ownerId, MutableLiveData<String> requestStatus, String
            deviceType) {
        LogUtil.info(TAG, "cancelDeviceShare devId" + "：" + SecurityUtil.mask(devId));
        // Both services must be ready. Otherwise the method returns after only an HA report, and
        // requestStatus is never updated.
        if (!DeviceManager.getInstance().isLoginServiceConnected()) {
            LogUtil.warn(TAG, "service not connected ");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "cancelShare", deviceType, "service not connected"));
            return;
        }

        if (!DeviceProfileManager.getInstance(mContext.getApplicationContext()).isReady()) {
            LogUtil.warn(TAG, "DeviceProfileManager not connected");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "cancelShare", deviceType, "DeviceProfileManager not connected"));
            return;
        }
        HomeDataRepository.getInstance().updateSetting(role, devId, ownerId, requestStatus);
    }

    // 设备测试：检查设备是否需要升级
    private int checkDeviceNeedUpdateForDeviceTest(String pluginId, Bundle requestBundle) {
        if (requestBundle == null) {
            LogUtil.warn(TAG, "checkDeviceNeedUpdateForDeviceTest invalid param");
            return 5006;
        }

        String requestId = requestBundle.getString("requestId");
        if (StringUtil.isEmpty(requestId)) {
            LogUtil.warn(TAG, "checkDeviceNeedUpdateForDeviceTest invalid requestId");
            return 5006;
        }
        LogUtil.warn(TAG, "checkDeviceNeedUpdateForDeviceTest start");
        // The listener is added before startUpdate so the check result is not missed.
        DeviceUpgradeTestManager.obtainInstance().addListener(new DeviceUpgradeTestManager.CheckDeviceUpdateListener() {
            @Override
            public void onCheckResult(boolean isAlreadyLatestVersion, Bundle data) {
                LogUtil.info(TAG, "onCheckUpdateResult");
                // The check data is merged into the caller's request bundle, so the notification
                // carries requestId together with the results. Keys in data overwrite request keys
                // of the same name.
                requestBundle.putAll(data);
                if (isAlreadyLatestVersion) {
                    callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5409, requestBundle);
                } else {
                    callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5410, requestBundle);
                }
            }

            @Override
            public void onUpgradeFinished(boolean isSuccess) {

            }

            @Override
            public void onProgress(Bundle data) {

            }
        });
        DeviceUpgradeTestManager.obtainInstance().startUpdate(requestBundle);
        return 0;
    }

    // 设备测试：判断产品是否为蓝牙设备
    private int checkDeviceIsBleForDeviceTest(Bundle requestBundle, Bundle result) {
        if (result == null) {
            LogUtil.warn(TAG, "getOnlineDevices: null result bundle");
            return 5006;
        }
        String prodId = requestBundle.getString("prodId");
        // Only null is rejected; an empty prodId is passed on to the lookup.
        if (prodId == null) {
            LogUtil.debug(TAG, "checkDeviceIsBle: null prodId");
            return 5006;
        }
        DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(mContext);
        result.putBoolean("deviceIsBleMode", deviceProfileManager.isBleProduct(prodId, "PluginRequestManagerImpl_checkDeviceIsBleForDeviceTest"));
        return 0;
    }

    // 设备测试：判断产品是否为MBB设备
    private int checkDeviceIsMbbForDeviceTest(Bundle requestBundle, Bundle result) {
        if (result == null) {
            LogUtil.warn(TAG, "getOnlineDevices: null result bundle");
            return 5006;
        }
        String prodId = requestBundle.getString("prodId");
        if (prodId == null) {
            LogUtil.debug(TAG, "checkDeviceIsMbb: null prodId");
            return 5006;
        }
        DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(mContext);
        result.putBoolean("deviceIsMbb", deviceProfileManager.isMbbDevice(prodId, "PluginRequestManagerImpl_checkDeviceIsMbbForDeviceTest"));
        return 0;
    }

    // 添加设备测试
    private int addDeviceForDeviceTest(String pluginId, Bundle requestBundle) {
        LogUtil.warn(TAG, "addDeviceForDeviceTest start");
        if (requestBundle == null) {
            LogUtil.warn(TAG, "addDeviceForDeviceTest invalid param");
            return 5006;
        }
        String requestId = requestBundle.getString("requestId");
        if (StringUtil.isEmpty(requestId)) {
            LogUtil.warn(TAG, "addDeviceForDeviceTest invalid requestId");
            return 5006;
        }

        String udid = requestBundle.getString("udid");
        String sn = requestBundle.getString("sn");
        String mac = requestBundle.getString("mac");
        // At least one of udid, sn or mac must be non-empty.
        if (StringUtil.isEmpty(udid) && StringUtil.isEmpty(sn) && StringUtil.isEmpty(mac)) {
            LogUtil.warn(TAG, "addDeviceForDeviceTest invalid udid and sn");
            return 5006;
        }
        // The task runs on the thread pool. A return of 0 only means it was queued.
        ThreadPoolManager.getInstance().execute(() -> addDeviceForDeviceTestTask(requestBundle, requestId, pluginId));
        return 0;
    }
}
