/*
 * Receives system broadcasts and turns the recognised actions into Messages sent to the handler of
 * the receiver's dispatcher field. Connectivity changes are sent as what 1002 with obj "broad".
 * Power mode, device idle and background restriction changes share what 1000 with obj false. Other
 * actions are only logged. The static receiver and registered flag are shared across the process.
 */
package com.hihonor.cloudservice.framework.netdiag.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hihonor.framework.common.Logger;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @ClassName NetDiagBroadcastReceiver
 * @Description Provide Broadcast capability methods
 */
public class NetDiagBroadcastReceiver extends SafeBroadcastReceiver {
    private static final String TAG = "NetDiagBroadcaseReceive";
    public static NetDiagBroadcastReceiver receiver;
    public static AtomicBoolean registered = new AtomicBoolean(false);
    public DispatcherMessage dispatcher;

    public static void register(Context ctx, DispatcherMessage dispatcherMessage) {
        Logger.i(TAG, "the broadcastReceiver will begin to register!");
    }

    public static void unregister(Context ctx) {
        // getAndSet clears the flag atomically, so only the first call that finds it true calls
        // unregisterReceiver, and later calls do nothing.
        if (NetDiagBroadcastReceiver.registered.getAndSet(false)) {
            ctx.unregisterReceiver(NetDiagBroadcastReceiver.receiver);
            Logger.i(TAG, "unregister NetDiagReceiver Success!");
        }
    }

    @Override
    public void a(Context context, Intent intent) {
        Logger.i(TAG, "the broadcast has received the event!");
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.a();
        // The dispatcher field must be set before a broadcast arrives, and a dispatcher without a
        // handler yet makes the event a no-op.
        Handler handler = dispatcher.getHandler();
        if (handler == null) {
            return;
        }
        Message message = Message.obtain();
        switch (action) {
            case "android.net.conn.CONNECTIVITY_CHANGE":
                message.what = 1002;
                message.obj = "broad";
                handler.sendMessage(message);
                return;
            case "hihonor.intent.action.POWER_MODE_CHANGED_ACTION":
            case "android.os.action.DEVICE_IDLE_MODE_CHANGED":
            case "android.net.conn.RESTRICT_BACKGROUND_CHANGED":
                message.what = 1000;
                message.obj = false;
                handler.sendMessage(message);
                return;
            default:
                Logger.i(TAG, "the action is error,please check your action!");
        }
    }
}
