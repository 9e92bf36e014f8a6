/*
 * Receives HMS push messages and token updates and passes them to the shared
 * PushServer.pushService. The data string of a message is adapted into a PushMsgModel and handed
 * on as a silent message. A new token is stored in the static pushToken and reported only when it
 * differs from the stored one. pushToken is also read by PushTokenHandlerHaw as a fallback, and
 * its resetData sets it to null.
 */
package com.hihonor.magichome.haw_push;

import android.text.TextUtils;

import com.hihonor.magichome.push_api.PUtils;
import com.hihonor.magichome.push_api.PushMsgModel;
import com.hihonor.magichome.push_api.PushServer;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HWPushService extends HmsMessageService {
    private static final String TAG = "HWPushService";
    /**
     * Volatile, so a value written in onNewToken is seen by other threads that read it, such as
     * getPushToken in PushTokenHandlerHaw.
     */
    public volatile static String pushToken = "";

    /**
     * setPushToken
     *
     * @param pushToken token
     */
    public static void setPushToken(final String pushToken) {
        HWPushService.pushToken = pushToken;
    }

    public final void handleMessageReceived(RemoteMessage remoteMessage) {
        // Drops a null message, or one whose data is null or empty, before any launch report or
        // forwarding.
        if (remoteMessage == null || TextUtils.isEmpty(remoteMessage.getData())) {
            LogUtil.logInfo(TAG, "in handleMessageReceived,remoteMessage is null or its data is empty");
            return;
        }
        HAUtil.reportAppLaunch(HWPushService.class.getSimpleName());
        LogUtil.logDebug(TAG, "in handleMessageReceived, remoteMessage = " + remoteMessage.getData());
        String data = remoteMessage.getData();
        // adapterVersionModel may return null, and then nothing is forwarded.
        PushMsgModel msgModel = PushServer.pushService.adapterVersionModel(data);
        if (msgModel != null) {
            PushServer.pushService.onSilenceMessage(msgModel);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The superclass handler runs first, then the message is processed here.
        handleMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        LogUtil.logDebug(TAG, "in onNewToken, newToken = " + PUtils.maskTail(newToken)
                + ", PUSH_TOKEN = " + PUtils.maskTail(pushToken));
        // Reports only a non-empty token that differs from the stored one. TextUtils.equals treats
        // a null stored token as different, so after resetData any non-empty new token is stored
        // and reported.
        if (!TextUtils.isEmpty(newToken) && !TextUtils.equals(pushToken, newToken)) {
            setPushToken(newToken);
            PushServer.pushService.reportPushToken();
        } else {
            LogUtil.logInfo(TAG, "in onNewToken, newToken is empty or equals PUSH_TOKEN");
        }
    }
}
