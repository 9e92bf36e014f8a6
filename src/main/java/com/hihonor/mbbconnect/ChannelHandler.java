/*
 * Android Handler for a channel API's looper that drops messages and posts, returning false, while
 * that API has no handler thread.
 */
package com.hihonor.mbbconnect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

// com.hihonor.mbbconnect.ChannelHandler
/**
 * ChannelHandler
 */
public class ChannelHandler extends Handler {
    private final MbbProtocolMultiChannelApi owner;

    public ChannelHandler(MbbProtocolMultiChannelApi api, Looper looper) {
        super(looper);
        owner = api;
    }

    @Override
    public boolean sendMessageAtTime(@NonNull Message msg, long uptimeMillis) {
        // Handler's post and send variants all funnel into sendMessageAtTime, so this one check
        // under the owner's lock also covers postDelayed.
        synchronized (MbbProtocolMultiChannelApi.getLock(owner)) {
            if (MbbProtocolMultiChannelApi.getHandlerThread(owner) == null) {
                return false;
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}
