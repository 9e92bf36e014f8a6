/*
 * Answers a JS bridge request for a device's profile and services, with one switch value replaced
 * by a locally stored value. handle first rejects the call when the device needs Bluetooth but the
 * switch is off. It then parses the request into a map of string keys to string lists and passes
 * that map, with nodeId, to DeviceProfileManager. A returned profile goes through fillServices,
 * processService and updatePropertyValue, which overwrite one switch property with the
 * HomeRepository value, and is then sent back as JSON with status and msg. DeviceException codes
 * map to JS error codes, and some of them also act on the activity.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.DeviceCallback;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.profile.DevicePropertyForJs;
import com.hihonor.magichome.profile.DeviceServiceForJs;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 获取device动态属性 H5请求  回调
 *
 */
public class GetDeviceServicesHandle extends BridgeHandler {
    private static final String TAG = "GetDeviceServicesHandle";

    /**
     * devId drives the Bluetooth precondition, while nodeId selects the profile and is the target
     * of the reset dialog.
     */
    public final String devId;
    public final String nodeId;
    /**
     * Used for the error-path UI actions and as the context handed to HomeRepository in
     * updatePropertyValue.
     */
    public Activity activity;
    /**
     * The first constructor leaves this null, so no success notification is sent; when set, it
     * gets true only after a profile was found and filled, before the JS callback runs.
     */
    public DeviceCallback callback;

    public GetDeviceServicesHandle(String nodeId, String devId, Activity activity) {
        this.nodeId = nodeId;
        this.devId = devId;
        this.activity = activity;
    }

