/*
 * Manages authenticated Bluetooth links to peer devices and a usage count that both ends keep in
 * step. The singleton registers a listener with ConnectionManager for the Bluetooth-manager
 * module. It also binds a device monitor service that maps device IDs to MAC addresses and back.
 * openBTAuthConn reuses a cached connection from authConnMap, or asks ConnectionManager to open
 * one and blocks on a per-device Waiter in ongoingConnMap until a client callback stores the link
 * or reports failure. Each open or close sends a usage-change JSON message to the peer and waits
 * for a reply; when the count reaches zero the link is closed. Incoming data is routed by module
 * id to the trust engine, to the usage protocol, or decrypted and handed to registered
 * DataListeners.
 */
package com.hihonor.hwddmp.authmanager.bluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.connection.util.Waiter;
import com.hihonor.hwddmp.service.IDeviceMonitorService;
import com.hihonor.hwddmp.trustengine.AuthInterfaceBt;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BTAuthManager implements IBTAuthManager {
    private static final String TAG = "BTAuthManager";

    private static final String DEVICE_MONITOR_SERVICE_NAME = "com.hihonor.hwddmp.DeviceMonitorService";

    /**
     * Selects which of the two message kinds a JSON body on the Bluetooth-manager module carries;
     * onDataReceived handles only these two values and drops anything else.
     */
    private static final String KEY_METHOD = "KEY_METHOD";
    private static final int METHOD_USAGE_CHANGED = 1;
    private static final int METHOD_REPLY = 2;

    /**
     * A usage-change message carries the sender's new count and the delta it applied, so the
     * receiver can apply the same delta and compare the counts.
     */
    private static final String KEY_USAGE_DELTA = "KEY_USAGE_DELTA";
    private static final String KEY_PEER_USAGE = "KEY_PEER_USAGE";

    /**
     * Reply fields: the result holds one of the RESULT_ codes below, and the description is only
     * logged by the receiver.
     */
    private static final String KEY_RESULT = "KEY_RESULT";
    private static final String KEY_DESCRIPTION = "KEY_DESCRIPTION";

    private static final int RESULT_OK = 0;
    private static final int RESULT_FAILURE_UNKNOWN = -1;
    private static final int RESULT_FAILURE_MISMATCH = -2;

    /**
     * Wait limits passed to Waiter.await: the first bounds the wait for a usage reply, the second
     * bounds the wait for an outgoing connection to come up.
     */
    private static final long NOTIFY_TIMEOUT = 5000;
    private static final long CONNECT_TIMEOUT = 10000;

    /**
     * Created lazily by the synchronized getInstance, so every caller and callback shares the maps
     * and flags below.
     */
    private static BTAuthManager instance = null;

    private Context context = null;

    private IDeviceMonitorService deviceMonitorService = null;

    /**
     * Reset to RESULT_FAILURE_UNKNOWN before each usage notification and overwritten by the peer's
     * reply; it is only logged, so a mismatch reply does not change what the sender does.
     */
    private int notifyResult;

    /**
     * Cleared before each usage notification and set when a METHOD_REPLY arrives; if it is still
     * false after the wait, the sender rolls back its local delta.
     */
    private boolean isReplyReceived = false;

    /**
     * One BTAuthConn per peer device ID; entries are added by the enabled callback or by the first
     * data from a peer, and removed when the link is disabled or its usage drops to zero.
     */
    private ConcurrentHashMap<String, BTAuthConn> authConnMap = null;

    /**
     * Holds a Waiter for each device whose outgoing open is in progress; the enabled, open-failed
     * and disabled callbacks and closeBTAuthConn signal it to release openBTAuthConn.
     */
    private ConcurrentHashMap<String, Waiter> ongoingConnMap = null;

    /**
     * A single Waiter shared by all usage notifications; notifyUsageChangedByNum is synchronized,
     * so only one notification waits on it at a time.
     */
    private Waiter notifyWaiter = null;

    /**
     * Maps each module id to the listeners that get decrypted payloads for that module; entries
     * are created on first registration.
     */
    private final SparseArray<Set<DataListener>> listenerList = new SparseArray<Set<DataListener>>();

    /**
     * Makes repeated init calls no-ops; the binder death handler clears it so a later init can
     * rebind.
     */
    private boolean isInitialized = false;

    private boolean isDMSBinded = false;

    /**
     * Receives events for the Bluetooth-manager module from ConnectionManager, including
     * connections the peer opened.
     */
    private IConnectionListener connectionListener = new IConnectionListener() {
        @Override
        public void onConnectionEnabled(IConnection connection) {
        }

        @Override
        public void onConnectionDisabled(IConnection connection) {
            // to close AuthConn
            Utils.logi(TAG, "onConnectionDisabled: enter.");
            if (connection == null) {
                Utils.loge(TAG, "onConnectionDisabled: connection = null!");
                return;
            }
            int type = connection.getType();
            Utils.logi(TAG, "onConnectionDisabled: type = " + type);
            // 16777216: BR connection type
            if (type != 16777216) {
                Utils.loge(TAG, "onConnectionDisabled: not BR type!");
                return;
            }
            // The mapping returns an empty string while the device monitor service is not bound,
            // so events that arrive before binding are dropped here.
            String peerDeviceID = macToDeviceID(connection.getPeerMac());
            if (peerDeviceID == null || peerDeviceID.equals("")) {
                Utils.loge(TAG, "onConnectionDisabled: deviceID is null!");
                return;
            }

            BTAuthConn conn = authConnMap.get(peerDeviceID);
            if (conn == null) {
                Utils.logi(TAG, "onConnectionDisabled: conn = null.");
                return;
            }

            // Compares object identity, so a disable event for an older link to the same peer
            // cannot remove the newer entry.
            if (conn.getConnection() != connection) {
                Utils.loge(TAG, "onConnectionDisabled: not my connection.");
                return;
            }
            authConnMap.remove(peerDeviceID);
            // Wakes any openBTAuthConn still waiting on this peer; it then finds no cached entry
            // and returns null.
            Waiter waiter = ongoingConnMap.get(peerDeviceID);
            if (waiter == null) {
                Utils.loge(TAG, "onConnectionDisabled: waiter = null!");
                return;
            }
            waiter.signalAll();
            ongoingConnMap.remove(peerDeviceID);
        }

        @Override
        public void onDataReceived(IConnection connection, int module, long seq, byte[] data) {
            if (data == null) {
                Utils.loge(TAG, "onDataReceived: data = null!");
                return;
            }

            String peerDeviceID = macToDeviceID(connection.getPeerMac());
            if (TextUtils.isEmpty(peerDeviceID)) {
                Utils.loge(TAG, "onDataReceived: deviceID = null!");
                return;
            }

            // Data from a peer with no open entry, for example on a link the peer opened, gets a
            // fresh BTAuthConn wrapping this connection, which replaces any closed entry.
            BTAuthConn conn = authConnMap.get(peerDeviceID);
            if (conn == null || !conn.isOpen()) {
                Utils.loge(TAG, "onDataReceived: conn = null!");
                conn = new BTAuthConn(connection);
                conn.setPeerDevice(peerDeviceID);
                authConnMap.put(peerDeviceID, conn);
            }

            switch (module) {
                // Trust-engine traffic is forwarded raw and before any isAvailable check, so
                // handshake data is accepted on a connection that is not yet authenticated.
                case IBTAuthConn.MODULE_TRUST_ENGINE:
                case IBTAuthConn.MODULE_HICHAIN:
                case IBTAuthConn.MODULE_AUTH_SDK:
                    // send data to TrustEngine
                    Utils.logi(TAG, "onDataReceived: data from TrustEngine module.");
                    AuthInterfaceBt.onDataReceived(conn, module, seq, data);
                    return;
                case IBTAuthConn.MODULE_BLUETOOTH_MANAGER:
                    // Usage-protocol messages are processed only after the connection has passed
                    // authentication.
                    if (!conn.isAvailable()) {
                        Utils.loge(TAG, "onDataReceived: MODULE_BLUETOOTH_MANAGER: conn not authenticated!");
                        return;
                    }
                    try {
                        Utils.logi(TAG, "onDataReceived: MODULE_BLUETOOTH_MANAGER: data: " + new String(data, "UTF-8"));
                        JSONObject body = new JSONObject(new String(data, "UTF-8"));
                        // Defaulting to 0 means a body without KEY_METHOD matches neither branch
                        // and is ignored.
                        int method = body.optInt(KEY_METHOD, 0);
                        if (method == METHOD_USAGE_CHANGED) {
                            int peerUsage = body.optInt(KEY_PEER_USAGE, 0);
                            int delta = body.optInt(KEY_USAGE_DELTA, 0);
                            onUsageChangedByNum(conn, peerUsage, delta);
                        } else if (method == METHOD_REPLY) {
                            // A missing result is treated as an unknown failure; setting the flag
                            // and signalling releases the thread blocked in
                            // notifyUsageChangedByNum.
                            notifyResult = body.optInt(KEY_RESULT, RESULT_FAILURE_UNKNOWN);
                            String desc = body.optString(KEY_DESCRIPTION, "No result");
                            Utils.logi(TAG, "onDataReceived: MODULE_BLUETOOTH_MANAGER: description: " + desc);
                            isReplyReceived = true;
                            notifyWaiter.signal();
                        }
                    } catch (JSONException | UnsupportedEncodingException e) {
                        Utils.loge(TAG, "onDataReceived: MODULE_BLUETOOTH_MANAGER: Exception: " + e.getMessage());
                    }
                    return;
                default:
                    Utils.logi(TAG, "onDataReceived: data from other modules.");
                    // Other modules send encrypted frames that must be longer than the cipher
                    // overhead; with an overhead of 28, a 100-byte frame decrypts into a 72-byte
                    // buffer.
                    if (data.length <= conn.getEncryptOverhead()) {
                        Utils.loge(TAG, "onDataReceived: wrong data length!");
                        return;
                    }
                    byte[] bytes = new byte[data.length - conn.getEncryptOverhead()];
                    conn.decrypt(data, 0, data.length, bytes, 0);

                    // Each listener registered for the module gets the same decrypted buffer,
                    // along with the frame's seq and the peer ID.
                    Set<DataListener> dataSet = listenerList.get(module);
                    if (dataSet == null) {
                        Utils.loge(TAG, "onDataReceived: default: no corresponding DataListener!");
                    } else {
                        for (DataListener listener : dataSet) {
                            listener.onDataReceived(seq, bytes, peerDeviceID);
                        }
                    }
            }
        }
    };

    /**
     * Callbacks for connections this side asked to open through openBTAuthConn.
     */
    private IConnectionClientListener connectionClientListener = new IConnectionClientListener() {
        @Override
        public void onConnectionEnabled(IConnection connection) {
            Utils.logi(TAG, "onConnectionEnabled: enter, connection = " + connection);
            handleConnectionEnabledClient(connection);
        }

        @Override
        public void onOpenFailed(ConnectionInfo info, int reason) {
            // to wake up the waiter of the ongoing connection
            Utils.loge(TAG, "onOpenFailed: enter, reason = " + reason);
            if (info == null) {
                Utils.loge(TAG, "onOpenFailed: info = null!");
                return;
            }
            String peerDeviceID = info.getPeerDeviceID();
            if (TextUtils.isEmpty(peerDeviceID)) {
                Utils.loge(TAG, "onOpenFailed: deviceId = null!");
                return;
            }

            // Wakes the waiting openBTAuthConn early; with no cached entry for the peer, it
            // returns null instead of waiting for the full timeout.
            Waiter waiter = ongoingConnMap.get(peerDeviceID);
            if (waiter == null) {
                Utils.loge(TAG, "handleConnectionEnabledClient: waiter = null!");
                return;
            }
            waiter.signalAll();
            ongoingConnMap.remove(peerDeviceID);
        }
    };

    /**
     * When the service process dies, the binding and isInitialized are cleared so the next init
     * binds again; until then ID/MAC lookups return empty strings.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Utils.logi(TAG, "DeviceMonitorService died");
            try {
                deviceMonitorService.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (NoSuchElementException e) {
                Utils.loge(TAG, "NO_SUCH_ELEMENT_EXCEPTION: " + e.getMessage());
            }
            isDMSBinded = false;
            deviceMonitorService = null;
            isInitialized = false;
        }
    };

    /**
     * ID/MAC mapping only works after onServiceConnected has stored the proxy, because bindService
     * completes asynchronously.
     */
    private ServiceConnection conDevMonitor = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Utils.logi(TAG, "DeviceMonitorService connected");
            deviceMonitorService = IDeviceMonitorService.Stub.asInterface(service);
            isDMSBinded = true;
            try {
                deviceMonitorService.asBinder().linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                Utils.loge(TAG, "REMOTE_EXCEPTION_STR " + e.getMessage());
            } catch (NoSuchElementException e) {
                Utils.loge(TAG, "NO_SUCH_ELEMENT_EXCEPTION: " + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Utils.logi(TAG, "DeviceMonitorService disconnected");
            isDMSBinded = false;
            try {
                deviceMonitorService.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (NoSuchElementException e) {
                Utils.loge(TAG, "NO_SUCH_ELEMENT_EXCEPTION: " + e.getMessage());
            }
            deviceMonitorService = null;
        }
    };

    private BTAuthManager() {
        notifyWaiter = new Waiter();
        authConnMap = new ConcurrentHashMap<>();
        ongoingConnMap = new ConcurrentHashMap<>();
    }

    public static synchronized BTAuthManager getInstance() {
        if (instance == null) {
            instance = new BTAuthManager();
        }
        return instance;
    }

    /**
     * initialize
     * @param ctx Context
     */
    public void init(Context ctx) {
        // A null context is ignored. Once init succeeds, further calls do nothing until a binder
        // death clears isInitialized.
        if (ctx == null) {
            Utils.loge(TAG, "ctx = null!");
            return;
        }

        if (isInitialized) {
            Utils.logi(TAG, "init: already initialized.");
            return;
        }

        // The trust engine and the module listener are set up first; binding is last because the
        // service proxy arrives later through conDevMonitor.
        AuthInterfaceBt.initTrustEngine(ctx, this);

        ConnectionManager.getInstance().setListener(IBTAuthConn.MODULE_BLUETOOTH_MANAGER, connectionListener);

        context = ctx;
        bindDevMonitor();

        isInitialized = true;
    }

    /**
     * Reverses init: releases the service binding and removes this module's listener from
     * ConnectionManager.
     */
    public void deInit() {
        unbindDevMonitor();

        ConnectionManager.getInstance().setListener(IBTAuthConn.MODULE_BLUETOOTH_MANAGER, null);
    }

    /**
     * Returns an authenticated connection, or null. It can block up to CONNECT_TIMEOUT for the
     * link and then up to NOTIFY_TIMEOUT for the peer's usage reply.
     */
    public IBTAuthConn openBTAuthConn(String deviceID) {
        Utils.logd(TAG, "openBTAuthConn: enter.");
        if (deviceID == null || deviceID.equals("")) {
            Utils.loge(TAG, "openBTAuthConn: deviceID = null!");
            return null;
        }

        // A cached entry covers three cases: an available entry bumps the usage and is reused; an
        // open but unauthenticated entry is verified and returned without a usage change; a closed
        // entry is dropped and a new link is built.
        BTAuthConn conn = authConnMap.get(deviceID);
        if (conn != null) {
            Utils.logi(TAG, "openBTAuthConn: already exists a connection.");
            if (conn.isAvailable()) {
                notifyUsageChangedByNum(conn, 1);
                return conn;
            }
            Utils.loge(TAG, "openBTAuthConn: unavailable!");
            if (conn.isOpen()) {
                Utils.loge(TAG, "openBTAuthConn: not authenticated!");
                if (!conn.verify()) {
                    Utils.loge(TAG, "openBTAuthConn: verify failure!");
                    return null;
                }
                Utils.logi(TAG, "openBTAuthConn: verify success.");
                return conn;
            }
            Utils.loge(TAG, "openBTAuthConn: not open!");
            authConnMap.remove(deviceID);
        }

        Utils.logi(TAG, "openBTAuthConn: need to build a new connection.");
        // The MAC is an empty string when the device monitor service is not bound.
        String peerMAC = deviceIDToMac(deviceID);
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setPeerMac(peerMAC);
        connectionInfo.setPeerDeviceID(deviceID);
        // 16777216: BR connection type
        connectionInfo.setType(16777216);
        connectionInfo.setClientListener(connectionClientListener);

        // put "<deviceID, waiter>" into map
        Waiter waiter;
        // Locking on this makes concurrent openers of the same device share one Waiter, so a
        // single signal releases all of them.
        synchronized (this) {
            waiter = ongoingConnMap.get(deviceID);
            if (waiter == null) {
                waiter = new Waiter();
                ongoingConnMap.put(deviceID, waiter);
            }
        }
        ConnectionManager.getInstance().openConnection(connectionInfo);
        // Blocks until handleConnectionEnabledClient, onOpenFailed, onConnectionDisabled or
        // closeBTAuthConn signals the waiter, or until the timeout passes.
        waiter.await(CONNECT_TIMEOUT);

        Utils.logi(TAG, "openBTAuthConn: after await.");
        conn = authConnMap.get(deviceID);
        // When no open link was stored, the caller gets whatever the map holds: null or the
        // unopened entry.
        if (conn == null || !conn.isOpen()) {
            Utils.loge(TAG, "openBTAuthConn: connect timeout!");
            return conn;
        }

        // verify performs the authentication; only after it succeeds is the new user counted and
        // announced to the peer.
        if (!conn.verify()) {
            return null;
        }
        notifyUsageChangedByNum(conn, 1);
        return conn;
    }

    /**
     * Releases one use of the peer's connection. If none is cached, it cancels a pending open by
     * waking its waiter. It locks the same monitor as notifyUsageChangedByNum and the waiter setup
     * in openBTAuthConn.
     */
    public synchronized void closeBTAuthConn(String deviceID) {
        Utils.logd(TAG, "closeBTAuthConn: enter.");
        BTAuthConn conn = authConnMap.get(deviceID);
        if (conn != null) {
            notifyUsageChangedByNum(conn, -1);
            return;
        }

        Utils.loge(TAG, "closeBTAuthConn: already closed.");
        Waiter waiter = ongoingConnMap.get(deviceID);
        if (waiter == null) {
            Utils.loge(TAG, "closeBTAuthConn: waiter = null!");
            return;
        }
        waiter.signalAll();
        ongoingConnMap.remove(deviceID);
    }

    /**
     * @param listener DataListener
     * @param module module id
     */
    public void registerDataListener(DataListener listener, int module) {
        // The set is created on first use; because it is a HashSet, registering the same listener
        // twice for a module adds it once.
        Set<DataListener> dataSet = listenerList.get(module);
        if (dataSet == null) {
            dataSet = new HashSet<DataListener>();
            listenerList.put(module, dataSet);
        }
        listenerList.get(module).add(listener);
    }

    @Override
    public void setDeviceUntrusted(String deviceId) {
        // Only the underlying link is closed here; the authConnMap entry is removed by
        // onConnectionDisabled when that connection reports disabled.
        BTAuthConn conn = authConnMap.get(deviceId);
        if (conn == null) {
            Utils.loge(TAG, "setDeviceUntrusted: conn = null.");
            return;
        }

        ConnectionManager.getInstance().closeConnection(conn.getConnection());
    }

    private void bindDevMonitor() {
        // Binds by action name, limited to this app's own package.
        Intent intent = new Intent(DEVICE_MONITOR_SERVICE_NAME);
        intent.setPackage(SystemUtils.getSelfPackageName());
        context.bindService(intent, conDevMonitor, Context.BIND_AUTO_CREATE);
    }

    private void unbindDevMonitor() {
        context.unbindService(conDevMonitor);
        deviceMonitorService.asBinder().unlinkToDeath(deathRecipient, 0);
        deviceMonitorService = null;
    }

    /**
     * Returns an empty string when the service is unbound or the remote call throws.
     */
    private String deviceIDToMac(String deviceID) {
        String mac = "";
        try {
            if (deviceMonitorService == null) {
                Utils.loge(TAG, "deviceIDToMac: service died!");
                return mac;
            }
            mac = deviceMonitorService.getHiPlayDeviceMACByID(deviceID);
        } catch (RemoteException e) {
            Utils.loge(TAG, "deviceIDToMac: RemoteException: " + e.getMessage());
        }
        return mac;
    }

    private String macToDeviceID(String mac) {
        String deviceID = "";
        try {
            if (deviceMonitorService == null) {
                Utils.loge(TAG, "macToDeviceID: service died!");
                return deviceID;
            }
            deviceID = deviceMonitorService.getHiPlayDeviceIDByMac(mac);
        } catch (RemoteException e) {
            Utils.loge(TAG, "macToDeviceID: RemoteException: " + e.getMessage());
        }
        return deviceID;
    }

    /**
     * Stores a new connection only when an openBTAuthConn is waiting for that peer; links nobody
     * asked for are ignored here.
     */
    private void handleConnectionEnabledClient(IConnection connection) {
        //to add a AuthConn
        if (connection == null) {
            Utils.loge(TAG, "handleConnectionEnabledClient: connection = null!");
            return;
        }

        int type = connection.getType();
        Utils.logi(TAG, "handleConnectionEnabledClient: type = " + type);
        // 16777216: BR connection type
        if (type != 16777216) {
            Utils.loge(TAG, "handleConnectionEnabledClient: not BR type!");
            return;
        }

        String peerDeviceID = macToDeviceID(connection.getPeerMac());
        if (peerDeviceID == null || peerDeviceID.equals("")) {
            Utils.loge(TAG, "handleConnectionEnabledClient: deviceID is null!");
            return;
        }

        Waiter waiter = ongoingConnMap.get(peerDeviceID);
        if (waiter == null) {
            Utils.loge(TAG, "handleConnectionEnabledClient: waiter = null!");
            return;
        }
        BTAuthConn conn = new BTAuthConn(connection);
        conn.setPeerDevice(peerDeviceID);
        authConnMap.put(peerDeviceID, conn);
        waiter.signalAll();
    }

    /**
     * Sender side of the usage protocol. The delta is applied locally first, then sent, then the
     * method waits for the peer's reply. Example: count 2 and an open (+1) gives 3 and sends usage
     * 3, delta 1. With no reply, the count goes back to 2.
     */
    private synchronized void notifyUsageChangedByNum(BTAuthConn conn, int delta) {
        // change usage count and notify the peer
        if (conn == null) {
            Utils.loge(TAG, "notifyUsageChangedByNum: conn = null!");
            return;
        }

        // Reset so a result left over from an earlier exchange is not logged as this one's.
        notifyResult = RESULT_FAILURE_UNKNOWN;
        int usage = conn.changeUsageByNum(delta);
        Utils.logi(TAG, "notifyUsageChangedByNum: usage = " + usage);

        isReplyReceived = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_METHOD, METHOD_USAGE_CHANGED);
            jsonObject.put(KEY_PEER_USAGE, usage);
            jsonObject.put(KEY_USAGE_DELTA, delta);
            // notify the peer
            conn.postBytes(IBTAuthConn.MODULE_BLUETOOTH_MANAGER, conn.getSeq(), 0, jsonObject.toString().getBytes("UTF-8"), false,
                new SendListener() {
                    @Override
                    public void onSuccess() {
                        Utils.logi(TAG, "notifyUsageChangedByNum: postBytes success.");
                    }

                    @Override
                    public void onFailure(int reason) {
                        Utils.loge(TAG, "notifyUsageChangedByNum: postBytes failure, reason = " + reason);
                        // A send failure releases the wait early; isReplyReceived stays false, so
                        // the delta is rolled back below.
                        notifyWaiter.signalAll();
                    }
                });
        } catch (JSONException | UnsupportedEncodingException e) {
            Utils.loge(TAG, "notifyUsageChangedByNum: Exception: " + e.getMessage());
        }
        notifyWaiter.await(NOTIFY_TIMEOUT);
        // Any reply counts as received, including a mismatch result, so only a missing reply
        // triggers the rollback.
        if (!isReplyReceived) {
            Utils.loge(TAG, "notifyUsageChangedByNum: notify failure!");
            conn.changeUsageByNum(-delta);
        }

        usage = conn.getUsage();
        // Example: a close takes the count from 1 to 0. If the peer replies, the link is closed
        // and uncached. If it does not reply, the rollback restores 1 and the link stays open.
        if (usage <= 0) {
            Utils.loge(TAG, "notifyUsageChangedByNum: notifyResult = " + notifyResult + ", usage = " + usage);
            conn.close();
            authConnMap.remove(conn.getPeerDevice());
            ConnectionManager.getInstance().closeConnectionNow(conn.getConnection());
        }
    }

    /**
     * Receiver side of the usage protocol. It applies the sender's delta to its own count and
     * replies OK when the result equals the sender's count, otherwise a mismatch. Example: a local
     * count of 1 with delta +1 becomes 2, which matches a peer usage of 2. The delta is kept even
     * on a mismatch.
     */
    private void onUsageChangedByNum(BTAuthConn conn, int peerUsage, int delta) {
        Utils.logi(TAG, "onUsageChangedByNum: peerUsage = " + peerUsage + ", delta = " + delta);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_METHOD, METHOD_REPLY);

            int myUsage = conn.changeUsageByNum(delta);
            if (myUsage != peerUsage) {
                Utils.loge(TAG, "onUsageChangedByNum: usage mismatch, myUsage = " + myUsage);
                jsonObject.put(KEY_RESULT, RESULT_FAILURE_MISMATCH);
                jsonObject.put(KEY_DESCRIPTION, "usage mismatch, my usage is " + myUsage);
            } else {
                jsonObject.put(KEY_RESULT, RESULT_OK);
                jsonObject.put(KEY_DESCRIPTION, "OK");
            }
            // Captured before the asynchronous send. After a successful reply the connection
            // closes only when the local count is zero or less; a failed send closes it in every
            // case. The map entry stays, and the next data from the peer replaces it because it is
            // no longer open.
            final boolean flag = myUsage <= 0;
            conn.postBytes(IBTAuthConn.MODULE_BLUETOOTH_MANAGER, conn.getSeq(), 0, jsonObject.toString().getBytes("UTF-8"), false,
                new SendListener() {
                    @Override
                    public void onSuccess() {
                        Utils.logi(TAG, "onUsageChangedByNum: postBytes success.");
                        if (flag) {
                            conn.close();
                        }
                    }

                    @Override
                    public void onFailure(int reason) {
                        Utils.loge(TAG, "onUsageChangedByNum: postBytes failure, reason = " + reason);
                        conn.close();
                    }
                });
        } catch (JSONException | UnsupportedEncodingException e) {
            Utils.loge(TAG, "onUsageChangedByNum: Exception: " + e.getMessage());
        }
    }
}
