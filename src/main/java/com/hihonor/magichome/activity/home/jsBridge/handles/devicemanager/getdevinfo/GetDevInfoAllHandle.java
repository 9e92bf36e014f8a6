/*
 * Returns a device's full profile to a JavaScript page, taking the on/off switch value from the
 * app's own store when that store has one. handle first refuses the call when the device needs
 * Bluetooth checks and the switch is off. It then loads the profile for nodeId and rewrites the
 * switch property through syncDeviceProfile, fillServiceProperties and fillSwitchValue. Finally it
 * serializes the profile and adds status and msg. Device errors thrown while loading are mapped to
 * bridge error codes, some with a UI reaction on the activity. Reports carry deviceId, while
 * lookups use nodeId.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.helper.DeviceDetailPermissionRequestHelper;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.profile.DevicePropertyForJs;
import com.hihonor.magichome.profile.DeviceServiceForJs;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;

public class GetDevInfoAllHandle extends BridgeHandler {

    private static final String TAG = "GetDevInfoAllHandle";
    public final String nodeId;
    public final String deviceId;
    /**
     * Used for the reset dialog, for the connection-finished notice and as the context for
     * HomeRepository; the dialog and the notice are skipped when it is null, finishing or
     * destroyed.
     */
    public Activity activity;

    public GetDevInfoAllHandle(String nodeId, String deviceId, Activity activity){
        this.nodeId = nodeId;
        this.deviceId = deviceId;
        this.activity = activity;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        // 需要检查蓝牙权限 和 蓝牙开关 并 蓝牙开关没有打开
        if(DeviceDetailPermissionRequestHelper.needCheckBlePermissionAndSwitch(deviceId)&&!DeviceDetailPermissionRequestHelper.isBluetoothSwitchOn()){
            // This refusal happens before the entry report, so a call stopped here is never
            // reported.
            LogUtil.logInfo(TAG,"GetDevInfoAllHandle fail, bt switch not open or no permission");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callBack);
            return;
        }

        ApiHAManager.reportJsApi(new ApiHAParam("1", "getDevInfoAll", deviceId));
        JSONObject returnJson = new JSONObject();
        try {
            LogUtil.logInfo(TAG, "GetDevInfoAllHandle----nodeId:" + SecurityUtil.maskEdges(nodeId));

            DeviceProfileForJs deviceProfileForJs = DeviceProfileManager.getInstance(context).getDeviceProfileForJs(nodeId);
            // A profile that serializes to an empty string counts as missing and is answered with
            // HONORCONNECT_DEV_FAIL.
            if (deviceProfileForJs == null || StringUtil.isNullOrEmpty(JSON.toJSONString(deviceProfileForJs))) {
                LogUtil.logInfo(TAG, "device or deviceProfile is null");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBack);
            } else {
                syncDeviceProfile(deviceProfileForJs);
                // Serializing after syncDeviceProfile makes the answer carry the overridden switch
                // value.
                String strProfile = JSON.toJSONString(deviceProfileForJs);
                LogUtil.logDebug(TAG, "GetDevInfoAllHandle, handler, deviceProfile = " + deviceProfileForJs.getOnlineStatus());
                returnJson = JSON.parseObject(strProfile);
                // status and msg are added on top of the profile fields, replacing any profile
                // field with either name.
                returnJson.put("status", JsErrorCode.SUCCESS.getErrorCode());
                returnJson.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                if (callBack != null) {
                    callBack.call(returnJson);
                }
            }
            // Reached on both the found path and the missing-profile path.
            ApiHAManager.reportJsApi(new ApiHAParam("3", "getDevInfoAll", deviceId));
        } catch (DeviceException e) {
            LogUtil.logInfo(TAG, "get device profile error. " + e.getErrorCode() + " msg:" + e.getMessage());
            // This branch compares numeric codes, while the later branches compare the ErrorCode
            // values themselves.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBack);
            } else if (e.getErrorCode() == ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBack);
                // The dialog is posted to the UI thread only for an activity that is still alive;
                // the page is answered first either way.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BusinessDialogUtil.showDeviceWasResetDialog(activity, nodeId, null, null);
                        }
                    });
                }
            } else if (e.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBack);
                // Only a DeviceDetailActivity is told the connection attempt ended; any other
                // activity gets just the offline answer.
                if (activity instanceof DeviceDetailActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                    ((DeviceDetailActivity) activity).onConnectFinished();
                }
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callBack);
            } else {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBack);
            }
            // Every exception path ends with the same report as success.
            ApiHAManager.reportJsApi(new ApiHAParam("3", "getDevInfoAll", deviceId));
        }
    }

    /**
     * Edits every service of the profile in place; returns without change when the service list,
     * the product id or the valid switch ids for that product are missing.
     */
    public final void syncDeviceProfile(DeviceProfileForJs deviceProfileForJs) {
        List<DeviceServiceForJs> serviceList = deviceProfileForJs.getServiceList();
        if(serviceList == null)
            return;

        String prodId = deviceProfileForJs.getProdId();
        if(TextUtils.isEmpty(prodId))
            return;

        String [] validIds = ProfileUtil.getValidSwitchIds(prodId);
        if(validIds == null)
            return;

        // Index 0 is used as the service id and index 1 as the property id. Example: ids {S, P}
        // override only property P inside services named S.
        String serviceId = validIds[0];
        String propertyId = validIds[1];
        serviceList.forEach(service -> {
            fillServiceProperties(serviceId, propertyId, deviceProfileForJs, service);
        });
    }


    public final void fillServiceProperties(String serviceId, String propertyId, DeviceProfileForJs deviceProfile, DeviceServiceForJs service){
        // Services with any other id are left untouched.
        if(!TextUtils.equals(serviceId, service.getServiceId()))
            return;

        service.getPropertyList().forEach(property -> {
            fillSwitchValue(propertyId, deviceProfile, serviceId, property);
        });
    }
    /**
     * Replaces the property's value with the one HomeRepository holds for this node, service and
     * property; a null from the repository keeps the value the profile already had.
     */
    public final void fillSwitchValue(String propertyId, DeviceProfileForJs deviceProfile, String serviceId, DevicePropertyForJs property){
        if(!TextUtils.equals(propertyId, property.getPropertyID()))
            return;

        LogUtil.logInfo(TAG, "deviceLog_JS get switch value from dm: " + property.getValue());
        Object value = HomeRepository.getInstance(activity).getProfileValue(deviceProfile.getNodeId(), serviceId, propertyId);
        LogUtil.logInfo(TAG, "deviceLog_JS get switch value from magichome: " + value);

        if(value != null) {
            property.setValue(value);
        }
    }
}
