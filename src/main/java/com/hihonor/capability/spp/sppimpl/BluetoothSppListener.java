package com.hihonor.capability.spp.sppimpl;

/**
 * Callbacks for SPP data and connection state, keyed by the remote device's Bluetooth address.
 */
public interface BluetoothSppListener {
    /**
     * data listener.
     *
     * @param bluetoothAddress bluetoothAddress
     * @param message message
     */
    void onReceiveData(String bluetoothAddress, byte[] message);

    /**
     * state listener.
     *
     * @param bluetoothAddress bluetoothAddress
     * @param state state
     */
    void onStateChange(String bluetoothAddress, int state);
}
