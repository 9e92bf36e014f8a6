/*
 * Handles the JavaScript bridge call that asks for one device's data to be synced again from the
 * cloud. handle ignores the request body and starts DeviceProfileManager.syncDeviceFromCloud for
 * the stored device id. It answers the page later from the DeviceCallback, with SUCCESS or
 * UNKNOWN_ERROR.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

public class RefreshDeviceHandler extends BridgeHandler {
    private static final String TAG = "RefreshDeviceHandler";

    public Context mContext;
    public String mDeviceId;
    public String mProductId;

    public RefreshDeviceHandler(Context context, String deviceId, String productId) {
        mContext = context;
        mDeviceId = deviceId;
        mProductId = productId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "refreshDevice", mProductId));
        // The reply is asynchronous: handle returns at once, and callBack is only invoked from
        // onFail or onSuccess. The 0 and null arguments are passed through as given.
        DeviceProfileManager.getInstance(context).syncDeviceFromCloud(0, mDeviceId, null, new DeviceCallback() {
            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logInfo(TAG, "child watch refreshDevice, onFail, errorCode: " + errorCode + ", errorInfo: " + errorInfo);
                ApiHAManager.reportJsApi(new ApiHAParam("3", "refreshDevice", mProductId));
                // The sync's error code and text are only logged; the page receives UNKNOWN_ERROR
                // with no data.
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, callBack);
            }

            @Override
            public void onSuccess(Object data) {
                LogUtil.logDebug(TAG, "child watch refreshDevice, onSuccess, data: " + data);
                ApiHAManager.reportJsApi(new ApiHAParam("3", "refreshDevice", mProductId));
                // respondWithError is also used for success, here with SUCCESS and no data.
                respondWithError(JsErrorCode.SUCCESS, null, callBack);
            }
        });

    }
}
