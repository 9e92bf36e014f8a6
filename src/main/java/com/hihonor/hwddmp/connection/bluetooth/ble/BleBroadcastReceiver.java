package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Follows the Bluetooth adapter state for BleManager: when Bluetooth turns off, every BLE link
 * is torn down (BleManager.clear), and the next BleManager.getInstance initializes again.
 */
class BleBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "bleconn";

    BleBroadcastReceiver(Context context) {
        if (context != null) {
            context.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        Log.i(TAG, "bluetooth state " + state);
        if (state == BluetoothAdapter.STATE_TURNING_OFF) {
            BleManager.clear();
        }
    }
}
