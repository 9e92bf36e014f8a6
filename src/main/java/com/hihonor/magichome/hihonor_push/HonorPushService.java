/*
 * Handles callbacks from the push SDK service. a receives a data message and passes it through
 * handleSilenceMessage, which reports an app launch, converts the payload with
 * PushServer.pushService.adapterVersionModel and forwards any result to onSilenceMessage. b
 * receives a new device token, stores it in the static PUSH_TOKEN and asks PushServer to report
 * it. PushTokenHandlerHonor reads that same static as a fallback token and clears it in resetData.
 */
package com.hihonor.magichome.hihonor_push;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.magichome.push_api.PUtils;
import com.hihonor.magichome.push_api.PushMsgModel;
import com.hihonor.magichome.push_api.PushServer;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.bean.DataMessage;

public class HonorPushService extends HonorMessageService {

    /**
     * Volatile so that a token written on the service's callback thread is seen by readers on
     * other threads.
     */
    public volatile static String PUSH_TOKEN = "";

    public final String logTag = this.getClass().getSimpleName();

    public final Gson gson = new Gson();

    public static void setPushToken(String token) {
        HonorPushService.PUSH_TOKEN = token;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    /**
     * 后台静默消息
     */
    public void a(DataMessage message) {
        LogUtil.logDebug(logTag, "onMessageReceived, " + message);

        handleSilenceMessage(message);
    }

    /**
     * 处理后台静默消息
     */
    public final void handleSilenceMessage(DataMessage message) {
        // A null message or empty payload returns before the launch report, so nothing is reported
        // for it.
        if (message == null || TextUtils.isEmpty(message.a())) {
            return;
        }

        HAUtil.reportAppLaunch(HonorPushService.class.getSimpleName());

        String content = message.a();
        PushMsgModel pushModel = PushServer.pushService.adapterVersionModel(content);
        // The adapter may yield null for content it cannot convert; such a message is then
        // dropped.
        if (pushModel != null) {
            PushServer.pushService.onSilenceMessage(pushModel);
        }
    }

    @Override
    /**
     * device token报备
     */
    public void b(String newToken) {
        LogUtil.logDebug(logTag, "in onNewToken, newToken = " + PUtils.maskTail(newToken) + ", PUSH_TOKEN = " + PUtils
            .maskTail(PUSH_TOKEN));
        // The parent callback runs before the duplicate check, so it sees every token, repeated
        // ones included.
        super.b(newToken);

        // Skips empty tokens and repeats: with PUSH_TOKEN "abc", a callback with "abc" returns
        // here and nothing is reported twice.
        if (TextUtils.isEmpty(newToken) || TextUtils.equals(PUSH_TOKEN, newToken)) {
            LogUtil.logInfo(logTag, "in onNewToken, newToken is empty or equals PUSH_TOKEN");
            return;
        }
        // The token is stored before the report is requested.
        HonorPushService.setPushToken(newToken);
        PushServer.pushService.reportPushToken();
    }
}
