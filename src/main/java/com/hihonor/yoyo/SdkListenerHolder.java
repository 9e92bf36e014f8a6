/*
 * Holds one mutable SDK listener reference in a shared instance, created when
 * InstanceHolder.INSTANCE is first accessed.
 */
package com.hihonor.yoyo;

import com.hihonor.voicekit.lite.SdkListenerWrapper;

public final class SdkListenerHolder {
    public static final class InstanceHolder {
        public static final SdkListenerHolder INSTANCE = new SdkListenerHolder();
    }

    public SdkListenerWrapper sdkListener;
}
