/*
 * Tells a web page whether Bluetooth is switched on. handle reports stage "1" and takes the
 * default BluetoothAdapter. When an adapter exists, it returns the adapter's enabled flag as
 * "state" with the SUCCESS code and a stage "3" report. Without an adapter, it reports stage "2"
 * and answers with the unknown-error code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 手机蓝牙开关状态 true，打开；false，关闭
 */
public class GetBluetoothStateHandle extends BridgeHandler {
    private static final String TAG = "GetBluetoothStateHandle";

    public String traceId;

    public GetBluetoothStateHandle(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        ApiHAManager.reportJsApi(new ApiHAParam("1","getBluetoothState", traceId));
        // getDefaultAdapter returns null when the device has no Bluetooth support, which selects
        // the error branch.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            LogUtil.logInfo(TAG, "blue adapter not null");
            JSONObject response = new JSONObject();
            response.put("state", bluetoothAdapter.isEnabled());
            response.put("status", JsErrorCode.SUCCESS.getErrorCode());
            response.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            ApiHAManager.reportJsApi(new ApiHAParam("3","getBluetoothState", traceId));
            if (callBack != null) {
                callBack.call(response);
            }
        } else {
            // The failure report carries the unknown-error code's own number as a string, not the
            // "-101" the other handlers pass.
            ApiHAManager.reportJsApi(new ApiHAParam("2","getBluetoothState",
                traceId, "blueadapter=null", String.valueOf(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode())));
            LogUtil.logInfo(TAG, "blueadapter=null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBack);
        }
    }
}
