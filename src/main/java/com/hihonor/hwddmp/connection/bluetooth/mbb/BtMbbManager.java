/*
 * Manages Bluetooth BR and BLE links to peers, keyed by peer MAC, and runs a handshake on each
 * link before reporting it enabled to the caller's client listener. openConnection and bind build
 * a BrMbbConnection or BleMbbConnection, store it in mConnectionMap and start it. When the
 * transport reports the link up, a link parameter request goes out with a timeout. Incoming bytes
 * become handler messages keyed by their two-byte operation code, and MessageHandler decodes them
 * on one worker thread and steps each peer through link parameters, available status (BR),
 * authentication and bond state (BLE). Per-peer auth state lives in mAuthInfoMap, and every
 * failure path goes through handleConnectFailed. init must run first, because it creates the
 * handler that the callbacks post to.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.IProtoMananger;
import com.hihonor.hwddmp.connection.bluetooth.auth.MbbAuthCallback;
import com.hihonor.hwddmp.connection.bluetooth.auth.MbbAuthInfo;
import com.hihonor.hwddmp.connection.bluetooth.auth.MbbAuthService;
import com.hihonor.hwddmp.connection.bluetooth.ble.BleMbbConnection;
import com.hihonor.hwddmp.connection.bluetooth.br.BrMbbConnection;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SafetyUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * BtMbbManager
 *
 */
public class BtMbbManager implements IProtoMananger {
    private static final String TAG = "BtMbbManager";

    /**
     * Build label appended to the log lines of the public entry points; it plays no part in the
     * protocol.
     */
    private static final String VER = "2024-3-20 18:00-release";

    /**
     * MS
     * link parameter response timeout {@link MbbHandShakeCmd#packLinkParameterRequest}
     */
    private static final int LINK_PARAM_MS = 2000;

    /**
     *  operation state - success/failed
     */
    private static final int OPERATION_SUCCESS = 0;

    /**
     * The public bind and unbind methods return OPERATION_SUCCESS or this value, except that the
     * BLE path of bind returns whatever connect() returns.
     */
    private static final int OPERATION_FAILED = -1;

    /**
     * message code for the link parameter response timeout.
     */
    private static final int MSG_LINK_PARAM_TIME_OUT = 0x0007;

    /**
     * Status values accepted by handleAvailableState; any other value ends the connection with
     * reason 402320.
     */
    private static final int AVAIL_STATUS_CONNECTABLE = 1;

    private static final int AVAIL_STATUS_DUAL_CONNECTABLE = 3;

    /**
     * Bond versions read from the bond state response: 1 turns link encryption off and 2 turns it
     * on; handleBondState fails the connection with 402316 on any other value.
     */
    private static final int BOND_VERSION_NO_ENCRYPTION = 1;

    private static final int BOND_VERSION_ENCRYPTION = 2;

    /**
     * Masks a signed byte to 0..255 before it is shifted, so a byte such as 0x8F (-113) gives 143
     * and not a negative int.
     */
    private static final int FULL_BYTE_OF_ONES = 255;

    private static final int LENGTH_OF_BYTE_SHIFT = 8;

    /**
     * Minimum payload length in onDataReceived; shorter payloads carry no full operation code and
     * are dropped.
     */
    private static final int OP_CODE_LENGTH = 2;

    /**
     * Eager singleton created at class load; the constructor is private, so getInstance is the
     * only way in.
     */
    private static final BtMbbManager MANAGER = new BtMbbManager();

    /**
     * Set by init and cleared by deInit; it receives link-down events and any data whose operation
     * code the handshake does not handle.
     */
    private IConnectionListener mUserListener;

    /**
     * One connection per peer MAC. An entry means an attempt or link is live, and every callback
     * and handler step looks the peer up here and ignores peers that are gone. Values are cast to
     * IDeviceService throughout.
     */
    private final ConcurrentHashMap<String, IConnection> mConnectionMap = new ConcurrentHashMap<>();

    /**
     * Auth parameters per peer MAC, created when a link parameter response arrives and removed on
     * auth success or by handleConnectFailed.
     */
    private final ConcurrentHashMap<String, AuthInfo> mAuthInfoMap = new ConcurrentHashMap<>();

    /**
     * Null until init; callbacks and handshake steps post to it, so they need init to have run.
     */
    private Handler mHandler = null;

    private HandlerThread mHandlerThread = null;

    private Context mContext;

    /**
     * Passed to MbbCommand.decode for every incoming message. One field serves all peers and takes
     * the auth version from the most recent link parameter response.
     */
    private int mDecodeMode = 1;

    /**
     * These three listeners are anonymous inner objects bound to this singleton; connections and
     * auth services call back into the shared maps through them.
     */
    private final MbbAuthCallback mMbbAuthCallback = createMbbAuthCallback();

    private final IConnectionClientListener mConnListener = createIconnectionClientListener();

    private final IConnectionListener mDataListener = createIconnectionListener();

    // tracks whether the manager has been initialized.
    private final AtomicBoolean mIsInitialized = new AtomicBoolean(false);

    private BtMbbManager() {}

    public static BtMbbManager getInstance() {
        return MANAGER;
    }

