/*
 * Keeps per-peer Bluetooth channel state for a singleton manager. Bind and verify requests wait in
 * authDevices until authListener reports success or failure. Open requests wait in
 * connectingDevices until a client listener moves them into connectedDevices and maps each channel
 * id back to its peer in connectedChannelMaps. Channel ids come from a 2048-slot bitmap offset by
 * a fixed base, and they go back to it on close or open failure. Sends, closes and incoming data
 * find a channel through those maps. init must run first, because it stores the context and
 * registers the shared connection listener with both connection managers.
 */
package com.hihonor.hwddmp.servicebus.sheerchannel;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.IConnectonListenerExBle;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.bluetooth.BtConnectionManager;
import com.hihonor.hwddmp.connection.bluetooth.ble.BleMLinkConnection;
import com.hihonor.hwddmp.connection.bluetooth.ble.BleTransparentConnection;
import com.hihonor.hwddmp.connection.bluetooth.magiclink.BtMLinkManager;
import com.hihonor.hwddmp.connection.bluetooth.mbb.BtMbbManager;
import com.hihonor.hwddmp.ddmpdfx.MagicLinkSdkHAReporter;
import com.hihonor.hwddmp.ddmpdfx.dfxmanager.WearDfxManager;
import com.hihonor.hwddmp.deviceinfo.CommonCallback;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.deviceinfo.WearDeviceSp;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.servicebus.DataBusService;
import com.hihonor.hwddmp.servicebus.IChannelListener;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.servicebus.SheerChannel;
import com.hihonor.hwddmp.utils.BtPermissionUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Normally reached through getInstance; the public constructor builds a separate instance with its
 * own maps and its own id bitmap.
 */
public class SheerChannelManager {
    private static final String TAG = "SheerChannelManager";

    /**
     * volatile so that the double-checked locking in getInstance shows other threads a fully built
     * instance.
     */
    private static volatile SheerChannelManager manager;

    /**
     * Created in init only when SystemUtils.isPreinstall() is false, and null otherwise. The MBB
     * open-failure path checks for null before asking whether the device is still connected.
     */
    private BtConnectionManager btConnectionManager;

    /**
     * Starting value of currentId, so the first generateId search begins at slot 0 (currentId +
     * 1).
     */
    private static final int INVALID_STATE = -1;

    /**
     * Added to every bitmap slot index to form a channel id; releaseId subtracts it to find the
     * slot again. Slot 0 becomes 0x600000000 (25769803776) and slot 5 becomes 0x600000005.
     */
    private static final long SHEER_CHANNEL_ID_BASE = 0x600000000L;

    private static final int MAX_PLACEHOLDER_LEN = 32;

    /**
     * The only session type that the characteristic-list openChannel accepts; any other type
     * returns -1.
     */
    private static final int SESSION_TYPE_MESSAGE = 1;

    private static final int SESSION_TYPE_BYTE = 2;

    private static final int CONNECT_TYPE_BIND = 1;
    private static final int CONNECT_TYPE_CONNECT = 2;


    /**
     * Set by init and cleared by destroy. The WearDeviceSp lookups, the event reporters and the
     * receiver unregistering all use it.
     */
    private Context context;

    /**
     * Supplied through setBtDeviceVerifyListener. It serves device lookups and updates for the
     * characteristic-list openChannel, and it receives verified and disconnected events for the
     * BLE link classes.
     */
    private IBtDeviceVerifyListener btDeviceVerifyListener;

    /**
     * Registered with BtMbbManager and BtMLinkManager in init, so it handles connection loss and
     * incoming data for connections from every open path. onBluetoothOff also calls it directly.
     */
    private final IConnectionListener connectionListener;


    /**
     * Maps a peer device id to its pending bind or verify request. An entry lives from the bind
     * call until authListener removes it on success or failure. bindDevice refuses a second
     * request for the same id while one is pending.
     */
    private final ConcurrentHashMap<String, AuthDeviceInfo> authDevices = new ConcurrentHashMap<>();
    /**
     * Maps a peer device id to a channel request whose connection is still opening. The client
     * listeners move the entry into connectedDevices on success or drop it on failure.
     */
    private final ConcurrentHashMap<String, ConnectDeviceInfo> connectingDevices = new ConcurrentHashMap<>();
    /**
     * Maps each opened channel id to its peer device id. One peer can own several ids when
     * channels share one connection. sendMessage and closeChannel both start their lookup here.
     */
    private final ConcurrentHashMap<Long, String> connectedChannelMaps = new ConcurrentHashMap<>();

    /**
     * Connected devices, key: device id, value: conn
     */
    private final ConcurrentHashMap<String, ConnectDeviceInfo> connectedDevices = new ConcurrentHashMap<>();

    /**
     * Cached pool that runs the delayed connection opens and the deferred channel-opened callback
     * of the reuse path.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * Milliseconds each pooled task sleeps before it opens a connection or reports a reused
     * channel as opened.
     */
    private final int connectTimeout = 200;

    /**
     * Makes repeated init or destroy calls return early. Both methods are synchronized on this
     * instance, so the flag is read and written under one monitor.
     */
    private boolean isInit = false;

    /**
     * Serialises the characteristic-list openChannel against
     * channelClientListenerExBle.onConnectionEnabled. A new channel is therefore either added to
     * the pending entry before its channels are reported, or it finds the device already in
     * connectedDevices.
     */
    private final Object sessionLock = new Object();
    /**
     * Held only by onConnectionDisableImpl, so concurrent disconnect handling for different peers
     * runs one at a time.
     */
    private final Object mConnectedDevicesLock = new Object();

    /**
     * Guards placeholders and currentId. generateId and releaseId both read and write them under
     * this lock.
     */
    private final Object idLock = new Object();

    /**
     * Slot index handed out most recently. The next search starts one past it, so ids rotate
     * through the bitmap instead of reusing a freed low slot at once.
     */
    private int currentId = INVALID_STATE;

    /**
     * Bitmap of allocated channel slots: 32 longs of 64 bits give 2048 slots. Bit pos of word
     * index marks slot index*64+pos as taken.
     */
    private final long[] placeholders = new long[32];

    /**
     * Required node id length in getMac: twelve characters, two for each of the six MAC octets.
     */
    private static final int NODE_ID_LENTH = 12;

    private static final int BT_MAC_SPLIT_LENGTH = 6;

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each building an instance.
     */
    public static SheerChannelManager getInstance() {
        if (manager == null) {
            synchronized (SheerChannelManager.class) {
                if (manager == null) {
                    manager = new SheerChannelManager();
                }
            }
        }
        return manager;
    }

    /**
     * Builds the shared connection listener. The client listeners, the send listener and the
     * receiver are field initialisers that run before this body.
     */
    public SheerChannelManager() {
        connectionListener = new ConnectionListener();
    }

    /**
     * Receives connection events from both managers, whichever open path created the connection.
     * It also implements the extended BLE interface, so characteristic-tagged data arrives here
     * too.
     */
    public class ConnectionListener implements IConnectionListener, IConnectonListenerExBle {

        private ConnectionListener() {
        }

        @Override
        public void onConnectionEnabled(IConnection connection) {
            LogUtil.w(TAG, "onConnectionEnabled: Enter!");
        }

        /**
         * First tells channel owners through onConnectionDisableImpl. The rest runs only when a
         * verify listener is set and the connection is a BleMLinkConnection or
         * BleTransparentConnection: it reports the disconnect, fires onSheerChannelClosed for
         * every channel id of the device, and drops the device from connectedDevices.
         */
        @Override
        public void onConnectionDisabled(IConnection connection) {
            LogUtil.i(TAG, "onConnectionDisabled: Enter!");

            if (connection == null || connection.getPeerDeviceID() == null) {
                LogUtil.e(TAG, "onConnectionDisabled: invalid param.");
                return;
            }
            // Runs before the verify listener and class checks, so MBB connections also get their
            // close or open-failed callback.
            onConnectionDisableImpl(connection.getPeerDeviceID());

            // Without a verify listener the device stays in connectedDevices and its channel ids
            // stay in connectedChannelMaps.
            if (btDeviceVerifyListener == null) {
                return;
            }

            if (connection instanceof BleMLinkConnection) {
                BleMLinkConnection macLinkConnection = (BleMLinkConnection) connection;
                macLinkConnection.getConnectionInfo();
            } else if (connection instanceof BleTransparentConnection) {
                BleTransparentConnection bleTransparentConnection = (BleTransparentConnection) connection;
                bleTransparentConnection.getConnectionInfo();
            } else {
                LogUtil.i(TAG, "onConnectionDisabled: not BleMLinkConnection");
                return;
            }

            String deviceId = connection.getPeerDeviceID();
            if (deviceId == null) {
                LogUtil.e(TAG, "onConnectionDisabled: no existed device id.");
                return;
            }

            // The disconnect is reported with connect type 10 for both BLE connection classes.
            btDeviceVerifyListener.onDeviceDisconnected(deviceId, 10);
            ConnectDeviceInfo cdi = connectedDevices.get(deviceId);
            if (cdi == null) {
                LogUtil.e(TAG, "onConnectionDisabled: no existed connection!");
                return;
            }

            List<Long> mLinkBleChannelIdList = cdi.getMLinkBleChannelIdList();
            // getMLinkBleChannelIdList returns null instead of an empty list, so both checks cover
            // a device with no channels left. In that case the device is not removed.
            if (mLinkBleChannelIdList == null || mLinkBleChannelIdList.isEmpty()) {
                LogUtil.e(TAG, "MLinkBleChannelIdList null");
                return;
            }
            // A RemoteException from one channel's listener ends the loop, so later channels in
            // the list get no callback. The device is still removed below.
            try {
                for (long channelId : mLinkBleChannelIdList) {
                    LogUtil.i(TAG, "onConnectionDisabled channel ID: " + channelId);
                    cdi.getListener(channelId).onSheerChannelClosed(channelId);
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, "ChannelListener-onConnectionDisabled: failed, " + e.getMessage());
            }
            connectedDevices.remove(deviceId);
            LogUtil.i(TAG, "connectedDevices remove " + CommonUtils.toSecureStringDeviceID(deviceId));
        }

