/*
 * Wraps an explicit intent in a broadcast PendingIntent for notifications; NotificationReceiver
 * switches on the same action constants, unpacks it and starts the named class. Only the target's
 * class name and the extras survive the trip.
 */
package com.hihonor.comp.common.lib.utils;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PluginNotificationUtil {
    public static final String EXTRA_NOTIFY_ACTION = "com.hihonor.magicuirouter.EXTRA_NOTIFY_ACTION";
    public static final String NOTIFICATION_START_ACTIVITY = "com.hihonor.magicuirouter.NOTIFICATION_START_ACTIVITY";
    public static final String NOTIFICATION_START_ACTIVITY_ACTION_A = "com.hihonor.magicuirouter.NOTIFICATION_START_ACTIVITY_ACTION_A";
    public static final String NOTIFICATION_START_ACTIVITY_ACTION_B = "com.hihonor.magicuirouter.NOTIFICATION_START_ACTIVITY_ACTION_B";
    public static final String NOTIFICATION_START_SERVICE = "com.hihonor.magicuirouter.NOTIFICATION_START_SERVICE";

    /**
     * A source-only marker for the action parameter; it has no runtime effect and does not
     * restrict which strings are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationActionType {
    }

    private PluginNotificationUtil() {
    }

    /**
     * Returns null when the intent, context or action is missing, or when the intent has no
     * component with a class name; i is the request code handed to getBroadcast, so different
     * codes yield separate PendingIntents.
     */
    public static PendingIntent makePendingIntent(Context context, Intent intent, int i, @NotificationActionType String str) {
        if (intent == null || context == null || TextUtils.isEmpty(str)) {
            return null;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }
        String className = component.getClassName();
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // Broadcast to NotificationReceiver, which starts the target component by its class name
        Intent broadcastIntent = new Intent(str);
        broadcastIntent.putExtras(intent);
        broadcastIntent.putExtra(EXTRA_NOTIFY_ACTION, className);
        return PendingIntent.getBroadcast(context, i, broadcastIntent, 134217728);
    }
}
