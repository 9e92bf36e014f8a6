/*
 * Answers a bridge call from a web page that opens the OTA update-check page for one device.
 * handle turns the call down at once when the stored activity is null or finishing. Otherwise it
 * asks DeviceOtaApiManager whether the device supports OTA, and answers the JS callback from
 * inside that asynchronous callback, not when handle returns. ApiHAManager gets a report with "1"
 * on entry, "2" plus detail on each failure path, and "3" only when a positive support check opens
 * the page.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.app.Activity;
import android.content.Context;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.JumpOtaMcuCheckUpdatePageOperator;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;

public class JumpOtaMcuCheckUpdatePageHandle extends BridgeHandler {
    private static final String TAG = "JumpOtaMcuCheckUpdatePageHandle";

    /**
     * All three values are fixed at construction. deviceType only labels the ApiHAManager reports,
     * while deviceId drives both the support query and the page that is opened.
     */
    public final String deviceId;
    public final Activity activity;
    public final String deviceType;

    public JumpOtaMcuCheckUpdatePageHandle(String deviceId, Activity activity, String deviceType) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.deviceType = deviceType;
    }

    @Override
    public void handle(final Context context, String data, final CallBackFunction callBackFunction) {
        LogUtil.info(TAG, "JumpOtaMcuCheckUpdatePageHandle");
        ApiHAManager.report(new ApiHAParam("1", "jumpOtaMcuCheckUpdatePage", deviceType));
        // The activity is only checked here and is never used to open the page, which uses the
        // context passed into handle. A finishing activity gets the same unknown-error answer as a
        // missing one, and no support query is made.
        if (activity == null || activity.isFinishing()){
            ApiHAManager.report(new ApiHAParam("2", "jumpOtaMcuCheckUpdatePage", deviceType, "mBaseActivity is null"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        } else {
            DeviceOtaApiManager.getInstance().isSupportOta(deviceId, new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isSupport) {
                    LogUtil.info(TAG, "isSupportOta isSupport:" + isSupport);
                    if (isSupport) {
                        new JumpOtaMcuCheckUpdatePageOperator().openOtaCheckUpdatePage(context, deviceId);
                        respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
                        ApiHAManager.report(new ApiHAParam("3", "jumpOtaMcuCheckUpdatePage", deviceType));
                    } else {
                        ApiHAManager.report(new ApiHAParam("2", "jumpOtaMcuCheckUpdatePage", deviceType, "not support ota", "-101"));
                        LogUtil.info(TAG, "not support ota device: " + SecurityUtil.anonymize(deviceId));
                        // The toast is posted through UiUtil.runOnUiThread, so the unknown-error
                        // answer on the next line can reach the page before the toast appears.
                        UiUtil.runOnUiThread(() -> ToastUtil.showToast(R.string.not_support_ota));
                        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
                    }
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    String errorMsg = "errorCode:" + errorCode + " errorInfo:" + errorInfo;
                    LogUtil.info(TAG, "onFail" + errorMsg);
                    new JumpOtaMcuCheckUpdatePageOperator().openOtaCheckUpdatePage(context, deviceId);
                    respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
                    ApiHAManager.report(new ApiHAParam("2", "jumpOtaMcuCheckUpdatePage", deviceType, errorMsg, "-101"));
                }
            });
        }
    }
}
