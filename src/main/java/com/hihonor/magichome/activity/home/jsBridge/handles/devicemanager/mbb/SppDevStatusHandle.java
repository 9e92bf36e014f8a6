/*
 * Bridge handler that answers the JS caller at once with connectionStatus read from the shared
 * connection helper, without sending any request to the device. The answer uses code SUCCESS
 * whether the link is up or down; only an exception, such as one from a null helper, turns it into
 * HONORCONNECT_DEV_FAIL.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

public class SppDevStatusHandle extends BridgeHandler {

    private static final String TAG = SppDevStatusHandle.class.getSimpleName();

    public final String macAddress;

    public final String deviceId;

    public DeviceDetailActivity.SppConnectedCheckHelper connectedCheckHelper;

    public SppDevStatusHandle(String macAddress, String deviceId,
                              DeviceDetailActivity.SppConnectedCheckHelper sppConnectedCheckHelper) {
        this.macAddress = macAddress;
        this.deviceId = deviceId;
        connectedCheckHelper = sppConnectedCheckHelper;
    }

    @Override
    public void handle(Context context, String data, final CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1","sppDeviceStatus",deviceId));
        JSONObject result = new JSONObject();
        try {
            LogUtil.logInfo(TAG, "sppDeviceStatus mac:"
                + SecurityUtil.maskLeadingSixtyPercent(macAddress));
            // Reading the helper is synchronous, so the answer and the stage 3 report both follow
            // within this call.
            result.put("connectionStatus", connectedCheckHelper.isSppDeviceConnected());
            respondWithError(JsErrorCode.SUCCESS, result, function);
            ApiHAManager.reportJsApi(new ApiHAParam("3","sppDeviceStatus",deviceId));
        } catch (Exception exception) {
            LogUtil.logError(TAG, " handler task error:" + exception.getMessage());
            // The exception message is included in the stage 2 report as well as the log.
            ApiHAManager.reportJsApi(new ApiHAParam("2","sppDeviceStatus",deviceId," handler task error:" + exception.getMessage()));
            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
        }
    }
}
