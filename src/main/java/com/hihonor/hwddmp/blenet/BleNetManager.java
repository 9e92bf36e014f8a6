package com.hihonor.hwddmp.blenet;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.trustengine.HwIdHandler;
import com.hihonor.hwddmp.utils.CommonUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * This class handles connection from/to BLE devices.
 */
public class BleNetManager {

    /**
     * The connection is being closed by remote peer.
     */
    static final int BLE_CONN_DISCONNECT_BY_REMOTE = 6;
    /**
     * When starting connection to a new device, the connection is already being established.
     * In this case this connection will be rejected.
     */
    static final int BLE_CONN_CONNECT_ONGOING = 8;
    /**
     * Verification of the peer could not be started. In this case this connection will be rejected.
     */
    static final int BLE_CONN_START_VERIFY_FAIL = 10;
    /**
     * The BleDeviceInfo sent by this remote peer is incorrect. In this case this connection will be rejected.
     */
    static final int BLE_CONN_INCOMPLETE_PEER_INFO = 5;
    /**
     * Verification of the peer failed. In this case this connection will be rejected.
     */
    static final int BLE_CONN_DEVICE_VERIFY_FAIL = 11;
    /**
     * If setConnectable(false) is called by caller, connections will be rejected.
     */
    static final int BLE_CONN_UNCONNECTABLE = 16;
    /**
     * Frame type ids passed to BleNetDataManager; the constructor routes type 0 frames to the auth
     * manager and type 2 frames to BleDeviceInfoCallback.
     */
    static final int TYPE_AUTH = 0;
    static final int TYPE_BASIC_INFO = 1;
    static final int TYPE_DEV_INFO = 2;
    private static final String TAG = "blenet";
    //  version code of blenet, shown in the logs.
    private static final int VERSION = 12;
    /**
     * Lifecycle of the singleton: getInstance runs init only from STATE_UNINITIALIZED, and most
     * public calls need STATE_INITIALIZED.
     */
    private static final int STATE_UNINITIALIZED = 1;
    private static final int STATE_INITIALIZING = 2;
    private static final int STATE_INITIALIZED = 3;
    private static final int STATE_UNINITIALIZING = 4;

    /**
     * The single instance, created lazily in getInstance under the class lock.
     */
    private static BleNetManager bleNetManager = null;
    /**
     * Listeners told about links that reach state 8 without a connect callback; addDeviceListener
     * keeps the entries unique.
     */
    private LinkedList<IBleDeviceListener> bleDeviceListeners = new LinkedList<>();
    private BleNetDeviceManager deviceManager;
    private BleNetDataManager dataManager;
    private BluetoothAdapter bluetoothAdapter;
    private int status = STATE_UNINITIALIZED;
    /**
     * When false, connect reports BLE_CONN_UNCONNECTABLE and onDataReceived drops every incoming
     * packet.
     */
    private boolean connectable = true; // whether connections are accepted
    private BleBroadcastReceiver broadcastReceiver;
    private BleAuthManager bleAuthManager;
    private ConnectionManager connectionManager;

    /**
     * Wires the pieces together once: the auth and device-info handlers are registered with the
     * data manager for types 0 and 2, and the connection listener is registered with
     * ConnectionManager under id 100, the same id that write posts bytes with.
     */
    private BleNetManager(Context context) {
        connectionManager = ConnectionManager.getInstance();
        deviceManager = new BleNetDeviceManager();
        dataManager = new BleNetDataManager();
        bleAuthManager = new BleAuthManager(new BleAuthCallback());
        dataManager.addDataCallback(TYPE_AUTH, bleAuthManager);
        dataManager.addDataCallback(TYPE_DEV_INFO, new BleDeviceInfoCallback());
        connectionManager.setListener(100, new BleNetConnectionListener());
        broadcastReceiver = new BleBroadcastReceiver(context);
        // Utils keeps this context for the Bluetooth address fallback and for the device id lookup
        // in sendSelfInfo.
        Utils.setContext(context);
    }

