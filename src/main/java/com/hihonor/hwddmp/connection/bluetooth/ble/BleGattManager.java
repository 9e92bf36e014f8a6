/*
 * Runs outgoing BLE connection attempts one device at a time and drives the Android GATT client
 * and server links. queueConnect either starts a request at once, adds its callback to the current
 * or a queued item for the same device, or appends a new item to connQueue. scheduleConnect stamps
 * the start time and hands the current item to handler.gattCallback.onDoConnect. doneConnect later
 * posts the result to every callback of that item through the handler and promotes the next queued
 * item. The synchronized methods share currConnItem and connQueue; the other methods connect,
 * disconnect, discover services and tune link interval and MTU.
 */
package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattServer;
import android.content.Context;
import android.util.Log;

import com.hihonor.hwddmp.utils.CommonUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Queue;

/**
 * BLE网络连接管理
 */
class BleGattManager {
    private static final String TAG = "bleconn";
    /**
     * Supervision timeouts passed to requestLeConnectionUpdate; in the Bluetooth LE 10 ms unit,
     * 500 is 5 s and 100 is 1 s.
     */
    static final int CONN_SUPERV_TIMEOUT = 500;
    static final int CONN_SUPERV_TIMEOUT_FAST = 100;
    /**
     * Connection intervals passed as both min and max; in the Bluetooth LE 1.25 ms unit, 800 is 1
     * s and 6 is 7.5 ms.
     */
    static final int CONN_CONNECT_INTERVAL = 800;
    static final int CONN_CONNECT_INTERVAL_FAST = 6;
    /**
     * Delay of message 20, which connectServer arms for each GATT client attempt.
     */
    static final int CONN_TIMEOUT_MILLIS = 10000;

    //connection parameter
    static final int BLE_CONN_PARA_BALANCED = 0;
    static final int BLE_CONN_PARA_FAST = 1;
    static final int BLE_CONN_PARA_LOW_POWER = 2;

    /**
     * Reason codes stored on a BleDevice by disconnect and passed to onConnectFailed;
     * getReasonString names each, and 10 and 11 have no constant, so they print as unknown.
     */
    static final int BLE_CONN_DISCONNECT_BY_USER = 0;

    static final int BLE_CONN_SERVICE_NOT_FOUND = 1;
    static final int BLE_CONN_REQUEST_MTU_FAIL = 2;
    static final int BLE_CONN_SERVICE_DISCOVER_FAIL = 3;
    static final int BLE_CONN_CONNECT_TIMEOUT = 4;
    static final int BLE_CONN_INCOMPLETE_PEER_INFO = 5;
    static final int BLE_CONN_DISCONNECT_BY_REMOTE = 6;
    static final int BLE_CONN_PEER_ADV_NOT_STOPPED = 7;
    static final int BLE_CONN_CONNECT_ONGOING = 8;
    static final int BLE_CONN_ADD_DEVICE_FAIL = 9;
    static final int BLE_CONN_DEVICE_EXIST = 12;
    static final int BLE_CONN_CHARACTERISTIC_NOT_FOUND = 13;
    static final int BLE_CONN_DUPLICATE_CONNECTION = 14;
    static final int BLE_CONN_GATT_CONNECT_FAIL = 15;
    static final int BLE_CONN_UNCONNECTABLE = 16;
    static final int BLE_CONN_FORCE_DISCONNECT = 17;
    static final int BLE_CONN_SEND_TIMEOUT = 18;
    static final int BLE_CONN_PEER_ADV_STOPPED = 19;

    static final int BLE_CONN_CONNECTION_DILE = 20;
    static final int BLE_CONN_DISCONNECTING = 21;


    //client disconnect timeout
    static final int DISCONN_CLIENT_TIMEOUT = 30000;

    /**
     * 512 is requested in fast mode; 23 is the default ATT MTU, requested back only when the
     * device currently reports exactly 512.
     */
    static final int GATT_MTU = 512;
    static final int GATT_DEFAULT_MTU = 23;

