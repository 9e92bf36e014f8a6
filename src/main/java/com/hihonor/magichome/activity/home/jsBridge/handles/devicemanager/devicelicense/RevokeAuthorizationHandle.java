/*
 * Handles the page's request to revoke a device's authorization. After a connectivity check, a
 * background task on the thread pool parses data as a JSON array of AgreementListInfo. If the
 * array holds any entries, the task calls DevicePrivacyApiManager.signDeviceAgreement with
 * productId and deviceId. The callback's outcome is reduced to a 0 or -1 code, which sendResult
 * turns into SUCCESS or UNKNOWN_ERROR for the page. On success the static revoked flag is set, and
 * other code can read it through isRevoked. Analytics events for this call are keyed by productId,
 * not deviceId.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.bean.AgreementListInfo;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 撤销授权的实现
 */
public class RevokeAuthorizationHandle extends BridgeHandler {
    private static final String TAG = "RevokeAuthorizationHandle";

    public final String deviceId;

    public final String productId;

    /**
     * Shared by all instances; within this class it is set only to true, after a successful sign
     * call, and it is never cleared.
     */
    public static boolean revoked;

    /**
     * productId goes to both the sign call and the analytics events, while deviceId goes only to
     * the sign call.
     */
    public RevokeAuthorizationHandle(String deviceId, String productId) {
        this.deviceId = deviceId;
        this.productId = productId;
    }

    public static boolean isRevoked() {
        return revoked;
    }

    public static void setRevoked(boolean revoked) {
        RevokeAuthorizationHandle.revoked = revoked;
    }

    @Override
    public void handle(final Context context, final String data, final CallBackFunction function) {
        //埋点1：发起
        ApiHAManager.reportJsApi(new ApiHAParam("1", "revokeAuthorization", productId));
        // The no-network answer is built here instead of through sendResult, because that method
        // has no NO_NETWORK case.
        if (!SysUtil.isNetworkConnected(context)) {
            //埋点2：失败
            ApiHAManager.reportJsApi(new ApiHAParam("2", "revokeAuthorization", productId, "no network", "-102"));
            LogUtil.logError(TAG, "revokeAuthorization nrtwork error,return");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorCode());
            jsonObject.put("msg", JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorMsg());
            if (function != null) {
                function.call(jsonObject);
            }
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Parsing runs on the pool thread, so an exception from malformed data is raised
                // there and not in handle.
                List<AgreementListInfo> infoList = JSON.parseArray(data, AgreementListInfo.class);
                // An empty list, such as one parsed from data "[]", answers the page with -1, and
                // the sign call is never made.
                if (ArrayUtils.isEmptyCollection(infoList)) {
                    //埋点2：失败
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "revokeAuthorization", productId, "infoList is null", "-101"));
                    LogUtil.logError(TAG, "revokeAuthorization infoList is empty");

                    sendResult(function, -1);
                    return;
                }

                List<String> agreeList = new ArrayList<>();
                // Null entries in the array are skipped, and each other entry contributes its
                // agrNo.
                for (AgreementListInfo agreementListInfo : infoList) {
                    if (agreementListInfo == null) {
                        continue;
                    }
                    agreeList.add(agreementListInfo.getAgrNo());
                }

                ApkUtil.getLegacyAgreementLanguage(context);
                DevicePrivacyApiManager.getInstance().signDeviceAgreement(context, productId, deviceId, new DealCompletedCallback() {
                    @Override
                    public void onCompleted() {
                        LogUtil.logInfo(TAG, "revokeAuthorization signSuccess");
                        //埋点3： 成功
                        ApiHAManager.reportJsApi(new ApiHAParam("3", "revokeAuthorization", productId));
                        // The flag is set after the success event and before the page is answered,
                        // so any code that reacts to the answer already sees revoked as true.
                        RevokeAuthorizationHandle.setRevoked(true);

                        sendResult(function, 0);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        LogUtil.logError(TAG, "revokeAuthorization signFailed errorCode = " + errorCode + ",msg = " + msg);
                        //埋点2：失败
                        ApiHAManager.reportJsApi(new ApiHAParam("2", "revokeAuthorization", productId, "revokeAuthorization signFailed errorCode = " + errorCode + ",msg = " + msg));

                        sendResult(function, -1);
                    }
                });
            }
        });
    }

    /**
     * Only retCode 0 means success; every other value, such as the -1 used above, yields
     * HONORCONNECT_UNKNOWN_ERROR.
     */
    public final void sendResult(CallBackFunction function, int retCode) {
        JSONObject retError = new JSONObject();
        if (retCode == 0) {
            retError.put("status", JsErrorCode.SUCCESS.getErrorCode());
            retError.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        } else {
            retError.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
            retError.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
        }
        if (function != null) {
            function.call(retError);
        }
    }
}