    /**
     * Records the reason on the device before closing, so that onConnectionDisabled, which reads
     * getError, can report it to the connect callback.
     */
    private void abortConnection(BleNetDevice device, int reason) {
        if ((device == null) || (connectionManager == null)) {
            Log.w(TAG, "abortConnection null input, reason=" + getReasonString(reason));
        } else {
            device.setError(reason);
            connectionManager.closeConnection(device.getConnection());
        }
    }

    /**
     * Guard used by the callbacks: it returns false, with a log line, when the record is missing
     * or not in the expected state, so late or out-of-order events are ignored.
     */
    private boolean checkDeviceState(BleNetDevice device, int expectedState) {
        if (device == null) {
            Log.w(TAG, "device not exist");
            return false;
        }
        int state = device.getState();
        if (state != expectedState) {
            Log.w(TAG, "device " + Utils.toSecureString(device) + " in wrong state " + BleNetDevice.getStateString(state)
                + " should be " + BleNetDevice.getStateString(expectedState));
            return false;
        }
        return true;
    }

    /**
     * Clear all initialized components
     */
    public static synchronized void clear() {
        // Only resets status; the instance, its registered handlers and its device records stay,
        // and the next getInstance call re-runs init on the same object.
        if (bleNetManager != null) {
            bleNetManager.uninit();
        }
    }

    /**
     * Get the global BleNetManager instance
     *
     * @param context application context
     * @return the global BleNetManager instance
     */
    public static synchronized BleNetManager getInstance(Context context) {
        if (bleNetManager == null) {
            bleNetManager = new BleNetManager(context);
        }
        // A failed init leaves status at STATE_INITIALIZING, so it is reset here to let the next
        // getInstance call retry; an instance that is initializing or initialized is returned
        // unchanged.
        if (bleNetManager.status == STATE_UNINITIALIZED) {
            if (!bleNetManager.init(context)) {
                bleNetManager.status = STATE_UNINITIALIZED;
                Log.w(TAG, "BleNetManager version " + VERSION
                    + " status=STATE_UNINITIALIZED, init fail some functions may not work");
            }
        } else {
            Log.i(TAG, "BleNetManager version " + VERSION + " status!=STATE_UNINITIALIZED, abort init");
        }

        return bleNetManager;
    }

    /**
     * Maps a reason code to its name for logs; any other value, for example 7, prints
     * BLE_CONN_CONNECT_UNKNOWN.
     */
    private String getReasonString(int reason) {
        switch (reason) {
            case BLE_CONN_DISCONNECT_BY_REMOTE:
                return "BLE_CONN_DISCONNECT_BY_REMOTE";
            case BLE_CONN_CONNECT_ONGOING:
                return "BLE_CONN_CONNECT_ONGOING";
            case BLE_CONN_START_VERIFY_FAIL:
                return "BLE_CONN_START_VERIFY_FAIL";
            case BLE_CONN_INCOMPLETE_PEER_INFO:
                return "BLE_CONN_INCOMPLETE_PEER_INFO";
            case BLE_CONN_DEVICE_VERIFY_FAIL:
                return "BLE_CONN_DEVICE_VERIFY_FAIL";
            case BLE_CONN_UNCONNECTABLE:
                return "BLE_CONN_UNCONNECTABLE";
            default:
                return "BLE_CONN_CONNECT_UNKNOWN";
        }
    }

