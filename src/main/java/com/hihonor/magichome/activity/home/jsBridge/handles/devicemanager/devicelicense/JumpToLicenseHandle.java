/*
 * Starts the native agreement detail screen for an agreement that the JS page names. The page
 * sends JSON with a numeric type and an agrNo; both must be present and type must parse as an int,
 * or the page receives HONORCONNECT_INVALID_ARGUMENT. The value from
 * DevicePrivacyApiManager.getAgreementUrl is computed from agrNo and the license text cached by
 * GetLicenseInfoHandle, and it is passed as the language extra.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.activity.AgreementDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public class JumpToLicenseHandle extends BridgeHandler {
    private static final String TAG = "JumpToLicenseHandle";

    public String deviceId;

    /**
     * Leaves deviceId null, so analytics events from this instance carry a null device id.
     */
    public JumpToLicenseHandle() {
    }

    public JumpToLicenseHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        //埋点1：发起
        ApiHAManager.reportJsApi(new ApiHAParam("1", "jumpToLicense", deviceId));

        JSONObject jsonObject = JsonUtil.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logInfo(TAG, "jumpToLicense obj is null");
            //埋点2：失败
            ApiHAManager.reportJsApi(new ApiHAParam("2", "jumpToLicense", deviceId, "obj is null", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            return;
        }

        String type = jsonObject.getString("type");
        String agrNo = jsonObject.getString("agrNo");

        // Both fields are required; a missing key or an empty string takes this path.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(agrNo)) {
            LogUtil.logInfo(TAG, "jumpToLicense error,type or agrNo is empty");
            //埋点2：失败
            ApiHAManager.reportJsApi(new ApiHAParam("2", "jumpToLicense", deviceId,
                    "jumpToLicense error,type or agrNo is empty", "-101"));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
            return;
        }

        // This call comes before type is parsed, so it runs even when type later turns out not to
        // be a number. It reads whatever license text was stored last, which is null if nothing
        // has been stored yet.
        String language = DevicePrivacyApiManager.getInstance().getAgreementUrl(context, agrNo, GetLicenseInfoHandle.getCachedLicenseInfo());
        try {
            // For example, "2" gives 2, while "two" throws NumberFormatException and is answered
            // with INVALID_ARGUMENT in the catch below.
            int typeInt = Integer.parseInt(type);
            Intent intent = new Intent(context, AgreementDetailActivity.class);
            // NEW_TASK lets the activity start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", typeInt);
            intent.putExtra("language", language);
            intent.putExtra("native", true);
            intent.putExtra("agrNo", agrNo);
            IntentHelper.startActivitySafe(context, intent, TAG);
            //埋点3： 成功
            ApiHAManager.reportJsApi(new ApiHAParam("3", "jumpToLicense", deviceId));
            respondWithError(JsErrorCode.SUCCESS, null, function);
        } catch (NumberFormatException e) {
            LogUtil.logError(TAG, "jumpToLicense catch NumberFormatException");
            //埋点2：失败
            ApiHAManager.reportJsApi(new ApiHAParam("2", "jumpToLicense", deviceId, "NumberFormatException: " + e.getMessage()));
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, function);
        }
    }
}
