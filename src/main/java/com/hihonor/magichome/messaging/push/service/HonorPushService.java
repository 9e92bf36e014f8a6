/*
 * Receives Honor push data messages and token updates as a service. Data messages with a non-empty
 * a() value are parsed by PushDataUtil and dispatched to PushMessageManager on the callback
 * thread. A new token is stored in the static pushToken, and PushTokenManager is asked to refresh
 * only when the token is non-empty and differs from the stored one.
 */
package com.hihonor.magichome.messaging.push.service;

import android.text.TextUtils;

import com.hihonor.magichome.messaging.push.PushDataUtil;
import com.hihonor.magichome.messaging.push.data.transmission.PushMessage;
import com.hihonor.magichome.messaging.push.manager.message.PushMessageManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.bean.DataMessage;

/**
 * 荣耀手机推送消息接收器
 */
public class HonorPushService extends HonorMessageService {
    public final String tag = HonorPushService.class.getSimpleName();
    public static volatile String pushToken;

    static {
        // Starting from an empty string means the first non-empty token always counts as changed.
        pushToken = "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(DataMessage dataMessage) {
        LogUtil.print(tag, new String[]{"onMessageReceived, " + dataMessage});
        handleMessage(dataMessage);
    }

    @Override
    public void onNewToken(String newToken) {
        LogUtil.log(tag, "in onNewToken, newToken = "
            + SecurityUtil.anonymize(newToken) + ", PUSH_TOKEN = " + SecurityUtil.anonymize(pushToken));
        super.onNewToken(newToken);
        // For example, with "" stored and a new "t1", the token is stored and refreshed. A second
        // "t1" equals the stored value and is only logged.
        if (!TextUtils.isEmpty(newToken) && !TextUtils.equals(pushToken, newToken)) {
            setPushToken(newToken);
            PushTokenManager.getInstance().refreshPushToken();
        } else {
            LogUtil.log(tag, "in onNewToken, newToken is empty or equals PUSH_TOKEN");
        }
    }

    public static void setPushToken(String pushToken) {
        HonorPushService.pushToken = pushToken;
    }

    public final void handleMessage(DataMessage remoteMessage) {
        // Null messages, or ones whose a() value is empty, are dropped silently.
        if (remoteMessage == null || TextUtils.isEmpty(remoteMessage.a())) {
            return;
        }
        PushMessage message = PushDataUtil.parseHonorMessage(remoteMessage);
        LogUtil.print(tag, new String[]{"handleMessageReceived,message = " + message});
        if (message != null) {
            PushMessageManager.getInstance().dispatchMessage(message);
        }
    }
}