    /**
     * Initiating the BleNetManager
     *
     * @param context application context
     *
     * @return true if this inner component is initialized
     */
    private boolean init(Context context) {
        // Any early return below leaves status at STATE_INITIALIZING, and getInstance then puts it
        // back to uninitialized.
        status = STATE_INITIALIZING;
        Log.i(TAG, "BleNetManager version " + VERSION + " status=STATE_INITIALIZING");

        if (!bleAuthManager.init(context)) {
            Log.e(TAG, "initTrustEngine fail");
            return false;
        }

        if (connectionManager != null) {
            connectionManager.init(context);
        }

        // getSystemService may return null, hence the instanceof check; bluetoothAdapter then
        // stays null and init fails just below.
        Object bluetoothObject = context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothObject instanceof BluetoothManager) {
            BluetoothManager bluetoothManager = (BluetoothManager) bluetoothObject;
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        if (bluetoothAdapter == null) {
            Log.e(TAG, "get bluetoothAdapter fail");
            return false;
        }
        // Bluetooth being off also fails init, so turning it on later needs another getInstance
        // call to reach STATE_INITIALIZED.
        if (!bluetoothAdapter.isEnabled()) {
            Log.e(TAG, "bluetooth is disabled");
            return false;
        }

        status = STATE_INITIALIZED;
        Log.i(TAG, "BleNetManager version " + VERSION + " status=STATE_INITIALIZED");

        return true;
    }

    private void notifyDeviceChange(BleNetDevice device, boolean isConnect) {
        if (device == null) {
            Log.w(TAG, "input device is null");
            return;
        }
        // Listeners receive an empty string, not null, when the record has no connection.
        String bleMac = "";
        if (device.getConnection() != null) {
            bleMac = device.getConnection().getPeerMac();
        }

        // The same bundle object goes to every listener, and null entries are skipped rather than
        // ending the loop.
        Bundle bundle = device.getBundle();
        for (IBleDeviceListener listener : bleDeviceListeners) {
            if (listener == null) {
                Log.w(TAG, "bleDeviceListener is null, skip");
            } else if (isConnect) {
                Log.i(TAG, "onDeviceConnected " + Utils.toSecureString(device));
                listener.onDeviceConnected(bleMac, bundle);
            } else {
                Log.i(TAG, "onDeviceDisconnected " + Utils.toSecureString(device));
                listener.onDeviceDisconnected(bleMac, bundle);
            }
        }
    }

    /**
     * Builds a record describing this device and sends it as a type 2 frame; both callers run it
     * with the peer at state 7 or 8, so write encrypts it.
     */
    private void sendSelfInfo(BleNetDevice device) {
        String deviceId = CommonUtils.getLocalDeviceId();
        String btAddress = Utils.getBtAddress(bluetoothAdapter);
        String macAddr = DeviceInfoUtils.getP2pMacAddr();
        String deviceName = DeviceInfoUtils.getDeviceName();
        String deviceTypeStr = DeviceInfoUtils.getHiPlayDeviceType().name();
        deviceTypeStr = DeviceInfoUtils.deviceTypeToHiplayType(deviceTypeStr);
        String hivisionUniqueId = DeviceInfoUtils.getDeviceID(Utils.getContext());
        long tid = HwIdHandler.getCurUserId(false);
        BleNetDevice selfInfo = new BleNetDevice(deviceName, deviceTypeStr, hivisionUniqueId, deviceId, btAddress, macAddr, tid, null);
        write(device.getDeviceId(), TYPE_DEV_INFO, selfInfo.getDeviceInfoBytes());
    }

    private void uninit() {
        status = STATE_UNINITIALIZED;
        Log.i(TAG, "BleNetManager.status=STATE_UNINITIALIZED");
    }

    /**
     * Add a common transport layer handler for BleNet
     *
     * @param transportID ID of data transport
     * @param callback    callback when receiving a packet
     */
    public synchronized void addBleDataCallback(int transportID, IBleDataCallback callback) {
        // Unlike connect or write, this does not need STATE_INITIALIZED, so handlers can be added
        // before Bluetooth is ready.
        Log.w(TAG, "BleNetManager version " + VERSION + " addBleDataCallback " + callback);
        dataManager.addDataCallback(transportID, callback);
    }

    /**
     * Register a listener for peer connection state change
     *
     * @param listener listener
     */
    public synchronized void addDeviceListener(IBleDeviceListener listener) {
        Log.w(TAG, "BleNetManager version " + VERSION + " addDeviceListener " + listener);
        // Duplicates are found by equals and ignored; a null listener is stored but later skipped
        // by notifyDeviceChange.
        if (bleDeviceListeners.indexOf(listener) == -1) {
            bleDeviceListeners.add(listener);
        }
    }

