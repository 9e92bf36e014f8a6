/*
 * Opens the Wi-Fi configuration guide for a device at the web page's request. handle posts all its
 * work to the detail activity's UI thread. It looks the device up by nodeId and starts
 * AddDeviceConfigurationGuideActivity with the product id, the device's udid and a switch flag.
 * Reports use productId as their id, while the lookup uses nodeId.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.adddevice.AddDeviceConfigurationGuideActivity;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

public class SwitchWifiConfigHandle extends BridgeHandler {
    private static final String TAG = "SwitchWifiConfigHandle";

    public DeviceDetailActivity detailActivity;

    public String productId;

    public String nodeId;

    public SwitchWifiConfigHandle(DeviceDetailActivity detailActivity, String productId, String nodeId) {
        this.detailActivity = detailActivity;
        this.productId = productId;
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callback) {
        // Activity.runOnUiThread runs the task at once when already on the UI thread and otherwise
        // queues it, so handle may return before any reply is sent.
        detailActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiHAManager.reportJsApi(new ApiHAParam("1", "switchWifiConfig", productId));
                    LogUtil.logInfo(TAG, "switchWifiConfigHandle nodeId:" + SecurityUtil.maskEdges(nodeId));
                    DeviceProfileManager profileManager = DeviceProfileManager.getInstance(detailActivity);
                    // getDeviceById may throw DeviceException, which is caught below and only
                    // reported and logged.
                    Device device = profileManager.getDeviceById(nodeId);
                    if (device != null) {
                        String connectDeviceSn = device.getUdid();
                        Intent intent = new Intent();
                        intent.setClass(detailActivity, AddDeviceConfigurationGuideActivity.class);
                        // The guide activity gets the product id as prdId, the udid as
                        // connectDeviceSn, and from_switch_wifi_config set to true.
                        intent.putExtra("prdId", productId);
                        intent.putExtra("connectDeviceSn", connectDeviceSn);
                        intent.putExtra("from_switch_wifi_config", true);
                        IntentHelper.startActivitySafe(detailActivity, intent, TAG);
                        // SUCCESS is sent once the start has been requested through
                        // IntentHelper.startActivitySafe, without waiting on the new screen.
                        respondWithErrorCode(JsErrorCode.SUCCESS, callback);
                        ApiHAManager.reportJsApi(new ApiHAParam("3", "switchWifiConfig", productId));
                    } else {
                        String exception = "get device =null";
                        ApiHAManager.reportJsApi(new ApiHAParam("2", "switchWifiConfig", productId, exception));
                        LogUtil.logError(TAG, exception);
                    }
                } catch (DeviceException e) {
                    String exception = "DeviceException: " + e.getMessage();
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "switchWifiConfig", productId, exception));
                    LogUtil.logError(TAG, "get device exception error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Builds a reply holding only status and msg from the error code, and skips the call when
     * callback is null.
     */
    @Override
    public void respondWithErrorCode(JsErrorCode errorCode, CallBackFunction callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", errorCode.getErrorCode());
        jsonObject.put("msg", errorCode.getErrorMsg());
        if (callback != null) {
            callback.call(jsonObject);
        }
    }
}
