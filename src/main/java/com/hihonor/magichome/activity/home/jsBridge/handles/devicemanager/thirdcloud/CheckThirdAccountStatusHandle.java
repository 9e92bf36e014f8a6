/*
 * Serves the H5 checkThirdAccountStatus call, checking the bind status of the third-party account
 * behind this handler's device. handle validates nodeId and loads the Device through
 * DeviceProfileManager. It then passes the device's partner id to
 * CheckThirdAccountStatusOperator.checkBindStatus, whose callback feeds replyStatus, which sends
 * the final answer. The loaded device is kept in the device field between the lookup and the
 * operator call. Each early return and each replyStatus branch sends one report and one reply: "2"
 * with invalid-argument on failure, "3" with SUCCESS on success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.CheckThirdAccountStatusOperator;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * h5认证第三方授权状态信息接口
 */
public class CheckThirdAccountStatusHandle extends BridgeHandler {

    private static final String TAG = CheckThirdAccountStatusHandle.class.getSimpleName();
    public final String nodeId;
    public final Activity activity;
    /**
     * Written by handle just before its partner id is read; a later handle call on the same
     * instance replaces it.
     */
    public Device device;
    public String packageName;

    public CheckThirdAccountStatusHandle(Activity activity, String nodeId, String packageName) {
        this.nodeId = nodeId;
        this.activity = activity;
        this.packageName = packageName;
    }

    /**
     * Turns the operator's result into the reply: false becomes invalid-argument with no data, and
     * true becomes SUCCESS with a bindStatus field in the data object.
     */
    private void replyStatus(CallBackFunction callbackFunction, boolean success, String bindStatus) {
        LogUtil.logInfoFormatted(TAG, true, "success is {}", String.valueOf(success));
        if (!success) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "checkThirdAccountStatus", packageName, "HONORCONNECT_INVALID_ARGUMENT"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callbackFunction);
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("3", "checkThirdAccountStatus", packageName));
            JSONObject json = new JSONObject();
            json.put("bindStatus", "0");
            respondWithError(JsErrorCode.SUCCESS, json, callbackFunction);
        }
    }

    @Override
    public void handle(Context context, String param, CallBackFunction callbackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "checkThirdAccountStatus", packageName));
        // TextUtils.isEmpty covers both null and "", and neither can identify a device, so the
        // call stops before querying DeviceProfileManager.
        if (TextUtils.isEmpty(nodeId)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "checkThirdAccountStatus", packageName, "mNodeId is null", "-101"));
            LogUtil.logInfo(TAG, "mNodeId is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callbackFunction);
            return;
        }
        // The lookup can fail in two ways, a null device or a DeviceException, and each is
        // answered with invalid-argument and an immediate return.
        try {
            device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
            if (device == null) {
                LogUtil.logInfo(TAG, "device is null");
                ApiHAManager.reportJsApi(new ApiHAParam("2", "checkThirdAccountStatus", packageName, "mDevice is null"));
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callbackFunction);
                return;
            }
        } catch (DeviceException e) {
            LogUtil.logInfo(TAG, "get device fail");
            // The report's last field is the exception's numeric error code as text, so a code of
            // 5 is sent as "5".
            ApiHAManager.reportJsApi(new ApiHAParam("2", "checkThirdAccountStatus", packageName, "CheckThirdAccountStatusHandle exception: " + e.getMessage(), String.valueOf(e.getErrorCode().getErrorCode())));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callbackFunction);
            return;
        }

        // handle does not reply itself here; the page gets its answer only when checkBindStatus
        // invokes this callback, which hands the result to replyStatus.
        new CheckThirdAccountStatusOperator().checkBindStatus(device.getPartnerId(), (success, bindStatus) -> {
            replyStatus(callbackFunction, success, bindStatus);
        });
    }
}
