/*
 * Does not fetch the token on demand. registerOppoPush registers with the Heytap SDK using the key
 * and secret from ConfigManager. When onRegister succeeds, it stores the id in pushToken and posts
 * reportPushToken2 to the main thread. getPushToken2 returns that cached field, and deletion
 * unregisters without waiting for a result.
 */
package com.hihonor.magichome.messaging.push.manager.token;

import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.messaging.push.PushDataUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * OPPO TOKEN获取
 *
 */
public class PushTokenHandlerOppo extends AbsPushTokenHandler {
    /**
     * Null until a successful onRegister, and again after resetData.
     */
    public String pushToken;

    public PushTokenHandlerOppo() {
    }

    @Override
    public boolean deletePushToken() {
        // Returns true at once, as in the async case of the abstract contract. onUnRegister only
        // logs the outcome.
        HeytapPushManager.unRegister();
        LogUtil.c(tag, "deletePushToken suc");
        return true;
    }

    @Override
    public String getPushToken2() {
        return pushToken;
    }

    @Override
    public void resetData() {
        pushToken = null;
    }

    public void registerOppoPush() {
        String mPushKey = ConfigManager.getInstance().getKey("OPPO_PUSH_APPKEY");
        String mPushSecret = ConfigManager.getInstance().getKey("OPPO_PUSH_APPSECRET");
        // Both values must be non-empty; otherwise no registration happens and pushToken stays
        // null.
        if (!TextUtils.isEmpty(mPushKey) && !TextUtils.isEmpty(mPushSecret)) {
            HeytapPushManager.register(HonorApplication.getInstance(), mPushKey,
                    mPushSecret, callbackListener);
        } else {
            LogUtil.c(tag, "in registerOppoPush, key or secret is null");
        }
    }

    /**
     * An instance field initialiser, so it is set during construction, before registerOppoPush can
     * pass it to the SDK.
     */
    public ICallBackResultService callbackListener = new ICallBackResultService() {

        @Override
        public void onRegister(int i, String rid) {
            // Only code 0 stores the id and triggers a report; any other code leaves pushToken
            // unchanged.
            if (i == 0) {
                pushToken = rid;
                LogUtil.c(tag, "mPushCallback,get oppo push token :"
                        + PushDataUtil.b(pushToken));
                // Posted through mainHandler so the report starts on the main thread, whichever
                // thread the SDK calls back on.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportPushToken2();
                    }
                });
            }
        }

        @Override
        public void onUnRegister(int i) {
            LogUtil.c(tag, "mPushCallback,onUnRegister,code = " + i);
        }

        @Override
        public void onSetPushTime(int i, String s) {
            LogUtil.c(tag, "SetPushTime, code = " + i + ",result = " + s);
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // Only code and status both 0 count as normal; either way the result is only logged.
            if (code == 0 && status == 0) {
                LogUtil.c(tag, "Push state is normal,code = " + code + ",status=" + status);
            } else {
                LogUtil.c(tag, "Push state error,code = " + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                LogUtil.c(tag, "Notification state is normal"
                        + ",code = " + code + ",status=" + status);
            } else {
                LogUtil.c(tag, "Notification state error"
                        + ",code = " + code + ",status=" + status);
            }
        }

        @Override
        public void onError(int i, String s) {
            LogUtil.c(tag, "onError, code = " + i + ",message = " + s);
        }
    };
}
