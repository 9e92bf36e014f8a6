/*
 * Fetches the agreement text for a product code and returns it to the page. With no network
 * connection it replies at once with the no-network code. Otherwise it queries product info on a
 * pooled thread, and each outcome, success or failure, ends in one sendLicenseResult call.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.login.AccountDataRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

public class GetLicenseInfoHandle extends BridgeHandler {
    public static final String TAG = GetLicenseInfoHandle.class.getSimpleName();

    public final String productCode;
    /**
     * Static, so the last agreement text fetched by any instance is shared by all instances and
     * replaced on each query that reaches it.
     */
    public static String licenseInfo;

    public GetLicenseInfoHandle(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        // Checked before any background work, so an offline request is answered synchronously on
        // the calling thread.
        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.error(TAG, "getLicenseInfo nrtwork error,return");
            JSONObject errorObj = new JSONObject();
            errorObj.put("status", JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorCode());
            errorObj.put("msg", JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorMsg());
            if (null != callBackFunction) {
                callBackFunction.call(errorObj);
            }
            return;
        }
        // The product query is started from the shared thread pool rather than the calling thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AccountDataRepository.getInstance().queryProductInfo(productCode, entity -> {
                    if (entity == null) {
                        LogUtil.error(TAG, "getLicenseInfo queryPrdInfo entity is null");
                        sendLicenseResult(callBackFunction, null);
                        return;
                    }
                    LogUtil.info(TAG, "getLicenseInfo queryPrdInfo errorCode = " + entity.getErrorCode());
                    // Only the string error code "0" counts as success; any other value, including
                    // null, ends with the unknown-error reply.
                    if (!"0".equals(entity.getErrorCode())) {
                        sendLicenseResult(callBackFunction, null);
                        return;
                    }
                    if (entity.getData() == null) {
                        LogUtil.info(TAG, "getLicenseInfo queryPrdInfo entity.getData is null");
                        sendLicenseResult(callBackFunction, null);
                        return;
                    }
                    // Stored in the static field before the emptiness check, so an empty agreement
                    // text still replaces the earlier value.
                    licenseInfo = entity.getData().getAgreementInfo();
                    LogUtil.info(TAG, "getLicenseInfo queryPrdInfo success agreementInfo = " + licenseInfo);
                    if (TextUtils.isEmpty(licenseInfo)) {
                        sendLicenseResult(callBackFunction, null);
                        return;
                    }
                    sendLicenseResult(callBackFunction, licenseInfo);
                }, e -> {
                    LogUtil.info(TAG, "getLicenseInfo queryPrdInfo throwable " + (e != null ? e.getMessage() : "null"));
                    sendLicenseResult(callBackFunction, null);
                });
            }
        });
    }

    /**
     * A null or empty text selects the unknown-error status and any non-empty text selects
     * success; the licenseInfo key is put in both cases and holds null on failure.
     */
    public final void sendLicenseResult(CallBackFunction callBackFunction, String licenseInfo) {
        JSONObject resultObj = new JSONObject();
        resultObj.put("licenseInfo", licenseInfo);

        if (!TextUtils.isEmpty(licenseInfo)) {
            resultObj.put("status", JsErrorCode.SUCCESS.getErrorCode());
            resultObj.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        } else {
            resultObj.put("status", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode());
            resultObj.put("msg", JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg());
        }
        if (null != callBackFunction) {
            callBackFunction.call(resultObj);
        }
    }
}