    /**
     * Results are posted through the handler by doneConnect; the long given to onConnected is the
     * time since the item was queued, not since the attempt started.
     */
    public interface IBleConnectCallbackInner {
        void onConnected(BluetoothDevice device, long connectTime);

        void onConnectFailed(BluetoothDevice device, int error);
    }

    /**
     * One pending connection per device: later requests for the same device add their callback
     * here instead of making a new item, so one result reaches all of them. queueTime is set at
     * construction; startTime is set when an attempt begins.
     */
    public static class ConnItem {
        BluetoothDevice bluetoothDevice;
        Queue<IBleConnectCallbackInner> connectCallback = new LinkedList<IBleConnectCallbackInner>();
        long startTime = 0;
        String shortDeviceId;
        long queueTime;

        public ConnItem(BluetoothDevice bluetoothDevice, IBleConnectCallbackInner cb, String shortDeviceId) {
            this.bluetoothDevice = bluetoothDevice;
            connectCallback.offer(cb);
            this.shortDeviceId = shortDeviceId;
            queueTime = System.currentTimeMillis();
        }
    }


    /**
     * FIFO of items waiting behind currConnItem; currConnItem is the attempt in progress and is
     * null only when idle.
     */
    private LinkedList<ConnItem> connQueue = new LinkedList<ConnItem>();
    private ConnItem currConnItem;
    private Context context;
    private BluetoothGattCallback gattCallback;
    private BluetoothGattServer bluetoothGattServer;
    private BleMsgHandler handler;

    public BleGattManager(Context context, BluetoothGattServer gattServer, BluetoothGattCallback gattCallback, BleMsgHandler handler) {
        Log.v(TAG, "BleConnectionManager init");
        this.handler = handler;
        this.context = context;
        this.gattCallback = gattCallback;
        this.bluetoothGattServer = gattServer;
    }

    public static String getReasonString(int reason) {
        switch (reason) {
            case BLE_CONN_DISCONNECT_BY_USER:
                return "BLE_CONN_DISCONNECT_BY_USER";
            case BLE_CONN_SERVICE_NOT_FOUND:
                return "BLE_CONN_SERVICE_NOT_FOUND";
            case BLE_CONN_REQUEST_MTU_FAIL:
                return "BLE_CONN_REQUEST_MTU_FAIL";
            case BLE_CONN_SERVICE_DISCOVER_FAIL:
                return "BLE_CONN_SERVICE_DISCOVER_FAIL";
            case BLE_CONN_CONNECT_TIMEOUT:
                return "BLE_CONN_CONNECT_TIMEOUT";
            case BLE_CONN_INCOMPLETE_PEER_INFO:
                return "BLE_CONN_INCOMPLETE_PEER_INFO";
            case BLE_CONN_DISCONNECT_BY_REMOTE:
                return "BLE_CONN_DISCONNECT_BY_REMOTE";
            case BLE_CONN_PEER_ADV_NOT_STOPPED:
                return "BLE_CONN_PEER_ADV_NOT_STOPPED";
            case BLE_CONN_CONNECT_ONGOING:
                return "BLE_CONN_CONNECT_ONGOING";
            case BLE_CONN_ADD_DEVICE_FAIL:
                return "BLE_CONN_ADD_DEVICE_FAIL";
            case BLE_CONN_DEVICE_EXIST:
                return "BLE_CONN_DEVICE_EXIST";
            case BLE_CONN_CHARACTERISTIC_NOT_FOUND:
                return "BLE_CONN_CHARACTERISTIC_NOT_FOUND";
            case BLE_CONN_DUPLICATE_CONNECTION:
                return "BLE_CONN_DUPLICATE_CONNECTION";
            case BLE_CONN_GATT_CONNECT_FAIL:
                return "BLE_CONN_GATT_CONNECT_FAIL";
            case BLE_CONN_UNCONNECTABLE:
                return "BLE_CONN_UNCONNECTABLE";
            case BLE_CONN_FORCE_DISCONNECT:
                return "BLE_CONN_FORCE_DISCONNECT";
            case BLE_CONN_SEND_TIMEOUT:
                return "BLE_CONN_SEND_TIMEOUT";
            case BLE_CONN_PEER_ADV_STOPPED:
                return "BLE_CONN_PEER_ADV_STOPPED";
            case BLE_CONN_CONNECTION_DILE:
                return "BLE_CONN_CONNECTION_DILE";
            case BLE_CONN_DISCONNECTING:
                return "BLE_CONN_DISCONNECTING";
            default:
                return "BLE_CONN_CONNECT_UNKNOWN";
        }
    }