    /**
     * Idempotent: a second call returns true and keeps the first context and listener. Every call
     * returns true.
     */
    @Override
    public synchronized boolean init(Context context, IConnectionListener listener) {
        LogUtil.i(TAG, "init build time is " + VER);

        if (mIsInitialized.get()) {
            return true;
        }

        mContext = context;
        mUserListener = listener;

        // All decoding and handshake steps run one at a time on this thread's looper, in the order
        // they were posted.
        mHandlerThread = new HandlerThread("BtMbbManager");
        mHandlerThread.start();
        mHandler = new MessageHandler(mHandlerThread.getLooper());

        mIsInitialized.set(true);

        return true;
    }

    /**
     * Does nothing when init has not run. Otherwise it stops the worker thread, drops queued
     * messages, disconnects every mapped connection and empties the connection map.
     */
    @Override
    public synchronized void deInit() {
        LogUtil.i(TAG, "deInit build time is " + VER);

        if (!mIsInitialized.get()) {
            return;
        }

        mContext = null;
        mUserListener = null;

        // Quitting the looper first and then removing queued messages keeps pending handshake
        // steps from being dispatched after teardown begins.
        mHandlerThread.quit();
        mHandler.removeCallbacksAndMessages(null);  // clear handler and remove message

        // Only IDeviceService values are disconnected; other entries are just dropped by the clear
        // below.
        for (Map.Entry<String, IConnection> entry : mConnectionMap.entrySet()) {
            if (entry.getValue() instanceof IDeviceService) {
                IDeviceService iDeviceService = (IDeviceService) entry.getValue();
                if (iDeviceService != null) {
                    iDeviceService.disconnect();
                }
            }
        }

        mConnectionMap.clear();
        mIsInitialized.set(false);
    }

