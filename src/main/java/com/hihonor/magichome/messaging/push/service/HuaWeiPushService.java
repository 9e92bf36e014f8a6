/*
 * Receives HMS push messages and token updates as a service, along the same path as the Honor
 * service. Messages with non-empty data are parsed by PushDataUtil and dispatched to
 * PushMessageManager synchronously. A token is stored in the static pushToken and reported to
 * PushTokenManager only when it is non-empty and new.
 */
package com.hihonor.magichome.messaging.push.service;

import android.text.TextUtils;

import com.hihonor.magichome.messaging.push.PushDataUtil;
import com.hihonor.magichome.messaging.push.data.transmission.PushMessage;
import com.hihonor.magichome.messaging.push.manager.message.PushMessageManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

/**
 * 华为手机推送消息接收器
 */
public class HuaWeiPushService extends HmsMessageService {
    /**
     * TAG 标识
     */
    public static final String TAG = HuaWeiPushService.class.getSimpleName();

    /**
     * 华为推送下发的token
     */
    public static volatile String pushToken;

    static {
        // The empty initial value makes the first real token differ from the stored one, so it
        // triggers a refresh.
        pushToken = "";
    }

    /**
     * setPushToken
     *
     * @param token String
     */
    public static void setPushToken(String token) {
        pushToken = token;
    }

    /**
     * onMessageReceived
     *
     * @param remoteMessage RemoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The base handling runs before this class parses the message.
        super.onMessageReceived(remoteMessage);
        handleMessageReceived(remoteMessage);
    }

    /**
     * onNewToken
     *
     * @param token String
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtil.log(TAG, "in onNewToken, newToken = " + SecurityUtil.anonymize(token)
            + ", PUSH_TOKEN = " + SecurityUtil.anonymize(pushToken));
        // A repeated, empty or null token is only logged. For example, with "a" stored, a new "a"
        // skips the refresh, while a new "b" replaces it and refreshes.
        if (!TextUtils.isEmpty(token) && !TextUtils.equals(pushToken, token)) {
            setPushToken(token);
            PushTokenManager.getInstance().refreshPushToken();
        } else {
            LogUtil.log(TAG, "in onNewToken, newToken is empty or equals PUSH_TOKEN");
        }
    }

    /**
     * handleMessageReceived
     *
     * @param remoteMessage RemoteMessage
     */
    public final void handleMessageReceived(RemoteMessage remoteMessage) {
        // Unlike the Honor path, this one logs why a message was dropped, and it logs the raw data
        // before parsing.
        if (remoteMessage == null || TextUtils.isEmpty(remoteMessage.getData())) {
            LogUtil.log(TAG, "in handleMessageReceived,remoteMessage is null or its data is empty");
            return;
        }
        LogUtil.log(TAG, "in handleMessageReceived, remoteMessage = " + remoteMessage.getData());
        PushMessage message = PushDataUtil.parseHuaWeiMessage(remoteMessage);
        LogUtil.log(TAG, "handleMessageReceived,message = " + message);
        if (message != null) {
            PushMessageManager.getInstance().dispatchMessage(message);
        }
    }
}