    /**
     * Called only from synchronized methods. On any early return currConnItem stays set, so later
     * requests wait in connQueue until doneConnect runs for it.
     */
    private void scheduleConnect() {
        if (currConnItem == null) {
            Log.i(TAG, "scheduleConnect: currConnItem is null");
            return;
        }
        if (currConnItem.shortDeviceId == null) {
            Log.e(TAG, "scheduleConnect: shortDeviceId is null");
            return;
        }
        if (handler.gattCallback == null) {
            Log.e(TAG, "scheduleConnect: gattCallback is null");
            return;
        }

        Log.i(TAG, "scheduleConnect " + CommonUtils.getShortDeviceId(CommonUtils.getLocalDeviceId())
                + " -> " + Utils.toSecureStringDeviceID(currConnItem.shortDeviceId));
        // Reset again by connectServer, so the logged connect time counts from the later of the
        // two calls.
        currConnItem.startTime = System.currentTimeMillis();
        handler.gattCallback.onDoConnect(currConnItem.bluetoothDevice, currConnItem.shortDeviceId);
    }

    /**
     * Connects through the local GATT server with autoConnect false, so it is a direct attempt
     * rather than a background one.
     */
    public void connectClient(BluetoothDevice device) {
        if (device == null) {
            Log.w(TAG, "connectClient device is null");
            return;
        }
        Log.i(TAG, "connectClient " + Utils.toSecureString(device));
        bluetoothGattServer.connect(device, false);
    }