    /**
     * A null ConnectionInfo is logged and ignored, and no callback is made.
     */
    @Override
    public synchronized void openConnection(ConnectionInfo connectionInfo) {
        LogUtil.i(TAG, "openConnection build time is " + VER);

        if (connectionInfo == null) {
            LogUtil.e(TAG, "connect device: device is null.");
            return;
        }

        // For a MAC that is already mapped, no new link is made. The existing connection takes the
        // new ConnectionInfo and is reported enabled at once to the new caller's client listener,
        // without a new handshake.
        IConnection oldConnection = mConnectionMap.get(connectionInfo.getPeerMac());
        if (oldConnection != null) {
            // repeat connect
            LogUtil.e(TAG, "repeat connect device: " + CommonUtils.toSecureStringMAC(connectionInfo.getPeerMac()));
            ((IDeviceService) oldConnection).setConnectionInfo(connectionInfo);
            connectionInfo.getClientListener().onConnectionEnabled(oldConnection);
            return;
        }

        LogUtil.d(TAG, "connect device: device is " + CommonUtils.toSecureStringMAC(connectionInfo.getPeerMac()));

        // Type codes: 167772160 is BR and 150994944 is BLE. Any other type stores nothing and
        // fires no callback.
        switch (connectionInfo.getType()) {
            case 167772160: // BR
                BrMbbConnection brConnection =
                    new BrMbbConnection(mContext, connectionInfo, mConnListener, mDataListener);
                // The entry is stored before connect() runs, so callbacks raised during or after
                // connect find the connection by MAC.
                mConnectionMap.put(connectionInfo.getPeerMac(), brConnection);
                brConnection.connect();
                break;
            case 150994944: // BLE
                BleMbbConnection bleConnection =
                    new BleMbbConnection(mContext, connectionInfo, mConnListener, mDataListener);
                mConnectionMap.put(connectionInfo.getPeerMac(), bleConnection);
                bleConnection.connect();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the connection's MAC is mapped: it disconnects and removes the entry. Unknown
     * connections are ignored.
     */
    @Override
    public synchronized void closeConnection(IConnection connection) {
        LogUtil.i(TAG, "closeConnection build time " + VER);
        LogUtil.d(TAG, new String[] {"enter closeConnection: " + CommonUtils.toSecureStringMAC(connection.getPeerMac())});
        if (!mConnectionMap.containsKey(connection.getPeerMac())) {
            return;
        }

        ((IDeviceService) connection).disconnect();
        mConnectionMap.remove(connection.getPeerMac());
    }

    /**
     * Same as the overload, but looked up by MAC. A missing entry and a null value both return
     * without disconnecting.
     */
    public synchronized void closeConnection(String peerMac) {
        LogUtil.i(TAG, "enter closeConnection: " + CommonUtils.toSecureStringMAC(peerMac));
        if (!mConnectionMap.containsKey(peerMac)) {
            return;
        }

        IDeviceService iDeviceService = (IDeviceService) mConnectionMap.get(peerMac);
        if (iDeviceService == null) {
            LogUtil.e(TAG, "closeConnection: not find the device connection");
            return;
        }

        iDeviceService.disconnect();
        mConnectionMap.remove(peerMac);
    }

    /**
     * public synchronized int bind
     * <code>public synchronized int bind(ConnectionInfo connectionInfo)</code> .<br>
     *
     * @param connectionInfo {@link ConnectionInfo}
     * @return int
     */
    public synchronized int bind(ConnectionInfo connectionInfo) {
        if (connectionInfo == null) {
            LogUtil.e(TAG, "bind device: device is null.");
            return OPERATION_FAILED;
        }

        if (mConnectionMap.containsKey(connectionInfo.getPeerMac())) {
            // repeat bind
            LogUtil.e(TAG, "repeat bind device: " + CommonUtils.toSecureStringMAC(connectionInfo.getPeerMac()));
            connectionInfo.getClientListener().onOpenFailed(connectionInfo, 402106);
            return OPERATION_FAILED;
        }

        LogUtil.i(TAG, "bind device: device is " + CommonUtils.toSecureStringMAC(connectionInfo.getPeerMac())
            + "ver: " + VER);

        switch (connectionInfo.getType()) {
            case 167772160: // BR
                BrMbbConnection brConnection =
                    new BrMbbConnection(mContext, connectionInfo, mConnListener, mDataListener);
                mConnectionMap.put(connectionInfo.getPeerMac(), brConnection);

                return brConnection.pair() ? OPERATION_SUCCESS : OPERATION_FAILED;
            case 150994944: // BLE
                BleMbbConnection bleConnection =
                    new BleMbbConnection(mContext, connectionInfo, mConnListener, mDataListener);
                mConnectionMap.put(connectionInfo.getPeerMac(), bleConnection);
                return bleConnection.connect();
            default:
                return OPERATION_FAILED;
        }
    }

    /**
     * The entry is removed before unpairing, so later callbacks for this peer find nothing. With
     * no entry, BR unpair is tried first and BLE unpair only if BR returns false; either one
     * succeeding yields OPERATION_SUCCESS.
     */
    public synchronized int unbind(String address) {
        LogUtil.i(TAG, "unbind build time is " + VER);

        if (address == null) {
            LogUtil.e(TAG, "unbind: address is null");
            return OPERATION_FAILED;
        }

        IConnection connection = mConnectionMap.remove(address);

        if (connection == null) {
            LogUtil.i(TAG, "unbind: do not find the connection");
            return BrMbbConnection.unpair(address) || BleMbbConnection.unpair(address)
                ? OPERATION_SUCCESS : OPERATION_FAILED;
        }

        // After unpairing a mapped connection, its caller gets onOpenFailed with 402206; the
        // result still reflects only unpair().
        IDeviceService iDeviceService = (IDeviceService) connection;
        LogUtil.i(TAG, "unbind: into unpair()");
        boolean ret = iDeviceService.unpair();
        ConnectionInfo connectionInfo = iDeviceService.getConnectionInfo();
        if (connectionInfo != null) {
            connectionInfo.getClientListener().onOpenFailed(connectionInfo, 402206);
        }
        return ret ? OPERATION_SUCCESS : OPERATION_FAILED;
    }

    /**
     * createIconnectionClientListener
     *
     * @return IConnectionClientListener {@link IConnectionClientListener}
     */
    private IConnectionClientListener createIconnectionClientListener() {
        // Listener given to each connection for transport link-up and open-failure events; it
        // starts or ends the handshake for the matching mapped peer.
        return new IConnectionClientListener() {
            @Override
            public void onConnectionEnabled(IConnection connection) {
                // Called when the transport link is up. It sends the link parameter request
                // (0x0101) and schedules MSG_LINK_PARAM_TIME_OUT LINK_PARAM_MS later. If the peer
                // is no longer mapped, nothing is sent.
                String peerAddress;
                if (connection == null) {
                    LogUtil.e(TAG, "onConnectionEnabled: connection is null");
                    return;
                }
                peerAddress = connection.getPeerMac();

                if (peerAddress == null) {
                    LogUtil.e(TAG, "onConnectionEnabled: address is null");
                    return;
                }
                LogUtil.i(TAG, "onConnectionEnabled: connect success: " + CommonUtils.toSecureStringMAC(peerAddress));

                IConnection existConnection = mConnectionMap.get(peerAddress);
                if (existConnection instanceof IDeviceService) {
                    MbbCommand msg = MbbHandShakeCmd.packLinkParameterRequest();
                    ((IDeviceService) existConnection).send(msg.getMbbData());
                    LogUtil.i(TAG, "send: 0101");

                    // The timeout message carries the connection but null data, so it reaches
                    // dispatchMessage with a null decoded command, which that method lets through
                    // for this code only.
                    MessageData requestData = new MessageData(connection, 0, 0L, null);
                    Message timeOutMsg = mHandler.obtainMessage(BtMbbManager.MSG_LINK_PARAM_TIME_OUT, requestData);
                    mHandler.sendMessageDelayed(timeOutMsg, LINK_PARAM_MS);
                } else {
                    LogUtil.e(TAG, "onConnectionEnabled: already disconnected: "
                        + CommonUtils.toSecureStringMAC(peerAddress));
                }
            }

            // Tears the peer down through handleConnectFailed only while its MAC is still mapped.
            // Since that call removes the entry, a second failure callback for the same peer is
            // only logged.
            @Override
            public void onOpenFailed(ConnectionInfo connectionInfo, int reason) {
                if (connectionInfo == null) {
                    LogUtil.e(TAG, "onOpenFailed: ConnectionInfo is null");
                    return;
                }
                String peerAddress = connectionInfo.getPeerMac();
                if (peerAddress == null) {
                    LogUtil.e(TAG, "onOpenFailed: address is null");
                    return;
                }
                LogUtil.i(TAG, "onOpenFailed: device is: " + CommonUtils.toSecureStringMAC(connectionInfo.getPeerMac()));

                IConnection existConnection = mConnectionMap.get(peerAddress);
                if (existConnection instanceof IDeviceService) {
                    handleConnectFailed((IDeviceService) existConnection, connectionInfo, reason);
                } else {
                    LogUtil.e(TAG, "onOpenFailed: repeat callback "
                        + CommonUtils.toSecureStringMAC(connectionInfo.getPeerMac()));
                }
            }
        };
    }

    /**
     * createIconnectionListener
     *
     * @return IConnectionListener {@link IConnectionListener}
     */
    private IConnectionListener createIconnectionListener() {
        // Listener given to each connection for link-down and incoming data; data is handed to the
        // worker thread.
        return new IConnectionListener() {
            @Override
            public void onConnectionDisabled(IConnection connection) {
                if (connection == null) {
                    LogUtil.e(TAG, "onConnectionDisabled: connection is null");
                    return;
                }

                String peerAddress = connection.getPeerMac();

                if (peerAddress == null) {
                    LogUtil.e(TAG, "onConnectionDisabled: address is null");
                    return;
                }

                LogUtil.d(TAG, "onConnectionDisabled: remove " + CommonUtils.toSecureStringMAC(peerAddress));

                IConnection existConnection = mConnectionMap.remove(peerAddress);
                if (existConnection instanceof IDeviceService) {
                    ((IDeviceService) existConnection).disconnect();
                    mUserListener.onConnectionDisabled(connection);
                } else {
                    LogUtil.e(TAG, "onConnectionDisabled: repeat callback "
                        + CommonUtils.toSecureStringMAC(peerAddress));
                }
            }

            @Override
            public void onConnectionEnabled(IConnection connection) {
                LogUtil.d(TAG, "mDataListener onConnectionEnabled");
            }

            @Override
            public void onDataReceived(IConnection connection, int moduleID, long msgID, byte[] data) {
                if (connection == null || data == null) {
                    LogUtil.e(TAG, "onDataReceived: connection is null or data is null");
                    return;
                }

                if (data.length < OP_CODE_LENGTH) {
                    LogUtil.e(TAG, "onDataReceived: data length is invalidated: " + data.length);
                    return;
                }
                // the first two bytes hold the operation code (big endian)
                int operation = ((data[0] & FULL_BYTE_OF_ONES) << LENGTH_OF_BYTE_SHIFT)
                    | (data[1] & FULL_BYTE_OF_ONES);
                MessageData messageData = new MessageData(connection, moduleID, msgID, data);
                Message msg = mHandler.obtainMessage(operation, messageData);
                // A zero delay queues the message behind earlier ones, so payloads from the
                // transport are handled in arrival order on the worker thread.
                mHandler.sendMessageDelayed(msg, 0);
            }
        };
    }

    /**
     * createMbbAuthCallback
     *
     * @return MbbAuthCallback {@link MbbAuthCallback}
     */
    private MbbAuthCallback createMbbAuthCallback() {
        // Callback given to each auth service; deviceId is the peer MAC passed to authDevice and
        // handleMessage, so it keys both maps.
        return new MbbAuthCallback() {
            @Override
            public void onAuthSuccess(String deviceId, byte[] authResult) {
                LogUtil.i(TAG, "onAuthSuccess: " + CommonUtils.toSecureStringMAC(deviceId));

                IConnection existConnection = mConnectionMap.get(deviceId);
                if (existConnection instanceof IDeviceService) {
                    IDeviceService iDeviceService = (IDeviceService) existConnection;
                    AuthInfo authInfo = mAuthInfoMap.remove(deviceId);
                    if (authInfo == null) {
                        LogUtil.e(TAG, "onAuthSuccess: authInfo is null");
                        return;
                    }

                    if (authInfo.mAuthType == 1) {
                        // token auth
                        handleTokenAuthSuccess(iDeviceService, existConnection);
                    } else if (authInfo.mAuthType == 2) {
                        // HiChain auth
                        handleHiChainAuthSuccess(iDeviceService, existConnection);
                    } else {
                        LogUtil.e(TAG, "onAuthSuccess: unsupported auth type: " + authInfo.mAuthType);
                        ConnectionInfo connectionInfo = iDeviceService.getConnectionInfo();
                        handleConnectFailed(iDeviceService, connectionInfo, 402334);
                    }
                } else {
                    LogUtil.e(TAG, "onAuthSuccess: already disconnected: " + CommonUtils.toSecureStringMAC(deviceId));
                }
            }

            @Override
            public void onAuthFailed(String deviceId, int errorCode, String msg) {
                LogUtil.e(TAG, "onAuthFailed: " + CommonUtils.toSecureStringMAC(deviceId));

                IConnection connection = mConnectionMap.get(deviceId);
                if (connection instanceof IDeviceService) {
                    IDeviceService iDeviceService = (IDeviceService) connection;
                    handleConnectFailed(iDeviceService, iDeviceService.getConnectionInfo(), errorCode);
                } else {
                    LogUtil.e(TAG, "onAuthFailed: already disconnected: " + CommonUtils.toSecureStringMAC(deviceId));
                }
            }

            @Override
            public void onDataTransmit(String deviceId, byte[] transmitData) {
                IConnection connection = mConnectionMap.get(deviceId);
                if (connection instanceof IDeviceService) {
                    ((IDeviceService) connection).send(transmitData);
                }
            }
        };
    }

    /**
     * BR step after link parameters: once the peer reports status 1 or 3, authentication starts
     * with the AuthInfo stored by handleLinkParamNeg. A missing AuthInfo fails the connection with
     * 402319. The response is ignored once the handshake is complete.
     */
    private void handleAvailableState(IDeviceService iDeviceService, MbbCommand msg) {
        LogUtil.i(TAG, "start deal MSG_AVAIL_STATE");
        if (iDeviceService.getHandshakeOkState()) {
            LogUtil.e(TAG, "device is connected, ignore MSG_AVAIL_STATE");
            return;
        }

        ConnectionInfo connectionInfo = iDeviceService.getConnectionInfo();

        int availableStatus = MbbHandShakeCmd.resolveAvailableStatusResponse(msg);
        if (availableStatus != AVAIL_STATUS_CONNECTABLE
            && availableStatus != AVAIL_STATUS_DUAL_CONNECTABLE) {
            LogUtil.e(TAG, "handleAvailableState: available state resp " + availableStatus);
            handleConnectFailed(iDeviceService, connectionInfo, 402320);
            return;
        }

        AuthInfo authInfo = mAuthInfoMap.get(iDeviceService.getConnectionInfo().getPeerMac());
        if (authInfo == null) {
            LogUtil.e(TAG, "handleAvailableState: authInfo is null");
            handleConnectFailed(iDeviceService, connectionInfo, 402319);
            return;
        }
        startAuthenticDevice(iDeviceService, authInfo);
    }

    /**
     * Handles the peer's answer to the bond request (0x010E). State 1 pairs. Any other state
     * unpairs, writes an empty key for the device address when the device is known, and fails the
     * connection with 402314 in both branches.
     */
    private void handleBondRequest(IDeviceService iDeviceService, MbbCommand msg) {
        LogUtil.i(TAG, "start deal MSG_BOND_REQ");
        if (iDeviceService.getHandshakeOkState()) {
            LogUtil.e(TAG, "device is connected, ignore MSG_BOND_REQ");
            return;
        }

        ConnectionInfo connectionInfo = iDeviceService.getConnectionInfo();
        int bondState = MbbHandShakeCmd.resolveBondResponse(msg);
        LogUtil.e(TAG, new String[] {"handleBondRequest: bond resp state " + bondState});
        if (bondState == 1) {
            iDeviceService.pair();
        } else {
            LogUtil.e(TAG, "handleBondRequest: not allow bind, do unbind");
            iDeviceService.unpair();
            BluetoothDevice device = iDeviceService.getDevice();
            if (device == null) {
                LogUtil.e(TAG, "handleBondRequest: receive 010E, device is null");
                handleConnectFailed(iDeviceService, connectionInfo, 402314);
                return;
            }
            SafetyUtils.setKeyToSharedpreferences(device.getAddress(), "", mContext);
            handleConnectFailed(iDeviceService, connectionInfo, 402314);
        }
    }

    /**
     * BLE step after token auth. Encryption is set from the bond version and the counter from the
     * base counter before the bind status is acted on. Status 0 sends a bond request (0x010E).
     * Status 1 pairs if a key is stored for the MAC and otherwise sends a bond request. Any other
     * status does nothing further.
     */
    private void handleBondState(IDeviceService iDeviceService, IConnection connection, MbbCommand msg) {
        LogUtil.i(TAG, "start deal MSG_BOND_STATE");

        if (iDeviceService.getHandshakeOkState()) {
            // already connected devices filter
            LogUtil.e(TAG, "device is connected, ignore MSG_BOND_STATE");
            return;
        }

        MbbBindStateResp stateResp = MbbHandShakeCmd.resolveBondStatusResponse(msg);
        ConnectionInfo connectionInfo = iDeviceService.getConnectionInfo();
        if (stateResp == null) {
            LogUtil.e(TAG, "handleBondState, stateResp is null");
            handleConnectFailed(iDeviceService, connectionInfo, 402315);
            return;
        }

        int bondVersion = stateResp.getBindVersion();
        switch (bondVersion) {
            case BOND_VERSION_NO_ENCRYPTION:
                iDeviceService.setEncryptEnable(false);
                break;
            case BOND_VERSION_ENCRYPTION:
                iDeviceService.setEncryptEnable(true);
                break;
            default:
                LogUtil.e(TAG, "handleBondState, unsupported bond version: " + bondVersion);
                handleConnectFailed(iDeviceService, connectionInfo, 402316);
                return;
        }

        // The counter is set before the bond request below is sent over this connection.
        iDeviceService.setEncryptCounter(stateResp.getBaseCounter());

        int bondState = stateResp.getBindStatus();
        String address = connection.getPeerMac();
        LogUtil.d(TAG, new String[] {"handleBondState, receive 010F, state is " + bondState});
        if (bondState == 0) {
            LogUtil.d(TAG, "handleBondState, need pair: " + CommonUtils.toSecureStringMAC(address));
            MbbCommand msgReq = MbbHandShakeCmd.packBondRequest(mContext, iDeviceService.getDevice());
            iDeviceService.send(msgReq.getMbbData());
            LogUtil.i(TAG, "send: 010E");
        } else if (bondState == 1) {
            String key = SafetyUtils.getKeyFromSharedpreferences(address, mContext);
            if (key == null || key.length() == 0) {
                LogUtil.d(TAG, "handleBondState, key miss: " + CommonUtils.toSecureStringMAC(address));
                MbbCommand msgReq = MbbHandShakeCmd.packBondRequest(mContext, iDeviceService.getDevice());
                iDeviceService.send(msgReq.getMbbData());
                LogUtil.i(TAG, "send: 010E");
            } else {
                LogUtil.d(TAG,
                    "handleBondState, protocol pair success: " + CommonUtils.toSecureStringMAC(address));
                iDeviceService.pair();
            }
        }
    }

    /**
     * Common teardown: disconnect, drop the peer from both maps, then report onOpenFailed with the
     * reason to the ConnectionInfo's client listener. connectionInfo must be non-null. Because the
     * entries are gone, later callbacks and handler steps for this peer are ignored.
     */
    private void handleConnectFailed(IDeviceService iDeviceService, ConnectionInfo connectionInfo, int reason) {
        iDeviceService.disconnect();
        String peerAddress = connectionInfo.getPeerMac();
        LogUtil.d(TAG, new String[] {"handleConnectFailed: " + CommonUtils.toSecureStringMAC(peerAddress)
            + ", reason: " + reason});

        mConnectionMap.remove(peerAddress);
        mAuthInfoMap.remove(peerAddress);
        connectionInfo.getClientListener().onOpenFailed(connectionInfo, reason);
    }

    /**
     * The peer device ID is used as both the session ID and the peer auth ID. The service is kept
     * in the AuthInfo so that later auth packets (0x0113, 0x0133, 0x0128) reach it, and it reports
     * back through mMbbAuthCallback keyed by peer MAC.
     */
    private void startAuthenticDevice(IDeviceService iDeviceService, AuthInfo authInfo) {
        LogUtil.i(TAG, "startAuthenticDevice, authType: " + authInfo.mAuthType);

        ConnectionInfo connectionInfo = iDeviceService.getConnectionInfo();
        MbbAuthInfo mbbAuthInfo = new MbbAuthInfo.Builder().setAuthType(authInfo.mAuthType)
            .setAuthVersion(authInfo.mAuthVersion).setRandomA(authInfo.mRandomA)
            .setSessionId(connectionInfo.getPeerDeviceID()).setPeerAuthId(connectionInfo.getPeerDeviceID()).build();
        try {
            authInfo.mAuthService = MbbAuthService.createAuthService(mContext, mbbAuthInfo);
            authInfo.mAuthService.authDevice(connectionInfo.getPeerMac(), mMbbAuthCallback);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "unsupported authType: " + authInfo.mAuthType);
            handleConnectFailed(iDeviceService, connectionInfo, 402334);
        }
    }

    /**
     * Passes the decoded auth request to the peer's auth service. It is dropped when no AuthInfo
     * exists or authentication has not started yet (mAuthService still null).
     */
    private void handleAuthRequest(IDeviceService iDeviceService, IConnection existConnection, byte[] packet) {
        if (iDeviceService.getHandshakeOkState()) {
            // already connected devices filter
            LogUtil.e(TAG, "handleAuthRequest: device is connected, ignore MSG_AUTH_REQ");
            return;
        }

        AuthInfo authInfo = mAuthInfoMap.get(existConnection.getPeerMac());
        if (authInfo != null && authInfo.mAuthService != null) {
            authInfo.mAuthService.handleMessage(iDeviceService.getConnectionInfo().getPeerMac(), packet);
        }
    }

    /**
     * Same routing as handleAuthRequest, for auth type responses (0x0133).
     */
    private void handleAuthTypeResponse(IDeviceService iDeviceService, IConnection existConnection, byte[] packet) {
        if (iDeviceService.getHandshakeOkState()) {
            // already connected devices filter
            LogUtil.e(TAG, "handleAuthTypeResponse: device is connected, ignore MSG_AUTH_TYPE");
            return;
        }

        AuthInfo authInfo = mAuthInfoMap.get(existConnection.getPeerMac());
        if (authInfo != null && authInfo.mAuthService != null) {
            authInfo.mAuthService.handleMessage(iDeviceService.getConnectionInfo().getPeerMac(), packet);
        }
    }

    /**
     * Same routing as handleAuthRequest, for auth transmit packets (0x0128).
     */
    private void handleHiChainTransmit(IDeviceService iDeviceService, IConnection existConnection, byte[] packet) {
        if (iDeviceService.getHandshakeOkState()) {
            // already connected devices filter
            LogUtil.e(TAG, "handleMessage: device is connected, ignore MSG_AUTH_REQ");
            return;
        }

        AuthInfo authInfo = mAuthInfoMap.get(existConnection.getPeerMac());
        if (authInfo != null && authInfo.mAuthService != null) {
            authInfo.mAuthService.handleMessage(iDeviceService.getConnectionInfo().getPeerMac(), packet);
        }
    }

    /**
     * Handles the link parameter response (0x0101). It saves link settings, builds the peer's
     * AuthInfo and moves BLE straight to authentication and BR to the available status query.
     */
    private void handleLinkParamNeg(IDeviceService iDeviceService, IConnection existConnection, MbbCommand msg) {
        LogUtil.i(TAG, "start deal MSG_LINK_PARAM");
        // Handler.removeMessages by code drops every pending MSG_LINK_PARAM_TIME_OUT in the queue,
        // whichever peer it was scheduled for. This runs before the state checks, so even an
        // ignored response cancels the retry.
        if (mHandler.hasMessages(MSG_LINK_PARAM_TIME_OUT)) {
            LogUtil.i(TAG, "remove MSG_LINK_PARAM_TIME_OUT");
            mHandler.removeMessages(MSG_LINK_PARAM_TIME_OUT);
        }

        if (iDeviceService.getHandshakeOkState()) {
            // already connected devices filter
            LogUtil.e(TAG, "device is connected, ignore MSG_LINK_PARAM");
            return;
        }

        if (iDeviceService.isReceivedLinkParam()) {
            // repeat receive link parameters response
            LogUtil.i(TAG, "link parameters already received, ignore MSG_LINK_PARAM");
            return;
        }
        // The flag is set before parsing, so a second response is ignored even when the first one
        // failed to parse.
        iDeviceService.setLinkParamReceived(true);

        MbbDeviceLinkParam linkParam = MbbHandShakeCmd.resolveLinkParameterResponse(msg);
        ConnectionInfo connectionInfo = iDeviceService.getConnectionInfo();
        if (linkParam == null) {
            LogUtil.e(TAG, "handleLinkParamNeg, param is null");
            handleConnectFailed(iDeviceService, connectionInfo, 402312);
            return;
        }

        iDeviceService.updateLinkParam(linkParam.getLinkProtoVer(), linkParam.getMtu(), linkParam.getInterval(),
            linkParam.getMaxFrameSize());

        // 2: HiChain auth, 1: token auth
        int authType = linkParam.isSupportHiChain() ? 2 : 1;
        // The auth type is 2 when the peer supports it and 1 otherwise, and the auth version also
        // becomes the global decode mode below.
        AuthInfo authInfo = new AuthInfo(linkParam.getAuthVer(), linkParam.getRandA(), authType);
        mAuthInfoMap.put(existConnection.getPeerMac(), authInfo);

        /* init proto version after get link parameters */
        mDecodeMode = authInfo.mAuthVersion;

        // For an unknown connection type, the AuthInfo is stored but nothing is sent, so the
        // handshake goes no further.
        switch (connectionInfo.getType()) {
            case 150994944: // BLE
                startAuthenticDevice(iDeviceService, authInfo);
                break;
            case 167772160: // BR
                // send available status query
                MbbCommand msgReq = MbbHandShakeCmd.packAvailableStatusRequest();
                iDeviceService.send(msgReq.getMbbData());
                LogUtil.i(TAG, "send: 0116");
                break;
            default:
                break;
        }
    }

    /**
     * Only logs the report (0x0111) for peers still handshaking; no state changes.
     */
    private void handleLinkParamReport(IDeviceService iDeviceService) {
        LogUtil.i(TAG, "start deal MSG_LINK_PARAM_REPORT");

        if (iDeviceService.getHandshakeOkState()) {
            // already connected devices filter
            LogUtil.e(TAG, "device is connected, ignore MSG_LINK_PARAM_REPORT");
            return;
        }

        LogUtil.i(TAG, "handleMessage: sid: 01 cmd: 11");
    }

    /**
     * Sends the link parameter request again. This path schedules no further timeout, so another
     * resend needs another onConnectionEnabled.
     */
    private void handleLinkParamTimeout(IDeviceService iDeviceService) {
        LogUtil.i(TAG, "start deal MSG_LINK_PARAM_TIME_OUT");

        if (iDeviceService.getHandshakeOkState()) {
            // already connected devices filter
            LogUtil.i(TAG, "device is connected, ignore MSG_LINK_PARAM_TIME_OUT");
            return;
        }

        // repeat send
        MbbCommand linkParamRequest = MbbHandShakeCmd.packLinkParameterRequest();
        iDeviceService.send(linkParamRequest.getMbbData());
        LogUtil.i(TAG, "repeat send: 0101");
    }

    /**
     * After token auth, BR is complete: the handshake flag is set and the caller is told the link
     * is enabled. BLE sends the bond state request (0x010F) and finishes in handleBondState; a
     * missing device fails with 402318. Unknown types do nothing.
     */
    private void handleTokenAuthSuccess(IDeviceService iDeviceService, IConnection existConnection) {
        ConnectionInfo connectionInfo = iDeviceService.getConnectionInfo();
        switch (connectionInfo.getType()) {
            case 167772160: // BR
                // not need bond version info in BR
                iDeviceService.setHandshakeOkState(true);
                connectionInfo.getClientListener().onConnectionEnabled(existConnection);
                break;
            case 150994944: // BLE
                BluetoothDevice device = iDeviceService.getDevice();
                if (device == null) {
                    handleConnectFailed(iDeviceService, connectionInfo, 402318);
                    return;
                }
                LogUtil.i(TAG, "send: 010F");
                MbbCommand bondStateRequest = MbbHandShakeCmd.packBondStatusRequest(mContext,
                    iDeviceService.getProtoVersion(), device);
                iDeviceService.send(bondStateRequest.getMbbData());
                break;
            default:
                break;
        }
    }

    /**
     * After auth type 2, BR is complete as in the token path. For BLE this only logs, leaving the
     * connection mapped with no callback to the caller.
     */
    private void handleHiChainAuthSuccess(IDeviceService iDeviceService, IConnection existConnection) {
        ConnectionInfo connectionInfo = iDeviceService.getConnectionInfo();
        switch (connectionInfo.getType()) {
            case 150994944: // BLE
                LogUtil.e(TAG, "onAuthSuccess: BLE device not support HiCHain");
                break;
            case 167772160: // BR
                iDeviceService.setHandshakeOkState(true);
                connectionInfo.getClientListener().onConnectionEnabled(existConnection);
                break;
            default:
                break;
        }

    }

    /**
     * class MessageHandler
     * extends Handler
     */
    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        /**
         * Routes a decoded message by operation code to its handshake step. Codes not listed are
         * forwarded to the user listener.
         */
        private void dispatchMessage(int what, IDeviceService iDeviceService,
            IConnection existConnection, MbbCommand respMsg, MessageData msg) {
            // Timeout messages carry no data, so their decoded command may be null and they are
            // let through. Any other message that decodes to null is dropped, including those
            // meant for the user listener.
            if (what == MSG_LINK_PARAM_TIME_OUT) {
                // do nothing
            } else if (respMsg == null) {
                LogUtil.e(TAG, "decode resp is null!");
                return;
            }

            switch (what) {
                case MSG_LINK_PARAM_TIME_OUT:
                    // timeout response, repeat send link parameters request
                    handleLinkParamTimeout(iDeviceService);
                    break;

                case 0x0101:
                    handleLinkParamNeg(iDeviceService, existConnection, respMsg);
                    break;

                case 0x0111:
                    handleLinkParamReport(iDeviceService);
                    break;

                case 0x0116:
                    // available state query status from device
                    handleAvailableState(iDeviceService, respMsg);
                    break;

                case 0x0113:
                    handleAuthRequest(iDeviceService, existConnection, respMsg.getMbbData());
                    break;

                case 0x010E:
                    handleBondRequest(iDeviceService, respMsg);
                    break;

                case 0x010F:
                    handleBondState(iDeviceService, existConnection, respMsg);
                    break;

                case 0x0133:
                    handleAuthTypeResponse(iDeviceService, existConnection, respMsg.getMbbData());
                    break;

                case 0x0128:
                    handleHiChainTransmit(iDeviceService, existConnection, respMsg.getMbbData());
                    break;

                default:
                    // Forwards the raw payload, not the decoded command, together with the
                    // original module and message IDs.
                    mUserListener.onDataReceived(msg.mConnection, msg.mModuleId, msg.mSeq, msg.mData);
                    break;
            }
        }

        /**
         * Runs on the worker thread. It decodes the payload with the peer MAC (empty string if
         * null) and the current mDecodeMode, then dispatches. Messages without MessageData or with
         * a connection that is not an IDeviceService are logged and dropped.
         */
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(TAG, "handleMessage received msg: " + msg.what);

            if (msg.obj instanceof MessageData) {
                MessageData receiveMessageData = (MessageData) msg.obj;
                IConnection existConnection = receiveMessageData.mConnection;
                if (existConnection instanceof IDeviceService) {
                    IDeviceService iDeviceService = ((IDeviceService) existConnection);
                    String peerAddress =
                        (existConnection.getPeerMac() == null ? "" : existConnection.getPeerMac());
                    MbbCommand respMsg = MbbCommand.decode(receiveMessageData.mData, mContext, peerAddress,
                        mDecodeMode);

                    dispatchMessage(msg.what, iDeviceService, existConnection, respMsg, receiveMessageData);
                } else {
                    LogUtil.e(TAG, "type-casting error on type IDeviceService");
                }
            } else {
                LogUtil.e(TAG, "type-casting error on type MessageData");
            }
        }
    }

    /**
     * static class AuthInfo
     *
     */
    public static class AuthInfo {
        /**
         * Version from the link parameter response; it is passed to the auth builder and also
         * copied into mDecodeMode.
         */
        private final int mAuthVersion;

        private final String mRandomA;

        private final int mAuthType;

        /**
         * Null until startAuthenticDevice sets it; until then the auth packet handlers skip this
         * peer.
         */
        private MbbAuthService mAuthService;

        /**
         * Built in handleLinkParamNeg, where authType is 2 if the peer supports that auth and 1
         * otherwise.
         */
        public AuthInfo(int authVersion, String randomA, int authType) {
            this.mAuthVersion = authVersion;
            this.mRandomA = randomA;
            this.mAuthType = authType;
        }
    }

    /**
     * static class MessageData
     */
    public static class MessageData {
        /**
         * Message ID from the transport, passed back unchanged as msgID when data is forwarded to
         * the user listener.
         */
        private final long mSeq;

        /**
         * Raw payload including the two-byte operation code; null for link parameter timeout
         * messages.
         */
        private final byte[] mData;

        private final int mModuleId;

        private final IConnection mConnection;

        /**
         * Used both for incoming data and for timeout messages, which use module ID 0, message ID
         * 0 and null data.
         */
        public MessageData(IConnection connection, int moduleID, long msgID, byte[] data) {
            this.mSeq = msgID;
            this.mData = data;
            this.mModuleId = moduleID;
            this.mConnection = connection;
        }
    }
}
