/*
 * Runs the device manager's connect verification for one device and reports the outcome to the web
 * page. handle remembers the callback, registers the printer status callback on the print manager
 * again, and then starts verifyDeviceForConnect with verifyListener. The listener answers the
 * stored callback on pass or fail and only logs progress updates.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.print.HnPrintManager;

/**
 * verifyDeviceForConnect processor
 *
 */
public class VerifyDeviceForConnectHandle extends BridgeHandler {
    public static final String TAG = VerifyDeviceForConnectHandle.class.getSimpleName();
    public final String deviceId;
    public final String deviceType;

    public final HnPrintManager printManager;

    // Callback from the printer
    public final HnPrintManager.PrinterStatusCallback statusCallback;
    /**
     * The latest callback given to handle; verifyListener answers whichever callback was stored
     * last.
     */
    public CallBackFunction callback;

    public final DeviceManager.CommonVerifyListener verifyListener = new DeviceManager
            .CommonVerifyListener() {
        @Override
        public void onDeviceVerifyPass(BasicInfo basicInfo) {
            LogUtil.info(TAG, "onDeviceVerifyPass");

            JSONObject resultJsonObject = new JSONObject();
            resultJsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            resultJsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            if (null != callback) {
                callback.call(resultJsonObject);
            }
        }

        @Override
        public void onDeviceVerifyProcess(String arg0, String arg1) {
            LogUtil.info(TAG, "onDeviceVerifyProcess");
        }

        @Override
        public void onDeviceVerifyFail(String arg0) {
            LogUtil.info(TAG, "onDeviceVerifyFail");
            // Every verification failure is reported as UNKNOWN_ERROR; the failure string is not
            // passed on.
            sendResult(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callback);
        }
    };

    public VerifyDeviceForConnectHandle(String deviceId, String deviceType,
        HnPrintManager hnPrintManager,
        HnPrintManager.PrinterStatusCallback statusCallback) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.printManager = hnPrintManager;
        this.statusCallback = statusCallback;
    }

    @Override
    public void handle(Context context, String requestJson,
        CallBackFunction callback) {
        this.callback = callback;
        // Unregistering first removes any earlier registration of the same callback before it is
        // added again, because handle may run more than once.
        this.printManager.unregisterPrinterStatusCallback(this.statusCallback);
        this.printManager.registerPrinterStatusCallback(this.statusCallback);
        DeviceManager.getInstance().verifyDeviceForConnect(this.deviceId, this.deviceType,
                this.verifyListener);
    }

    public final void sendResult(JsErrorCode hihonorErrorCode, CallBackFunction callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", hihonorErrorCode.getErrorCode());
        jsonObject.put("msg", hihonorErrorCode.getErrorMsg());
        if (null != callback) {
            callback.call(jsonObject);
        }
    }
}
