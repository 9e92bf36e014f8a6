/*
 * Runs BLE GATT events and transport timers on one looper thread. Producers call sendMessage or
 * sendMessageDelayed with a message code, an object (a BluetoothDevice, a BluetoothGatt or a
 * BleDevice), two ints and an optional byte payload. handleMessage unpacks these and calls the
 * matching method of the IBleNetGattCallback given to the constructor. Because every callback runs
 * on the handler's looper, the receiver sees events one at a time in queue order. Pending messages
 * can be cancelled by code, or by code and device object, through removeMessage, and the transport
 * manager also posts its listener results to this same handler.
 */
package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Locale;

@NBSInstrumented
class BleMsgHandler extends Handler {
    private static final String TAG = "bleconn";
    /**
     * Message codes carried in Message.what; handleMessage dispatches on these, and any other code
     * is only logged as unknown.
     */
    static final int MSG_BLE_NET_ON_CLIENT_CONNECTION_STATE_CHANGE = 1;
    static final int MSG_BLE_NET_ON_CHARACTERISTIC_WIRTE = 2;
    static final int MSG_BLE_NET_ON_CHARACTERISTIC_CHANGED = 3;
    static final int MSG_BLE_NET_ON_CLIENT_MTU_CHANGED = 4;
    static final int MSG_BLE_NET_ON_SERVER_MTU_CHANGED = 5;
    static final int MSG_BLE_NET_ON_SERVICE_ADDED = 10;
    static final int MSG_BLE_NET_ON_SERVER_CONNECTION_STATE_CHANGE = 11;
    static final int MSG_BLE_NET_ON_SERVICES_DISCOVERED = 12;
    static final int MSG_BLE_NET_ON_CHARACTERISTIC_WIRTE_REQUEST = 13;
    static final int MSG_BLE_NET_ON_NOTIFICATION_SENT = 14;
    static final int MSG_BLE_NET_CANCEL_CONNECTION = 20;
    static final int MSG_BLE_NET_ON_TRAFFIC_STATE_CHANGE = 21;
    static final int MSG_BLE_NET_ON_SEND_TIMEOUT = 22;
    static final int MSG_BLE_NET_ON_DO_DISCONNECT = 24;

    /**
     * Receiver of every dispatched event; when it is null, handleMessage drops each message after
     * a warning.
     */
    IBleNetGattCallback gattCallback;
    /**
     * Instrumentation inspector created in the constructor; handleMessage brackets its work with
     * the matching pre-run and post-run hooks.
     */
    public transient NBSRunnableInspect nbsHandler ;

    public void removeMessage(int what) {
        Log.d(TAG, "removeMessages " +  msgToString(what));
        removeMessages(what);
    }

    /**
     * Removes only pending messages of this code whose obj is this very object; Handler compares
     * obj by identity, so a different BluetoothDevice instance for the same address is left in the
     * queue.
     */
    public void removeMessage(int what, BluetoothDevice device) {
        Log.d(TAG, "removeMessages " +  msgToString(what) + " " + Utils.toSecureString(device));
        removeMessages(what, device);
    }

    public BleMsgHandler(Looper looper, IBleNetGattCallback bleNetGattCallback) {
        super(looper);
        nbsHandler = new NBSRunnableInspect();
        gattCallback = bleNetGattCallback;
    }

