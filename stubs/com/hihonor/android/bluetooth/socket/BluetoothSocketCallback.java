/*
 * Stand-in for the framework extension's Bluetooth socket event callback
 * (com.hihonor.android.bluetooth.socket.BluetoothSocketCallback): told of a socket's connection
 * state events and their reasons.
 */
package com.hihonor.android.bluetooth.socket;

import android.bluetooth.BluetoothSocket;

public abstract class BluetoothSocketCallback {
    public void onConnectionStateChanged(BluetoothSocket bluetoothSocket, int eventType, int reason) {
    }
}
