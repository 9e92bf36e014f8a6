// Stand-in for com.hihonor.android.softnet.connect.ConnectionCallback of the device's soft-bus
// connection SDK (no registry serves it): connection set-up and state events.
package com.hihonor.android.softnet.connect;

public interface ConnectionCallback {
    void onConnectionInit(String deviceId, String moduleName, String extInfo);

    void onConnectionStateUpdate(String deviceId, String moduleName, int stateType, String extInfo);
}
