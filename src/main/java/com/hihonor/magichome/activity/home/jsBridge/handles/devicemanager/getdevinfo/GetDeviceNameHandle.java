/*
 * Answers a JavaScript page with the display name of the device found by nodeId. handle reports
 * the call and fetches the Device from DeviceProfileManager. It answers SUCCESS with status, msg
 * and deviceName, or HONORCONNECT_DEV_FAIL when no device is found. A DeviceException during
 * lookup is mapped to an offline, Bluetooth-off or generic failure code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class GetDeviceNameHandle extends BridgeHandler {
    private static final String TAG = "GetDeviceNameHandle";
    /**
     * nodeId selects the device; deviceId only labels the reports.
     */
    public String nodeId, deviceId;

    public GetDeviceNameHandle(String nodeId, String deviceId) {
        this.nodeId = nodeId;
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getDeviceName", deviceId));
        LogUtil.logInfo(TAG, "GetDeviceNameHandle");
        JSONObject returnJson = new JSONObject();
        try {
            // May throw DeviceException, which skips the reply below and goes to the catch block.
            Device device = DeviceProfileManager.getInstance(context).getDeviceById(nodeId);
            if (null != device) {
                // 获取设备名称
                String deviceName = device.getDeviceName();
                returnJson.put("status", JsErrorCode.SUCCESS.getErrorCode());
                returnJson.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                returnJson.put("deviceName", deviceName);
                // With a null callBack no reply is sent, but the method still finishes and
                // reports.
                if (callBack != null) {
                    callBack.call(returnJson);
                }
            } else {
                LogUtil.logWarn(TAG, "invalid device.");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBack);
            }
            // Reported after both the found branch and the not-found branch.
            ApiHAManager.reportJsApi(new ApiHAParam("3", "getDeviceName", deviceId));
        } catch (DeviceException e) {
            LogUtil.logWarn(TAG, "get device name error:" + e.getErrorCode());
            // The offline case compares numeric codes; the Bluetooth case compares the ErrorCode
            // values directly.
            if (e.getErrorCode().getErrorCode() == ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode()) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_OFFLINE, callBack);
            } else if (e.getErrorCode() == ErrorCode.BLUETOOTH_STATE_IS_NOT_ON_ERROR) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_BT_SWITCH_OFF, callBack);
            } else {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBack);
            }
            // Exception paths end with the same report as normal completion.
            ApiHAManager.reportJsApi(new ApiHAParam("3", "getDeviceName", deviceId));
        }
    }
}
