// Stand-in for com.hihonor.android.softnet.HwConnection of the device's soft-bus connection SDK (no
// registry serves it). The SDK talks to the phone's CoAP connection service, which this host does
// not have: it keeps the callbacks handed to it, and each request that needs the service answers
// ERROR_NO_SERVICE, so callers take their failure path.
package com.hihonor.android.softnet;

import android.content.Context;

import com.hihonor.android.softnet.connect.ConnectOption;
import com.hihonor.android.softnet.connect.ConnectionCallback;
import com.hihonor.android.softnet.connect.DataCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HwConnection {
    public static final int ERROR_NO_SERVICE = -1;

    private static volatile HwConnection instance;

    private final Map<String, ConnectionCallback> connectionCallbacks = new ConcurrentHashMap<>();
    private final Map<String, DataCallback> dataCallbacks = new ConcurrentHashMap<>();

    private HwConnection() {
    }

    public static HwConnection getInstance(Context context) {
        if (instance == null) {
            synchronized (HwConnection.class) {
                if (instance == null) {
                    instance = new HwConnection();
                }
            }
        }
        return instance;
    }

    public int connectDevice(String moduleName, String deviceId, String sessionName, ConnectOption option,
        ConnectionCallback callback) {
        if (moduleName == null || deviceId == null || option == null || callback == null) {
            return ERROR_NO_SERVICE;
        }
        connectionCallbacks.put(moduleName + "/" + deviceId, callback);
        return ERROR_NO_SERVICE;
    }

    public int acceptConnect(String moduleName, String deviceId, String sessionName, DataCallback callback) {
        if (moduleName == null || deviceId == null || callback == null) {
            return ERROR_NO_SERVICE;
        }
        dataCallbacks.put(moduleName + "/" + deviceId, callback);
        return ERROR_NO_SERVICE;
    }

    public int sendByte(String moduleName, String deviceId, String sessionName, byte[] data, int dataLen,
        String extInfo) {
        return ERROR_NO_SERVICE;
    }

    public int disconnectDevice(String moduleName, String deviceId, String sessionName) {
        String key = moduleName + "/" + deviceId;
        connectionCallbacks.remove(key);
        dataCallbacks.remove(key);
        return 0;
    }
}
