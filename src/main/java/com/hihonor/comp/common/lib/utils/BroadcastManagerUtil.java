package com.hihonor.comp.common.lib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.comp.common.lib.log.LogUtil;

/**
 * Sends and receives the module's broadcasts inside this app only.
 */
public final class BroadcastManagerUtil {
    private static final String TAG = "BroadcastManagerUtil";

    private BroadcastManagerUtil() {
    }

    /**
     * Sends the intent to the receivers of this package.
     *
     * @param context context
     * @param intent intent
     */
    public static void sendBroadcast(Context context, Intent intent) {
        if (context == null || intent == null) {
            LogUtil.warn(TAG, "sendBroadcast context or intent is null");
            return;
        }
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Registers a receiver that only this app can reach.
     *
     * @param context context
     * @param receiver receiver
     * @param filter filter
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (context == null || receiver == null || filter == null) {
            LogUtil.warn(TAG, "registerReceiver param is null");
            return;
        }
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
