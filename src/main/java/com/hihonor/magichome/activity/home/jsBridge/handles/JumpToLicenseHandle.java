/*
 * Opens the agreement detail screen at the web page's request. It reads type and agrNo from the
 * JSON params, resolves a publish language for that agreement, and starts AgreementDetailActivity
 * with these values as extras. No reply is ever sent through the callback, and each failure is
 * only logged.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.AgreementDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.adddevice.DeviceLicenseDialogManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public class JumpToLicenseHandle extends BridgeHandler {
    public static final String TAG = JumpToLicenseHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String params, CallBackFunction callback) {
        JSONObject requestJsonObject = JsonUtil.parseObject(params);
        if (requestJsonObject == null) {
            LogUtil.info(TAG, "jumpToLicense obj is null");
            return;
        }

        String type = requestJsonObject.getString("type");
        String agrNo = requestJsonObject.getString("agrNo");
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(agrNo)) {
            LogUtil.info(TAG, "jumpToLicense error,type or agrNo is empty");
            return;
        }

        // The language is resolved from agrNo against the agreement info supplied by
        // GetLicenseInfoHandle, and it is passed on as a string extra.
        String language = DeviceLicenseDialogManager.getPublishLanguage(context, agrNo,
                GetLicenseInfoHandle.getAgreementInfo2());
        try {
            Intent intent = new Intent(context, AgreementDetailActivity.class);
            // type must be a decimal integer string. For example "2" becomes the int extra 2,
            // while "abc" throws NumberFormatException here, so the activity is never started.
            intent.putExtra("type", Integer.parseInt(type));
            intent.putExtra("language", language);
            intent.putExtra("native", true);
            intent.putExtra("agrNo", agrNo);
            IntentHelper.startActivity(context, intent, TAG);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "jumpToLicense catch NumberFormatException");
        }
    }
}
