// Stand-in for com.hihonor.android.softnet.connect.DataCallback of the device's soft-bus connection
// SDK (no registry serves it): data received on an accepted connection.
package com.hihonor.android.softnet.connect;

public interface DataCallback {
    String onCommonUpdate(String extInfo);

    int onStreamReceive(String deviceId, String moduleName, DataPayload payload, String extInfo);

    int onByteReceive(String deviceId, String moduleName, byte[] data, int dataLen, String extInfo);

    int onBlockReceive(String deviceId, String moduleName, byte[] data, int dataLen, String extInfo);
}