    public GetDeviceServicesHandle(String nodeId, String devId, Activity activity, DeviceCallback callback) {
        this.nodeId = nodeId;
        this.devId = devId;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void handle(final Context context, String requestData, CallBackFunction callBackFunction) {
        // Both conditions must hold to fail here, so a device that does not need the BLE check
        // proceeds even with Bluetooth off.
        if (DeviceDetailPermissionRequestHelper.needCheckBlePermissionAndSwitch(devId)
            && !DeviceDetailPermissionRequestHelper.isBluetoothSwitchOn()) {
            LogUtil.info(TAG, "GetDeviceServicesHandle fail, bt switch not open or no permission");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callBackFunction);
            return;
        }

        LogUtil.debug(TAG, "get DeviceProperty requestData:" + requestData);
        // begin and end bracket only the parsing step: end is called on the invalid-argument path
        // and again just before the profile lookup, so each parse closes the bracket once.
        begin("getDeviceServices", devId);
        JSONObject returnJSONObject = new JSONObject();
        DeviceProfileForJs deviceProfile;
        try {
            Gson gson = new Gson();
            // The anonymous subclass keeps the generic type Map<String, List<String>> at runtime,
            // so Gson builds lists of strings instead of untyped values.
            Type type = new GsonUtil.MyTypeToken<Map<String, List<String>>>() {
            }.getType();
            Map<String, List<String>> map = null;
            try {
                map = gson.fromJson(requestData, type);
            } catch (JsonSyntaxException e) {
                LogUtil.error(TAG, "getIntentInfo", e.getMessage());
            }
            if (!(map instanceof Map)) {
                LogUtil.info(TAG, "get DeviceProperty requestData:not map");
            }
            if (map == null) {
                LogUtil.info(TAG, "get DeviceProperty request json is null");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
                end();
                return;
            }
            end();
            LogUtil.info(TAG, "get DeviceProperty requestData:" + map.size());
            // The parsed map is passed on unchanged; a request such as {"s1":["p1","p2"]} arrives
            // here as a map of size 1. A DeviceException from this lookup is handled by the catch
            // below.
            deviceProfile = DeviceProfileManager.getInstance(context).getDeviceProfileForJsById(nodeId, map);
            // The profile is serialized once to reject one that yields empty JSON, then serialized
            // again after fillServices so the reply carries the overwritten switch value.
            if (deviceProfile != null && !StringUtil.isNullOrEmpty(JSON.toJSONString(deviceProfile))) {
                fillServices(deviceProfile);
                // status and msg sit beside the profile's own fields at the top level of the
                // reply.
                returnJSONObject = JSON.parseObject(JSON.toJSONString(deviceProfile));
                returnJSONObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                returnJSONObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                LogUtil.debug(TAG, "GetDeviceServicesHandle, handler, deviceProfile = " + deviceProfile.getOnlineStatus());
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                LogUtil.info(TAG, "device or deviceProfile is null");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
                return;
            }
        } catch (DeviceException e) {
            LogUtil.info(TAG, "get device profile error. " + e.getErrorCode());
            // Unlike the other branches, this one compares the numeric codes rather than the
            // ErrorCode instances.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBackFunction);
                return;
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBackFunction);
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new InnerClassUtil.InnerRunnable() {
                        @Override
                        public void run() {
                            BusinessDialogUtil.showDeviceWasResetDialog(activity, nodeId, null, null);
                        }
                    });
                }
                return;
            } else if (e.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBackFunction);
                // Only a DeviceDetailActivity gets onConnectFinished; any other activity gets only
                // the offline reply.
                if (activity instanceof DeviceDetailActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                    ((DeviceDetailActivity) activity).onConnectFinished();
                }
                return;
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callBackFunction);
                return;
            } else {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
                return;
            }
        }

        // Reached only on success, because every failure branch above responds and returns;
        // returnJSONObject then holds the filled profile.
        if (callBackFunction != null) {
            callBackFunction.call(returnJSONObject);
        }
    }

    /**
     * 用本地记录的开关属性值覆盖设备管理返回的值
     */
    private void fillServices(DeviceProfileForJs deviceProfile) {
        // If the service list, the product id or the product's switch ids are missing, the profile
        // is left exactly as the device manager returned it.
        List<DeviceServiceForJs> serviceList = deviceProfile.getServiceList();
        if (serviceList == null) {
            return;
        }
        String prodId = deviceProfile.getProdId();
        if (TextUtils.isEmpty(prodId)) {
            return;
        }

        final String[] strings = ProfileUtil.getValidSwitchIds(prodId);
        if (strings == null) {
            return;
        }

        // Element 0 is read as the service id and element 1 as the property id, so a non-null
        // array needs at least two entries.
        final String serviceId = strings[0];
        final String propertyId = strings[1];
        // Every service in the list is visited, so each entry matching the switch service id is
        // updated.
        serviceList.forEach(deviceService -> processService(propertyId, serviceId, deviceProfile, deviceService));
    }

    private void processService(String propertyId, String serviceId, DeviceProfileForJs deviceProfile,
        DeviceServiceForJs deviceService) {
        // Only a service whose id matches the switch service id is searched for the property.
        if (!TextUtils.equals(serviceId, deviceService.getServiceId())) {
            return;
        }

        deviceService.getPropertyList().forEach(deviceProperty -> updatePropertyValue(
            propertyId, deviceProfile, serviceId, deviceProperty));
    }

    private void updatePropertyValue(String propertyId, DeviceProfileForJs deviceProfile, String serviceId,
        DevicePropertyForJs deviceProperty) {
        if (!TextUtils.equals(propertyId, deviceProperty.getPropertyID())) {
            return;
        }

        LogUtil.info(TAG, "deviceLog_JS get switch value from dm: " + deviceProperty.getValue());
        // The stored value is keyed by node id, service id and property id. A null result keeps
        // the device manager's value; for example, a device-manager value of false with a stored
        // value of true puts true in the reply.
        Object mhValue = HomeRepository.getInstance(activity).getProfileValue(deviceProfile.getNodeId(), serviceId, propertyId);
        LogUtil.info(TAG, "deviceLog_JS get switch value from magichome: " + mhValue);
        if (mhValue != null) {
            deviceProperty.setValue(mhValue);
        }
    }

}