    /**
     * connect to peer device
     *
     * @param device    the BluetoothDevice to connect to.
     * @param devId     the deviceId of the peer.
     * @param callback  callback when connection is completed
     */
    public synchronized void connect(BluetoothDevice device, String devId, IBleConnectCallback callback) {
        // When not initialized, or when device or devId is null, the call returns without telling
        // the callback.
        if (bleNetManager.status != STATE_INITIALIZED) {
            Log.w(TAG, "BleNetManager version " + VERSION + " not ready, connect aborted");
            return;
        }

        if ((device == null) || (devId == null)) {
            return;
        }

        String bleMac = device.getAddress();

        if (!bleNetManager.connectable) {
            Log.i(TAG, "BleNetManager version " + VERSION + " not connectable, connect aborted");
            callback.onConnectFailed(bleMac, BLE_CONN_UNCONNECTABLE);
            return;
        }

        BleNetDevice devObj = deviceManager.findByDeviceId(devId);
        if (devObj == null) {
            // The record is stored before the link is opened so that onConnectionEnabled, which
            // looks it up by peer id and expects state 0, can find it.
            devObj = new BleNetDevice(devId, callback);
            deviceManager.add(devObj);
            ConnectionInfo connectionInfo = new ConnectionInfo();
            connectionInfo.setType(67108864);
            connectionInfo.setPeerMac(bleMac);
            connectionInfo.setPeerDeviceID(devId);
            // This wrapper receives onConnectionEnabled and onOpenFailed for this link only;
            // onOpenFailed removes the record and reports the reason.
            connectionInfo.setClientListener(new BleConnectCallbackInner(callback));
            connectionManager.openConnection(connectionInfo);
            Log.i(TAG, "BleNetManager version " + VERSION + " connect " + Utils.toSecureString(connectionInfo));
        } else {
            // State 6 with no callback is a link the peer opened to us; taking the callback makes
            // this side act as initiator, so after verification passes onAuthStateUpdate sends our
            // info and the final onConnected goes to this callback. A second connect while a
            // callback is already set does nothing.
            if (devObj.getState() == 6) {
                if (devObj.getCallback() == null) {
                    devObj.setCallback(callback);
                    Log.i(TAG, "start auth " + Utils.toSecureString(devObj));
                    if (!bleAuthManager.startVerify(devObj.getDeviceId())) {
                        callback.onConnectFailed(bleMac, BLE_CONN_START_VERIFY_FAIL);
                    }
                }
            } else if (devObj.getState() == 8) {
                // At state 8 another open is requested for the same peer id, without a MAC, and
                // the caller gets onConnected at once with the stored bundle.
                Log.i(TAG, "already connected " + Utils.toSecureString(devObj));
                ConnectionInfo connectionInfo = new ConnectionInfo();
                connectionInfo.setType(67108864);
                connectionInfo.setPeerDeviceID(devId);
                connectionManager.openConnection(connectionInfo);
                callback.onConnected(bleMac, devObj.getBundle());
            } else {
                // Any other state, such as 0 while the link opens or 7 while the peer info is
                // pending, lands here, and the caller is told BLE_CONN_CONNECT_ONGOING.
                Log.i(TAG, "is connecting, try again later" + Utils.toSecureString(devObj));
                callback.onConnectFailed(bleMac, BLE_CONN_CONNECT_ONGOING);
            }
        }
    }

    /**
     * disconnect the peer device
     *
     * @param devId devId of peer device
     */
    public synchronized void disconnect(String devId) {
        if (bleNetManager.status != STATE_INITIALIZED) {
            Log.w(TAG, "BleNetManager version " + VERSION + " not ready, disconnect aborted");
            return;
        }
        if (devId == null) {
            return;
        }
        Log.i(TAG, "BleNetManager version " + VERSION + " disconnect " + CommonUtils.toSecureStringDeviceID(devId));
        BleNetDevice devObj = deviceManager.findByDeviceId(devId);
        if ((devObj == null) || (devObj.getConnection() == null)) {
            Log.w(TAG, "peer connection not exist");
            return;
        }

        // Record removal and notifications are not done here but in onConnectionDisabled.
        connectionManager.closeConnectionNow(devObj.getConnection());
    }

