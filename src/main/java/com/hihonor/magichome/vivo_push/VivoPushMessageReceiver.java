/*
 * Receives vivo push SDK callbacks and only logs them. A notification click also reports an app
 * launch named after this receiver class.
 */
package com.hihonor.magichome.vivo_push;

import android.content.Context;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * vivo 推送消息接收器
 */
public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    /**
     * Instance field holding the class's simple name. Only onReceiveRegId logs with it, while the
     * other callbacks use a fixed tag string.
     */
    private String TAG = this.getClass().getSimpleName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
        LogUtil.logDebug("OpenClientPushMessageReceiverImpl", " onNotificationMessageClicked= " + msg.toString());

        // The launch report runs after the superclass handling and the log line.
        HAUtil.reportAppLaunch(VivoPushMessageReceiver.class.getSimpleName());
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtil.logDebug(TAG, " onReceiveRegId= " + regId);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        super.onTransmissionMessage(context, message);
        LogUtil.logDebug("OpenClientPushMessageReceiverImpl", " onTransmissionMessage= ", message.getMessage());

    }
}
