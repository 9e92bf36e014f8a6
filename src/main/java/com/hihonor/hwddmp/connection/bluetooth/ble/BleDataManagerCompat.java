package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.util.Log;
import android.util.SparseArray;

import java.util.Arrays;

/**
 * Frames the typed payloads exchanged on the raw characteristic before a link is enabled: one
 * type byte (BleManager.TYPE_AUTH, TYPE_BASIC_INFO, TYPE_DEV_INFO) ahead of the payload. unwrap
 * hands the payload to the callback added for its type.
 */
class BleDataManagerCompat {
    private static final String TAG = "bleconn";

    private final SparseArray<IBleDataCallback> callbacks = new SparseArray<>();

    public void addDataCallback(int type, IBleDataCallback callback) {
        synchronized (callbacks) {
            callbacks.put(type, callback);
        }
    }

    public byte[] wrap(BleDevice device, int type, byte[] data) {
        byte[] payload = data == null ? new byte[0] : data;
        byte[] buffer = new byte[payload.length + 1];
        buffer[0] = (byte) type;
        System.arraycopy(payload, 0, buffer, 1, payload.length);
        return buffer;
    }

    public void unwrap(BleDevice device, byte[] buffer) {
        if (buffer == null || buffer.length < 1) {
            Log.w(TAG, "unwrap: empty data");
            return;
        }
        int type = buffer[0];
        IBleDataCallback callback;
        synchronized (callbacks) {
            callback = callbacks.get(type);
        }
        if (callback == null) {
            Log.w(TAG, "unwrap: no callback for type " + type);
            return;
        }
        callback.onDataUpdate(device, Arrays.copyOfRange(buffer, 1, buffer.length));
    }

    public interface IBleDataCallback {
        void onDataUpdate(BleDevice device, byte[] data);
    }
}