    /**
     * disconnect all connected peer devices
     */
    public synchronized void disconnectAll() {
        // Works on a snapshot, so records removed while closing do not disturb the loop; links not
        // yet at state 8 are left open, and no status check is made.
        List<BleNetDevice> devices = deviceManager.getAllDevices();
        for (BleNetDevice device : devices) {
            if ((device.getConnection() != null) && (device.getState() == 8)) {
                connectionManager.closeConnection(device.getConnection());
            }
        }
    }

    /**
     * Check whether device is connected.
     *
     * @param devId peer devId
     * @return connecting state, true for connected, false for not connected
     */
    public synchronized boolean isConnected(String devId) {
        BleNetDevice devObj = deviceManager.findByDeviceId(devId);
        // Only state 8 counts, so a link that is open but still verifying or exchanging info
        // reports false.
        return ((devObj != null) && (devObj.getState() == 8));
    }

    /**
     * Set whether current device is in a connectable state.
     *
     * @param connectable true if connection is allowed, false to disallow connecting to current device.
     */
    public synchronized void setConnectable(boolean connectable) {
        // Calls made before init completes are ignored, so connectable keeps its default of true.
        if (bleNetManager.status != STATE_INITIALIZED) {
            Log.w(TAG, "BleNetManager version " + VERSION + " not ready, setConnectable aborted");
            return;
        }
        Log.i(TAG, "BleNetManager version " + VERSION + " setConnectable " + connectable);
        this.connectable = connectable;
    }

    /**
     * send a request to the peer
     *
     * @param devId     devId of peer device
     * @param moduleId  TransportModuleID
     * @param data      data to write
     */
    public synchronized void write(String devId, int moduleId, byte[] data) {
        if (bleNetManager.status != STATE_INITIALIZED) {
            Log.w(TAG, "BleNetManager version " + VERSION + " not ready, write aborted");
            return;
        }
        BleNetDevice device = deviceManager.findByDeviceId(devId);
        if ((device == null) || (device.getConnection() == null)) {
            Log.w(TAG, "BleNetManager version " + VERSION + " write target not found");
            return;
        }
        Log.i(TAG, "<- BleNetManager version " + VERSION + Utils.toSecureString(device)
            + ",type=" + moduleId + ",len=" + data.length);
        // The frame is built first and, from state 7 on, encrypted as a whole; frames sent at
        // state 6 go unencrypted, and onDataReceived mirrors this by decrypting only from state 7.
        byte[] dataToWrite = dataManager.wrap(device, moduleId, data);
        if (device.getState() >= 7) {
            dataToWrite = bleAuthManager.encrypt(device.getDeviceId(), dataToWrite);
        }
        IConnection connection = device.getConnection();
        // Posted under id 100, the id the connection listener was registered with, using the
        // link's current global sequence number.
        connection.postBytes(
            100,
            connection.getGlobalSeqNum(),
            0,
            dataToWrite,
            null);
    }

    /**
     * Bridges BleAuthManager to this manager: it sends auth frames through write and acts on the
     * verification result.
     */
    public class BleAuthCallback implements BleAuthManager.IBleAuthCallback {
        private BleAuthCallback() {
        }

