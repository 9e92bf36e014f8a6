/*
 * Forwards a binder death notice to its ChannelListenerEntry once, then drops the reference so
 * repeated calls do nothing and the entry is no longer held.
 */
package com.hihonor.hwddmp.servicebus;

import android.os.IBinder;

class ChannelListenerDeathRecipient implements IBinder.DeathRecipient {
    private ChannelListenerEntry entry;

    public ChannelListenerDeathRecipient(ChannelListenerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void binderDied() {
        ChannelListenerEntry channelListenerEntry = this.entry;
        if (channelListenerEntry != null) {
            channelListenerEntry.onBinderDied();
            this.entry = null;
        }
    }
}
