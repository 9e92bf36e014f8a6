/*
 * Keeps one process-wide BLE connection manager that acts as both GATT server and GATT client,
 * tracks each peer as a BleDevice moving through numbered states, and reports links coming up or
 * going down to an IConnectionListener. Framework callbacks in GattServerCallback and
 * GattClientCallback copy their arguments into numbered messages on BleMsgHandler, which is built
 * with a GattCallback. GattCallback drives each device through connect, service discovery, MTU,
 * descriptor writes and a basic-info exchange. Outgoing payloads go through write to
 * BleTransportManager, and incoming ones come back through onDataReceived. Per-device reference
 * counts, shared with the peer as JSON on module 11, and a 60-second inactivity timer decide when
 * a link is torn down. getInstance must run first, and most entry points return early unless
 * status is STATE_INITIALIZED.
 */
package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.util.DataHeader;
import com.hihonor.hwddmp.utils.AndroidUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BleManager {

    /**
     * Type tags passed to BleDataManagerCompat. The constructor registers a callback only for
     * TYPE_BASIC_INFO, and sendBasicSelfInfo wraps with that same tag, so that is the only tag
     * this class both sends and handles.
     */
    static final int TYPE_UNKNOWN = -1;
    //模式类型  0--鉴权信息 1--设备基础信息
    static final int TYPE_AUTH = 0;
    static final int TYPE_BASIC_INFO = 1;
    static final int TYPE_DEV_INFO = 2;

    /**
     * Values carried as the argument of traffic message 21. scheduleTrafficStateChange only ever
     * posts CONN_TRAFFIC_FREE, and onTrafficStateChange treats FREE and IDLE the same way, by
     * aborting the link.
     */
    private static final int CONN_TRAFFIC_BUSY = 0;
    private static final int CONN_TRAFFIC_FREE = 1;
    private static final int CONN_TRAFFIC_IDLE = 2;

    private static final String TAG = "bleconn";
    /**
     * Lifecycle of the singleton. init sets INITIALIZING, and on the own system INITIALIZED is
     * reached only later, in onServiceAdded. uninit passes through UNINITIALIZING and ends at
     * UNINITIALIZED, which lets getInstance run init again.
     */
    private static final int STATE_UNINITIALIZED = 1;
    private static final int STATE_INITIALIZING = 2;
    private static final int STATE_INITIALIZED = 3;
    private static final int STATE_UNINITIALIZING = 4;
    /**
     * Standard Bluetooth client characteristic configuration descriptor. The GattCallback helpers
     * write ENABLE_NOTIFICATION_VALUE into it so the peer starts sending notifications.
     */
    static final UUID CLIENT_CHARACTERISTIC_CONFIG =
        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * GATT status checked in onClientDisconnected. When it matches, the device error is set to 6
     * before the disconnect is finished.
     */
    private static final int GATT_ERRNO_REMOTE = 19;
    private static final int VERSION = 12;
    /**
     * Delay in milliseconds for traffic message 21. Any send, receive, connect or
     * active-connection query restarts it, so a link with no traffic for 60 000 ms is aborted with
     * reason 20.
     */
    private static final int CONN_TRAFFIC_FREE_TIMEOUT = 60000;
    private static final int CONN_TRAFFIC_IDLE_TIMEOUT = 600000;
    /**
     * Single instance, created lazily inside the class-locked getInstance. Static helpers such as
     * clear, and most status checks, read this field instead of this.
     */
    private static BleManager bleManager;
    private static String STRING_CLIENT_CHARACTERISTIC_CONFIG
        = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Local adapter address, filled once by a successful init before the GATT server is opened.
     */
    static String localBtMac;
    static boolean gattPhy2M = true;
    /**
     * Method code and JSON keys of the reference-count message exchanged on module 11 by
     * notifyRemoteRefChange and onRemoteRefChangeNotified.
     */
    private static final int METHOD_NOTIFY_REQUEST = 1;
    private static final String KEY_METHOD = "KEY_METHOD";

    private static final String KEY_DELTA = "KEY_DELTA";

    private static final String KEY_REF_NUM = "KEY_REF_NUM";
    private final IConnectionListener connectionListener;
    private final BleDeviceManager deviceManager;
    private BluetoothManager bluetoothManager;
    private BleGattManager gattManager;
    private BluetoothAdapter bluetoothAdapter;
    private BleGattServer bleGattServer;
    private BleMsgHandler handler;
    private BleTransportManager transportManager;
    private BleSendListenerInner sendListener;
    /**
     * Read by nearly every entry point and callback as a guard. It is written by init, uninit,
     * getInstance after a failed init, and onServiceAdded.
     */
    private int status = STATE_UNINITIALIZED;
    private BleBroadcastReceiver broadcastReceiver;
    private BleDataManagerCompat dataManagerCompat;
    /**
     * Last MTU value passed to onClientMtuChanged, stored even when that negotiation failed.
     * onDescriptorWrite re-posts it as message 4 so the MTU step runs again after the first
     * descriptor write.
     */
    private int mMtu = 0;

    /**
     * Builds only the Bluetooth-independent parts: listeners, device registry, data wrapper and
     * broadcast receiver. init later creates the adapter, handler thread, GATT server and
     * managers, so those fields are null until it succeeds.
     */
    private BleManager(Context context, IConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        sendListener = new BleSendListenerInner();
        deviceManager = new BleDeviceManager();
        dataManagerCompat = new BleDataManagerCompat();
        dataManagerCompat.addDataCallback(TYPE_BASIC_INFO,
            new BleBasicDeviceInfoCallback());
        broadcastReceiver = new BleBroadcastReceiver(context);
        Utils.setContext(context);
    }

    /**
     * Tears a link down through gattManager. When the device is still in a queued connect, it
     * first drops pending message 20 so a stale connect timeout cannot fire later. Only reason 17,
     * which uninit uses, sets connClose. For example, closeConnectionNow passes 0, so it calls
     * disconnect with connClose false.
     */
    private void abortConnection(BleDevice device, int reason) {
        if (device == null || gattManager == null) {
            Log.w(TAG, "abortConnection null input, reason="
                + BleGattManager.getReasonString(reason));
            return;
        }
        BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
        if (gattManager.isConnecting(bluetoothDevice)) {
            Log.i(TAG, "abort connecting device " + Utils.toSecureString(device));
            handler.removeMessage(20);
        }
        boolean connClose = (17 == reason);
        gattManager.disconnect(device, reason, connClose);
    }

    /**
     * Requires an exact state match and treats a null device as a failure. Callers rely on it to
     * ignore late or repeated callbacks for a device that has already moved on.
     */
    private boolean checkDeviceState(BleDevice device, int state) {
        if (device == null) {
            Log.w(TAG, "device not exist");
            return false;
        }
        int deviceState = device.getState();
        if (deviceState != state) {
            Log.w(TAG, "device " + Utils.toSecureString(device) + " in wrong state "
                + BleDevice.getStateString(deviceState) + " should be " + BleDevice.getStateString(
                state));
            return false;
        }
        return true;
    }

    /**
     * Accepts state 4, which onServicesDiscovered sets, or state 5, which this same MTU path and
     * onServerMtuChanged set. The second case lets the descriptor-write cycle run
     * onClientMtuChanged a second time on an already-advanced device.
     */
    private boolean checkDeviceStateOfClientMtuChanged(BleDevice device) {
        if (device == null) {
            Log.w(TAG, "device not exist");
            return false;
        }

        int deviceState = device.getState();
        if (deviceState != 4
            && deviceState != 5) {
            Log.w(TAG, "device " + Utils.toSecureString(device) + " in wrong state "
                + BleDevice.getStateString(deviceState) + " should be "
                + BleDevice.getStateString(4)
                + " or " + BleDevice.getStateString(5));
            return false;
        } else {
            Log.w(TAG, "device status is ok ");
        }
        return true;
    }

    /**
     * Accepts state 3, which deviceConnected sets, or state 5, because onServerMtuChanged can move
     * a device from 3 to 5 before discovery results arrive.
     */
    private boolean checkDeviceStateOfServiceDiscovered(BleDevice device) {
        if (device == null) {
            Log.w(TAG, "device not exist");
            return false;
        }

        int deviceState = device.getState();
        if (deviceState != 3
            && deviceState != 5) {
            Log.w(TAG, "device " + Utils.toSecureString(device) + " in wrong state "
                + BleDevice.getStateString(deviceState) + " should be "
                + BleDevice.getStateString(3)
                + " or " + BleDevice.getStateString(5));
            return false;
        } else {
            Log.w(TAG, "device status is ok ");
        }
        return true;
    }

    /**
     * Tears down the singleton if it exists. uninit returns early unless status is
     * STATE_INITIALIZED, so calling clear during init or twice has no effect.
     */
    public static void clear() {
        if (bleManager != null) {
            bleManager.uninit();
        }
    }

    /**
     * Shared by the client and server connect paths. It moves a device from state 0 to 3 only once
     * isGattConnected holds. Only role 2, the role openConnection assigns, starts service
     * discovery. Role-1 records made in onServerConnected wait for the peer to drive the exchange.
     */
    private void deviceConnected(BleDevice device) {
        if (!checkDeviceState(device, 0)) {
            return;
        }
        if (device.isGattConnected()) {
            device.setState(3);
            if (device.getRole() == 2) {
                startServiceDiscovery(device);
            }
        }
    }

    /**
     * Final cleanup for a peer. If a queued connect is still running, it is settled first. When
     * the error is 14, which marks a duplicate, and another record for the same peer exists, the
     * connect completes as successful on that other record instead. Next it cancels timers 20 and
     * 21, fails pending sends with -10 and drops the record. The listener hears of the loss only
     * if the device had reached state 6 or 7, and the device is then parked in state -1.
     */
    private void deviceDisconnected(BleDevice device) {
        if (bleManager.status != STATE_INITIALIZED) {
            Log.w(TAG, "BleManager version " + VERSION + " not ready, deviceDisconnected aborted");
            return;
        }
        if (device == null) {
            Log.w(TAG, "deviceDisconnected input null");
            return;
        }
        BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
        Log.i(TAG, "deviceDisconnected " + Utils.toSecureString(device) + ","
            + "state=" + BleDevice.getStateString(device.getState()) + ","
            + "reason=" + BleGattManager.getReasonString(device.getError()));
        if (gattManager.isConnecting(bluetoothDevice)) {
            BleDevice pendingDevice =
                deviceManager.findSameDevice(bluetoothDevice, device.getPeerDeviceID());
            boolean buildingSameDevice = (device.getError() == 14
                && pendingDevice != null);
            BluetoothDevice doneDevice = bluetoothDevice;
            if (buildingSameDevice) {
                doneDevice = pendingDevice.getBluetoothDevice();
            }
            gattManager.doneConnect(doneDevice, buildingSameDevice, device.getError());
        }
        handler.removeMessage(20);
        handler.removeMessage(21, bluetoothDevice);
        transportManager.abortSend(bluetoothDevice, -10);
        deviceManager.remove(bluetoothDevice);
        if (device.getState() == 6
            || device.getState() == 7) {
            handler.post(() -> notifyDeviceChange(device, false));
        }
        device.setState(-1);
    }

    /**
     * The listener only takes effect when the instance is first created, and later calls keep the
     * original one. init is retried on every call while status is STATE_UNINITIALIZED. A failed
     * init can leave status at INITIALIZING, so it is reset here to allow the next attempt.
     */
    public static synchronized BleManager getInstance(Context context,
        IConnectionListener connectionListener) {
        if (BleManager.bleManager == null) {
            BleManager.bleManager = new BleManager(context, connectionListener);
        }
        if (BleManager.bleManager.status == STATE_UNINITIALIZED) {
            if (!BleManager.bleManager.init(context)) {
                BleManager.bleManager.status = STATE_UNINITIALIZED;
                Log.w(TAG, "BleManager version " + VERSION
                    + " status=STATE_UNINITIALIZED, init fail "
                    + "some functions may not work");
            }
        } else {
            Log.i(TAG, "BleManager version " + VERSION + " status!=STATE_UNINITIALIZED,"
                + " abort init");
        }
        return BleManager.bleManager;
    }

    /**
     * Order matters here: the handler thread must be running before BleTransportManager and
     * BleGattManager are built, because both take the handler. On the own system, success here
     * still leaves status at INITIALIZING until addService's completion arrives in onServiceAdded.
     * On other systems, status becomes INITIALIZED at once.
     */
    private boolean init(Context context) {
        if (!isSystemUser()) {
            Log.e(TAG, "Not system user or out of device: not init");
            return false;
        }
        status = STATE_INITIALIZING;
        Log.i(TAG, "BleManager version " + VERSION + " status=STATE_INITIALIZING");
        Object bluetoothService = context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothService instanceof BluetoothManager) {
            bluetoothManager = (BluetoothManager) bluetoothService;
        }
        if (bluetoothManager == null) {
            Log.e(TAG, "get bluetoothManager fail");
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "get bluetoothAdapter fail");
            return false;
        }
        if (!bluetoothAdapter.isEnabled()) {
            Log.e(TAG, "bluetooth is disabled");
            return false;
        }
        localBtMac = Utils.getBtAddress(bluetoothAdapter);
        BleManager.GattServerCallback gattServerCallback = new BleManager.GattServerCallback();
        BleManager.GattClientCallback clientCallback = new BleManager.GattClientCallback();
        BluetoothGattServer bluetoothGattServer =
                AndroidUtils.openGattServer(bluetoothManager, context,
                        gattServerCallback, 2);
        if (bluetoothGattServer == null) {
            Log.e(TAG, "openGattServer fail");
            return false;
        }
        GattCallback gattCallback = new GattCallback();
        Log.i(TAG, "starting looper");
        HandlerThread thread = new HandlerThread("BleConnMsgThread" + System.currentTimeMillis());
        thread.start();
        handler = new BleMsgHandler(thread.getLooper(), gattCallback);
        transportManager = new BleTransportManager(bluetoothGattServer, handler);
        gattManager = new BleGattManager(context, bluetoothGattServer, clientCallback, handler);
        if (SystemUtils.isOwnSystem()) {
            bleGattServer = new BleGattServer(bluetoothGattServer);
            if (!bleGattServer.addService()) {
                Log.e(TAG, "addService fail");
                return false;
            }
        } else {
            status = STATE_INITIALIZED;
        }
        return true;
    }

    /**
     * Off the own system this check always passes. On it, only user id 0 may initialize.
     */
    private boolean isSystemUser() {
        if (!SystemUtils.isOwnSystem()) {
            Log.e(TAG, "out device permission: isSystemUser");
            return true;
        }
        return UserHandleEx.myUserId() == 0;
    }

    /**
     * Always reached through handler.post, so the listener is called on the message thread. The
     * call happens after the state change that triggered it, even after uninit has begun.
     */
    private void notifyDeviceChange(BleDevice device, boolean enabled) {
        if (device == null) {
            Log.w(TAG, "input device is null");
            return;
        }

        if (connectionListener == null) {
            Log.w(TAG, "bleDeviceListener is null");
            return;
        }

        if (enabled) {
            Log.i(TAG, "onDeviceConnected " + Utils.toSecureString(device));
            connectionListener.onConnectionEnabled(device);
        } else {
            Log.i(TAG, "onDeviceDisconnected " + Utils.toSecureString(device));
            connectionListener.onConnectionDisabled(device);
        }
    }

    /*
     *   Ref Control on Connection
     */
    private void notifyRemoteRefChange(BleDevice device, int deltaRef, int peerRef) {
        // Tells the peer about a local reference change as JSON on module 11, with attr 0 and no
        // send listener, so a failed send does not abort the link. For example, after onConnected
        // raises the count from 0 to 1, the peer receives method 1, delta 1 and ref number 1.
        Log.i(TAG, "notifyRemoteRefChange: delta=" + deltaRef + ", peerRef=" + peerRef
            + ", myRef=" + device.getRef());
        JSONObject jo = new JSONObject();
        try {
            jo.put(KEY_METHOD, METHOD_NOTIFY_REQUEST);
            jo.put(KEY_DELTA, deltaRef);
            jo.put(KEY_REF_NUM, peerRef);
            write(device, 11, device.getGlobalSeqNum(),
                    0, jo.toString().getBytes(StandardCharsets.UTF_8), null);
        } catch (JSONException e) {
            Log.e(TAG, "notifyRemoteRefChange: " + e.getMessage());
        }
    }

    /**
     * Any ref message counts as traffic and restarts the inactivity timer. Only KEY_DELTA changes
     * the local count. The peer's reported total is only logged, so the two sides can drift apart.
     * A missing delta defaults to 0 and leaves the count as it is.
     */
    private void onRemoteRefChangeNotified(BleDevice device, byte[] data) {
        scheduleTrafficStateChange(device.getBluetoothDevice());
        String attr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jo = new JSONObject(attr);
            int method = jo.optInt(KEY_METHOD, 0);
            if (method == METHOD_NOTIFY_REQUEST) {
                int deltaRef = jo.optInt(KEY_DELTA, 0);
                int peerRefCount = jo.optInt(KEY_REF_NUM, device.getRef());
                device.addAndGetRef(deltaRef);
                Log.i(TAG, "onRemoteRefChangeNotified: delta="
                    + deltaRef + ", peerRef=" + peerRefCount + ", selfRef=" + device.getRef());
            }
        } catch (JSONException e) {
            Log.e(TAG, "onRemoteRefChangeNotified: " + e.getMessage());
        }
    }

    /**
     * Removing before re-sending keeps at most one pending message 21 per device. Each call
     * therefore pushes expiry a full 60 000 ms forward instead of stacking timers.
     */
    private void scheduleTrafficStateChange(BluetoothDevice bluetoothDevice) {
        handler.removeMessage(21, bluetoothDevice);
        handler.sendMessageDelayed(21, bluetoothDevice,
            CONN_TRAFFIC_FREE, -1, null, CONN_TRAFFIC_FREE_TIMEOUT);
    }

    /**
     * Advertises the local identity to the peer. A temporary BleDevice is built for the local id
     * with the opposite role, so peer role 1 gives self role 2 and any other role gives 1. Its
     * basic-info bytes are wrapped as TYPE_BASIC_INFO and written as module 100 with sendListener,
     * so a failed send aborts the link with reason 18.
     */
    private void sendBasicSelfInfo(BleDevice device) {
        if (device == null) {
            return;
        }
        String localDeviceId = CommonUtils.getLocalDeviceId();
        int selfRole;
        if (device.getRole() == 1) {
            selfRole = 2;
        } else {
            selfRole = 1;
        }
        BleDevice selfDevice = new BleDevice(this, null, localDeviceId, selfRole);
        byte[] compactBuffer = selfDevice.getBasicInfoBytes();
        byte[] buffer = dataManagerCompat.wrap(device, TYPE_BASIC_INFO, compactBuffer);
        write(device, 100,
            device.getGlobalSeqNum(), 0, buffer, sendListener);
    }

    /**
     * Discovery starts only from state 3. Results return through message 12 to
     * onServicesDiscovered.
     */
    private void startServiceDiscovery(BleDevice device) {
        if (bleManager.status != STATE_INITIALIZED) {
            Log.w(TAG,
                "BleManager version " + VERSION + " not ready, startServiceDiscovery aborted");
            return;
        }
        if (!checkDeviceState(device, 3)) {
            return;
        }
        Log.i(TAG, "startServiceDiscovery " + Utils.toSecureString(device));
        gattManager.discoverServices(device.getGatt());
    }

    /**
     * Reference-counted close. When the decremented count reaches 0, the link is aborted with
     * reason 0. When it stays positive, the peer is told delta -1, for example 2 becomes 1 and the
     * peer receives delta -1 and ref number 1. A negative count is only logged.
     */
    private void tryDisconnect(BleDevice device) {
        if (device == null) {
            Log.w(TAG, "tryDisconnect null inputs");
            return;
        }
        int ref = device.decRef();
        if (ref == 0) {
            abortConnection(device, 0);
        } else if (ref > 0) {
            if (connectionListener != null && device.getBluetoothDevice() != null) {
                notifyRemoteRefChange(device, -1, ref);
            }
        } else {
            Log.e(TAG, "selfRefCount unavailable : " + ref);
        }
    }

    /**
     * Runs only from STATE_INITIALIZED. Each device is aborted with reason 17 before the registry
     * and transport are cleared. quitSafely still delivers messages that are already due, so the
     * disable notifications posted in this loop run before the thread stops.
     */
    private void uninit() {
        if (bleManager.status != STATE_INITIALIZED) {
            Log.w(TAG, "BleManager version " + VERSION + " not ready, uninit aborted");
            return;
        }
        status = STATE_UNINITIALIZING;
        Log.i(TAG, "BleManager.status=STATE_UNINITIALIZING");
        for (BleDevice bleDevice : deviceManager.getAllDevices()) {
            abortConnection(bleDevice, 17);
            if (bleDevice.getState() == 6
                || bleDevice.getState() == 7) {
                handler.post(() -> notifyDeviceChange(bleDevice, false));
            }
        }
        deviceManager.clear();
        transportManager.clear();
        if (bleGattServer != null) {
            bleGattServer.shutdown();
        }
        Log.i(TAG, "quiting looper");
        handler.getLooper().quitSafely();
        status = STATE_UNINITIALIZED;
        Log.i(TAG, "BleManager.status=STATE_UNINITIALIZED");
    }

    /**
     * Queues message 24 for each device instead of closing directly, so each close runs on the
     * handler thread. Compare closeConnectionNow, which aborts at once whatever the reference
     * count is.
     */
    public synchronized void closeAllConnections() {
        if (bleManager.status != STATE_INITIALIZED) {
            Log.w(TAG, "BleManager version " + VERSION + " not ready, disconnectAll aborted");
            return;
        }
        Log.i(TAG, "BleManager version " + VERSION + " disconnectAll");
        List<BleDevice> deviceLst = deviceManager.getAllDevices();
        for (BleDevice dev : deviceLst) {
            handler.sendMessage(24, dev, 0, 0, null);
        }
    }

    /**
     * Finds the record by the connection's peer MAC. An unknown MAC is only logged.
     */
    public synchronized void closeConnection(IConnection connection) {
        if (bleManager.status != STATE_INITIALIZED) {
            Log.w(TAG, "BleManager version " + VERSION + " not ready, disconnect aborted");
            return;
        }
        String peerMac = connection.getPeerMac();
        BleDevice bleDevice = deviceManager.findByMac(peerMac);
        if (bleDevice != null) {
            Log.i(TAG, "BleManager version " + VERSION + " disconnect "
                + Utils.toSecureString(bleDevice));
            handler.sendMessage(24, bleDevice, 0, 0, null);
        } else {
            Log.i(TAG, "BleManager version " + VERSION + " disconnect NULL Device !");
        }
    }

    /**
     * Skips reference counting and the handler queue, and aborts with reason 0 on the calling
     * thread. A MAC with no record reaches abortConnection as null, which only logs.
     */
    public synchronized void closeConnectionNow(IConnection connection) {
        if (bleManager.status != STATE_INITIALIZED) {
            Log.w(TAG, "BleManager version " + VERSION + " not ready, disconnectNow aborted");
            return;
        }
        String peerMac = connection.getPeerMac();
        BleDevice bleDevice = deviceManager.findByMac(peerMac);
        Log.i(TAG, "BleManager version " + VERSION + " disconnectNow "
            + Utils.toSecureString(bleDevice));
        abortConnection(bleDevice, 0);
    }

    /**
     * Returns one fixed entry when a record exists for the device id, and an empty list otherwise.
     * The query also restarts the inactivity timer, so a caller that polls this keeps the link
     * alive.
     */
    public synchronized List<Integer> getActiveConnection(String deviceId) {
        List<Integer> active = new ArrayList<>();
        BleDevice device = deviceManager.findByDeviceId(deviceId);
        if (device != null) {
            active.add(67108864);
            scheduleTrafficStateChange(device.getBluetoothDevice());
        }
        return active;
    }

    /**
     * Queues a client connect for one request, whose outcome reaches the request's client listener
     * through BleConnectCallbackInner. An empty MAC queues with a null device, which onDoConnect
     * resolves by searching existing records by device id. getRemoteDevice throws
     * IllegalArgumentException for a malformed address, and then the method returns without
     * calling the client listener.
     */
    public synchronized void openConnection(ConnectionInfo connectionInfo) {
        if (connectionInfo == null) {
            Log.w(TAG, "BleManager version " + VERSION + " not ready, connection info null");
            return;
        }
        if (bleManager.status != STATE_INITIALIZED) {
            Log.w(TAG, "BleManager version " + VERSION + " not ready, connect aborted");
            IConnectionClientListener connectionClientListener =
                connectionInfo.getClientListener();
            if (connectionClientListener != null) {
                connectionClientListener.onOpenFailed(connectionInfo, 0);
            }
            return;
        }
        String peerDeviceId = connectionInfo.getPeerDeviceID();
        final String bleMac = connectionInfo.getPeerMac();
        if (bleMac == null || bleMac.isEmpty()) {
            gattManager.queueConnect(null, new BleConnectCallbackInner(connectionInfo),
                peerDeviceId);
            Log.w(TAG, "ble mac is null, checking existed connections");
            return;
        }
        BluetoothDevice bluetoothDevice;
        try {
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(bleMac);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "ble mac is invalid, connect fail");
            return;
        }
        Log.i(TAG, "BleManager version " + VERSION + " connect "
            + Utils.toSecureString(bluetoothDevice));
        // A record that already exists for this address is reused, and any new ConnectionInfo is
        // not stored on it. A new record gets role 2 and is flagged as duplicated when another
        // record already carries the same peer id.
        BleDevice device = deviceManager.findByDevice(bluetoothDevice);
        if (device == null) {
            device = new BleDevice(this, bluetoothDevice, peerDeviceId, 2);
            device.setConnectionInfo(connectionInfo);
            BleDevice sameDevice = deviceManager.findSameDevice(bluetoothDevice, peerDeviceId);
            if (sameDevice != null) {
                device.setIsDuplicated();
            }
            deviceManager.add(device);
        }
        if (connectionInfo.isPerformanceMode()) {
            boolean ret = AndroidUtils.setFastestBleConnection(bluetoothDevice);
            Log.i(TAG, "BleManager set fastest ble connection result=" + ret);
        }
        gattManager.queueConnect(bluetoothDevice,
            new BleConnectCallbackInner(connectionInfo), peerDeviceId);
    }

    /**
     * On the own system, a device must have MTU exactly 512. Both MTU handlers cap larger values
     * at 512, so any lower negotiated MTU blocks every write. The payload is framed by
     * characteristic type before BleTransportManager sends it.
     */
    public synchronized void write(BleDevice device, int module, long sequenceNum, int attr,
        byte[] data, BleTransportManager.IBleSendListener listener) {
        if (bleManager.status != STATE_INITIALIZED) {
            Log.w(TAG, "BleManager version " + VERSION + " not ready, write aborted");
            return;
        }
        if (SystemUtils.isOwnSystem()) {
            if (device.getMtu() != 512) {
                Log.e(TAG, "mtu too small, can be congested " + device.getMtu());
                return;
            }
        }
        Log.i(TAG, "<- BleManager version " + VERSION + Utils.toSecureString(device)
            + " module=" + module + ",len=" + data.length + ",peer role=" + device.getRole());
        scheduleTrafficStateChange(device.getBluetoothDevice());
        byte[] buffer;
        // Type-1 characteristics carry raw payloads, and onDataReceived handles charType 1 without
        // a header to match. Any other type gets the 24-byte DataHeader in front. For example, a
        // 100-byte payload becomes 124 bytes, with the header in 0..23 and the data in 24..123.
        if (BleGattServer.getCharType(BleGattServer.getUsedCharUuid(module))
            == 1) {
            buffer = data;
        } else {
            // prepend the 24-byte data header
            byte[] header = DataHeader.formHeader(module, sequenceNum, attr, data.length);
            buffer = new byte[24 + data.length];
            System.arraycopy(header, 0, buffer, 0, 24);
            System.arraycopy(data, 0, buffer, 24, data.length);
        }

        transportManager.send(device, module, sequenceNum, buffer, false, listener);
    }

    /**
     * Carries one openConnection request so that BleGattManager can report that request's own
     * result to its client listener.
     */
    public class BleConnectCallbackInner
        implements BleGattManager.IBleConnectCallbackInner {

        ConnectionInfo connectionInfo;

        public BleConnectCallbackInner(ConnectionInfo connectionInfo) {
            this.connectionInfo = connectionInfo;
        }

        @Override
        public void onConnectFailed(BluetoothDevice device, int error) {
            Log.v(TAG,
                "onConnectFailed " + Utils.toSecureString(device) + ", "
                    + "reason=" + BleGattManager.getReasonString(error));
            IConnectionClientListener connectionClientListener = connectionInfo.getClientListener();
            if (connectionClientListener != null) {
                connectionClientListener.onOpenFailed(connectionInfo, error);
            }
        }

        /**
         * A successful connect counts as one reference, which is raised locally and announced to
         * the peer. The listener receives the record found for the device, which is null if no
         * record exists.
         */
        @Override
        public void onConnected(BluetoothDevice device, long connTime) {
            Log.v(TAG, "onConnected " + Utils.toSecureString(device));
            scheduleTrafficStateChange(device);
            BleDevice bleDevice = deviceManager.findByDevice(device);
            if (bleDevice != null) {
                bleDevice.setConnTime(connTime);
                bleDevice.incRef();
                notifyRemoteRefChange(bleDevice, 1, bleDevice.getRef());
            }
            IConnectionClientListener connectionClientListener = connectionInfo.getClientListener();
            if (connectionClientListener != null) {
                connectionClientListener.onConnectionEnabled(bleDevice);
            }
        }
    }

    /**
     * Shared by internal sends. A result of 0 is ignored, and any other result aborts the link
     * with reason 18.
     */
    public class BleSendListenerInner implements BleTransportManager.IBleSendListener {

        private BleSendListenerInner() {
        }

        @Override
        public void onResult(BleDevice device, long sequenceNum, int result) {
            if (result != 0) {
                abortConnection(device, 18);
            }
        }
    }

    /**
     * Handles a peer's basic-info bytes, which are accepted only in state 5. Bytes that
     * updateBasicInfo rejects abort the link with reason 5. Otherwise the device reaches state 6,
     * and the next steps depend on role.
     */
    public class BleBasicDeviceInfoCallback implements BleDataManagerCompat.IBleDataCallback {

        private BleBasicDeviceInfoCallback() {
        }

        @Override
        public void onDataUpdate(BleDevice device, byte[] data) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleManager version " + VERSION
                    + " not ready, BleBasicDeviceInfoCallback aborted");
                return;
            }
            if (!checkDeviceState(device, 5)) {
                return;
            }
            boolean updated = device.updateBasicInfo(data);
            if (!updated) {
                abortConnection(device, 5);
                return;
            }
            BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
            device.setState(6);
            // For role 1, the peer connected to our server. This side adopts the local service,
            // replies with its own info, opens the reverse client link and reports the device as
            // enabled.
            if (device.getRole() == 1) {
                device.setService(bleGattServer.getService());
                sendBasicSelfInfo(device);
                gattManager.connectClient(bluetoothDevice);
                handler.post(() -> notifyDeviceChange(device, true));
            } else if (device.getRole() == 2) {
                BleDevice sameDevice = deviceManager.findSameDevice(bluetoothDevice,
                    device.getPeerDeviceID());
                // For role 2, duplicates are settled by MAC order: if the other record's address
                // sorts lower, ignoring case, this record is dropped with reason 14. For example,
                // with the other record at 11:22:... and this one at 33:44:..., the comparison is
                // below 0 and this one closes. The lower address is kept.
                if (sameDevice != null
                    && sameDevice.getBluetoothDevice().getAddress()
                    .compareToIgnoreCase(device.getBluetoothDevice().getAddress()) < 0) {
                    abortConnection(device, 14);
                    return;
                }
                // Completes the queued connect as a success and cancels connect timeout 20, since
                // the handshake has finished.
                if (gattManager.isConnecting(bluetoothDevice)) {
                    gattManager.doneConnect(bluetoothDevice, true, 0);
                }
                handler.removeMessage(20);
            } else {
                Log.e(TAG, "unknown type " + device.getRole());
            }
        }
    }

    public class GattCallback implements BleMsgHandler.IBleNetGattCallback {

        /**
         * Runs on the second pass of the MTU step, when the write flag is already set. It enables
         * notifications on the BLECONN characteristic and marks the device as desktop. A peer
         * without that characteristic is left as is.
         */
        private void writeBleConnCharacter(BluetoothGatt gatt, BleDevice device) {
            BluetoothGattService bluetoothGattService = device.getService();
            BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(
                BleGattServer.UUID_CHARACTERISTIC_BLECONN);
            if (characteristic == null) {
                Log.i(TAG, "peer is old version, UUID_CHARACTERISTIC_BLECONN not exist");
                return;
            }
            if (device.getIsWriteBleConnCharacter()) {
                Log.i(TAG, "isWriteBleConnCharacter");
                BluetoothGattDescriptor bluetoothGattDescriptor =
                    characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (bluetoothGattDescriptor != null) {
                    bluetoothGattDescriptor.setValue(
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(bluetoothGattDescriptor);
                    device.setIsDesktop(true);
                }
            }
        }
        /**
         * Runs on the first pass, while the write flag is clear. BLENET is mandatory, so its
         * absence aborts with reason 13. Writing its descriptor marks the device as desktop, and
         * onDescriptorWrite then sets the flag and repeats the MTU step for BLECONN.
         */
        private void writeBleNetCharacter(BluetoothGatt gatt, BleDevice device) {
            BluetoothGattService bluetoothGattService = device.getService();
            BluetoothGattCharacteristic characteristic =
                bluetoothGattService.getCharacteristic(BleGattServer.UUID_CHARACTERISTIC_BLENET);
            if (characteristic == null) {
                abortConnection(device, 13);
                return;
            }
            BluetoothGattDescriptor descriptor =
                characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (!device.getIsWriteBleConnCharacter()) {
                Log.i(TAG, "mIsWriteBleNetCharacter");
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                    device.setIsDesktop(true);
                }
            }
        }

        /**
         * A characteristic write has completed, so doneSend lets BleTransportManager start its
         * next queued write.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, int charType, int status) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleManager version " + VERSION
                    + " not ready, onCharacteristicWrite aborted");
                return;
            }
            Log.i(TAG, "onCharacteristicWrite " + Utils.toSecureString(gatt.getDevice())
                + ",status=" + status);
            transportManager.doneSend();
        }

        /**
         * Takes the client link only for a known device in state 0, storing the gatt and then
         * trying deviceConnected. A device in any other state is aborted with reason 7 and its
         * server side is dropped. Unlike most callbacks, this one has no status guard.
         */
        @Override
        public void onClientConnected(BluetoothGatt gatt, int status) {
            BluetoothDevice bleDevice = gatt.getDevice();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i(TAG, "onClientConnected " + Utils.toSecureString(bleDevice)
                    + ",status=" + status);
                BleDevice device = deviceManager.findByDevice(bleDevice);
                if (device != null) {
                    if (checkDeviceState(device, 0)) {
                        device.setGatt(gatt);
                        device.setClientConnected(true);
                        deviceConnected(device);
                    } else {
                        abortConnection(device, 7);
                        gattManager.disconnectServer(gatt);
                    }
                } else {
                    Log.e(TAG, "onClientConnected : peer is null.");
                }

            } else {
                Log.w(TAG, "onClientConnected fail " + Utils.toSecureString(bleDevice)
                    + ",status=" + status);
            }
        }

        /**
         * The server connection is closed before the status check, so the link is released even
         * while the manager is not initialized. Dropping the client also drops the server side.
         * deviceDisconnected runs only once both are down.
         */
        @Override
        public void onClientDisconnected(BluetoothGatt gatt, int status) {
            BluetoothDevice bluetoothDevice = gatt.getDevice();
            Log.w(TAG, "onClientDisconnected " + Utils.toSecureString(bluetoothDevice)
                + ",status=" + status);
            BleGattManager.closeServerConnection(gatt);
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleManager version " + VERSION
                    + " not ready, onClientDisconnected aborted");
                return;
            }
            BleDevice device = deviceManager.findByDevice(gatt.getDevice());
            if (device == null) {
                Log.w(TAG, "peer not exist " + Utils.toSecureString(bluetoothDevice));
                return;
            }
            if (status == GATT_ERRNO_REMOTE) {
                device.setError(6);
            }
            device.setClientConnected(false);
            if (device.isServerConnected()) {
                gattManager.disconnectClient(device.getBluetoothDevice());
            }
            if (device.isGattDisconnected()) {
                deviceDisconnected(device);
            }
        }

        /**
         * Caps the MTU at 512, for example 517 becomes 512 while 185 stays 185 and later blocks
         * write on the own system. The device then moves to state 5, duplicates are dropped with
         * reason 14, and the descriptors are written. A non-desktop peer, one where neither
         * descriptor was written, is sent basic info straight away. Otherwise onDescriptorWrite
         * sends it.
         */
        @Override
        public void onClientMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG,
                    "BleManager version " + VERSION + " not ready, onClientMtuChanged " +
                    "aborted");
                return;
            }

            mMtu = mtu;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BleDevice device = deviceManager.findByDevice(gatt.getDevice());
                if (device == null) {
                    Log.e(TAG, "onClientMtuChanged peer null");
                    return;
                }
                Log.i(TAG, "onClientMtuChanged " + Utils.toSecureString(device)
                    + ",mtu=" + mtu);
                if (mtu >= 512) {
                    device.setMtu(512);
                } else {
                    device.setMtu(mtu);
                }
                if (!checkDeviceStateOfClientMtuChanged(device)) {
                    return;
                }
                device.setState(5);

                if (deviceManager.findSameDevice(device.getBluetoothDevice(),
                    device.getPeerDeviceID()) != null) {
                    abortConnection(device, 14);
                    return;
                }
                writeBleNetCharacter(gatt, device);
                writeBleConnCharacter(gatt, device);
                if (!device.getIsDesktop()) {
                    sendBasicSelfInfo(device);
                }
            } else {
                Log.w(TAG, "onClientMtuChanged fail " + Utils.toSecureString(gatt.getDevice())
                    + ",status=" + status
                    + ",mtu=" + mtu);
            }
        }

        /**
         * A timeout with neither side connected is closed at once with error 19 through
         * deviceDisconnected. If either side is up, the link is closed through gattManager with
         * reason 4.
         */
        @Override
        public void onConnectingTimeout(BluetoothDevice device) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG,
                    "BleManager version " + VERSION + " not ready, onConnectingTimeout aborted");
                return;
            }

            Log.i(TAG, "connection timeout " + Utils.toSecureString(device));
            BleDevice bleDevice = deviceManager.findByDevice(device);
            if (bleDevice == null) {
                return;
            }
            if (!bleDevice.isClientConnected() && !bleDevice.isServerConnected()) {
                bleDevice.setError(19);
                gattManager.disconnectClient(bleDevice.getBluetoothDevice());
                deviceDisconnected(bleDevice);
            } else {
                gattManager.disconnect(bleDevice, 4, false);
            }
        }

        /**
         * Handles bytes after BleTransportManager.recv. An empty result means nothing is ready to
         * deliver yet. On charType 1, data goes to the listener as module 100 with sequence 0 once
         * the device is in state 6. Before that state it is unwrapped by dataManagerCompat, which
         * routes basic info to BleBasicDeviceInfoCallback.
         */
        @Override
        public void onDataReceived(BluetoothDevice bluetoothDevice, int charType,
            byte[] value, int type) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleManager version " + VERSION
                    + " not ready, onDataReceived aborted");
                return;
            }
            Log.i(TAG, "onDataReceived charType=" + charType + ",type=" + type);
            byte[] buffer = transportManager.recv(value);
            if (buffer.length == 0) {
                Log.i(TAG, "onDataReceived :: data.length == 0");
                return;
            }
            BleDevice bleDevice = deviceManager.findByDevice(bluetoothDevice);
            if (bleDevice == null) {
                Log.i(TAG, "data recvd from unknown device");
                return;
            }
            if (charType == 1) {
                if (bleDevice.getState() == 6) {
                    connectionListener.onDataReceived(bleDevice, 100, 0L,
                        buffer);
                } else {
                    dataManagerCompat.unwrap(bleDevice, buffer);
                }
            } else {
                // Framed data shorter than the header is dropped. Module 11 carries reference
                // updates and is consumed here without reaching the listener. Other modules pass
                // on with the sequence number from the header.
                if (buffer.length < 24) {
                    Log.w(TAG, "onDataReceived :: data shorter than header, len=" + buffer.length);
                    return;
                }
                byte[] header = Arrays.copyOfRange(buffer, 0, 24);
                byte[] data = Arrays.copyOfRange(buffer, 24, buffer.length);
                DataHeader dataHeader = new DataHeader(header);
                Log.i(TAG, "-> [" + Utils.toSecureString(bleDevice) + "] type="
                    + dataHeader.module + ",len=" + dataHeader.dataLen);
                if (dataHeader.module == 11) {
                    Log.i(TAG, "onDataReceived :: MODULE_CONNECTION");
                    onRemoteRefChangeNotified(bleDevice, data);
                    return;
                }
                connectionListener.onDataReceived(bleDevice, dataHeader.module, dataHeader.seqNum,
                    data);
            }
            // Only role-2 devices restart the inactivity timer on received data. Role-1 devices
            // restart it on module 11 traffic and on sends.
            if (bleDevice.getRole() == 2) {
                scheduleTrafficStateChange(bluetoothDevice);
            }
        }

        /**
         * Runs a queued connect on the handler thread. A null device is a lookup by peer id: a
         * record not in state 7 completes as success with code 14, and anything else fails with
         * code 5. A device with no record fails with code 12.
         */
        @Override
        public void onDoConnect(BluetoothDevice bluetoothDevice, String peerDeviceId) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleManager version " + VERSION
                    + " not ready, onDoConnect aborted");
                return;
            }
            if (bluetoothDevice == null) {
                Log.i(TAG,
                    "onDoConnect query " + Utils.toSecureStringDeviceID(peerDeviceId));

                BleDevice bleDevice = deviceManager.findByDeviceId(peerDeviceId);
                if (bleDevice != null && bleDevice.getState() != 7) {
                    gattManager.doneConnect(bleDevice.getBluetoothDevice(), true,
                        14);
                } else {
                    gattManager.doneConnect(null, false, 5);
                }
                return;
            }
            BleDevice bleDevice = deviceManager.findByDevice(bluetoothDevice);
            if (bleDevice == null) {
                gattManager.doneConnect(bluetoothDevice, false,
                    12);
                return;
            }
            // A second record for the same peer closes this one with error 14. deviceDisconnected
            // then completes the pending connect on the other record.
            BleDevice sameDevice = deviceManager.findSameDevice(bluetoothDevice, peerDeviceId);
            if (sameDevice != null) {
                Log.i(TAG,
                    "onDoConnect duplicated " + Utils.toSecureString(bluetoothDevice));
                bleDevice.setError(14);
                deviceDisconnected(bleDevice);
                return;
            }
            // State 6 counts as already connected and state 7 fails with code 21. Any other state
            // starts the actual connection.
            if (bleDevice.getState() == 6) {
                Log.i(TAG,
                    "onDoConnect already connected " + Utils.toSecureString(bluetoothDevice));
                gattManager.doneConnect(bleDevice.getBluetoothDevice(), true, 0);
            } else if (bleDevice.getState() == 7) {
                Log.i(TAG, "onDoConnect disconnecting " + Utils.toSecureString(bluetoothDevice));
                gattManager.doneConnect(bleDevice.getBluetoothDevice(), false,
                    21);
            } else {
                Log.i(TAG, "onDoConnect connect " + Utils.toSecureString(bluetoothDevice) + " "
                    + peerDeviceId);
                gattManager.connectServer();
            }
        }

        /**
         * Disconnect requests queued as message 24 arrive here and only release one reference.
         */
        @Override
        public void onDoDisconnect(BleDevice bleDevice) {
            tryDisconnect(bleDevice);
        }

        /**
         * Server notifications complete the same way as client writes, by freeing the transport
         * for its next send.
         */
        @Override
        public void onNotificationSent(BluetoothDevice bluetoothDevice, int status) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleManager version " + VERSION
                    + " not ready, onNotificationSent aborted");
                return;
            }
            Log.i(TAG, "onNotificationSent " + Utils.toSecureString(bluetoothDevice) + ","
                + "status=" + status);
            transportManager.doneSend();
        }

        /**
         * Fails the pending sends for this device with -9 but leaves the link up.
         */
        @Override
        public void onSendTimeout(BluetoothDevice bluetoothDevice) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleManager version " + VERSION
                    + " not ready, onSendTimeout aborted");
                return;
            }
            Log.i(TAG,
                "onSendTimeout disconnect " + Utils.toSecureString(bluetoothDevice));
            transportManager.abortSend(bluetoothDevice, -9);
        }

        /**
         * A peer that connects to our server without a prior openConnection gets a new role-1
         * record with the placeholder id "unknown". An existing record keeps its role.
         */
        @Override
        public void onServerConnected(BluetoothDevice bluetoothDevice, int status) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleManager version " + VERSION
                    + " not ready, onServerConnected aborted");
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i(TAG, "onServerConnected " + Utils.toSecureString(bluetoothDevice) + ","
                    + "status=" + status);
                BleDevice device = deviceManager.findByDevice(bluetoothDevice);
                if (device == null) {
                    device = new BleDevice(BleManager.this, bluetoothDevice,
                        "unknown",
                        1);
                    deviceManager.add(device);
                }
                device.setServerConnected(true);
                deviceConnected(device);
            } else {
                Log.w(TAG, "onServerConnected fail " + Utils.toSecureString(bluetoothDevice) + ","
                    + "status=" + status);
            }
        }

        /**
         * Marks the server side down and finishes the device only once the client side is also
         * gone. It runs with no status guard.
         */
        @Override
        public void onServerDisconnected(BluetoothDevice bluetoothDevice, int status) {
            Log.i(TAG, "onServerDisconnected " + Utils.toSecureString(bluetoothDevice) + ","
                + "status=" + status);
            BleDevice device = deviceManager.findByDevice(bluetoothDevice);
            if (device == null) {
                Log.w(TAG, "peer not exist " + Utils.toSecureString(bluetoothDevice));
                return;
            }
            device.setServerConnected(false);
            if (device.isGattDisconnected()) {
                deviceDisconnected(device);
            }
        }

        /**
         * Caps the MTU at 512 like the client path. Only a device in state 3 advances to 5, so a
         * late MTU change never moves a device backwards.
         */
        @Override
        public void onServerMtuChanged(BluetoothDevice device, int mtu) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleManager version " + VERSION
                    + " not ready, onServerMtuChanged aborted");
                return;
            }
            BleDevice bleDevice = deviceManager.findByDevice(device);
            if (bleDevice == null) {
                Log.e(TAG, "onServerMtuChanged peer null");
                return;
            }
            Log.i(TAG, "onServerMtuChanged " + Utils.toSecureString(bleDevice) + ",mtu="
                + mtu);
            if (mtu >= 512) {
                bleDevice.setMtu(512);
            } else {
                bleDevice.setMtu(mtu);
            }
            if (bleDevice.getState() == 3) {
                bleDevice.setState(5);
            }
        }

        /**
         * Receives completion of the service added during init. Type 0 is what marks the manager
         * as ready on the own system. A failure leaves status at INITIALIZING.
         */
        @Override
        public void onServiceAdded(int status, int service) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onServiceAdded fail status=" + status);
                return;
            }
            switch (service) {
                case 0:
                    Log.i(TAG, "onServiceAdded");
                    BleManager.this.status = STATE_INITIALIZED;
                    Log.i(TAG, "BleManager.status=STATE_INITIALIZED");
                    break;
                default:
                    break;
            }
        }

        /**
         * A null record is caught by the state check. Duplicates abort with reason 14, a missing
         * BleNet service with reason 1, and a failed discovery with reason 3.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleManager version " + VERSION
                    + " not ready, onServicesDiscovered aborted");
                return;
            }
            BluetoothDevice bluetoothDevice = gatt.getDevice();
            BleDevice device = deviceManager.findByDevice(bluetoothDevice);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i(TAG, "onServicesDiscovered " + Utils.toSecureString(bluetoothDevice));
                if (!checkDeviceStateOfServiceDiscovered(device)) {
                    return;
                }
                if (deviceManager.findSameDevice(device.getBluetoothDevice(),
                    device.getPeerDeviceID()) != null) {
                    abortConnection(device, 14);
                    return;
                }
                BluetoothGattService bluetoothGattService =
                    gatt.getService(BleGattServer.UUID_BLENET_SERVICE);
                if (bluetoothGattService == null) {
                    abortConnection(device, 1);
                    return;
                }
                // State 4 is set before the BLENET check, so an abort with reason 13 happens after
                // the device has already left state 3.
                device.setService(bluetoothGattService);
                device.setState(4);
                BluetoothGattCharacteristic characteristic =
                    device.getService().getCharacteristic(BleGattServer.UUID_CHARACTERISTIC_BLENET);
                if (characteristic == null) {
                    abortConnection(device, 13);
                    return;
                }

                // Enables local delivery of BLENET notifications. The remote descriptor is written
                // later, in writeBleNetCharacter.
                gatt.setCharacteristicNotification(characteristic, true);

                BluetoothGattCharacteristic characteristicBleConn =
                    device.getService()
                        .getCharacteristic(
                            BleGattServer.UUID_CHARACTERISTIC_BLECONN);
                // A peer without BLECONN stops here, before setConnectionParameter is applied.
                if (characteristicBleConn == null) {
                    Log.i(TAG, "peer is old version, UUID_CHARACTERISTIC_BLECONN not exist");
                    return;
                }
                gatt.setCharacteristicNotification(characteristicBleConn, true);
                gattManager.setConnectionParameter(device, 1);

            } else {
                Log.w(TAG, "onServicesDiscovered fail " + Utils.toSecureString(bluetoothDevice)
                    + ","
                    + "status=" + status);
                abortConnection(device, 3);
            }
        }

        /**
         * A fired traffic timer aborts the link with reason 20, whatever the reference count is.
         */
        @Override
        public void onTrafficStateChange(BluetoothDevice device, int msg) {
            if (bleManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleManager version " + VERSION
                    + " not ready, onTrafficStateChange aborted");
                return;
            }
            BleDevice bleDevice = deviceManager.findByDevice(device);
            if (bleDevice == null) {
                return;
            }
            Log.i(TAG,
                "onTrafficStateChange " + Utils.toSecureString(bleDevice) + ",status=" + msg);
            switch (msg) {
                case CONN_TRAFFIC_FREE:
                case CONN_TRAFFIC_IDLE:
                    abortConnection(bleDevice, 20);
                    break;
                default:
                    Log.e(TAG, "unknown status");
                    break;
            }
        }
    }

    /**
     * Framework callbacks for the local GATT server. Most copy their arguments into a handler
     * message so that device state changes only on the message thread.
     */
    public class GattServerCallback extends BluetoothGattServerCallback {

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice remoteDevice, int requestId,
            BluetoothGattCharacteristic characteristic,
            boolean preparedWrite, boolean responseNeeded, int offset, final byte[] value) {
            // The written value is cloned before it is queued as message 13, so the handler works
            // on its own copy of the bytes.
            super.onCharacteristicWriteRequest(remoteDevice, requestId, characteristic,
                preparedWrite, responseNeeded, offset, value);
            int charType = BleGattServer.getCharType(characteristic.getUuid());
            byte[] newValue = value.clone();
            handler.sendMessage(13, remoteDevice, charType,
                -1, newValue);
        }

        @Override
        public void onConnectionStateChange(BluetoothDevice remoteDevice, int status, int newState) {
            super.onConnectionStateChange(remoteDevice, status, newState);
            // Drops any earlier unprocessed message 11 for a known device, so only the newest
            // connection state reaches the handler. For an unknown device, nothing is removed.
            BleDevice bleDevice = deviceManager.findByDevice(remoteDevice);
            if (bleDevice != null) {
                handler.removeMessage(11, bleDevice.getBluetoothDevice());
            }
            handler.sendMessage(11, remoteDevice, status, newState, null);
        }

        /**
         * Handled inline rather than through the handler. It stores the value on the descriptor
         * and answers at once when the peer asks for a response.
         */
        @Override
        public void onDescriptorWriteRequest(BluetoothDevice remoteDevice, int requestId,
            BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded,
            int offset, byte[] value) {
            super.onDescriptorWriteRequest(remoteDevice, requestId, descriptor, preparedWrite,
                responseNeeded, offset, value);
            descriptor.setValue(value);
            Log.i(TAG, "onDescriptorWriteRequest setValue done");
            if (responseNeeded) {
                bleGattServer.sendResponse(remoteDevice, requestId);
            }
            Log.i(TAG, "onDescriptorWriteRequest, send response done");
        }

        @Override
        public void onMtuChanged(BluetoothDevice remoteDevice, int mtu) {
            super.onMtuChanged(remoteDevice, mtu);
            handler.sendMessage(5, remoteDevice, mtu, -1, null);
        }

        @Override
        public void onNotificationSent(BluetoothDevice remoteDevice, int status) {
            super.onNotificationSent(remoteDevice, status);
            handler.sendMessage(14, remoteDevice, status, -1, null);
        }

        @Override
        public void onPhyRead(BluetoothDevice remoteDevice, int txPhy, int rxPhy, int status) {
            super.onPhyRead(remoteDevice, txPhy, rxPhy, status);
            Log.i(TAG, "onServerPhyRead " + Utils.toSecureString(remoteDevice)
                + ",txPhy=" + txPhy
                + ",rxPhy=" + rxPhy);
        }

        @Override
        public void onPhyUpdate(BluetoothDevice remoteDevice, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(remoteDevice, txPhy, rxPhy, status);
            Log.i(TAG, "onServerPhyUpdate " + Utils.toSecureString(remoteDevice)
                + ",txPhy=" + txPhy
                + ",rxPhy=" + rxPhy);
        }

        /**
         * The service UUID is reduced to a type through getCharType and sent as message 10.
         * onServiceAdded treats type 0 as the cue to become initialized.
         */
        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            super.onServiceAdded(status, service);
            int serviceType = BleGattServer.getCharType(service.getUuid());
            handler.sendMessage(10, null, status, serviceType, null);
        }
    }

    /**
     * Framework callbacks for the client-side BluetoothGatt. Most become handler messages keyed by
     * the gatt object.
     */
    public class GattClientCallback extends BluetoothGattCallback {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            int charType = BleGattServer.getCharType(characteristic.getUuid());
            // Takes a snapshot of the characteristic value now, so a later notification on the
            // same characteristic cannot change the bytes the handler reads.
            byte[] value = characteristic.getValue().clone();
            handler.sendMessage(3, gatt, charType,
                -1,
                value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            int charType = BleGattServer.getCharType(characteristic.getUuid());
            handler.sendMessage(2, gatt, status, charType, null);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            handler.sendMessage(1, gatt, status, newState, null);
        }

        /**
         * Runs directly in the framework callback rather than through the handler, and toggles the
         * device's write flag. The first completion sets the flag and re-posts message 4 with the
         * stored mMtu, so onClientMtuChanged runs again to write BLECONN. The next completion
         * sends basic info and clears the flag.
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
            int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            BleDevice bleDevice = deviceManager.findByDevice(gatt.getDevice());
            if (bleDevice == null) {
                Log.d(TAG, "peer is null");
                return;
            }
            if (bleDevice.getIsWriteBleConnCharacter()) {
                sendBasicSelfInfo(bleDevice);
                bleDevice.setIsWriteBleConnCharacter(false);
                Log.w(TAG, "onDescriptorWrite, setIsWriteBleConnCharacter");
            } else {
                bleDevice.setIsWriteBleConnCharacter(true);
                int mtu = mMtu;
                Log.i(TAG, "onDescriptorWrite, mtu=" + mtu);

                handler.sendMessage(4, gatt, status, mtu, null);
            }

        }

        /**
         * Posts message 4, the same message onDescriptorWrite re-posts, with status and mtu as its
         * two int arguments.
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            handler.sendMessage(4, gatt, status, mtu, null);
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
            Log.i(TAG, "onClientPhyRead " + Utils.toSecureString(gatt.getDevice())
                + ",txPhy=" + txPhy
                + ",rxPhy=" + rxPhy);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
            Log.i(TAG, "onClientPhyUpdate " + Utils.toSecureString(gatt.getDevice())
                + ",txPhy=" + txPhy
                + ",rxPhy=" + rxPhy);
        }

        /**
         * Discovery results are posted as message 12 and handled in
         * GattCallback.onServicesDiscovered.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            handler.sendMessage(12, gatt, status, -1, null);
        }
    }
}