        /**
         * Acts only on a record at state 6; a state value of 100 is taken as a pass and moves it
         * to 7, and any other value closes the link with BLE_CONN_DEVICE_VERIFY_FAIL.
         */
        @Override
        public void onAuthStateUpdate(String devId, int state) {
            if (bleNetManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleNetManager version " + VERSION + " not ready, abortPostBytes aborted");
                return;
            }
            BleNetDevice device = deviceManager.findByDeviceId(devId);
            if (!checkDeviceState(device, 6)) {
                return;
            }
            if (state == 100) {
                Log.v(TAG, "on auth pass " + Utils.toSecureString(device));
                device.setState(7);
                // Only the side holding a callback sends its info here; the side without one waits
                // for that info and replies from BleDeviceInfoCallback.
                if (device.getCallback() != null) {
                    sendSelfInfo(device);
                }
            } else {
                Log.i(TAG, "on auth fail state=" + state + ",closing ble conn " + Utils.toSecureString(device));
                abortConnection(device, BLE_CONN_DEVICE_VERIFY_FAIL);
            }
        }

        /**
         * Sent as type 0, which the constructor routes to bleAuthManager on receipt.
         */
        @Override
        public void postBytes(String deviceId, byte[] data) {
            Log.v(TAG, "postBytes");
            write(deviceId, TYPE_AUTH, data);
        }
    }

    /**
     * Per-connect listener that carries the caller's callback through an outgoing open.
     */
    public class BleConnectCallbackInner implements IConnectionClientListener {
        IBleConnectCallback callback;

        public BleConnectCallbackInner(IBleConnectCallback callback) {
            this.callback = callback;
        }

        /**
         * Needs the record that connect made at state 0; it attaches the link, takes the peer id
         * from it, moves to state 6 and starts verification, closing with
         * BLE_CONN_START_VERIFY_FAIL if that cannot start.
         */
        @Override
        public void onConnectionEnabled(IConnection connection) {
            if (connection == null) {
                return;
            }
            // when connected, attach the connection to the BleNetDevice, set its state and start verification
            Log.i(TAG, "onConnectionEnabled " + Utils.toSecureString(connection));
            BleNetDevice device = deviceManager.findByDeviceId(connection.getPeerDeviceID());
            if (!checkDeviceState(device, 0)) {
                return;
            }
            device.setConnection(connection);
            device.setDeviceId(connection.getPeerDeviceID());
            device.setState(6);
            if (!bleAuthManager.startVerify(device.getDeviceId())) {
                abortConnection(device, BLE_CONN_START_VERIFY_FAIL);
            }
        }

        /**
         * Removes the pending record so that a later connect for the same id starts afresh, and
         * passes the reason on as ConnectionManager gave it.
         */
        @Override
        public void onOpenFailed(ConnectionInfo connectionInfo, int reason) {
            Log.i(TAG, "onOpenFailed " + Utils.toSecureString(connectionInfo) + ", reason=" + reason);
            if (connectionInfo == null) {
                Log.e(TAG, "null connection info");
                return;
            }

            BleNetDevice devObj = deviceManager.findByDeviceId(connectionInfo.getPeerDeviceID());
            if (devObj != null) {
                deviceManager.remove(devObj);
                if (callback != null) {
                    callback.onConnectFailed(connectionInfo.getPeerMac(), reason);
                }
            }
        }
    }

    /**
     * Global listener for links in both directions: it creates records for incoming links, routes
     * received data and cleans up when a link closes.
     */
    public class BleNetConnectionListener implements IConnectionListener {
        private BleNetConnectionListener() {
        }

        /**
         * Incoming records start at state 6 with no callback, which marks them as passive for the
         * rest of the handshake.
         */
        public BleNetDevice addConnectedDevice(IConnection connection) {
            if (connection == null) {
                return null;
            }
            BleNetDevice device = new BleNetDevice(connection.getPeerDeviceID(), null);
            device.setConnection(connection);
            device.setState(6);
            deviceManager.add(device);
            return device;
        }

        /**
         * The record is removed first; a link that had reached state 8 is then reported to the
         * device listeners as a disconnect, and an earlier state goes to the connect callback, if
         * any, with the reason saved by abortConnection.
         */
        @Override
        public void onConnectionDisabled(IConnection connection) {
            Log.i(TAG, "onConnectionDisabled " + Utils.toSecureString(connection));
            if (connection == null) {
                return;
            }

            // remove BleNetDevice from the devices store when connection closed.
            BleNetDevice device = deviceManager.findByDeviceId(connection.getPeerDeviceID());
            if (device == null) {
                return;
            }
            deviceManager.remove(device);
            // if device is connected, notify user that connection lost.
            if (device.getState() == 8) {
                notifyDeviceChange(device, false);
            } else {
                if (device.getCallback() != null) {
                    device.getCallback().onConnectFailed(connection.getPeerMac(), device.getError());
                }
            }
        }

