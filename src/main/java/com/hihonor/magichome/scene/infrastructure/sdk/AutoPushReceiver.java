/*
 * Handles the cancel button of button-style auto-push notifications. It reads back the
 * notification id and message JSON that AutoPushManager put into the broadcast, sends a
 * cancel-click event and removes that notification.
 */
package com.hihonor.magichome.scene.infrastructure.sdk;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public class AutoPushReceiver extends BroadcastReceiver {

    private static final String TAG = AutoPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logInfo(TAG, "onReceive");
        // A missing id falls back to -1, which is still passed to cancel. Any failure while
        // cancelling is only logged.
        int notificationId = IntentHelper.getIntSafe(intent,"notification_id", -1);
        String data = IntentHelper.getStringSafe(intent, "key_auto_push_data");
        LogUtil.logDebug(TAG, "notificationId = "+notificationId +", autoPushData = " + data);
        AutoPushBean autoPushBean = GsonUtil.fromJson5(data, AutoPushBean.class);
        // If the JSON does not parse, the event is still sent with empty ids.
        AutoPushManager.getInstance(context).trackEvent("050000103", "auto_push_notification_click_cancel", autoPushBean == null ? "" : autoPushBean.getPushId(), autoPushBean == null ? "" : autoPushBean.getPushContentId(), null);
        try {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.cancel(notificationId);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "cancel notification error");
        }
    }
}
