/*
 * A single process-wide dispatcher that sends connection requests to per-link protocol managers
 * and fans their events back out to modules. init gives one shared IConnectionListener to every
 * manager. That listener broadcasts enable and disable events to each listener in listenerList,
 * and routes received data to a single listener chosen by module id. openConnection,
 * closeConnection and closeConnectionNow pick a manager by type & 0xFF000000; a type that matches
 * no case is dropped without any log. Until init runs, context is null, and that null is what BLE
 * calls pass to BleManager.getInstance.
 */
package com.hihonor.hwddmp.connection;

import static com.hihonor.hwddmp.connection.util.Utils.logd;
import static com.hihonor.hwddmp.connection.util.Utils.loge;
import static com.hihonor.hwddmp.connection.util.Utils.logi;

import android.content.Context;

import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.bluetooth.ble.BleManager;
import com.hihonor.hwddmp.connection.bluetooth.br.BrManager;
import com.hihonor.hwddmp.connection.matter.MatterConnectionManager;
import com.hihonor.hwddmp.connection.mqtt.MqttManager;
import com.hihonor.hwddmp.connection.mqtt.thirddev.ThirdDevManager;
import com.hihonor.hwddmp.connection.vconnection.VManager;
import com.hihonor.hwddmp.connection.wifi.magiclinkap.MagiclinkApManager;
import com.hihonor.hwddmp.connection.wifi.magiclinkap.MagiclinkCoapManager;
import com.hihonor.hwddmp.connection.wifi.magiclinkap.MagiclinkManager;
import com.hihonor.hwddmp.connection.wifi.p2p.P2pManager;
import com.hihonor.hwddmp.connection.wifi.wlan.WlanManager;
import com.hihonor.hwddmp.deviceinfo.Address;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionManager {
    /**
     * Module ids are keys of listenerList. In onDataReceived, ids 1, 2, 3, 8 and 9 all share the
     * listener stored under MODULE_BLUETOOTH_MANAGER. Every other id is looked up under its own
     * value.
     */
    public static final int MODULE_TRUST_ENGINE = 0x00000001;
    public static final int MODULE_HICHAIN = 0x00000002;
    public static final int MODULE_AUTH_SDK = 0x00000003;
    public static final int MODULE_MESSAGE_SERVICE = 0x00000008;
    public static final int MODULE_BLUETOOTH_MANAGER = 0x00000009;
    public static final int MODULE_BLE_CONN = 0x00000065;
    public static final int MODULE_BLE_NET = 0x00000064;
    public static final int MODULE_PKG_VERIFY = 0x00000014;
    public static final int MODULE_BR_DISCOVERY = 0x00000015;
    public static final int MODULE_PROXY_CHANNEL = 0x0000000D;
    public static final int MODULE_DEVICE_AUTH = 0x0000000E;
    public static final int MODULE_P2P_LINK = 0x0000000F;
    private static final String TAG = "ConnectionManager";
    public static final int MODULE_CONNECTION = 0x0000000B;
    public static final int MODULE_DIRECT_CHANNEL = 0x0000000C;
    /**
     * Declared volatile so that the double-checked locking in getInstance never publishes a
     * half-constructed instance to another thread.
     */
    private static volatile ConnectionManager instance;
    /**
     * Read and written only inside the synchronized init and deInit, which keeps the
     * check-then-set atomic.
     */
    private boolean isInited = false;
    private Context context;
    /**
     * The one listener registered with every protocol manager. Its callbacks read listenerList
     * when they run, so modules added later through setListener still receive events.
     */
    private IConnectionListener connectionListener = new IConnectionListener() {
        // Every registered module listener receives the event in map iteration order.
        // ConcurrentHashMap iteration does not throw if setListener changes the map during the
        // loop.
        public void onConnectionDisabled(IConnection iConnection) {
            if (listenerList == null) {
                loge(TAG, "onConnectionDisabled: listenerList = null!");
                return;
            }
            for (Map.Entry<Integer, IConnectionListener> entry : listenerList.entrySet()) {
                logi(TAG, "onConnectionDisabled: moduleId = " + entry.getKey());
                IConnectionListener listener = entry.getValue();
                if (listener == null) {
                    continue;
                }
                listener.onConnectionDisabled(iConnection);
            }
        }

        // The same broadcast as onConnectionDisabled, for a connection that has become enabled.
        public void onConnectionEnabled(IConnection iConnection) {
            if (listenerList == null) {
                loge(TAG, "onConnectionEnabled: listenerList = null!");
                return;
            }
            for (Map.Entry<Integer, IConnectionListener> entry : listenerList.entrySet()) {
                logi(TAG, "onConnectionEnabled: moduleId = " + entry.getKey());
                IConnectionListener listener = entry.getValue();
                if (listener == null) {
                    continue;
                }
                listener.onConnectionEnabled(iConnection);
            }
        }

        // Data goes to exactly one listener, unlike the enable and disable broadcasts. The
        // original moduleId is passed on unchanged.
        public void onDataReceived(IConnection iConnection, int moduleId, long l, byte[] bytes) {
            logi(TAG, "onDataReceived: moduleID = " + moduleId);
            IConnectionListener listener;
            if (moduleId != ConnectionManager.MODULE_TRUST_ENGINE && moduleId
                != ConnectionManager.MODULE_HICHAIN && moduleId != ConnectionManager.MODULE_AUTH_SDK
                && moduleId != ConnectionManager.MODULE_MESSAGE_SERVICE
                && moduleId != ConnectionManager.MODULE_BLUETOOTH_MANAGER) {
                listener = listenerList.get(moduleId);
            } else {
                // For example, moduleId 2 is delivered to the listener registered under 9, which
                // still sees 2. That shared listener must therefore tell the five ids apart
                // itself.
                listener = listenerList.get(ConnectionManager.MODULE_BLUETOOTH_MANAGER);
            }
            // With no listener for the target id, the payload is dropped after a log and the
            // sending connection is not told.
            if (listener == null) {
                loge(TAG, "onDataReceived: listener = null!");
                return;
            }
            listener.onDataReceived(iConnection, moduleId, l, bytes);
        }
    };
    /**
     * Holds one listener per module id; a second setListener for the same id replaces the first.
     */
    private ConcurrentHashMap<Integer, IConnectionListener> listenerList
        = new ConcurrentHashMap<Integer, IConnectionListener>();

    private ConnectionManager() {
    }

    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * For example, a type of 0x4000000 reaches BleManager, built from the stored context and the
     * shared listener. P2P is also routed here.
     */
    public void openConnection(ConnectionInfo info) {
        if (info == null) {
            loge(TAG, "openConnection: info = null!");
            return;
        }
        // The mask keeps only the top byte, so lower bits never change the route. For example,
        // 0x3020000 & 0xFF000000 = 0x3000000, which goes to P2pManager.
        switch (info.getType() & 0xFF000000) {
            case ConnectionInfo.LINK_TYPE_WIFI_P2P:
                P2pManager.getInstance().openConnection(info);
                break;
            case ConnectionInfo.LINK_TYPE_WIFI_WLAN:
                WlanManager.getInstance().openConnection(info);
                break;
            case ConnectionInfo.LINK_TYPE_BR:
                BrManager.getInstance().openConnection(info);
                break;
            case ConnectionInfo.LINK_TYPE_BLE:
                BleManager.getInstance(context, connectionListener).openConnection(info);
                break;
            case ConnectionInfo.LINK_TYPE_MAGICLINK_AP:
                MagiclinkApManager.getInstance().openConnection(info);
                break;
            case ConnectionInfo.LINK_TYPE_COAP:
                MagiclinkCoapManager.getInstance().openConnection(info);
                break;
            case ConnectionInfo.LINK_TYPE_MQTT:
                MqttManager.getInstance().openConnection(info);
                break;
            default:
                break;
        }
    }

    public void closeConnection(IConnection connection) {
        if (connection == null) {
            loge(TAG, "closeConnection: connection = null!");
            return;
        }
        // Uses the same mask, applied to the live connection's own type rather than to a
        // ConnectionInfo.
        switch (connection.getType() & 0xFF000000) {
            case ConnectionInfo.LINK_TYPE_WIFI_WLAN:
                WlanManager.getInstance().closeConnection(connection);
                break;
            case ConnectionInfo.LINK_TYPE_BR:
                BrManager.getInstance().closeConnection(connection);
                break;
            case ConnectionInfo.LINK_TYPE_BLE:
                BleManager.getInstance(context, connectionListener).closeConnection(connection);
                break;
            case ConnectionInfo.LINK_TYPE_MAGICLINK_AP:
                MagiclinkApManager.getInstance().closeConnection(connection);
                break;
            case ConnectionInfo.LINK_TYPE_COAP:
                MagiclinkCoapManager.getInstance().closeConnection(connection);
                break;
            case ConnectionInfo.LINK_TYPE_MQTT:
                MqttManager.getInstance().closeConnection(connection);
                break;
            default:
                break;
        }
    }

    /**
     * ConcurrentHashMap rejects null values, so passing null is how a module unregisters: its
     * entry is removed instead.
     */
    public void setListener(int moduleId, IConnectionListener listener) {
        if (listener == null) {
            logi(TAG, "setListener: listener = null.");
            listenerList.remove(moduleId);
        } else {
            listenerList.put(moduleId, listener);
        }
    }

    /**
     * Being synchronized and guarded by isInited, only the first successful call registers with
     * the managers. Later calls keep the first context and only log.
     */
    public synchronized void init(Context context) {
        if (context == null) {
            loge(TAG, "init: context = null!");
            return;
        }
        if (!isInited) {
            this.context = context;
            // BleManager gets no init call here; getInstance with the context and listener is how
            // it receives them.
            BleManager.getInstance(context, connectionListener);
            BrManager.getInstance().init(context, connectionListener);
            P2pManager.getInstance().init(connectionListener);
            WlanManager.getInstance().init(connectionListener);
            MagiclinkManager.getInstance().init(connectionListener);
            MqttManager.getInstance().init(connectionListener);
            ThirdDevManager.getInstance().init(connectionListener);
            VManager.getInstance().init(connectionListener);
            MatterConnectionManager.getInstance().init(connectionListener);
            // Set only after every manager has registered. A call with a null context returns
            // earlier and leaves this false.
            isInited = true;
        } else {
            logd(TAG, "connection Listener is init");
        }
    }

    /**
     * Resets isInited so a later init registers again and overwrites context. The context field
     * itself is not cleared.
     */
    public synchronized void deInit() {
        if (!isInited) {
            logd(TAG, "connection Listener no need togit d deinit");
        } else {
            BleManager.clear();
            BrManager.getInstance().deInit();
            P2pManager.getInstance().deInit();
            WlanManager.getInstance().deInit();
            MagiclinkManager.getInstance().deInit();
            MqttManager.getInstance().deInit();
            isInited = false;
        }
    }

    /**
     * Returns true only when BusManager knows the peer, returns an Address for it, and BrManager
     * reports at least one active connection id for that MAC.
     */
    public boolean isBrConnected(String peerDeviceId) {
        DeviceInfo peerDeviceInfo = BusManager.getDeviceInfo(peerDeviceId);
        if (peerDeviceInfo == null) {
            loge(TAG, "isBrConnected: peerDeviceInfo = null!");
            return false;
        }
        Address btAddr = BusManager.getDeviceAddressInfo(peerDeviceId, 1);
        if (btAddr == null) {
            loge(TAG, "isBrConnected: btAddr = null!");
        } else {
            List<Integer> connIds = BrManager.getInstance().getActiveConnection(btAddr.getMac());
            if (connIds != null && !connIds.isEmpty()) {
                logi(TAG, "isBrConnected: there exists a BR connection.");
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null. BR ids, found by MAC, come first, then BLE ids, found by udid;
     * duplicates are kept. An unknown peer gives an empty list, and a missing address skips only
     * the BR part.
     */
    public List<Integer> getActiveConnection(String peerDeviceId) {
        List<Integer> result = new ArrayList<>();
        DeviceInfo peerDeviceInfo = BusManager.getDeviceInfo(peerDeviceId);
        if (peerDeviceInfo == null) {
            loge(TAG, "getActiveConnection: peerDeviceInfo = null!");
            return result;
        }
        String udid = peerDeviceInfo.getDeviceUdid();
        Address btAddr = BusManager.getDeviceAddressInfo(peerDeviceId, 1);
        if (btAddr == null) {
            loge(TAG, "getActiveConnection: btAddr = null!");
        } else {
            List<Integer> connIds = BrManager.getInstance().getActiveConnection(btAddr.getMac());
            if (connIds != null && !connIds.isEmpty()) {
                logi(TAG, "getActiveConnection: there exists a BR connection.");
                result.addAll(connIds);
            }
        }
        List<Integer> connIds1
            = BleManager.getInstance(context, connectionListener).getActiveConnection(udid);
        if (connIds1 != null && !connIds1.isEmpty()) {
            logi(TAG, "getActiveConnection: there exists a BLE connection.");
            result.addAll(connIds1);
        }
        return result;
    }

    /**
     * Only BR and BLE have an immediate close path here; every other type is ignored.
     */
    public void closeConnectionNow(IConnection connection) {
        if (connection == null) {
            loge(TAG, "closeConnection: connection = null!");
            return;
        }
        switch (connection.getType() & 0xFF000000) {
            case ConnectionInfo.LINK_TYPE_BR:
                BrManager.getInstance().closeConnectionNow(connection);
                break;
            case ConnectionInfo.LINK_TYPE_BLE:
                BleManager.getInstance(context, connectionListener).closeConnectionNow(connection);
                break;
            default:
                break;
        }
    }

    /**
     * Switches on the raw type with no mask, so only a type exactly equal to 0x1000000 gets a
     * count check. For example, 0x1010000, or any non-BR type, returns true without checking
     * anything.
     */
    public boolean checkIfConnected(ConnectionInfo info) {
        int type = info.getType();
        switch (type) {
            case ConnectionInfo.LINK_TYPE_BR:
                String mac = info.getDeviceInfo().getBrMac();
                int brConnectCount = BrManager.getInstance().getConnectionCount(mac);
                logi(TAG, "brConnectCount : " + brConnectCount);
                // The BR manager's count for this MAC must be at least 1; a count of 0 gives
                // false.
                return brConnectCount > 0;
            default:
                return true;
        }

    }
}
