/*
 * Declares static native entry points for CoAP discovery, shelf discovery and device keepalive,
 * implemented in the coap_iot_jni library.
 */
package com.hihonor.hwddmp.discover;

import java.util.List;

public class MLinkCoapNative {
    static {
        // Runs once at class initialization, so the library loads before any native call; failure
        // aborts initialization.
        System.loadLibrary("coap_iot_jni");
    }

    public static native int nativeStartDiscovery(int discoveryId, String moduleName,
                                                  int discoverType);

    public static native int nativeStopDiscovery(int discoveryId);

    public static native int nativeResetCoapDiscovery(int discoveryId);

    public static native int nativeStartShelfCoapDiscovery(List<ShelfCoapDiscoveryInfo> shefList);

    public static native int nativeMLinkCoapDeviceKeepalive(String deviceId, int keepaliveType);

    public static native void nativeDestroyMLinkCoapDeviceKeepalive(int keepaliveId);

}
