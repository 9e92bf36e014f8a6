package com.hihonor.magichome.pluginmanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.TransDialogToastActivity;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.DevJumpThirdAppHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetDimensionPixelSizeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.JumpOtaMcuCheckUpdatePageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ReportSubDevTypeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.DeleteFileRecordsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.GetFileRecordsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PausePlayRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.PauseRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.RequestAudioPermissionsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.ResumePlayRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.ResumeRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.SaveFileRecordHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.StartPlayRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.StartRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.StopPlayRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.StopRecordingHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.UploadFileHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.CreateShortcutHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.SwitchWifiConfigHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.apvideo.ApDisConnectDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.CreateBleConnectionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.ReadCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ble_raw.WriteCharacteristicHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.ControlDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.delete.CancelShareDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.delete.DeleteDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg.MsgMarkHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg.QueryMessageListHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.encyclopedia.SupportProductEncyclopediaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk.IsPhoneSupportFusionDesktopHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk.IsRegisteredFusionDesktopServiceHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk.PinRegisterFusionDesktopServiceHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.fusiondesk.UnRegisteredFusionDesktopServiceHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetDevInfoAllHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetProductModelHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.historydata.GetHistoryDataHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota.CheckOtaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota.StopUpgradeOtaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota.UpgradeOtaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.report.ReportDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.CloudConfigFromCacheHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.CloudConfigFromNetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.DevCloudRequestHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.pet.PetsListDialogHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.room.ModifyDeviceRoomHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.CreateSceneHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.DeleteSceneHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.QueryCurrentDeviceSceneListDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.QuerySceneHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.QuerySceneListHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.UpdateSceneHandle;
import com.hihonor.magichome.activity.home.operator.CheckThirdAccountStatusOperator;
import com.hihonor.magichome.activity.home.operator.ClearDevMsgOperator;
import com.hihonor.magichome.activity.home.operator.GetOpenIdOperator;
import com.hihonor.magichome.activity.home.operator.GetVersionOperator;
import com.hihonor.magichome.activity.home.operator.GetWifiInfoOperator;
import com.hihonor.magichome.activity.home.operator.JumpOperator;
import com.hihonor.magichome.activity.home.operator.PrintLogOperator;
import com.hihonor.magichome.activity.home.operator.ThirdApiException;
import com.hihonor.magichome.activity.home.operator.exception.OperatorException;
import com.hihonor.magichome.api.plugin.IDeviceStatusListener;
import com.hihonor.magichome.app_api.voipcall.PluginVoipCallHelper;
import com.hihonor.magichome.app_api.voipcall.VoipDialogCallback;
import com.hihonor.magichome.app_api.voipcall.VoipDialogType;
import com.hihonor.magichome.app_api.voipcall.bean.VoipInfo;
import com.hihonor.magichome.devicemanager.DevicePluginMsgManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.shake.PropertyManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.nps.NpsCheckManager;
import com.hihonor.magichome.nps.bean.NpsDeviceInfo;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.AudioInfo;
import com.hihonor.magichome.pluginmanager.service.PluginRequestManagerImpl;
import com.hihonor.magichome.riskManage.TextIdentifyRepository;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared helpers of the plugin request handlers: replies reach the plugin through the listener it
 * registered under its id (PluginRequestManagerImpl's status listener map), and an expired partner
 * account opens the expiry dialog (TransDialogToastActivity, dialog type "2").
 */
public class PubImpiUtils {
    private static final String TAG = "PluginRequestManagerTag";

    private static final int REQUEST_REFRESH_TOKEN = 1008;

    /**
     * Sends the event to the listener registered under pluginId; without one the event is dropped.
     */
    public static void notifyDeviceListener(String pluginId, int eventId, Bundle bundle) {
        IDeviceStatusListener listener = PluginRequestManagerImpl.getStatusListenerMap().get(pluginId);
        if (listener == null) {
            LogUtil.logDebug(TAG, "notifyDeviceListener listener is null, event " + eventId);
            return;
        }
        try {
            listener.onEvent(eventId, bundle);
        } catch (Exception exception) {
            LogUtil.logInfo(TAG, "notify listener failed, e:", exception.getMessage());
        }
    }

    /**
     * Reply to a plugin request keyed by its callback id.
     */
    public static void sendResult(String pluginCallbackId, int resultCode, Bundle bundle) {
        notifyDeviceListener(pluginCallbackId, resultCode, bundle);
    }

    /**
     * Event pushed to a plugin outside any request.
     */
    public static void notifyPluginEvent(String pluginId, int eventId, Bundle bundle) {
        notifyDeviceListener(pluginId, eventId, bundle);
    }

    /**
     * Call from the host into the plugin with a call code.
     */
    public static void callPlugin(String pluginId, int callCode, Bundle bundle) {
        notifyDeviceListener(pluginId, callCode, bundle);
    }

    private static Intent accountExpIntent(Context context, String partnerId, String pageSource) {
        Intent intent = new Intent(context, TransDialogToastActivity.class);
        intent.putExtra("trans_dialog_type", "2");
        intent.putExtra("partner_id", partnerId);
        if (pageSource != null) {
            intent.putExtra("page_source", pageSource);
        }
        return intent;
    }

    /**
     * Expiry dialog for a native plugin (page source "4"): closing it tells the plugin to close its
     * page.
     */
    public static void startNativeAccountExpActivity(Context context, String partnerId, String pluginId) {
        Intent intent = accountExpIntent(context, partnerId, "4");
        intent.putExtra("pluginId", pluginId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    /**
     * Expiry dialog for an H5 device page (page source "2"): its result 1009 tells the page that
     * the user cancelled, any other result that the token was renewed.
     */
    public static void startH5AccountExpActivity(Activity activity, String partnerId) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtil.logInfo(TAG, "startH5AccountExpActivity activity invalid");
            return;
        }
        IntentHelper.startActivityForResultSafe(activity, accountExpIntent(activity, partnerId, "2"), TAG,
            REQUEST_REFRESH_TOKEN);
    }

    /**
     * Renews the partner's token from a device page through the expiry dialog.
     */
    public static void refreshToken(Activity activity, String partnerId) {
        startH5AccountExpActivity(activity, partnerId);
    }

    /**
     * Expiry dialog outside any device page (for example a home card's switch).
     */
    public static void handleThirdAccountExpired(Context context, String partnerId) {
        if (TextUtils.isEmpty(partnerId)) {
            LogUtil.logInfo(TAG, "handleThirdAccountExpired partnerId is empty");
            return;
        }
        Intent intent = accountExpIntent(context, partnerId, null);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    /**
     * Request 2010: refreshes the third-party device named by "nodeId" from its cloud. Returns 0
     * once the refresh is queued (5006 for a missing nodeId); the outcome reaches the plugin later
     * as 6037 or 6038 through RefreshThrDeviceCallback.
     */
    public static int refreshThrDevice(Context context, String pluginId, Bundle bundle, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "pubRefreshThrDevice", source));
        String nodeId = bundle == null ? null : bundle.getString("nodeId");
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "pubRefreshThrDevice nodeId is null");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "pubRefreshThrDevice", source, "nodeId is null", "-101"));
            return 5006;
        }
        DeviceProfileManager profileManager = DeviceProfileManager.getInstance(context);
        ThreadPoolManager.getInstance().execute(() -> profileManager.refreshDevice(nodeId,
            new RefreshThrDeviceCallback(source, pluginId, profileManager, nodeId, context)));
        return 0;
    }

    /**
     * Puts the device's online status ("onlineStatus", "Offline" when unknown) into the bundle and
     * tells whether the device is online.
     */
    public static boolean checkDeviceState(Device device, Bundle bundle) {
        OnlineStatus status = device.getOnlineStatus();
        bundle.putString("onlineStatus", status == null ? OnlineStatus.Offline.name() : status.name());
        return status == OnlineStatus.Online;
    }

    /**
     * The request as the page handlers read it: the plugin's "requestParam" text when it sent one,
     * else the bundle's values as one JSON object.
     */
    private static String requestData(Bundle bundle) {
        if (bundle == null) {
            return "{}";
        }
        String param = bundle.getString("requestParam");
        if (param != null) {
            return param;
        }
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            json.put(key, bundle.get(key));
        }
        return json.toJSONString();
    }

    private static String nodeIdOf(Bundle bundle) {
        return bundle == null ? null : bundle.getString("nodeId");
    }

    private static Activity topActivity() {
        return ActivityStackManager.getInstance().getTopActivity();
    }

    /**
     * A refused request: reported with code "-101" and answered with 5006 at once.
     */
    private static int invalid(String apiName, String source, String reason) {
        LogUtil.logInfo(TAG, apiName + " " + reason);
        ApiHAManager.reportNativeApi(new ApiHAParam("2", apiName, source, reason, "-101"));
        return 5006;
    }

    /**
     * Serves a plugin request through the page handler of the same function. Returns 0 once the
     * handler runs; its answer reaches the plugin as "data" (the answer's JSON) and "isSuccess",
     * under okCode when the answer's status is 0 and under failCode otherwise.
     */
    private static int runHandle(Context context, BridgeHandler handler, Bundle bundle, String pluginId,
        String apiName, String source, int okCode, int failCode) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", apiName, source));
        handler.handle(context, requestData(bundle), body -> {
            boolean success = body.getIntValue("status") == 0;
            Bundle reply = new Bundle();
            reply.putString("data", body.toJSONString());
            reply.putBoolean("isSuccess", success);
            ApiHAManager.reportNativeApi(success ? new ApiHAParam("3", apiName, source)
                : new ApiHAParam("2", apiName, source, body.getString("msg")));
            notifyDeviceListener(pluginId, success ? okCode : failCode, reply);
        });
        return 0;
    }

    /**
     * runHandle for a request about one device: a missing "nodeId" is refused with 5006.
     */
    private static int runDeviceHandle(Context context, BridgeHandler handler, Bundle bundle, String pluginId,
        String apiName, String source, int okCode, int failCode) {
        if (TextUtils.isEmpty(nodeIdOf(bundle))) {
            return invalid(apiName, source, "nodeId is null");
        }
        return runHandle(context, handler, bundle, pluginId, apiName, source, okCode, failCode);
    }

    private static Bundle resultBundle(Bundle bundle, boolean success) {
        Bundle reply = bundle == null ? new Bundle() : new Bundle(bundle);
        reply.putBoolean("isSuccess", success);
        return reply;
    }

    /**
     * Request 2001: renames the device "nodeId" to "deviceName" once the text check passes.
     * Replies 6020 (name refused), 6021 (renamed) or 6022 (rename failed).
     */
    public static int pubSetDeviceName(Context context, String pluginId, Bundle bundle,
        TextIdentifyRepository textIdentifyRepository, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "pubSetDeviceName", source));
        String nodeId = nodeIdOf(bundle);
        String deviceName = bundle == null ? null : bundle.getString("deviceName");
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(deviceName)) {
            return invalid("pubSetDeviceName", source, "nodeId or deviceName is null");
        }
        textIdentifyRepository.doTextIdentify2(deviceName,
            new SetDeviceNameTextIdentifyCallback(pluginId, bundle, source, context, nodeId, deviceName));
        return 0;
    }

    private static DeviceCallback<Boolean> controlReply(String pluginId, Bundle bundle, String apiName, String source,
        int okCode, int failCode) {
        return new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                ApiHAManager.reportNativeApi(new ApiHAParam("3", apiName, source));
                notifyDeviceListener(pluginId, okCode, resultBundle(bundle, true));
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logInfo(TAG, apiName + " onFail errorCode:" + errorCode);
                Bundle reply = resultBundle(bundle, false);
                reply.putString("controlErrorCode", errorCode);
                ApiHAManager.reportNativeApi(new ApiHAParam("2", apiName, source, errorInfo, errorCode));
                notifyDeviceListener(pluginId, failCode, reply);
            }
        };
    }

    /**
     * Request 2002: sets "propertyName" of service "serviceName" on device "nodeId" to
     * "propertyValue" through the anti-shake property manager. Replies 6023 or 6024.
     */
    public static int pubSetDeviceProperty(Context context, String pluginId, Bundle bundle, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "pubSetDeviceProperty", source));
        String nodeId = nodeIdOf(bundle);
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(bundle.getString("serviceName"))
            || TextUtils.isEmpty(bundle.getString("propertyName")) || bundle.get("propertyValue") == null) {
            return invalid("pubSetDeviceProperty", source, "invalid param");
        }
        PropertyManager.getInstance().controlDevice(nodeId, bundle.getString("serviceName"),
            bundle.getString("propertyName"), bundle.get("propertyValue"), "control_native",
            controlReply(pluginId, bundle, "pubSetDeviceProperty", source, 6023, 6024));
        return 0;
    }

    /**
     * Request 2003: the product model of device "nodeId". Replies 6025 or 6026.
     */
    public static int pubGetDevProductModel(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new GetProductModelHandle(topActivity(), nodeId,
            bundle == null ? null : bundle.getString("devId")), bundle, pluginId, "pubGetDevProductModel", source,
            6025, 6026);
    }

    /**
     * Request 2004: all the information held on device "nodeId". Replies 6027 or 6028.
     */
    public static int pubGetProDeviceInfo(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new GetDevInfoAllHandle(nodeId,
            bundle == null ? null : bundle.getString("devId"), topActivity()), bundle, pluginId,
            "pubGetProDeviceInfo", source, 6027, 6028);
    }

    /**
     * Request 2005: deletes device "nodeId" from the home. Replies 6029 or 6030.
     */
    public static int deleteDevice6(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        DeviceInfo deviceInfo = TextUtils.isEmpty(nodeId) ? null : DeviceUtil.getDeviceInfo(context, nodeId, false, false);
        if (deviceInfo == null) {
            return invalid("pubDeleteDevice", source, "device is null");
        }
        return runHandle(context, new DeleteDeviceHandle(nodeId, deviceInfo.getDevId(), deviceInfo.getProdId(),
            topActivity()), bundle, pluginId, "pubDeleteDevice", source, 6029, 6030);
    }

    /**
     * Request 2006: runs the actions in the request on device "nodeId". Replies 6031 or 6032.
     */
    public static int pubSetDeviceAction(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new ControlDeviceHandle(nodeId, source, topActivity()), bundle, pluginId,
            "pubSetDeviceAction", source, 6031, 6032);
    }

    /**
     * Request 2009: reports a device event of device "nodeId" to the analytics. The outcome is
     * sent as 6036 with "isSuccess".
     */
    public static int reportDeviceEvent(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new ReportDeviceHandle(nodeId), bundle, pluginId, "reportDeviceEvent", source,
            6036, 6036);
    }

    /**
     * Request 2079: reports the sub-device type ("deviceType") of device "nodeId"; the plugin gets
     * no reply.
     */
    public static int reportSubDevType(Context context, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        if (TextUtils.isEmpty(nodeId)) {
            return invalid("reportSubDevType", source, "nodeId is null");
        }
        new ReportSubDevTypeHandle(nodeId, bundle.getString("deviceType"), source).handle(context, requestData(bundle),
            body -> LogUtil.logInfo(TAG, "reportSubDevType status " + body.getIntValue("status")));
        return 0;
    }

    /**
     * Request 2071: adds a home-screen shortcut for device "nodeId". Replies 6136 or 6137.
     */
    public static int createShortcutRequest(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new CreateShortcutHandle(topActivity(), nodeId, nodeId), bundle, pluginId,
            "createShortcut", source, 6136, 6137);
    }

    /**
     * Request 2012: sets "propertyName" of service "serviceName" on the Matter device "nodeId".
     * Replies 6039 or 6040.
     */
    public static int setMatterDeviceProperty(String pluginId, Bundle bundle, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "setMatterDeviceProperty", source));
        String nodeId = nodeIdOf(bundle);
        if (TextUtils.isEmpty(nodeId) || bundle.get("propertyValue") == null) {
            return invalid("setMatterDeviceProperty", source, "invalid param");
        }
        DeviceProfileManager.getInstance(HonorApplication.getAppContext()).controlDevice(nodeId,
            bundle.getString("serviceName"), bundle.getString("propertyName"), bundle.get("propertyValue"),
            "control_native", controlReply(pluginId, bundle, "setMatterDeviceProperty", source, 6039, 6040));
        return 0;
    }

    /**
     * Request 2013: opens a BLE connection to device "nodeId". Replies 6041 or 6042.
     */
    public static int createBleConnection(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new CreateBleConnectionHandle(nodeId, topActivity(), nodeId), bundle,
            pluginId, "pubCreateBleConn", source, 6041, 6042);
    }

    /**
     * Request 2014: reads a characteristic of the BLE device "nodeId". Replies 6043 or 6044.
     */
    public static int readBleProfile(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new ReadCharacteristicHandle(nodeId, topActivity(), source), bundle, pluginId,
            "pubReadBleProfile", source, 6043, 6044);
    }

    /**
     * Request 2015: writes a characteristic of the BLE device "nodeId". Replies 6045 or 6046.
     */
    public static int setBleProfile(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new WriteCharacteristicHandle(nodeId, topActivity(), source), bundle, pluginId,
            "pubSetBleProfile", source, 6045, 6046);
    }

    /**
     * Request 2016: watches the BLE data of device "nodeId"; each packet reaches the plugin as 6049
     * ("serviceId", "characteristicUuid", "value"). Replies 6047 once watching, 6048 on failure.
     */
    public static int registerBleChange(String pluginId, Bundle bundle,
        ConcurrentHashMap<String, TripartiteBleDevObserver> observers, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "registerBleChange", source));
        String nodeId = nodeIdOf(bundle);
        if (TextUtils.isEmpty(nodeId)) {
            return invalid("registerBleChange", source, "nodeId is null");
        }
        ThreadPoolManager.getInstance().execute(() -> {
            DeviceProfileManager manager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
            try {
                Device device = manager.getDeviceById(nodeId);
                if (device == null) {
                    notifyDeviceListener(pluginId, 6048, resultBundle(bundle, false));
                    return;
                }
                TripartiteBleDevObserver observer = (deviceId, serviceId, characteristic, bytes) -> {
                    Bundle data = new Bundle();
                    data.putString("nodeId", nodeId);
                    data.putString("serviceId", serviceId);
                    data.putString("characteristicUuid", characteristic == null ? null : characteristic.chrctUUID);
                    data.putByteArray("value", bytes);
                    notifyDeviceListener(pluginId, 6049, data);
                };
                observers.put(pluginId + "_" + nodeId, observer);
                manager.registerBleObserver(device, observer);
                ApiHAManager.reportNativeApi(new ApiHAParam("3", "registerBleChange", source));
                notifyDeviceListener(pluginId, 6047, resultBundle(bundle, true));
            } catch (DeviceException e) {
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "registerBleChange", source, e.getMessage()));
                notifyDeviceListener(pluginId, 6048, resultBundle(bundle, false));
            }
        });
        return 0;
    }

    /**
     * Request 2017: stops the watch registerBleChange set up. Replies 6050, or 6051 when there was
     * none or the device is gone.
     */
    public static int unregisterBleChange(String pluginId, Bundle bundle,
        ConcurrentHashMap<String, TripartiteBleDevObserver> observers, String source) {
        String nodeId = nodeIdOf(bundle);
        if (TextUtils.isEmpty(nodeId)) {
            return invalid("unregisterBleChange", source, "nodeId is null");
        }
        TripartiteBleDevObserver observer = observers.remove(pluginId + "_" + nodeId);
        ThreadPoolManager.getInstance().execute(() -> {
            DeviceProfileManager manager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
            try {
                Device device = manager.getDeviceById(nodeId);
                if (observer == null || device == null) {
                    notifyDeviceListener(pluginId, 6051, resultBundle(bundle, false));
                    return;
                }
                manager.unregisterTripartiteBleObserver(device, observer);
                notifyDeviceListener(pluginId, 6050, resultBundle(bundle, true));
            } catch (DeviceException e) {
                notifyDeviceListener(pluginId, 6051, resultBundle(bundle, false));
            }
        });
        return 0;
    }

    /**
     * Request 2018: closes the connection to device "nodeId". Replies 6062 or 6063.
     */
    public static int closeBleConnection(Context context, String pluginId, Bundle bundle, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "pubCloseBleConn", source));
        String nodeId = nodeIdOf(bundle);
        if (TextUtils.isEmpty(nodeId)) {
            return invalid("pubCloseBleConn", source, "nodeId is null");
        }
        DeviceProfileManager.getInstance(context).closeDeviceConnection(nodeId,
            new CloseBleConnCallback(pluginId, bundle, source));
        return 0;
    }

    /**
     * Request 2019: reads "propertyName" of service "serviceName" from the Matter device "nodeId".
     * Replies 6052 with "propertyValue", or 6053.
     */
    public static int getMatterDeviceProperty(String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        if (TextUtils.isEmpty(nodeId)) {
            return invalid("getMatterDeviceProperty", source, "nodeId is null");
        }
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
                Property property = device == null ? null
                    : device.getProperty(bundle.getString("serviceName"), bundle.getString("propertyName"));
                if (property == null || property.getPropertyValue() == null) {
                    notifyDeviceListener(pluginId, 6053, resultBundle(bundle, false));
                    return;
                }
                Bundle reply = resultBundle(bundle, true);
                reply.putString("propertyValue", String.valueOf(property.getPropertyValue()));
                notifyDeviceListener(pluginId, 6052, reply);
            } catch (DeviceException e) {
                LogUtil.logError(TAG, "getMatterDeviceProperty error " + e.getMessage());
                notifyDeviceListener(pluginId, 6053, resultBundle(bundle, false));
            }
        });
        return 0;
    }

    /**
     * Request 2020: writes the plugin's log line ("level", "name", "value") into the app log.
     */
    public static int printLog(String pluginId, Bundle bundle, String source) {
        if (bundle == null) {
            return invalid("printLog", source, "invalid param");
        }
        new PrintLogOperator().printThirdDeviceLog(bundle.getBoolean("useLeadingMask"), bundle.getString("level"),
            bundle.getString("name"), bundle.getString("value"));
        return 0;
    }

    /**
     * Request 2021: the app's version values, each under its own key. Replies 6054.
     */
    public static int getVersion(String pluginId, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getVersion", source));
        Bundle reply = new Bundle();
        for (Map.Entry<String, String> entry : new GetVersionOperator().getVersionInfo().entrySet()) {
            reply.putString(entry.getKey(), entry.getValue());
        }
        notifyDeviceListener(pluginId, 6054, reply);
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getVersion", source));
        return 0;
    }

    /**
     * Request 2022: clears the messages of device "devId". Replies 6056 or 6057.
     */
    public static int clearDevMsg(String pluginId, Bundle bundle, String source) {
        String devId = bundle == null ? null : bundle.getString("devId");
        if (TextUtils.isEmpty(devId)) {
            return invalid("clearDevMsg", source, "devId is null");
        }
        new ClearDevMsgOperator().clearDevMsg(Collections.singletonList(devId),
            (success, entity) -> notifyDeviceListener(pluginId, success ? 6056 : 6057, resultBundle(bundle, success)));
        return 0;
    }

    /**
     * Request 2023: moves device "nodeId" to room "destRoomId". Replies 6058 or 6059.
     */
    public static int moveDevRoomDevice(String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(HonorApplication.getAppContext(), new ModifyDeviceRoomHandle(nodeId, source), bundle,
            pluginId, "moveDevRoomDevice", source, 6058, 6059);
    }

    /**
     * Request 2024: opens the app page named by "uri". Replies 6060, or 6061 with "errorCode" when
     * the page can't be opened.
     */
    public static int jumpTo(Context context, String pluginId, Bundle bundle, String source) {
        String uri = bundle == null ? null : bundle.getString("uri");
        if (TextUtils.isEmpty(uri)) {
            return invalid("jumpTo", source, "uri is null");
        }
        try {
            new JumpOperator().jumpTo(context, uri);
            notifyDeviceListener(pluginId, 6060, resultBundle(bundle, true));
        } catch (ThirdApiException e) {
            Bundle reply = resultBundle(bundle, false);
            reply.putInt("errorCode", e.getErrorCode());
            notifyDeviceListener(pluginId, 6061, reply);
        }
        return 0;
    }

    /**
     * Request 2082: forwards the device messages named in "msgIds" to the plugin, each as 6152
     * with the message's JSON under "msg".
     */
    public static int registerDevMsgReceive(Context context, String pluginId, Bundle bundle, String source) {
        ArrayList<String> msgIds = bundle == null ? null : bundle.getStringArrayList("msgIds");
        if (msgIds == null) {
            return invalid("registerDevMsgReceive", source, "msgIds is null");
        }
        DevicePluginMsgManager.getInstance().startReceiveMessage(pluginId, msgIds, msgModel -> {
            Bundle data = new Bundle();
            data.putString("msg", JSON.toJSONString(msgModel));
            notifyDeviceListener(pluginId, 6152, data);
        });
        return 0;
    }

    /**
     * Request 2083: stops every message forwarding registerDevMsgReceive set up for the plugin.
     */
    public static int unregisterDevMsgReceive(Context context, String pluginId, Bundle bundle, String source) {
        DevicePluginMsgManager.getInstance().stopReceiveMessage(pluginId);
        return 0;
    }

    /**
     * Request 2084: runs the Matter commands ("actions", parcelled actions) of service
     * "serviceName" on device "nodeId". Replies 6153 with the results under "actions", or 6154.
     */
    public static int matterDevCommand(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        ArrayList<Action> actions = bundle == null ? null : bundle.getParcelableArrayList("actions");
        if (TextUtils.isEmpty(nodeId) || actions == null || actions.isEmpty()) {
            return invalid("matterDevCommand", source, "invalid param");
        }
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                List<Action> results = DeviceProfileManager.getInstance(context)
                    .doDeviceActions(nodeId, bundle.getString("serviceName"), actions, "control_native");
                Bundle reply = resultBundle(bundle, true);
                reply.putParcelableArrayList("actions", new ArrayList<>(results));
                notifyDeviceListener(pluginId, 6153, reply);
            } catch (DeviceException e) {
                notifyDeviceListener(pluginId, 6154, resultBundle(bundle, false));
            }
        });
        return 0;
    }

    /**
     * Request 2025: the account's auth code for the plugin. Replies 6064 with "authCode" or 6065.
     */
    public static int getAuthCode(String pluginId, Bundle bundle, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getAuthCode", source));
        if (bundle == null) {
            return invalid("getAuthCode", source, "invalid param");
        }
        LoginManager.getInstance().silentThirdSignIn(pluginId, true, requestData(bundle),
            new AuthCodeListener(bundle, source, pluginId));
        return 0;
    }

    /**
     * Request 2026: checks device "nodeId" for a new firmware. Replies 6066 or 6067.
     */
    public static int checkOtaVersion(String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(HonorApplication.getAppContext(), new CheckOtaHandle(nodeId, topActivity(),
            bundle == null ? null : bundle.getString("deviceMac")), bundle, pluginId, "checkOtaVersion", source,
            6066, 6067);
    }

    /**
     * Request 2027: upgrades the firmware of device "nodeId". Replies 6068 or 6069.
     */
    public static int upgradeOtaVersion(String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(HonorApplication.getAppContext(), new UpgradeOtaHandle(nodeId, topActivity(),
            bundle == null ? null : bundle.getString("deviceMac")), bundle, pluginId, "upgradeOtaVersion", source,
            6068, 6069);
    }

    /**
     * Request 2028: stops the firmware upgrade of device "nodeId". Replies 6070 or 6071.
     */
    public static int stopOtaUpgrade(String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(HonorApplication.getAppContext(), new StopUpgradeOtaHandle(nodeId, topActivity(),
            bundle == null ? null : bundle.getString("deviceMac")), bundle, pluginId, "stopOtaUpgrade", source,
            6070, 6071);
    }

    /**
     * Request 2029: shows the incoming call dialog ("voipType" 0 voice, 1 video; caller
     * "headUrl", "nickName", "productName"). The user's choice reaches the plugin as 6072 with
     * "action" (reject, receive, receivePage).
     */
    public static int showVoipDialog(String pluginId, Bundle bundle, String source) {
        if (bundle == null) {
            return invalid("showVoipDialog", source, "invalid param");
        }
        VoipInfo voipInfo = new VoipInfo(bundle.getString("headUrl"), bundle.getString("nickName"),
            bundle.getString("productName"));
        PluginVoipCallHelper.getInstance().showDialogSafely(VoipDialogType.parse(bundle.getInt("voipType")), voipInfo,
            new VoipDialogCallback() {
                @Override
                public void reject() {
                    notifyVoipAction(pluginId, "reject");
                }

                @Override
                public void receive() {
                    notifyVoipAction(pluginId, "receive");
                }

                @Override
                public void onReceivePage() {
                    notifyVoipAction(pluginId, "receivePage");
                }
            });
        return 0;
    }

    private static void notifyVoipAction(String pluginId, String action) {
        Bundle data = new Bundle();
        data.putString("action", action);
        notifyDeviceListener(pluginId, 6072, data);
    }

    /**
     * Request 2030: closes the incoming call dialog.
     */
    public static int hideVoipDialog(String source) {
        PluginVoipCallHelper.getInstance().dismiss();
        return 0;
    }

    /**
     * Request 2031: the call was answered.
     */
    public static int voipOnCall(String source) {
        PluginVoipCallHelper.getInstance().onCall();
        return 0;
    }

    /**
     * Request 2032: the call ended.
     */
    public static int stopVoipCall(String source) {
        PluginVoipCallHelper.getInstance().finish();
        return 0;
    }

    /**
     * Request 2034: the bind status of the partner account of device "nodeId". Replies 6073 with
     * "bindStatus" or 6074; an expired binding opens the account expiry page instead.
     */
    public static int checkThirdAccountStatus(Context context, String pluginId, Bundle bundle, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "checkThirdAccountStatus", source));
        String nodeId = nodeIdOf(bundle);
        if (TextUtils.isEmpty(nodeId)) {
            return invalid("checkThirdAccountStatus", source, "nodeId is null");
        }
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                Device device = DeviceProfileManager.getInstance(context).getDeviceById(nodeId);
                String partnerId = device == null ? null : device.getPartnerId();
                new CheckThirdAccountStatusOperator().checkBindStatus(partnerId,
                    new ThirdAccountStatusCallback(source, pluginId, bundle, context, partnerId));
            } catch (DeviceException e) {
                notifyDeviceListener(pluginId, 6074, bundle);
            }
        });
        return 0;
    }

    /**
     * Request 2035: ends the share of device "nodeId" with this account. Replies 6075 or 6076.
     */
    public static int cancelDeviceShare(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new CancelShareDeviceHandle(context, nodeId,
            bundle == null ? null : bundle.getString("devId")), bundle, pluginId, "cancelDeviceShare", source,
            6075, 6076);
    }

    /**
     * Request 2036: looks for a satisfaction survey ("npsId") of device "nodeId". Replies 6077 or
     * 6078 through NpsQuestionnaireCallback.
     */
    public static int startNpsQuestionnaire(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        if (TextUtils.isEmpty(nodeId)) {
            return invalid("npsQuestionnaireStatue", source, "nodeId is null");
        }
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(context, nodeId, false, false);
        String prodId = deviceInfo == null ? bundle.getString("prodId") : deviceInfo.getProdId();
        NpsDeviceInfo npsDeviceInfo = new NpsDeviceInfo();
        npsDeviceInfo.setNodeId(nodeId);
        npsDeviceInfo.setProdId(prodId);
        npsDeviceInfo.setNpsId(bundle.getString("npsId"));
        NpsCheckManager npsCheckManager = NpsCheckManager.getInstance();
        npsCheckManager.init(npsDeviceInfo, null);
        npsCheckManager.startCheck(new NpsQuestionnaireCallback(nodeId, pluginId, prodId, bundle.getString("type")),
            null);
        return 0;
    }

    /**
     * Request 2037: the Wi-Fi settings page of the device shown on the device page. Replies 6079
     * or 6080.
     */
    public static int switchWifiConfig(Context context, String pluginId, Bundle bundle, String source) {
        Activity activity = topActivity();
        if (!(activity instanceof DeviceDetailActivity)) {
            return invalid("switchWifiConfig", source, "no device page");
        }
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new SwitchWifiConfigHandle((DeviceDetailActivity) activity, source, nodeId),
            bundle, pluginId, "switchWifiConfig", source, 6079, 6080);
    }

    /**
     * Request 2038: history data of a device. Replies 6081 or 6082.
     */
    public static int queryHistoryData(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new GetHistoryDataHandle(pluginId), bundle, pluginId,
            "queryHistoryData", source, 6081, 6082);
    }

    /**
     * Request 2039: creates a scene. Replies 6083 or 6084.
     */
    public static int createScene(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new CreateSceneHandle(nodeIdOf(bundle), source), bundle,
            pluginId, "createScene", source, 6083, 6084);
    }

    /**
     * Request 2040: deletes a scene. Replies 6085 or 6086.
     */
    public static int pubDeleteScene(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new DeleteSceneHandle(source), bundle, pluginId,
            "deleteScene", source, 6085, 6086);
    }

    /**
     * Request 2041: updates a scene. Replies 6087 or 6088.
     */
    public static int updateScene(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new UpdateSceneHandle(nodeIdOf(bundle), source), bundle,
            pluginId, "updateScene", source, 6087, 6088);
    }

    /**
     * Request 2042: one scene's details. Replies 6089 or 6090.
     */
    public static int querySceneDetail(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new QuerySceneHandle(source), bundle, pluginId,
            "querySceneDetail", source, 6089, 6090);
    }

    /**
     * Request 2043: the scene list. Replies 6091 or 6092.
     */
    public static int querySceneList(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new QuerySceneListHandle(source), bundle, pluginId,
            "querySceneList", source, 6091, 6092);
    }

    /**
     * Request 2044: the device's message list. Replies 6093 or 6094.
     */
    public static int queryMsgList(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new QueryMessageListHandle(source), bundle, pluginId,
            "queryMsgList", source, 6093, 6094);
    }

    /**
     * Request 2045: the account's open id. Replies 6095 with "openId", or 6096 when there is none.
     */
    public static int pubGetOpenId(String pluginId, String source) {
        String openId = new GetOpenIdOperator().getOpenId();
        Bundle reply = new Bundle();
        reply.putString("openId", openId);
        notifyDeviceListener(pluginId, TextUtils.isEmpty(openId) ? 6096 : 6095, reply);
        return 0;
    }

    /**
     * Request 2046: asks for the microphone permission. Replies 6097 or 6098.
     */
    public static int requestAudioPermissions(String pluginId, String source) {
        return runHandle(HonorApplication.getAppContext(), new RequestAudioPermissionsHandle(source), null, pluginId,
            "requestAudioPermissions", source, 6097, 6098);
    }

    /**
     * Request 2047: starts recording. Replies 6099 or 6100.
     */
    public static int startRecording(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new StartRecordingHandle(source), bundle, pluginId,
            "startRecording", source, 6099, 6100);
    }

    /**
     * Request 2048: pauses recording. Replies 6101 or 6102.
     */
    public static int pauseRecording(String pluginId, String source) {
        return runHandle(HonorApplication.getAppContext(), new PauseRecordingHandle(source), null, pluginId,
            "pauseRecording", source, 6101, 6102);
    }

    /**
     * Request 2049: resumes recording. Replies 6103 or 6104.
     */
    public static int resumeRecording(String pluginId, String source) {
        return runHandle(HonorApplication.getAppContext(), new ResumeRecordingHandle(source), null, pluginId,
            "resumeRecording", source, 6103, 6104);
    }

    /**
     * Request 2050: stops recording; the answer names the file. Replies 6105 or 6106.
     */
    public static int stopRecordingCommand(String pluginId, String source) {
        return runHandle(HonorApplication.getAppContext(), new StopRecordingHandle(source), null, pluginId,
            "stopRecording", source, 6105, 6106);
    }

    /**
     * Request 2051: plays a recording. Replies 6107 or 6108.
     */
    public static int startPlayRecording(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new StartPlayRecordingHandle(source), bundle, pluginId,
            "startPlayRecording", source, 6107, 6108);
    }

    /**
     * Request 2052: pauses playing. Replies 6109 or 6110.
     */
    public static int pausePlayRecording(String pluginId, String source) {
        return runHandle(HonorApplication.getAppContext(), new PausePlayRecordingHandle(source), null, pluginId,
            "pausePlayRecording", source, 6109, 6110);
    }

    /**
     * Request 2053: resumes playing. Replies 6111 or 6112.
     */
    public static int resumePlayRecording(String pluginId, String source) {
        return runHandle(HonorApplication.getAppContext(), new ResumePlayRecordingHandle(source), null, pluginId,
            "resumePlayRecording", source, 6111, 6112);
    }

    /**
     * Request 2054: stops playing. Replies 6113 or 6114.
     */
    public static int stopPlayRecordingCommand(String pluginId, String source) {
        return runHandle(HonorApplication.getAppContext(), new StopPlayRecordingHandle(source), null, pluginId,
            "stopPlayRecording", source, 6113, 6114);
    }

    /**
     * Request 2055: records a file of the device in the file list. Replies 6115 or 6116.
     */
    public static int saveFileRecord(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new SaveFileRecordHandle(nodeIdOf(bundle), source), bundle,
            pluginId, "saveFileRecord", source, 6115, 6116);
    }

    /**
     * Request 2056: uploads a file. Replies 6117 or 6118.
     */
    public static int uploadFile(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new UploadFileHandle(nodeIdOf(bundle)), bundle, pluginId,
            "uploadFile", source, 6117, 6118);
    }

    /**
     * Request 2057: the device's recorded files. Replies 6119 or 6120.
     */
    public static int getFileRecords(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new GetFileRecordsHandle(nodeIdOf(bundle), source), bundle,
            pluginId, "getFileRecords", source, 6119, 6120);
    }

    /**
     * Request 2058: deletes recorded files. Replies 6121 or 6122.
     */
    public static int deleteFileRecords(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new DeleteFileRecordsHandle(nodeIdOf(bundle), source),
            bundle, pluginId, "deleteFileRecords", source, 6121, 6122);
    }

    /**
     * Request 2060: opens the MCU firmware check page of device "nodeId". Replies 6123 or 6124.
     */
    public static int jumpOtaMcuCheckUpdate(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new JumpOtaMcuCheckUpdatePageHandle(nodeId, topActivity(),
            bundle == null ? null : bundle.getString("deviceType")), bundle, pluginId, "jumpOtaMcuCheckUpdate", source,
            6123, 6124);
    }

    /**
     * Request 2061: the phone's spatial audio state as an AudioInfo JSON under "audioInfo".
     * Replies 6125, or 6126 where the system has no spatial audio.
     */
    public static int getAudioInfos(Context context, String pluginId, Bundle bundle, String source) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
            notifyDeviceListener(pluginId, 6126, resultBundle(bundle, false));
            return 0;
        }
        Spatializer spatializer = audioManager.getSpatializer();
        AudioInfo audioInfo = new AudioInfo();
        audioInfo.setSupportedSpaceAudio(
            spatializer.getImmersiveAudioLevel() == Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE ? 0 : 1);
        audioInfo.setSpaceAudioCanUsed(spatializer.isAvailable() ? 1 : 0);
        audioInfo.setAudioType(spatializer.isEnabled() ? 1 : 0);
        audioInfo.setCurrentSubAudioType(spatializer.getImmersiveAudioLevel());
        Bundle reply = resultBundle(bundle, true);
        reply.putString("audioInfo", JSON.toJSONString(audioInfo));
        notifyDeviceListener(pluginId, 6125, reply);
        return 0;
    }

    /**
     * Request 2062: the audio type ("audioType", 1 spatial) the plugin asks for. Spatial audio is a
     * system setting: when the requested state differs from the system's the sound settings page
     * is opened. Replies 6127 when the state already matches, else 6128.
     */
    public static int setAudioType(Context context, String pluginId, Bundle bundle, String source) {
        if (bundle == null) {
            return invalid("setAudioType", source, "invalid param");
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean enabled = audioManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2
            && audioManager.getSpatializer().isEnabled();
        boolean matches = enabled == (bundle.getInt("audioType") == 1);
        if (!matches) {
            jumpSoundEffectPage(context, bundle, source);
        }
        notifyDeviceListener(pluginId, matches ? 6127 : 6128, resultBundle(bundle, matches));
        return 0;
    }

    /**
     * Request 2063: opens the system sound settings.
     */
    public static int jumpSoundEffectPage(Context context, Bundle bundle, String source) {
        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);
        return 0;
    }

    /**
     * Request 2089: the cloud configuration the plugin names, fetched from the network. Replies
     * 6165 or 6166.
     */
    public static int handleCloudConfigAsync(String pluginId, Bundle bundle, Context context) {
        return runHandle(context, new CloudConfigFromNetHandle(), bundle, pluginId, "handleCloudConfigAsync", pluginId,
            6165, 6166);
    }

    /**
     * Request 2066: stores whether the plugin's dialog "dialogType" may show ("switchStatus").
     * Replies 6129 with the stored value.
     */
    public static int setDialogSwitch(Context context, String pluginId, Bundle bundle, String source) {
        String dialogType = bundle == null ? null : bundle.getString("dialogType");
        if (TextUtils.isEmpty(dialogType)) {
            return invalid("setDialogSwitch", source, "dialogType is null");
        }
        SharedPreferences preferences = context.getSharedPreferences("plugin_dialog_switch", Context.MODE_PRIVATE);
        preferences.edit().putBoolean(source + "_" + dialogType, bundle.getBoolean("switchStatus")).apply();
        notifyDeviceListener(pluginId, 6129, resultBundle(bundle, true));
        return 0;
    }

    /**
     * Request 2067: connects to a camera over its access point ("address", "deviceIdHash"); the
     * connection state reaches the plugin as 6133.
     */
    public static int apConnectDevice(Context context, String pluginId, Bundle bundle, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "apConnectDevice", source));
        String address = bundle == null ? null : bundle.getString("address");
        if (TextUtils.isEmpty(address)) {
            return invalid("apConnectDevice", source, "address is null");
        }
        // The device's access point is the one address tried, as on the device page.
        List<ConnectAddr> connectAddrs = new ArrayList<>();
        connectAddrs.add(new ConnectAddr(ConnectType.MAGICLINK_AP, address));
        com.hihonor.hwddmp.discover.DeviceInfo device = new com.hihonor.hwddmp.discover.DeviceInfo.Builder()
            .setConnectAddrs(connectAddrs).setDeviceType(DeviceType.AP_VIDEO)
            .setDeviceIdHash(bundle.getString("deviceIdHash")).build();
        DeviceManager.getInstance().connectApVideoDevice(device, new ApConnectCallback(bundle, pluginId, source));
        return 0;
    }

    /**
     * Request 2068: drops the access-point connection to device "nodeId".
     */
    public static int apDisConnectDevice(Context context, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        if (TextUtils.isEmpty(nodeId)) {
            return invalid("apDisConnectDevice", source, "nodeId is null");
        }
        new ApDisConnectDeviceHandle(bundle.getString("deviceIdHash"), nodeId).handle(context, requestData(bundle),
            body -> LogUtil.logInfo(TAG, "apDisConnectDevice status " + body.getIntValue("status")));
        return 0;
    }

    /**
     * Request 2069: a request to the device's cloud ("serviceTag"). Replies 6134 or 6135.
     */
    public static int requestDevCloud(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new DevCloudRequestHandler(nodeId, bundle == null ? null
            : bundle.getString("serviceTag")), bundle, pluginId, "requestDevCloud", source, 6134, 6135);
    }

    /**
     * Request 2070: opens the partner app of device "nodeId".
     */
    public static int jumpThirdApp(Context context, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        if (TextUtils.isEmpty(nodeId)) {
            return invalid("jumpThirdApp", source, "nodeId is null");
        }
        new DevJumpThirdAppHandler(context, source, nodeId).handle(context, requestData(bundle),
            body -> LogUtil.logInfo(TAG, "jumpThirdApp status " + body.getIntValue("status")));
        return 0;
    }

    /**
     * Request 2072: whether the phone supports the fusion desktop. Replies 6138 or 6139.
     */
    public static int isPhoneSupportFusionDesktop(Context context, String pluginId, String source) {
        return runHandle(context, new IsPhoneSupportFusionDesktopHandler(pluginId), null, pluginId,
            "isPhoneSupportFusionDesktop", source, 6138, 6139);
    }

    /**
     * Request 2073: whether service "serviceId" of device "nodeId" is on the fusion desktop.
     * Replies 6140 or 6141.
     */
    public static int isRegisterFusionDesktop(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new IsRegisteredFusionDesktopServiceHandler(
            bundle == null ? null : bundle.getString("serviceId"), nodeId), bundle, pluginId, "isRegisterFusionDesktop",
            source, 6140, 6141);
    }

    /**
     * Request 2074: pins the plugin's service to the fusion desktop ("pinCode"). Replies 6142 or
     * 6143.
     */
    public static int registerFusionDesktop(Context context, String pluginId, Bundle bundle, String source) {
        return runHandle(context, new PinRegisterFusionDesktopServiceHandler(topActivity(),
            bundle == null ? null : bundle.getString("pinCode"), pluginId), bundle, pluginId, "registerFusionDesktop",
            source, 6142, 6143);
    }

    /**
     * Request 2075: removes service "serviceId" of device "nodeId" from the fusion desktop.
     * Replies 6144 or 6145.
     */
    public static int pubDeleteFusionDesktop(Context context, String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(context, new UnRegisteredFusionDesktopServiceHandler(source, nodeId, pluginId,
            bundle == null ? null : bundle.getString("serviceId")), bundle, pluginId, "deleteFusionDesktop", source,
            6144, 6145);
    }

    /**
     * Request 2076: whether the product has an encyclopedia page. Replies 6146 or 6147.
     */
    public static int supportProductEncyclopedia(Context context, String pluginId, Bundle bundle, String source) {
        return runHandle(context, new SupportProductEncyclopediaHandle(topActivity(), source), bundle, pluginId,
            "supportProductEncyclopedia", source, 6146, 6147);
    }

    /**
     * Request 2078: marks device messages. Replies 6148 or 6149.
     */
    public static int markMessage(Context context, String pluginId, Bundle bundle, String source) {
        return runHandle(context, new MsgMarkHandle(source), bundle, pluginId, "markMessage", source, 6148, 6149);
    }

    /**
     * Request 2081: an app dimension in pixels. Replies 6150 or 6151.
     */
    public static int getDimensionPixelSize(Context context, String pluginId, Bundle bundle, String source) {
        return runHandle(context, new GetDimensionPixelSizeHandle(source), bundle, pluginId, "getDimensionPixelSize",
            source, 6150, 6151);
    }

    /**
     * Request 2086: a public cloud configuration from the local cache. Replies 6159 or 6160.
     */
    public static int queryPublicCloudConfig(String pluginId, Bundle bundle, String source) {
        return runHandle(HonorApplication.getAppContext(), new CloudConfigFromCacheHandle(), bundle, pluginId,
            "queryPublicCloudConfig", source, 6159, 6160);
    }

    /**
     * Request 2087: the scenes that use device "nodeId". Replies 6161 or 6162.
     */
    public static int queryCloudSceneList(String pluginId, Bundle bundle, String source) {
        String nodeId = nodeIdOf(bundle);
        return runDeviceHandle(HonorApplication.getAppContext(), new QueryCurrentDeviceSceneListDeviceHandle(source,
            nodeId), bundle, pluginId, "queryCloudSceneList", source, 6161, 6162);
    }

    /**
     * Request 2088: shows the family's pet list over the current page. Replies 6163 or 6164.
     */
    public static int showPetListDialog(String pluginId, Context context, Bundle bundle) {
        Activity activity = topActivity();
        return runHandle(activity == null ? context : activity, new PetsListDialogHandler("native"), bundle, pluginId,
            "showPetListDialog", pluginId, 6163, 6164);
    }

    /**
     * Request 2008 (answered at once): the phone's Wi-Fi values, each under its own key of
     * outBundle. 5009 when they can't be read.
     */
    public static int handleRequest2008(Context context, Bundle outBundle, String packageName) {
        try {
            for (Map.Entry<String, String> entry : new GetWifiInfoOperator().getWifiInfo().entrySet()) {
                outBundle.putString(entry.getKey(), entry.getValue());
            }
            return 0;
        } catch (OperatorException e) {
            LogUtil.logInfo(TAG, "getWifiInfo failed " + e.getMessage());
            return 5009;
        }
    }

    /**
     * Request 2011 (answered at once): whether the app "packageName" of the request is installed,
     * as "isInstalled".
     */
    public static int handleRequest2011(Context context, Bundle inBundle, Bundle outBundle, String packageName) {
        String appPackage = inBundle == null ? null : inBundle.getString("packageName");
        if (TextUtils.isEmpty(appPackage)) {
            return 5006;
        }
        outBundle.putBoolean("isInstalled",
            context.getPackageManager().getLaunchIntentForPackage(appPackage) != null);
        return 0;
    }

    /**
     * Request 2064 (answered at once): the app's language tag, as "language".
     */
    public static int handleRequest2064(Context context, Bundle inBundle, Bundle outBundle, String packageName) {
        outBundle.putString("language", LocaleManager.getInstance().getLanguageTag());
        return 0;
    }

    /**
     * Request 2065 (answered at once): the app's country, as "countryCode".
     */
    public static int handleRequest2065(Context context, Bundle inBundle, Bundle outBundle, String packageName) {
        outBundle.putString("countryCode", LocaleManager.getInstance().getDefaultCountry());
        return 0;
    }

    /**
     * Request 2077 (answered at once): the status bar height in pixels, as "statusBarHeight".
     */
    public static int handleRequest2077(Context context, Bundle inBundle, Bundle outBundle, String packageName) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        outBundle.putInt("statusBarHeight", resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0);
        return 0;
    }

    /**
     * Request 2085 (answered at once): before a risky device operation, whether the signed-in
     * account may confirm it: 0 when signed in and device "nodeId" is one of the family's, 5008
     * for an unknown device, 5010 when signed out.
     */
    public static int confirmationQueryDeviceRisk(Context context, Bundle inBundle, String packageName) {
        String nodeId = nodeIdOf(inBundle);
        if (TextUtils.isEmpty(nodeId)) {
            return 5006;
        }
        if (!LoginManager.getInstance().isLogin()) {
            return 5010;
        }
        return DeviceUtil.getDeviceInfo(context, nodeId, false, false) == null ? 5008 : 0;
    }

    /**
     * Request 2198 (answered at once): starts the account's identity check for the plugin. The
     * account service has no identity check here, so it is refused with 5011 (after 5010 when
     * signed out).
     */
    public static int createHonorIdUmIdentify(Context context, String pluginId, Bundle inBundle, String packageName) {
        LogUtil.logInfo(TAG, "createHonorIdUmIdentify not supported by the account service");
        return LoginManager.getInstance().isLogin() ? 5011 : 5010;
    }

    /**
     * Request 2199 (answered at once): updates the account's identity check; refused like 2198.
     */
    public static int updateHonorIdUmIdentify(Context context, String pluginId, Bundle inBundle, String packageName) {
        LogUtil.logInfo(TAG, "updateHonorIdUmIdentify not supported by the account service");
        return LoginManager.getInstance().isLogin() ? 5011 : 5010;
    }
}
