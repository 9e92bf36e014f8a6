/*
 * Gets the token from the Honor push SDK, falling back to the static token cached in
 * HonorPushService when the SDK yields nothing. Deletion is synchronous, and resetData clears that
 * cached fallback.
 */
package com.hihonor.magichome.messaging.push.manager.token;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.messaging.push.service.HonorPushService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.push.sdk.HonorInstanceId;
import com.hihonor.push.sdk.common.data.ApiException;

/**
 * 荣耀TOKEN获取
 *
 */
public class PushTokenHandlerHonor extends AbsPushTokenHandler {
    public PushTokenHandlerHonor() {
    }

    @Override
    public boolean deletePushToken() {
        try {
            // Only an ApiException from this chain counts as failure; otherwise true is returned
            // at once.
            HonorInstanceId.a(HonorApplication.getInstance()).a();
            LogUtil.c(tag, "deletePushToken suc");
            return true;
        } catch (ApiException e) {
            LogUtil.b(tag, "deletePushToken pushtoken ApiException,e = " + e);
            return false;
        }
    }

    @Override
    public String getPushToken2() {
        String magicTokenStr = null;
        try {
            magicTokenStr = HonorInstanceId.a(HonorApplication.getInstance()).b();
        } catch (ApiException e) {
            // 获取pushtoken异常
            LogUtil.b(tag, "get pushtoken ApiException,e = " + e);
        }

        // The fallback is used only when the SDK call threw or returned empty, and only if the
        // service holds a non-empty token.
        if (TextUtils.isEmpty(magicTokenStr) && !TextUtils.isEmpty(HonorPushService.pushToken)) {
            LogUtil.c(tag, "use push token in HonorPushService");
            magicTokenStr = HonorPushService.pushToken;
        }
        return magicTokenStr;
    }

    @Override
    public void resetData() {
        // Clearing the static value stops getPushToken2 from falling back to an old token.
        HonorPushService.setPushToken(null);
    }
}
