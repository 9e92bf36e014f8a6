// Stand-in for the secure component's broadcast receiver (com.hihonor.secure.android.common.intent),
// which no registry serves: a receiver that hands only well-formed broadcasts to onReceiveMsg, so a
// broadcast whose extras cannot be read does not crash the receiving process.
package com.hihonor.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SafeBroadcastReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            Log.w(TAG, "onReceive, context or intent is null");
            return;
        }
        try {
            // Reading the extras unparcels them, which is where a malformed broadcast fails.
            intent.getExtras();
        } catch (RuntimeException e) {
            Log.e(TAG, "onReceive, unreadable extras: " + e.getMessage());
            return;
        }
        onReceiveMsg(context, intent);
    }

    /**
     * Receives a broadcast whose extras could be read.
     */
    public abstract void onReceiveMsg(Context context, Intent intent);
}
