package com.hihonor.parentcontrol.parentaar.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.GuardType;
import com.hihonor.parentcontrol.parentaar.helper.NotificationFactory;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * Guard notifications about a child: left a geofence, no response, fraud warning. One
 * notification per guard type and child: a newer one replaces the older.
 */
public class NotificationPresenter {
    private static final String TAG = "NotificationPresenter";

    private NotificationPresenter() {
    }

    public static void sendAntiLostNtf(Context context, String userName, int geoFenceRuleId, String studentId,
            String imId) {
        if (context == null) {
            Logger2.error(TAG, "sendAntiLostNtf -> null context");
            return;
        }
        String text = context.getString(R.string.anti_lost_ntf, userName);
        send(context, GuardType.ANTI_LOST, text, studentId, imId);
    }

    public static void sendNoActionNtf(Context context, GuardType type, String text, String studentId, String imId) {
        send(context, type, text, studentId, imId);
    }

    public static void sendAntiFraudNtf(Context context, GuardType type, String text, String studentId,
            String imId) {
        send(context, type, text, studentId, imId);
    }

    private static void send(Context context, GuardType type, String text, String studentId, String imId) {
        if (context == null || type == null) {
            Logger2.error(TAG, "send -> null context or type");
            return;
        }
        String tag = TextUtils.isEmpty(imId) ? studentId : imId;
        NotificationFactory.sendTaggedNotification(context, tag, type.getId(),
            context.getString(type.getTitleRes()), text);
    }
}
