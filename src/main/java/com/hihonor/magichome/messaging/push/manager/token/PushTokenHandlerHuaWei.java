/*
 * Reads and deletes the HMS token synchronously through HmsInstanceId. When the SDK returns no
 * token, it falls back to the static token cached in HuaWeiPushService.
 */
package com.hihonor.magichome.messaging.push.manager.token;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.messaging.push.service.HuaWeiPushService;
import com.hihonor.magichome.utils.LogUtil;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

/**
 * 华为TOKEN获取
 *
 */
public class PushTokenHandlerHuaWei extends AbsPushTokenHandler {
    public PushTokenHandlerHuaWei() {
    }

    @Override
    public boolean deletePushToken() {
        try {
            HmsInstanceId instanceId = HmsInstanceId.getInstance(HonorApplication.getInstance());
            // Uses the same app id and "HCM" scope as getToken, so both calls act on the same
            // token.
            instanceId.deleteToken("YOUR_HMS_APP_ID", "HCM");
            LogUtil.c(tag, "deletePushToken suc");
            return true;
        } catch (ApiException e) {
            LogUtil.b(tag, "deletePushToken pushtoken ApiException,e = " + e);
            return false;
        }
    }

    @Override
    public String getPushToken2() {
        String huaWeiTokenStr = null;
        try {
            HmsInstanceId instanceId = HmsInstanceId.getInstance(HonorApplication.getInstance());
            huaWeiTokenStr = instanceId.getToken("YOUR_HMS_APP_ID", "HCM");
        } catch (ApiException e) {
            LogUtil.b(tag, "in getPushToken, e = " + e);
        }

        // An ApiException or an empty result leads here; the service's cached token is used only
        // if it is non-empty.
        if (TextUtils.isEmpty(huaWeiTokenStr) && !TextUtils.isEmpty(HuaWeiPushService.pushToken)) {
            LogUtil.c(tag, "use push token in HuaWeiPushService");
            huaWeiTokenStr = HuaWeiPushService.pushToken;
        }
        return huaWeiTokenStr;
    }

    @Override
    public void resetData() {
        // Clears the service's static token so the fallback no longer returns it.
        HuaWeiPushService.setPushToken(null);
    }
}
