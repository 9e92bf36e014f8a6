/*
 * Answers a JS bridge request for a device's product model. handle fetches the ProductModel for
 * devId and nodeId from DeviceProfileManager and returns its JSON with status, msg and nodeId
 * added and basicInfo removed. It maps DeviceException codes to JS errors. For an expired
 * third-party grant it also opens the account expiry page for the device's partner, provided the
 * activity is still alive. Stage "1" is reported on entry, and stage "3" with nodeId as extra on
 * every outcome, success or failure.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.lang.ref.WeakReference;

/**
 * GetProductModel H5请求  回调
 *
 */
public class GetProductModelHandle extends BridgeHandler {
    private static final String TAG = "GetProductModelHandle";

    public final String devId;
    public final String nodeId;
    /**
     * Held weakly so the handler does not keep the activity reachable; get() returns null once the
     * activity is collected, and the instanceof test below then fails.
     */
    public final WeakReference<Activity> activityRef;

    public GetProductModelHandle(Activity activity, String nodeId, String devId) {
        super();
        this.nodeId = nodeId;
        this.devId = devId;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handle(final Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.info(TAG, "GetDeviceProfileHandle requestData");
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getProductModel", devId));
        JSONObject returnJSONObject = null;
        try {
            // Both ids are passed along with the handler's name as the third argument.
            ProductModel productModel = DeviceProfileManager.getInstance(context).getProductModel(devId, nodeId,
                "GetProductModelHandle");
            String deviceProfileJson = JSON.toJSONString(productModel);
            // A null model, or one that serializes to an empty string, is answered as a device
            // failure and still reported with stage "3" below.
            if (productModel == null || StringUtil.isNullOrEmpty(deviceProfileJson)) {
                LogUtil.info(TAG, "GetDeviceProfileHandle profile is null");
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
            } else {
                returnJSONObject = JSON.parseObject(deviceProfileJson);
                returnJSONObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                returnJSONObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                // nodeId comes from the handler rather than from the model, and basicInfo is
                // removed from the reply.
                returnJSONObject.put("nodeId", nodeId);
                returnJSONObject.remove("basicInfo");

                LogUtil.debug(TAG, "GetDeviceProfileHandle, deviceProfile = " + productModel);
                if (callBackFunction != null) {
                    callBackFunction.call(returnJSONObject);
                }
            }
            ApiHAParam param = new ApiHAParam("3", "getProductModel", devId);
            param.withExtra(nodeId);
            ApiHAManager.reportJsApi(param);
        } catch (DeviceException e) {
            LogUtil.info(TAG, "GetDeviceProfileHandle DeviceException error:" + e.getErrorCode());
            ApiHAParam param = new ApiHAParam("3", "getProductModel", devId);
            param.withExtra(nodeId);
            ApiHAManager.reportJsApi(param);
            if (e.getErrorCode() == ErrorCode.INVALID_ARGUMENT) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            } else if (e.getErrorCode() == ErrorCode.SERVICE_NOT_CONNECT) {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEVICE_NOT_CONNECT, callBackFunction);
            } else if (e.getErrorCode() == ErrorCode.CANCEL_GRANT_FAILURE || e.getErrorCode() == ErrorCode.RT_OVERDUE) {
                LogUtil.info(TAG, "GetDeviceProfileHandle token expired");
                if (activityRef.get() instanceof DeviceDetailActivity
                    && !activityRef.get().isFinishing()
                    && !activityRef.get().isDestroyed()) {
                    try {
                        // The partner id comes from the device looked up by nodeId; a
                        // DeviceException here is only logged, and the token-expired reply is
                        // still sent.
                        Device device = DeviceProfileManager.getInstance(activityRef.get()).getDeviceById(nodeId);
                        PubImpiUtils.startH5AccountExpActivity(activityRef.get(), device.getPartnerId());
                    } catch (DeviceException deviceException) {
                        LogUtil.info(TAG, "GetDeviceProfileHandle DeviceException:" + deviceException.getMessage());
                    }
                } else {
                    LogUtil.info(TAG, "GetDeviceProfileHandle mActivity isDestroyed");
                }
                respondWithErrorCode(JsErrorCode.HONORCONNECT_THR_TOKEN_EXPIRED, callBackFunction);
            } else {
                respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "GetDeviceProfileHandle Exception error:" + e.getMessage());
            ApiHAParam param = new ApiHAParam("3", "getProductModel", devId);
            param.withExtra(nodeId);
            ApiHAManager.reportJsApi(param);
            respondWithErrorCode(JsErrorCode.HONORCONNECT_DEV_FAIL, callBackFunction);
        }
    }
}
