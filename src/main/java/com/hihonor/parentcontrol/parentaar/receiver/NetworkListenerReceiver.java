/*
 * Runtime-registered receiver that turns each connectivity-change broadcast into an empty Handler
 * message whose what code is fixed at construction. register stores the context and handler, and
 * unregister uses that stored context, so register must succeed first.
 */
package com.hihonor.parentcontrol.parentaar.receiver;

import static com.hihonor.parentcontrol.parentaar.tools.Logger2.debug;
import static com.hihonor.parentcontrol.parentaar.tools.Logger2.error;
import static com.hihonor.parentcontrol.parentaar.tools.Logger2.warn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.hihonor.parentcontrol.parentaar.ui.adapter.SystemPropertyUtils;

public class NetworkListenerReceiver extends BroadcastReceiver {
    /**
     * The what code sent to the handler on every broadcast.
     */
    private int message;
    private Handler handler = null;
    private Context context = null;

    public void register(Context mContext, Handler mHandler) {
        debug("NetworkListenerReceiver", "register network listener");
        // With a null argument nothing is registered and the fields stay null, so unregister
        // depends on an earlier successful call.
        if (mContext == null || mHandler == null) {
            error("NetworkListenerReceiver", "registerBc ->> fail. get null parameters.");
            return;
        }

        this.context = mContext;
        this.handler = mHandler;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // On Android 13 and later, the overload that takes a flag is used to state the export
        // setting explicitly.
        if (SystemPropertyUtils.isAndroid13OrLater()) {
            this.context.registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(this, intentFilter);
        }
    }

    public void unregister() {
        debug("NetworkListenerReceiver", "unregister network listener");
        context.unregisterReceiver(this);
    }

    public NetworkListenerReceiver(int msg) {
        debug("NetworkListenerReceiver", "NetworkListenerReceiver -> send message: " + msg);
        this.message = msg;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            warn("NetworkListenerReceiver", "onReceive ->>  receive bad parameter."
                + " intent = "+intent+", context = "+context);
            return;
        }

        debug("NetworkListenerReceiver", "onReceive action = " + intent.getAction() + ", handler=" + handler);
        // handler is null only when register never stored one, so broadcasts before that produce
        // no message.
        if (handler != null) {
            handler.sendEmptyMessage(message);
        }
    }
}