    /**
     * Starts the GATT client side for the current item; the result arrives through gattCallback,
     * not through this method.
     */
    public void connectServer() {
        if (currConnItem == null) {
            Log.i(TAG, "currConnItem is null");
            return;
        }
        if (currConnItem.bluetoothDevice == null) {
            // A current item without a device is finished as BLE_CONN_DEVICE_EXIST, which also
            // advances the queue.
            doneConnect(null, false, BLE_CONN_DEVICE_EXIST);
            return;
        }
        Log.i(TAG, "connectServer " + Utils.toSecureString(currConnItem.bluetoothDevice) + ",2M=" + BleManager.gattPhy2M);
        // Arms the timeout message for this device before connectGatt is called, 10 000 ms out.
        handler.sendMessageDelayed(20, currConnItem.bluetoothDevice, -1, -1, null, CONN_TIMEOUT_MILLIS);
        currConnItem.startTime = System.currentTimeMillis();
        // LE transport without autoConnect; the PHY mask adds 2M only when BleManager.gattPhy2M is
        // set, otherwise 1M only.
        currConnItem.bluetoothDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE, BleManager.gattPhy2M ? BluetoothDevice.PHY_LE_1M_MASK | BluetoothDevice.PHY_LE_2M_MASK : BluetoothDevice.PHY_LE_1M_MASK);
    }

    /**
     * Records reason and state 7 on the device before any teardown. Role 1 with a server-side link
     * is cancelled through the GATT server. Role 2 with a client link is closed when
     * enableAutoConnect is true and only disconnected otherwise. close releases the BluetoothGatt
     * object itself, while disconnect drops the link and keeps it.
     */
    public synchronized void disconnect(BleDevice device, int reason, boolean enableAutoConnect) {
        if (device == null) {
            Log.w(TAG, "disconnect input device is null, reason=" + getReasonString(reason));
            return;
        }
        Log.i(TAG, "disconnecting " + Utils.toSecureString(device)
                + ", reason=" + getReasonString(reason));

        device.setError(reason);
        device.setState(7);
        if (device.getRole() == 1
                && device.isServerConnected()) {
            disconnectClient(device.getBluetoothDevice());
        }
        if (device.getRole() == 2
                && device.isClientConnected()) {
            BluetoothGatt gatt = device.getGatt();
            if(enableAutoConnect) {
                closeServerConnection(gatt);
            }else {
                disconnectServer(device.getGatt());
            }
        }
    }

    public void disconnectClient(BluetoothDevice device) {
        if (device == null) {
            Log.w(TAG, "disconnectClient null input");
            return;
        }
        Log.v(TAG, "disconnectClient " + Utils.toSecureString(device));
        // Message 11 fires after 30 000 ms; it is queued before cancelConnection so it is in place
        // whatever the cancel does.
        handler.sendMessageDelayed(11, device, 0, 0, null, DISCONN_CLIENT_TIMEOUT);
        bluetoothGattServer.cancelConnection(device);
    }

    public void disconnectServer(BluetoothGatt gatt) {
        if (gatt == null) {
            Log.w(TAG, "disconnectServer null input");
            return;
        }
        Log.v(TAG, "disconnectServer " + Utils.toSecureString(gatt.getDevice()));
        gatt.disconnect();
    }

    /**
     * Only starts discovery; the outcome is delivered to the client's BluetoothGattCallback.
     */
    public void discoverServices(BluetoothGatt gatt) {
        if (gatt == null) {
            Log.w(TAG, "input gatt is null");
            return;
        }
        Log.i(TAG, "discoverServices " + Utils.toSecureString(gatt.getDevice()));
        gatt.discoverServices();
    }

    /**
     * Applies the outcome to currConnItem whatever device is passed, and does nothing when no
     * attempt is current. Callbacks are posted, not called inline, so they run outside this lock.
     * Example: A is current and B is queued; doneConnect(A, true, x) posts A's callbacks, then B
     * becomes current and scheduleConnect starts it.
     */
    public synchronized void doneConnect(BluetoothDevice bluetoothDevice, boolean success, int errorType) {
        if (currConnItem == null) {
            return;
        }
        if (success) {
            // Time of this attempt, used only for the log line.
            long connectTime = System.currentTimeMillis() - currConnItem.startTime;
            Log.i(TAG, "connect to " + Utils.toSecureString(bluetoothDevice) + ",time used " + connectTime + "ms");

            long totalQueueTime = System.currentTimeMillis() - currConnItem.queueTime;
            for (final IBleConnectCallbackInner callback : currConnItem.connectCallback) {
                handler.post(() -> callback.onConnected(bluetoothDevice, totalQueueTime));
            }
        } else {
            Log.e(TAG, "connect fail reason: " + BleGattManager.getReasonString(errorType) + "," + Utils.toSecureString(bluetoothDevice));
            for (final IBleConnectCallbackInner callback : currConnItem.connectCallback) {
                handler.post(() -> callback.onConnectFailed(bluetoothDevice, errorType));
            }
        }

        // With no queued item currConnItem becomes null, which lets the next queueConnect start at
        // once.
        if (connQueue.peek() != null) {
            Log.i(TAG, "conn next");
            currConnItem = connQueue.poll();
            scheduleConnect();
        } else {
            Log.i(TAG, "connqueue empty");
            currConnItem = null;
        }
    }

    public static void closeServerConnection(BluetoothGatt gatt) {
        if (gatt == null) {
            Log.w(TAG, "closeServerConnection null input");
            return;
        }
        Log.v(TAG, "closeServerConnection " + Utils.toSecureString(gatt.getDevice()));
        gatt.close();
    }


    /**
     * True only for the device of the attempt in progress; queued devices report false.
     */
    public synchronized boolean isConnecting(BluetoothDevice device) {
        return currConnItem != null
                && currConnItem.bluetoothDevice != null
                && currConnItem.bluetoothDevice.equals(device);
    }

    /**
     * Example: A is current, B is requested twice; the first B is appended, and the second only
     * adds its callback to that item. A null device never merges, so each null request is queued
     * separately. tmp is built even when it is then dropped by a merge.
     */
    public synchronized void queueConnect(BluetoothDevice bluetoothDevice, IBleConnectCallbackInner cb, String shortDeviceId) {
        final ConnItem tmp = new ConnItem(bluetoothDevice, cb, shortDeviceId);
        if (currConnItem == null) {
            currConnItem = tmp;
            scheduleConnect();
        } else if (bluetoothDevice != null && bluetoothDevice.equals(currConnItem.bluetoothDevice)) {
            Log.i(TAG, "merge item to currConnItem");
            currConnItem.connectCallback.offer(cb);
        } else {
            boolean merge = false;
            for (final BleGattManager.ConnItem conn : connQueue) {
                if (bluetoothDevice != null && bluetoothDevice.equals(conn.bluetoothDevice)) {
                    merge = true;
                    Log.i(TAG, "merge item to conn queue");
                    conn.connectCallback.offer(cb);
                    break;
                }
            }
            if (!merge) {
                Log.i(TAG, "queueConnect " + Utils.toSecureString(bluetoothDevice));
                connQueue.offer(tmp);
            }
        }
    }

    // BluetoothGatt.requestLeConnectionUpdate is hidden, so it is invoked by reflection
    public boolean requestLeConnectionUpdate(BluetoothGatt gatt, int minInterval, int maxInterval, int latency, int timeoutMT10ms, int minConnectionEventLen, int maxConnectionEventLen) {
        final Method method;
        try {
            // Looks up the six-int public method by name; false when it is absent or invoke
            // throws. true only means the call was made; the method's own return value is not
            // read.
            method = BluetoothGatt.class.getMethod("requestLeConnectionUpdate", int.class, int.class, int.class, int.class, int.class, int.class);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "cannot find requestLeConnectionUpdate");
            return false;
        }
        try {
            method.invoke(gatt, minInterval, maxInterval, latency, timeoutMT10ms, minConnectionEventLen, maxConnectionEventLen);
            return true;
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "cannot invoke requestLeConnectionUpdate");
            return false;
        }
    }

    /**
     * FAST asks for a 7.5 ms interval, zero latency, 1 s supervision timeout and MTU 512.
     * LOW_POWER asks for a 1 s interval and 5 s timeout. BALANCED uses the public
     * requestConnectionPriority with the low-power priority instead of reflection. LOW_POWER and
     * BALANCED request MTU 23 only when the MTU is 512. Returns without effect when the device has
     * no gatt.
     */
    public void setConnectionParameter(BleDevice device, int parameter) {
        final BluetoothGatt gatt = device.getGatt();
        if (gatt == null) {
            return;
        }
        Log.i(TAG, "setConnectionParameter " + Utils.toSecureString(device) + " " + parameter);
        switch (parameter) {
            case BLE_CONN_PARA_FAST:
                requestLeConnectionUpdate(gatt, CONN_CONNECT_INTERVAL_FAST, CONN_CONNECT_INTERVAL_FAST, 0, CONN_SUPERV_TIMEOUT_FAST, 0, 0);
                gatt.requestMtu(GATT_MTU);
                break;
            case BLE_CONN_PARA_LOW_POWER:
                requestLeConnectionUpdate(gatt, CONN_CONNECT_INTERVAL, CONN_CONNECT_INTERVAL, 0, CONN_SUPERV_TIMEOUT, 0, 0);
                if (device.getMtu() == GATT_MTU) {
                    gatt.requestMtu(GATT_DEFAULT_MTU);
                }
                break;
            case BLE_CONN_PARA_BALANCED:
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER);
                if (device.getMtu() == GATT_MTU) {
                    gatt.requestMtu(GATT_DEFAULT_MTU);
                }
                break;
            default:
                Log.e(TAG, "unknown conn parameter " + parameter);
        }
    }
}
