/*
 * Stand-in for the framework extension's Bluetooth socket helper
 * (com.hihonor.android.bluetooth.socket.BluetoothSocketEx). It keeps the callback registered for
 * each socket; the platform Bluetooth stack here raises no vendor socket events, so none is called.
 */
package com.hihonor.android.bluetooth.socket;

import android.bluetooth.BluetoothSocket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BluetoothSocketEx {
    private static final Map<BluetoothSocket, BluetoothSocketCallback> CALLBACKS = new ConcurrentHashMap<>();

    private BluetoothSocketEx() {
    }

    public static void registerCallback(BluetoothSocket socket, BluetoothSocketCallback callback) {
        if (socket != null && callback != null) {
            CALLBACKS.put(socket, callback);
        }
    }

    public static void unregisterCallback(BluetoothSocket socket) {
        if (socket != null) {
            CALLBACKS.remove(socket);
        }
    }
}
