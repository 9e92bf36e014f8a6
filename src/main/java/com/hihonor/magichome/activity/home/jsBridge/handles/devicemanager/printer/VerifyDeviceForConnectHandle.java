/*
 * Verifies a printer device before connecting, on request from the JS page. handle stores the JS
 * callback, re-registers the printer status callback, and starts verification in DeviceManager
 * with the node id and verify code given at construction. The result arrives asynchronously on
 * verifyListener, which answers the stored callback with either success or an unknown-error code.
 * Progress events are only logged, and the request data string is never read.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.printer;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.print.HnPrintManager;

/**
 * js跳转Honor Connect校验设备状态
 */
public class VerifyDeviceForConnectHandle extends BridgeHandler {
    private static final String TAG = "VerifyDeviceForConnectHandle";

    public final String nodeId;

    public final String verifyCode;

    public final HnPrintManager printManager;

    public final HnPrintManager.PrinterStatusCallback statusCallback;

    /**
     * Overwritten on every handle call. A result that arrives late is therefore answered to
     * whichever callback was stored last.
     */
    public CallBackFunction callback;

    /**
     * 构造
     *
     * @param nodeId 打印机ID
     * @param verifyCode 待校验的字符串
     * @param printManager 打印服务句柄
     * @param statusCallback 打印状态回调
     */
    public VerifyDeviceForConnectHandle(String nodeId, String verifyCode,
        HnPrintManager printManager, HnPrintManager.PrinterStatusCallback statusCallback) {
        this.nodeId = nodeId;
        this.verifyCode = verifyCode;
        this.printManager = printManager;
        this.statusCallback = statusCallback;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        this.callback = callBackFunction;
        // 重新注册打印机状态回调
        printManager.unregisterPrinterStatusCallback(statusCallback);
        printManager.registerPrinterStatusCallback(statusCallback);
        // 开启校验
        DeviceManager.getInstance().verifyDeviceForConnect(
            nodeId, verifyCode, verifyListener);
    }

    /**
     * Created along with the handler. It reads the callback field when a result arrives, not when
     * verification starts, so it depends on handle having stored one first.
     */
    public final DeviceManager.CommonVerifyListener verifyListener =
        new DeviceManager.CommonVerifyListener() {
            @Override
            public void onDeviceVerifyProcess(String nodeIdValue, String message) {
                LogUtil.logInfo(TAG, "onDeviceVerifyProcess");
            }

            @Override
            public void onDeviceVerifyPass(BasicInfo basicInfo) {
                LogUtil.logInfo(TAG, "onDeviceVerifyPass");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                // Until handle has run, callback is null, so a success result is only logged.
                if (null != callback) {
                    callback.call(jsonObject);
                }
            }

            @Override
            public void onDeviceVerifyFail(String nodeIdValue) {
                LogUtil.logInfo(TAG, "onDeviceVerifyFail");
                // Verification failure always maps to the unknown-error code. The nodeIdValue
                // passed in is not used.
                respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callback);
            }
        };
}