        /**
         * For an incoming link no record exists yet, so one is created here; for an outgoing link
         * connect has already made one.
         */
        @Override
        public void onConnectionEnabled(IConnection connection) {
            Log.i(TAG, "onConnectionEnabled " + Utils.toSecureString(connection));
            if (connection == null) {
                return;
            }

            BleNetDevice devObj = deviceManager.findByDeviceId(connection.getPeerDeviceID());
            if (devObj == null) {
                // NOTICE:
                // devObj should be not null if it is an outgoing connection, while an incoming connection
                // will generate a new device.
                devObj = addConnectedDevice(connection);
            }
        }

        @Override
        public void onDataReceived(IConnection connection, int moduleID, long seq, byte[] data) {
            // Data from every peer is dropped while not connectable, auth and info frames
            // included, so no handshake can progress.
            if (!connectable) {
                Log.i(TAG, "BleNetManager version " + VERSION + " not connectable, connect aborted");
                return;
            }
            Log.i(TAG, "onDataReceived " + Utils.toSecureString(connection) + " moduleId=" + moduleID + ",seq=" + seq);
            if (connection == null) {
                return;
            }

            BleNetDevice devObj = deviceManager.findByDeviceId(connection.getPeerDeviceID());
            // Data can arrive before onConnectionEnabled, so the record may be created here
            // instead.
            if (devObj == null) {
                // incoming connection, create a new device in devices
                devObj = addConnectedDevice(connection);
                if (devObj == null) {
                    return;
                }
            }

            // decrypt data obtained
            byte[] decData = data;
            // Decrypts from state 7 on, matching write, which encrypts only from that state.
            if (devObj.getState() >= 7) {
                decData = bleAuthManager.decrypt(devObj.getDeviceId(), data);
            }

            // The handlers registered per type through addDataCallback receive the record together
            // with the payload.
            dataManager.unwrap(devObj, decData);
        }
    }

    /**
     * BleDeviceInfo Callback from remote peer
     */
    public class BleDeviceInfoCallback implements IBleDataCallback {
        private BleDeviceInfoCallback() {
        }

        /**
         * Accepts the peer's info only at state 7, after verification has passed; info that
         * updateDeviceInfo rejects closes the link with BLE_CONN_INCOMPLETE_PEER_INFO.
         */
        @Override
        public void onDataUpdate(BleNetDevice device, byte[] data) {
            if (bleNetManager.status != STATE_INITIALIZED) {
                Log.w(TAG, "BleNetManager version " + VERSION + " not ready, BleDeviceInfoCallback aborted");
                return;
            }
            if (!checkDeviceState(device, 7)) {
                return;
            }

            boolean res = device.updateDeviceInfo(data);
            if (!res) {
                abortConnection(device, BLE_CONN_INCOMPLETE_PEER_INFO);
                return;
            }
            // peer info is complete, mark the ble connection as established.
            device.setState(8);

            // 1 when is passive connect peer, the device has no valid callback. Notify BleNetDeviceListener
            if (device.getCallback() == null) {
                // The passive side replies with its own info only after receiving the initiator's,
                // and because the state is already 8 the reply is encrypted.
                sendSelfInfo(device);
                notifyDeviceChange(device, true);
            } else { // 2 when is self call ble connect , callback is valid,  Notify onConnected
                Log.i(TAG, "onConnected " + Utils.toSecureString(device));
                // The initiator's handshake ends here; its own info was sent right after
                // verification passed.
                device.getCallback().onConnected(device.getBleMac(), device.getBundle());
            }
        }
    }
}
