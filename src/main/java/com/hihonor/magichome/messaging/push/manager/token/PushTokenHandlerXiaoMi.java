/*
 * Reads and clears the token held in the static field of XiaoMiPushMessageReceiver.
 * registerPushOnXiaoMi2 starts registration with the app key from ConfigManager.
 */
package com.hihonor.magichome.messaging.push.manager.token;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.messaging.push.receiver.XiaoMiPushMessageReceiver;
import com.hihonor.magichome.utils.LogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米TOKEN获取
 *
 */
public class PushTokenHandlerXiaoMi extends AbsPushTokenHandler {
    public PushTokenHandlerXiaoMi() {
    }

    @Override
    public boolean deletePushToken() {
        // Returns true without checking any outcome of the call above.
        MiPushClient.G(HonorApplication.getInstance());
        LogUtil.c(tag, "deletePushToken suc");
        return true;
    }

    @Override
    public String getPushToken2() {
        // Null until the receiver stores a token, and again after resetData.
        return XiaoMiPushMessageReceiver.mPushToken;
    }

    @Override
    public void resetData() {
        XiaoMiPushMessageReceiver.setPushToken(null);
    }

    //注册小米推送设备标识
    public void registerPushOnXiaoMi2() {
        LogUtil.c(tag, "registerPushOnXiaoMi()");
        String mPushKey = ConfigManager.getInstance().getKey("XIAOMI_PUSH_APPKEY");
        // With an empty key, registration is skipped and only a log line is written.
        if (!TextUtils.isEmpty(mPushKey)) {
            MiPushClient.c(HonorApplication.getInstance(), "YOUR_MIPUSH_APP_ID", mPushKey);
        } else {
            LogUtil.c(tag, "in registerPushOnXiaoMi, key is null");
        }
    }

}
