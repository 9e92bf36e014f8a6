/*
 * Serves plugins through a binder interface: each call carries a plugin id, a numeric request code
 * and a Bundle, and PluginApiManager must report the plugin as running before any work is done.
 * sendRequest fills an output Bundle before it returns. postRequest sends each code range to a
 * handler that usually returns 0 at once and delivers the real result later through
 * notifyListener, which looks up the IDeviceStatusListener stored for that plugin id in a static
 * map. Device managers, repositories, cloud calls and BLE channel callbacks produce those later
 * events. Most handlers also file HA reports through ApiHAManager: "1" at the start, "2" on
 * failure and "3" on success. A plugin must call registerListener before it posts asynchronous
 * requests, because an event for an id with no stored listener is only logged.
 */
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
import android.os.RemoteException;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.ThirdDeviceEvent;
import com.hihonor.magichome.adddevice.MbbDeviceUpgradeTestManager;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.manager.RecoveryDevConnectionManager;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.pluginmanager.bean.MbbServiceBean;
import com.hihonor.magichome.pluginmanager.bean.PropertyBeanMbb;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.PropertyInfo;
import com.hihonor.mbbconnect.entity.devicemanage.PropertyResult;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.otatest.data.NewVersionInfo;
import com.hihonor.otatest.otaupdate.OtaUpdateListener;
import java.util.ArrayList;
import java.util.List;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DeviceAgreementCallback;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.profile.BaseProfile;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.Service;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.utils.CollectionUtils;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.hihonor.magichome.activity.AgreementDetailActivity;
import com.hihonor.magichome.activity.home.operator.JumpOperator;
import com.hihonor.magichome.activity.home.operator.ThirdApiException;
import com.hihonor.magichome.adddevice.DeviceTestManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.shake.PropertyManager;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.homemanager.FamilyMember;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.pluginmanager.IPluginManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.hihonor.devicemanager.Event;
import com.hihonor.magichome.SimpleEventBus.events.ThirdAudioDeviceRefreshEvent;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.pluginmanager.utils.CameraImpiUtils;
import com.hihonor.magichome.pluginmanager.utils.LedImpiUtils;
import com.hihonor.magichome.pluginmanager.utils.MideaImpiUtils;
import com.hihonor.magichome.utils.HAUtil;
import java.util.LinkedHashMap;
import java.util.Locale;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.google.gson.Gson;
import com.hihonor.magichome.activity.home.jsBridge.bean.H5RequestInfo;
import com.hihonor.magichome.activity.home.jsBridge.repo.H5Repository;
import com.hihonor.magichome.pluginmanager.bean.OtherMbbDeviceProfileBean;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.BaseUtils;
import android.os.IBinder;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.publictest.PublicBetaDialogActivity;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.pluginmanager.bean.OtherDeviceProfileBean;
import com.hihonor.magichome.pluginmanager.bean.ServiceBean;

