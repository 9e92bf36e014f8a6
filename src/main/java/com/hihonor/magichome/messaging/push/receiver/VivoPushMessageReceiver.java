/*
 * Receives vivo push callbacks and only logs them. Pass-through payloads and notification clicks
 * go to the base receiver first and are then logged. The registration ID is logged but is not
 * stored or passed to any token manager.
 */
package com.hihonor.magichome.messaging.push.receiver;

import android.content.Context;

import com.hihonor.magichome.utils.LogUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * VIVO手机推送消息接收器
 */
public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    /**
     * TAG
     */
    public String TAG = VivoPushMessageReceiver.class.getSimpleName();

    /**
     * 用来接收VIVO推送的透传消息
     *
     * @param context Context
     * @param message UnvarnishedMessage
     */
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        super.onTransmissionMessage(context, message);

        // Logs under a fixed literal tag instead of TAG, and logs only the payload text returned
        // by getMessage().
        LogUtil.print("OpenClientPushMessageReceiverImpl", new String[]{" onTransmissionMessage= ", message.getMessage()});
    }

    /**
     * onNotificationMessageClicked
     *
     * @param context Context
     * @param message UPSNotificationMessage
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        super.onNotificationMessageClicked(context, message);

        LogUtil.print("OpenClientPushMessageReceiverImpl", new String[]{" onNotificationMessageClicked= " + message.toString()});
    }

    /**
     * onReceiveRegId
     * @param context Context
     * @param regId String
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        // Unlike the other receivers here, the ID is neither kept in a field nor passed on.
        LogUtil.print(TAG, new String[]{" onReceiveRegId= " + regId});
    }

}