    /**
     * Turns a code into a log label; it is used only for logging and has no effect on dispatch.
     */
    private String msgToString(int what) {
        switch (what) {
            case MSG_BLE_NET_ON_CLIENT_CONNECTION_STATE_CHANGE:
                return "MSG_BLE_NET_ON_CLIENT_CONNECTION_STATE_CHANGE";
            case MSG_BLE_NET_ON_CHARACTERISTIC_WIRTE:
                return "MSG_BLE_NET_ON_CHARACTERISTIC_WIRTE";
            case MSG_BLE_NET_ON_CHARACTERISTIC_CHANGED:
                return "MSG_BLE_NET_ON_CHARACTERISTIC_CHANGED";
            case MSG_BLE_NET_ON_CLIENT_MTU_CHANGED:
                return "MSG_BLE_NET_ON_CLIENT_MTU_CHANGED";
            case MSG_BLE_NET_ON_SERVER_MTU_CHANGED:
                return "MSG_BLE_NET_ON_SERVER_MTU_CHANGED";
            case MSG_BLE_NET_ON_SERVICE_ADDED:
                return "MSG_BLE_NET_ON_SERVICE_ADDED";
            case MSG_BLE_NET_ON_SERVER_CONNECTION_STATE_CHANGE:
                return "MSG_BLE_NET_ON_SERVER_CONNECTION_STATE_CHANGE";
            case MSG_BLE_NET_ON_SERVICES_DISCOVERED:
                return "MSG_BLE_NET_ON_SERVICES_DISCOVERED";
            case MSG_BLE_NET_ON_CHARACTERISTIC_WIRTE_REQUEST:
                return "MSG_BLE_NET_ON_CHARACTERISTIC_WIRTE_REQUEST";
            case MSG_BLE_NET_ON_NOTIFICATION_SENT:
                return "MSG_BLE_NET_ON_NOTIFICATION_SENT";
            case MSG_BLE_NET_CANCEL_CONNECTION:
                return "MSG_BLE_NET_CANCEL_CONNECTION";
            case MSG_BLE_NET_ON_TRAFFIC_STATE_CHANGE:
                return "MSG_BLE_NET_ON_TRAFFIC_STATE_CHANGE";
            case MSG_BLE_NET_ON_SEND_TIMEOUT:
                return "MSG_BLE_NET_ON_SEND_TIMEOUT";
            case MSG_BLE_NET_ON_DO_DISCONNECT:
                return "MSG_BLE_NET_ABORT_CONNECTION";
            default:
                return "unknown msg";
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The pre-run hook must be paired with a post-run hook on every exit path, including the
        // early return below.
        NBSRunnableInstrumentation.preRunMethod(this);
        if (gattCallback == null) {
            Log.w(TAG, "gattCallback is null");
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        // arg1 and arg2 carry different fields per code, so the switch reorders them. For
        // connection-state codes arg1 is the status and arg2 the new profile state, while for a
        // characteristic write and a client MTU change arg2 is the status and arg1 the length or
        // MTU.
        int arg1 = msg.arg1;
        int arg2 = msg.arg2;
        Bundle bundle = msg.getData();
        BluetoothDevice bluetoothDevice = null;
        BluetoothGatt gatt = null;
        byte[] data = new byte[0];
        Object msgObj = msg.obj;
        // The object's type decides which local is set: a BluetoothDevice fills only
        // bluetoothDevice, a BluetoothGatt fills gatt and also bluetoothDevice from
        // gatt.getDevice(), and a BleDevice fills neither, so every case that needs a device or
        // gatt skips it.
        if (msgObj instanceof BluetoothDevice) {
            bluetoothDevice = (BluetoothDevice) msgObj;
        }
        if (msgObj instanceof BluetoothGatt) {
            gatt = (BluetoothGatt) msgObj;
            bluetoothDevice = gatt.getDevice();
        }
        // The payload is read back from the null key under which sendMessageDelayed stored it.
        if (bundle != null) {
            data = bundle.getByteArray(null);
        }
        Log.i(TAG, String.format(Locale.ROOT, "handleMessage %s arg1=%d arg2=%d device=%s", msgToString(msg.what), msg.arg1, msg.arg2, Utils.toSecureString(bluetoothDevice)));
        switch (msg.what) {
            case MSG_BLE_NET_ON_CLIENT_CONNECTION_STATE_CHANGE:
                if (gatt != null) {
                    // Only the connected and disconnected states are forwarded; connecting and
                    // disconnecting states end here without a callback.
                    if (arg2 == BluetoothProfile.STATE_CONNECTED) {
                        gattCallback.onClientConnected(gatt, arg1);
                    } else if (arg2 == BluetoothProfile.STATE_DISCONNECTED) {
                        gattCallback.onClientDisconnected(gatt, arg1);
                    }
                }
                break;
            case MSG_BLE_NET_ON_CHARACTERISTIC_WIRTE:
                if (gatt != null) {
                    gattCallback.onCharacteristicWrite(gatt, arg2, arg1);
                }
                break;
            // Both received-data codes go to onDataReceived, and the final flag tells them apart:
            // 2 for a characteristic change and 1 for a write request.
            case MSG_BLE_NET_ON_CHARACTERISTIC_CHANGED:
                if (bluetoothDevice != null) {
                    gattCallback.onDataReceived(bluetoothDevice, arg1, data,
                        2);
                }
                break;
            case MSG_BLE_NET_ON_CLIENT_MTU_CHANGED:
                if (gatt != null) {
                    gattCallback.onClientMtuChanged(gatt, arg2, arg1);
                }
                break;
            case MSG_BLE_NET_ON_SERVER_MTU_CHANGED:
                if (bluetoothDevice != null) {
                    gattCallback.onServerMtuChanged(bluetoothDevice, arg1);
                }
                break;
            // This is the only case dispatched without a device, since it carries just the status
            // in arg1 and the service in arg2.
            case MSG_BLE_NET_ON_SERVICE_ADDED:
                gattCallback.onServiceAdded(arg1, arg2);
                break;
            case MSG_BLE_NET_ON_SERVER_CONNECTION_STATE_CHANGE:
                if (bluetoothDevice != null) {
                    if (arg2 == BluetoothProfile.STATE_CONNECTED) {
                        gattCallback.onServerConnected(bluetoothDevice, arg1);
                    } else if (arg2 == BluetoothProfile.STATE_DISCONNECTED) {
                        gattCallback.onServerDisconnected(bluetoothDevice, arg1);
                    }
                }
                break;
            case MSG_BLE_NET_ON_SERVICES_DISCOVERED:
                if (gatt != null) {
                    gattCallback.onServicesDiscovered(gatt, arg1);
                }
                break;
            case MSG_BLE_NET_ON_CHARACTERISTIC_WIRTE_REQUEST:
                if (bluetoothDevice != null) {
                    gattCallback.onDataReceived(bluetoothDevice, arg1, data,
                        1);
                }
                break;
            case MSG_BLE_NET_ON_NOTIFICATION_SENT:
                if (bluetoothDevice != null) {
                    gattCallback.onNotificationSent(bluetoothDevice, arg1);
                }
                break;
            case MSG_BLE_NET_CANCEL_CONNECTION:
                if (bluetoothDevice != null) {
                    gattCallback.onConnectingTimeout(bluetoothDevice);
                }
                break;
            case MSG_BLE_NET_ON_TRAFFIC_STATE_CHANGE:
                if (bluetoothDevice != null) {
                    gattCallback.onTrafficStateChange(bluetoothDevice, arg1);
                }
                break;
            case MSG_BLE_NET_ON_SEND_TIMEOUT:
                if (bluetoothDevice != null) {
                    gattCallback.onSendTimeout(bluetoothDevice);
                }
                break;
            // This code carries a BleDevice rather than a BluetoothDevice, so it reads msg.obj
            // again instead of using the locals filled above.
            case MSG_BLE_NET_ON_DO_DISCONNECT:
                Object bleDeviceObj = msg.obj;
                if (bleDeviceObj instanceof BleDevice) {
                    BleDevice bleDevice = (BleDevice) bleDeviceObj;
                    gattCallback.onDoDisconnect(bleDevice);
                }
                break;
            default:
                Log.w(TAG, "handleMessage unknown message " + msg.what);
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * A delay of -1 means immediate delivery, because Handler treats a negative delay as zero.
     */
    public void sendMessage(int what, Object obj, int arg1, int arg2, byte[] data) {
        sendMessageDelayed(what, obj, arg1, arg2, data, -1);
    }

    /**
     * Builds one Message in the shape handleMessage expects: obj and the two ints as given, and
     * the byte array, when not null, in a Bundle under the null key. A false result from
     * Handler.sendMessageDelayed, such as when the looper is quitting, is only logged, so the
     * caller gets no signal that the message was dropped.
     */
    public void sendMessageDelayed(int what, Object obj, int arg1, int arg2, byte[] data, int delayMillis) {
        Message msg = obtainMessage(what, obj);
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putByteArray(null, data);
            msg.setData(bundle);
        }
        boolean ok = sendMessageDelayed(msg, delayMillis);
        if (!ok) {
            Log.w(TAG, "sendMsg fail with msg=" + msg.toString());
        }
    }

    /**
     * Events delivered by handleMessage, each on the handler's looper thread; status, length and
     * MTU values are passed through unchanged from the message ints.
     */
    public interface IBleNetGattCallback {
        void onDoConnect(BluetoothDevice device, String passwd);

        void onDoDisconnect(BleDevice bleDevice);

        void onClientConnected(BluetoothGatt gatt, int status);

        void onClientDisconnected(BluetoothGatt gatt, int status);

        void onCharacteristicWrite(BluetoothGatt gatt, int status, int len);

        void onDataReceived(BluetoothDevice device, int len, byte[] data, int flag);

        void onClientMtuChanged(BluetoothGatt gatt, int status, int mtu);

        void onServerMtuChanged(BluetoothDevice device, int mtu);

        void onServiceAdded(int status, int service);

        void onServerConnected(BluetoothDevice device, int status);

        void onServerDisconnected(BluetoothDevice device, int status);

        void onServicesDiscovered(BluetoothGatt gatt, int status);

        void onNotificationSent(BluetoothDevice device, int status);

        void onConnectingTimeout(BluetoothDevice device);

        void onTrafficStateChange(BluetoothDevice device, int state);

        void onSendTimeout(BluetoothDevice device);
    }
}