import com.hihonor.magichome.pluginmanager.PluginUpdateTask;
import com.hihonor.magichome.pluginmanager.listener.VersionCheckStatusListener;
import com.hihonor.magichome.pluginmanager.listener.PluginUpdateStatusListener;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;
/**
 * Binder stub for IPluginRequestManager. Each instance holds its own observer maps, cancel-share
 * LiveData and stored agreement text. The plugin listener map is static, so every instance shares
 * it.
 */
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {

    private static final String TAG = "PluginRequestManagerTag";

    /**
     * Context passed to the constructor. getContext exposes it to callbacks, and the shortcut,
     * dialog and repository calls made from this instance use it rather than the application
     * context.
     */
    private Context mContext;

    /**
     * HomeRepository singleton resolved once in the constructor; callbacks reach it through
     * getRepository.
     */
    private HomeRepository mRepository;

    /**
     * Text checker run before device renames. Each rename path that calls it treats a server error
     * code of 100025 as a rejected name and stops there.
     */
    TextIdentifyRepository mTextIdentifyRepository;

    // 请求结果监听
    private MutableLiveData<String> mRequestStatus = new MutableLiveData<>();

    /**
     * Agreement text from the latest successful getDeviceLicense query, stored by
     * notifyDeviceAgreementInfo. jumpLicense hands it to getAgreementUrl, so it stays null until a
     * license query has succeeded.
     */
    private String deviceAgreementInfo;

    /**
     * The one upload callback that toUploadHeadSetLog keeps registered; each new request
     * unregisters the previous callback before registering its own.
     */
    private InnerDeviceUploadCallback deviceUploadCallback;

    // 监听设备详情中属性信息查询结果列表
    private ConcurrentHashMap<String, DevicePropertyObserver> devicePropertyListenerMap;
    // 监听设备详情中配置信息查询结果列表
    private ConcurrentHashMap<String, DeviceProfileObserver> deviceProfileListenerMap;
    /**
     * Passed to PubImpiUtils for requests 2016 and 2017. It holds BLE change observers between
     * registration and removal, so both requests must use this same map.
     */
    private ConcurrentHashMap<String, TripartiteBleDevObserver> bleProfileListenerMap;
    // 监听插件请求状态变化
    private static HashMap<String, IDeviceStatusListener> mStatusListenerMap = new HashMap<>();

    /**
     * Created by the first registerListener, pointed at a new plugin id by later registrations,
     * and set back to null by unregisterDeviceObserver once no plugin listener remains. Null means
     * no device observer is registered.
     */
    private DeviceUpdateObserver mDeviceUpdateObserver;

    /**
     * Passes on the result of a native login started for a plugin. The plugin id and auth code
     * arrive as intent extras and go to that plugin's listener. Only actions added to the
     * constructor's IntentFilter reach this receiver.
     */
    private final SafeBroadcastReceiver mReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.info(TAG, "onReceiveMsg action " + action);
            // On success the same bundle goes out twice, as event 5102 and as 6064, so a listener
            // waiting for either code gets the auth code. The code is anonymized before it is
            // logged or put into the HA detail.
            if (StringUtil.isEqual(action, "get_auth_success")) {
                String pluginId = IntentHelper.getStringExtra(intent, "dev_plugin_id");
                String authCode = IntentHelper.getStringExtra(intent, "get_server_auth");
                Bundle response = new Bundle();
                LogUtil.debug(TAG, "onReceiveMsg native login authCode " + SecurityUtil.anonymize(authCode));
                response.putString("authCode", authCode);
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
     * Returns the live static map itself, not a copy, so entries a caller adds or removes change
     * which plugins notifyListener can reach.
     */
    public static HashMap<String, IDeviceStatusListener> getStatusListenerMap() {
        return mStatusListenerMap;
    }

    /**
     * Static bridge that delete callbacks use to reach revokeAuthorizationByDeleteDevice. prodId
     * and deviceId are used only when param has no prdId or deviceId of its own.
     */
    public static void revokeDeviceAuthorization(PluginRequestManagerImpl pluginRequestManagerImpl, Bundle param,
                                                 String prodId, String deviceId) {
        pluginRequestManagerImpl.revokeAuthorizationByDeleteDevice(param, prodId, deviceId);
    }

    /**
     * Resolves both repositories, creates the three observer maps, and registers an account
     * listener that pushes account changes to every plugin. It then registers mReceiver with
     * LocalBroadcastManager for the two auth actions, so auth broadcasts sent through the local
     * manager reach this instance from construction onward.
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
     * Starts deleting the device named by param's nodeId. Returns 0 once a path has started, or
     * 5006 when param, nodeId or the device record is missing. The outcome reaches the
     * sourcePluginPkg listener later as 5001 or 5000. devId only labels HA reports and is handed
     * on to the next step. Shared devices go to cancelShare, BLE scan types 082 and 00A are
     * removed through BleDeviceManager, and every other device gets an OTA check before cloud
     * deletion.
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

        // The earbud-delete HA event is sent before any branch is chosen, so it goes out even when
        // the device is shared or the deletion later fails.
        pluginControlEarbudHA("020000149", "pluginEarbudDelete", deviceInfo);

        if (deviceInfo.getDevice() != null) {
            int devType = deviceInfo.getDevice().getDevType();
            LogUtil.info(TAG, "deleteDevice devType is " + devType);
            // devType 2 marks a device shared with this user. Such a device can only be unshared,
            // so the request becomes cancelShare and that method's return code is passed back
            // unchanged.
            if (devType == 2) {
                ApiHAManager.reportNativeApi(new ApiHAParam("3", "deleteDevice", devId));
                return cancelShare(sourcePluginPkg, param, devId);
            }
        }
        // 这两类设备通过 BleDeviceManager 删除
        String scanType = deviceInfo.getDevType();
        // For these two scan types the device type and product id are written to secure prefs
        // before removeBtDevice is called, so both values are already stored while the BLE removal
        // runs.
        if ("082".equals(scanType) || "00A".equals(scanType)) {
            PrefManager.putSecureStringPref(mContext, PrefType.PREF_REMOVE_DEV_TYPE, deviceInfo.getDevType());
            PrefManager.putSecureStringPref(mContext, PrefType.PREF_REMOVE_DEV_PROD_ID, deviceInfo.getProdId());
            BleDeviceManager.getInstance(mContext).removeBtDevice(nodeId, new BluetoothDeviceManager.OnDeleteCallback() {
                @Override
                public void onSuccess() {
                    // Clears everything tied to the device before the plugin hears of the success:
                    // widgets, cached temperature, the shortcut, the wallpaper card config, the
                    // authorization, the ecology registering flags and the widget dialog. Only
                    // then is 5001 sent with the caller's param.
                    WidgetUtil.deleteDevice(deviceInfo.getDevId());
                    TemperatureConstants.removeDevice(deviceInfo.getDevId());
                    ShortcutUtil.disableShortcut(getContext(PluginRequestManagerImpl.this), nodeId);
                    ConfigRepository.getInstance().deleteConfig("1", WallpaperConfig.getCurrentHomeId(), deviceInfo.getDevId()).subscribe();
                    revokeDeviceAuthorization(PluginRequestManagerImpl.this, param, deviceInfo.getProdId(), deviceInfo.getDevId());
                    // For ecology products both registration flags held by BleRestManager are
                    // reset to false after removal.
                    if (BleRecognizer.isEcologyDevice(deviceInfo.getProdId())) {
                        BleRestManager.getInstance().setBleDeviceRegistering(false);
                        BleRestManager.getInstance().setPassiveRegistering(false);
                    }
                    CreateWidgetDialogManager.getInstance().deleteDevice(deviceInfo.getNodeId(), null);
                    ApiHAManager.reportNativeApi(new ApiHAParam("3", "deleteDevice", devId));
                    callNotifyListener(PluginRequestManagerImpl.this, sourcePluginPkg, 5001, param);
                    // 判断mac有没有对应的录音文件
                    if (ListUtil.isNotEmpty(RecordFileBackupHelper.getMacsWithRecordFiles(Collections.singletonList(deviceInfo)))) {
                        // Recording cleanup runs only when RecordFileBackupHelper reports
                        // recording files for this device's MAC. Any exception during cleanup is
                        // logged and swallowed, and 5001 has already been sent by then.
                        try {
                            // 用户userId+设备Mac地址 经SHA-256生成录音目录及数据库文件的名称
                            String userId = LoginManager.getInstance().getUserId();
                            // Colons are stripped before hashing. For user id u1 and MAC
                            // AA:BB:CC:DD:EE:FF the hashed text is u1_AABBCCDDEEFF. Its SHA-256
                            // string names the files/ai/note directory, the record-note-<hash>.db
                            // database and that database's -journal file.
                            String mac = deviceInfo.getDevMac().replace(":", "");
                            String modelId = userId + "_" + mac;
                            final String sha256Str = SecurityUtil.hashString(modelId, "SHA-256");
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
                    // Only the plugin hears about this, as 5000. Nothing local was removed, and
                    // the prefs written before the removal stay as they are.
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteDevice", deviceInfo.getProdId(), "Ble onFail"));
                    callNotifyListener(PluginRequestManagerImpl.this, sourcePluginPkg, 5000, param);
                }
            });
            return 0;
        }
        // The cloud path reports 5001 or 5000 with this new bundle, which holds only nodeId, not
        // with the caller's param. Because the bundle has no prdId or deviceId, authorization
        // revocation falls back to the ids passed to it.
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        DeviceOtaApiManager.getInstance().getOtaStatus(nodeId, new DeviceCallback<OTAStatus>() {
            @Override
            public void onSuccess(OTAStatus otaStatus) {
                LogUtil.infoWithFlag(TAG, true, "deleteDevice getOtaStatus status is {}, online is {}",
                        String.valueOf(otaStatus), String.valueOf("Online".equals(deviceInfo.getStatus())));
                // Deletion is refused only when the device is online and its OTA status is
                // IS_UPGRADING. A toast activity explains why, and the plugin receives no event
                // for this request.
                if ("Online".equals(deviceInfo.getStatus()) &&
                        otaStatus == OTAStatus.IS_UPGRADING) {
                    LogUtil.info(TAG, "deleteDevice, device is updating");
                    Intent intent = new Intent(getContext(PluginRequestManagerImpl.this), TransDialogToastActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("trans_dialog_type", "1");
                    intent.putExtra("trans_dialog_toast", getContext(PluginRequestManagerImpl.this).getString(R.string.device_is_updating_tips));
                    IntentHelper.startActivitySafe(getContext(PluginRequestManagerImpl.this), intent, TAG);
                    return;
                }
                // callDeleteDevice receives devId, nodeId and the record's device id. The node id
                // becomes the id DeviceManager deletes, and the device id becomes the fallback for
                // authorization revocation.
                callDeleteDevice(PluginRequestManagerImpl.this, getContext(PluginRequestManagerImpl.this), sourcePluginPkg, bundle, devId, nodeId, deviceInfo.getDevId());
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                // A failed OTA status query does not block anything; the cloud delete runs just as
                // it does for a device that is not upgrading.
                LogUtil.info(TAG, "deleteDevice getOtaStatus fail, errorCode: {}, errorInfo: {}", errorCode, errorInfo);
                callDeleteDevice(PluginRequestManagerImpl.this, getContext(PluginRequestManagerImpl.this), sourcePluginPkg, bundle, devId, nodeId, deviceInfo.getDevId());
            }
        });
        return 0;
    }

    /**
     * Cloud deletion in the current home. serviceType is the id passed to
     * DeviceManager.deleteDevice. virtualId labels HA reports and is the fallback product id for
     * revocation, and deviceId is the fallback device id. Success sends 5001 and failure sends
     * 5000, each carrying param.
     */
    private void deleteDevice(Context context, String sourcePluginPkg, Bundle param, String virtualId, String serviceType, String deviceId) {
        DeviceManager.getInstance().deleteDevice(WallpaperConfig.getCurrentHomeId(), serviceType, new DeviceManager.CloudDevRequestListener() {
            @Override
            public void onSuccess(String nodeId) {
                try {
                    LogUtil.info(TAG, "deleteDevice onSuccess");
                    ShortcutUtil.disableShortcut(context, nodeId);
                    // getDevIdByNodeId must run before the repository delete on the next line,
                    // because it reads the entry that the delete removes.
                    WidgetUtil.deleteDevice(HomeRepository.getInstance(context).getDevIdByNodeId(nodeId));
                    HomeRepository.getInstance(context).deleteDevice(nodeId, false);
                    CreateWidgetDialogManager.getInstance().deleteDevice(nodeId, null);
                    revokeDeviceAuthorization(PluginRequestManagerImpl.this, param, virtualId, deviceId);
                } catch (DeviceException e) {
                    // A DeviceException in the local cleanup is only logged. The cloud delete has
                    // already succeeded, so 5001 is still sent after it.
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
        // Returns 0 once the unshare is queued. Returns 5006 for a missing param or nodeId, or for
        // a device this user owns, and 5008 when no device record exists. The result reaches
        // sourcePluginPkg later as 5018 or 5019 through the observer on mRequestStatus.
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

        // The forever-observer on mRequestStatus is attached only when none is attached yet. It
        // keeps the plugin id, param and device of the call that attached it, and later calls
        // reuse that same observer.
        if (!mRequestStatus.hasObservers()) {
            requestStatusRegister(sourcePluginPkg, param, deviceInfo, devId);
        }
        // operatorRole becomes 1 only for devType 2. Any other type, or a record without a Device,
        // counts as the owner, and owners are turned away with 5006.
        int operatorRole = 0;
        if (deviceInfo.getDevice() != null) {
            int devType = deviceInfo.getDevice().getDevType();
            LogUtil.info(TAG, "cancelShare: devType = " + devType);
            if (devType == 2) {
                operatorRole = 1;
            }
        }
        if (operatorRole != 1) {
            LogUtil.info(TAG, "cancelShare: operatorRole is OWNER");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "cancelShare", devId, "operatorRole is OWNER"));
            return 5006;
        }
        LogUtil.info(TAG, "cancelShare: operatorRole : " + operatorRole);
        code = 0;
        final int finalOperatorRole = operatorRole;
        // The setting update runs on the thread pool, so this binder call returns before
        // HomeDataRepository posts its result to mRequestStatus.
        ThreadPoolManager.getInstance().execute(() -> cancelShareForDevice(finalOperatorRole, deviceInfo));
        return code;
    }

    /**
     * Sends the role update for devId only when the login service is connected and
     * DeviceProfileManager is ready. If either check fails, only an HA failure is filed, so the
     * plugin receives neither 5018 nor 5019.
     */
    private void cancelDeviceShare(int role, String devId, String ownerId, MutableLiveData<String> requestStatus, String
            deviceType) {
        LogUtil.info(TAG, "cancelDeviceShare devId" + "：" + SecurityUtil.mask(devId));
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
        // requestBundle and a non-empty requestId are both required; otherwise the method returns
        // 5006 and adds no listener.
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
        // Adds a listener to the shared DeviceUpgradeTestManager, then starts startUpdate with the
        // request bundle. The check result is sent as 5409 when isAlreadyLatestVersion is true and
        // as 5410 otherwise. Finish and progress callbacks are left empty, so this request reports
        // only the check.
        DeviceUpgradeTestManager.obtainInstance().addListener(new DeviceUpgradeTestManager.CheckDeviceUpdateListener() {
            @Override
            public void onCheckResult(boolean isAlreadyLatestVersion, Bundle data) {
                LogUtil.info(TAG, "onCheckUpdateResult");
                // putAll merges the manager's check data into the caller's own bundle, so the
                // reply holds the request keys plus the check fields.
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
        // Synchronous: puts deviceIsBleMode into result for requestBundle's prodId. The fixed
        // string passed with prodId is a caller label for DeviceProfileManager. A null result
        // bundle or a missing prodId returns 5006.
        if (result == null) {
            LogUtil.warn(TAG, "getOnlineDevices: null result bundle");
            return 5006;
        }
        String prodId = requestBundle.getString("prodId");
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
        // Same checks and flow as the BLE probe above, answering under deviceIsMbb instead.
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
        // Returns 0 after queuing the add on the thread pool. runAddDeviceForDeviceTest reports
        // progress as 5414 and the final outcome as 5405 or 5406.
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
        // At least one of udid, sn and mac must be non-empty. A request carrying only mac passes;
        // a request with none of the three returns 5006.
        if (StringUtil.isEmpty(udid) && StringUtil.isEmpty(sn) && StringUtil.isEmpty(mac)) {
            LogUtil.warn(TAG, "addDeviceForDeviceTest invalid udid and sn");
            return 5006;
        }
        ThreadPoolManager.getInstance().execute(() -> runAddDeviceForDeviceTest(requestBundle, requestId, pluginId));
        return 0;
    }


    /**
     * Adds a desktop shortcut for request's nodeId. extra must be non-null even though nothing is
     * written to it. A false result from ShortcutUtil returns 5010.
     */
    private int deviceAddToShortcut(Bundle request, Bundle extra, String pluginKey) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "deviceAddToShortcut", pluginKey));
        if (request == null) {
            LogUtil.info("PluginRequestManagerTag", "deviceAddToShortcut: null param bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deviceAddToShortcut", pluginKey,
                    "null param bundle", "-101"));
            return 5006;
        }

        if (extra == null) {
            LogUtil.info("PluginRequestManagerTag", "deviceAddToShortcut: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deviceAddToShortcut", pluginKey,
                    "null result bundle", "-101"));
            return 5006;
        }

        String deviceId = request.getString("nodeId");
        if (StringUtil.isEmpty(deviceId)) {
            LogUtil.info("PluginRequestManagerTag", "deviceAddToShortcut: null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deviceAddToShortcut", pluginKey,
                    "nodeId is null", "-101"));
            return 5006;
        }
        boolean addResult = ShortcutUtil.addShortcutByNodeId(HonorApplication.getAppContext(), deviceId);
        LogUtil.infoFormat("PluginRequestManagerTag", true, "deviceAddToShortcut addResult is {}", String.valueOf(addResult));
        if (!addResult) {
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deviceAddToShortcut",
                    pluginKey, "deviceAddToShortcut false"));
            return 5010;
        }
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "deviceAddToShortcut", pluginKey));
        return 0;
    }


    /**
     * Runs the text check on deviceName and returns 0 at once. The server's errorCode and
     * errorDesc come back as 5009. A transport failure comes back as 5010 with the message in both
     * fields. index from the request is echoed in both replies.
     */
    private int doTextIdentify(String pluginId, Bundle bundle, String packageName) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "doTextIdentify", packageName));
        if (bundle == null) {
            LogUtil.info("PluginRequestManagerTag", "doTextIdentify: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "doTextIdentify", packageName,
                    "null param", "-101"));
            return 5006;
        }
        String deviceName = bundle.getString("deviceName");
        final String index = bundle.getString("index");
        if (TextUtils.isEmpty(deviceName)) {
            LogUtil.info("PluginRequestManagerTag", "doTextIdentify: deviceName can not be null");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "doTextIdentify", packageName,
                    "deviceName is null", "-101"));
            return 5006;
        }
        mTextIdentifyRepository.doTextIdentify2(deviceName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                Bundle resultBundle = new Bundle();
                resultBundle.putString("errorCode", responseEntity.getErrorCode());
                resultBundle.putString("errorDesc", responseEntity.getErrorDesc());
                resultBundle.putString("index", index);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5009, resultBundle);
                ApiHAManager.reportNativeApi(new ApiHAParam("3", "doTextIdentify", packageName));
            }

            @Override
            public void onFail(String errorInfo) {
                Bundle resultBundle = new Bundle();
                resultBundle.putString("errorCode", errorInfo);
                resultBundle.putString("errorDesc", errorInfo);
                resultBundle.putString("index", index);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5010, resultBundle);
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "doTextIdentify", packageName, errorInfo));
            }
        });
        return 0;
    }


    /**
     * Test-harness delete that needs requestId, nodeId and protocalType. MBB devices must have a
     * BLE profile and all others a device record, or the method returns 5006. Shared devices
     * become cancelShare with an empty devId. All other devices are deleted on the pool by
     * runDeleteDeviceForDeviceTest, which replies with 5001 or 5000.
     */
    private int deleteDeviceForDeviceTest(final String pluginId, final Bundle bundle) throws RemoteException {
        if (bundle == null) {
            LogUtil.debug("PluginRequestManagerTag", "deleteDeviceForDeviceTest: null param");
            return 5006;
        }
        String requestId = bundle.getString("requestId");
        if (StringUtil.isEmpty(requestId)) {
            LogUtil.debug("PluginRequestManagerTag", "deleteDeviceForDeviceTest invalid requestId");
            return 5006;
        }
        final String nodeId = bundle.getString("nodeId");
        final String protocalType = bundle.getString("protocalType");

        if (nodeId == null) {
            LogUtil.debug("PluginRequestManagerTag", "deleteDevice: null deviceId");
            return 5006;
        }
        if (protocalType == null) {
            LogUtil.debug("PluginRequestManagerTag", "deleteDevice: null protocalType");
            return 5006;
        }
        if ("MBB".equals(protocalType)) {
            if (BleDeviceManager.getInstance(mContext).getDeviceProfile(nodeId) == null) {
                LogUtil.debug("PluginRequestManagerTag", "deviceInfo is null");
                return 5006;
            }
        } else {
            DeviceInfo deviceInfos = DeviceUtil.getDeviceInfo(HonorApplication.getInstance().getApplicationContext(), nodeId, false, false);
            if (deviceInfos == null) {
                LogUtil.debug("PluginRequestManagerTag", "deviceInfo is null");
                return 5006;
            }
            if (deviceInfos.getDevice() != null) {
                int deviceType = deviceInfos.getDevice().getDevType();
                LogUtil.info("PluginRequestManagerTag", "deleteDeviceForDeviceTest deviceType= " + deviceType);
                // shared devices are removed by cancelling the share
                if (deviceType == 2) {
                    return cancelShare(pluginId, bundle, "");
                }
            }
        }
        LogUtil.debug("PluginRequestManagerTag", "deleteDeviceForDeviceTest start");
        ThreadPoolManager.getInstance().execute(() -> {
            runDeleteDeviceForDeviceTest(protocalType, nodeId, pluginId, bundle);
        });
        return 0;
    }


    /**
     * 从本地删除设备
     */
    private void deleteDeviceFromLocal(final String nodeId) {
        // Removes the node from HomeRepository on the thread pool without touching the cloud. A
        // DeviceException is logged and otherwise ignored, and no event is sent.
        LogUtil.info("PluginRequestManagerTag", "deleteDeviceFromLocal...");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HomeRepository.getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this))
                            .deleteDevice(nodeId, false);
                } catch (DeviceException exception) {
                    LogUtil.error("PluginRequestManagerTag", "delete device failure");
                }
            }
        });
    }


    /**
     * Asks DeviceProfileManager to close the connection to nodeId and replies later with 5417 or
     * 5418, carrying the request bundle unchanged.
     */
    private int closeConnectionForDeviceTest(final String pluginId, final Bundle bundle) {
        if (bundle == null) {
            LogUtil.debug("PluginRequestManagerTag", "closeConnectionForDeviceTest: null param");
            return 5006;
        }
        String nodeId = bundle.getString("nodeId");
        if (nodeId == null) {
            LogUtil.debug("PluginRequestManagerTag", "closeConnectionForDeviceTest: null deviceId");
            return 5006;
        }
        LogUtil.debug("PluginRequestManagerTag", "closeConnectionForDeviceTest start");

        DeviceCallback<Boolean> callback = new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5417, bundle);
            }

            @Override
            public void onFail(String errorCode, String errorDesc) {
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5418, bundle);
            }
        };
        DeviceProfileManager.getInstance(HonorApplication.getAppContext()).closeDeviceConnection(nodeId, callback);
        return 0;
    }


    /**
     * Version check for an MBB device through MbbDeviceUpgradeTestManager. A found version adds
     * ota_version and sends 5409. A null version or an upgrade failure sends 5410. The manager is
     * reset after either report. All other OTA callbacks are empty.
     */
    private int checkMbbDeviceNeedUpdateForDeviceTest(final String pluginId, final Bundle bundle) {
        if (bundle == null) {
            LogUtil.debug("PluginRequestManagerTag", "updateMbbDeviceForDeviceTest invalid param");
            return 5006;
        }
        String requestId = bundle.getString("requestId");
        if (StringUtil.isEmpty(requestId)) {
            LogUtil.debug("PluginRequestManagerTag", "updateMbbDeviceForDeviceTest invalid requestId");
            return 5006;
        }
        LogUtil.debug("PluginRequestManagerTag", "updateMbbDeviceForDeviceTest start");
        MbbDeviceUpgradeTestManager.getInstance().setOtaListener(new OtaUpdateListener() {
            @Override
            public void onChecking() {

            }

            @Override
            public void onNewVersionFound(NewVersionInfo newVersionInfo) {
                Bundle resultBundle = new Bundle();
                if (newVersionInfo != null) {
                    resultBundle.putString("ota_version", newVersionInfo.getVersionId());
                    bundle.putAll(resultBundle);
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5409, bundle);
                } else {
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5410, bundle);
                }
                // 上报完重置升级流程
                MbbDeviceUpgradeTestManager.getInstance().reset();
            }

            @Override
            public void onCheckFailed(int i, String s) {

            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadFailed(int i, String s) {

            }

            @Override
            public void onInstallFailed(int i, String s) {

            }

            @Override
            public void onUpgradeFailed(int i, String s) {
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5410, bundle);
                // 上报完重置升级流程
                MbbDeviceUpgradeTestManager.getInstance().reset();
            }

            @Override
            public void onUpgradeFinished() {

            }
        });
        // The listener is set before upgradeDevice starts, so callbacks that the call triggers
        // find it in place.
        MbbDeviceUpgradeTestManager.getInstance().upgradeDevice(bundle);
        return 0;
    }


    /**
     * 删除第三方设备
     */
    private int deleteThirdDevice(final String pluginId, final Bundle bundle, final String packageName) {
        // Deletes a device managed by LabDevManager. A true result refreshes the observers, sends
        // 5001 and removes the widget and wallpaper card. A false result sends 5000. onFail files
        // only an HA failure, so the plugin gets no event in that case.
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "deleteThirdDevice", packageName));
        if (bundle == null) {
            LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice fail: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteThirdDevice", packageName,
                    "null param", "-101"));
            return 5006;
        }

        String devType = bundle.getString("devType");
        String nodeId = bundle.getString("nodeId");

        int type;
        // THIRD_AUDIO selects lab type 2. Any other devType, including null, selects 1.
        if (StringUtil.isEqual("THIRD_AUDIO", devType)) {
            type = 2;
        } else {
            type = 1;
        }
        LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice: labDevType = " + type);

        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice fail: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteThirdDevice", packageName,
                    "nodeId is null", "-101"));
            return 5006;
        }
        LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice start: nodeId = " + SecurityUtil.anonymize(nodeId));
        LabDevManager.getInstance().deleteDevice(type, nodeId, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice result: " + data);
                if (data) {
                    SimpleEventBus.notifyObservers(new ThirdDeviceEvent(null));
                    FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5001, bundle);
                    CreateWidgetDialogManager.getInstance().deleteDevice(nodeId, null);
                    // 通知新壁纸库删除该卡片
                    ConfigRepository.getInstance().deleteConfig("1", WallpaperConfig.getCurrentHomeId(), nodeId).subscribe();
                    ApiHAManager.reportNativeApi(new ApiHAParam("3", "deleteThirdDevice", packageName));
                } else {
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5000, bundle);
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteThirdDevice",
                            packageName, "deleteDevice false"));
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice fail: errorCode = " + errorCode + " ,errorInfo = " + errorInfo);
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteThirdDevice",
                        packageName, errorInfo, errorCode));
            }
        });
        return 0;
    }


    /**
     * Reports a license query to pluginKey. A non-empty licenseInfo gives errorCode 0 and event
     * 5025. A null or empty one gives errorCode -1 and event 5026. errorDesc is always empty.
     */
    private void doCallBack(String pluginKey, Bundle bundle, String licenseInfo) {
        //返回callback结果
        Bundle extra = new Bundle();
        extra.putString("errorDesc", "");
        extra.putString("licenseInfo", licenseInfo);
        if (!TextUtils.isEmpty(licenseInfo)) {
            extra.putInt("errorCode", 0);
            notifyListener(pluginKey, 5025, extra);
        } else {
            extra.putInt("errorCode", -1);
            notifyListener(pluginKey, 5026, extra);
        }
    }


    /**
     * Resets the retry state and reconnects through RecoveryDevConnectionManager. The start and
     * success reports are filed one after the other, and the method returns 0 without waiting for
     * the reconnect.
     */
    private int doRecoveryDeviceConnect(String packageName) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "doRecoveryDeviceConnect", packageName));
        RecoveryDevConnectionManager.getInstance().resetRetryAndConnect();
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "doRecoveryDeviceConnect", packageName));
        return 0;
    }


    /**
     * Writes each property of each service to the live MBB channel. int values go through
     * setGmeModeSwitch, string values through setGmeModeSwitchByName, and other types are skipped.
     * Each write replies separately with 5426 or 5427, so a profile with three properties produces
     * three events. Returns 5006 only for a null or empty service list, and 0 otherwise, even when
     * nothing was written.
     */
    private int controlSetMbbDevice(final String pluginId, String nodeId, List<MbbServiceBean> serviceBeanList, final Bundle extra) {
        LogUtil.info("PluginRequestManagerTag", "<DeviceManager> controlDevice getDevice---");
        if (serviceBeanList != null && serviceBeanList.size() > 0) {
            for (int i = 0; i < serviceBeanList.size(); i++) {
                final MbbServiceBean serviceBean = serviceBeanList.get(i);
                if (serviceBean != null) {
                    List<PropertyBeanMbb> mbbPropertyList = serviceBean.getMbbPropertyList();

                    if (mbbPropertyList != null && mbbPropertyList.size() > 0) {
                        for (int j = 0; j < mbbPropertyList.size(); j++) {
                            final PropertyBeanMbb propertyBeanMbb = mbbPropertyList.get(j);
                            if (propertyBeanMbb != null) {
                                if ("int".equals(propertyBeanMbb.getType())) {
                                    final int propertyValue = propertyBeanMbb.getIntValue();
                                    // An exception while reaching the channel propagates out of
                                    // this method. setMbbServicePropertyForDeviceTest catches it
                                    // and sends 5427.
                                    BleSppNewManager.inst().getAliveSource(nodeId).getChannel().getDeviceManagerApi().setGmeModeSwitch(serviceBean.getIndex(), propertyBeanMbb.getPropertyIndex(), propertyValue, new RspListener<ErrorCodeModel>() {
                                        @Override
                                        public void onSuccess(ErrorCodeModel errorCodeModel) {
                                            if (errorCodeModel.isSuccess()) {
                                                LogUtil.info("PluginRequestManagerTag", "MBB设备修改属性成功，当前服务id为:" + serviceBean.getId() + ",修改值为:" + propertyValue);
                                                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5426, extra);
                                            } else {
                                                LogUtil.info("PluginRequestManagerTag", "MBB设备修改属性失败，当前服务id为:" + serviceBean.getId() + ",修改值为:" + propertyValue);
                                                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5427, extra);
                                            }
                                        }
                                    });
                                } else if ("string".equals(propertyBeanMbb.getType())) {
                                    final String propertyValue = propertyBeanMbb.getStringValue();
                                    BleSppNewManager.inst().getAliveSource(nodeId).getChannel().getDeviceManagerApi().setGmeModeSwitchByName(serviceBean.getIndex(), propertyBeanMbb.getPropertyIndex(), propertyValue, new RspListener<ErrorCodeModel>() {
                                        @Override
                                        public void onSuccess(ErrorCodeModel errorCodeModel) {
                                            if (errorCodeModel.isSuccess()) {
                                                LogUtil.info("PluginRequestManagerTag", "MBB设备修改属性成功，当前服务id为:" + serviceBean.getId() + ",修改值为:" + propertyValue);
                                                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5426, extra);
                                            } else {
                                                LogUtil.info("PluginRequestManagerTag", "MBB设备修改属性失败，当前服务id为:" + serviceBean.getId() + ",修改值为:" + propertyValue);
                                                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5427, extra);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        } else {
            LogUtil.debug("PluginRequestManagerTag", "setDeviceProperty: null serviceBeanList");
            return 5006;
        }
        return 0;
    }


    /**
     * Reads one property by service index and property index. An int property uses type code 5 and
     * a string property 6; any other type returns 5006 before the device is contacted. Success
     * puts the value, as a string, under propertyValue and sends 5428. Failure sends 5429 with
     * extra unchanged.
     */
    private int controlGetMbbDevice(final String pluginId, String nodeId, final int serviceId, final PropertyBeanMbb propertyBeanMbb, final Bundle extra) {
        byte type;
        if ("int".equals(propertyBeanMbb.getType())) {
            type = 5;
        } else if ("string".equals(propertyBeanMbb.getType())) {
            type = 6;
        } else {
            LogUtil.error("PluginRequestManagerTag", "MBB设备获取属性，只能修改string或者int类型属性。当前属性为：" + propertyBeanMbb.getType());
            return 5006;
        }
        List<Integer> serviceIdList = new ArrayList<>();
        serviceIdList.add(serviceId);
        List<Integer> propertyIndexList = new ArrayList<>();
        propertyIndexList.add(propertyBeanMbb.getPropertyIndex());

        LogUtil.info("PluginRequestManagerTag", "MBB设备获取属性，propertyIndexList为:" + propertyIndexList);

        BleSppNewManager.inst().getAliveSource(nodeId).getChannel().getDeviceManagerApi().getProperty(serviceIdList, propertyIndexList, type, new RspListener<PropertyResult>() {
            @Override
            public void onSuccess(PropertyResult propertyResult) {
                LogUtil.info("PluginRequestManagerTag", "MBB设备获取属性成功，当前服务id为:" + serviceId + ",propertyBeanMbb:" + propertyBeanMbb +
                        ",type为:" + propertyBeanMbb.getType());
                if ("int".equals(propertyBeanMbb.getType())) {
                    // Only the first entry of getProperties is read, matching the single pair
                    // requested. An int value is converted with String.valueOf, so 3 becomes "3".
                    extra.putString("propertyValue", String.valueOf(((PropertyInfo) propertyResult.getProperties().get(0)).getIntValue()));
                } else {
                    extra.putString("propertyValue", ((PropertyInfo) propertyResult.getProperties().get(0)).getStringValue());
                }

                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5428, extra);
            }

            @Override
            public void onFailed(int errorCode) {
                LogUtil.error("PluginRequestManagerTag", "MBB设备获取属性失败，当前服务id为:" + serviceId + ",propertyBeanMbb:" + propertyBeanMbb +
                        ",type为:" + propertyBeanMbb.getType());
                LogUtil.error("PluginRequestManagerTag", "MBB设备获取属性失败，错误码为:" + errorCode);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5429, extra);
            }
        });
        return 0;

    }

    /**
     * Bundle keys and log tag shared by the query and device-test handlers below.
     */
    private static final String ERROR_DESC = "errorDesc";

    private static final String DEVICE_PROFILE = "deviceProfile";

    private static final String MAC = "mac";

    private static final String NODE_ID = "nodeId";

    private static final String DEVICE_INFO = "deviceInfo";

    private static final String LANGUAGE = "language";

    private static final String LOG_TAG = "PluginRequestManagerTag";

    private static final String IS_FOLD_SCREEN = "isFoldScreen";

    private static final String BTN_TONE = "btnTone";

    private static final String BTN_VIBRATION = "btnVibration";

    private static final String DEVICE_NAME = "deviceName";

    private static final String DEVICE_ICON_ID = "deviceIconId";

    private static final String DEVICE_ICON_BASE_URL = "deviceIconBaseUrl";

    private static final String DEVICE_PROFILES = "deviceProfiles";

    private static final String REQUEST_ID = "requestId";


    /**
     * Queues a pool task that joins DeviceProfileManager's test profiles with BleDeviceManager's
     * profiles. The list is serialised with fastjson under deviceProfiles and sent as 5415; a
     * DeviceException sends 5416. Returns 0 after queuing, or 5006 without param or requestId.
     */
    private int getAllDevicesForDeviceTest(final String pluginId, final Bundle param) throws RemoteException {
        if (param == null) {
            LogUtil.logWarn(LOG_TAG, "getAllDevicesForDeviceTest invalid param");
            return 5006;
        }
        String requestId = param.getString(REQUEST_ID);
        if (StringUtil.isNullOrEmpty(requestId)) {
            LogUtil.logWarn(LOG_TAG, "getAllDevicesForDeviceTest invalid requestId");
            return 5006;
        }
        LogUtil.logWarn(LOG_TAG, "getAllDevicesForDeviceTest start");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DeviceProfileManager profileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
                List<DeviceProfile> profiles;
                try {
                    profiles = profileManager
                            .getDeviceProfilesForTest("PluginRequestManagerImpl_getAllDevicesForDeviceTest");
                    List<DeviceProfile> deviceProfileList;
                    deviceProfileList = BleDeviceManager
                            .getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this))
                            .getDeviceProfiles();
                    if (deviceProfileList != null && deviceProfileList.size() > 0) {
                        // BLE profiles are appended after the others, so they come last in the
                        // JSON array.
                        profiles.addAll(deviceProfileList);
                    }
                    String deviceProfilesForDeviceTest = JSON.toJSONString(profiles);
                    param.putString(DEVICE_PROFILES, deviceProfilesForDeviceTest);
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5415, param);
                } catch (DeviceException e) {
                    LogUtil.logErrorWithThrowable(LOG_TAG, "get device exception", e);
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5416, param);
                }
            }
        });
        return 0;
    }


    /**
     * 获取应用设置信息.
     */
    private int getAppPrefs(final Bundle bundle, final String requestId) {
        // Fills the output bundle with the app language from LocaleManager and fixed false values
        // for button tone and vibration. requestId only labels HA reports.
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getAppPrefs", requestId));
        if (bundle == null) {
            LogUtil.logInfo(LOG_TAG, "getAppPrefs: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getAppPrefs", requestId,
                    "null result bundle", "-101"));
            return 5006;
        }

        // 语言环境，上报应用语言
        bundle.putString(LANGUAGE, LocaleManager.getInstance().getLanguage2());
        bundle.putBoolean(BTN_TONE, false);
        bundle.putBoolean(BTN_VIBRATION, false);

        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getAppPrefs", requestId));
        return 0;
    }


    /**
     * Serialises the whole DeviceInfo for nodeId with fastjson into resultBundle under deviceInfo.
     * Returns 5006 without param or nodeId and 5008 when no record exists.
     */
    private int getDeviceConfigInfoForDeviceTest(final Bundle param, final Bundle resultBundle) {
        if (param == null) {
            LogUtil.logWarn(LOG_TAG, "getDeviceInfo: param is null");
            return 5006;
        }

        final String nodeId = param.getString(NODE_ID);
        if (nodeId == null) {
            LogUtil.logWarn(LOG_TAG, "getDeviceInfo: nodeId is null");
            return 5006;
        }

        final DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mContext, nodeId, false, false);
        if (deviceInfo == null) {
            LogUtil.logWarn(LOG_TAG, "getDeviceInfo: deviceInfo is null");
            return 5008;
        }

        String result = JSON.toJSONString(deviceInfo);
        resultBundle.putString(DEVICE_INFO, result);
        return 0;
    }


    /**
     * 获取设备图标的Url和图标id.
     *
     * @param param 请求参数
     * @param resultBundle 返回对象
     */
    private int getDeviceIcon(final Bundle param, final Bundle resultBundle, final String requestId) {
        // Answers from the cached product entity for the node: its baseUrl and iconId. Returns -1,
        // not 5008, when no product entity is found.
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceIcon", requestId));

        if (param == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceIcon: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceIcon", requestId,
                    "null param", "-101"));
            return 5006;
        }
        if (resultBundle == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceIcon: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceIcon", requestId,
                    "null result bundle", "-101"));
            return 5006;
        }

        String deviceId = param.getString(NODE_ID);

        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.logInfo(LOG_TAG, "getDeviceIcon: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceIcon", requestId,
                    "nodeId is null", "-101"));
            return 5006;
        }

        ProductInfoEntity entity = HomeRepository.getInstance(mContext)
                .getProductInfoByNodeId(deviceId);

        if (entity != null) {
            resultBundle.putString(DEVICE_ICON_BASE_URL, entity.baseUrl);
            resultBundle.putString(DEVICE_ICON_ID, entity.iconId);
            ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDeviceIcon", requestId));
            return 0;
        } else {
            LogUtil.logInfo(LOG_TAG, "getDeviceIcon: null entity");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceIcon", requestId,
                    "entity is null"));
            return -1;
        }
    }


    /**
     * Puts isFoldScreen from SysUtil.hasFoldDisplayConfig. Only a non-null result bundle is
     * required.
     */
    private int getDeviceIsFoldScreen(final Bundle resultBundle, final String requestId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceIsFoldScreen", requestId));

        if (resultBundle == null) {
            LogUtil.logWarn(LOG_TAG, "getDeviceIsFoldScreen: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceIsFoldScreen", requestId,
                    "null result bundle", "-101"));
            return 5006;
        }

        boolean isFoldDevice = SysUtil.hasFoldDisplayConfig();
        LogUtil.logInfo(LOG_TAG, "getDeviceIsFoldScreen isFoldDevice : " + isFoldDevice);
        resultBundle.putBoolean(IS_FOLD_SCREEN, isFoldDevice);

        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDeviceIsFoldScreen", requestId));
        return 0;
    }


    /**
     * 获取设备许可信息.
     *
     * @param pluginId 插件id
     * @param param 请求参数
     * @param requestId 请求标志
     */
    private int getDeviceLicense(final String pluginId, final Bundle param, final String requestId) {
        // Queries the device agreement asynchronously and returns 0; an old product id is first
        // mapped to its new one. On success the text is stored in deviceAgreementInfo and sent
        // through doCallBack as 5025, or as 5026 if it is empty. On failure 5026 is sent with a
        // null license.
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceLicense", requestId));
        if (param == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceLicense: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceLicense", requestId,
                    "null param", "-101"));
            return 5006;
        }

        final String prdId = param.getString("prdId");
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.logInfo(LOG_TAG, "getDeviceLicense: null prdId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceLicense", requestId,
                    "null prdId", "-101"));
            return 5006;
        }

        ProductBase productBase = BluetoothUtil.getProductByOldProdId(prdId);
        // 能换取到新产品ID时使用新产品ID查询设备协议，否则使用原ID
        String prodId = (productBase != null) ? productBase.getProdId() : prdId;
        DevicePrivacyApiManager.getInstance().queryDeviceAgreement(
                prodId, new DeviceAgreementCallback() {
                    /**
                     * 根据产品id请求隐私接口获取协议失败
                     */
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        LogUtil.logError(LOG_TAG,
                                "getDeviceLicense queryDeviceAgreementInfo errorCode = " + errorCode
                                        + " msg = " + errorMsg);
                        ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceLicense", requestId,
                                errorMsg, errorCode));
                        PluginRequestManagerImpl.callDoCallBack(PluginRequestManagerImpl.this, pluginId, param, null);
                    }

                    /**
                     * 根据产品id请求隐私接口获取协议成功
                     *
                     * @param agreementInfo 隐私信息
                     */
                    @Override
                    public void onSuccess(String agreementInfo) {
                        LogUtil.logInfo(LOG_TAG, "getDeviceLicense queryDeviceAgreementInfo success");
                        // Stored before the callback runs, so a jumpLicense that arrives after
                        // 5025 uses this agreement text.
                        PluginRequestManagerImpl.notifyDeviceAgreementInfo(PluginRequestManagerImpl.this, agreementInfo);
                        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDeviceLicense", requestId));
                        PluginRequestManagerImpl impl = PluginRequestManagerImpl.this;
                        PluginRequestManagerImpl.callDoCallBack(impl, pluginId, param,
                                PluginRequestManagerImpl.getDeviceAgreementInfo(impl));
                    }
                });
        return 0;
    }


    /**
     * 获取设备mac.
     *
     * @param param 请求参数
     * @param resultBundle 返回类
     */
    private int getDeviceMacForDeviceTest(final Bundle param, final Bundle resultBundle) {
        // Synchronous BLE MAC lookup that puts mac into resultBundle. An empty MAC returns 5008
        // and a DeviceException returns 5006.
        String nodeId;
        if (param == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceMacForDeviceTest: null param");
            return 5006;
        }
        if (resultBundle == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceMacForDeviceTest: null result bundle");
            return 5006;
        }
        nodeId = param.getString(NODE_ID);
        if (nodeId == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceMacForDeviceTest: null nodeId");
            return 5006;
        }

        try {
            DeviceProfileManager profileManager = DeviceProfileManager
                    .getInstance(HonorApplication.getAppContext());
            String mac = profileManager.getBleMac(nodeId);
            if (StringUtil.isNullOrEmpty(mac)) {
                return 5008;
            }
            resultBundle.putString(MAC, mac);
        } catch (DeviceException e) {
            LogUtil.logErrorWithThrowable(LOG_TAG, "getDeviceProfileForDeviceTest: DeviceException", e);
            return 5006;
        }
        return 0;
    }


    /**
     * 获取设备名称.
     *
     * @param param 请求参数
     * @param resultBundle 返回类
     * @param requestId 请求标志
     */
    private int getDeviceName(final Bundle param, final Bundle resultBundle, final String requestId) {
        // Puts the repository's stored name for nodeId under deviceName. The same name is attached
        // to the HA success detail.
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceName", requestId));

        if (param == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceName: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceName", requestId,
                    "null param", "-101"));
            return 5006;
        }
        if (resultBundle == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceName: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceName", requestId,
                    "null result bundle", "-101"));
            return 5006;
        }
        String nodeId = param.getString(NODE_ID);
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(LOG_TAG, "getDeviceName: null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceName", requestId,
                    "nodeId is null", "-101"));
            return 5006;
        }
        String devName = mRepository.getDevName(nodeId);
        resultBundle.putString(DEVICE_NAME, devName);
        ApiHAParam haParam = new ApiHAParam("3", "getDeviceName", requestId);
        haParam.setDetail(LogUtil.formatMessage("getDeviceName={}", devName));
        ApiHAManager.reportNativeApi(haParam);
        return 0;
    }


    /**
     * 获取设备名称.
     *
     * @param param 请求参数
     * @param resultBundle 返回类
     */
    private int getDeviceNameForDeviceTest(final Bundle param, final Bundle resultBundle) {
        // Picks the name source by protocalType. MBB reads the BLE profile and gives an empty
        // string when there is none; every other value reads HomeRepository.
        String nodeId;
        String protocalType;
        if (param == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceNameForDeviceTest: null param");
            return 5006;
        }
        if (resultBundle == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceNameForDeviceTest: null result bundle");
            return 5006;
        }
        nodeId = param.getString(NODE_ID);
        protocalType = param.getString("protocalType");
        if (nodeId == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceNameForDeviceTest: null nodeId");
            return 5006;
        }
        if (protocalType == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceNameForDeviceTest: null protocalType");
            return 5006;
        }

        String devName;
        if ("MBB".equals(protocalType)) {
            DeviceProfile deviceProfile = BleDeviceManager.getInstance(mContext)
                    .getDeviceProfile(nodeId);
            devName = deviceProfile != null ? deviceProfile.getDeviceName() : "";
        } else {
            devName = mRepository.getDevName(nodeId);
        }
        resultBundle.putString(DEVICE_NAME, devName);
        return 0;
    }


    /**
     * 获取设备属性.
     *
     * @param param 请求参数
     * @param resultBundle 返回类
     * @param requestId 请求唯一标识
     */
    private int getDeviceProfile(final Bundle param, final Bundle resultBundle,
                                 final String requestId) {
        // Puts the repository's device JSON under deviceProfile. A DeviceException returns -1
        // after logging the masked node id and the error code.
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceProfile", requestId));

        if (param == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceProfile: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProfile", requestId,
                    "null param", "-101"));
            return 5006;
        }
        if (resultBundle == null) {
            LogUtil.logInfo(LOG_TAG, "getDeviceProfile: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProfile", requestId,
                    "null result bundle", "-101"));
            return 5006;
        }
        String nodeId = param.getString(NODE_ID);
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(LOG_TAG, "getDeviceProfile: null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProfile", requestId,
                    "nodeId is null", "-101"));
            return 5006;
        }
        try {
            String deviceJson = mRepository.getDeviceJson(nodeId);
            ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDeviceProfile", requestId));
            resultBundle.putString(DEVICE_PROFILE, deviceJson);
        } catch (DeviceException e) {
            LogUtil.logError(LOG_TAG, "get device exception, devId=" + SecurityUtil.maskEdges(nodeId),
                    String.valueOf(e.getErrorCode().getErrorCode()));
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProfile", requestId,
                    "Exception:" + e.getErrorCode().getErrorMsg()));
            return -1;
        }
        return 0;
    }


    /**
     * 获取设备属性.
     *
     * @param pluginId  插件id
     * @param param 请求参数
     */
    private int getDeviceProfileForDeviceTest(final String pluginId, final Bundle param) {
        // Queues a lookup that prefers the BLE profile and falls back to DeviceProfileManager's
        // test profile. The profile JSON is sent as 5419. 5420 is sent when neither profile exists
        // or a DeviceException occurs.
        if (param == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest: null param");
            return 5006;
        }
        final String nodeId = param.getString(NODE_ID);
        if (nodeId == null) {
            LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest: null nodeId");
            return 5006;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BaseProfile deviceProfile;
                try {
                    LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest: 判断设备是否mbb类型");
                    deviceProfile = BleDeviceManager
                            .getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this))
                            .getDeviceProfile(nodeId);
                    if (deviceProfile == null) {
                        DeviceProfileManager profileManager = DeviceProfileManager
                                .getInstance(HonorApplication.getAppContext());
                        deviceProfile = profileManager.getDeviceProfileForTest(nodeId);
                    }
                } catch (DeviceException e) {
                    LogUtil.logErrorWithThrowable(LOG_TAG,
                            "getDeviceProfileForDeviceTest: DeviceException", e);
                    param.putString(ERROR_DESC, "获取设备属性失败，错误码为:" + e.getErrorCode());
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5420, param);
                    return;
                }

                if (deviceProfile != null) {
                    String json = JSON.toJSONString(deviceProfile);
                    param.putString(DEVICE_PROFILE, json);

                    LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest data:" + json);

                    // The sn lookup only feeds debug logging. A missing deviceInfo service or sn
                    // property does not change the 5419 reply.
                    DeviceService deviceService = deviceProfile.getServiceById("deviceInfo");
                    if (deviceService != null) {
                        DeviceProperty deviceProperty =
                                deviceService.getPropertyById("sn");
                        if (deviceProperty != null) {
                            LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest sn:"
                                    + deviceProperty.getValue());
                        } else {
                            LogUtil.logDebug(LOG_TAG,
                                    "getDeviceProfileForDeviceTest error,null deviceProperty");
                        }
                    } else {
                        LogUtil.logDebug(LOG_TAG, "getDeviceProfileForDeviceTest error,null deviceService");
                    }
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5419, param);
                } else {
                    LogUtil.logError(LOG_TAG, "getDeviceProfileForDeviceTest error,null deviceProfile");
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5420, param);
                }
            }
        });
        return 0;
    }


    /**
     * Puts padIsLandscape, taken from the application context's current orientation.
     */
    private int getPadScreenLandscape(Bundle propertyValue, String pluginId) {
        String method = "getPadScreenLandscape";
        ApiHAManager.reportNativeApi(new ApiHAParam("1", method, pluginId));
        if (propertyValue == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "getPadScreenLandscape: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                    "null result bundle", "-101"));
            return 5006;
        }

        boolean isLandscape = SysUtil.isLandscape(HonorApplication.getAppContext());
        LogUtil.logInfo("PluginRequestManagerTag", "getPadScreenLandscape isLandscape : " + isLandscape);
        propertyValue.putBoolean("padIsLandscape", isLandscape);
        ApiHAManager.reportNativeApi(new ApiHAParam("3", method, pluginId));
        return 0;
    }


    /**
     * Builds a compact profile for nodeId: prdID plus serviceList, where each service becomes {id,
     * propertyList:[{id, value}]}. Also returns the product model text and onlineStatus, which is
     * Offline when unknown. A DeviceException or JSONException falls through to 5009.
     */
    private int getDeviceProfileForMidea(Bundle param, Bundle result, String pluginId) {
        String method = "getDeviceProfileForMidea";
        ApiHAManager.reportNativeApi(new ApiHAParam("1", method, pluginId));
        if (result == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea getDeviceProperty: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                    "null result bundle", "-101"));
            return 5006;
        }

        String nodeId = param.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea getDeviceProperty: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                    "nodeId is null", "-101"));
            return 5006;
        } else {
            LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea nodeId = " + SecurityUtil.maskEdges(nodeId));

            try {
                Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
                if (null == device) {
                    LogUtil.logWarn("PluginRequestManagerTag", "getDeviceProfileForMidea device is null");
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                            "device is null"));
                    return 5008;
                }
                String productModel = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                        .getProductModel(device.getProdId(), "PluginRequestManagerImpl_getDeviceProfileForMidea");
                Map<String, Service> mapServices = device.getServices();
                JSONArray servicesJson = new JSONArray();
                for (Service service : mapServices.values()) {
                    if (service == null) {
                        continue;
                    }
                    JSONObject serviceInfo = new JSONObject();
                    serviceInfo.put("id", service.getServiceId());
                    Map<String, Property> propertyMap = service.getProperties();
                    // A service whose property map is null or empty is left out entirely. A device
                    // with service A holding two properties and service B holding none yields a
                    // single entry, for A.
                    if (propertyMap == null || propertyMap.isEmpty()) {
                        LogUtil.logWarn("PluginRequestManagerTag", "propertyMap is null");
                        continue;
                    }
                    JSONArray propertyArray = new JSONArray();
                    for (Property property : propertyMap.values()) {
                        JSONObject propertyInfo = new JSONObject();
                        propertyInfo.put("id", property.getPropertyId());
                        propertyInfo.put("value", property.getPropertyValue());
                        propertyArray.put(propertyInfo);
                    }
                    serviceInfo.put("propertyList", propertyArray);
                    servicesJson.put(serviceInfo);
                }
                JSONObject finalJson = new JSONObject();
                finalJson.put("prdID", device.getProdId());
                finalJson.put("serviceList", servicesJson);

                LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea Services:" + finalJson.toString());
                result.putString("deviceProfile", finalJson.toString());
                result.putString("modelProfile", productModel);
                if (null != device.getOnlineStatus()) {
                    result.putString("onlineStatus", device.getOnlineStatus().name());
                    LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea OnlineStatus:" + device.getOnlineStatus().name());
                } else {
                    result.putString("onlineStatus", "Offline");
                    LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea device.getOnlineStatus() is null");
                    LogUtil.logInfo("PluginRequestManagerTag", "getDeviceProfileForMidea OnlineStatus Offline");
                }
                ApiHAParam apiHAParam = new ApiHAParam("3", method, pluginId);
                apiHAParam.setDetail(LogUtil.formatMessage("finalJson={},productModel={}",
                        finalJson.toString(), productModel));
                ApiHAManager.reportNativeApi(apiHAParam);
                return 0;
            } catch (DeviceException e) {
                LogUtil.logError("PluginRequestManagerTag", "getDeviceProfileForMidea DeviceException code:"
                        + e.getErrorCode().getErrorCode());
                LogUtil.logError("PluginRequestManagerTag", "getDeviceProfileForMidea DeviceException message:",
                        e.getMessage());
                ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                        "Exception:" + e.getErrorCode().getErrorMsg()));
            } catch (JSONException e) {
                LogUtil.logError("PluginRequestManagerTag", "getDeviceProfileForMidea JSONException de:", e.getMessage());
                ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                        "Exception:" + e.getMessage()));
            }
        }
        return 5009;
    }


    /**
     * Copies the user id, access token, login user name and account name into result. Returns 5007
     * when LoginManager has no account info; the HA report then also records isLogin.
     */
    private int getLoginInfo(Bundle result, String pluginId) {
        String method = "getLoginInfo";
        ApiHAManager.reportNativeApi(new ApiHAParam("1", method, pluginId));
        if (result == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "getLoginInfo: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                    "null result bundle", "-101"));
            return 5006;
        }
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "getLoginInfo: user not login");
            boolean isLogin = LoginManager.getInstance().isLogin();
            ApiHAManager.reportNativeApi(new ApiHAParam("2", method, pluginId,
                    "user not login isLogin:" + isLogin));
            return 5007;
        }
        result.putString("userId", accountInfo.getUserId());
        result.putString("accessToken", accountInfo.getAccessToken());
        result.putString("nickName", accountInfo.getLoginUserName());
        result.putString("accountName", accountInfo.getAccountName());
        ApiHAManager.reportNativeApi(new ApiHAParam("3", method, pluginId));
        return 0;
    }


    /**
     * Reads one property of one service on the device. Returns 5008 when the device is missing,
     * and 5009 when the service or property is missing or an exception is thrown. A null value is
     * returned as an empty string.
     */
    private int getServicePropertyForDeviceTest(Bundle param, Bundle result) {
        if (null == result) {
            LogUtil.logWarn("PluginRequestManagerTag", "getServiceProperty: null result bundle");
            return 5006;
        }
        String nodeId = param.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getServiceProperty: null deviceId");
            return 5006;
        }

        String serviceId = param.getString("serviceId");
        if (StringUtil.isNullOrEmpty(serviceId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getServiceProperty: null serviceId");
            return 5006;
        }

        String propertyName = param.getString("propertyName");
        if (StringUtil.isNullOrEmpty(propertyName)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getServiceProperty: null property name");
            return 5006;
        }
        LogUtil.logInfo("PluginRequestManagerTag", "nodeId = " + SecurityUtil.maskEdges(nodeId));
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
            if (null == device) {
                LogUtil.logWarn("PluginRequestManagerTag", "device is null");
                return 5008;
            }
            String propertyValueResult = "";
            // submitTask(...).get() blocks this binder thread until the pool task finishes. An
            // exception thrown inside the task arrives wrapped in ExecutionException and is caught
            // below.
            Property property = ThreadPoolManager.getInstance()
                    .submitTask(
                            () -> findServiceProperty(device, serviceId, propertyName))
                    .get();
            if (null == property) {
                return 5009;
            }
            Object propertyValue = property.getPropertyValue();
            if (null != propertyValue) {
                propertyValueResult = String.valueOf(propertyValue);
            }
            result.putString("propertyValue", propertyValueResult);
        } catch (DeviceException | ExecutionException | InterruptedException e) {
            LogUtil.logError("PluginRequestManagerTag", "getServiceProperty error,", e.getMessage());
            return 5009;
        }
        return 0;
    }


    /**
     * Reads the cached product entry for prodId and returns its model profile as JSON under
     * productProfile. Returns -1 when the entry, its model info or its profile is missing.
     */
    private int getProductProfileForDeviceTest(Bundle param, Bundle result) {
        if (param == null) {
            LogUtil.logWarn("PluginRequestManagerTag", "getProductProfile null bundle");
            return 5006;
        }
        String prodId = param.getString("prodId");
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getProductProfile null prodId");
            return 5006;
        }
        LogUtil.logInfo("PluginRequestManagerTag", "getProductProfile prodId = " + prodId);
        HomeRepository homeRepository = HomeRepository.getInstance(HonorApplication.getAppContext());
        ProductInfoEntity productInfoEntity = homeRepository.queryProductInfo(prodId);
        ProductModelInfo productInfo = null;
        if (null != productInfoEntity) {
            productInfo = productInfoEntity.modelInfo;
        }
        if (null == productInfo || null == productInfo.getProfile()) {
            LogUtil.logInfo("PluginRequestManagerTag", "getProductProfile Profile is null");
            return -1;
        }
        result.putString("productProfile", JSON.toJSONString(productInfo.getProfile()));
        return 0;
    }


    /**
     * Returns 6002 for an empty plugin id and 6001 for a null param, unlike the 5006 most handlers
     * use. The query runs in MbbDeviceInfoQueryTask on a copy of param and replies with 5439 or
     * 5440.
     */
    private int getMbbDeviceInfoForDeviceTest(String pluginId, Bundle param) {
        if (TextUtils.isEmpty(pluginId)) {
            LogUtil.logInfo("PluginRequestManagerTag", "getMbbDeviceInfoForDeviceTest: null pluginId");
            return 6002;
        }
        if (param == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "getMbbDeviceInfoForDeviceTest: null param");
            return 6001;
        }
        String nodeId = param.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbDeviceInfoForDeviceTest: null nodeId");
            return 5006;
        }
        Bundle result = new Bundle();
        result.putAll(param);
        ThreadPoolManager.getInstance()
                .execute(new MbbDeviceInfoQueryTask(this, nodeId, result, pluginId));
        return 0;
    }


    /**
     * Synchronous: serialises BleDeviceManager's DeviceInfo for nodeId into result. Returns 5008
     * when there is none.
     */
    private int getMbbAllDeviceInfoForDeviceTest(Bundle param, Bundle result) {
        if (result == null) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbAllDeviceInfoForDeviceTest: null result bundle");
            return 5006;
        }
        String nodeId = param.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbAllDeviceInfoForDeviceTest: null nodeId");
            return 5006;
        }
        BleDeviceManager bleDeviceManager = BleDeviceManager.getInstance(mContext);
        DeviceInfo deviceInfo = bleDeviceManager.queryDeviceInfo(nodeId);
        if (deviceInfo == null) {
            return 5008;
        }
        result.putString("deviceInfo", JSON.toJSONString(deviceInfo));
        return 0;
    }


    /**
     * Reads one MBB property asynchronously. propertyIndex and serviceId come from getInt, so
     * missing keys read as 0. Only propertyType and nodeId are required. The reply is 5428 or 5429
     * from controlGetMbbDevice, and any exception along the way also gives 5429.
     */
    private int getMbbServicePropertyForDeviceTest(String pluginId, Bundle param) {
        String methodName = "Plugin getMbbServicePropertyForDeviceTest";
        if (TextUtils.isEmpty(pluginId)) {
            LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null pluginId");
            return 6002;
        }
        if (param == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null param");
            return 6001;
        }

        String propertyType = param.getString("propertyType");
        int propertyIndex = param.getInt("propertyIndex");
        int serviceIndex = param.getInt("serviceId");
        String nodeId = param.getString("nodeId");
        LogUtil.logWarn("PluginRequestManagerTag", methodName + " deviceType:" + propertyType);
        if (StringUtil.isNullOrEmpty(propertyType)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbServicePropertyForDeviceTest: null type");
            return 5006;
        }
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbServicePropertyForDeviceTest: null nodeId");
            return 5006;
        }
        Bundle result = new Bundle();
        result.putAll(param);
        ThreadPoolManager.getInstance()
                .execute(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        try {
                            PropertyBeanMbb propertyBeanMbb = new PropertyBeanMbb("", propertyIndex, 0, "", propertyType);
                            // The bean carries only the property index and type, which are all
                            // controlGetMbbDevice reads. The bridge's parameter names differ, but
                            // the arguments arrive in order as plugin id, node id and service
                            // index.
                            PluginRequestManagerImpl.callControlGetMbbDevice(PluginRequestManagerImpl.this, pluginId, nodeId,
                                    serviceIndex, propertyBeanMbb, result);
                        } catch (Exception e) {
                            LogUtil.logError("PluginRequestManagerTag", "getMbbServicePropertyForDeviceTest Exception, e = " + e.getMessage());
                            int propertyError = 5429;
                            PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId,
                                    propertyError, result);
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
        return 0;
    }


    /**
     * Same checks as the MBB info query. MbbBatteryQueryTask replies with 5437 carrying
     * deviceBattery, or with 5438.
     */
    private int getMbbDeviceBatteryForDeviceTest(String pluginId, Bundle param) {
        if (TextUtils.isEmpty(pluginId)) {
            LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null pluginId");
            return 6002;
        }
        if (param == null) {
            LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null param");
            return 6001;
        }

        String nodeId = param.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getMbbDeviceBatteryForDeviceTest: null nodeId");
            return 5006;
        }

        Bundle result = new Bundle();
        result.putAll(param);
        ThreadPoolManager.getInstance()
                .execute(new MbbBatteryQueryTask(this, nodeId, result, pluginId));
        return 0;
    }


    /**
     * Reports RePlugin's installed version for packageName, or 0 when RePlugin has no info for it.
     * An empty name returns -1.
     */
    private int getPluginVersionInfoForDeviceTest(Bundle msg, Bundle result) {
        String pkgName = msg.getString("packageName");
        if (TextUtils.isEmpty(pkgName)) {
            return -1;
        }
        int pluginNewVersion = 0;
        PluginInfo pluginInfo = RePlugin.getPluginInfo(pkgName);
        if (pluginInfo != null) {
            pluginNewVersion = pluginInfo.getVersion();
        }
        result.putInt("pluginVersion", pluginNewVersion);
        return 0;
    }


    /**
     * Looks up propertyName in the baseInfo section of the cached product profile by running
     * readProdProperty on the pool and blocking for the answer. Only String values are returned;
     * any other or missing value gives an empty string with code 0. A missing product entry or
     * model info returns 5008, and an interrupted or failed task 5009.
     */
    private int getProdProperty(Bundle param, Bundle result, String pluginId) {
        String methodName = "getProdProperty";
        ApiHAManager.reportNativeApi(new ApiHAParam("1", methodName, pluginId));
        if (null == result) {
            LogUtil.logInfo("PluginRequestManagerTag", "getProdProperty: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, pluginId,
                    "null result bundle", "-101"));
            return 5006;
        }

        String prodId = param.getString("prodId");
        if (StringUtil.isNullOrEmpty(prodId)) {
            LogUtil.logInfo("PluginRequestManagerTag", "getProdProperty: null prodId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, pluginId,
                    "null prodId", "-101"));
            return 5006;
        }
        String propertyName = param.getString("propertyName");
        if (StringUtil.isNullOrEmpty(propertyName)) {
            LogUtil.logInfo("PluginRequestManagerTag", "getProdProperty: null property name");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, prodId,
                    "null property name", "-101"));
            return 5006;
        }
        LogUtil.logInfo("PluginRequestManagerTag", "prodId = " + prodId);
        try {
            HomeRepository homeRepository = HomeRepository.getInstance(HonorApplication.getAppContext());
            ProductInfoEntity productInfoEntity = homeRepository.queryProductInfo(prodId);
            if (productInfoEntity == null) {
                ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, prodId,
                        "productInfoEntity is null"));
                return 5008;
            }
            ProductModelInfo productModelInfo = productInfoEntity.modelInfo;
            if (productModelInfo == null) {
                LogUtil.logInfo("PluginRequestManagerTag", "productInfo is null");
                ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, prodId,
                        "productInfo is null"));
                return 5008;
            }
            String propertyValueResult = "";
            // get() blocks until the pool task ends. An exception inside the task arrives as
            // ExecutionException.
            Object value = ThreadPoolManager.getInstance()
                    .submitTask(() -> readProdProperty(productModelInfo, propertyName)).get();
            if (value instanceof String) {
                propertyValueResult = (String) value;
            }
            ApiHAManager.reportNativeApi(new ApiHAParam("3", methodName, pluginId));
            result.putString("propertyValue", propertyValueResult);
        } catch (InterruptedException | ExecutionException e) {
            LogUtil.logError("PluginRequestManagerTag", "getProdProperty error,", e.getMessage());
            ApiHAManager.reportNativeApi(new ApiHAParam("2", methodName, prodId,
                    "Exception:" + e.getMessage()));
            return 5009;
        }
        return 0;
    }


    // Collects online cloud and BLE devices in the background and reports them through the plugin listener.
    private int getOnlineDevicesForDeviceTest(String pluginId, Bundle param) {
        LogUtil.logInfo("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest start");
        if (null == param) {
            LogUtil.logWarn("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest invalid param");
            return 5006;
        }
        String requestId = param.getString("requestId");
        if (StringUtil.isNullOrEmpty(requestId)) {
            LogUtil.logWarn("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest invalid requestId");
            return 5006;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
                try {
                    // The list from DeviceProfileManager also receives the BLE profiles, so the
                    // JSON mixes both record types.
                    List deviceInfoList = deviceProfileManager.getOnlineDeviceInfoListForDeviceTest(
                            "PluginRequestManagerImpl_getOnlineDevicesForDeviceTest");
                    List<DeviceProfile> bleDeviceProfileList = BleDeviceManager
                            .getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this))
                            .getOnlineDeviceProfiles();
                    if (null != bleDeviceProfileList && bleDeviceProfileList.size() > 0) {
                        deviceInfoList.addAll(bleDeviceProfileList);
                    }
                    // An empty combined list counts as failure 5404 with an errorDesc, so a 5403
                    // reply always carries at least one device.
                    if (CollectionUtils.isEmpty(deviceInfoList)) {
                        LogUtil.logInfo("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest error,无法获取到在线设备信息");
                        param.putString("errorDesc", "获取在线设备接口失败,无法获取到任何可用在线设备信息");
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5404, param);
                    } else {
                        LogUtil.logInfo("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest 可以获取在线设备");
                        String deviceProfiles = JSON.toJSONString(deviceInfoList);
                        param.putString("deviceProfiles", deviceProfiles);
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5403, param);
                    }
                } catch (DeviceException e) {
                    LogUtil.logError("PluginRequestManagerTag", "getOnlineDevicesForDeviceTest exception", String.valueOf(e.getErrorCode().getErrorCode()));
                    param.putString("errorDesc", "获取在线设备接口异常,错误码为:" + e.getErrorCode().getErrorCode());
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5404, param);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        return 0;
    }


    //ReportHA
    private static final String USER_NOT_LOGIN = "user not login";

    private static final String ERROR_PARAM_NULL = "null param";

    private static final String ERROR_NODE_ID_IS_NULL = "nodeId is null";

    /**
     * HA status strings: START "1" before work, FAILURE "2" on an error, SUCCESS "3" when done.
     * Many handlers use the literals directly with the same meaning.
     */
    private static final String SUCCESS = "3";

    private static final String FAILURE = "2";

    private static final String START = "1";


    /**
     * Returns 5006 if packageName, requestId or protocalType is missing. A return of 0 only means
     * the version check was started; the install outcome arrives through
     * PluginUpdateCheckListener, which receives the mutated bundle.
     */
    private int installPluginForDeviceTest(String pluginId, Bundle bundle) {
        final String packageName = bundle.getString("packageName");
        if (packageName == null) {
            LogUtil.logWarn(TAG, "instalDeviceTestPlugin: null packageName");
            return 5006;
        }
        String requestId = bundle.getString("requestId");
        if (StringUtil.isEmpty(requestId)) {
            LogUtil.logWarn(TAG, "installPluginForDeviceTest invalid requestId");
            return 5006;
        }
        // A missing key defaults to WIFI, but a key present with an empty value still fails with
        // 5006.
        String protocalType = bundle.getString("protocalType", "WIFI");
        if (StringUtil.isEmpty(protocalType)) {
            LogUtil.logWarn(TAG, "installPluginForDeviceTest invalid protocalType");
            return 5006;
        }
        LogUtil.logWarn(TAG, "installPluginForDeviceTest start");
        bundle.putInt("hostVersion", BuildConfigUtil.getInstance().getVersionCode());
        PluginInfoEntity info = PluginApiManager.getInstance().getPluginInfo(packageName);
        // The installed version code is stored as text and parsed to int, so "12" becomes 12.
        // Without an entry or a code, 0 is used.
        if (info != null && info.getInstalledVersionCode() != null) {
            bundle.putInt("pluginVersion", Integer.parseInt(info.getInstalledVersionCode()));
        } else {
            bundle.putInt("pluginVersion", Integer.parseInt("0"));
        }
        // info may be null. PluginUpdateCheckListener uses that null to tell a plugin never
        // installed apart from one already up to date.
        PluginApiManager.getInstance().checkVersion(packageName, protocalType,
                new PluginUpdateCheckListener(this, info, bundle, pluginId));
        return 0;
    }


    /**
     * 校验有效请求
     *
     * @param pluginId 插件id
     * @return 是否有效请求
     */
    private boolean isValidReq(String pluginId) {
        // Every public entry point calls this first. A plugin id is accepted only when it is
        // non-empty and PluginApiManager reports the plugin running, so requests from stopped
        // plugins are rejected before any work.
        if (StringUtil.isEmpty(pluginId)) {
            LogUtil.logDebug(TAG, "isValidReq: null pluginId");
            return false;
        }
        return PluginApiManager.getInstance().isPluginRunning(pluginId);
    }


    private int getSimpleDeviceInfo(Bundle params, Bundle result, String pluginId) {
        // Copies the device id, category, type, third-party id and product id from the repository
        // record for nodeId. For a partner device the partner's app name is added when
        // HomeRepository knows the partner. Returns 5006 for a missing bundle or nodeId and 5008
        // when there is no record.
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "getSimpleDeviceInfo", pluginId));
        if (params == null || result == null) {
            LogUtil.logInfo(TAG, "getSimpleDeviceInfo fail: null " + (params == null ? "params" : "result") + " bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getSimpleDeviceInfo", pluginId, "null params bundle", "-101"));
            return 5006;
        }
        String nodeId = params.getString("nodeId");
        if (TextUtils.isEmpty(nodeId)) {
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getSimpleDeviceInfo", pluginId, ERROR_NODE_ID_IS_NULL, "-101"));
            LogUtil.logInfo(TAG, "getSimpleDeviceInfo null nodeId");
            return 5006;
        }

        DeviceInfo deviceInfo = HomeRepository.getInstance(mContext).getDeviceInfoByNodeId(nodeId);
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "getSimpleDeviceInfo fail: no exist.");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getSimpleDeviceInfo", pluginId, "deviceInfo is null"));
            return 5008;
        }

        result.putString("deviceId", deviceInfo.getDevId());
        result.putString("catgId", deviceInfo.getCategoryId());
        result.putString("deviceType", deviceInfo.getDeviceType());
        result.putString("thirdDeviceId", deviceInfo.getThirdDevId());
        result.putString("prdId", deviceInfo.getProdId());
        // 三方设备时附带三方应用名称
        if (!TextUtils.isEmpty(deviceInfo.getPartnerId())) {
            PartnerInfo partnerInfo = HomeRepository.getInstance(mContext).getPartnerInfo(mContext, deviceInfo.getPartnerId());
            if (partnerInfo != null) {
                result.putString("thirdAppName", partnerInfo.getAppName());
            }
        }

        LogUtil.logInfo(TAG, "getSimpleDeviceInfo success.");
        ApiHAParam apiHAParam = new ApiHAParam(SUCCESS, "getSimpleDeviceInfo", pluginId);
        apiHAParam.setDetail(com.hihonor.magichome.utils.LogUtil.formatMessage("DevId={},CategoryId={}", deviceInfo.getDevId(), deviceInfo.getCategoryId()));
        ApiHAManager.reportNativeApi(apiHAParam);
        return 0;
    }


    private int getSimpleHomeInfo(Bundle bundle, String pluginId) {
        // Returns the current home's id from the locally cached home detail. Returns 5013 when no
        // cached detail exists for the current home id.
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "getSimpleHomeInfo", pluginId));
        if (bundle == null) {
            LogUtil.logWarn(TAG, "getSimpleHomeInfo fail: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getSimpleHomeInfo", pluginId, "null result bundle", "-101"));
            return 5006;
        }

        HomeDetailInfo homeDetailInfo = HomeDataRepository.getInstance().loadHomeDetailLocal(WallpaperConfig.getCurrentHomeId());
        if (homeDetailInfo == null) {
            LogUtil.logInfo(TAG, "getSimpleHomeInfo fail: no exist.");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getSimpleHomeInfo", pluginId, "homeDetailInfo is null"));
            return 5013;
        }
        bundle.putString("homeId", homeDetailInfo.getHomeId());
        LogUtil.logInfo(TAG, "getSimpleHomeInfo success.");
        ApiHAParam apiHAParam = new ApiHAParam(SUCCESS, "getSimpleHomeInfo", pluginId);
        apiHAParam.setDetail(com.hihonor.magichome.utils.LogUtil.formatMessage("getSimpleHomeInfo={}", homeDetailInfo.getHomeId()));
        ApiHAManager.reportNativeApi(apiHAParam);
        return 0;
    }


    private int getUserRoleInCurrentHome(Bundle bundle, String pluginId) {
        // Finds the signed-in user among the cached home's members and returns the first match's
        // role under currentUserRole. A missing home, a null member list and no matching member
        // all return 5011.
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "getUserRoleInCurrentHome", pluginId));
        HomeDetailInfo homeDetailInfo = HomeDataRepository.getInstance().loadHomeDetailLocal(WallpaperConfig.getCurrentHomeId());
        if (homeDetailInfo == null) {
            LogUtil.logInfo(TAG, "getUserRoleInCurrentHome: null homeDetailInfo");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getUserRoleInCurrentHome", pluginId, "null homeDetailInfo"));
            return 5011;
        }

        List<FamilyMember> members = homeDetailInfo.getMemberList();
        if (members == null) {
            LogUtil.logInfo(TAG, "getUserRoleInCurrentHome: null memberList");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getUserRoleInCurrentHome", pluginId, "null memberList"));
            return 5011;
        }

        String accountId = LoginManager.getInstance().getUserId();
        for (FamilyMember member : members) {
            if (TextUtils.equals(member.getUserId(), accountId)) {
                bundle.putInt("currentUserRole", member.getRole());
                LogUtil.logInfo(TAG, "getUserRoleInCurrentHome: role is " + member.getRole());
                ApiHAManager.reportNativeApi(new ApiHAParam(SUCCESS, "getUserRoleInCurrentHome", pluginId));
                return 0;
            }
        }

        LogUtil.logWarn(TAG, "getUserRoleInCurrentHome: no user in home");
        ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "getUserRoleInCurrentHome", pluginId, "no user in home"));
        return 5011;
    }


    /**
     * A second accessor that returns the same static map as getStatusListenerMap.
     */
    public static HashMap<String, IDeviceStatusListener> getmStatusListenerMap() {
        return mStatusListenerMap;
    }


    /**
     * Hands the uri to JumpOperator with mContext; a ThirdApiException returns 5006 and its code
     * goes into the HA report. The uri is masked before logging. HA reports use the third
     * argument, which postNativeRequest fills with the plugin name.
     */
    private int jumpToActivity(String caller, Bundle param, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "jumpToActivity", pluginId));
        if (param == null) {
            LogUtil.logInfo(TAG, "jumpToActivity: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "jumpToActivity", pluginId, ERROR_PARAM_NULL, "-101"));
            return 5006;
        }
        String jumpUri = param.getString("uri");
        LogUtil.logInfo(TAG, "jumpToActivity path = " + SecurityUtil.maskSensitive(jumpUri));

        try {
            new JumpOperator().jumpTo(mContext, jumpUri);
        } catch (ThirdApiException e) {
            LogUtil.logErrorFormatted(TAG, true, "jump fail, errorCode is {}", String.valueOf(e.getErrorCode()));
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "jumpToActivity", pluginId, "Exception:" + e.getMessage(), String.valueOf(e.getErrorCode())));
            return 5006;
        }
        ApiHAManager.reportNativeApi(new ApiHAParam(SUCCESS, "jumpToActivity", pluginId));
        return 0;
    }



    /**
     * Starts one of two pages through the service looked up from ServiceImplManager. The upload
     * page is used only for an online device of type 001 when SysUtil's device check passes and
     * the route-log pref is on; otherwise gotoBetaClub decides. Failures show a toast and return
     * 5006, and a missing login returns 5007.
     */
    private int goBetaClub(Bundle params, String caller) {
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "goBetaClub", caller));
        if (params == null) {
            LogUtil.logInfo(TAG, "goBetaClub: null param");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "goBetaClub", caller, ERROR_PARAM_NULL, "-101"));
            return 5006;
        }
        String nodeId = params.getString("nodeId");
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "goBetaClub: null nodeId");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "goBetaClub", caller, ERROR_NODE_ID_IS_NULL, "-101"));
            return 5006;
        }
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.getAccountInfo() == null) {
            LogUtil.logInfo(TAG, "goBetaClub: user not login");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "goBetaClub", caller, USER_NOT_LOGIN));
            return 5007;
        }
        boolean isSuccess = false;
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getAppContext(), nodeId, false, false);
        // All three conditions must hold before the device status is examined; a missing device
        // record goes straight to the fallback below.
        if (deviceInfo != null && SysUtil.isHonor()  && PrefManager.getBooleanPrefDefault(HonorApplication.getInstance(), PrefType.PREF_ROUTE_LOG_ENABLE)) {
            String connectStatus = "Online";
            boolean isOnline = connectStatus.equals(deviceInfo.getStatus());
            if (connectStatus.equals(deviceInfo.getStatus()) && StringUtil.isEqual("001", deviceInfo.getDevType())
                    && isOnline) {
                BetaClubService betaClubService = (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
                if (betaClubService != null) {
                    betaClubService.startUploadActivity(HonorApplication.getAppContext(), nodeId);
                }

                isSuccess = true;
            }
        }

        if (!isSuccess) {
            BetaClubService betaClubService = (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
            if (betaClubService != null) {
                isSuccess = betaClubService.gotoBetaClub(HonorApplication.getInstance().getApplicationContext(), nodeId);
            }
            if (!isSuccess) {
                ToastUtil.showToast(R.string.betaclub_fail);
                ApiHAManager.reportNativeApi(new ApiHAParam(FAILURE, "goBetaClub", caller, "get service false"));
            } else {
                ApiHAManager.reportNativeApi(new ApiHAParam(SUCCESS, "goBetaClub", caller));
            }
        } else {
            ApiHAManager.reportNativeApi(new ApiHAParam(SUCCESS, "goBetaClub", caller));
        }

        return isSuccess ? 0 : 5006;
    }


    /**
     * Opens AgreementDetailActivity for agrNo in a new task, using the URL DevicePrivacyApiManager
     * builds. Runs synchronously and returns 0 once the activity has been requested.
     */
    private int jumpLicense(String caller, Bundle param, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam(START, "jumpLicense", pluginId));
        if (param == null) {
            LogUtil.logInfo(TAG, "jumpLicense: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam(START, "jumpLicense", pluginId, ERROR_PARAM_NULL, "-101"));
            return 5006;
        }
        // type defaults to 0 when absent, and 0 is rejected, so callers must send a non-zero type.
        final int type = param.getInt("type", 0);
        if (type == 0) {
            LogUtil.logWarn(TAG, "jumpLicense: type is null");
            ApiHAManager.reportNativeApi(new ApiHAParam(START, "jumpLicense", pluginId, "type is null", "-101"));
            return 5006;
        }
        String agrNo = param.getString("agrNo");
        if (TextUtils.isEmpty(agrNo)) {
            LogUtil.logWarn(TAG, "jumpLicense: agrNo is null");
            ApiHAManager.reportNativeApi(new ApiHAParam(START, "jumpLicense", pluginId, "agrNo is null", "-101"));
            return 5006;
        }
        // The URL is built from agrNo and the agreement text stored by getDeviceLicense. Without
        // an earlier successful license query that text is null.
        String language = DevicePrivacyApiManager.getInstance().getAgreementUrl(mContext, agrNo, deviceAgreementInfo);
        Intent intent = new Intent(mContext, AgreementDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("language", language);
        intent.putExtra("native", true);
        intent.putExtra("agrNo", agrNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(mContext, intent, TAG);
        ApiHAManager.reportNativeApi(new ApiHAParam(SUCCESS, "jumpLicense", pluginId));
        return 0;
    }


    /**
     * Runs on the pool. Builds a DeviceTestManager from the bundle, registers under deviceData
     * (the requestId) and starts binding. Progress is merged into the caller's bundle and sent as
     * 5414, and the final result as 5405 or 5406. A false startBind sends 5406 at once.
     */
    private void runAddDeviceForDeviceTest(Bundle bundle, String deviceData, String pluginId) {
        DeviceTestManager manager = new DeviceTestManager();
        manager.initFromBundle(bundle);
        manager.registerListener(deviceData, new DeviceTestManager.AddDeviceStatusListener() {
            @Override
            public void onScanResult(List<DeviceDiscoverInfo> list) {}

            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    LogUtil.logWarn(TAG, "addDeviceForDeviceTest success");
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5405, bundle);
                } else {
                    LogUtil.logWarn(TAG, "addDeviceForDeviceTest error");
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5406, bundle);
                }
            }

            @Override
            public void onProgress(Bundle status) {
                bundle.putAll(status);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5414, bundle);
            }
        });
        if (!manager.startBind()) {
            LogUtil.logWarn(TAG, "addDeviceForDeviceTest error");
            notifyListener(pluginId, 5406, bundle);
        }
    }


    /**
     * Passes a null owner id and uses the product id as the HA label. The result is posted to
     * mRequestStatus, where the observer handles it.
     */
    private void cancelShareForDevice(int shareType, DeviceInfo deviceInfo) {
        cancelDeviceShare(shareType, deviceInfo.getDevId(), null, mRequestStatus, deviceInfo.getProdId());
    }


    /**
     * devType here is the request's protocalType and deviceId is its node id. Both paths reply to
     * pluginId with 5001 or 5000.
     */
    private void runDeleteDeviceForDeviceTest(String devType, String deviceId, String pluginId, Bundle bundle) {
        // 蓝牙设备走本地删除，其余设备走云端删除
        if ("MBB".equals(devType)) {
            BleDeviceManager.getInstance(mContext).removeBtDevice(deviceId, new BluetoothDeviceManager.OnDeleteCallback() {
                @Override
                public void onSuccess() {
                    // The BLE path removes widgets and the shortcut by node id and leaves
                    // HomeRepository untouched.
                    WidgetUtil.removeDeviceWidget(deviceId);
                    TemperatureConstants.removeDevice(deviceId);
                    ShortcutUtil.disableShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), deviceId);
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5001, bundle);
                }

                @Override
                public void onFail() {
                    LogUtil.logInfo(TAG, "pubDeleteDevice onFailure ");
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5000, bundle);
                }
            });
        } else {
            DeviceManager.getInstance()
                    .deleteDevice(WallpaperConfig.getCurrentHomeId(), deviceId, new DeviceManager.CloudDevRequestListener() {
                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    LogUtil.logInfo(TAG, "deleteDeviceForDeviceTest onFailure " + errorMessage);
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5000, bundle);
                }

                @Override
                public void onSuccess(String devId) {
                    try {
                        LogUtil.logInfo(TAG, "deleteDeviceForDeviceTest deleteDevice onSuccess");
                        ShortcutUtil.disableShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), devId);
                        // Keep the node-id lookup ahead of deleteDevice, because the lookup reads
                        // the repository entry that deleteDevice is asked to remove.
                        WidgetUtil.removeDeviceWidget(HomeRepository.getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this)).getNodeIdByDevId(devId));
                        HomeRepository.getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this)).deleteDevice(devId, false);
                    } catch (DeviceException e) {
                        LogUtil.logError(TAG,
                                "deleteDeviceForDeviceTest delete device failure e:" + e.getMessage());
                    }
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5001, bundle);
                }
            });
        }
    }


    /**
     * Hands one property change to PropertyManager.reportDevice with the given callback.
     * onDevicePropertyEvent schedules this on the pool.
     */
    private static void dispatchPropertyEvent(String udid, String devNodeId, Property property, String pluginId,
            PropertyManager.PropertyCallback callback) {
        LogUtil.logInfo(TAG, "DevicePropertyObserver onEvent " + SecurityUtil.maskId(udid)
                + " " + devNodeId + " pId: " + property.getPropertyId());
        PropertyManager.getInstance().reportDevice(pluginId, devNodeId, property.getPropertyId(), property.getPropertyValue(), callback);
    }


    /**
     * Drops events whose property or value is null, then moves the report off the observer's
     * thread onto the pool.
     */
    private static void onDevicePropertyEvent(String udid, PropertyManager.PropertyCallback callback, String pluginId, String devNodeId, Property property) {
        if (property == null) {
            LogUtil.logWarn(TAG, "DevicePropertyObserver onEvent error, null property");
            return;
        }
        if (property.getPropertyValue() == null) {
            LogUtil.logWarn(TAG, "DevicePropertyObserver onEvent error, null property value");
            return;
        }

        ThreadPoolManager.getInstance().execute(() -> dispatchPropertyEvent(udid, devNodeId, property, pluginId, callback));
    }


    /**
     * Registers one observer for one property. registerReqListener calls this once per requested
     * name with the same observer, so one map entry covers several registrations.
     */
    private static void registerPropertyObserverTask(DeviceProfileManager deviceProfileManager, com.hihonor.devicemanager.Device device, String id,
                                                     DevicePropertyObserver devicePropertyObserver, String propertyId) {
        deviceProfileManager.registerPropertyObserver(device, id, propertyId, devicePropertyObserver);
    }


    /**
     * Reads a value from the baseInfo section of a product profile; getProdProperty calls it
     * through the pool.
     */
    private static Object readProdProperty(ProductModelInfo model, String property) throws Exception {
        return ProfileUtil.getPropertyValue4(model.getProfile(), "baseInfo", property);
    }


    /**
     * Thin wrapper around Device.getProperty for a given service.
     */
    private static Property readServiceProperty(Device device, String id, String propertyId) throws Exception {
        return device.getProperty(id, propertyId);
    }


    /**
     * Same wrapper with the service fixed to deviceInfo.
     */
    private static Property readDeviceProperty(Device device, String propertyId) throws Exception {
        return device.getProperty("deviceInfo", propertyId);
    }


    /**
     * Pool task for request 2007. It resolves the device, sending 6034 on error, and builds an
     * observer that turns event and property changes into deviceProfile JSON sent as 6035. It
     * registers the observer when the device exists, stores it, and confirms with 6033. pluginId
     * here is the plugin name used for HA reports, and listenerId is the plugin id used as the
     * listener map key.
     */
    private void registerReqListenerTask(String nodeId, String pluginId, String listenerId, Bundle param,
        int eventId) {
        String value;
        Device device;
        try {
            device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
        } catch (DeviceException exception) {
            LogUtil.logInfo("PluginRequestManagerTag", "registerDeviceListener get device exception ErrorCode:"
                + exception.getErrorCode().getErrorCode());
            value = exception.getErrorCode().getErrorMsg();
            ApiHAManager.reportNativeApi(
                new ApiHAParam("2", "registerDeviceListener", pluginId, "Exception:" + value));
            notifyListener(listenerId, 6034, param);
            return;
        }

        // 通知设备特征信息回调
        DeviceProfileObserver deviceProfileObserver = new DeviceProfileObserver() {
            @Override
            public void onDeviceEventChanged(String upNnid, Map<String, List<Event>> events) {
                LogUtil.logInfo("PluginRequestManagerTag", "onDeviceEventChanged nodeId : "
                    + SecurityUtil.maskEdges(upNnid) + " ,events is :" + events);
                // Event changes are formatted by notifyDeviceEventChangedMsg, which writes into
                // the same param bundle.
                callNotifyDeviceEventChangedMsg(PluginRequestManagerImpl.this, events, device, param, listenerId);
            }

            @Override
            public void onDevicePropertyChanged(String upNnid, Map<String, List<Property>> events) {
                LogUtil.logInfo("PluginRequestManagerTag", "onDevicePropertyChanged nodeId:"
                    + SecurityUtil.maskEdges(upNnid) + " ,property is :" + events);
                try {
                    JSONObject serviceData;
                    JSONArray jsonArray = new JSONArray();
                    for (Map.Entry<String, List<Property>> map : events.entrySet()) {
                        if (map == null) {
                            continue;
                        }

                        // Entries with an empty key or an empty property list are skipped. The
                        // service id is written into serviceData before the list check, but that
                        // object is discarded when the list is empty.
                        if (TextUtils.isEmpty(map.getKey())) {
                            continue;
                        }
                        serviceData = new JSONObject();
                        List<Property> list = map.getValue();

                        serviceData.put("id", map.getKey());
                        JSONArray jsonArrayCharac = new JSONArray();
                        JSONObject jsonObjectCharac;

                        if (list == null || list.isEmpty()) {
                            continue;
                        }

                        for (Property property : list) {
                            jsonObjectCharac = new JSONObject();
                            jsonObjectCharac.put("id", property.getPropertyId());
                            jsonObjectCharac.put("value", property.getPropertyValue());
                            jsonArrayCharac.put(jsonObjectCharac);
                        }

                        serviceData.put("propertyList", jsonArrayCharac);
                        jsonArray.put(serviceData);
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("prdID", device.getProdId());
                    jsonObject.put("serviceList", jsonArray);
                    // param is the single bundle captured at registration, so each notification
                    // overwrites deviceProfile and onlineStatus in it before sending.
                    param.putString("deviceProfile", jsonObject.toString());

                    if (device.getOnlineStatus() != null) {
                        param.putString("onlineStatus", device.getOnlineStatus().name());
                        LogUtil.logInfo("PluginRequestManagerTag",
                            "onDevicePropertyChanged OnlineStatus:" + device.getOnlineStatus().name());
                    } else {
                        param.putString("onlineStatus", "Offline");
                        LogUtil.logInfo("PluginRequestManagerTag",
                            "onDevicePropertyChanged device.getOnlineStatus() is null Offline");
                    }

                    callNotifyListener(PluginRequestManagerImpl.this, listenerId, 6035, param);
                } catch (JSONException jsonException) {
                    LogUtil.logError("PluginRequestManagerTag", "onDevicePropertyChanged JSONException de:",
                        jsonException.getMessage());
                }
            }
        };

        try {
            if (device != null) {
                device.registerDeviceProfileObserver(deviceProfileObserver);
            }
            // For request 2007, plugin p1 and node n1 the key is 2007_p1_n1, the same key
            // unregisterReqListenerTask rebuilds to find this observer.
            String key = String.format(Locale.getDefault(), "%d_%s_%s", eventId, listenerId, nodeId);
            LogUtil.logDebug("PluginRequestManagerTag", "registerDeviceProfileObserver key:" + key);

            /* 保存deviceProfileObserver对象，在注销回调监听时用到 */
            deviceProfileListenerMap.put(key, deviceProfileObserver);

            // 注册反馈通知给上层
            notifyListener(listenerId, 6033, param);
            ApiHAManager.reportNativeApi(new ApiHAParam("3", "registerDeviceListener", pluginId));
        } catch (DeviceException exception) {
            value = exception.getErrorCode().getErrorMsg();
            LogUtil.logError("PluginRequestManagerTag", "registerDeviceProfileObserver exception Message:" + value);
            notifyListener(listenerId, 6034, param);
            ApiHAManager.reportNativeApi(
                new ApiHAParam("2", "registerDeviceListener", pluginId, "Exception:" + value));
        }
    }


    /**
     * Handles one cancel-share result posted to mRequestStatus. "0" triggers a device refresh,
     * widget and shortcut removal, authorization revocation for shared devices, local deletion and
     * 5018 to listenerId. Any other code sends 5019. pluginId only labels HA reports.
     */
    private void requestStatusRegisterTask(DeviceInfo deviceInfo, Bundle param, String pluginId, String listenerId,
        String errorCode) {
        LogUtil.logInfo("PluginRequestManagerTag", "cancel share status : " + errorCode);
        if (StringUtil.isSameString(errorCode, "0")) {
            LogUtil.logInfo("PluginRequestManagerTag", "cancel share success");
            // 取消分享后，刷新设备列表
            DeviceProfileManager.getInstance(mContext)
                .refreshDevices(null, "DeviceCardLClickPopWindowHelpe_cancelDeviceShare");
            WidgetUtil.deleteDevice(deviceInfo.getDevId());
            ShortcutUtil.disableShortcut(mContext, deviceInfo.getNodeId());

            // 设备类型为2时解除授权
            if (deviceInfo.getDevice() != null && deviceInfo.getDevice().getDevType() == 2) {
                revokeAuthorizationByDeleteDevice(param, deviceInfo.getProdId(), deviceInfo.getDevId());
            }
            // 本地删除设备
            deleteDeviceFromLocal(deviceInfo.getNodeId());
            ApiHAManager.reportNativeApi(new ApiHAParam("3", "cancelShare", pluginId));
            notifyListener(listenerId, 5018, param);
        } else {
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "cancelShare", pluginId, "", errorCode));
            notifyListener(listenerId, 5019, param);
        }
    }


    /**
     * Pool task that renames through DeviceProfileManager first and updates HomeRepository only
     * after that succeeds. An exception or a false result sends 5016. Success sends 5017 and then
     * refreshes an existing shortcut, enabling it first if it is disabled.
     */
    private void setThrDeviceNameTask(String nodeId, String newDeviceName, String pluginId, String listenerId,
        Bundle param) {
        DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(mContext);
        boolean isSuccess;
        try {
            isSuccess = deviceProfileManager.updateDeviceNameDirect(nodeId, newDeviceName);
            LogUtil.logInfo("PluginRequestManagerTag", "setThrDeviceName isSuccess:", String.valueOf(isSuccess));
            // 同步更新相机设备名称
            CameraManager.getInstance().deviceDataChangedAsync(nodeId, "deviceNameUpdated");
        } catch (DeviceException exception) {
            LogUtil.logErrorWithThrowable("PluginRequestManagerTag", "setThrDeviceName exception:", exception);
            String errMsg = exception.getErrorCode().getErrorMsg();
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThrDeviceName", pluginId, "Exception:" + errMsg));
            notifyListener(listenerId, 5016, param);
            return;
        }

        if (!isSuccess) {
            // 通知前端设置设备名称失败
            notifyListener(listenerId, 5016, param);
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThrDeviceName", pluginId, "setFail"));
            return;
        }

        // 设置成功后，更新本地数据
        mRepository.updateDeviceName(nodeId, newDeviceName);
        LogUtil.logInfo("PluginRequestManagerTag", "setThrDeviceName success");
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "setThrDeviceName", pluginId));
        notifyListener(listenerId, 5017, param);

        // 如果桌面快捷方式已存在则更新设备名称
        if (ShortcutUtil.isShortcutExist(mContext, nodeId)) {
            if (!ShortcutUtil.isShortcutEnabled(mContext, nodeId)) {
                ShortcutUtil.enableShortcut(mContext, nodeId);
            }
            ShortcutUtil.updateShortcut(mContext, newDeviceName, DeviceUtil.getDeviceInfo(mContext, nodeId, false, false));
        }
    }


    /**
     * Removes one property registration. unregisterReqListener calls it once per property name,
     * with the observer it has just taken out of devicePropertyListenerMap.
     */
    private static void unregisterDevicePropertyTask(DeviceProfileManager deviceProfileManager, Device device,
        String upNpId, DevicePropertyObserver observer, String serviceId) {
        deviceProfileManager.unregisterDeviceProfileObserver(device, upNpId, serviceId, observer);
    }


    /**
     * Pool task for request 2007. It rebuilds the eventId_pluginId_nodeId key and unregisters the
     * stored observer from the device. The key is dropped only after that succeeds, so a failed
     * unregister leaves the entry in the map. A missing device or observer returns quietly.
     */
    private void unregisterReqListenerTask(String nodeId, int reqMsg, String originalUuid) {
        Device device;
        try {
            device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
            if (device == null) {
                LogUtil.logInfo("PluginRequestManagerTag", "unregisterReqListener null device");
                return;
            }
        } catch (DeviceException exception) {
            LogUtil.logInfo("PluginRequestManagerTag", "unregisterReqListener get device exception ErrorCode:"
                + exception.getErrorCode().getErrorCode());
            return;
        }

        String key = String.format(Locale.getDefault(), "%d_%s_%s", reqMsg, originalUuid, nodeId);
        LogUtil.logInfo("PluginRequestManagerTag", "unregisterReqListener key:" + SecurityUtil.maskAutoRange(key));

        /* 使用deviceProfileObserver和upnpId注销设备监听 */
        DeviceProfileObserver deviceProfileObserver = deviceProfileListenerMap.get(key);
        if (deviceProfileObserver == null) {
            return;
        }

        // Kit接口注销监听
        try {
            device.unregisterDeviceProfileObserver(deviceProfileObserver);
            deviceProfileListenerMap.remove(key);
        } catch (DeviceException exception) {
            String errorMsg = exception.getErrorCode().getErrorMsg();
            LogUtil.logError("PluginRequestManagerTag", "unregisterReqListener exception Message:" + errorMsg);
        }
    }


    /**
     * Renames a lab device of the given type. On success, refresh events go out first and then
     * listenerId receives 5017. A false result or a failure sends 5016. Both replies have empty
     * error fields. pluginId labels HA reports, and hashCode is the request's index echoed back.
     */
    private void modifyDeviceName(int deviceType, String nodeId, String newDeviceName, String listenerId, String hashCode,
        String pluginId) {
        LabDevManager.getInstance().modifyDeviceName(deviceType, nodeId, newDeviceName, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                LogUtil.logInfo("PluginRequestManagerTag", "modifyDeviceName onSuccess isSuccess = " + isSuccess);
                if (isSuccess) {
                    FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                    // 通知刷新第三方音频设备
                    SimpleEventBus.notifyObservers(new ThirdAudioDeviceRefreshEvent());
                    callNotifyAfterSetPostDeviceName(PluginRequestManagerImpl.this, listenerId,
                        5017, "", "", nodeId, hashCode);
                    ApiHAManager.reportNativeApi(new ApiHAParam("3", "setThirdDeviceName", pluginId));
                } else {
                    callNotifyAfterSetPostDeviceName(PluginRequestManagerImpl.this, listenerId,
                        5016, "", "", nodeId, hashCode);
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName", pluginId,
                        "modifyDeviceName deviceName:" + newDeviceName));
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logError("PluginRequestManagerTag", "modifyDeviceName onFail errorCode = " + errorCode
                    + ", errorInfo = " + errorInfo);
                callNotifyAfterSetPostDeviceName(PluginRequestManagerImpl.this, listenerId,
                    5016, "", "", nodeId, hashCode);
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName", pluginId,
                    "modifyDeviceName deviceName:" + newDeviceName, errorCode));
            }
        });
    }


    /**
     * Builds the rename reply bundle with nodeId, index (from hashCode), errorCode and errorDesc,
     * and sends it to listenerId under eventId.
     */
    private void notifyAfterSetPostDeviceName(String listenerId, int eventId, String errorCode, String errorMsg,
        String nodeId, String hashCode) {
        LogUtil.logInfo("PluginRequestManagerTag", "notifyAfterSetPostDeviceName, eventId = " + eventId
            + ", errorCode = " + errorCode + ", errorMsg = " + errorMsg);
        Bundle bundle = new Bundle();
        // 设置nodeId
        bundle.putString("nodeId", nodeId);
        bundle.putString("index", hashCode);
        bundle.putString("errorCode", errorCode);
        bundle.putString("errorDesc", errorMsg);
        notifyListener(listenerId, eventId, bundle);
    }


    /**
     * Formats event changes as {prdID, serviceList:[{id, eventList:[{id, value, outDataList}]}]},
     * where value is the event description. Services with empty keys or lists are skipped. The
     * JSON and onlineStatus go into param and out as 6035. A JSONException drops the notification.
     */
    private void notifyDeviceEventChangedMsg(Map<String, List<Event>> events, Device device, Bundle param,
        String listenerId) {
        try {
            List<Event> list;
            JSONObject serviceData;
            JSONObject jsonObjectCharac;
            JSONArray eventList;
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<String, List<Event>> map : events.entrySet()) {
                if (map == null) {
                    continue;
                }

                if (TextUtils.isEmpty(map.getKey())) {
                    continue;
                }
                serviceData = new JSONObject();
                list = map.getValue();

                serviceData.put("id", map.getKey());
                JSONArray jsonArrayCharac = new JSONArray();

                if (list == null || list.isEmpty()) {
                    continue;
                }
                for (Event event : list) {
                    jsonObjectCharac = new JSONObject();
                    eventList = new JSONArray();
                    jsonObjectCharac.put("id", event.getEventId());
                    jsonObjectCharac.put("value", event.getEventDesc());

                    Map<Integer, Object> eventMap = event.getOutDataList();
                    // Each payload entry becomes an {id, value} object; a payload map {1: "a"}
                    // gives outDataList [{"id":1,"value":"a"}].
                    for (Map.Entry<Integer, Object> entryObject : eventMap.entrySet()) {
                        JSONObject fileJson = new JSONObject();
                        fileJson.put("id", entryObject.getKey());
                        fileJson.put("value", entryObject.getValue());
                        eventList.put(fileJson);
                    }
                    jsonObjectCharac.put("outDataList", eventList);
                    jsonArrayCharac.put(jsonObjectCharac);
                }

                serviceData.put("eventList", jsonArrayCharac);
                jsonArray.put(serviceData);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("prdID", device.getProdId());
            jsonObject.put("serviceList", jsonArray);
            LogUtil.logInfo("PluginRequestManagerTag", "onDeviceEventChanged Services:" + jsonObject);
            param.putString("deviceProfile", jsonObject.toString());
            if (device.getOnlineStatus() != null) {
                param.putString("onlineStatus", device.getOnlineStatus().name());
                LogUtil.logInfo("PluginRequestManagerTag", "onDeviceEventChanged OnlineStatus:"
                    + device.getOnlineStatus().name());
            } else {
                param.putString("onlineStatus", "Offline");
                LogUtil.logInfo("PluginRequestManagerTag", "onDeviceEventChanged device.getOnlineStatus() is null");
                LogUtil.logInfo("PluginRequestManagerTag", "onDeviceEventChanged OnlineStatus Offline");
            }
            // 使用随机码通知设备信息到页面
            notifyListener(listenerId, 6035, param);
        } catch (JSONException exception) {
            LogUtil.logError("PluginRequestManagerTag", "onDeviceEventChanged JSONException de:",
                exception.getMessage());
        }
    }


    /**
     * 回调监听
     *
     * @param uuid   随机码
     * @param reqMsg 事件码
     * @param param  回调参数
     */
    private void notifyListener(String uuid, int reqMsg, Bundle param) {
        // 使用随机码通知到页面
        IDeviceStatusListener iDeviceStatusListener = mStatusListenerMap.get(uuid);
        // uuid is the plugin id the listener was registered under. When no listener is stored the
        // event is dropped after a debug log.
        if (iDeviceStatusListener == null) {
            LogUtil.logDebug("PluginRequestManagerTag", "notifyListener is null");
            return;
        }

        // Any exception from the remote listener, including a dead binder, is caught and logged,
        // so the callback that called this method carries on.
        try {
            iDeviceStatusListener.onEvent(reqMsg, param);
        } catch (Exception exception) {
            LogUtil.logInfo("PluginRequestManagerTag", "notify listener failed, RemoteException e:",
                exception.getMessage());
        }
    }


    /**
     * Static accessor that lets nested and anonymous callbacks read the stored agreement text.
     */
    public static String getDeviceAgreementInfo(PluginRequestManagerImpl iPluginRequestManager) {
        return iPluginRequestManager.deviceAgreementInfo;
    }


    /**
     * Returns the context given to the constructor, which need not be the application context.
     */
    public static Context getContext(PluginRequestManagerImpl iPluginRequestManager) {
        return iPluginRequestManager.mContext;
    }


    /**
     * Dispatches codes 1000–1099. originalUuid is the plugin name from PluginApiManager and serves
     * as each handler's HA label, while pluginId is where asynchronous results go. An unlisted
     * code is logged and answered with 0, the same value an accepted request returns.
     */
    private int postNativeRequest(String pluginId, int req, Bundle param, String originalUuid) {
        switch (req) {
            // 删除设备
            case 1006: {
                return deleteDevice(pluginId, param, originalUuid);
            }
            // 刷新token
            case 1020:
                // refreshAT returns 0 at once and sends no result event of its own.
                LogUtil.logInfo("PluginRequestManagerTag", SecurityUtil.maskLeadingSixtyPercent(pluginId)
                    + " token expired");
                return refreshAT(originalUuid);
            // 设置我的设备名称
            case 1024: {
                return setPostDeviceName(pluginId, param, originalUuid);
            }
            // 设置设备名称
            case 1025:
                return setThrDeviceName(pluginId, param, originalUuid);
            // 获取我的设备属性字符串
            case 1026: {
                return sendPostDeviceProperty(pluginId, param, originalUuid);
            }
            // 查询设备签名
            case 1027: {
                return queryDeviceSign(pluginId, param, originalUuid);
            }
            // 解除授权
            case 1028: {
                return revokeAuthorization(pluginId, param, originalUuid);
            }
            // 获取设备许可
            case 1029: {
                return getDeviceLicense(pluginId, param, originalUuid);
            }
            // 跳转许可页面
            case 1030: {
                return jumpLicense(pluginId, param, originalUuid);
            }
            case 1031:
                LogUtil.logInfo("PluginRequestManagerTag", "testIdentify(): pluginId = "
                    + SecurityUtil.maskLeadingSixtyPercent(pluginId) + ", req = " + req + ", param = " + param);
                return doTextIdentify(pluginId, param, originalUuid);
            // 跳转Beta俱乐部
            case 1040:
                return goBetaClub(param, originalUuid);
            // 上传耳机日志
            case 1041:
                return toUploadHeadSetLog(param, originalUuid);
            // 三方服务请求
            case 1046: {
                LogUtil.logInfo("PluginRequestManagerTag", "sendRequestThreeService(): pluginId = "
                    + SecurityUtil.maskLeadingSixtyPercent(pluginId) + ", req = " + req + ", param = " + param);
                return sendRequestThreeService(pluginId, param, originalUuid);
            }
            // 修改第三方设备名称
            case 1051: {
                return setThirdDeviceName(pluginId, param, originalUuid);
            }
            // 删除第三方设备
            case 1052:
                return deleteThirdDevice(pluginId, param, originalUuid);
            // 跳转到指定页面
            case 1053: {
                return jumpToActivity(pluginId, param, originalUuid);
            }
            default:
                LogUtil.logInfo("PluginRequestManagerTag", "sendRequest: unsupported request");
                return 0;
        }
    }


    /**
     * Dispatches 1200–1299 to the static helpers of this device family, passing mContext where the
     * helper takes it. Unlisted codes return 0.
     */
    private int postMideaRequest(String pluginId, int req, Bundle param, String originalUuid) {
        switch (req) {
            // 刷新第三方设备
            case 1201: {
                return MideaImpiUtils.refreshThrDevice(mContext, pluginId, param, originalUuid);
            }
            // 设置第三方设备数据
            case 1202: {
                return MideaImpiUtils.setThrDeviceProfile(mContext, pluginId, param, originalUuid);
            }
            // 获取第三方设备数据
            case 1203: {
                return MideaImpiUtils.getThrDeviceProfile(pluginId, param, originalUuid);
            }
            // 是否创建桌面快捷方式
            case 1204: {
                return MideaImpiUtils.createShortCut(mContext, pluginId, param, originalUuid);
            }
            default:
                LogUtil.logInfo("PluginRequestManagerTag", "sendRequest: unsupported request");
                return 0;
        }
    }


    /**
     * Dispatches 1300–1399 to LedImpiUtils for property setting and for fence registration and
     * removal. Unlisted codes return 0.
     */
    private int postLedRequest(String pluginId, int req, Bundle param, String originalUuid) {
        switch (req) {
            // 设置ld设备属性
            case 1301: {
                return LedImpiUtils.setLedDeviceProperty(mContext, pluginId, param, originalUuid);
            }
            // ld围栏注册
            case 1310: {
                return LedImpiUtils.registerLedDevFence(mContext, pluginId, param, originalUuid);
            }
            // ld解注册
            case 1311: {
                return LedImpiUtils.unRegisterLedDevFence(mContext, pluginId, param, originalUuid);
            }
            default:
                LogUtil.logInfo("PluginRequestManagerTag", "sendRequest: unsupported request");
                return 0;
        }
    }


    /**
     * Dispatches 1100–1199. Codes 1107, 1108 and 1112 reuse deleteDevice, cancelShare and
     * setThrDeviceName, so camera plugins get the same events as native ones. The rest go to
     * CameraImpiUtils.
     */
    private int postCameraRequest(String pluginId, int req, Bundle param, String originalUuid)
        throws RemoteException {
        switch (req) {
            case 1102: {
                return CameraImpiUtils.getPushRule(pluginId, param, originalUuid);
            }
            case 1104: {
                return CameraImpiUtils.getDevices(pluginId, param, originalUuid);
            }
            // 获取用户的token和认证码
            case 1105:
                return CameraImpiUtils.getAuthCode(pluginId, param, originalUuid);
            case 1107: {
                return deleteDevice(pluginId, param, originalUuid);
            }
            case 1108: {
                return cancelShare(pluginId, param, originalUuid);
            }
            case 1110: {
                return CameraImpiUtils.moveRoomDevice(mContext, pluginId, param, originalUuid);
            }
            case 1112: {
                return setThrDeviceName(pluginId, param, originalUuid);
            }
            case 1113: {
                return CameraImpiUtils.updatePlugin(pluginId, param, originalUuid);
            }
            case 1114: {
                return CameraImpiUtils.getDeviceProfile(mRepository, pluginId, param, originalUuid);
            }
            default:
                LogUtil.logInfo("PluginRequestManagerTag", "sendRequest: unsupported request");
                return 0;
        }
    }


    /**
     * 上报耳机插件控制埋点
     *
     * @param eventTag   事件标签
     * @param eventDesc  事件描述
     * @param deviceInfo 设备信息
     */
    private void pluginControlEarbudHA(String eventTag, String eventDesc, DeviceInfo deviceInfo) {
        // LinkedHashMap keeps eventTag and eventDesc first, followed by the device fields in
        // getDevDataMap's order. A device field with the same key would replace the value but not
        // its position.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", eventTag);
        map.put("eventDesc", eventDesc);
        map.putAll(DeviceUtil.getDevDataMap(deviceInfo));
        HAUtil.reportEvent880012100(map);
    }


    /**
     * Callback for revocations made while deleting a device. Both outcomes are only logged, so the
     * delete result sent to the plugin does not depend on the revocation.
     */
    public static class InnerDealCompletedCallback implements DealCompletedCallback {

        public InnerDealCompletedCallback() {}

        @Override
        public void onCompleted() {
            LogUtil.info("PluginRequestManagerTag",
                    "revokeAuthorizationByDeleteDevice_aidl success");
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtil.info("PluginRequestManagerTag",
                    "revokeAuthorizationByDeleteDevice_aidl failed");
        }
    }


    /**
     * Writes the agreement text that jumpLicense reads later; the last successful query wins.
     */
    public static void notifyDeviceAgreementInfo(PluginRequestManagerImpl impl, String info) {
        impl.deviceAgreementInfo = info;
    }


    /**
     * Gives callbacks the HomeRepository resolved in the constructor.
     */
    public static HomeRepository getRepository(PluginRequestManagerImpl impl) {
        return impl.mRepository;
    }


    /**
     * Forwards its arguments in the same positions to controlGetMbbDevice, whose parameters are
     * plugin id, node id, service index, property and result bundle. The parameter names here do
     * not match those roles.
     */
    public static int callControlGetMbbDevice(PluginRequestManagerImpl impl, String deviceId, String serviceId,
                                              int requestCode, PropertyBeanMbb property, Bundle bundle) {
        return impl.controlGetMbbDevice(deviceId, serviceId, requestCode, property, bundle);
    }


    /**
     * The property propertyName of the device's service serviceId, null when either is missing.
     */
    private Property findServiceProperty(Device device, String serviceId, String propertyName)
            throws DeviceException {
        Service service = device.getService(serviceId);
        return service == null ? null : service.obtainProperty(propertyName);
    }

    /**
     * The property propertyName from the first of the device's services that holds it, else null.
     */
    private Property fetchDeviceProperty(Device device, String propertyName) throws DeviceException {
        for (Service service : device.getAllService()) {
            Property property = service.obtainProperty(propertyName);
            if (property != null) {
                return property;
            }
        }
        return null;
    }

    /**
     * First of four chained switches covering 2000–2199. Each switch handles its own codes and
     * passes the rest to the next one, and the last logs and returns 0. For example, 2050 misses
     * here and in postPublicRequest2 and is handled by stopRecordingCommand in postPublicRequest3,
     * while 2007 and 2080 reach the final default.
     */
    private int postPublicRequest(String pluginId, int requestCode, Bundle bundle, String source) {
        switch (requestCode) {
            case 2001:
                return PubImpiUtils.pubSetDeviceName(mContext, pluginId, bundle, mTextIdentifyRepository, source);
            case 2002:
                return PubImpiUtils.pubSetDeviceProperty(mContext, pluginId, bundle, source);
            case 2003:
                return PubImpiUtils.pubGetDevProductModel(mContext, pluginId, bundle, source);
            case 2004:
                return PubImpiUtils.pubGetProDeviceInfo(mContext, pluginId, bundle, source);
            case 2005:
                return PubImpiUtils.deleteDevice6(mContext, pluginId, bundle, source);
            case 2006:
                return PubImpiUtils.pubSetDeviceAction(mContext, pluginId, bundle, source);
            case 2009:
                return PubImpiUtils.reportDeviceEvent(mContext, pluginId, bundle, source);
            case 2079:
                return PubImpiUtils.reportSubDevType(mContext, bundle, source);
            case 2010:
                return PubImpiUtils.refreshThrDevice(mContext, pluginId, bundle, source);
            case 2071:
                return PubImpiUtils.createShortcutRequest(mContext, pluginId, bundle, source);
            case 2012:
                return PubImpiUtils.setMatterDeviceProperty(pluginId, bundle, source);
            case 2013:
                return PubImpiUtils.createBleConnection(mContext, pluginId, bundle, source);
            case 2014:
                return PubImpiUtils.readBleProfile(mContext, pluginId, bundle, source);
            case 2015:
                return PubImpiUtils.setBleProfile(mContext, pluginId, bundle, source);
            case 2016:
                // Requests 2016 and 2017 share bleProfileListenerMap, so an observer registered by
                // 2016 can be found and removed by 2017.
                return PubImpiUtils.registerBleChange(pluginId, bundle, bleProfileListenerMap, source);
            case 2017:
                return PubImpiUtils.unregisterBleChange(pluginId, bundle, bleProfileListenerMap, source);
            case 2018:
                return PubImpiUtils.closeBleConnection(mContext, pluginId, bundle, source);
            case 2019:
                return PubImpiUtils.getMatterDeviceProperty(pluginId, bundle, source);
            case 2020:
                return PubImpiUtils.printLog(pluginId, bundle, source);
            case 2021:
                return PubImpiUtils.getVersion(pluginId, source);
            case 2022:
                return PubImpiUtils.clearDevMsg(pluginId, bundle, source);
            case 2023:
                return PubImpiUtils.moveDevRoomDevice(pluginId, bundle, source);
            case 2024:
                return PubImpiUtils.jumpTo(mContext, pluginId, bundle, source);
            case 2082:
                return PubImpiUtils.registerDevMsgReceive(mContext, pluginId, bundle, source);
            case 2083:
                return PubImpiUtils.unregisterDevMsgReceive(mContext, pluginId, bundle, source);
            case 2084:
                return PubImpiUtils.matterDevCommand(mContext, pluginId, bundle, source);
            default:
                return postPublicRequest2(pluginId, requestCode, bundle, source);
        }
    }


    /**
     * Second link of the chain: OTA, VoIP dialog, account, share, questionnaire, Wi-Fi config and
     * scene codes.
     */
    private int postPublicRequest2(String pluginId, int requestCode, Bundle bundle, String source) {
        switch (requestCode) {
            case 2025:
                return PubImpiUtils.getAuthCode(pluginId, bundle, source);
            case 2026:
                return PubImpiUtils.checkOtaVersion(pluginId, bundle, source);
            case 2027:
                return PubImpiUtils.upgradeOtaVersion(pluginId, bundle, source);
            case 2028:
                return PubImpiUtils.stopOtaUpgrade(pluginId, bundle, source);
            case 2029:
                return PubImpiUtils.showVoipDialog(pluginId, bundle, source);
            case 2030:
                return PubImpiUtils.hideVoipDialog(source);
            case 2031:
                return PubImpiUtils.voipOnCall(source);
            case 2032:
                return PubImpiUtils.stopVoipCall(source);
            case 2034:
                return PubImpiUtils.checkThirdAccountStatus(mContext, pluginId, bundle, source);
            case 2035:
                return PubImpiUtils.cancelDeviceShare(mContext, pluginId, bundle, source);
            case 2036:
                LogUtil.info("PluginRequestManagerTag", "npsQuestionnaireStatue(): pluginId = " +
                        SecurityUtil.anonymize(pluginId) + ", req = " + requestCode + ", param = " + bundle);
                return PubImpiUtils.startNpsQuestionnaire(mContext, pluginId, bundle, source);
            case 2037:
                return PubImpiUtils.switchWifiConfig(mContext, pluginId, bundle, source);
            case 2038:
                // 2038 runs queryHistoryData and returns 0 without its result. It is the only case
                // in this switch that breaks instead of returning.
                PubImpiUtils.queryHistoryData(pluginId, bundle, source);
                break;
            case 2039:
                return PubImpiUtils.createScene(pluginId, bundle, source);
            case 2040:
                return PubImpiUtils.pubDeleteScene(pluginId, bundle, source);
            case 2041:
                return PubImpiUtils.updateScene(pluginId, bundle, source);
            case 2042:
                return PubImpiUtils.querySceneDetail(pluginId, bundle, source);
            case 2043:
                return PubImpiUtils.querySceneList(pluginId, bundle, source);
            default:
                return postPublicRequest3(pluginId, requestCode, bundle, source);
        }
        return 0;
    }


    /**
     * Third link of the chain: message list, open id, recording and playback, file records, the
     * edit dialog (2059, handled here by showEditDialog) and the OTA MCU check.
     */
    private int postPublicRequest3(String pluginId, int requestCode, Bundle bundle, String source) {
        switch (requestCode) {
            case 2044:
                return PubImpiUtils.queryMsgList(pluginId, bundle, source);
            case 2045:
                return PubImpiUtils.pubGetOpenId(pluginId, source);
            case 2046:
                return PubImpiUtils.requestAudioPermissions(pluginId, source);
            case 2047:
                return PubImpiUtils.startRecording(pluginId, bundle, source);
            case 2048:
                return PubImpiUtils.pauseRecording(pluginId, source);
            case 2049:
                return PubImpiUtils.resumeRecording(pluginId, source);
            case 2050:
                return PubImpiUtils.stopRecordingCommand(pluginId, source);
            case 2051:
                return PubImpiUtils.startPlayRecording(pluginId, bundle, source);
            case 2052:
                return PubImpiUtils.pausePlayRecording(pluginId, source);
            case 2053:
                return PubImpiUtils.resumePlayRecording(pluginId, source);
            case 2054:
                return PubImpiUtils.stopPlayRecordingCommand(pluginId, source);
            case 2055:
                return PubImpiUtils.saveFileRecord(pluginId, bundle, source);
            case 2056:
                return PubImpiUtils.uploadFile(pluginId, bundle, source);
            case 2057:
                return PubImpiUtils.getFileRecords(pluginId, bundle, source);
            case 2058:
                return PubImpiUtils.deleteFileRecords(pluginId, bundle, source);
            case 2059:
                return showEditDialog(pluginId, bundle);
            case 2060:
                return PubImpiUtils.jumpOtaMcuCheckUpdate(mContext, pluginId, bundle, source);
            default:
                return postPublicRequest4(pluginId, requestCode, bundle, source);
        }
    }


    /**
     * Last link of the chain. A code unmatched by all four switches is logged and answered with 0.
     */
    private int postPublicRequest4(String pluginId, int requestCode, Bundle bundle, String source) {
        switch (requestCode) {
            case 2061:
                return PubImpiUtils.getAudioInfos(mContext, pluginId, bundle, source);
            case 2062:
                return PubImpiUtils.setAudioType(mContext, pluginId, bundle, source);
            case 2063:
                return PubImpiUtils.jumpSoundEffectPage(mContext, bundle, source);
            case 2089:
                return PubImpiUtils.handleCloudConfigAsync(pluginId, bundle, mContext);
            case 2066:
                return PubImpiUtils.setDialogSwitch(mContext, pluginId, bundle, source);
            case 2067:
                return PubImpiUtils.apConnectDevice(mContext, pluginId, bundle, source);
            case 2068:
                return PubImpiUtils.apDisConnectDevice(mContext, bundle, source);
            case 2069:
                return PubImpiUtils.requestDevCloud(mContext, pluginId, bundle, source);
            case 2070:
                return PubImpiUtils.jumpThirdApp(mContext, bundle, source);
            case 2072:
                return PubImpiUtils.isPhoneSupportFusionDesktop(mContext, pluginId, source);
            case 2073:
                return PubImpiUtils.isRegisterFusionDesktop(mContext, pluginId, bundle, source);
            case 2074:
                return PubImpiUtils.registerFusionDesktop(mContext, pluginId, bundle, source);
            case 2075:
                return PubImpiUtils.pubDeleteFusionDesktop(mContext, pluginId, bundle, source);
            case 2076:
                return PubImpiUtils.supportProductEncyclopedia(mContext, pluginId, bundle, source);
            case 2078:
                return PubImpiUtils.markMessage(mContext, pluginId, bundle, source);
            case 2081:
                return PubImpiUtils.getDimensionPixelSize(mContext, pluginId, bundle, source);
            case 2086:
                return PubImpiUtils.queryPublicCloudConfig(pluginId, bundle, source);
            case 2087:
                return PubImpiUtils.queryCloudSceneList(pluginId, bundle, source);
            case 2088:
                return PubImpiUtils.showPetListDialog(pluginId, mContext, bundle);
            default:
                LogUtil.info("PluginRequestManagerTag", "sendRequest: unsupported request");
                break;
        }
        return 0;
    }


    /**
     * Dispatches the asynchronous device-test codes in 1400–1499; the synchronous test queries are
     * handled in sendRequest. Unlisted codes return 0.
     */
    private int postTestRequest(String pluginId, int requestCode, Bundle bundle) throws RemoteException {
        switch (requestCode) {
            case 1403:
                return getAllDevicesForDeviceTest(pluginId, bundle);
            case 1404:
                return getOnlineDevicesForDeviceTest(pluginId, bundle);
            case 1406:
                return addDeviceForDeviceTest(pluginId, bundle);
            case 1407:
                return installPluginForDeviceTest(pluginId, bundle);
            case 1410:
                return scanDeviceForDeviceTest(pluginId, bundle);
            case 1414:
                return checkDeviceNeedUpdateForDeviceTest(pluginId, bundle);
            case 1415:
                return updateDeviceForDeviceTest(pluginId, bundle);
            case 1416:
                return deleteDeviceForDeviceTest(pluginId, bundle);
            case 1417:
                return getDeviceProfileForDeviceTest(pluginId, bundle);
            case 1418:
                return closeConnectionForDeviceTest(pluginId, bundle);
            case 1420:
                return setDeviceNameForDeviceTest(pluginId, bundle);
            case 1424:
                return getMbbServicePropertyForDeviceTest(pluginId, bundle);
            case 1425:
                return setMbbServicePropertyForDeviceTest(pluginId, bundle);
            case 1426:
                return updateMbbDeviceForDeviceTest(pluginId, bundle);
            case 1427:
                return checkMbbDeviceNeedUpdateForDeviceTest(pluginId, bundle);
            case 1428:
                return getMbbDeviceBatteryForDeviceTest(pluginId, bundle);
            case 1429:
                return getMbbDeviceInfoForDeviceTest(pluginId, bundle);
            default:
                LogUtil.info("PluginRequestManagerTag", "sendRequest: unsupported request");
                break;
        }
        return 0;
    }


    /**
     * Starts the license signing flow once network, prdId, deviceId and deviceName are all
     * present; an old product id is mapped to its new one first. Completion only files an HA
     * success. Errors notify pluginId with 5022.
     */
    private int queryDeviceSign(String pluginId, Bundle bundle, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "queryDeviceSign", source));
        if (bundle == null) {
            LogUtil.info("PluginRequestManagerTag", "queryDeviceSign: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "queryDeviceSign", source, "null param", "-101"));
            return 5006;
        }

        if (!SysUtil.isNetworkAvailable(mContext)) {
            LogUtil.info("PluginRequestManagerTag", "queryDeviceSign: network error");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "queryDeviceSign", source, "network error", "-101"));
            return 5006;
        }

        String prdId = bundle.getString("prdId");
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.info("PluginRequestManagerTag", "queryDeviceSign: null prdId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "queryDeviceSign", source, "null prdId", "-101"));
            return 5006;
        }

        String deviceId = bundle.getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.info("PluginRequestManagerTag", "queryDeviceSign: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "queryDeviceSign", prdId, "null deviceId", "-101"));
            return 5006;
        }

        String deviceName = bundle.getString("deviceName");
        if (TextUtils.isEmpty(deviceName)) {
            LogUtil.info("PluginRequestManagerTag", "queryDeviceSign: null deviceName");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "queryDeviceSign", prdId, "null deviceName", "-101"));
            return 5006;
        }

        ProductBase product = BluetoothUtil.getProductByOldProdId(prdId);
        if (product != null) {
            prdId = product.getProdId();
        }
        LogUtil.info("PluginRequestManagerTag", "queryDeviceSign deviceId= " + prdId + ", " +
                SecurityUtil.anonymizeDeviceId(deviceId));
        DevicePrivacyApiManager.getInstance().updateLicense(mContext, prdId,
                false, deviceId, true, pluginId,
                new DealCompletedCallback() {
                    @Override
                    public void onCompleted() {
                        LogUtil.info("PluginRequestManagerTag", "dealDetailIotDeviceSignByPlugin jump to TransDialogActivity");
                        ApiHAManager.reportNativeApi(new ApiHAParam("3",
                                "queryDeviceSign", source));
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtil.info("PluginRequestManagerTag", "dealDetailIotDeviceSignByPlugin signFailed msg:"
                                + errorMsg + " code:" + errorCode);
                        Bundle bundParam = new Bundle();
                        bundParam.putString("errorDesc", "");
                        // Only 4001 reaches the plugin unchanged; every other error code becomes
                        // -1.
                        if (4001 == errorCode) {
                            bundParam.putInt("errorCode", errorCode);
                        } else {
                            bundParam.putInt("errorCode", -1);
                        }
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this,
                                pluginId, 5022, bundParam);
                        // HA codes are rewritten: 4002 becomes -102, a message starting with
                        // fakeFail becomes -106, and anything else keeps its own number, so 4005
                        // stays 4005.
                        String errCode = String.valueOf(errorCode);
                        if (errorCode == 4002) {
                            errCode = "-102";
                        } else if (!TextUtils.isEmpty(errorMsg) && errorMsg.startsWith("fakeFail")) {
                            errCode = "-106";
                        }
                        ApiHAManager.reportNativeApi(new ApiHAParam("2",
                                "queryDeviceSign", source, errorMsg, errCode));
                        // 用户主动取消时不弹窗
                        if (StringUtil.isEqual(errorMsg, "cancelClick")) {
                            return;
                        }
                        // The widget dialog is shown for the record found by device id, using the
                        // instance context.
                        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(getContext(
                                PluginRequestManagerImpl.this), deviceId, false, false);
                        CreateWidgetDialogManager.getInstance().showDialog(getContext(
                                PluginRequestManagerImpl.this), deviceInfo);
                    }
                });
        return 0;
    }


    /**
     * observeForever has no lifecycle owner, so the observer stays attached until explicitly
     * removed. Every value posted later runs requestStatusRegisterTask with the arguments captured
     * here: source becomes the HA label and pluginId the listener id.
     */
    private void requestStatusRegister(final String pluginId,
                                       final Bundle bundleParam,
                                       final DeviceInfo deviceInfo,
                                       final String source) {
        mRequestStatus.observeForever(bindCreateHandler -> requestStatusRegisterTask(deviceInfo, bundleParam,
                source, pluginId, bindCreateHandler));
    }


    // 撤销设备授权，结果通过回调通知插件
    private int revokeAuthorization(String pluginId, Bundle bundParam, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "revokeAuthorization", source));
        if (bundParam == null) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorization: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "revokeAuthorization", source, "null param", "-101"));
            return 5006;
        }

        String prdId = bundParam.getString("prdId");
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorization: null prdId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "revokeAuthorization", source, "null prdId", "-101"));
            return 5006;
        }

        String deviceId = bundParam.getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorization: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "revokeAuthorization", prdId, "null deviceId", "-101"));
            return 5006;
        }

        // getProductByOldProdId maps legacy product ids to new ones; when it finds none, the id is
        // used as given.
        ProductBase product = BluetoothUtil.getProductByOldProdId(prdId);
        if (product != null) {
            prdId = product.getProdId();
        }
        DevicePrivacyApiManager.getInstance().signDeviceAgreement(mContext,
                prdId, deviceId,
                new DealCompletedCallback() {
                    @Override
                    public void onCompleted() {
                        LogUtil.info("PluginRequestManagerTag",
                                "revokeAuthorization_aidl success");
                        // 通知第三方激发回调
                        Bundle bundParam = new Bundle();
                        bundParam.putInt("errorCode", 0);
                        bundParam.putString("errorDesc", "");
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this,
                                pluginId, 5023, bundParam);
                        ApiHAManager.reportNativeApi(new ApiHAParam("3",
                                "revokeAuthorization", source));
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtil.info("PluginRequestManagerTag",
                                "revokeAuthorization_aidl failed");
                        Bundle bundParam = new Bundle();
                        bundParam.putString("errorDesc", "");
                        // Only 4001 is passed through. Other errors reach the plugin as -1 with
                        // 5024, while the HA report keeps the original code.
                        if (4001 == errorCode) {
                            bundParam.putInt("errorCode", errorCode);
                        } else {
                            bundParam.putInt("errorCode", -1);
                        }
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this,
                                pluginId, 5024, bundParam);
                        ApiHAManager.reportNativeApi(new ApiHAParam("2",
                                "revokeAuthorization", source, errorMsg, String.valueOf(errorCode)));
                    }
                });
        return 0;
    }


    // 删除设备时撤销授权，回调结果仅打印日志
    private void revokeAuthorizationByDeleteDevice(Bundle bundParam, String prdIdParam, String devIdParam) {
        if (bundParam == null) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorizationByDeleteDevice: null param");
            return;
        }
        if (mContext == null) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorizationByDeleteDevice: null mContext");
            return;
        }
        // Ids in the bundle take precedence and the parameters are fallbacks. A bundle holding
        // only nodeId, as the cloud delete path builds, uses prdIdParam and devIdParam. The old-id
        // mapping runs after the fallback, so a legacy id from either source is converted.
        String prdId = bundParam.getString("prdId");
        if (TextUtils.isEmpty(prdId)) {
            prdId = prdIdParam;
        }
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorizationByDeleteDevice: null prdId");
            return;
        }
        ProductBase product = BluetoothUtil.getProductByOldProdId(prdId);
        if (product != null) {
            prdId = product.getProdId();
        }
        String deviceId = bundParam.getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = devIdParam;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorizationByDeleteDevice: null deviceId");
            return;
        }
        DevicePrivacyApiManager.getInstance().signDeviceAgreement(mContext,
                prdId, deviceId,
                new InnerDealCompletedCallback());
    }


    /**
     * Forces an account sync and reports success at once. Returns 0 without waiting for the sync
     * to finish.
     */
    private int refreshAT(String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "refreshAT", pluginId));
        LoginManager.getInstance().syncAccountWithFlag(true);
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "refreshAT", pluginId));
        return 0;
    }


    /**
     * Needs mDeviceUpdateObserver to be set; registerListener creates it immediately before
     * calling this. The observer is registered with the DeviceProfileManager for the application
     * context.
     */
    private void registerDeviceObserver() {
        String pluginId = mDeviceUpdateObserver.pluginId;
        LogUtil.info("PluginRequestManagerTag", "registerListener plugin success pluginId：" + SecurityUtil.anonymize(pluginId));
        DeviceProfileManager.getInstance(mContext.getApplicationContext())
            .registerDeviceObserver(mDeviceUpdateObserver);
    }


    /**
     * Forwards tag, desc and sub_event from the plugin to DeviceConnectingHAManager as a report
     * from the plugin source. Absent keys are sent as null values.
     */
    private int reportDeviceCommonHa(Bundle param, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "reportDeviceCommonHa", pluginId));
        if (param == null) {
            LogUtil.warn("PluginRequestManagerTag", "reportDeviceCommonHa invalid param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "reportDeviceCommonHa", pluginId, "null param", "-101"));
            return 5006;
        }
        String tag = param.getString("tag");
        String desc = param.getString("desc");
        String subEvent = param.getString("sub_event");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("eventTag", tag);
        params.put("eventDesc", desc);
        params.put("sub_event", subEvent);
        DeviceConnectingHAManager.getInstance().reportFrom("plugin", params);
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "reportDeviceCommonHa", pluginId));
        return 0;
    }


    /**
     * Starts a device scan and returns 0, or -1 when startScan refuses; results arrive later. The
     * same udid, sn or mac rule applies as for adding a device.
     */
    private int scanDeviceForDeviceTest(String platId, Bundle bundle) {
        LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest start");
        if (bundle == null) {
            LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest invalid param");
            return 5006;
        }

        String requestId = bundle.getString("requestId");
        if (StringUtil.isEmpty(requestId)) {
            LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest invalid requestId");
            return 5006;
        }

        String udid = bundle.getString("udid");
        String sn = bundle.getString("sn");
        String mac = bundle.getString("mac");
        if (StringUtil.isEmpty(udid) && StringUtil.isEmpty(sn) && StringUtil.isEmpty(mac)) {
            LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest invalid udid or sn or mac");
            return 5006;
        }

        boolean scannerAll = bundle.getBoolean("scannerAll", false);

        DeviceTestManager deviceTestManager = new DeviceTestManager();
        deviceTestManager.initFromBundle(bundle);
        deviceTestManager.registerListener(requestId, new DeviceTestManager.AddDeviceStatusListener() {
            @Override
            public void onProgress(Bundle bundle) {

            }

            @Override
            public void onScanResult(List<DeviceDiscoverInfo> deviceInfoList) {
                // With scannerAll true every result, even an empty list, is sent as 5407 with
                // devices JSON. Otherwise an empty list gives 5408. The JSON is written into the
                // outer request bundle, not into the callback's own parameter.
                if (scannerAll || !CollectionUtils.isEmpty(deviceInfoList)) {
                    LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest success");
                    bundle.putString("devices", JSON.toJSONString(deviceInfoList));
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 5407, bundle);
                } else {
                    LogUtil.print("PluginRequestManagerTag", "scanDeviceForDeviceTest error");
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 5408, bundle);
                }
            }

            @Override
            public void onResult(boolean isSuccess) {

            }
        });
        if (deviceTestManager.startScan()) {
            return 0;
        } else {
            return -1;
        }
    }


    /**
     * Controls one property through PropertyManager; all five fields are required. Success mirrors
     * the value into HomeRepository and sends 5011 with errorCode 0. Failure sends 5012 with the
     * error code parsed as int, or -1 when it is not numeric, so "E12" becomes -1.
     */
    private int sendPostDeviceProperty(String platId, Bundle param, String callId) {
        ApiHAManager.reportNativeApi(
                new ApiHAParam("1",
                        "sendPostDeviceProperty",
                        callId));

        if (param == null) {
            LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: null param");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendPostDeviceProperty",
                            callId,
                            "null param",
                            "-101"));
            return 5006;
        }

        String nodeId = param.getString("nodeId");
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: param null nodeId");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendPostDeviceProperty",
                            callId,
                            "nodeId is null",
                            "-101"));
            return 5006;
        }

        // The service and property ids come from the serviceName and propertyName keys.
        String serviceId = param.getString("serviceName");
        if (TextUtils.isEmpty(serviceId)) {
            LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: param null serviceId");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendPostDeviceProperty",
                            callId,
                            "param null serviceId",
                            "-101"));
            return 5006;
        }

        String propertyId = param.getString("propertyName");
        if (TextUtils.isEmpty(propertyId)) {
            LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: param null propertyId");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendPostDeviceProperty",
                            callId,
                            "param null propertyId",
                            "-101"));
            return 5006;
        }

        String targetValue = param.getString("propertyValue");
        if (TextUtils.isEmpty(targetValue)) {
            LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: param null targetValue");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendPostDeviceProperty",
                            callId,
                            "param null targetValue",
                            "-101"));
            return 5006;
        }

        LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: controlDevice getDevice--");
        // The control-source pref is set to 0 before PropertyManager is called.
        PrefManager.putIntPref(HonorApplication.getAppContext(), PrefType.PREF_DEV_CONTROL_SOURCE, 0);
        DeviceCallback<Boolean> deviceCallback = new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: controlDevice SUCCESS");
                HomeRepository.getInstance(HonorApplication.getAppContext())
                        .updateDevicePropertyByNodeId(nodeId, serviceId, propertyId, targetValue);
                Bundle bundle = new Bundle();
                bundle.putInt("errorCode", 0);
                bundle.putString("errorDesc", "");
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 5011, bundle);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("3",
                                "sendPostDeviceProperty",
                                callId));
            }

            @Override
            public void onFail(String errCode, String errReason) {
                LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: controlDevice FAIL," + errCode + "," + errReason);
                int errorCode = -1;
                try {
                    errorCode = Integer.parseInt(errCode);
                } catch (NumberFormatException e) {
                    LogUtil.info("PluginRequestManagerTag", "sendPostDeviceProperty: code is not int " + errCode);
                }

                Bundle bundle = new Bundle();
                bundle.putInt("errorCode", errorCode);
                bundle.putString("errorDesc", errReason);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 5012, bundle);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("2",
                                "sendPostDeviceProperty",
                                callId,
                                "errorInfo:" + errReason,
                                errCode));
            }
        };
        PropertyManager.getInstance().controlDevice(nodeId, serviceId, propertyId, targetValue,
                "control_native", deviceCallback);
        return 0;
    }



    /**
     * Sends a plugin HTTP call, described by JSON in netRequestParams, to one of three cloud
     * endpoints chosen by tag. Returns 5012 without network and 5006 when the description, url,
     * tag or method is missing; otherwise 0. The response comes back as event 0 with errorCode,
     * errorDesc and resultData, and a failure as 5020.
     */
    private int sendRequestThreeService(String platId, Bundle param, String callId) {
        ApiHAManager.reportNativeApi(
                new ApiHAParam("1",
                        "sendRequestThreeService",
                        callId));

        if (param == null) {
            LogUtil.print("PluginRequestManagerTag", "sendRequestThreeService: null param");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "null param",
                            "-101"));
            return 5006;
        }

        if (!BaseUtils.isNetworkReady(HonorApplication.getAppContext())) {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: no network ");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "no network",
                            "-102"));
            return 5012;
        }

        String result = param.getString("netRequestParams");
        H5RequestInfo requestInfo = JsonUtil.parseObjectOfType(result, H5RequestInfo.class);
        if (requestInfo == null) {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: requestInfo not null");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "requestInfo not null",
                            "-101"));
            return 5006;
        }

        String url = requestInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: url not null");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "url not null",
                            "-101"));
            return 5006;
        }

        String serviceTag = requestInfo.getTag();
        if (TextUtils.isEmpty(serviceTag)) {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: tag not null");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "tag not null",
                            "-101"));
            return 5006;
        }

        //get & post
        String method = requestInfo.getMethod();
        if (TextUtils.isEmpty(method)) {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: method not null");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "sendRequestThreeService",
                            callId,
                            "method not null",
                            "-101"));
            return 5006;
        }

        List<H5RequestInfo.H5ParamsInfo> params = requestInfo.getParamsList();
        String body = null;
        HashMap<String, String> paramsMap = new HashMap<>();
        // A paramsList, when present, fills paramsMap whatever the method. queryParams are read
        // only for get and body only for post, and only when paramsList is absent.
        if (params != null) {
            for (H5RequestInfo.H5ParamsInfo par : params) {
                paramsMap.put(par.getKey(), par.getValue());
            }

            LogUtil.debug("PluginRequestManagerTag", "sendRequestThreeService: url = " + SecurityUtil.maskContact(url)
                    + " , method = " + method
                    + " , tag = " + serviceTag
                    + " , params = " + paramsMap.size());
        } else if ("get".equals(method)) {
            Map<String, String> queryParams = requestInfo.getQueryParams();
            if (queryParams != null) {
                for (String key : queryParams.keySet()) {
                    paramsMap.put(key, queryParams.get(key));
                }
            }
            LogUtil.debug("PluginRequestManagerTag", "sendRequestThreeService: url = " + SecurityUtil.maskContact(url)
                    + " , method = " + method
                    + " , tag = " + serviceTag
                    + " ,query params = " + paramsMap.size());
        } else if ("post".equals(method)) {
            body = requestInfo.getBody();
            LogUtil.debug("PluginRequestManagerTag", "sendRequestThreeService: url = " + SecurityUtil.maskContact(url)
                    + " , method = " + method
                    + " , tag = " + serviceTag
                    + " , body = " + ((body == null) ? 0 : body.length()));
        } else {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: request unknown error.");
        }

        String finalBody;
        // A post without a body sends paramsMap as a JSON object. With paramsList [{key a, value
        // 1}] and no body the payload is {"a":"1"}; with neither it is {}.
        if ("post".equals(method) && TextUtils.isEmpty(body)) {
            finalBody = new JSONObject(paramsMap).toString();
        } else {
            finalBody = body;
        }

        H5Repository.H5Callback callBack = new H5Repository.H5Callback() {
            @Override
            public void onSuccess(String result) {
                String sCode;
                String sDesc;
                LogUtil.debug("PluginRequestManagerTag", "sendRequestThreeService: callback onSuccess = " + result);
                Bundle bundle = new Bundle();
                com.alibaba.fastjson.JSONObject data = JsonUtil.parseObject(result);
                // When parseObject returns null, errorCode defaults to "0" and errorDesc to empty,
                // and the raw text is still passed on as resultData.
                if (data != null) {
                    sCode = data.getString("errorCode");
                    sDesc = data.getString("errorDesc");
                } else {
                    sCode = String.valueOf(0);
                    sDesc = "";
                }

                LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: callback onSuccess. errorCode = " + sCode
                        + " , errorDesc = " + sDesc);
                bundle.putString("errorCode", sCode);
                bundle.putString("errorDesc", sDesc);
                bundle.putString("resultData", result);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 0, bundle);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("3",
                                "sendRequestThreeService",
                                callId));
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: callback onFail = " + errorMsg);
                Bundle bundle = new Bundle();
                bundle.putString("errorCode", errorMsg);
                bundle.putString("errorDesc", errorMsg);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId, 5020, bundle);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("2",
                                "sendRequestThreeService",
                                callId,
                                "onFail message:" + errorMsg));
            }
        };

        H5Repository h5Repository = H5Repository.getInstance();
        // Any method other than get is sent as a post. An unknown tag sends nothing and no
        // callback fires, yet the call still returns 0.
        if ("devCloud".equals(serviceTag)) {
            if ("get".equals(method)) {
                h5Repository.getDevCloud(url, paramsMap, callBack);
            } else {
                h5Repository.postDevCloud(url, finalBody, callBack);
            }
        } else if ("sceneCloud".equals(serviceTag)) {
            if ("get".equals(method)) {
                h5Repository.getSceneCloud(url, paramsMap, callBack);
            } else {
                h5Repository.postSceneCloud(url, finalBody, callBack);
            }
        } else if ("operationCloud".equals(serviceTag)) {
            if ("get".equals(method)) {
                h5Repository.getDiscoverCloud(url, paramsMap, callBack);
            } else {
                h5Repository.postDiscoverCloud(url, finalBody, callBack);
            }
        } else {
            LogUtil.info("PluginRequestManagerTag", "sendRequestThreeService: other tag = " + serviceTag);
        }
        return 0;
    }


    /**
     * Rename request 1002. Returns 0 before the text check finishes and never notifies the plugin;
     * outcomes appear only in HA reports. A rejected name (server code 100025) leaves the device
     * unchanged. An accepted name is written through HomeRepository with source control_native,
     * and the shortcut is refreshed on the pool.
     */
    private int setDeviceName(Bundle param, String callId) {
        ApiHAManager.reportNativeApi(
                new ApiHAParam("1",
                        "setDeviceName",
                        callId));

        if (param == null) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceName: null param");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "setDeviceName",
                            callId,
                            "null param",
                            "-101"));
            return 5006;
        }

        final String nodeId = param.getString("nodeId");
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceName: null deviceId");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "setDeviceName",
                            callId,
                            "nodeId is null",
                            "-101"));
            return 5006;
        }
        final String deviceName = param.getString("deviceName");
        mTextIdentifyRepository.doTextIdentify2(deviceName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity response) {
                if ("100025".equals(response.getErrorCode())) {
                    LogUtil.info("PluginRequestManagerTag", "setDeviceName, identify success. Ignore device name.");
                    ApiHAManager.reportNativeApi(
                            new ApiHAParam("2",
                                    "setDeviceName",
                                    callId,
                                    "identify deviceName：" + deviceName));
                    return;
                }
                try {
                    PluginRequestManagerImpl.getRepository(PluginRequestManagerImpl.this).updateDeviceName(nodeId, "",
                            deviceName, "control_native");
                    ApiHAManager.reportNativeApi(
                            new ApiHAParam("3",
                                    "setDeviceName",
                                    callId));
                    ThreadPoolManager.getInstance().execute(() -> refreshShortcut(nodeId, deviceName));

                } catch (DeviceException e) {
                    LogUtil.error("PluginRequestManagerTag", "update device exception, nodeId=" + SecurityUtil.maskEdges(nodeId) + " ",
                            String.valueOf(e.getErrorCode().getErrorCode()));
                    ApiHAManager.reportNativeApi(
                            new ApiHAParam("2",
                                    "setDeviceName",
                                    callId,
                                    "Exception：" + e.getErrorCode().getErrorMsg()));
                }
            }

            // Only an existing shortcut is touched. A disabled one is enabled before its label and
            // device info are updated.
            private void refreshShortcut(String nodeId, String deviceName) {
                // update shortcut if shortcuts had created.
                if (ShortcutUtil.isShortcutExist(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId)) {
                    if (!ShortcutUtil.isShortcutEnabled(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId)) {
                        ShortcutUtil.enableShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId);
                    }
                    ShortcutUtil.updateShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), deviceName,
                            DeviceUtil.getDeviceInfo(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId,
                                    false, false));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.info("PluginRequestManagerTag", "setDeviceName, identify fail, ", errorMsg);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("2",
                                "setDeviceName",
                                callId,
                                "identify fail：" + errorMsg));
            }
        });
        return 0;
    }


    /**
     * Test-harness rename that returns 6002 for an empty plugin id and 6001 for any missing field.
     * resultBundle is a copy of the request and carries the success or error event. A rejected
     * name or a failed text check sends nothing.
     */
    private int setDeviceNameForDeviceTest(String platId, Bundle paramBundle) {
        if (TextUtils.isEmpty(platId)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null pluginId");
            return 6002;
        }

        if (paramBundle == null) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null param");
            return 6001;
        }

        final String nodeId = paramBundle.getString("nodeId");
        final String protocalType = paramBundle.getString("protocalType");
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null nodeId");
            return 6001;
        }

        if (TextUtils.isEmpty(protocalType)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null protocalType");
            return 6001;
        }

        Bundle resultBundle = new Bundle();
        resultBundle.putAll(paramBundle);
        final String deviceName = paramBundle.getString("deviceName");
        if (TextUtils.isEmpty(deviceName)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest: null deviceName");
            return 6001;
        }
        mTextIdentifyRepository.doTextIdentify2(deviceName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity response) {
                if ("100025".equals(response.getErrorCode())) {
                    LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest, identify success. Ignore device name.");
                    return;
                }

                int result = -1;
                try {
                    // updateDeviceName throws on a missing device or name; returning means accepted (0).
                    PluginRequestManagerImpl.getRepository(PluginRequestManagerImpl.this).updateDeviceName(nodeId, "",
                            deviceName, "control_native");
                    result = 0;
                    if (result == 0) {
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId,
                                Const.HIHEALTH_DEVICE_SET_NAME_SUCCESS, resultBundle);
                    } else {
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId,
                                Const.HIHEALTH_DEVICE_SET_NAME_ERROR, resultBundle);
                    }
                    ThreadPoolManager.getInstance().execute(() -> refreshShortcut(nodeId, deviceName));
                } catch (DeviceException e) {
                    LogUtil.error("PluginRequestManagerTag", "update device exception, nodeId=" + SecurityUtil.maskEdges(nodeId) + " ",
                            String.valueOf(e.getErrorCode().getErrorCode()));
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, platId,
                            Const.HIHEALTH_DEVICE_SET_NAME_ERROR, resultBundle);
                }
            }

            private void refreshShortcut(String nodeId, String deviceName) {
                // update shortcut if shortcuts had created.
                if (ShortcutUtil.isShortcutExist(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId)) {
                    if (!ShortcutUtil.isShortcutEnabled(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId)) {
                        ShortcutUtil.enableShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId);
                    }
                    ShortcutUtil.updateShortcut(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), deviceName,
                            DeviceUtil.getDeviceInfo(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this), nodeId,
                                    false, false));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.info("PluginRequestManagerTag", "setDeviceNameForDeviceTest, identify fail, ", errorMsg);
            }
        });

        return 0;
    }


    /**
     * Parses the profile JSON with Gson into a node id and an MBB service list, then runs
     * controlSetMbbDevice on the pool with a copy of the request bundle. Any exception there, such
     * as no live channel for the node, is reported as 5427.
     */
    private int setMbbServicePropertyForDeviceTest(String pluginId, Bundle bundle) {
        if (TextUtils.isEmpty(pluginId)) {
            LogUtil.info("PluginRequestManagerTag", "setMbbServicePropertyForDeviceTest: null pluginId");
            return 6002;
        }

        if (bundle == null) {
            LogUtil.info("PluginRequestManagerTag", "setMbbServicePropertyForDeviceTest: null param");
            return 6001;
        }

        String profileJson = bundle.getString("profile");
        LogUtil.print("PluginRequestManagerTag", "Plugin setMbbDeviceProfileForDeviceTest profileJson:" + profileJson);
        final OtherMbbDeviceProfileBean otherDeviceProfileBean =
                new Gson().fromJson(profileJson, OtherMbbDeviceProfileBean.class);
        if (otherDeviceProfileBean == null) {
            LogUtil.print("PluginRequestManagerTag", "setMbbServicePropertyForDeviceTest: null otherDeviceProfileBean");
            return 5006;
        }

        String nodeId = otherDeviceProfileBean.getNodeId();
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.print("PluginRequestManagerTag", "setMbbServicePropertyForDeviceTest: null nodeId");
            return 5006;
        }

        Bundle mbbServiceList = new Bundle();
        mbbServiceList.putAll(bundle);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PluginRequestManagerImpl.callControlSetMbbDevice(PluginRequestManagerImpl.this, pluginId, nodeId,
                            otherDeviceProfileBean.getMbbServiceList(), mbbServiceList);
                } catch (Exception e) {
                    LogUtil.error("PluginRequestManagerTag", "setMbbServicePropertyForDeviceTest Exception, e = " + e.getMessage());
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5427, mbbServiceList);
                }
            }
        });

        return 0;
    }


    /**
     * Rename request 1024. Files the earbud-rename HA event first and then runs the text check. As
     * in setDeviceName, results go only to HA reports and the plugin receives no event from this
     * path.
     */
    private int setPostDeviceName(String platId, Bundle param, String callId) {
        ApiHAManager.reportNativeApi(
                new ApiHAParam("1",
                        "setPostDeviceName",
                        callId));

        if (param == null) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceName: null param");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "setPostDeviceName",
                            callId,
                            "null param",
                            "-101"));
            return 5006;
        }
        String nodeId = param.getString("nodeId");
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info("PluginRequestManagerTag", "setDeviceName: null deviceId");
            ApiHAManager.reportNativeApi(
                    new ApiHAParam("2",
                            "setPostDeviceName",
                            callId,
                            "nodeId is null",
                            "-101"));
            return 5006;
        }

        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getInstance().getApplicationContext(),
                nodeId, false, false);
        pluginControlEarbudHA("020000150", "pluginEarbudRename", deviceInfo);

        final String deviceName = param.getString("deviceName");
        final String index = param.getString("index");

        LogUtil.info("PluginRequestManagerTag", "setPostDeviceName");
        mTextIdentifyRepository.doTextIdentify2(deviceName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity response) {
                if ("100025".equals(response.getErrorCode())) {
                    LogUtil.info("PluginRequestManagerTag", "setPostDeviceName, identify success. Ignore device name.");
                    ApiHAManager.reportNativeApi(
                            new ApiHAParam("2",
                                    "setPostDeviceName",
                                    callId,
                                    "identify deviceName：" + deviceName));
                    return;
                }
                try {
                    PluginRequestManagerImpl.getRepository(PluginRequestManagerImpl.this).updateDeviceName(nodeId, "",
                            deviceName,
                            "control_native");
                    int result = 0;
                    if (result == 0) {
                        ApiHAManager.reportNativeApi(
                                new ApiHAParam("3",
                                        "setPostDeviceName",
                                        callId));
                    } else {
                        ApiHAManager.reportNativeApi(
                                new ApiHAParam("2",
                                        "setPostDeviceName",
                                        callId,
                                        "updateDeviceName Back 非0：" + result));
                    }

                } catch (DeviceException e) {
                    ApiHAManager.reportNativeApi(
                            new ApiHAParam("2",
                                    "setPostDeviceName",
                                    callId,
                                    "Exception：" + e.getErrorCode().getErrorMsg(),
                                    String.valueOf(e.getErrorCode().getErrorCode())));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                LogUtil.info("PluginRequestManagerTag", "setDeviceName, identify fail, ", errorMsg);
                ApiHAManager.reportNativeApi(
                        new ApiHAParam("2",
                                "setPostDeviceName",
                                callId,
                                "identify fail：" + errorMsg));
            }
        });
        return 0;
    }



    /**
     * Renames a device managed by LabDevManager for request 1051; the device must exist there, or
     * the method returns 5008. After the text check, audio devices first get their bonded
     * Bluetooth name changed on the pool using devMac1, and only a successful rename updates the
     * lab record. Other types update the record directly. Replies go to pluginId as 5016 or 5017
     * with the request's index.
     */
    private int setThirdDeviceName(String pluginId, Bundle bundle, String requestId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "setThirdDeviceName", requestId));
        if (bundle == null) {
            LogUtil.i(TAG, "setThirdDeviceName: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                requestId, "null param", "-101"));
            return 5006;
        }
        String devType = bundle.getString("devType");
        String nodeId = bundle.getString("nodeId");

        int labDevType = StringUtil.isSameString("THIRD_AUDIO", devType) ? 2 : 1;

        LogUtil.i(TAG, "setThirdDeviceName: labDevType = " + labDevType);
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.i(TAG, "setThirdDeviceName: null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                requestId, "nodeId is null", "-101"));
            return 5006;
        }
        LabDeviceEntity labDevice = LabDevManager.getInstance()
            .queryLabDevice(labDevType, nodeId);
        if (labDevice == null) {
            LogUtil.i(TAG, "setThirdDeviceName: null thirdDevice");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                requestId, "null thirdDevice"));
            return 5008;
        }

        String deviceName = bundle.getString("deviceName");
        LogUtil.d(TAG, "setThirdDeviceName: deviceName = " + SecurityUtil.maskFirstAndLast(deviceName));
        String index = bundle.getString("index");
        mTextIdentifyRepository.doTextIdentify2(deviceName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                // A rejected name passes the server's errorCode and errorDesc back in the 5016
                // bundle.
                if ("100025".equals(responseEntity.getErrorCode())) {
                    callNotifyAfterSetPostDeviceName(PluginRequestManagerImpl.this, pluginId,
                        5016, responseEntity.getErrorCode(), responseEntity.getErrorDesc(), nodeId, index);
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                        requestId, "identify deviceName：" + deviceName));
                } else {
                    if (StringUtil.isSameString("THIRD_AUDIO", devType)) {
                        // 三方耳机走修改蓝牙名称的逻辑
                        ThreadPoolManager.getInstance().execute(()-> {
                            // renameBondedDevice runs on a pool thread. A false result sends 5016
                            // and leaves the lab record unchanged.
                            boolean renameDevice = BluetoothUtil.renameBondedDevice(labDevice.devMac1, deviceName);
                            LogUtil.i(TAG, "setThirdDeviceName: renameDevice = " + renameDevice);
                            if (renameDevice) {
                                callModifyDeviceName(PluginRequestManagerImpl.this, labDevType, nodeId, deviceName,
                                    pluginId, index, requestId);
                            } else {
                                callNotifyAfterSetPostDeviceName(PluginRequestManagerImpl.this, pluginId, 5016,
                                    "", "", nodeId, index);
                                ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                                    requestId, "identify renameDevice false"));
                            }
                        });
                    } else {
                        callModifyDeviceName(PluginRequestManagerImpl.this, labDevType, nodeId, deviceName, pluginId,
                            index, requestId);
                    }
                }
            }

            @Override
            public void onFail(String errorDesc) {
                callNotifyAfterSetPostDeviceName(PluginRequestManagerImpl.this, pluginId,
                    5016, errorDesc, errorDesc, nodeId, index);
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThirdDeviceName",
                    requestId, "identify onFail message：" + errorDesc));
            }
        });

        return 0;
    }


    /**
     * Checks nodeId and a non-empty name, then returns 0 and lets setThrDeviceNameTask rename on
     * the pool. Its 5016 or 5017 reply carries only nodeId.
     */
    private int setThrDeviceName(String pluginId, Bundle bundle, String requestId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "setThrDeviceName", requestId));
        if (bundle == null) {
            LogUtil.i(TAG, "setThrDeviceName: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThrDeviceName",
                requestId, "null param", "-101"));
            return 5006;
        }
        String nodeId = bundle.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.i(TAG, "setThrDeviceName: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThrDeviceName",
                requestId, "nodeId is null", "-101"));
            return 5006;
        }
        String deviceName = bundle.getString("deviceName");
        LogUtil.d(TAG, "setThrDeviceName deviceName:" + deviceName);
        if (StringUtil.isNullOrEmpty(deviceName)) {
            LogUtil.i(TAG, "setThrDeviceName deviceName is null");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThrDeviceName",
                requestId, "deviceName is null", "-101"));
            return 5006;
        }
        Bundle resultBundle = new Bundle();
        resultBundle.putString("nodeId", nodeId);

        ThreadPoolManager.getInstance().execute(() -> {
            setThrDeviceNameTask(nodeId, deviceName, requestId, pluginId, resultBundle);
        });
        return 0;
    }


    /**
     * Opens PublicBetaDialogActivity as type 3 in a new task with the request's extras. Only
     * sceneType 0 with both a title and a hint is accepted; anything else returns 5006.
     */
    private int showEditDialog(String pluginId, Bundle bundle) {
        if (null == bundle) {
            LogUtil.w(TAG, "edit devName show dialog: null param");
            return 5006;
        }
        String titleName = bundle.getString("title");
        String hint = bundle.getString("hint");
        String userInput = bundle.getString("userInput");
        int sceneType = bundle.getInt("sceneType");
        int stringLimit = bundle.getInt("byteLengthLimit");
        LogUtil.i(TAG,
            "edit devName dialog titleName:" + titleName + " sceneType:" + sceneType + " stringLimit:"
                + stringLimit + " userInput:" + userInput + " hint:" + hint);
        if (sceneType != 0) {
            return 5006;
        }
        if (TextUtils.isEmpty(titleName) || TextUtils.isEmpty(hint)) {
            return 5006;
        }
        // When the plugin has a registered listener, its binder is put into the extras under
        // deviceStatusListener, so the dialog can answer the plugin directly.
        IDeviceStatusListener deviceStatusListener = mStatusListenerMap.get(pluginId);
        if (null != deviceStatusListener) {
            IBinder thirdDeviceStatusListener = deviceStatusListener.asBinder();
            bundle.putBinder("deviceStatusListener", thirdDeviceStatusListener);
        }
        Intent intent = new Intent(mContext, PublicBetaDialogActivity.class);
        intent.putExtra("type", 3);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(mContext, intent, TAG);
        return 0;
    }


    /**
     * Starts the main activity of one device-test Wi-Fi plugin package, matched
     * case-insensitively; any other package returns -1.
     */
    private int startDeviceTestPluginForDeviceTest(Bundle bundle) {
        String packageName = bundle.getString("packageName");
        if ("com.hihonor.devicetestwifiplugin".equalsIgnoreCase(packageName)) {
            PluginApiManager.getInstance().startPlugin(mContext,
                packageName,
                "com.hihonor.devicetestwifiplugin.MainActivity", bundle, true);
            return 0;
        }
        return -1;
    }


    // Static entry points to the private helpers, for callbacks and other code of this class.
    public static int callControlSetMbbDevice(PluginRequestManagerImpl impl, String pluginId, String requestId,
        List list, Bundle bundle) {
        return impl.controlSetMbbDevice(pluginId, requestId, list, bundle);
    }


    /**
     * Starts log collection and a progress page for a device through the service from
     * ServiceImplManager, then replaces the upload callback with a new one for this node. A
     * missing param, nodeId or device record shows a toast and returns 5006. A missing service is
     * reported, but the call still returns 0.
     */
    private int toUploadHeadSetLog(Bundle bundle, String requestId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "toUploadHeadSetLog", requestId));
        if (bundle == null) {
            LogUtil.i(TAG, "toUploadHeadSetLog: null param");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "toUploadHeadSetLog",
                requestId, "null param", "-101"));
            return 5006;
        }
        String nodeId = bundle.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.i(TAG, "toUploadHeadSetLog: null nodeId");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "toUploadHeadSetLog",
                requestId, "nodeId is null", "-101"));
            return 5006;
        }
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getInstance().getApplicationContext(),
            nodeId, false, false);
        if (deviceInfo == null) {
            LogUtil.i(TAG, "toUploadHeadSetLog deviceInfo null");
            ToastUtil.showToast(R.string.server_error);
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "toUploadHeadSetLog",
                requestId, "deviceInfo is null"));
            return 5006;
        }
        BetaClubService betaClubService = (BetaClubService) ServiceImplManager.inst().getService(
            "beta_club_service");
        if (betaClubService != null) {
            betaClubService.toCollectLogAndStartProgressActivity(HonorApplication.getInstance()
                .getApplicationContext(), deviceInfo, nodeId);
            if (deviceUploadCallback != null) {
                betaClubService.deviceLogUploadUnRegister(deviceUploadCallback);
            }
            // The callback keeps the node id in its pluginId field and passes it to
            // sendLogWithParams on success.
            deviceUploadCallback = new MyInnerDeviceUploadCallback(nodeId);
            betaClubService.deviceLogUploadRegister(deviceUploadCallback);
        } else {
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "toUploadHeadSetLog",
                requestId, "service is null"));
        }
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "HA_SUCCESS", requestId));
        return 0;
    }


    /**
     * Static bridge to the cloud delete. Arguments keep their positions: nodeId fills virtualId,
     * operation fills serviceType and requestId fills deviceId.
     */
    public static void callDeleteDevice(PluginRequestManagerImpl impl, Context context, String pluginId,
        Bundle bundle, String nodeId, String operation, String requestId) {
        impl.deleteDevice(context, pluginId, bundle, nodeId, operation, requestId);
    }


    /**
     * Unregisters the device observer and sets it to null, so the next registerListener creates
     * and registers a new one.
     */
    private void unregisterDeviceObserver() {
        LogUtil.i(TAG, "start unregisterListener plugin pluginId:"
            + SecurityUtil.maskAutoRange(mDeviceUpdateObserver.pluginId));
        DeviceProfileManager.getInstance(mContext.getApplicationContext())
            .unregisterDeviceObserver(mDeviceUpdateObserver);
        mDeviceUpdateObserver = null;
    }


    /**
     * Full upgrade test through DeviceUpgradeTestManager. Check results go out as 5409 (update
     * needed) or 5410, merged progress as 5413, and the finish as 5411 or 5412. startCheck begins
     * only after the listener is added, so no callback is missed.
     */
    private int updateDeviceForDeviceTest(String pluginId, Bundle bundle) {
        if (bundle == null) {
            LogUtil.w(TAG, "updateDeviceForDeviceTest invalid param");
            return 5006;
        }
        if (StringUtil.isNullOrEmpty(bundle.getString("requestId"))) {
            LogUtil.w(TAG, "updateDeviceForDeviceTest invalid requestId");
            return 5006;
        }
        LogUtil.w(TAG, "updateDeviceForDeviceTest start");
        DeviceUpgradeTestManager.obtainInstance().addListener(new DeviceUpgradeTestManager.CheckDeviceUpdateListener() {
            @Override
            public void onCheckResult(boolean needUpdate, Bundle params) {
                bundle.putAll(params);
                if (needUpdate) {
                    notifyListener(pluginId, 5409, bundle);
                } else {
                    notifyListener(pluginId, 5410, bundle);
                }
            }

            @Override
            public void onUpgradeFinished(boolean isSuccess) {
                if (isSuccess) {
                    notifyListener(pluginId, 5411, bundle);
                } else {
                    notifyListener(pluginId, 5412, bundle);
                }
            }

            @Override
            public void onProgress(Bundle param) {
                bundle.putAll(param);
                notifyListener(pluginId, 5413, bundle);
            }
        });
        DeviceUpgradeTestManager.obtainInstance().startCheck(bundle);
        return 0;
    }


    /**
     * Upgrade test for MBB devices, where each OTA callback maps to one event. A found version
     * sends 5409 and stops the upgrade; no version sends 5410. onChecking sends 5411 and an
     * upgrade failure 5410. onCheckFailed sends 5436, onDownloadStart 5435 and a download failure
     * 5412. Progress is sent as 5413. Most callbacks reset the manager after reporting.
     */
    private int updateMbbDeviceForDeviceTest(String pluginId, Bundle bundle) {
        if (bundle == null) {
            LogUtil.w(TAG, "updateMbbDeviceForDeviceTest invalid param");
            return 5006;
        }
        if (StringUtil.isNullOrEmpty(bundle.getString("requestId"))) {
            LogUtil.w(TAG, "updateMbbDeviceForDeviceTest invalid requestId");
            return 5006;
        }
        // With isCancelFlag set, the upgrade is cancelled once progress reaches
        // upgradeCancelProcess. For a threshold of 40, progress 35 continues and 42 calls
        // cancelOta. Without the flag the threshold stays 0 and is never read.
        boolean isCancelFlag = bundle.getBoolean("isCancelFlag");
        int cancelProcess = 0;
        if (isCancelFlag) {
            cancelProcess = bundle.getInt("upgradeCancelProcess");
        }
        LogUtil.w(TAG, "updateMbbDeviceForDeviceTest start");
        int finalCancelProcess = cancelProcess;
        MbbDeviceUpgradeTestManager.getInstance().setOtaListener(new OtaUpdateListener() {
            @Override
            public void onNewVersionFound(NewVersionInfo newVersionInfo) {
                if (newVersionInfo != null) {
                    bundle.putString("ota_version",
                        newVersionInfo.getVersionId());
                    LogUtil.i(TAG, "当前升级最新版本为：" + newVersionInfo.getVersionId());
                    notifyListener(pluginId, 5409, bundle);
                    MbbDeviceUpgradeTestManager.getInstance().stopUpgrade();
                } else {
                    MbbDeviceUpgradeTestManager.getInstance().reset();
                    notifyListener(pluginId, 5410, bundle);
                }
            }

            @Override
            public void onUpgradeFinished() {
                LogUtil.i(TAG, "下载升级版本成功！");
            }

            @Override
            public void onChecking() {
                LogUtil.i(TAG, "升级成功");
                MbbDeviceUpgradeTestManager.getInstance().reset();
                notifyListener(pluginId, 5411, bundle);
            }

            @Override
            public void onUpgradeFailed(int errorCode, String errorDesc) {
                LogUtil.i(TAG, "当前无升级版本为");
                MbbDeviceUpgradeTestManager.getInstance().reset();
                notifyListener(pluginId, 5410, bundle);
            }

            @Override
            public void onDownloadProgress(int percent) {
                bundle.putInt("progress", percent);
                LogUtil.i(TAG, "当前进度为：" + percent);
                notifyListener(pluginId, 5413, bundle);
                if (isCancelFlag) {
                    if (percent >= finalCancelProcess) {
                        LogUtil.i(TAG, "升级终止");
                        MbbDeviceUpgradeTestManager.getInstance().cancelOta();
                    }
                }
            }

            @Override
            public void onCheckFailed(int errorCode, String errorDesc) {
                LogUtil.i(TAG, "中止升级成功！");
                MbbDeviceUpgradeTestManager.getInstance().reset();
                notifyListener(pluginId, 5436, bundle);
            }

            @Override
            public void onDownloadStart() {
                LogUtil.i(TAG, "中止升级成功！");
                MbbDeviceUpgradeTestManager.getInstance().reset();
                notifyListener(pluginId, 5435, bundle);
            }

            @Override
            public void onInstallFailed(int errorCode, String errorDesc) {
                LogUtil.i(TAG, "下载升级版本失败！");
            }

            @Override
            public void onDownloadFailed(int errorCode, String errorDesc) {
                LogUtil.i(TAG, "升级失败");
                MbbDeviceUpgradeTestManager.getInstance().reset();
                notifyListener(pluginId, 5412, bundle);
            }
        });
        MbbDeviceUpgradeTestManager.getInstance().upgradeDevice(bundle);
        return 0;
    }


    /**
     * Static bridges that let anonymous and nested callbacks reach private methods; each one
     * forwards its arguments in the same order.
     */
    public static void callDoCallBack(PluginRequestManagerImpl impl, String pluginId, Bundle bundle,
        String requestId) {
        impl.doCallBack(pluginId, bundle, requestId);
    }


    /**
     * Through this order pluginId becomes modifyDeviceName's listener id and requestId its HA
     * label.
     */
    public static void callModifyDeviceName(PluginRequestManagerImpl impl, int labDevType, String nodeId,
        String deviceName, String pluginId, String index, String requestId) {
        impl.modifyDeviceName(labDevType, nodeId, deviceName, pluginId, index, requestId);
    }


    public static void callNotifyAfterSetPostDeviceName(PluginRequestManagerImpl impl, String pluginId,
        int resultCode, String errorCode, String errorDesc, String nodeId, String index) {
        impl.notifyAfterSetPostDeviceName(pluginId, resultCode, errorCode, errorDesc, nodeId, index);
    }


    public static void callNotifyDeviceEventChangedMsg(PluginRequestManagerImpl impl, Map changedState,
        Device device, Bundle eventBundle, String pluginId) {
        impl.notifyDeviceEventChangedMsg(changedState, device, eventBundle, pluginId);
    }


    public static void callNotifyListener(PluginRequestManagerImpl impl, String pluginId, int resultCode,
        Bundle bundle) {
        impl.notifyListener(pluginId, resultCode, bundle);
    }


    /**
     * Runs the parcelled Action list from propertyActions against the deviceInfo service through
     * DeviceProfileManager. The resulting list is returned under propertyValue, or null when the
     * manager returns none. propertyName must be present, though nothing else reads it. Returns
     * 5008 without a device and 5009 on DeviceException.
     */
    public int doDeviceActions(Bundle params, Bundle actionResult, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "doDeviceActions", pluginId));
        String nodeId = params.getString("nodeId");
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.i(TAG, "setDeviceProperty: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "doDeviceActions",
                pluginId, "nodeId is null", "-101"));
            return 5006;
        }
        String propertyName = params.getString("propertyName");
        if (StringUtil.isNullOrEmpty(propertyName)) {
            LogUtil.w(TAG, "setDeviceProperty: null property name");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "doDeviceActions",
                pluginId, "null property name", "-101"));
            return 5006;
        }
        LogUtil.i(TAG, "nodeId = " + SecurityUtil.maskEdges(nodeId));
        List result;
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                .getDeviceById(nodeId);
            if (null == device) {
                LogUtil.w(TAG, "device is null");
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "doDeviceActions",
                    pluginId, "device is null"));
                return 5008;
            }
            ArrayList actions = params.getParcelableArrayList("propertyActions");
            result = DeviceProfileManager.getInstance(mContext)
                .doDeviceActions(nodeId, "deviceInfo", actions, "control_native");
        } catch (DeviceException exception) {
            LogUtil.e(TAG, "doDeviceActions error,", exception.getMessage());
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "doDeviceActions",
                pluginId, "Exception:" + exception.getErrorCode().getErrorMsg()));
            return 5009;
        }
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "doDeviceActions", pluginId));
        actionResult.putParcelableArrayList("propertyValue",
            result != null ? new ArrayList<>(result) : null);
        return 0;
    }


    /**
     * Constants for the handlers below: the control source passed with device actions, the
     * separator used in listener map keys, result codes and bundle keys.
     */
    private static final String HOST_SERVICE_NATIVE = "control_native";


    private static final String SEPARATOR = "_";


    /**
     * 5004 answers registration calls from plugins that are not running; postRequest and
     * sendRequest return 6002 in the same case.
     */
    private static final int ERROR_ILLEGAL_ACCESS = 5004;


    private static final int ERROR_INVALID_PARAMETERS = 5006;


    private static final int DEVICE_NOT_FOUND = 5008;


    private static final int ERROR_INTERNAL_EXCEPTION = 5009;


    private static final int ERROR_ILLEGAL_ARGUMENT = 6002;


    /**
     * property name
     */
    private static final String PROPERTY_NAME = "propertyName";


    private static final String PROPERTY_VALUE = "propertyValue";


    /**
     * Test variant of doDeviceActions that takes serviceId from the request instead of using
     * deviceInfo, and files no HA reports.
     */
    public int doServiceActionsForDeviceTest(Bundle bundle, Bundle bdl) {
        String deviceId = bundle.getString(NODE_ID);
        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.logWarn(TAG, "setDeviceProperty: null deviceId");
            return ERROR_INVALID_PARAMETERS;
        }

        String serviceId = bundle.getString("serviceId");
        if (StringUtil.isNullOrEmpty(serviceId)) {
            LogUtil.logWarn(TAG, "doServiceActionsForDeviceTest: null serviceId");
            return ERROR_INVALID_PARAMETERS;
        }
        LogUtil.logInfo(TAG, "doServiceActionsForDeviceTest nodeId = " + SecurityUtil.maskEdges(deviceId));
        try {
            Device dev = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(deviceId);
            if (dev == null) {
                LogUtil.logWarn(TAG, "doServiceActionsForDeviceTest device is null");
                return DEVICE_NOT_FOUND;
            }

            ArrayList<Action> propertyList = bundle.getParcelableArrayList("propertyActions");
            List<Action> list = DeviceProfileManager.getInstance(mContext)
                    .doDeviceActions(deviceId, serviceId, propertyList,
                    HOST_SERVICE_NATIVE);
            bdl.putParcelableArrayList(PROPERTY_VALUE, new ArrayList<>(list));
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "doServiceActionsForDeviceTest error,", e.getMessage());
            return ERROR_INTERNAL_EXCEPTION;
        }

        return 0;
    }


    /**
     * Finds propertyName in the first service that has it by running fetchDeviceProperty on the
     * pool while this thread waits. Only a String value is returned; a missing property or a
     * non-string value gives an empty string with code 0.
     */
    public int getDeviceProperty(Bundle bundle, Bundle bdl, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceProperty", pluginId));
        if (bdl == null) {
            LogUtil.logInfo(TAG, "getDeviceProperty: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProperty", pluginId,
                    "null result bundle", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }
        String deviceId = bundle.getString(NODE_ID);
        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.logInfo(TAG, "getDeviceProperty: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProperty", pluginId,
                "nodeId is null", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }

        String propertyName = bundle.getString(PROPERTY_NAME);
        if (StringUtil.isNullOrEmpty(propertyName)) {
            LogUtil.logInfo(TAG, "getDeviceProperty: null property name");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProperty", pluginId,
                "null property name", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }

        LogUtil.logInfo(TAG, "nodeId = " + SecurityUtil.maskEdges(deviceId));
        String propertyValue = "";
        try {
            Device dev = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(deviceId);
            if (dev == null) {
                LogUtil.logInfo(TAG, "device is null");
                ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "getDeviceProperty", pluginId, "device is null"));
                return DEVICE_NOT_FOUND;
            }

            // The pool task runs fetchDeviceProperty and get() waits for it. A DeviceException
            // thrown there arrives wrapped and is handled by the second catch.
            Property dp = ThreadPoolManager.getInstance().submitTask(() -> fetchDeviceProperty(dev, propertyName))
                    .get();
            if (dp != null) {
                Object obj = dp.getPropertyValue();
                if (obj instanceof String) {
                    propertyValue = (String) obj;
                }
            }
        } catch (DeviceException e1) {
            LogUtil.logError(TAG, "getDeviceProperty error,", e1.getMessage());
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProperty", pluginId,
                e1.getErrorCode().getErrorMsg()));
            return ERROR_INTERNAL_EXCEPTION;
        } catch (InterruptedException | ExecutionException ee) {
            LogUtil.logError(TAG, "getDeviceProperty error,", ee.getMessage());
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProperty", pluginId,
                ee.getMessage()));
            return ERROR_INTERNAL_EXCEPTION;
        }
        bdl.putString(PROPERTY_VALUE, propertyValue);
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDeviceProperty", pluginId));
        return 0;
    }


    /**
     * Reads several deviceInfo properties at once, named in a string list under propertyName, and
     * returns them as parcelable Property objects. A null list from the device returns 5009.
     */
    public int getDevicePropertyList(Bundle bundle, Bundle bdl, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDevicePropertyList", pluginId));
        if (bdl == null) {
            LogUtil.logInfo(TAG, "getDevicePropertyList: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDevicePropertyList", pluginId,
                    "null result bundle", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }

        String deviceId = bundle.getString(NODE_ID);
        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.logWarn(TAG, "getDevicePropertyList: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDevicePropertyList", pluginId,
                "nodeId is null", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }

        List<String> propertyNames = bundle.getStringArrayList(PROPERTY_NAME);
        if (propertyNames == null || propertyNames.isEmpty()) {
           LogUtil.logInfo(TAG, "getDevicePropertyList: null property name");
           ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDevicePropertyList", pluginId,
                "null property name", "-101"));
           return ERROR_INVALID_PARAMETERS;
        }
        LogUtil.logInfo(TAG, "nodeId = " + SecurityUtil.maskEdges(deviceId));
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(deviceId);
            if (device == null) {
                LogUtil.logWarn(TAG, "getDevicePropertyList device is null");
                return DEVICE_NOT_FOUND;
            }
            List<Property> dp = device.getProperty("deviceInfo", propertyNames);
            if (dp != null) {
                bdl.putParcelableArrayList(PROPERTY_VALUE, new ArrayList<>(dp));
                ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDevicePropertyList",
                    pluginId));
            } else {
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDevicePropertyList", pluginId,
                    "dp is null"));
                return ERROR_INTERNAL_EXCEPTION;
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getDevicePropertyList error,", e.getMessage());
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDevicePropertyList", pluginId,
                "Exception:" + e.getErrorCode().getErrorMsg()));
            return ERROR_INTERNAL_EXCEPTION;
        }

        return 0;
    }


    /**
     * Builds the host device entity for nodeId through PluginApiManager, passing along the
     * DeviceInfo record even when it is null. Returns 5008 when no entity is built.
     */
    public int getHostDeviceEntity(Bundle args, Bundle result, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getHostDeviceEntity", pluginId));
        if (args == null) {
            LogUtil.logInfo(TAG, "getHostDeviceEntity: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getHostDeviceEntity", pluginId,
                "null param", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }
        if (result == null) {
            LogUtil.logInfo(TAG, "getHostDeviceEntity: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getHostDeviceEntity", pluginId,
                "null result bundle", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }

        String nodeId = args.getString(NODE_ID);

        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "getHostDeviceEntity: null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getHostDeviceEntity", pluginId,
                "nodeId is null", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getAppContext(), nodeId, false, false);
        HostDeviceEntity hostDeviceEntity = PluginApiManager.getInstance()
                .getHostDevice(HonorApplication.getAppContext(), nodeId, deviceInfo);
        if (hostDeviceEntity == null) {
            LogUtil.logInfo(TAG, "getHostDeviceEntity: null entity");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getHostDeviceEntity", pluginId,
                "null entity"));
            return DEVICE_NOT_FOUND;
        }

        LogUtil.logInfo(TAG, "getHostDeviceEntity status: " + hostDeviceEntity.getDeviceStatus());
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getHostDeviceEntity", pluginId));
        result.putParcelable("deviceEntity", hostDeviceEntity);
        return 0;
    }


    /**
     * Reads firmwareVersion, hardwareVersion and sdkVersion from the deviceInfo service into a
     * DeviceVersionInfo. Each property is optional and its value is cast to String. Returns 5006
     * for a null args or result, 5008 for a missing device and 5009 for a DeviceException.
     */
    public int getVersionInfo(Bundle args, Bundle result, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getVersionInfo", pluginId));
        if (args != null && result != null) {
            String nodeId = args.getString(NODE_ID);
            if (StringUtil.isNullOrEmpty(nodeId)) {
                LogUtil.logInfo(TAG, "getVersionInfo: null deviceId");
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "getVersionInfo", pluginId,
                    "nodeId is null", "-101"));
                return ERROR_INVALID_PARAMETERS;
            }

            LogUtil.logInfo(TAG, "nodeId = " + SecurityUtil.maskEdges(nodeId));
            DeviceVersionInfo nodeVerInfo = new DeviceVersionInfo();
            try {
                Device device =
                        DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
                if (device == null) {
                    LogUtil.logInfo(TAG, "device is null");
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "getVersionInfo",
                        pluginId, "device is null"));
                    return DEVICE_NOT_FOUND;
                }

                Property dp = device.getProperty("deviceInfo", "firmwareVersion");
                if (dp != null) {
                    nodeVerInfo.setProductName((String) dp.getPropertyValue());
                }

                dp = device.getProperty("deviceInfo", "hardwareVersion");
                if (dp != null) {
                    nodeVerInfo.setFirmwareVersion((String) dp.getPropertyValue());
                }

                dp = device.getProperty("deviceInfo", "sdkVersion");
                if (dp != null) {
                    nodeVerInfo.setSoftwareVersion((String) dp.getPropertyValue());
                }
            } catch (DeviceException e) {
                LogUtil.logError(TAG, "getVersionInfo error,", e.getMessage());
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "getVersionInfo", pluginId,
                    "Exception:" + e.getErrorCode().getErrorMsg()));
                return ERROR_INTERNAL_EXCEPTION;
            }

            ApiHAManager.reportNativeApi(new ApiHAParam("3", "getVersionInfo", pluginId));
            result.putParcelable("accountInfo", nodeVerInfo);
            return 0;
        } else {
            LogUtil.logInfo(TAG, "getVersionInfo: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getVersionInfo", pluginId,
                "null result bundle", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }
    }


    /**
     * Asynchronous entry point. After isValidReq, the code chooses a range handler: 1000–1099
     * native, 1100–1199 camera, 1200–1299 and 1300–1399 device-family helpers, 1400–1499 device
     * test, 2000–2199 public. A code outside these ranges, such as 1500 or 1999, is logged and
     * returns 0. Handlers return a status at once, and later results reach the plugin's registered
     * listener.
     */
    @Override
    public int postRequest(String pluginId, int req, Bundle data) throws RemoteException {
        LogUtil.logInfo(TAG, "postRequest: req=" + req);
        LogUtil.logWarn(TAG, "postRequest pluginId:" + SecurityUtil.maskAutoRange(pluginId));
        int result = 0;
        if (!isValidReq(pluginId)) {
            LogUtil.logDebug(TAG, "postRequest: illegal access");
            return ERROR_ILLEGAL_ARGUMENT;
        }

        // pluginPath is the plugin name, which the handlers use as their HA label; the test range
        // does not take it.
        String pluginPath = PluginApiManager.getInstance().getPluginName(pluginId);
        if (req >= 1000 && req <= 1099) {
            return postNativeRequest(pluginId, req, data, pluginPath);
        }

        if (req >= 1100 && req <= 1199) {
            return postCameraRequest(pluginId, req, data, pluginPath);
        }

        if (req >= 1200 && req <= 1299) {
            return postMideaRequest(pluginId, req, data, pluginPath);
        }

        if (req >= 1300 && req <= 1399) {
            return postLedRequest(pluginId, req, data, pluginPath);
        }

        if (req >= 1400 && req <= 1499) {
            return postTestRequest(pluginId, req, data);
        }

        if (req >= 2000 && req <= 2199) {
            return postPublicRequest(pluginId, req, data, pluginPath);
        }
        LogUtil.logInfo(TAG, "sendRequest: unsupported request");
        return result;
    }


    /**
     * Stores the plugin's listener, replacing any earlier one for the same id, and makes sure one
     * device observer exists.
     */
    @Override
    public int registerListener(String pluginId, IDeviceStatusListener listener) throws RemoteException {
        LogUtil.logInfo(TAG, "registerListener pluginId:" + SecurityUtil.maskAutoRange(pluginId));
        if (!isValidReq(pluginId)) {
            LogUtil.logInfo(TAG, "illegal access");
            return ERROR_ILLEGAL_ACCESS;
        }

        if (listener == null) {
            LogUtil.logDebug(TAG, "null listener");
            return ERROR_INVALID_PARAMETERS;
        }

        // A single device observer serves all plugins and forwards to one plugin id, so each
        // registration points it at the newest caller.
        if (mDeviceUpdateObserver == null) {
            mDeviceUpdateObserver = new DeviceUpdateObserver(pluginId);
            registerDeviceObserver();
        } else {
            String curId = mDeviceUpdateObserver.pluginId;
            if (!pluginId.equals(curId)) {
                mDeviceUpdateObserver.setPluginId(pluginId);
            }
        }
        mStatusListenerMap.put(pluginId, listener);
        LogUtil.logInfo(TAG, "registerListener mStatusListenerMap.size:" + mStatusListenerMap.size());
        LogUtil.logInfo(TAG, "registerListener success");
        return 0;
    }


    /**
     * Registers observers for a specific request code. 5018 watches properties, 2007 watches
     * profile and event changes on the pool, and 5027 or 2080 watch online status; any other code
     * returns 5006. 5018, 5027 and 2080 report to the listener passed here, and 2007 reports to
     * the plugin's registered listener.
     */
    @Override
    public int registerReqListener(String pluginId, int req, Bundle data, IDeviceStatusListener listener) {
        LogUtil.logInfo(TAG, "registerDeviceListener pluginId:" + SecurityUtil.maskAutoRange(pluginId)
            + " req = " + req);
        if (!isValidReq(pluginId)) {
            return ERROR_ILLEGAL_ACCESS;
        }
        String pluginPath = PluginApiManager.getInstance().getPluginName(pluginId);

        if (req == 5018) {
            String deviceId = data.getString(NODE_ID);
            String serviceId = data.getString("serviceName");

            ArrayList<String> propertyNames = data.getStringArrayList("propertyName");

            // serviceName may be absent, in which case it appears as the text null in the map key,
            // and unregistering matches only if it is omitted there too.
            if (StringUtil.isNullOrEmpty(deviceId) || propertyNames == null || propertyNames.isEmpty()) {
                return ERROR_INVALID_PARAMETERS;
            }
            // Names are joined in the order sent, so power and mode give power,mode. An unregister
            // must send the same names in the same order to rebuild the key.
            String propertyId = String.join(",", propertyNames);
            LogUtil.logInfo(TAG, "registerDeviceListener nodeId = " + SecurityUtil.maskEdges(deviceId),
                    " serviceId = " + serviceId, " propertyName = ", propertyId);
            Device device;
            try {
                device = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                    .getDeviceByIdNew(deviceId);
            } catch (DeviceException e) {
                LogUtil.logErrorWithCause(TAG, e);
                return ERROR_INTERNAL_EXCEPTION;
            }
            if (device == null) {
                return DEVICE_NOT_FOUND;
            }

            // Forwards each property change to the plugin's listener
            final PropertyManager.PropertyCallback observer =
                (String nodeId, String serviceName, String propertyName, Object value) -> {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(NODE_ID, nodeId);
                    bundle.putStringArrayList(PROPERTY_NAME, propertyNames);
                    bundle.putString("serviceName", serviceName);
                    Property dp = new Property(propertyName, value);
                    bundle.putParcelableArrayList(PROPERTY_VALUE, new ArrayList<>(Collections.singleton(dp)));
                    listener.onEvent(5018, bundle);
                } catch (RemoteException e) {
                    LogUtil.logError(TAG, "registerReqListener remoteException observer" + e);
                }
            };
            DeviceProfileManager dpManager = DeviceProfileManager
                .getInstance(mContext.getApplicationContext());

            // The observer forwards each change to onDevicePropertyEvent, which drops null values
            // and passes the rest to PropertyManager, which in turn calls the callback above to
            // send 5018.
            final DevicePropertyObserver tempObserver = (String deviceId1, String serviceName, Property dp) ->{
                onDevicePropertyEvent(deviceId, observer, deviceId1, serviceName, dp);
            };
            // Stored before the per-property registrations. For request 5018, plugin p1, node n1,
            // service svc and names power and mode, the key is 5018_p1_n1_svc_power,mode.
            devicePropertyListenerMap.put(
                String.format(Locale.getDefault(),"%d"
                    + SEPARATOR
                    + "%s"
                    + SEPARATOR
                    + "%s"
                    + SEPARATOR
                    + "%s"
                    + SEPARATOR
                    + "%s", req, pluginId, deviceId, serviceId, propertyId), tempObserver);
            propertyNames.forEach(propertyName -> {
                registerPropertyObserverTask(dpManager, device, serviceId, tempObserver, propertyName);
            });
            return 0;
        } else if (req == 2007) {
            ApiHAManager.reportNativeApi(new ApiHAParam("1", "registerDeviceListener",
                pluginPath));
            String nodeId = data.getString(NODE_ID);
            if (StringUtil.isNullOrEmpty(nodeId)) {
                LogUtil.logInfo(TAG, "registerDeviceListener null nodeId");
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "registerDeviceListener", pluginPath,
                    "nodeId is null", "-101"));
                return 6034;
            }
            Bundle bdl = new Bundle();
            bdl.putString(NODE_ID, nodeId);
            LogUtil.logInfo(TAG, "registerDeviceListener nodeId:" + SecurityUtil.maskEdges(nodeId));
            ThreadPoolManager.getInstance().execute(
                () -> registerReqListenerTask(nodeId, pluginPath, pluginId, bdl, req));
            return 0;
        } else if (req == 5027 || req == 2080) {
            String nodeId = data.getString(NODE_ID);
            if (StringUtil.isNullOrEmpty(nodeId)) {
                return ERROR_INVALID_PARAMETERS;
            }
            LogUtil.logInfo(TAG, "<deviceLog> plugin registerDeviceOnlineListener nodeId = "
                + SecurityUtil.maskEdges(nodeId));
            DeviceProfileManager dpManager = DeviceProfileManager
                    .getInstance(HonorApplication.getAppContext());

            Device device;
            try {
                device = dpManager.getDeviceById(nodeId);
            } catch (DeviceException e) {
                LogUtil.logError(TAG, "<deviceLog> plugin registerDeviceOnlineListener: "
                        + e.getErrorCode().getErrorMsg());
                return ERROR_INTERNAL_EXCEPTION;
            }
            if (device == null) {
                return DEVICE_NOT_FOUND;
            }
            // Both transitions send onlineStatus as Online or Offline, under event 5027 for
            // request 5027 and 6150 for request 2080. Online-type changes and unregistration are
            // ignored.
            DeviceOnlineStatusObserver deviceOnlineListener = new DeviceOnlineStatusObserver() {
                @Override
                public void onDeviceOffline(String deviceId) {
                    LogUtil.logInfo(TAG, "<deviceLog> plugin registerDeviceOnlineListener onDeviceOffline, nodeId = "
                            + SecurityUtil.maskEdges(deviceId));
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("onlineStatus",
                                OnlineStatus.Offline.name());
                        if (req == 5027) {
                            listener.onEvent(5027, bundle);
                        } else {
                            listener.onEvent(6150, bundle);
                        }
                    } catch (RemoteException e) {
                        LogUtil.logError(TAG, "<deviceLog> plugin registerDeviceOnlineListener onDeviceOffline: "
                                + e.getMessage());
                    }
                }

                @Override
                public void onDeviceOnline(String deviceId) {
                    LogUtil.logInfo(TAG, "<deviceLog> plugin registerDeviceOnlineListener onDeviceOnline, nodeId = "
                            + SecurityUtil.maskEdges(deviceId));
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("onlineStatus",
                                OnlineStatus.Online.name());
                        if (req == 5027) {
                            listener.onEvent(5027, bundle);
                        } else {
                            listener.onEvent(6150, bundle);
                        }
                    } catch (RemoteException e) {
                        LogUtil.logError(TAG, "<deviceLog> plugin registerDeviceOnlineListener onDeviceOnline: "
                                + e.getMessage());
                    }
                }

                @Override
                public void onDeviceOnlineTypeChanged(String nodeId, List<OnlineType> linkTypeList) {

                }

                @Override
                public void onDeviceUnregistered(String nodeId, String roomName) {

                }
            };
            dpManager.registerDeviceOnlineStatusObserver(device, deviceOnlineListener,
                    OnlineStatusChangeInfo.NotificationMatchType.MATCH_ALL);
        } else {
            return ERROR_INVALID_PARAMETERS;
        }
        return 0;
    }


    /**
     * Synchronous entry point: jsonData carries the arguments and outJsonData receives the results
     * before the call returns. Codes from the native, camera, device-test and public ranges share
     * one switch. Invalid callers get 6002 and unknown codes get 0.
     */
    @Override
    public int sendRequest(String pluginId, int req, Bundle jsonData, Bundle outJsonData) {
        LogUtil.info(TAG, "sendRequest: req=" + req);
        LogUtil.info(TAG, "sendRequest pluginId:" + SecurityUtil.anonymizePluginId(pluginId));
        if (!isValidReq(pluginId)) {
            LogUtil.warn(TAG, "sendRequest: illegal access");
            return 6002;
        }

        IPluginManager pam = PluginApiManager.getInstance();
        String packageName = pam.getPluginName(pluginId);

        switch (req) {
            case 1000:
                return getAppPrefs(outJsonData, packageName);
            case 1001:
                return getLoginInfo(outJsonData, packageName);
            case 1002:
                return setDeviceName(jsonData, packageName);
            case 1003:
                return getDeviceName(jsonData, outJsonData, packageName);
            case 1007:
                return getDeviceIcon(jsonData, outJsonData, packageName);
            case 1008:
                return getDeviceProperty(jsonData, outJsonData, packageName);
            case 1009:
                return getDeviceProfile(jsonData, outJsonData, packageName);
            case 1012:
                return getVersionInfo(jsonData, outJsonData, packageName);
            case 1013:
                return getDevicePropertyList(jsonData, outJsonData, packageName);
            case 1014:
                return getHostDeviceEntity(jsonData, outJsonData, packageName);
            case 1015:
                return getProdProperty(jsonData, outJsonData, packageName);
            case 1016:
                return doDeviceActions(jsonData, outJsonData, packageName);
            case 1017:
                return setDeviceProperty(jsonData, packageName);
            case 1019:
                return getDeviceProfileForMidea(jsonData, outJsonData, packageName);
            case 1042:
                return getPadScreenLandscape(outJsonData, packageName);
            case 1043:
                return getDeviceIsFoldScreen(outJsonData, packageName);
            case 1044:
                return deviceAddToShortcut(jsonData, outJsonData, packageName);
            case 1045:
                return getUserRoleInCurrentHome(outJsonData, packageName);
            case 1047:
                return doRecoveryDeviceConnect(packageName);
            case 1048:
                return reportDeviceCommonHa(jsonData, packageName);
            case 1049:
                return getSimpleHomeInfo(outJsonData, packageName);
            case 1050:
                return getSimpleDeviceInfo(jsonData, outJsonData, packageName);

            // Camera codes answered synchronously; the asynchronous camera codes go through
            // postCameraRequest.
            case 1101:
                return CameraImpiUtils.pushChannelControl(jsonData, packageName);
            case 1106:
                return CameraImpiUtils.getRoomList(outJsonData, packageName);
            case 1109:
                return CameraImpiUtils.jumpDestClass(mContext, jsonData, outJsonData, packageName);
            case 1111:
                return CameraImpiUtils.doNpsCheck(jsonData, packageName);
            case 1115:
                return CameraImpiUtils.isDarkMode(jsonData, outJsonData, packageName);

            /* EU devicetest新增插件API接口 */
            case 1401:
                // From 1401 on, these are synchronous device-test queries; their asynchronous
                // counterparts are dispatched by postTestRequest.
                return getServicePropertyForDeviceTest(jsonData, outJsonData);
            case 1402:
                return doServiceActionsForDeviceTest(jsonData, outJsonData);
            case 1405:
                return checkDeviceIsBleForDeviceTest(jsonData, outJsonData);
            case 1408:
                return startDeviceTestPluginForDeviceTest(jsonData);
            case 1409:
                return getPluginVersionInfoForDeviceTest(jsonData, outJsonData);
            case 1411:
                return getDeviceConfigInfoForDeviceTest(jsonData, outJsonData);
            case 1413:
                return getProductProfileForDeviceTest(jsonData, outJsonData);
            case 1419:
                return getDeviceMacForDeviceTest(jsonData, outJsonData);
            case 1421:
                return checkDeviceIsMbbForDeviceTest(jsonData, outJsonData);
            case 1422:
                return getMbbAllDeviceInfoForDeviceTest(jsonData, outJsonData);
            case 1423:
                return getDeviceNameForDeviceTest(jsonData, outJsonData);

            // Synchronous public helpers. 2198 and 2199 also receive the plugin id itself, not
            // only the plugin name.
            case 2008:
                return PubImpiUtils.handleRequest2008(mContext, outJsonData, packageName);
            case 2011:
                return PubImpiUtils.handleRequest2011(mContext, jsonData, outJsonData, packageName);
            case 2064:
                return PubImpiUtils.handleRequest2064(mContext, jsonData, outJsonData, packageName);
            case 2065:
                return PubImpiUtils.handleRequest2065(mContext, jsonData, outJsonData, packageName);
            case 2077:
                return PubImpiUtils.handleRequest2077(mContext, jsonData, outJsonData, packageName);
            case 2085:
                return PubImpiUtils.confirmationQueryDeviceRisk(mContext, jsonData, packageName);
            case 2198:
                return PubImpiUtils.createHonorIdUmIdentify(mContext, pluginId, jsonData, packageName);
            case 2199:
                return PubImpiUtils.updateHonorIdUmIdentify(mContext, pluginId, jsonData, packageName);
            default:
                LogUtil.info(TAG, "sendRequest: unsupported request");
                break;
        }
        return 0;
    }


    /**
     * 设置设备属性
     *
     * @param profileJson         设备属性
     * @param packageName         三方应用包名
     */
    public int setDeviceProperty(Bundle profileJson, String packageName) {
        // Sends the parsed service list to DeviceProfileManager and returns its status directly.
        // The success HA report is filed before that call, as soon as the profile parses and has a
        // node id.
        ApiHAManager.report(new ApiHAParam("1", "setDeviceProperty", packageName));
        String profileJsonStr = profileJson.getString("profile");
        LogUtil.info(TAG, "Plugin setDeviceProperty profileJson:" + profileJsonStr);

        OtherDeviceProfileBean otherDeviceProfileBean =
                new Gson().fromJson(profileJsonStr, OtherDeviceProfileBean.class);
        if (otherDeviceProfileBean == null) {
            LogUtil.info(TAG, "setDeviceProperty: null otherDeviceProfileBean");
            ApiHAManager.report(new ApiHAParam("2", "setDeviceProperty", packageName,
                    "null otherDeviceProfileBean", "-101"));
            return 5006;
        }

        String nodeId = otherDeviceProfileBean.getNodeId();
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info(TAG, "setDeviceProperty: null deviceId");
            ApiHAManager.report(new ApiHAParam("2", "setDeviceProperty", packageName,
                    "nodeId is null", "-101"));
            return 5006;
        }

        ApiHAManager.report(new ApiHAParam("3", "setDeviceProperty", packageName));
        LogUtil.info(TAG, "nodeId = " + SecurityUtil.anonymizeNodeId(nodeId));
        try {
            List<ServiceBean> serviceBean = otherDeviceProfileBean.getServiceList();
            return DeviceProfileManager.getInstance(mContext).setDeviceProperty(nodeId,
                    serviceBean, "control_native");
        } catch (DeviceException e) {
            ErrorCode errorCode = e.getErrorCode();
            // DeviceExceptions with codes 201011, 201013 or 202003 go back to the plugin
            // unchanged, so 202003 returns 202003. Any other code, or a missing ErrorCode, becomes
            // 5009.
            if (errorCode != null) {
                int status = errorCode.getErrorCode();
                LogUtil.error(TAG, "errorCode:" + status);
                // 这些错误码直接返回给插件
                if (StringUtil.isEqual("201011", String.valueOf(status))
                        || StringUtil.isEqual("201013", String.valueOf(status))
                        || StringUtil.isEqual("202003", String.valueOf(status))) {
                    return status;
                }
            }
            LogUtil.error(TAG, "setDeviceProperty error,", e.getMessage());
            return 5009;
        }
    }


    /**
     * Removes the plugin's listener. When the map becomes empty the device observer is
     * unregistered too, so device events stop until a plugin registers again.
     */
    @Override
    public int unregisterListener(String pluginId) throws RemoteException {
        LogUtil.info(TAG, "unregisterListener pluginId:" + SecurityUtil.anonymizePluginId(pluginId));
        if (!isValidReq(pluginId)) {
            LogUtil.info(TAG, "illegal access");
            return 5004;
        }
        mStatusListenerMap.remove(pluginId);
        LogUtil.info(TAG, "unregisterListener mStatusListenerMap.size:" + mStatusListenerMap.size());
        // 没有插件监听时注销设备状态监听
        if (mStatusListenerMap.size() == 0 && mDeviceUpdateObserver != null) {
            unregisterDeviceObserver();
        }
        LogUtil.info(TAG, "unregisterListener plugin success");
        return 0;
    }


    /**
     * Undoes registerReqListener for 5018 and 2007 only; other codes return 5006. For 5018 the key
     * is rebuilt from the same fields and the observer removed before the per-property
     * unregistration. A missing device returns 5009 and leaves the map entry in place. For 2007
     * the removal runs on the pool and the call returns 0 at once.
     */
    @Override
    public int unregisterReqListener(String pluginId, int req, Bundle bundle) {
        LogUtil.info(TAG, "unregisterReqListener pluginId:" + SecurityUtil.anonymizePluginId(pluginId)
                + " req = " + req);
        if (!isValidReq(pluginId)) {
            LogUtil.info(TAG, "illegal access");
            return 5004;
        }
        String packageName = PluginApiManager.getInstance().getPluginName(pluginId);
        // 注销设备属性监听
        if (req == 5018) {
            String nodeId = bundle.getString("nodeId");
            String serviceName = bundle.getString("serviceName");
            ArrayList<String> propertyNames = bundle.getStringArrayList("propertyName");
            if (!StringUtil.isEmpty(nodeId) && propertyNames != null && !propertyNames.isEmpty()) {
                String joinedNames = String.join(",", propertyNames);
                LogUtil.info(TAG, "unregisterDeviceListener nodeId = " + SecurityUtil.anonymizeNodeId(nodeId),
                        " propertyName = ", joinedNames);
                Device device;
                try {
                    device = DeviceProfileManager.getInstance(mContext.getApplicationContext()).getDeviceById(nodeId);
                } catch (DeviceException e) {
                    LogUtil.logException(TAG, e);
                    return 5009;
                }
                if (device == null) {
                    return 5009;
                }
                DeviceProfileManager deviceApi = DeviceProfileManager.getInstance(mContext.getApplicationContext());
                DevicePropertyObserver observer = devicePropertyListenerMap.remove(String.format(Locale.getDefault(),
                        "%d_%s_%s_%s_%s", req, pluginId, nodeId, serviceName, joinedNames));
                if (observer != null) {
                    propertyNames.forEach(propertyName -> unregisterDevicePropertyTask(deviceApi, device,
                            serviceName, observer, propertyName));
                }
                return 0;
            }
            return 5006;
        }
        // 注销设备状态监听
        if (req == 2007) {
            ApiHAManager.report(new ApiHAParam("1", "unregisterReqListener", packageName));
            String nodeId = bundle.getString("nodeId");
            if (StringUtil.isEmpty(nodeId)) {
                LogUtil.info(TAG, "unregisterReqListener null nodeId");
                ApiHAManager.report(new ApiHAParam("2", "unregisterReqListener", packageName,
                        "nodeId is null", "-101"));
                return 6001;
            }
            ApiHAManager.report(new ApiHAParam("3", "unregisterReqListener", packageName));
            LogUtil.info(TAG, "unregisterReqListener nodeId:" + SecurityUtil.anonymizeNodeId(nodeId));
            ThreadPoolManager.getInstance().execute(() -> unregisterReqListenerTask(nodeId, req, pluginId));
            return 0;
        }
        return 5006;
    }


    /**
     * device状态回调监听器
     */
    public class DeviceUpdateObserver implements DeviceObserver, DeviceLinkStateObserver {
        /**
         * Target of every notification from this observer; registerListener overwrites it with the
         * most recently registered plugin id.
         */
        public String pluginId;

        public DeviceUpdateObserver(String pluginId) {
            this.pluginId = pluginId;
        }

        public void setPluginId(String pluginId) {
            this.pluginId = pluginId;
        }

        /**
         * Unlike the other callbacks, unregistration goes through PubImpiUtils.notifyPluginEvent
         * as 6095, with notifyType deviceUnregistered and notifyData holding nodeId and cloudId as
         * JSON. A JSON error still sends whatever was built.
         */
        @Override
        public void onDeviceUnregistered(String deviceId, String siteId) {
            LogUtil.info(TAG, "DeviceObserver device delete, refresh device list");
            LogUtil.info(TAG, "DeviceObserver onDeviceUnregistered nodeId:"
                    + SecurityUtil.anonymizeNodeId(deviceId));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("nodeId", deviceId);
                jsonObject.put("cloudId", siteId);
            } catch (JSONException e) {
                LogUtil.errorWithThrowable(TAG, "onDeviceUnregistered error ", e);
            }
            Bundle bundle = new Bundle();
            bundle.putString("notifyType", "deviceUnregistered");
            bundle.putString("notifyData", jsonObject.toString());
            PubImpiUtils.notifyPluginEvent(pluginId, 6095, bundle);
        }

        @Override
        public void onDeviceRegistered(String deviceId, String siteId) {
            LogUtil.info(TAG, "DeviceObserver device add, refresh device list");
        }

        /**
         * Online, offline and update events carry nodeId and cloudId, as 5201, 5202 and 5203.
         */
        @Override
        public void onDeviceOnline(String deviceId, String siteId) {
            LogUtil.info(TAG, "DeviceObserver onDeviceOnline");
            LogUtil.info(TAG, "DeviceObserver onDeviceOnline nodeId:" + SecurityUtil.anonymizeNodeId(deviceId));
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", deviceId);
            bundle.putString("cloudId", siteId);
            PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5201, bundle);
        }

        @Override
        public void onDeviceOffline(String deviceId, String siteId) {
            LogUtil.info(TAG, "DeviceObserver onDeviceOffline");
            LogUtil.info(TAG, "DeviceObserver onDeviceOffline nodeId:" + SecurityUtil.anonymizeNodeId(deviceId));
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", deviceId);
            bundle.putString("cloudId", siteId);
            PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5202, bundle);
        }

        @Override
        public void onDeviceUpdated(String deviceId, String siteId) {
            LogUtil.info(TAG, "DeviceObserver onDeviceUpdated");
            LogUtil.info(TAG, "DeviceObserver onDeviceUpdated nodeId:" + SecurityUtil.anonymizeNodeId(deviceId));
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", deviceId);
            bundle.putString("cloudId", siteId);
            PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5203, bundle);
        }

        /**
         * Link-state changes go out as 5021 with the LinkState's toString text.
         */
        @Override
        public void onDeviceLinkStateUpdate(String nodeId, LinkState linkState) {
            LogUtil.info(TAG, "DeviceObserver onDeviceLinkStateUpdate nodeId:"
                    + SecurityUtil.anonymize(nodeId) + " linkState:" + linkState.toString());
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", nodeId);
            bundle.putString("linkState", linkState.toString());
            PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5021,
                    bundle);
        }
    }


    /**
     * On any account change, sends the current account's id, token, user name and account name as
     * event 5008 to every registered listener. Nothing is sent when no account info is available.
     * A remote failure for one listener does not stop delivery to the rest.
     */
    public static class InnerHonorAccountChangeListener implements HonorAccountChangeListener {
        public InnerHonorAccountChangeListener() {
        }

        @Override
        public void onAccountChanged(HonorAccountInfo accountInfo, boolean isAvailable) {
            LogUtil.info(TAG, "accountInfo available");
            if (getStatusListenerMap() == null) {
                return;
            }
            HonorAccountInfo userInfo = LoginManager.getInstance().getAccountInfo();
            if (userInfo == null) {
                LogUtil.info(TAG, "accountInfo null");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("userId", userInfo.getUserId());
            bundle.putString("accessToken", userInfo.getAccessToken());
            bundle.putString("nickName", userInfo.getLoginUserName());
            bundle.putString("accountName", userInfo.getAccountName());
            for (Map.Entry<String, IDeviceStatusListener> entry : getStatusListenerMap().entrySet()) {
                IDeviceStatusListener listener = entry.getValue();
                try {
                    listener.onEvent(5008, bundle);
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "RemoteException,", e.getMessage());
                }
            }
        }

        public void onAccountError(String s, String s1) {

        }
    }


    /**
     * Upload callback for one log collection. It unregisters itself on success or failure.
     */
    public static class MyInnerDeviceUploadCallback implements InnerDeviceUploadCallback {
        public String pluginId;

        public MyInnerDeviceUploadCallback(String pluginId) {
            this.pluginId = pluginId;
        }

        @Override
        public void onUploadProgress(int percentage) {

        }

        /**
         * Upload errors are handled the same way as failures.
         */
        @Override
        public void onUploadError(int errorCode, String errorMsg) {
            LogUtil.info(TAG, "CollectDeviceLog onNotSupport = " + errorCode);
            onFail(errorCode, errorMsg);
        }

        @Override
        public void onFail(int errCode, String msg) {
            LogUtil.info(TAG, "CollectDeviceLog onFail = " + errCode);

            BetaClubService mBetaClubService = (BetaClubService) ServiceImplManager.inst().
                getService("beta_club_service");
            if (mBetaClubService == null) {
                return;
            }
            mBetaClubService.deviceLogUploadUnRegister(this);
        }

        /**
         * On success the log is sent with the stored id before the callback removes itself.
         */
        @Override
        public void onSuccess(int result) {
            LogUtil.info(TAG, "CollectDeviceLog onSuccess = " + result);

            BetaClubService mBetaClubService = (BetaClubService) ServiceImplManager.inst().
                getService("beta_club_service");
            if (mBetaClubService == null) {
                return;
            }
            mBetaClubService.sendLogWithParams(
                    HonorApplication.getInstance().getApplicationContext(), pluginId);
            mBetaClubService.deviceLogUploadUnRegister(this);
        }
    }

    /**
     * Receives the version check started by installPluginForDeviceTest and reports to requestId's
     * listener. The bundle is the request with hostVersion and pluginVersion already added.
     */
    static final class PluginUpdateCheckListener implements VersionCheckStatusListener {
        public final PluginRequestManagerImpl this$0;
        public final PluginInfoEntity entity;
        public final Bundle bundle;
        public final String requestId;

        public PluginUpdateCheckListener(PluginRequestManagerImpl impl, PluginInfoEntity pluginInfoEntity, Bundle bundle, String requestId) {
            this.this$0 = impl;
            this.entity = pluginInfoEntity;
            this.bundle = bundle;
            this.requestId = requestId;
        }

        /**
         * A check error sends 5402 with a fixed description prefix followed by the reason.
         */
        @Override
        public void onError(String reason) {
            this.bundle.putString("errorDesc", "\u68c0\u67e5\u63d2\u4ef6\u65b0\u7248\u672c\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\u4e3a:" + reason);
            PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5402, this.bundle);
        }

        @Override
        public void onSuccess(List<PluginInfoEntity> list) {
            // When an update is available, the first list entry is downloaded and installed on the
            // pool, and PluginUpdateResultListener reports the outcome; nothing is sent at this
            // point.
            if (list != null && list.size() >= 1) {
                ThreadPoolManager.getInstance().execute(new PluginUpdateTask(HonorApplication.getAppContext(), list.get(0).getPackageName(), list.get(0).getDownloadUrl(), list.get(0).getPluginType(), list.get(0).getProdId(), false, "", new PluginUpdateResultListener(this)));
                return;
            } else if (this.entity == null) {
                LogUtil.logInfo("PluginRequestManagerTag", "\u65e0\u53ef\u7528\u7684\u6d4b\u8bd5\u63d2\u4ef6\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u5904\u7406");
                this.bundle.putString("errorDesc", "\u65e0\u53ef\u7528\u7684\u6d4b\u8bd5\u63d2\u4ef6\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u5904\u7406");
                PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5402, this.bundle);
            }
            LogUtil.logInfo("PluginRequestManagerTag", "no updatable plugin list");
            PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5401, this.bundle);
        }
    }

    /**
     * Reports install-task outcomes through the check listener's bundle and requestId.
     */
    static final class PluginUpdateResultListener implements PluginUpdateStatusListener {
        public final PluginUpdateCheckListener this$1;

        public PluginUpdateResultListener(PluginUpdateCheckListener outer) {
            this.this$1 = outer;
        }

        @Override
        public void onFailed(int i, String packageName, String detail, String errorDesc) {
            String reasonPrefix;
            // 9: installing the plugin failed, 6: downloading the plugin failed
            if (i == 9) {
                this.this$1.bundle.putString("errorDesc", "\u5b89\u88c5\u63d2\u4ef6\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\u4e3a:" + errorDesc);
                PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.requestId, 5402, this.this$1.bundle);
            } else if (i == 6) {
                // For a download failure the prefix depends on whether the network is connected at
                // that moment; the task's errorDesc is appended to it.
                if (!SysUtil.isNetworkConnected(PluginRequestManagerImpl.getContext(this.this$1.this$0))) {
                    reasonPrefix = "\u4e0b\u8f7d\u5931\u8d25\uff0c\u5f53\u524d\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u5931\u8d25\u539f\u56e0\u4e3a:";
                } else {
                    reasonPrefix = "\u4e0b\u8f7d\u5931\u8d25\uff0c\u53ef\u80fd\u539f\u56e0\u4e3a\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u5931\u8d25\u539f\u56e0\u4e3a:";
                }
                this.this$1.bundle.putString("errorDesc", reasonPrefix + errorDesc);
                PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.requestId, 5402, this.this$1.bundle);
            }
        }

        @Override
        public void onSuccess(int i, String packageName, String detail) {
            // Only status 10 counts as a finished update: update is set true and 5401 sent. Other
            // success statuses are ignored.
            if (i == 10) {
                this.this$1.bundle.putBoolean("update", true);
                PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.requestId, 5401, this.this$1.bundle);
            }
        }

        @Override
        public void onStatusChanged(String packageName, int i) {
        }
    }

    /**
     * Text-check callback for a rename with a device record. A rejected name sends 5009 with the
     * server's code and description. An accepted name goes to updateDeviceNameFromLocal with
     * PostDeviceNameUpdateCallback, and a failed check sends 5010. deviceCode is returned to the
     * plugin as index.
     */
    static final class PostDeviceNameIdentifyCallback implements TextIdentifyCallback {
        public final PluginRequestManagerImpl this$0;
        public final DeviceInfo deviceInfo;
        public final String requestId;
        public final String nodeId;
        public final String deviceCode;
        public final String deviceName;
        public final String reportValue;

        public PostDeviceNameIdentifyCallback(PluginRequestManagerImpl impl, DeviceInfo deviceInfo, String requestId, String nodeId, String deviceCode, String deviceName, String reportValue) {
            this.this$0 = impl;
            this.deviceInfo = deviceInfo;
            this.requestId = requestId;
            this.nodeId = nodeId;
            this.deviceCode = deviceCode;
            this.deviceName = deviceName;
            this.reportValue = reportValue;
        }

        @Override
        public void onSuccess(ResponseEntity responseEntity) {
            // "100025" means the text check rejected the device name
            if ("100025".equals(responseEntity.getErrorCode())) {
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "setPostDeviceName", this.deviceInfo.getProdId(), "identify deviceName:" + this.deviceName, responseEntity.getErrorCode()));
                PluginRequestManagerImpl.callNotifyAfterSetPostDeviceName(this.this$0, this.requestId, 5009, responseEntity.getErrorCode(), responseEntity.getErrorDesc(), this.nodeId, this.deviceCode);
                return;
            }
            try {
                PluginRequestManagerImpl.getRepository(this.this$0).updateDeviceNameFromLocal(this.nodeId, "", this.deviceName, new PostDeviceNameUpdateCallback(this), "control_native");
            } catch (DeviceException e) {
                LogUtil.logError("PluginRequestManagerTag", "update device exception, nodeId=" + SecurityUtil.maskEdges(this.nodeId) + ", e = " + e.getMessage());
                // Without an ErrorCode, both errorCode and errorMsg in the 5016 reply are empty
                // strings.
                String errorCode = "";
                String errorMsg;
                if (e.getErrorCode() != null) {
                    errorCode = String.valueOf(e.getErrorCode().getErrorCode());
                    errorMsg = e.getErrorCode().getErrorMsg();
                } else {
                    errorMsg = errorCode;
                }
                PluginRequestManagerImpl.callNotifyAfterSetPostDeviceName(this.this$0, this.requestId, 5016, errorCode, errorMsg, this.nodeId, this.deviceCode);
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "setPostDeviceName", this.deviceInfo.getProdId(), "Exception:" + errorMsg));
            }
        }

        @Override
        public void onFail(String message) {
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setPostDeviceName", this.deviceInfo.getProdId(), "onFail message:" + message));
            PluginRequestManagerImpl.callNotifyAfterSetPostDeviceName(this.this$0, this.requestId, 5010, message, message, this.nodeId, this.deviceCode);
        }
    }

    /**
     * Finishes that rename. Success refreshes the shortcut on the pool and sends 5017, with
     * reportValue as the HA label. Failure sends 5016 with the update's error code and text.
     */
    static final class PostDeviceNameUpdateCallback implements DeviceCallback {
        public final PostDeviceNameIdentifyCallback this$1;

        public PostDeviceNameUpdateCallback(PostDeviceNameIdentifyCallback outer) {
            this.this$1 = outer;
        }

        public final void updateShortcutName(String nodeId, String deviceName) {
            if (ShortcutUtil.isShortcutExist(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId)) {
                if (!ShortcutUtil.isShortcutEnabled(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId)) {
                    ShortcutUtil.enableShortcut(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId);
                }
                ShortcutUtil.updateShortcut(PluginRequestManagerImpl.getContext(this.this$1.this$0), deviceName, DeviceUtil.getDeviceInfo(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId, false, false));
            }
        }

        @Override
        public void onFail(String errorCode, String errorInfo) {
            PluginRequestManagerImpl.callNotifyAfterSetPostDeviceName(this.this$1.this$0, this.this$1.requestId, 5016, errorCode, errorInfo, this.this$1.nodeId, this.this$1.deviceCode);
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setPostDeviceName", this.this$1.deviceInfo.getProdId(), "errorInfo:" + errorInfo));
        }

        @Override
        public void onSuccess(Object result) {
            LogUtil.logInfo("PluginRequestManagerTag", "setPostDeviceName, succ");
            ThreadPoolManager manager = ThreadPoolManager.getInstance();
            String nodeId = this.this$1.nodeId;
            String deviceName = this.this$1.deviceName;
            manager.execute(() -> updateShortcutName(nodeId, deviceName));
            PluginRequestManagerImpl.callNotifyAfterSetPostDeviceName(this.this$1.this$0, this.this$1.requestId, 5017, "", "", this.this$1.nodeId, this.this$1.deviceCode);
            ApiHAManager.reportNativeApi(new ApiHAParam("3", "setPostDeviceName", this.this$1.reportValue));
        }
    }

    /**
     * Device-test variant of the text-check callback. A rejected name or a failed check sends 5423
     * and an update exception sends 5425; an accepted name continues in
     * DeviceTestNameUpdateCallback.
     */
    static final class DeviceTestNameIdentifyCallback implements TextIdentifyCallback {
        public final PluginRequestManagerImpl this$0;
        public final String requestId;
        public final Bundle bundle;
        public final String nodeId;
        public final String deviceName;

        public DeviceTestNameIdentifyCallback(PluginRequestManagerImpl impl, String requestId, Bundle bundle, String nodeId, String deviceName) {
            this.this$0 = impl;
            this.requestId = requestId;
            this.bundle = bundle;
            this.nodeId = nodeId;
            this.deviceName = deviceName;
        }

        @Override
        public void onSuccess(ResponseEntity responseEntity) {
            // "100025" means the text check rejected the device name
            if ("100025".equals(responseEntity.getErrorCode())) {
                PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5423, this.bundle);
                return;
            }
            try {
                PluginRequestManagerImpl.getRepository(this.this$0).updateDeviceNameFromLocal(this.nodeId, "", this.deviceName, new DeviceTestNameUpdateCallback(this), "control_native");
            } catch (DeviceException e) {
                LogUtil.logError("PluginRequestManagerTag", "setDeviceNameForDeviceTest Exception, e = " + e.getMessage());
                PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5425, this.bundle);
            }
        }

        @Override
        public void onFail(String message) {
            PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5423, this.bundle);
        }
    }

    /**
     * Success sends 5424 after scheduling the shortcut refresh on the pool; failure sends 5425.
     */
    static final class DeviceTestNameUpdateCallback implements DeviceCallback {
        public final DeviceTestNameIdentifyCallback this$1;

        public DeviceTestNameUpdateCallback(DeviceTestNameIdentifyCallback outer) {
            this.this$1 = outer;
        }

        private void updateShortcutName(String nodeId, String deviceName) {
            if (ShortcutUtil.isShortcutExist(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId)) {
                if (!ShortcutUtil.isShortcutEnabled(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId)) {
                    ShortcutUtil.enableShortcut(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId);
                }
                ShortcutUtil.updateShortcut(PluginRequestManagerImpl.getContext(this.this$1.this$0), deviceName, DeviceUtil.getDeviceInfo(PluginRequestManagerImpl.getContext(this.this$1.this$0), nodeId, false, false));
            }
        }

        @Override
        public void onFail(String errorCode, String errorInfo) {
            LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest onFail errorInfo:" + errorInfo);
            PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.requestId, 5425, this.this$1.bundle);
        }

        @Override
        public void onSuccess(Object result) {
            LogUtil.logInfo("PluginRequestManagerTag", "setDeviceNameForDeviceTest, success");
            ThreadPoolManager manager = ThreadPoolManager.getInstance();
            String nodeId = this.this$1.nodeId;
            String deviceName = this.this$1.deviceName;
            manager.execute(() -> updateShortcutName(nodeId, deviceName));
            PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.requestId, 5424, this.this$1.bundle);
        }
    }

    /**
     * Pool task that asks the live MBB channel for battery levels. An exception while reaching the
     * channel sends 5438 at once.
     */
    @NBSInstrumented
    static final class MbbBatteryQueryTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        final PluginRequestManagerImpl this$0;
        final String nodeId;
        final Bundle result;
        final String pluginId;

        public MbbBatteryQueryTask(PluginRequestManagerImpl impl, String nodeId, Bundle bundle, String pluginId) {
            this.this$0 = impl;
            this.nodeId = nodeId;
            this.result = bundle;
            this.pluginId = pluginId;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                BleSppNewManager.inst().getAliveSource(this.nodeId).getChannel().getDeviceManagerApi().getBattery(new MbbBatteryQueryListener(this));
            } catch (Exception e) {
                LogUtil.logError("PluginRequestManagerTag", "getMbbDeviceBatteryForDeviceTest Exception, e = " + e.getMessage());
                PluginRequestManagerImpl.callNotifyListener(this.this$0, this.pluginId, 5438, this.result);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Success puts the int array from getPercents under deviceBattery and sends 5437; failure
     * sends 5438.
     */
    static final class MbbBatteryQueryListener implements RspListener<BatteryPercent> {
        public final MbbBatteryQueryTask this$1;

        public MbbBatteryQueryListener(MbbBatteryQueryTask outer) {
            this.this$1 = outer;
        }

        @Override
        public void onSuccess(BatteryPercent batteryPercent) {
            this.this$1.result.putIntArray("deviceBattery", batteryPercent.getPercents());
            PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.pluginId, 5437, this.this$1.result);
        }

        @Override
        public void onFailed(int i) {
            PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.pluginId, 5438, this.this$1.result);
        }
    }

    /**
     * Pool task that asks the live MBB channel for device info. An exception while reaching the
     * channel sends 5440.
     */
    @NBSInstrumented
    static final class MbbDeviceInfoQueryTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        final PluginRequestManagerImpl this$0;
        final String nodeId;
        final Bundle result;
        final String pluginId;

        public MbbDeviceInfoQueryTask(PluginRequestManagerImpl impl, String nodeId, Bundle bundle, String pluginId) {
            this.this$0 = impl;
            this.nodeId = nodeId;
            this.result = bundle;
            this.pluginId = pluginId;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                BleSppNewManager.inst().getAliveSource(this.nodeId).getChannel().getDeviceManagerApi().getDeviceInfo(new MbbDeviceInfoQueryListener(this));
            } catch (Exception e) {
                LogUtil.logError("PluginRequestManagerTag", "getMbbDeviceInfoForDeviceTest Exception, e = " + e.getMessage());
                PluginRequestManagerImpl.callNotifyListener(this.this$0, this.pluginId, 5440, this.result);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Maps the hardware version, Bluetooth address, software version, serial number and model to
     * fixed keys. They are sent as JSON under deviceInfo with 5439, for example
     * {"mDeviceModel":"X1",...}.
     */
    static final class MbbDeviceInfoQueryListener implements RspListener<com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo> {
        public final MbbDeviceInfoQueryTask this$1;

        public MbbDeviceInfoQueryListener(MbbDeviceInfoQueryTask outer) {
            this.this$1 = outer;
        }

        @Override
        public void onSuccess(com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo deviceInfo) {
            HashMap hashMap = new HashMap<>();
            hashMap.put("mDeviceVersion", deviceInfo.hardwareVersion);
            hashMap.put("mDeviceBtMac", deviceInfo.btAddress);
            hashMap.put("mDeviceSoftVersion", deviceInfo.softwareVersion);
            hashMap.put("mDeviceSn", deviceInfo.serialNumber);
            hashMap.put("mDeviceModel", deviceInfo.model);
            this.this$1.result.putString("deviceInfo", JSON.toJSONString(hashMap));
            PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.pluginId, 5439, this.this$1.result);
        }
    }
}
