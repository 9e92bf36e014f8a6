/*
 * Caches the vivo registration id in pushToken once turnOnPush reports state 0, then posts
 * reportPushToken2 to the main thread. getPushToken2 returns that field. Deletion turns push off
 * asynchronously and reports success right away.
 */
package com.hihonor.magichome.messaging.push.manager.token;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.messaging.push.PushDataUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * VIVO TOKEN获取
 *
 */
public class PushTokenHandlerVivo extends AbsPushTokenHandler {
    public String pushToken;

    public PushTokenHandlerVivo() {
    }

    @Override
    public boolean deletePushToken() {
        // The listener only logs the state, so returning true does not depend on whether turning
        // push off succeeded.
        PushClient.getInstance(HonorApplication.getInstance()).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                LogUtil.c(tag, "deletePushTokenReally,state= " + state);
            }
        });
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

    public void registerVivoPush() {
        PushClient.getInstance(HonorApplication.getInstance()).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                LogUtil.c(tag, " state= " + state + ",thread = " + Thread.currentThread().getName());
                // State 0 is the only case that reads the id; any other state leaves pushToken as
                // it was.
                if (state == 0) {
                    pushToken = PushClient.getInstance(HonorApplication.getInstance()).getRegId();
                    LogUtil.c(tag, "onStateChanged,mPushToken = " + PushDataUtil.b(pushToken));
                    // Moves the report from the SDK callback thread to the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reportPushToken2();
                        }
                    });
                }
            }
        });
    }
}
