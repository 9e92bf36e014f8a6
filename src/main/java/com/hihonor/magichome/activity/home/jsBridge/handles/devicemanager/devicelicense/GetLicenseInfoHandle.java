/*
 * Answers a JS bridge call for a device's license text. After a connectivity check, the query to
 * DevicePrivacyApiManager runs on the shared thread pool, and its callback result is wrapped into
 * a status/msg/licenseInfo JSON object for the page. A successful query also stores the text in
 * the static licenseInfo, which outlives the handler instance and is read later by
 * JumpToLicenseHandle through getCachedLicenseInfo. Analytics events mark the start, failure and
 * success of each call, all keyed by deviceId.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DeviceAgreementCallback;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

public class GetLicenseInfoHandle extends BridgeHandler {
    private static final String TAG = "GetLicenseInfoHandle";

    public final String deviceId;

    /**
     * Shared by all instances, so the last successful query wins; a failed query leaves the
     * previously stored value in place.
     */
    public static String licenseInfo;

    public GetLicenseInfoHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    public static String getLicenseInfo() {
        return licenseInfo;
    }

    public static void setLicenseInfo(String licenseInfo) {
        GetLicenseInfoHandle.licenseInfo = licenseInfo;
    }

    /**
     * Returns the same field as getLicenseInfo; other handlers use this name to read the value
     * cached by the last successful query.
     */
    public static String getCachedLicenseInfo() {
        return licenseInfo;
    }

    @Override
    public void handle(final Context context, String data, final CallBackFunction function) {
        //埋点1：发起
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getLicenseInfo", deviceId));
        // Without a connection the device query is never started, and the page is given
        // HONORCONNECT_NO_NETWORK.
        if (!SysUtil.isNetworkConnected(context)) {
            //埋点2：失败
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getLicenseInfo", deviceId, "no network", "-102"));
            LogUtil.logError(TAG, "getLicenseInfo nrtwork error,return");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorCode());
            jsonObject.put("msg", JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorMsg());
            if (function != null) {
                function.call(jsonObject);
            }
            sendLicenseInfo(function, null);
            return;
        }
        // The device query is handed to the thread pool so that handle returns at once; the page
        // is answered later, from the query callback.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DevicePrivacyApiManager.getInstance().queryDeviceAgreement(deviceId, new DeviceAgreementCallback() {
                    @Override
                    public void onSuccess(String licenseInfo) {
                        LogUtil.logInfo(TAG, "getLicenseInfo queryDeviceAgreementInfo success");
                        // The text is cached before it is sent, so a handler that reads
                        // getCachedLicenseInfo after this point sees the fresh value.
                        GetLicenseInfoHandle.setLicenseInfo(licenseInfo);
                        sendLicenseInfo(function, GetLicenseInfoHandle.getLicenseInfo());
                        //埋点3： 成功
                        ApiHAManager.reportJsApi(new ApiHAParam("3", "getLicenseInfo", deviceId));
                    }

                    @Override
                    public void onFailed(String errorCode, String msg) {
                        LogUtil.logError(TAG, "getLicenseInfo queryDeviceAgreementInfo errorCode = " + errorCode + ", msg = " + msg);
                        //埋点2：失败
                        ApiHAManager.reportJsApi(new ApiHAParam("2", "getLicenseInfo", deviceId, msg, errorCode));

                        sendLicenseInfo(function, null);
                    }
                });
            }
        });
    }

    /**
     * Success is judged only by the text itself: a null or empty licenseInfo maps to
     * HONORCONNECT_UNKNOWN_ERROR, so an onSuccess that delivers "" still reports an error. The
     * licenseInfo key is put into the object in either case.
     */
    public final void sendLicenseInfo(CallBackFunction function, String licenseInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("licenseInfo", licenseInfo);
        if (!TextUtils.isEmpty(licenseInfo)) {
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        } else {
            jsonObject.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
            jsonObject.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
        }
        if (function != null) {
            function.call(jsonObject);
        }
    }
}
