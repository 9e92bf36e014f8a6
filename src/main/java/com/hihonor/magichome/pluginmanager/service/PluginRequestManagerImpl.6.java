package com.hihonor.magichome.pluginmanager.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.ThirdAudioDeviceRefreshEvent;
import com.hihonor.magichome.api.plugin.IDeviceStatusListener;
import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.utils.CameraImpiUtils;
import com.hihonor.magichome.pluginmanager.utils.LedImpiUtils;
import com.hihonor.magichome.pluginmanager.utils.MideaImpiUtils;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binder stub for IPluginRequestManager. It routes plugin request codes to their handlers and
 * answers through the listener stored under the caller's random code in mStatusListenerMap.
 */
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {
    private HomeRepository mRepository;

    // 按随机码保存的设备状态监听
    private static HashMap<String, IDeviceStatusListener> mStatusListenerMap = new HashMap<>();

    // 保存各监听发起时注册的设备特征观察者，注销时使用
    private ConcurrentHashMap<String, DeviceProfileObserver> deviceProfileListenerMap;

    private Context mContext;

    private String deviceAgreementInfo;

    /**
     * Looks up the device, registers one profile observer on it and keeps the observer so it can
     * be unregistered later. A failed lookup or registration replies 6034 and reports the error
     * message. Otherwise the reply is 6033.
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

                        if (TextUtils.isEmpty(map.getKey())) {
                            continue;
                        }
                        serviceData = new JSONObject();
                        List<Property> list = map.getValue();

                        serviceData.put("id", map.getKey());
                        JSONArray jsonArrayCharac = new JSONArray();
                        JSONObject jsonObjectCharac;

                        // A service with no properties is skipped entirely, even though its id was
                        // already put into serviceData. serviceList therefore never holds an empty
                        // propertyList.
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

                    // The result looks like
                    // {"prdID":"p1","serviceList":[{"id":"s1","propertyList":[{"id":"on","value":1}]}]}.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("prdID", device.getProdId());
                    jsonObject.put("serviceList", jsonArray);
                    param.putString("deviceProfile", jsonObject.toString());

                    // A null online status is sent as the string "Offline" rather than left out,
                    // so the receiver always finds onlineStatus.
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

        // 6033 is sent only when registration did not throw. A failure here, like a failed lookup
        // above, replies 6034 instead.
        try {
            if (device != null) {
                device.registerDeviceProfileObserver(deviceProfileObserver);
            }
            // The key joins event code, listener id and node id with underscores. For example,
            // eventId 7, listenerId "abc" and nodeId "n1" give "7_abc_n1".
            // unregisterReqListenerTask builds the key with the same format, so a stored observer
            // is found only when the same three values come back.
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

    private void requestStatusRegisterTask(DeviceInfo deviceInfo, Bundle param, String pluginId, String listenerId,
        String errorCode) {
        LogUtil.logInfo("PluginRequestManagerTag", "cancel share status : " + errorCode);
        // Only the result "0" counts as a successful cancel. Any other code reports the failure
        // with that code and replies 5019.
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
            // 5018 is sent only after refresh, widget, shortcut, revocation and local deletion
            // have all been run.
            notifyListener(listenerId, 5018, param);
        } else {
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "cancelShare", pluginId, "", errorCode));
            notifyListener(listenerId, 5019, param);
        }
    }

    /**
     * Renames the device remotely, then updates local data and any shortcut. A DeviceException or
     * a false result replies 5016, and success replies 5017.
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

        // The exception path reports the error message, while a false result reports "setFail".
        // Both reply 5016 and stop before local data is touched.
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
            // A disabled shortcut is enabled before its label is updated.
            if (!ShortcutUtil.isShortcutEnabled(mContext, nodeId)) {
                ShortcutUtil.enableShortcut(mContext, nodeId);
            }
            ShortcutUtil.updateShortcut(mContext, newDeviceName, DeviceUtil.getDeviceInfo(mContext, nodeId, false, false));
        }
    }

    private static void unregisterDevicePropertyTask(DeviceProfileManager deviceProfileManager, Device device,
        String upNpId, DevicePropertyObserver observer, String serviceId) {
        deviceProfileManager.unregisterDevicePropertyObserver(device, upNpId, serviceId, observer);
    }

    /**
     * Removes the observer stored by registerReqListenerTask. reqMsg and originalUuid must equal
     * the eventId and listenerId used at registration.
     */
    private void unregisterReqListenerTask(String nodeId, int reqMsg, String originalUuid) {
        Device device;
        try {
            // A null device or a failed lookup only logs and returns. No listener is notified on
            // either path.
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
            // The entry is removed only after the observer is unregistered without error. If
            // unregistering throws, the key stays in the map and a later call with the same values
            // finds it again.
            deviceProfileListenerMap.remove(key);
        } catch (DeviceException exception) {
            String errorMsg = exception.getErrorCode().getErrorMsg();
            LogUtil.logError("PluginRequestManagerTag", "unregisterReqListener exception Message:" + errorMsg);
        }
    }

    private void modifyDeviceName(int deviceType, String nodeId, String newDeviceName, String listenerId, String hashCode,
        String pluginId) {
        // The result arrives through the callback, so this method returns before the plugin hears
        // anything. On true, the personal device list and third-party audio devices are refreshed
        // before 5017 is sent. A false result or onFail both send 5016.
        LabDevManager.getInstance().modifyDeviceName(deviceType, nodeId, newDeviceName, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                LogUtil.logInfo("PluginRequestManagerTag", "modifyDeviceName onSuccess isSuccess = " + isSuccess);
                if (isSuccess) {
                    FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                    // 通知刷新第三方音频设备
                    SimpleEventBus.notifyObservers(new ThirdAudioDeviceRefreshEvent());
                    // Replies leave errorCode and errorDesc empty. The code from onFail goes only
                    // into the report.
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
     * Builds a new Bundle rather than reusing a request's. The reply carries only nodeId, index,
     * errorCode and errorDesc, with hashCode sent under the key "index".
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
     * Event version of onDevicePropertyChanged. It follows the same rules for skipping services
     * and the same onlineStatus fallback, puts eventList where the property path puts
     * propertyList, and replies 6035.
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

                // As on the property path, a service with no events is left out of serviceList.
                if (list == null || list.isEmpty()) {
                    continue;
                }
                for (Event event : list) {
                    jsonObjectCharac = new JSONObject();
                    eventList = new JSONArray();
                    jsonObjectCharac.put("id", event.getEventId());
                    jsonObjectCharac.put("value", event.getEventDesc());

                    Map<Integer, Object> eventMap = event.getOutDataList();
                    // Each out-data entry becomes one object. For example, key 1 with value "x"
                    // gives {"id":1,"value":"x"}, and these are collected under outDataList.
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
        // With no listener stored under this code, the event is dropped and only a debug line is
        // logged.
        if (iDeviceStatusListener == null) {
            LogUtil.logDebug("PluginRequestManagerTag", "notifyListener is null");
            return;
        }

        // Any exception from the remote callback is caught, not only RemoteException, so a failing
        // client cannot abort the task that is notifying it.
        try {
            iDeviceStatusListener.onEvent(reqMsg, param);
        } catch (Exception exception) {
            LogUtil.logInfo("PluginRequestManagerTag", "notify listener failed, RemoteException e:",
                exception.getMessage());
        }
    }

    /**
     * Static accessor so code outside the class can read this field from a given instance.
     */
    public static String getDeviceAgreementInfo(PluginRequestManagerImpl iPluginRequestManager) {
        return iPluginRequestManager.deviceAgreementInfo;
    }

    public static Context getContext(PluginRequestManagerImpl iPluginRequestManager) {
        return iPluginRequestManager.mContext;
    }

    /**
     * Dispatches native request codes. Any code not listed logs "unsupported request" and returns
     * 0.
     */
    private int postNativeRequest(String pluginId, int req, Bundle param, String originalUuid) {
        switch (req) {
            // 删除设备
            case 1006: {
                return deleteDevice(pluginId, param, originalUuid);
            }
            // 刷新token
            case 1020:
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
     * Codes 1201 to 1204 go to MideaImpiUtils. As in the other tables, an unknown code returns 0.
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
     * Codes 1301, 1310 and 1311 go to LedImpiUtils. Any other code returns 0.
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
     * Camera requests 1107 and 1112 reuse the handlers of native codes 1006 and 1025.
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
        // LinkedHashMap keeps eventTag and eventDesc first in the reported order. Device data
        // added afterwards replaces them if it has the same keys.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", eventTag);
        map.put("eventDesc", eventDesc);
        map.putAll(DeviceUtil.getDevDataMap(deviceInfo));
        HAUtil.reportEvent880012100(map);
    }
}