        @Override
        public void onDataReceived(IConnection connection, int option, long msgID, byte[] data) {
            LogUtil.d(TAG, "onDataReceived: Enter!");
            if (connection == null) {
                LogUtil.e(TAG, "onDataReceived: null connection!");
                return;
            }

            String deviceId = connection.getPeerDeviceID();
            if (deviceId == null) {
                LogUtil.e(TAG, "onDataReceived: no existed device id.");
                return;
            }

            // Data from a peer with no connected entry, such as one still connecting, is dropped.
            ConnectDeviceInfo connDeviceInfo = connectedDevices.get(deviceId);
            if (connDeviceInfo == null) {
                LogUtil.e(TAG, "onDataReceived: no existed connection!");
                return;
            }
            try {
                connDeviceInfo.getListener().onSheerDataReceived(connDeviceInfo.getChannelId(), data);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "onDataReceived: failed, reason = " + e.getMessage());
            }
        }

        @Override
        public void onDataReceived(IConnection connection, int option, long msgID, MLCharacteristic mLCharacteristic, byte[] data) {
            LogUtil.d(TAG, "onDataReceivedExBle: Enter!");
            if (connection == null) {
                LogUtil.e(TAG, "onDataReceived: null connection!");
                return;
            }

            String deviceId = connection.getPeerDeviceID();
            if (deviceId == null) {
                LogUtil.e(TAG, "onDataReceived: no existed device id.");
                return;
            }

            ConnectDeviceInfo connDeviceInfo = connectedDevices.get(deviceId);
            if (connDeviceInfo == null) {
                LogUtil.e(TAG, "onDataReceived: no existed connection!");
                return;
            }

            List<Long> mLinkBleChannelIdList = connDeviceInfo.getMLinkBleChannelIdList();
            if (mLinkBleChannelIdList == null || mLinkBleChannelIdList.isEmpty()) {
                LogUtil.e(TAG, "MLinkBleChannelIdList null");
                return;
            }

            // 先复制到新的集合
            List<Long> safeList = new ArrayList<>(mLinkBleChannelIdList);

            // Iterates the copy, so channels added or removed by other threads during delivery do
            // not disturb the loop. Ids whose listener is already gone are skipped. A
            // RemoteException stops delivery to the channels that follow.
            try {
                for (long id : safeList) {
                    LogUtil.i(TAG, "channel ID: " + id);
                    if (connDeviceInfo.getListener(id) != null) {
                        connDeviceInfo.getListener(id).onSheerDataReceivedExMLink(id, mLCharacteristic, data);
                    }
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, "onDataReceived: failed, reason = " + e.getMessage());
            }
        }
    }

    /**
     * Client listener for the MBB openChannel path (connect types 10 and 11). On this path each
     * pending entry holds exactly one channel.
     */
    private final IConnectionClientListener channelClientListener = new IConnectionClientListener() {

        @Override
        public void onConnectionEnabled(IConnection connection) {
            LogUtil.i(TAG, "ChannelListener-onConnectionEnabled: Enter!");
            if (connection == null) {
                LogUtil.e(TAG, "ChannelListener-onConnectionEnabled: null connection");
                return;
            }

            String deviceId = connection.getPeerDeviceID();
            if (deviceId == null) {
                LogUtil.e(TAG, "ChannelListener-onConnectionEnabled: no existed device id.");
                return;
            }

            // A connection with no pending entry, for example after unbindDevice or onBinderDied
            // removed it, is ignored.
            ConnectDeviceInfo connDeviceInfo = connectingDevices.get(deviceId);
            if (connDeviceInfo == null) {
                LogUtil.e(TAG, "ChannelListener-onConnectionEnabled: no existed connect device.");
                return;
            }

            long channelId = connDeviceInfo.getChannelId();
            connDeviceInfo.setConnection(connection);
            // Both maps are filled before the opened callback, so a send or close issued as soon
            // as the client learns the channel is open finds it.
            connectedDevices.put(deviceId, connDeviceInfo);
            connectedChannelMaps.put(channelId, deviceId);

            SheerChannel channel = new SheerChannel();
            channel.setChannelId(channelId);
            channel.setMyBusName(connDeviceInfo.getMyBusName());
            channel.setPeerBusName(connDeviceInfo.getPeerBusName());
            channel.setPeerDeviceId(deviceId);
            channel.setGroupId(connDeviceInfo.getGroupId());

            try {
                connDeviceInfo.getListener().onSheerChannelOpened(channelId, channel);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "ChannelListener-onConnectionEnabled: failed, " + e.getMessage());
            }

            // Removed only after the callback. Until this point a new MBB openChannel for the same
            // peer is refused as 'device is connecting'.
            connectingDevices.remove(deviceId);
            LogUtil.d(TAG, "channelClientListener-onConnectionEnabled: report bigData");
            // Success reaches WearDfxManager only for the two MBB transport types and only for
            // devices stored in WearDeviceSp. Type 167772160 is labelled mbb_br and the other is
            // labelled mbb_ble.
            if ((connection.getType() == 150994944 || connection.getType() == 167772160)
                    && WearDeviceSp.getInstance(context).getDeviceInfoById(deviceId) != null) {
                String connType = connection.getType() == 167772160 ? "mbb_br" : "mbb_ble";
                WearDfxManager.getInstance().reportConnectSuccess(deviceId, connType);
            }

        }

        @Override
        public void onOpenFailed(ConnectionInfo deviceInfo, int failCode) {
            LogUtil.e(TAG, "ChannelListener-onOpenFailed: reason = " + failCode);
            if (deviceInfo == null) {
                LogUtil.e(TAG, "ChannelListener-onOpenFailed: null connection info.");
                return;
            }

            String deviceId = deviceInfo.getPeerDeviceID();
            if (deviceId == null) {
                LogUtil.e(TAG, "ChannelListener-onOpenFailed: no existed device id.");
                return;
            }

            ConnectDeviceInfo connDeviceInfo = connectingDevices.get(deviceId);
            if (connDeviceInfo == null) {
                LogUtil.e(TAG, "ChannelListener-onOpenFailed: no existed connect device.");
                return;
            }

            try {
                connDeviceInfo.getListener().onChannelEvent("openChannelFailed",
                        connDeviceInfo.getChannelId() + ";" + failCode);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "ChannelListener-onOpenFailed: failed, " + e.getMessage());
            }

            // The id goes back to the bitmap before the entry is removed, so a retry can receive
            // the same slot.
            releaseId(connDeviceInfo.getChannelId());

            LogUtil.d(TAG, "channelClientListener-openChannelFailed: report bigData");
            if (connDeviceInfo.getConnectType() == 11
                    || connDeviceInfo.getConnectType() == 10) {
                DeviceInfo wearDeviceInfo = WearDeviceSp.getInstance(context).getDeviceInfoById(deviceId);
                if (wearDeviceInfo != null) {
                    String deviceMac = wearDeviceInfo.getDeviceMac();
                    // Fail codes 402326 and 402321 are reported as 402327 when a
                    // BtConnectionManager exists and says the device's MAC is not connected. The
                    // client has already received the original code above.
                    if (failCode == 402326
                            || failCode == 402321) {
                        if (btConnectionManager != null && !btConnectionManager.isTheDeviceConnected(deviceMac)) {
                            failCode = 402327;
                            LogUtil.d(TAG, "channelClientListener-openChannelFailed: report bigData : " + failCode);
                        }
                    }

                    String connType = connDeviceInfo.getConnectType() == 11 ? "mbb_br" : "mbb_ble";
                    WearDfxManager.getInstance().reportConnectFail(context, deviceId, failCode, deviceInfo.getBTErrorInfo(), connType);
                }
            }
            connectingDevices.remove(deviceId);
        }
    };

    /**
     * Client listener for the characteristic-list openChannel (types 184549376 and 218103808). On
     * this path one pending entry can gather several channel ids before the link comes up.
     */
    private final IConnectionClientListener channelClientListenerExBle = new IConnectionClientListener() {

        @Override
        public void onConnectionEnabled(IConnection connection) {
            LogUtil.i(TAG, "ChannelListener-onConnectionEnabledEx: Enter!");
            if (connection == null) {
                LogUtil.e(TAG, "ChannelListener-onConnectionEnabledEx: null connection");
                return;
            }

            String deviceId = connection.getPeerDeviceID();
            if (deviceId == null) {
                LogUtil.e(TAG, "ChannelListener-onConnectionEnabledEx: no existed device id.");
                return;
            }
            ConnectDeviceInfo connDeviceInfo;
            synchronized (sessionLock) {
                // An existing connected entry for the peer is only logged; the put below replaces
                // it.
                if (connectedDevices.containsKey(deviceId)) {
                    LogUtil.e(TAG, "device exist");
                }
                connDeviceInfo = connectingDevices.get(deviceId);
                if (connDeviceInfo == null) {
                    LogUtil.e(TAG, "ChannelListener-onConnectionEnabledEx: no existed connect device.");
                    return;
                }
                LogUtil.i(TAG, "no device");
                connDeviceInfo.setConnection(connection);
                connectedDevices.put(deviceId, connDeviceInfo);
                LogUtil.i(TAG, "onConnectionEnabled connectedDevices");
                // Each channel gathered while connecting gets its own SheerChannel and goes to its
                // own listener. A RemoteException is caught per channel, so the remaining channels
                // are still reported and mapped.
                for (long channelId : connDeviceInfo.getChannelIdSet()) {
                    SheerChannel channel = new SheerChannel();
                    channel.setChannelId(channelId);
                    channel.setMyBusName(connDeviceInfo.getMyBusName());
                    channel.setPeerBusName(connDeviceInfo.getPeerBusName());
                    channel.setPeerDeviceId(deviceId);
                    channel.setGroupId(connDeviceInfo.getGroupId());
                    try {
                        connectedChannelMaps.put(channelId, deviceId);
                        connDeviceInfo.getListener(channelId).onSheerChannelOpened(channelId, channel);
                        LogUtil.i(TAG, "Sheer Channel Opened: " + channelId);
                    } catch (RemoteException e) {
                        LogUtil.e(TAG, "ChannelListener-onConnectionEnabledEx: failed, " + e.getMessage());
                    }
                }
                connectingDevices.remove(deviceId);
                // For connect type 184549376 the peer is also marked online with discovery type 10
                // and reported as verified. If the verify listener does not know the peer, the
                // callback ends after the channels are already open.
                int connectType = connDeviceInfo.getConnectType();
                LogUtil.i(TAG, "connectType:" + connectType);

                DeviceInfo deviceInfo = btDeviceVerifyListener.getDeviceInfo(deviceId).orElse(null);
                if (connectType == 184549376) {
                    if (deviceInfo == null) {
                        LogUtil.e(TAG, "ChannelListener-onConnectionEnabledEx: not found device.");
                        return;
                    }
                    deviceInfo.setDiscoveryType(10, true);
                    deviceInfo.setDeviceOnline(true);
                    if (btDeviceVerifyListener != null) {
                        btDeviceVerifyListener.onDeviceVerified(deviceInfo, 10);
                    }
                }
            }
        }

        @Override
        public void onOpenFailed(ConnectionInfo connectionInfo, int failCode) {
            LogUtil.e(TAG, "ChannelListener-onOpenFailed: reason = " + failCode);
            if (connectionInfo == null) {
                LogUtil.e(TAG, "ChannelListener-onOpenFailed: null connection info.");
                return;
            }

            String peerDeviceId = connectionInfo.getPeerDeviceID();
            if (peerDeviceId == null) {
                LogUtil.e(TAG, "ChannelListener-onOpenFailed: no existed device id.");
                return;
            }

            ConnectDeviceInfo connDeviceInfo = connectingDevices.get(peerDeviceId);
            if (connDeviceInfo == null) {
                LogUtil.e(TAG, "ChannelListener-onOpenFailed: no existed connect device.");
                return;
            }

            try {
                for (Long channelId : connDeviceInfo.getChannelIdSet()) {
                    connDeviceInfo.getListener(channelId).onChannelEvent("openChannelFailed",
                            connDeviceInfo.getChannelId() + ";" + failCode);
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, "ChannelListener-onOpenFailed: failed, " + e.getMessage());
            }
            connectingDevices.remove(peerDeviceId);
        }
    };

    /**
     * Client listener for all three bind paths. authDevices.remove both finds and clears the
     * pending request, so a second callback for the same peer finds nothing and is ignored.
     */
    private final IConnectionClientListener authListener = new IConnectionClientListener() {
        @Override
        public void onConnectionEnabled(IConnection connection) {
            LogUtil.i(TAG, "AuthListener-onConnectionEnabled: Enter!");

            if (connection == null) {
                LogUtil.e(TAG, "AuthListener-onConnectionEnabled: null connection");
                return;
            }

            String peerDeviceId = connection.getPeerDeviceID();
            if (peerDeviceId == null) {
                LogUtil.e(TAG, "AuthListener-onConnectionEnabled: no existed device id.");
                return;
            }
            LogUtil.i(TAG, "AuthListener-onConnectionEnabled: deviceId: " + CommonUtils.toSecureStringDeviceID(peerDeviceId));

            // Removal happens before the device is built, so a new bind for this peer is accepted
            // even while this success is still being processed.
            AuthDeviceInfo authDeviceInfo = authDevices.remove(peerDeviceId);
            if (authDeviceInfo == null) {
                LogUtil.e(TAG, "AuthListener-onConnectionEnabled: no existed auth device.");
                return;
            }

            // peerUdid stays empty for connection classes other than the two BLE types.
            String peerUdid = "";
            if (connection instanceof BleMLinkConnection) {
                BleMLinkConnection bleMLinkConnection = (BleMLinkConnection) connection;
                peerUdid = bleMLinkConnection.getPeerUdid();
            } else if (connection instanceof BleTransparentConnection) {
                BleTransparentConnection bleMLinkConnection = (BleTransparentConnection) connection;
                peerUdid = bleMLinkConnection.getPeerUdid();
            }
            int connType = authDeviceInfo.getConnectType();
            DeviceInfo deviceInfo;
            // For type 184549376 the stored DeviceInfo uses the peer udid read from the connection
            // as both its id and its network id, carries the product id, is marked online with
            // discovery type 10 and is reported as verified. A bind-success event is posted with
            // the peer device id under the 'mac' key.
            if (connType == 184549376) {
                deviceInfo = new DeviceInfo(peerUdid, authDeviceInfo.getDeviceName(),
                        authDeviceInfo.getDeviceMac(), connType);
                deviceInfo.setNetworkId(peerUdid);
                deviceInfo.setProductId(authDeviceInfo.getProductId());
                // Pair mode and the random-address flag are copied only when both were parsed from
                // connect-ex info; otherwise the DeviceInfo keeps its own defaults.
                if (authDeviceInfo.getPairMode() != -1 && authDeviceInfo.getIsRandBleAddr() != -1) {
                    deviceInfo.setIsRandomBleAddr(authDeviceInfo.getIsRandBleAddr());
                    deviceInfo.setPairMode(authDeviceInfo.getPairMode());
                }

                deviceInfo.setDiscoveryType(10, true);
                deviceInfo.setDeviceOnline(true);

                if (btDeviceVerifyListener != null) {
                    btDeviceVerifyListener.onDeviceVerified(deviceInfo, 10);
                }
                LogUtil.d(TAG, "AuthListener-onConnectionEnabled: report bigData");
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("mac", peerDeviceId);
                parameter.put("code", "bind");
                parameter.put("ret", "0");
                parameter.put("failure_info", "bind device success");
                MagicLinkSdkHAReporter.getInstance(context).postMagicLinkSdkHAMessage("BLEDevice", parameter);

            } else {
                LogUtil.d(TAG, "AuthListener-onConnectionEnabled: report bigData");

                // Types 10/11 report the verify success with connect type 11 labelled mbb_br and
                // anything else labelled mbb_ble. They keep the requested device id as the stored
                // id.
                String connTypeKey = authDeviceInfo.getConnectType() == 11 ? "mbb_br" : "mbb_ble";
                WearDfxManager.getInstance().reportVerifySuccess(DataBusService.getContext(), peerDeviceId, connTypeKey);

                deviceInfo = new DeviceInfo(authDeviceInfo.getDeviceId(),
                        authDeviceInfo.getDeviceName(), authDeviceInfo.getDeviceMac(), connType);
            }
            // The device is persisted before the caller's callback fires, so a lookup made from
            // inside onDeviceVerifyPass finds it.
            WearDeviceSp.getInstance(context).setDeviceInfo(deviceInfo);
            onBindDeviceSuccess(authDeviceInfo.getCallback(), deviceInfo);
        }

        @Override
        public void onOpenFailed(ConnectionInfo deviceInfo, int failCode) {
            LogUtil.e(TAG, "AuthListener-onOpenFailed: reason = " + failCode);
            if (deviceInfo == null) {
                LogUtil.e(TAG, "AuthListener-onOpenFailed: null connection info.");
                return;
            }

            String deviceId = deviceInfo.getPeerDeviceID();
            if (deviceId == null) {
                LogUtil.e(TAG, "AuthListener-onOpenFailed: no existed device id.");
                return;
            }

            AuthDeviceInfo authDeviceInfo = authDevices.remove(deviceId);
            if (authDeviceInfo == null) {
                LogUtil.e(TAG, "AuthListener-onOpenFailed: no existed auth device.");
                return;
            }

            LogUtil.d(TAG, "AuthListener-onOpenFailed: report bigData");
            if (authDeviceInfo.getConnectType() == 11 || authDeviceInfo.getConnectType() == 10) {
                String connType = authDeviceInfo.getConnectType() == 11 ? "mbb_br" : "mbb_ble";
                WearDfxManager.getInstance().reportVerifyFail(deviceId, failCode, deviceInfo.getBTErrorInfo(), connType);
            }

            onBindDeviceFail(authDeviceInfo.getCallback(), failCode);
        }
    };

    /**
     * State for one peer connection. The first channel's id, session names, group, attribute,
     * type, listener and package are fixed at creation. channelMap maps every channel on the
     * connection to its listener, and MLinkBleChannelIdList holds the same ids in insertion order
     * for iteration.
     */
    public static class ConnectDeviceInfo {
        private IConnection conn;

        private List<Long> MLinkBleChannelIdList = new ArrayList<>();
        private IChannelListener MLinkBleChannelListener;
        /**
         * Single-use id set by addMLinkBleChannelId and reset to -1 when it is read.
         */
        private long MLinkBleChannelId = -1;
        private ConcurrentHashMap<Long, IChannelListener> channelMap = new ConcurrentHashMap<>();

        private final long channelId;
        private final String myBusName;
        private final String peerBusName;
        private final String groupId;
        private final SessionAttribute attribute;
        private final int connectType;
        private final IChannelListener listener;
        private final String pkgName;

        public ConnectDeviceInfo(long channelId, String myBusName, String peerBusName, String groupId,
                                 SessionAttribute attribute, int connectType, IChannelListener listener, String pkgName) {
            this.channelId = channelId;
            this.myBusName = myBusName;
            this.peerBusName = peerBusName;
            this.groupId = groupId;
            this.attribute = attribute;
            this.listener = listener;
            this.connectType = connectType;
            this.pkgName = pkgName;
            // The creating channel goes into both the list and the map, so a fresh entry always
            // counts one channel.
            MLinkBleChannelIdList.add(channelId);
            channelMap.put(channelId, listener);
        }

        /**
         * Adds to both collections, which keeps removeChannel's count and the per-channel listener
         * lookups in step.
         */
        public void addChannel(long channelId, IChannelListener listener) {
            MLinkBleChannelIdList.add(channelId);
            channelMap.put(channelId, listener);
        }

        /**
         * Adds to the list only, not to channelMap. getListener returns null for such an id, and
         * removeChannel's count leaves it out.
         */
        public void addMLinkBleChannelId(long mLinkBleChannelId) {
            this.MLinkBleChannelIdList.add(mLinkBleChannelId);
            for (long id : this.MLinkBleChannelIdList) {
                LogUtil.i(TAG, "add channel ID: " + id);
            }
            this.MLinkBleChannelId = mLinkBleChannelId;
            LogUtil.i(TAG, "MLinkBleChannelId: " + this.MLinkBleChannelId);
        }

        public SessionAttribute getAttribute() {
            return attribute;
        }

        public long getChannelId() {
            return channelId;
        }

        /**
         * Live key view of channelMap. Iterating it while other threads add channels throws no
         * ConcurrentModificationException, and new channels may or may not appear.
         */
        public Set<Long> getChannelIdSet() {
            return channelMap.keySet();
        }

        public int getConnectType() {
            return connectType;
        }

        public IConnection getConnection() {
            return conn;
        }

        public String getGroupId() {
            return groupId;
        }

        /**
         * Read and clear: returns the id stored by addMLinkBleChannelId and resets the field to
         * -1, so a second call returns -1.
         */
        public long getMLinkBleChannelId() {
            long id = MLinkBleChannelId;
            LogUtil.i(TAG, "MLinkBleChannelId: " + MLinkBleChannelId);
            this.MLinkBleChannelId = -1;
            return id;
        }

        /**
         * Returns null rather than an empty list, and callers test for that. The returned list is
         * the internal one, not a copy.
         */
        public List<Long> getMLinkBleChannelIdList() {
            if (this.MLinkBleChannelIdList == null || this.MLinkBleChannelIdList.isEmpty()) {
                return null;
            }
            for (long id : this.MLinkBleChannelIdList) {
                LogUtil.i(TAG, "get channel ID: " + id);
            }
            return this.MLinkBleChannelIdList;
        }

        public IChannelListener getMLinkBleChannelListener() {
            return MLinkBleChannelListener;
        }

        public String getMyBusName() {
            return myBusName;
        }

        public String getPeerBusName() {
            return peerBusName;
        }

        public String getPkgName() {
            return pkgName;
        }

        /**
         * Listener of the channel the entry was created with. getListener(long) looks up any
         * channel on the connection.
         */
        public IChannelListener getListener() {
            return listener;
        }

        /**
         * The long argument is boxed, so List.remove(Object) removes the id by value rather than
         * by index. The method returns how many channels remain in channelMap, and closeChannel
         * closes the connection at zero. Example: with ids A and B, removing A returns 1.
         */
        public int removeChannel(long channelId) {
            this.MLinkBleChannelIdList.remove(channelId);
            this.channelMap.remove(channelId);
            return channelMap.size();
        }

        public IChannelListener getListener(long channelId) {
            return channelMap.get(channelId);
        }

        public void setConnection(IConnection conn) {
            this.conn = conn;
        }
    }

    /**
     * Pending bind or verify request. Pair mode and the random-address flag stay -1 unless
     * connect-ex info supplied both values.
     */
    public static class AuthDeviceInfo {
        private final String deviceId;
        private final String deviceName;
        private final String deviceMac;
        private final int connectType;
        private final VerifyCallback callback;
        /**
         * -1 means 'not supplied'. authListener copies this value and pairMode only when neither
         * is -1.
         */
        private int isRandBleAddr = -1;
        private int pairMode = -1;
        private String productId;

        public AuthDeviceInfo(String deviceId, String deviceName,
                              String deviceMac, int connectType, VerifyCallback callback) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            this.deviceMac = deviceMac;
            this.connectType = connectType;
            this.callback = callback;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getConnectType() {
            return connectType;
        }

        public VerifyCallback getCallback() {
            return callback;
        }

        public int getIsRandBleAddr() {
            return isRandBleAddr;
        }

        public void setIsRandBleAddr(int isRandBleAddr) {
            this.isRandBleAddr = isRandBleAddr;

        }

        public int getPairMode() {
            return pairMode;
        }

        public void setPairMode(int pairMode) {
            this.pairMode = pairMode;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }

    /**
     * Sends the device's basic info to the caller. A RemoteException from the caller's process is
     * logged and otherwise ignored.
     */
    private void onBindDeviceSuccess(VerifyCallback verifyCallback, DeviceInfo deviceInfo) {

        try {
            if (verifyCallback != null) {
                verifyCallback.onDeviceVerifyPass(deviceInfo.getBasicInfo());
            } else {
                LogUtil.e(TAG, "onBindDeviceSuccess: callback null");
            }

        } catch (RemoteException e) {
            LogUtil.e(TAG, "onBindDeviceSuccess: failed, " + e.getMessage());
        }
    }

    /**
     * Fail codes travel as decimal strings; 402102 arrives as "402102". A null callback sends
     * nothing.
     */
    private void onBindDeviceFail(VerifyCallback verifyCallback, int failCode) {
        if (verifyCallback != null) {
            try {
                verifyCallback.onDeviceVerifyFail(String.valueOf(failCode));
            } catch (RemoteException e) {
                LogUtil.e(TAG, "onOpenConnectionFail: failed, " + e.getMessage());
            }
        }
    }
    /**
     * Opens a channel over type 10 or 11 to a device stored in WearDeviceSp. It checks inputs,
     * allocates an id, stores a pending entry, then opens the connection on a pool thread after
     * connectTimeout. The id or -1 returns at once, and the outcome arrives through
     * channelClientListener.
     */
    public long openChannel(String mySessionName,
                           String peerSessionName,
                           String peerDeviceId,
                           String groupId,
                           SessionAttribute attr,
                           String pkgName,
                           IChannelListener listener) {

        LogUtil.i(TAG, "openChannel in");
        if (pkgName == null || listener == null) {
            LogUtil.e(TAG, "openChannel: failed, invalid params.");
            return -1;
        }

        final DeviceInfo deviceInfo = WearDeviceSp.getInstance(context).getDeviceInfoById(peerDeviceId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "openChannel: failed, not found authenticated device.");
            return -1;
        }

        // The stored connection capability decides the transport; only 10 and 11 go on.
        int connectType = (int) deviceInfo.getConnCapEncode();
        if (connectType != 10
                && connectType != 11) {
            LogUtil.e(TAG, "openChannel: failed, invalid connect type " + connectType);
            return -1;
        }

        String mac = deviceInfo.getDeviceMac();
        if (mac == null) {
            LogUtil.e(TAG, "openChannel: failed, device mac is null.");
            return -1;
        }

        long channelId = generateId();
        LogUtil.i(TAG, "generateId:" + channelId);
        // An id is negative only when all 2048 slots are taken.
        if (channelId < 0) {
            LogUtil.e(TAG, "openChannel: failed, ID exhausted.");
            return -1;
        }

        // One pending open per peer. A second call returns -1 until the first one is enabled or
        // fails.
        if (connectingDevices.containsKey(peerDeviceId)) {
            LogUtil.e(TAG, "openChannel: failed, device is connecting.");
            return -1;
        }

        connectingDevices.put(peerDeviceId, new ConnectDeviceInfo(channelId, mySessionName,
                peerSessionName, groupId, attr, connectType, listener, pkgName));

        // channelClientListener is set on the request, so the connection's enable or failure
        // callback lands in that listener and finds the entry stored just above.
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setClientListener(channelClientListener);
        connectionInfo.setPeerMac(mac);
        connectionInfo.setPeerDeviceID(peerDeviceId);
        connectionInfo.setDeviceInfo(deviceInfo);

        // Type 10 uses transport 150994944. Type 11 uses 167772160 without bonding. Both open
        // through BtMbbManager after the sleep, and an interrupted sleep skips the open.
        switch (connectType) {
            case 10:
                connectionInfo.setType(150994944);
                threadPool.execute(() -> {
                    try {
                        Thread.sleep(connectTimeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    WearDfxManager.getInstance().recordConnectEntrance(deviceInfo, attr.getType());
                    BtMbbManager.getInstance().openConnection(connectionInfo);
                });
                break;
            case 11:
                connectionInfo.setType(167772160);
                connectionInfo.setIsNeedBond(false);
                threadPool.execute(() -> {
                    try {
                        Thread.sleep(connectTimeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    WearDfxManager.getInstance().recordConnectEntrance(deviceInfo, attr.getType());
                    BtMbbManager.getInstance().openConnection(connectionInfo);
                });
                break;

            default:
                break;
        }

        LogUtil.i(TAG, "openChannel: local ID:" + channelId);
        return channelId;
    }

    /**
     * Starts a bind for a discovered device. It validates the id, name and first connect address,
     * and each failure sends its own 402xxx code through the callback. It then stores an
     * AuthDeviceInfo and calls BtMbbManager.bind; the result arrives through authListener.
     */
    public void bindDevice(com.hihonor.hwddmp.discover.DeviceInfo peerDeviceInfo, VerifyCallback verifyCallback) {
        if (peerDeviceInfo == null || verifyCallback == null) {
            LogUtil.e(TAG, "bindDevice: failed, invalid parameter.");
            return;
        }

        String peerDeviceId = peerDeviceInfo.getDevIdHash();
        String peerDeviceName = peerDeviceInfo.getDeviceName();
        LogUtil.i(TAG, "bindDevice: peerDeviceId:" + CommonUtils.toSecureStringDeviceID(peerDeviceId) + ", peerDeviceName:" + peerDeviceName);

        if (peerDeviceId == null || peerDeviceName == null) {
            LogUtil.e(TAG, "bindDevice: failed, invalid deviceId or deviceName.");
            onBindDeviceFail(verifyCallback, 402101);
            return;
        }

        List<ConnectAddr> connectAddrList = peerDeviceInfo.getConnectAddrs();
        if (connectAddrList == null || connectAddrList.size() == 0) {
            LogUtil.e(TAG, "bindDevice: failed, invalid connect address list.");
            onBindDeviceFail(verifyCallback, 402102);
            return;
        }

        // Only the first address in the list is used.
        ConnectAddr connAddr = connectAddrList.get(0);
        if (connAddr == null) {
            LogUtil.e(TAG, "bindDevice: failed, null connect address.");
            onBindDeviceFail(verifyCallback, 402103);
            return;
        }

        String peerMac = connAddr.getAddress();
        ConnectType connType = connAddr.getConnectType();
        if (peerMac == null || connType == null) {
            LogUtil.e(TAG, "bindDevice: failed, invalid connect address.");
            onBindDeviceFail(verifyCallback, 402104);
            return;
        }

        int type;
        // BLE maps to 10, BR to 11 and MAGICLINK_BLE to 184549376. Any other type fails with
        // 402105.
        switch (connType) {
            case BLE:
                type = 10;
                break;
            case BR:
                type = 11;
                break;
            case MAGICLINK_BLE:
                type = 184549376;
                break;
            default:
                LogUtil.e(TAG, "bindDevice: failed, invalid connect type.");
                onBindDeviceFail(verifyCallback, 402105);
                return;
        }

        // A pending request for the same id is refused with 402114 rather than replaced.
        // bindDeviceWithPin replaces it instead.
        if (authDevices.containsKey(peerDeviceId)) {
            onBindDeviceFail(verifyCallback, 402114);
            LogUtil.e(TAG, "bindDevice: failed, device is verifying");
            return;
        }
        // The request is stored before the bind starts, so authListener always finds it, however
        // soon the result comes back.
        authDevices.put(peerDeviceId, new AuthDeviceInfo(peerDeviceId, peerDeviceName, peerMac, type, verifyCallback));
        ConnectionInfo connInfo = new ConnectionInfo();
        connInfo.setClientListener(authListener);
        connInfo.setPeerMac(peerMac);
        connInfo.setPeerDeviceID(peerDeviceId);
        DeviceInfo dstDeviceInfo = new DeviceInfo(
                "",
                "",
                peerDeviceName,
                "",
                "");
        connInfo.setDeviceInfo(dstDeviceInfo);

        WearDfxManager.getInstance().recordVerifyEntrance(peerDeviceInfo);
        // BtMbbManager.bind is called for types 10 and 11, and only the BR request asks for
        // bonding.
        switch (type) {
            case 10:
                connInfo.setType(150994944);
                BtMbbManager.getInstance().bind(connInfo);
                break;
            case 11:
                connInfo.setType(167772160);
                connInfo.setIsNeedBond(true);
                BtMbbManager.getInstance().bind(connInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Binds a MAGICLINK_BLE device with a PIN through BtMLinkManager. Unlike bindDevice it takes
     * the publish name, falls back to the MAC when the device id hash is empty, and replaces a
     * pending request for the same peer after closing that peer's connection.
     */
    public void bindDeviceWithPin(com.hihonor.hwddmp.discover.DeviceInfo peerDeviceInfo, String pin, VerifyCallback verifyCallback) {
        if (peerDeviceInfo == null || verifyCallback == null) {
            LogUtil.e(TAG, "bindDeviceWithPin: failed, invalid parameter.");
            return;
        }

        String peerDeviceId = peerDeviceInfo.getDevIdHash();
        String peerDeviceName = peerDeviceInfo.getPublishName();
        String productId = peerDeviceInfo.getProductId();
        LogUtil.i(TAG, "bindDeviceWithPin: peerDeviceId:" + CommonUtils.toSecureStringDeviceID(peerDeviceId)
                + ", peerDeviceName:" + peerDeviceName + ", pin:***" + ", productId:" + productId);

        List<ConnectAddr> connectAddrList = peerDeviceInfo.getConnectAddrs();
        if (connectAddrList == null || connectAddrList.size() == 0) {
            LogUtil.e(TAG, "bindDeviceWithPin: failed, invalid connect address list.");
            onBindDeviceFail(verifyCallback, 402102);
            return;
        }

        ConnectAddr connAddr = connectAddrList.get(0);
        if (connAddr == null) {
            LogUtil.e(TAG, "bindDeviceWithPin: failed, null connect address.");
            onBindDeviceFail(verifyCallback, 402103);
            return;
        }

        String peerMac = connAddr.getAddress();
        ConnectType connType = connAddr.getConnectType();
        // TextUtils.isEmpty also rejects an empty address, which the plain bindDevice lets
        // through.
        if (TextUtils.isEmpty(peerMac) || connType == null) {
            LogUtil.e(TAG, "bindDeviceWithPin: peerMac or connectType null");
            onBindDeviceFail(verifyCallback, 402104);
            return;
        }

        // With an empty id hash the MAC becomes the key in authDevices, so authListener must
        // report the same MAC as the peer device id to match the request.
        if (TextUtils.isEmpty(peerDeviceId)) {
            LogUtil.i(TAG, "bindDeviceWithPin: set perrMac as peerDeviceId");
            peerDeviceId = peerMac;
        }

        int type;
        switch (connType) {
            case MAGICLINK_BLE:
                type = 184549376;
                break;
            default:
                LogUtil.e(TAG, "bindDeviceWithPin: failed, invalid connect type.");
                onBindDeviceFail(verifyCallback, 402105);
                return;
        }

        // Closes any connection left by an earlier pending request for this peer before the new
        // request is registered.
        if (authDevices.remove(peerDeviceId) != null) {
            BtMLinkManager.getInstance().closeConnection(peerMac);
        }

        AuthDeviceInfo authDeviceInfo = new AuthDeviceInfo(peerDeviceId, peerDeviceName, peerMac, type, verifyCallback);
        authDeviceInfo.setProductId(productId);
        authDevices.put(peerDeviceId, authDeviceInfo);

        ConnectionInfo connInfo = new ConnectionInfo();
        connInfo.setClientListener(authListener);
        connInfo.setPeerMac(peerMac);
        connInfo.setPeerDeviceID(peerDeviceId);
        connInfo.setProductId(productId);

        if (type == 184549376) {
            connInfo.setType(184549376);
            BtMLinkManager.getInstance().bindWithPin(connInfo, pin);
        }
    }

    /**
     * Opens a message channel over the link type in attribute 1: 5 and 10 become 184549376, and 11
     * becomes 218103808. If the peer is connected, the channel joins that connection. If it is
     * connecting, the channel joins the pending entry. Otherwise a new pending entry is stored and
     * the connection is opened on a pool thread.
     */
    public long openChannel( String mySessionName, String peerSessionName, String peerDeviceId, String groupId, List<MLCharacteristic> MLCharacteristics, SessionAttribute attr, String pkgName, IChannelListener listener) {

        if (pkgName == null || listener == null) {
            LogUtil.e(TAG, "openChannelExMLink: failed, invalid params.");
            return -1;
        }

        int sessionType = attr.getType();
        if (sessionType != SESSION_TYPE_MESSAGE) {
            LogUtil.e(TAG, "openChannelExMLink: failed, invalid attribute. " + sessionType);
            return -1;
        }

        // The Bluetooth connect permission is checked before any state is touched, so a denied
        // call changes nothing.
        if (!BtPermissionUtils.checkConnectPermission()) {
            LogUtil.e(TAG, "checkConnectPermission fail. ");
            return -1;
        }

        // The device must already be known to the verify listener, so setBtDeviceVerifyListener
        // has to be called before this method.
        final DeviceInfo deviceInfo = btDeviceVerifyListener.getDeviceInfo(peerDeviceId).orElse(null);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "openChannelExMLink: failed, not found authenticated device.");
            return -1;
        }
        int[] typeBox = attr.getAttribute(1);
        int connectType = typeBox[0];
        LogUtil.e(TAG, "openChannel, attribute link type: " + connectType);
        switch (connectType) {
            case 5:
            case 10:
                connectType = 184549376;
                break;
            case 11:
                connectType = 218103808;
                break;
            default:
                LogUtil.e(TAG, "error attribute: " + connectType);
                return -1;
        }

        LogUtil.d(TAG, "node ID: " + CommonUtils.toSecureStringDeviceID(peerDeviceId));
        // getMac returns an empty string for a null, empty or wrong-length id, which ends the call
        // with -1.
        String peerMac = getMac(peerDeviceId);
        if (peerMac.isEmpty()) {
            return -1;
        }
        // The MAC derived from the node id replaces the stored one and is pushed back to the
        // verify listener before the connection is attempted.
        deviceInfo.setDeviceMac(peerMac);
        btDeviceVerifyListener.updateDeviceInfo(deviceInfo);
        String userKey;
        // The device's auth code is hex-encoded here and later set as the connection's auth code
        // for type 184549376.
        userKey = HexUtils.stringToHex(deviceInfo.getAuthCode());
        long channelId = generateId();
        if (channelId < 0) {
            LogUtil.e(TAG, "openChannelExMLink: failed, ID exhausted.");
            return -1;
        }

        synchronized (sessionLock) {
            ConnectDeviceInfo connDeviceInfo;
            connDeviceInfo = connectedDevices.get(peerDeviceId);
            // Reuse path: the channel joins the live connection and is reported opened from a pool
            // thread after connectTimeout. Its id enters connectedChannelMaps only inside that
            // task, so sends and closes on it return -1 until then.
            if (connDeviceInfo != null) {
                LogUtil.i(TAG, "device exist: " + CommonUtils.toSecureStringDeviceID(peerDeviceId));
                connDeviceInfo.addChannel(channelId, listener);
                SheerChannel channel = new SheerChannel();
                channel.setChannelId(channelId);
                channel.setMyBusName(connDeviceInfo.getMyBusName());
                channel.setPeerBusName(connDeviceInfo.getPeerBusName());
                channel.setPeerDeviceId(peerDeviceId);
                channel.setGroupId(connDeviceInfo.getGroupId());

                threadPool.execute(() -> {
                    try {
                        Thread.sleep(connectTimeout);
                        connectedChannelMaps.put(channelId, peerDeviceId);
                        listener.onSheerChannelOpened(channelId, channel);
                    } catch (InterruptedException | RemoteException e) {
                        e.printStackTrace();
                    }
                });
                return channelId;
            }
            LogUtil.i(TAG, "no device");
            // Connection strategy 3 allows only reuse of an existing connection, so without one
            // the call fails.
            if (attr.getConnectionStrategy() == 3) {
                LogUtil.e(TAG, "REUSABLE_POLICY: no connection!");
                return -1;
            }

            // A pending connection takes in the new channel, and channelClientListenerExBle
            // reports it along with the others. Returning here keeps a second connection from
            // starting.
            if (connectingDevices.containsKey(peerDeviceId)) {
                LogUtil.i(TAG, "device connecting id" + CommonUtils.toSecureStringDeviceID(peerDeviceId));
                connDeviceInfo = connectingDevices.get(peerDeviceId);
                if (connDeviceInfo == null) {
                    LogUtil.e(TAG, "device info null");
                    return -1;
                }
                connDeviceInfo.addChannel(channelId, listener);
                return channelId;
            } else {
                connectingDevices.put(peerDeviceId, new ConnectDeviceInfo(channelId, mySessionName, peerSessionName, groupId, attr, connectType, listener, pkgName));
                LogUtil.i(TAG, "device connecting put " + CommonUtils.toSecureStringDeviceID(peerDeviceId));
            }
        }


        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setClientListener(channelClientListenerExBle);
        connectionInfo.setPeerMac(peerMac);
        connectionInfo.setPeerDeviceID(peerDeviceId);
        connectionInfo.setMLCharacteristicList(MLCharacteristics);
        connectionInfo.setProductId(deviceInfo.getProductId());
        // Connection function 2 marks this as a channel open; verifyDeviceWithConnectInfor sends
        // 1.
        connectionInfo.setConnectionFunction(2);

        LogUtil.e(TAG, "openChannelExMLink connect type = " + connectType);

        switch (connectType) {
            case 184549376:
                // For 184549376 the BR MAC is derived from the BLE MAC and product id. Auth code,
                // auth code id, pair mode and random-address flag come from the stored device.
                final String brMacFromBleMac = CommonUtils.getBrMacFromBleMac(peerMac, deviceInfo.getProductId());
                connectionInfo.setType(184549376);
                connectionInfo.setAuthCode(userKey);
                connectionInfo.setSessionName(mySessionName);
                connectionInfo.setPairMode(deviceInfo.getPairMode());
                connectionInfo.setIsBleRand(deviceInfo.getIsRandomBleAddr());
                connectionInfo.setBrMac(brMacFromBleMac);
                connectionInfo.setAuthCodeId(deviceInfo.getAuthCodeId());

                // Attribute 17, when present, sets the extended notification timeout from its
                // first element.
                int[] timeout = attr.getAttribute(17);
                if (timeout != null) {
                    connectionInfo.setExNotificationTimeout(timeout[0]);
                }


                threadPool.execute(() -> {
                    try {
                        Thread.sleep(connectTimeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    BtMLinkManager.getInstance().openConnection(connectionInfo);
                });
                break;
            case 218103808:
                // For 218103808 the whole DeviceInfo goes with the request instead of the separate
                // auth fields.
                connectionInfo.setType(218103808);
                connectionInfo.setDeviceInfo(deviceInfo);

                threadPool.execute(() -> {
                    try {
                        Thread.sleep(connectTimeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    BtMLinkManager.getInstance().openConnection(connectionInfo);
                });
                break;
            default:
                LogUtil.e(TAG, "openChannelExMLink err type: " + connectType);
                break;
        }
        LogUtil.i(TAG, "openChannelExMLink: local ID:" + channelId);
        return channelId;
    }

    /**
     * Replays a connection loss for every connected device through the shared listener, which
     * informs channel owners and, for the BLE classes, removes the device.
     * ConcurrentHashMap.forEach allows those removals during the walk.
     */
    private void onBluetoothOff() {
        connectedDevices.forEach((peerDeviceId, connectDevice) -> {
            if (connectDevice != null) {
                connectionListener.onConnectionDisabled(connectDevice.getConnection());
            }
        });
    }

    /**
     * Unbinds in one of two ways. A peer still in authDevices is unbound by the MAC of its request
     * and counts as removed when BtMbbManager.unbind returns 0. Otherwise the stored type 10 or 11
     * device is unbound and deleted from WearDeviceSp, and that deletion decides success.
     * Afterwards channel owners are told and pending entries are dropped.
     */
    public void unbindDevice(String peerDeviceId, CommonCallback commonCallback) {
        LogUtil.i(TAG, "unbindDevice in");
        if (peerDeviceId == null) {
            LogUtil.e(TAG, "unbindDevice: failed, null deviceId.");
            onUnbindDeviceFail(commonCallback, 402201);
            return;
        }
        boolean removeDeviceFlag;
        if (authDevices.containsKey(peerDeviceId)) {
            LogUtil.e(TAG, "unbind verifying device");
            AuthDeviceInfo authDeviceInfo = authDevices.get(peerDeviceId);
            if (authDeviceInfo == null) {
                LogUtil.e(TAG, "unbind: device info is null");
                onUnbindDeviceFail(commonCallback, 402202);
                return;
            }
            if (authDeviceInfo.getDeviceMac() == null) {
                LogUtil.e(TAG, "unbind: get device mac null!");
                onUnbindDeviceFail(commonCallback, 402204);
                return;
            }
            LogUtil.e(TAG, "try unbind device: " + authDeviceInfo.getDeviceMac());
            int ret = BtMbbManager.getInstance().unbind(authDeviceInfo.getDeviceMac());
            removeDeviceFlag = (ret == 0);
        } else {
            // Locks the same monitor as init and destroy, so unbinding a stored device does not
            // interleave with them or with another unbind.
            synchronized (this) {
                DeviceInfo deviceInfo = WearDeviceSp.getInstance(context).getDeviceInfoById(peerDeviceId);
                if (deviceInfo == null) {
                    LogUtil.e(TAG, "unbindDevice: failed, non-existed device.");
                    onUnbindDeviceFail(commonCallback, 402202);
                    return;
                }
                int connectionType = (int) deviceInfo.getConnCapEncode();
                if (connectionType != 10 && connectionType != 11) {
                    LogUtil.e(TAG, "unbindDevice: failed, invalid connect type " + connectionType);
                    onUnbindDeviceFail(commonCallback, 402203);
                    return;
                }

                String mac = deviceInfo.getDeviceMac();
                if (mac == null) {
                    LogUtil.e(TAG, "unbindDevice: failed, invalid device mac. ");
                    onUnbindDeviceFail(commonCallback, 402204);
                    return;
                }
                LogUtil.i(TAG, "unbindDevice: Enter BtMbbManager unbind.");
                // The unbind result is not read on this path; only removal from WearDeviceSp
                // decides the reported outcome.
                BtMbbManager.getInstance().unbind(mac);

                removeDeviceFlag = WearDeviceSp.getInstance(context).removeDeviceInfo(peerDeviceId);
            }
        }

        if (removeDeviceFlag) {
            LogUtil.e(TAG, "unbind device success");
            onUnbindDeviceSuccess(commonCallback);
        } else {
            LogUtil.e(TAG, "unbindDevice: failed, removeDeviceInfo exception.");
            onUnbindDeviceFail(commonCallback, 402205);
        }
        // Runs after the callback whatever the outcome. A peer with no mapped channel but a
        // pending open gets openChannelFailed with code 402325.
        onConnectionDisableImpl(peerDeviceId);
        authDevices.remove(peerDeviceId);
        connectingDevices.remove(peerDeviceId);
    }

    /**
     * Passes the fail code to the caller. A RemoteException from the caller's process is logged.
     */
    private void onUnbindDeviceFail(CommonCallback commonCallback, int failCode) {
        try {
            commonCallback.onFailure(failCode);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onCloseConnectionFail: failed, " + e.getMessage());
        }
    }

    private void onUnbindDeviceSuccess(CommonCallback commonCallback) {
        try {
            commonCallback.onSuccess();
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onCloseConnectionSuccess: failed, " + e.getMessage());
        }
    }

    /**
     * For the two BtMLinkManager types the channel leaves its connection, and the connection
     * closes only when no channel is left. For the MBB types the device entry and its connection
     * go at once. Returns 0 when the close was handled and -1 when the channel or device is
     * unknown.
     */
    public int closeChannel(long channelId) {
        LogUtil.i(TAG, "closeChannel: connectedDevices: " + channelId);
        String deviceId = connectedChannelMaps.get(channelId);
        if (deviceId == null) {
            LogUtil.e(TAG, "closeChannel: failed, no existed channel.");
            return -1;
        }

        ConnectDeviceInfo connDeviceInfo = connectedDevices.get(deviceId);
        if (connDeviceInfo == null) {
            LogUtil.e(TAG, "closeChannel: failed, no existed device.");
            return -1;
        }
        if (connDeviceInfo.getConnectType() == 184549376) {
            // Example: two channels share a link. Closing the first leaves a count of 1, so only
            // its map entry goes. Closing the second leaves 0 and closes the link.
            int count = connDeviceInfo.removeChannel(channelId);
            if (count > 0) {
                connectedChannelMaps.remove(channelId);
                LogUtil.i(TAG, "this device has other session");
                return 0;
            } else {
                //如果全部client都关了，则关闭连接
                IConnection conn = connDeviceInfo.getConnection();
                // When closeMLinkConnection returns false, the channel id stays in
                // connectedChannelMaps, the device stays in connectedDevices, and 0 is still
                // returned.
                if (BtMLinkManager.getInstance().closeMLinkConnection(conn)) {
                    deviceId = connectedChannelMaps.remove(channelId);
                    if (deviceId == null) {
                        LogUtil.e(TAG, "closeMLinkChannel: failed, no existed channel. " + channelId);
                        return -1;
                    }

                    connDeviceInfo = connectedDevices.remove(deviceId);

                    if (connDeviceInfo == null) {
                        LogUtil.e(TAG, "closeMLinkChannel: failed, no existed device.");
                        return -1;
                    }
                    releaseId(channelId);
                    LogUtil.i(TAG, "closeMLinkChannel: remove device");
                }
                LogUtil.i(TAG, "closeMLinkChannel: connectedDevices " + connectedDevices);
                LogUtil.i(TAG, "closeMLinkChannel: local ID:" + channelId);
                return 0;
            }
        } else if (connDeviceInfo.getConnectType() == 218103808) {
            // Same steps as the branch above for type 218103808, except that the connection closes
            // through closeShelfConnection.
            int count = connDeviceInfo.removeChannel(channelId);
            if (count > 0) {
                connectedChannelMaps.remove(channelId);
                LogUtil.i(TAG, "SHELF this device has other session");
                return 0;
            } else {
                //如果全部client都关了，则关闭连接
                IConnection conn = connDeviceInfo.getConnection();
                if (BtMLinkManager.getInstance().closeShelfConnection(conn)) {
                    deviceId = connectedChannelMaps.remove(channelId);
                    if (deviceId == null) {
                        LogUtil.e(TAG, "SHELF closeMLinkChannel: failed, no existed channel. " + channelId);
                        return -1;
                    }

                    connDeviceInfo = connectedDevices.remove(deviceId);

                    if (connDeviceInfo == null) {
                        LogUtil.e(TAG, "SHELF closeMLinkChannel: failed, no existed device.");
                        return -1;
                    }
                    releaseId(channelId);
                    LogUtil.i(TAG, "SHELF closeMLinkChannel: remove device");
                }
                LogUtil.i(TAG, "SHELF closeMLinkChannel: connectedDevices " + connectedDevices);
                LogUtil.i(TAG, "SHELF closeMLinkChannel: local ID:" + channelId);
                return 0;
            }
        } else {
            // MBB path: removes the channel id, any pending entry and the connected entry for the
            // peer, closes the transport by type, and returns the id to the bitmap.
            deviceId = connectedChannelMaps.remove(channelId);
            if (deviceId == null) {
                LogUtil.e(TAG, "closeChannel: failed, no existed channel.");
                return -1;
            }
            connectingDevices.remove(deviceId);
            connDeviceInfo = connectedDevices.remove(deviceId);

            if (connDeviceInfo == null) {
                LogUtil.e(TAG, "closeChannel: failed, no existed device.");
                return -1;
            }

            IConnection conn = connDeviceInfo.getConnection();
            int connectType = connDeviceInfo.getConnectType();
            switch (connectType) {
                case 10:
                    BtMbbManager.getInstance().closeConnection(conn);
                    break;
                case 11:
                    BtMbbManager.getInstance().closeConnection(conn);
                    break;
                default:
                    LogUtil.e(TAG, "closeChannel: failed, unknown type, " + connectType);
                    break;
            }
            releaseId(channelId);
            LogUtil.i(TAG, "closeChannel: local ID:" + channelId);
            return 0;
        }
    }

    /**
     * Posts the bytes on the peer's connection with all option fields set to 0. The result reaches
     * sendListener asynchronously, so a return of 0 only means the post was made.
     */
    public int sendMessage(long channelId, byte[] msg, int flags) {
        String deviceId = connectedChannelMaps.get(channelId);
        if (deviceId == null) {
            LogUtil.e(TAG, "sendMessage: failed, no existed channel.");
            return -1;
        }

        ConnectDeviceInfo connDeviceInfo = connectedDevices.get(deviceId);
        if (connDeviceInfo == null) {
            LogUtil.e(TAG, "sendMessage: failed, no existed device.");
            return -1;
        }

        connDeviceInfo.getConnection().postBytes(0, 0, 0, msg, sendListener);
        return 0;
    }

    /**
     * Characteristic sends work only on the two BLE connection classes and return their postBytes
     * result directly. Any other connection gets -1.
     */
    public int sendMessage(long channelId, MLCharacteristic MLCharacteristic, byte[] msg, int flags) {
        String deviceId = connectedChannelMaps.get(channelId);
        if (deviceId == null) {
            LogUtil.e(TAG, "sendMessage: failed, no existed channel. " + channelId);
            return -1;
        }

        ConnectDeviceInfo connDeviceInfo = connectedDevices.get(deviceId);
        if (connDeviceInfo == null) {
            LogUtil.e(TAG, "sendMessage: failed, no existed device.");
            return -1;
        }

        IConnection conn = connDeviceInfo.getConnection();
        if (BleMLinkConnection.class.isAssignableFrom(conn.getClass())) {
            LogUtil.i(TAG, "magiclink ble send byte");
            BleMLinkConnection macLinkConnection = (BleMLinkConnection) conn;
            byte[] deHeadMsg = msg;
            return macLinkConnection.postBytes(MLCharacteristic, deHeadMsg);
        } else if (BleTransparentConnection.class.isAssignableFrom(conn.getClass())) {
            LogUtil.i(TAG, "Transparent ble send byte");
            BleTransparentConnection bleTransparentConnection = (BleTransparentConnection) conn;
            byte[] deHeadMsg = msg;
            return bleTransparentConnection.postBytes(MLCharacteristic, deHeadMsg);
        } else {
            LogUtil.e(TAG, "not support");
            return -1;
        }
    }

    /**
     * Same lookup and post as sendMessage, except that the third post argument is 0 when
     * unEncryptFlag is true and 1 otherwise.
     */
    public int sendMessageEncrypt(long channelId, byte[] msg, int flags, boolean unEncryptFlag) {
        String deviceId = connectedChannelMaps.get(channelId);
        if (deviceId == null) {
            LogUtil.e(TAG, "sendMessage: failed, no existed channel.");
            return -1;
        }

        ConnectDeviceInfo connDeviceInfo = connectedDevices.get(deviceId);
        if (connDeviceInfo == null) {
            LogUtil.e(TAG, "sendMessage: failed, no existed device.");
            return -1;
        }

        connDeviceInfo.getConnection().postBytes(0, 0, unEncryptFlag ? 0 : 1, msg, sendListener);
        return 0;
    }

    /**
     * Verifies a MAGICLINK_BLE device like bindDeviceWithPin. It also reads isRandBleAddr and
     * pairMode from a JSON string and sends them with the derived BR MAC and connection function
     * 1. An empty string leaves both values at -1. Malformed JSON or a missing key fails with
     * 402101.
     */
    public void verifyDeviceWithConnectInfor(com.hihonor.hwddmp.discover.DeviceInfo peerDeviceInfo, String connectExInfo, String pin,VerifyCallback verifyCallback) {
        if (peerDeviceInfo == null || verifyCallback == null) {
            LogUtil.e(TAG, "verifyDeviceWithConnectInfor: failed, invalid parameter.");
            return;
        }

        String peerDeviceId = peerDeviceInfo.getDevIdHash();
        String peerDeviceName = peerDeviceInfo.getPublishName();
        String productId = peerDeviceInfo.getProductId();
        int pairMode = -1;
        int isRandBleAddr = -1;

        LogUtil.e(TAG, "verifyDeviceWithConnectInfor begin.");
        List<ConnectAddr> connectAddrList = peerDeviceInfo.getConnectAddrs();
        if (connectAddrList == null || connectAddrList.size() == 0) {
            LogUtil.e(TAG, "verifyDeviceWithConnectInfor: failed, invalid connect address list.");
            onBindDeviceFail(verifyCallback, 402102);
            return;
        }

        ConnectAddr connAddr = connectAddrList.get(0);
        if (connAddr == null) {
            LogUtil.e(TAG, "verifyDeviceWithConnectInfor: failed, null connect address.");
            onBindDeviceFail(verifyCallback, 402103);
            return;
        }

        String peerMac = connAddr.getAddress();
        // The BR MAC is derived before the address is checked for emptiness.
        final String finalBrMac = CommonUtils.getBrMacFromBleMac(connAddr.getAddress(),
                peerDeviceInfo.getProductId());

        if (TextUtils.isEmpty(connectExInfo)) {
            LogUtil.i(TAG, "old version ble device");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(connectExInfo);
                isRandBleAddr = jsonObject.getInt("isRandBleAddr");
                pairMode = jsonObject.getInt("pairMode");
                LogUtil.i(TAG, "isRandBleAddr：" + isRandBleAddr + ", pairMode: " + pairMode);
            } catch (JSONException e) {
                LogUtil.e(TAG, "connectExtInfor: content error.");
                onBindDeviceFail(verifyCallback, 402101);
                return;
            }
        }

        int connectType;
        ConnectType connType = connAddr.getConnectType();
        if (TextUtils.isEmpty(peerMac) || connType == null) {
            LogUtil.e(TAG, "verifyDeviceWithConnectInfor: peerMac or connectType null");
            onBindDeviceFail(verifyCallback, 402104);
            return;
        }

        if (TextUtils.isEmpty(peerDeviceId)) {
            LogUtil.i(TAG, "verifyDeviceWithConnectInfor: set perrMac as peerDeviceId");
            peerDeviceId = peerMac;
        }


        switch (connType) {
            case MAGICLINK_BLE:
                connectType = 184549376;
                break;
            default:
                LogUtil.e(TAG, "verifyDeviceWithConnectInfor: failed, invalid connect type.");
                onBindDeviceFail(verifyCallback, 402105);
                return;
        }

        // Closes the connection of any earlier pending request for this peer before the new
        // request replaces it.
        if (authDevices.remove(peerDeviceId) != null) {
            BtMLinkManager.getInstance().closeConnection(peerMac);
        }

        AuthDeviceInfo authDeviceInfo = new AuthDeviceInfo(peerDeviceId, peerDeviceName, peerMac, connectType, verifyCallback);
        authDeviceInfo.setProductId(productId);
        // Both values go into the stored request only when both were parsed. The connection
        // request below carries them even when they are -1.
        if (isRandBleAddr != -1 && pairMode != -1){
            authDeviceInfo.setPairMode(pairMode);
            authDeviceInfo.setIsRandBleAddr(isRandBleAddr);
        }
        authDevices.put(peerDeviceId, authDeviceInfo);

        ConnectionInfo connInfo = new ConnectionInfo();
        connInfo.setClientListener(authListener);
        connInfo.setPeerMac(peerMac);
        connInfo.setPeerDeviceID(peerDeviceId);
        connInfo.setIsBleRand(isRandBleAddr);
        connInfo.setPairMode(pairMode);
        connInfo.setBrMac(finalBrMac);
        connInfo.setProductId(productId);
        connInfo.setConnectionFunction(1);


        if (connectType == 184549376) {
            connInfo.setType(184549376);
            BtMLinkManager.getInstance().bindWithPin(connInfo,pin);
        }
    }

    /**
     * Stores the context. On API 33 and later it registers for adapter state changes, so Bluetooth
     * turning off closes channels. It then registers connectionListener with both managers. A null
     * context or a repeated call returns without effect.
     */
    public synchronized void init(Context context) {
        LogUtil.i(TAG, "SheerChannelManager: init");

        if (context == null) {
            LogUtil.e(TAG, "init: context = null!");
            return;
        }

        if (isInit) {
            LogUtil.d(TAG, "init: already init.");
            return;
        }

        this.context = context;
        // The receiver is registered only from TIRAMISU (API 33) on; unregisterBluetoothReceiver
        // uses the matching check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LogUtil.i(TAG, "register bluetooth status receiver");
            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(mStatusReceiver, intentFilter);
        }

        BtMbbManager.getInstance().init(context, connectionListener);
        BtMLinkManager.getInstance().init(context, connectionListener);
        if (!SystemUtils.isPreinstall()) {
            LogUtil.d(TAG, "not isPreinstall");
            btConnectionManager = new BtConnectionManager(context);
        }

        LogUtil.i(TAG, "init: success init.");
        isInit = true;
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which is
     * logged here.
     */
    private void unregisterBluetoothReceiver() {
        if (context == null) {
            LogUtil.e(TAG, "unregister receiver: context is null");
            return;
        }

        if (Build.VERSION.SDK_INT >= 33) {
            LogUtil.i(TAG, "unregister bluetooth status receiver");
            try {
                context.unregisterReceiver(mStatusReceiver);
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "unregister bluetooth receiver error: " + e.getMessage());
            }
        }
    }

    /**
     * Drops all pending and connected state, frees the ids of connected channels, deinitialises
     * both managers and clears the context. A call before init, or a second call, returns early.
     */
    public synchronized void destroy() {
        LogUtil.i(TAG, "SheerChannelManager: destroy");

        if (!isInit) {
            LogUtil.d(TAG, "destroy: non-init.");
            return;
        }
        unregisterBluetoothReceiver();

        authDevices.clear();
        connectingDevices.clear();
        connectedDevices.clear();

        // Ids are released before connectedChannelMaps is cleared, because that map is the only
        // record of which slots the connected channels hold.
        connectedChannelMaps.forEach((channelId, peerDeviceId) -> {
            releaseId(channelId);
        });
        connectedChannelMaps.clear();

        BtMbbManager.getInstance().deInit();
        BtMLinkManager.getInstance().deInit();
        if (btConnectionManager != null) {
            LogUtil.d(TAG, "not isPreinstall");
            btConnectionManager.clear();
        }
        context = null;

        LogUtil.i(TAG, "destroy: success destroy.");
        isInit = false;
    }

    public void setBtDeviceVerifyListener(IBtDeviceVerifyListener listener) {
        btDeviceVerifyListener = listener;
    }

    /**
     * Cleans up after a client process dies, for session name WEAR_MBB only. It drops that
     * package's first pending entry and closes every connected channel the package owns.
     */
    public void onBinderDied(String pkgName, String sessionName) {
        LogUtil.i(TAG, "onBinderDied: Enter.");

        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(sessionName)) {
            LogUtil.e(TAG, "onBinderDied: failed, invalid param.");
            return;
        }

        switch (sessionName) {
            case "WEAR_MBB":
                // connectingDevice map: [peerDeviceId,connDeviceInfo]
                for (Map.Entry<String, ConnectDeviceInfo> entry : connectingDevices.entrySet()) {
                    // Only the first matching pending entry is removed; then the loop stops.
                    if (entry.getValue().getPkgName().equals(pkgName)) {
                        connectingDevices.remove(entry.getKey());
                        break;
                    }
                }
                // connectedDevice map: [peerDeviceId,connDeviceInfo]
                List<Long> channelList = new ArrayList<>();
                // Each connected entry contributes only the channel id it was created with, not
                // any channels added to it later.
                for (Map.Entry<String, ConnectDeviceInfo> entry : connectedDevices.entrySet()) {
                    if (entry.getValue().getPkgName().equals(pkgName)) {
                        channelList.add(entry.getValue().getChannelId());
                    }
                }
                // Channel ids are gathered first and closed afterwards, so closeChannel's removals
                // do not happen during the walk over connectedDevices.
                channelList.forEach(this::closeChannel);
                break;
            default:
                break;
        }
    }

    /**
     * Finds a channel id mapped to the peer and sends onSheerChannelClosed to the listener the
     * entry was created with. With no mapped channel, a pending open for the peer gets
     * openChannelFailed with 'id;402325' instead. No map is changed here.
     */
    private void onConnectionDisableImpl(String deviceId) {
        synchronized (mConnectedDevicesLock) {
            // 1. 查找 channelId
            long channelId = -1;
            // Linear scan that stops at the first match. When a peer has several channels only one
            // is reported, and ConcurrentHashMap iteration order is not insertion order.
            for (Map.Entry<Long, String> entry : connectedChannelMaps.entrySet()) {
                if (entry.getValue().equals(deviceId)) {
                    channelId = entry.getKey();
                    break;
                }
            }
            if (channelId == -1) {
                LogUtil.e(TAG, "onConnectionDisableImpl: failed, no existed channel " + CommonUtils.toSecureStringDeviceID(deviceId));
                ConnectDeviceInfo dstDevice = connectingDevices.get(deviceId);
                if (dstDevice == null) {
                    return;
                }
                String reason = dstDevice.getChannelId() + ";" + 402325;
                try {
                    dstDevice.getListener().onChannelEvent("openChannelFailed", reason);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "ChannelListener-onConnectionDisable: failed, " + e.getMessage());
                }
                return;
            }

            // 2. 获取连接实例
            ConnectDeviceInfo dstDevice = connectedDevices.get(deviceId);
            long finalChannelId = channelId;
            // If the peer is not connected, its pending entry is used instead.
            if (dstDevice == null) {
                dstDevice = connectingDevices.get(deviceId);
                if (dstDevice == null) {
                    LogUtil.e(TAG, "onConnectionDisableImpl: failed, no existed device.");
                    return;
                }
            }
            final ConnectDeviceInfo finalDevice = dstDevice;


            try {
                finalDevice.getListener().onSheerChannelClosed(finalChannelId);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "onConnectionDisableImpl: failed, " + e.getMessage());
            }
        }
    }

    /**
     * Shared by sendMessage and sendMessageEncrypt. It only logs, and any non-zero result counts
     * as a failure.
     */
    private final ISendListener sendListener = (msgID, result) -> {
        LogUtil.d(TAG, "sendListener: result = " + result + ", seq = " + msgID);
        if (result != 0) {
            LogUtil.e(TAG, "sendListener: failed.");
        }
    };

    /**
     * Reacts only to STATE_OFF. EXTRA_STATE defaults to 0 when it is missing, which falls to the
     * default branch.
     */
    private final BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int connectionState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (connectionState) {
                    case BluetoothAdapter.STATE_OFF:
                        LogUtil.i(TAG, "onReceive: STATE_OFF");
                        onBluetoothOff();
                        break;
                    default:
                        LogUtil.i(TAG, "action " + connectionState + " not support yet");
                        break;
                }
            }
        }
    };

    /**
     * Link to the component that tracks verified devices. The characteristic-list openChannel
     * reads and updates devices through it, the auth and ExBle listeners report verified devices
     * to it, and onConnectionDisabled reports disconnects to it.
     */
    public interface IBtDeviceVerifyListener {
        Optional<DeviceInfo> getDeviceInfo(String udid);

        void onDeviceVerified(DeviceInfo deviceInfo, int connectType);

        void updateDeviceInfo(DeviceInfo deviceInfo);

        void onDeviceDisconnected(String deviceId, int connectType);

        void onDeviceVerifiedFail(String peerUdid);
    }

    /**
     * Next-fit allocation: it scans from currentId+1 up to slot 2047, then wraps and scans from 0
     * up to currentId (exclusive), taking the first free bit. Example: with slots 0 to 4 taken and
     * currentId 4, the next id is the base plus 5. Returns -1 when every slot is taken.
     */
    private long generateId() {
        synchronized (idLock) {
            final int lockSize = placeholders.length * 64;
            int id = getIdInRegion(currentId + 1, lockSize);
            if (id != -1) {
                currentId = id;
                return currentId + SHEER_CHANNEL_ID_BASE;
            }

            // The wrap-around scan finds slots freed behind currentId. After slot 2047 is taken, a
            // freed slot 3 is found here.
            id = getIdInRegion(0, currentId);
            if (id != -1) {
                currentId = id;
                return currentId + SHEER_CHANNEL_ID_BASE;
            }

            return -1;
        }
    }

    /**
     * Slot i lives in word i/64 at bit i%64, so slot 130 is bit 2 of word 2. The bit is set before
     * the method returns, so callers must hold idLock.
     */
    private int getIdInRegion(int begin, int end) {
        int index;
        int pos;
        for (int i = begin; i < end; ++i) {
            index = i / 64;
            pos = i % 64;
            if ((placeholders[index] & (1L << pos)) == 0) {
                placeholders[index] |= (1L << pos);
                return i;
            }
        }

        return -1;
    }

    /**
     * Reverses generateId's mapping: the base plus 65 clears bit 1 of word 1. Ids past the 2048
     * slots are logged and ignored.
     */
    private void releaseId(long sheerChannelId) {
        synchronized (idLock) {
            LogUtil.i(TAG, "release ChannleId " + sheerChannelId);
            int index = (int) ((sheerChannelId - SHEER_CHANNEL_ID_BASE) / 64);
            int pos = (int) ((sheerChannelId - SHEER_CHANNEL_ID_BASE) % 64);
            if (index < placeholders.length) {
                placeholders[index] &= ~(1L << pos);
            } else {
                LogUtil.e(TAG, "invalid channel ID: " + sheerChannelId);
            }
        }
    }

    /**
     * get MAC address with nodeid
     *
     * @param nodeid BR information of peer device
     * @return MAC address of peer device
     */
    private String getMac(String nodeid) {
        String deviceMac;
        if (nodeid == null || nodeid.isEmpty()) {
            LogUtil.e(TAG, "nodeId null");
            return "";
        }
        // The id must be exactly 12 characters; anything else gives an empty string, which
        // openChannel treats as failure.
        if (nodeid.length() != NODE_ID_LENTH) {
            LogUtil.e(TAG, "nodeId length err");
            return "";
        }

        // Splits the id into six two-character octets joined by colons, so aabbccddeeff becomes
        // aa:bb:cc:dd:ee:ff. Only the length is checked, not whether the characters are hex
        // digits.
        String[] octetArray = new String[BT_MAC_SPLIT_LENGTH];
        //nodeID format, eg: xxxxxxxxxxxx
        for (int i = 0; i < BT_MAC_SPLIT_LENGTH; i++) {
            octetArray[i] = nodeid.substring(i * 2, (i + 1) * 2);
        }

        //connectAddress format as a MAC address, eg: xx:xx:xx:xx:xx:xx
        deviceMac = String.join(":", octetArray);
        LogUtil.d(TAG, "device mac: " + CommonUtils.toSecureStringMAC(deviceMac));

        return deviceMac;
    }
}
