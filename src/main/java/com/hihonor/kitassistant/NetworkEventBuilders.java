/*
 * Creates a new android.media.metrics NetworkEvent.Builder on every call, never reusing one.
 */
package com.hihonor.kitassistant;

import android.media.metrics.NetworkEvent;

public final class NetworkEventBuilders {
    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }
}
