/*
 * Manages one BLE connection per peer MAC address. It opens each connection, counts references to
 * it, runs a link-parameter and challenge-response authentication handshake on it, and passes any
 * other inbound payload to the registered listener. init creates a HandlerThread whose
 * MessageHandler processes frames one at a time. DataListener reads the first two bytes of each
 * frame as a message code and posts the frame there. openConnection and bindWithPin create
 * BleMLinkConnection or BleTransparentConnection objects and store them in mConnectionMap; the
 * client listeners and the handler later look them up by MAC. handleConnectFailed is the shared
 * failure path. init must run before any connection is opened, because it creates mHandler.
 */
package com.hihonor.hwddmp.connection.bluetooth.magiclink;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionExBle;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.IConnectonListenerExBle;
import com.hihonor.hwddmp.connection.IProtoMananger;
import com.hihonor.hwddmp.connection.bluetooth.ble.BleMLinkConnection;
import com.hihonor.hwddmp.connection.bluetooth.ble.BleTransparentConnection;
import com.hihonor.hwddmp.connection.bluetooth.data.DeviceLinkParam;
import com.hihonor.hwddmp.connection.bluetooth.mbb.IDeviceService;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MLinkCommand;
import com.hihonor.hwddmp.connection.bluetooth.protocol.BusinessLayerProtolImpl;
import com.hihonor.hwddmp.ddmpdfx.dfxmanager.MLinkDfxManager;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SafetyUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class BtMLinkManager implements IProtoMananger {

    private static final String VER = "2022-11-03 17:00";
    private static final String TAG = "BtMLinkManager";

    private static final int INVALID_VALUE = -1;
    private static final int OPERATION_SUCCESS = 1;
    /**
     * Message codes are compared with the big-endian value of a frame's first two bytes, as
     * DataListener computes it; MSG_RECEIVED has no case of its own in MessageHandler and falls to
     * the default branch.
     */
    private static final int MSG_LINK_PARAM = 0x0101;
    private static final int MSG_AUTH_REQ = 0x0102;
    private static final int MSG_RECEIVED = 0x0103;
    /**
     * Code given to frames that carry an MLCharacteristic; it is not parsed from the payload and
     * is handled by the default branch.
     */
    private static final int MSG_RECEIVED_BLE = 0xffff;
    /**
     * openConnection sets CONNECT_TYPE_CONNECT on its connections; bindWithPin sets
     * CONNECT_TYPE_BIND on the connection it creates.
     */
    private static final int CONNECT_TYPE_CONNECT = 2;
    /**
     * Session name that openConnection accepts for sharing an existing bind-type connection; any
     * other session name is refused with 403333.
     */
    private static final String PROXY_REGISTER_SESSION_NAME = "register";
    private static final int PAIR_MODE_BLE_NEED = 2; // 使用BLE配对模式

    // 配对模式定义(双配对)
    private static final int PAIRMODE_BT_DUAL = 3;

    private static final int CONNECT_TYPE_BIND = 1;
    private static final int DISCONNECT_DURATION = 3000;

    /**
     * Carries one inbound frame from DataListener to MessageHandler as Message.obj. mlc stays null
     * when the four-argument constructor is used, and the default handler branch forwards it
     * unchanged.
     */
    public class MessageData {
        public long seq;
        public int moduleID;
        public IConnection connection;
        MLCharacteristic mlc = null;
        public byte[] data;

        public MessageData(IConnection connection, int moduleID, long seq, MLCharacteristic mlc, byte[] data){
            this.seq = seq;
            this.moduleID = moduleID;
            this.connection = connection;
            this.mlc = mlc;
            this.data = data;
        }

        public MessageData(IConnection connection, int moduleID, long seq, byte[] data) {
            this.seq = seq;
            this.data = data;
            this.moduleID = moduleID;
            this.connection = connection;
        }
    }

    /**
     * Per-peer handshake state kept in mAuthInfoMap between the link-parameter step and the
     * authentication response. localRandom stays null until generateAuthCode fills it.
     */
    public class AuthInfo{
        private int authType;
        private byte[] peerRandom;
        private byte[] localRandom;
        private String pin;

        public AuthInfo(int authType, byte[] peerRandom, String pin) {
            this.authType = authType;
            this.peerRandom = peerRandom;
            this.pin = pin;
        }
    }

    private IConnectionListener mUserListener;
    /**
     * Client listener given to every BleMLinkConnection. Bringing the link up does not notify the
     * caller; it only starts the handshake.
     */
    private IConnectionClientListener mConnListener = new IConnectionClientListener() {
        @Override
        public void onOpenFailed(ConnectionInfo info, int reason) {
            if (null == info) {
                LogUtil.e(TAG, "onOpenFailed: ConnectionInfo is null");
                return;
            }

            String peerMac = info.getPeerMac();
            if (null == peerMac) {
                LogUtil.e(TAG, "onOpenFailed: address is null");
                return;
            }

            LogUtil.d(TAG, "onOpenFailed: address is " + CommonUtils.toSecureStringMAC(info.getPeerMac()));
            // The entry is gone once handleConnectFailed or onConnectionDisabled has removed it,
            // so a second failure callback for the same MAC is dropped here.
            IDeviceService service = (IDeviceService) mConnectionMap.get(peerMac);
            if (null == service) {
                LogUtil.e(TAG, "onOpenFailed: repeat callback " + CommonUtils.toSecureStringMAC(info.getPeerMac()));
                return;
            }
            handleConnectFailed(service, info, reason);
        }

        @Override
        public void onConnectionEnabled(IConnection connection) {
            if (null == connection) {
                LogUtil.e(TAG, "onConnectionEnabled: connection is null");
                return;
            }

            String peerMac = connection.getPeerMac();
            if (null == peerMac) {
                LogUtil.e(TAG, "onConnectionEnabled: address is null");
                return;
            }

            LogUtil.e(TAG, "onConnectionEnabled: connect success " + CommonUtils.toSecureStringMAC(peerMac));
            IDeviceService service = (IDeviceService) mConnectionMap.get(peerMac);
            if (null == service) {
                LogUtil.e(TAG, "onConnectionEnabled: " + CommonUtils.toSecureStringMAC(peerMac) + " have been disconnected");
                return;
            }

            if (connection instanceof BleMLinkConnection) {
                // Sends a link-parameter request that carries the connection's connect type. The
                // peer's reply arrives as MSG_LINK_PARAM and drives the rest of the handshake in
                // MessageHandler.
                service.send(BusinessLayerProtolImpl.packLinkParameterRequest(((BleMLinkConnection) connection).getConnectType()).getMLinkData());
            } else {
                LogUtil.e(TAG, "onConnectionEnabled: not BleMLinkConnection");
            }
        }
    };

    /**
     * Client listener for BleTransparentConnection. These connections have no handshake, so a link
     * that comes up is reported to the caller straight away.
     */
    private IConnectionClientListener mTranspatentConnListener = new IConnectionClientListener() {
        @Override
        public void onOpenFailed(ConnectionInfo info, int reason) {
            if (null == info) {
                LogUtil.e(TAG, "onOpenFailed: ConnectionInfo is null");
                return;
            }

            String peerMac = info.getPeerMac();
            if (null == peerMac) {
                LogUtil.e(TAG, "onOpenFailed: address is null");
                return;
            }

            LogUtil.d(TAG, "Transpatent onOpenFailed: address is " + CommonUtils.toSecureStringMAC(info.getPeerMac()));
            IDeviceService service = (IDeviceService) mConnectionMap.get(peerMac);
            if (null == service) {
                LogUtil.e(TAG, "onOpenFailed: repeat callback " + CommonUtils.toSecureStringMAC(info.getPeerMac()));
                return;
            }
            handleConnectFailed(service, info, reason);
        }

        @Override
        public void onConnectionEnabled(IConnection connection) {
            if (null == connection) {
                LogUtil.e(TAG, "onConnectionEnabled: connection is null");
                return;
            }

            String peerMac = connection.getPeerMac();
            if (null == peerMac) {
                LogUtil.e(TAG, "onConnectionEnabled: address is null");
                return;
            }

            LogUtil.e(TAG, "onConnectionEnabled: connect success " + CommonUtils.toSecureStringMAC(peerMac));
            IDeviceService service = (IDeviceService) mConnectionMap.get(peerMac);
            if (null == service) {
                LogUtil.e(TAG, "onConnectionEnabled: " + CommonUtils.toSecureStringMAC(peerMac) + " have been disconnected");
                return;
            }
            if (connection instanceof BleTransparentConnection) {
                BleTransparentConnection bleTransparentConnection = (BleTransparentConnection) connection;
                // Marks the handshake as done before calling the caller's listener taken from the
                // service's current ConnectionInfo, and only then reports the success.
                ConnectionInfo temp = service.getConnectionInfo();
                service.setHandshakeOkState(true);
                temp.getClientListener().onConnectionEnabled(connection);
                MLinkDfxManager.getInstance().reportConnectSuccess(temp.getPeerDeviceID());
            } else {
                LogUtil.e(TAG, "onConnectionEnabled: not BleTransparentConnections");
            }
        }
    };

    /**
     * Both are created in init and discarded in deInit; DataListener posts to mHandler without
     * checking it.
     */
    private Handler mHandler = null;
    private HandlerThread mHandlerThread = null;
    private Context mContext;
    /**
     * One entry per peer MAC. Each value is also cast to IDeviceService throughout. Entries are
     * removed by the close methods, handleConnectFailed and onConnectionDisabled, and cleared by
     * deInit.
     */
    private ConcurrentHashMap<String, IConnectionExBle> mConnectionMap = new ConcurrentHashMap<>();
    /**
     * Runs on mHandlerThread, so frames from all connections are handled one at a time, in the
     * order they were posted.
     */
    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(TAG, "handleMessage received msg: " + msg.what);
            MessageData data = (MessageData) msg.obj;
            // A null MAC becomes an empty string because ConcurrentHashMap.remove throws on a null
            // key in the MSG_AUTH_REQ branch.
            String peerMac = data.connection.getPeerMac();
            if (null == peerMac){
                peerMac = "";
            }

            // The connection that delivered the frame is assumed to also implement IDeviceService.
            // Its ConnectionInfo supplies the listener and the device type.
            IDeviceService service = (IDeviceService) data.connection;
            ConnectionInfo annInfo = service.getConnectionInfo();
            if (annInfo == null) {
                LogUtil.e(TAG, "ConnectionInfo null! ");
                return;
            }
            switch (msg.what) {
                case MSG_LINK_PARAM:
                    // A frame that cannot be turned into an MLinkCommand is only logged; the
                    // connection is left as it is.
                    MLinkCommand resp = MLinkCommand.encode(data.data);
                    if (resp == null) {
                        LogUtil.e(TAG, "decode resp is null! ");
                        return;
                    }
                    // An unusable link-parameter response fails the connection with reason 403332.
                    // A usable one updates the protocol version, MTU, interval and maximum frame
                    // size before authentication starts.
                    DeviceLinkParam ll = BusinessLayerProtolImpl.resolveLinkParameterResponse(resp);
                    if (ll == null) {
                        LogUtil.e(TAG, "handleMessage: param is null");
                        handleConnectFailed(service, annInfo, 403332);
                        return;
                    } else {
                        service.updateLinkParam(ll.getLinkProtoVer(), ll.getMtu(), ll.getInterval(), ll.getMaxFrameSize());
                    }
                    IConnection connection = (IConnection) service;
                    if (connection instanceof BleMLinkConnection) {
                        // Applies only to connect-type connections: a non-empty authCodeId from
                        // the peer must match the caller's, or the connection fails with 403328.
                        // An empty authCodeId skips the check, and bind-type connections skip it
                        // too.
                        if (((BleMLinkConnection) connection).getConnectType() == CONNECT_TYPE_CONNECT) {
                            if (!TextUtils.isEmpty(ll.getAuthCodeId()) && !ll.getAuthCodeId().equals(annInfo.getAuthCodeId())) {
                                LogUtil.e(TAG, "handleMessage: authCodeId diff");
                                handleConnectFailed(service, annInfo, 403328);
                                return;
                            }
                        }
                        ((BleMLinkConnection) connection).setPeerUdid(ll.getUdid());
                        // Stores the peer random and the PIN under the peer MAC so that the later
                        // MSG_AUTH_REQ frame can check the peer's code against the same values.
                        AuthInfo car = new AuthInfo(ll.getAuthType(), ll.getRandom(), ((BleMLinkConnection) connection).getPin());
                        synchronized (mAuthInfoMap) {
                            mAuthInfoMap.put(connection.getPeerMac(), car);
                        }
                        // Only type 184549376 starts authentication. Any other type is logged, and
                        // the connection stays open without a completed handshake.
                        if (annInfo.getType() == 184549376) {
                            // startAuthenticDevice also fills car.localRandom, which the
                            // MSG_AUTH_REQ branch needs later; if it fails, the connection fails
                            // with 403313.
                            if (!startAuthenticDevice(service, car)) {
                                LogUtil.e(TAG, "handleMessage: startAuthenticDevice return false");
                                handleConnectFailed(service, annInfo, 403313);
                                return;
                            }
                        } else {
                            LogUtil.e(TAG, "MSG_LINK_PARAM invalid type:"
                                    + annInfo.getType());
                        }
                    } else {
                        LogUtil.e(TAG, "handleMessage: not BleMLinkConnection");
                        // A link-parameter response on a connection that is not a
                        // BleMLinkConnection fails with 403329.
                        handleConnectFailed(service, annInfo, 403329);
                    }
                    break;
                case MSG_AUTH_REQ:
                    MLinkCommand authResp = MLinkCommand.encode(data.data);
                    if (authResp == null) {
                        LogUtil.e(TAG, "decode resp is null! ");
                        return;
                    }
                    byte[] respAuth = BusinessLayerProtolImpl.resolveAuthenticResponse(authResp);
                    // An empty or missing response code is only logged. The connection is not
                    // failed, and the stored AuthInfo stays in the map.
                    if (respAuth != null && respAuth.length > 0) {
                        AuthInfo auth = null;
                        synchronized (mAuthInfoMap) {
                            // Removing the entry means each AuthInfo serves one response. A
                            // repeated response finds nothing and fails with 403330.
                            auth = mAuthInfoMap.remove(peerMac);
                        }
                        if (auth == null) {
                            LogUtil.e(TAG, "MSG_AUTH_REQ: resp auth is null");
                            handleConnectFailed(service, annInfo, 403330);
                            break;
                        }
                        // Builds the code expected from the peer with the same recipe as
                        // generateAuthCode, but appends mFactorPeer instead of mFactorLocal to the
                        // PIN bytes, so the two directions use different input. rand is peerRandom
                        // followed by localRandom: a 16-byte peerRandom plus the 8-byte
                        // localRandom gives 24 bytes, with localRandom at offsets 16 to 23.
                        byte[] rand = new byte[auth.localRandom.length + auth.peerRandom.length];
                        System.arraycopy(auth.peerRandom, 0, rand, 0, auth.peerRandom.length);
                        System.arraycopy(auth.localRandom, 0, rand, auth.peerRandom.length, auth.localRandom.length);
                        byte[] code = HexUtils.hexToBytes(auth.pin);
                        byte[] tempCode = mFactorPeer.getBytes();
                        byte[] authCodeBytes = new byte[code.length + tempCode.length];
                        System.arraycopy(code, 0, authCodeBytes, 0, code.length);
                        System.arraycopy(tempCode, 0, authCodeBytes, code.length, tempCode.length);
                        authCodeBytes = SafetyUtils.hMacSha256(authCodeBytes, rand);
                        // If the HMAC cannot be computed, the connection fails with 403331.
                        if ((authCodeBytes == null) || (authCodeBytes.length == 0)) {
                            LogUtil.e(TAG, "MSG_AUTH_REQ authCodeBytes is null ");
                            handleConnectFailed(service, annInfo, 403331);
                            break;
                        }
                        String authCode = HexUtils.byteToHex(authCodeBytes);
                        String oriCodeHex = HexUtils.byteToHex(respAuth);
                        LogUtil.i(TAG, "MSG_AUTH_REQ peerRandom:" + HexUtils.byteToHex(auth.peerRandom)
                                + ", localRandom:" + HexUtils.byteToHex(auth.localRandom)
                                + ", mFaPeer:" + mFactorPeer
                                + ", Local:" + authCode + ", peer:"
                                + oriCodeHex);
                        // Compares both codes as hex strings, ignoring case. An empty local code
                        // never matches.
                        if (!TextUtils.isEmpty(authCode) && authCode.equalsIgnoreCase(oriCodeHex)) {
                            if (annInfo.getType() == 184549376) {
                                // The handshake is marked done before the caller is told the
                                // connection is enabled, so the caller sees a connection that is
                                // already usable.
                                service.setHandshakeOkState(true);
                                annInfo.getClientListener().onConnectionEnabled(data.connection);
                                // Connection function 2 is reported as a connect success and 1 as
                                // a verify success, the same split that handleConnectFailed uses
                                // for failures.
                                if (annInfo.getConnectionFunction() == 2) {
                                    MLinkDfxManager.getInstance().reportConnectSuccess(annInfo.getPeerDeviceID());
                                }
                                if (annInfo.getConnectionFunction() == 1) {
                                    MLinkDfxManager.getInstance().reportVerifySuccess(annInfo.getPeerDeviceID());
                                }
                                // The connect timeout is cancelled only after authentication
                                // succeeds, so a stalled handshake still times out.
                                if (BleMLinkConnection.class.isAssignableFrom(service.getClass())) {
                                    ((BleMLinkConnection) service).cancelConnectTimeout();
                                }
                            } else {
                                LogUtil.e(TAG, "MSG_AUTH_REQ invalid type:" + annInfo.getType());
                            }
                        } else {
                            LogUtil.e(TAG, "MSG_AUTH_REQ: " + CommonUtils.toSecureStringMAC(peerMac)
                                    + " create code failed");
                            // A code mismatch fails the connection with 403318.
                            handleConnectFailed(service, annInfo, 403318);
                        }
                    } else {
                        LogUtil.e(TAG, "resolveAuthenticResponse authCode is null");
                    }
                    break;
                default:
                    // Any other code, including MSG_RECEIVED_BLE frames, reaches the user listener
                    // only if it implements IConnectonListenerExBle; otherwise the frame is
                    // dropped.
                    if (!IConnectonListenerExBle.class.isAssignableFrom(mUserListener.getClass())) {
                        LogUtil.e(TAG, "not support");
                        return;
                    }
                    IConnectonListenerExBle listener = (IConnectonListenerExBle)mUserListener;
                    listener.onDataReceived(data.connection, data.moduleID, data.moduleID,
                            data.mlc, data.data);
                    break;
            }
        }
    }

    /**
     * Single data listener shared by every connection this manager creates.
     */
    private IConnectionListener mDataListener = new BtMLinkManager.DataListener();
    public class DataListener implements IConnectonListenerExBle, IConnectionListener {
        private DataListener() {
        }

        @Override
        public void onDataReceived(IConnection connection, int moduleID, long seq, byte[] data) {
            if (null == connection || null == data) {
                LogUtil.e(TAG, "onDataReceived: connection is null or data is null");
                return;
            }
            LogUtil.d(TAG, "onDataReceived:" + HexUtils.byteToHex(data));
            if (data.length < 2) {
                LogUtil.e(TAG, "onDataReceived: data length is invalid");
                return;
            }
            // Masking with 0xff stops sign extension; without it a byte of 0xff would become -1
            // and corrupt the high bits. For example, bytes 0x01 0x02 give (0x01 << 8) | 0x02 =
            // 0x0102, which is MSG_AUTH_REQ.
            int msg = ((0xff & data[0]) << 8) | (0xff & data[1]);

            MessageData msgData = new MessageData(connection, moduleID, seq, data);
            Message message = mHandler.obtainMessage(msg, msgData);
            // A zero delay queues the frame behind messages already pending, which keeps frames in
            // arrival order.
            mHandler.sendMessageDelayed(message, 0);
        }

        @Override
        public void onDataReceived(IConnection connection, int moduleID, long seq, MLCharacteristic mlc, byte[] data) {
            if (null == connection || null == data) {
                LogUtil.e(TAG, "onDataReceived: connection is null or data is null");
                return;
            }

            // Without an MLCharacteristic the frame is routed by its first two bytes, as in the
            // four-argument overload. With one, it goes to the handler as MSG_RECEIVED_BLE, and
            // the length check is skipped.
            if (null == mlc) {
                LogUtil.d(TAG, "onDataReceived:" + HexUtils.byteToHex(data));
                if (data.length < 2) {
                    LogUtil.e(TAG, "onDataReceived: data length is invalid");
                    return;
                }
                int msg = ((0xff & data[0]) << 8) | (0xff & data[1]);

                MessageData msgData = new MessageData(connection, moduleID, seq, data);
                Message message = mHandler.obtainMessage(msg, msgData);
                mHandler.sendMessageDelayed(message, 0);
            } else {
                LogUtil.i(TAG, "onDataReceivedExBle: " + HexUtils.byteToHex(data));
                MessageData msgData = new MessageData(connection, moduleID, seq, mlc, data);
                Message message = mHandler.obtainMessage(MSG_RECEIVED_BLE, msgData);
                mHandler.sendMessageDelayed(message, 0);
            }
        }

        @Override
        public void onConnectionEnabled(IConnection connection) {
            // Only logs; callers are notified by the client listeners or by the handshake in
            // MessageHandler.
            LogUtil.d(TAG, "onConnectionEnabled: " + connection.getPeerMac());
        }

        @Override
        public void onConnectionDisabled(IConnection connection) {
            if (null == connection) {
                LogUtil.e(TAG, "onConnectionDisabled: connection is null");
                return;
            }
            String peerMac = connection.getPeerMac();
            if (null == peerMac) {
                LogUtil.e(TAG, "onConnectionDisabled: address is null");
                return;
            }
            LogUtil.d(TAG, "onConnectionDisabled: remove " + CommonUtils.toSecureStringMAC(peerMac));
        // Removing the entry before doing anything else makes a repeated disabled callback for the
        // same MAC do nothing.
        IDeviceService service = (IDeviceService) mConnectionMap.remove(peerMac);
            if (null == service) {
                LogUtil.e(TAG, "onConnectionDisabled: repeat callback " + CommonUtils.toSecureStringMAC(peerMac));
                return;
            }
            // The device connection is released before the user listener hears about the loss.
            service.disconnect();
            mUserListener.onConnectionDisabled(connection);
        }
    }

    /**
     * Makes repeated init and deInit calls do nothing until the state changes.
     */
    private AtomicBoolean initialized = null;
    /**
     * Pending handshakes keyed by peer MAC. Entries are put after a link-parameter response and
     * removed when the matching authentication response is handled.
     */
    private ConcurrentHashMap<String, AuthInfo> mAuthInfoMap = new ConcurrentHashMap<>();
    /**
     * The bytes of these strings are appended to the PIN bytes before the HMAC: mFactorPeer when
     * checking the peer's code, mFactorLocal when producing the local one.
     */
    private String mFactorPeer="0110";
    private String mFactorLocal="0100";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static BtMLinkManager manager = new BtMLinkManager();

    public static BtMLinkManager getInstance() {
        return manager;
    }

    private BtMLinkManager() {
        initialized = new AtomicBoolean(false);
    }

    @Override
    public synchronized boolean init(Context context, IConnectionListener listener) {
        LogUtil.i(TAG, "init build time is " + VER);
        // A second call returns true without replacing the context, the listener or the handler
        // thread.
        if (true == initialized.get()) {
            return true;
        }
        this.mContext = context;
        this.mUserListener = listener;
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new MessageHandler(mHandlerThread.getLooper());

        initialized.set(true);

        return true;
    }

    @Override
    public synchronized void deInit() {
        LogUtil.i(TAG, "deInit build time is " + VER);
        if (false == initialized.get()) {
            return;
        }

        // The listener is cleared first, so later callbacks find no user listener.
        mContext = null;
        mUserListener = null;

        //handler stop and remove
        try {
            // Quitting the looper stops message handling; the queue is then emptied so no stale
            // frames remain.
            mHandlerThread.quit();
        } catch (Exception e) {
            LogUtil.e(TAG, "deInit: " + e.toString());
        }
        mHandler.removeCallbacksAndMessages(null);


        //connections release
        for (Map.Entry<String, IConnectionExBle> entry : mConnectionMap.entrySet()) {
            IDeviceService service = (IDeviceService) entry.getValue();
            if (service != null) {
                service.disconnect();
            }
        }

        mConnectionMap.clear();
        initialized.set(false);
    }

    @Override
    public synchronized void openConnection(ConnectionInfo info) {
        LogUtil.i(TAG, "openConnection: device is " + CommonUtils.toSecureStringMAC(info.getPeerMac()));
        // Connections are shared per MAC: a second open for a MAC already in the map reuses that
        // entry and does not create a new connection.
        IConnectionExBle existedConnection = mConnectionMap.get(info.getPeerMac());
        if (existedConnection != null) {
            LogUtil.e(TAG, "repeat connect device: " + CommonUtils.toSecureStringMAC(info.getPeerMac()));
            // A bind-type connection can be shared only by the register session; any other caller
            // is refused with 403333.
            if(existedConnection.getConnectType() == CONNECT_TYPE_BIND && !TextUtils.equals(info.getSessionName(), PROXY_REGISTER_SESSION_NAME)){
                LogUtil.e(TAG, "rebinding: return the openConnection ");
                info.getClientListener().onOpenFailed(info, 403333);
                return;
            }
            // The shared connection takes the newest caller's ConnectionInfo, so later handshake
            // and failure callbacks go to that caller. The caller is told it is enabled at once,
            // without a new handshake.
            existedConnection.addRefCount();
            ((IDeviceService)existedConnection).setConnectionInfo(info);
            info.getClientListener().onConnectionEnabled(existedConnection);
            return;
        }
        switch (info.getType()) {
            case 184549376:
                // The PIN for the handshake comes from info.getAuthCode(). The map entry is added
                // before the reference count is raised and the link is started.
                BleMLinkConnection connection = new BleMLinkConnection(mContext, info, mConnListener, mDataListener);
                connection.setConnectType(CONNECT_TYPE_CONNECT);
                connection.setPin(info.getAuthCode());
                mConnectionMap.put(info.getPeerMac(), connection);
                connection.addRefCount();
                MLinkDfxManager.getInstance().recordConnectEntrance(info.getPeerDeviceID(),
                    info.getProductId(), "blelink");
                // Pair modes PAIRMODE_BT_DUAL and PAIR_MODE_BLE_NEED pair first; every other mode
                // connects directly.
                if(info.getPairMode() != PAIRMODE_BT_DUAL && info.getPairMode() != PAIR_MODE_BLE_NEED) {
                    connection.connect();//do connect
                    break;
                }
                connection.pair();
                break;
            case 218103808:
                // Transparent connections use their own client listener, which skips the
                // handshake.
                BleTransparentConnection transConnection = new BleTransparentConnection(mContext, info, mTranspatentConnListener, mDataListener);
                transConnection.setConnectType(CONNECT_TYPE_CONNECT);
                mConnectionMap.put(info.getPeerMac(), transConnection);
                transConnection.addRefCount();
                MLinkDfxManager.getInstance().recordConnectEntrance(info.getPeerDeviceID(),
                    info.getProductId(), "p_shelf");
                transConnection.connect();
                break;
            // Unknown types are ignored, and the caller gets no callback.
            default:
                break;
        }

    }

    /**
     * Ignores reference counts: the connection for this MAC is disconnected and removed at once.
     */
    public synchronized void closeConnection(String peerMac) {
        LogUtil.d(TAG, "enter closeConnection: " + CommonUtils.toSecureStringMAC(peerMac));
        if (mConnectionMap.containsKey(peerMac)) {
            IDeviceService service = (IDeviceService) mConnectionMap.get(peerMac);
            if (service == null) {
                LogUtil.e(TAG, "closeConnection: not find the device connection");
                return;
            }
            //Connection release
            service.disconnect();
            mConnectionMap.remove(peerMac);
        }
    }

    /**
     * Returns INVALID_VALUE (-1) on failure. Otherwise it returns 0 after a successful pair, or
     * the value of connect() in direct mode.
     */
    public synchronized int bindWithPin(ConnectionInfo info, String pin) {
        LogUtil.i(TAG, "bind build time is " + VER);
        if (info == null) {
            LogUtil.e(TAG, "connect device: device is null.");
            return INVALID_VALUE;
        }

        IConnectionExBle existedConnection = mConnectionMap.get(info.getPeerMac());
        // An existing connection that is not connect-type counts as a repeated bind and is refused
        // with 403106. A connect-type one is closed and its caller is told with 403333 before the
        // new bind starts.
        if (existedConnection instanceof BleMLinkConnection) {
            if(((BleMLinkConnection)existedConnection).getConnectType() != CONNECT_TYPE_CONNECT) {
                LogUtil.e(TAG, "repeat bind device: " + CommonUtils.toSecureStringMAC(info.getPeerMac()));
                info.getClientListener().onOpenFailed(info, 403106);
                return INVALID_VALUE;
            }
            LogUtil.i(TAG, "rebind: need to stop the exist connect-connection for " + CommonUtils.toSecureStringMAC(info.getPeerMac()));
            closeMLinkConnection(existedConnection);
            final BleMLinkConnection bleExistedConnection = (BleMLinkConnection) existedConnection;
            final ConnectionInfo connectionInfo = bleExistedConnection.getConnectionInfo();
            connectionInfo.getClientListener().onOpenFailed(connectionInfo, 403333);
            try {
                // Waits 3000 ms while holding the manager's lock, so every other synchronized call
                // waits too. An interrupt aborts the bind with -1.
                final int sleepTime = 3000;
                Thread.sleep(sleepTime);
                LogUtil.i(TAG, "rebind: Close the connect_type connection when rebind");
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "rebind:Thread sleep exception");
                return INVALID_VALUE;
            }
        }

        LogUtil.d(TAG, "connect device: device is " + CommonUtils.toSecureStringMAC(info.getPeerMac()));
        switch (info.getType()) {
            case 184549376:
                // The bind connection takes the explicit pin argument instead of
                // info.getAuthCode() and replaces any entry for this MAC.
                BleMLinkConnection connection = new BleMLinkConnection(mContext, info, mConnListener, mDataListener);
                connection.setConnectType(CONNECT_TYPE_BIND);
                connection.setPin(pin);
                mConnectionMap.put(info.getPeerMac(), connection);
                MLinkDfxManager.getInstance().recordVerifyEntrance(info.getPeerDeviceID(),
                    "blelink", info.getProductId());
                if (info.getPairMode() == PAIRMODE_BT_DUAL || info.getPairMode() == PAIR_MODE_BLE_NEED) {
                    // The boolean result of pair() becomes 0 on success and -1 on failure.
                    return !connection.pair() ? INVALID_VALUE : 0;
                }
                return connection.connect();
            default:
                return INVALID_VALUE;
        }
    }

    /**
     * Returns false while decRefCount still reports a positive count, leaving the connection open.
     * It returns true once the connection has been released, and also when the connection is null
     * or not tracked.
     */
    public synchronized boolean closeMLinkConnection(IConnection connection) {

        if (connection == null) {
            LogUtil.e(TAG, "connection null");
            return true;
        }
        LogUtil.i(TAG, "closeMLinkConnection build time " + VER);
        LogUtil.d(TAG, "enter closeMLinkConnection: " + CommonUtils.toSecureStringMAC(connection.getPeerMac()));
        if (mConnectionMap.containsKey(connection.getPeerMac())) {
            if(((BleMLinkConnection)connection).decRefCount() > 0) {
                return false;
            }
            // The connection is disconnected before its map entry is removed.
            IDeviceService service = (IDeviceService) connection;
            //Connection disconnect
            service.disconnect();
            //Connection release
            mConnectionMap.remove(connection.getPeerMac());
        }
        return true;
    }


    /**
     * Same reference-counted release as closeMLinkConnection, but for BleTransparentConnection
     * entries.
     */
    public synchronized boolean closeShelfConnection(IConnection connection) {

        if (connection == null) {
            LogUtil.e(TAG, "connection null");
            return true;
        }
        LogUtil.i(TAG, "closeShelfConnection build time " + VER);
        LogUtil.d(TAG, "enter closeShelfConnection: " + CommonUtils.toSecureStringMAC(connection.getPeerMac()));
        if (mConnectionMap.containsKey(connection.getPeerMac())) {
            if(((BleTransparentConnection)connection).decRefCount() > 0) {
                return false;
            }
            IDeviceService service = (IDeviceService) connection;
            //Connection disconnect
            service.disconnect();
            //Connection release
            mConnectionMap.remove(connection.getPeerMac());
        }
        return true;
    }

    @Override
    public synchronized void closeConnection(IConnection connection) {

        if (connection == null) {
            LogUtil.e(TAG, "connection null");
            return;
        }
        LogUtil.i(TAG, "closeConnection build time " + VER);
        LogUtil.d(TAG, "enter closeConnection: " + CommonUtils.toSecureStringMAC(connection.getPeerMac()));
        if (mConnectionMap.containsKey(connection.getPeerMac())) {
            if(((BleMLinkConnection)connection).decRefCount() > 0) {
                LogUtil.i(TAG, "maigclink ble connection ref count > 0");
                return;
            }
            LogUtil.i(TAG, "maigclink ble connection ref count is 0");
            IDeviceService service = (IDeviceService) connection;
            //Connection disconnect
            service.disconnect();
            //Connection release
            mConnectionMap.remove(connection.getPeerMac());
        }
    }

    /**
     * Builds the local authentication code for authType 1 only. It returns null for a missing
     * AuthInfo, an empty peer random, an empty PIN, any other authType or a failed HMAC.
     */
    private byte[] generateAuthCode(AuthInfo authInfo) {
        if (authInfo == null) {
            LogUtil.e(TAG, "generateAuthCode authInfo is null");
            return null;
        }

        if (authInfo.peerRandom == null || authInfo.peerRandom.length <= 0) {
            LogUtil.e(TAG, "generateAuthCode peerRandom is null");
            return null;
        }
        if (TextUtils.isEmpty(authInfo.pin)) {
            LogUtil.e(TAG, "generateAuthCode pin is null");
            return null;
        }
        byte[] rand = null;
        switch (authInfo.authType) {
            case 1:
                // Eight fresh random bytes are stored in localRandom as a side effect; the
                // MSG_AUTH_REQ check and packAuthenticRequest both read them later.
                authInfo.localRandom = SafetyUtils.getRandomBytes(8);
                LogUtil.e(TAG, "generateAuthCode localRandom " + HexUtils.byteToHex(authInfo.localRandom));
                // rand is peerRandom followed by localRandom, for example 16 + 8 = 24 bytes. The
                // PIN bytes from HexUtils.hexToBytes followed by the bytes of mFactorLocal go into
                // the HMAC with it.
                rand = new byte[authInfo.localRandom.length + authInfo.peerRandom.length];
                System.arraycopy(authInfo.peerRandom, 0, rand, 0, authInfo.peerRandom.length);
                System.arraycopy(authInfo.localRandom, 0, rand, authInfo.peerRandom.length, authInfo.localRandom.length);
                byte[] code = HexUtils.hexToBytes(authInfo.pin);
                byte[] tempCode = mFactorLocal.getBytes();
                byte[] authCodeBytes = new byte[code.length + tempCode.length];
                System.arraycopy(code, 0, authCodeBytes, 0, code.length);
                System.arraycopy(tempCode, 0, authCodeBytes, code.length, tempCode.length);
                authCodeBytes = SafetyUtils.hMacSha256(authCodeBytes, rand);
                if (authCodeBytes == null || authCodeBytes.length == 0) {
                    LogUtil.e(TAG, "authCodeBytes is null ");
                    return null;
                }
                return authCodeBytes;
            default:
                LogUtil.e(TAG, "generateAuthCode invalid authType:" + authInfo.authType);
                return null;
        }
    }

    /**
     * Sends the first authentication message. generateAuthCode must run before
     * packAuthenticRequest because it sets the localRandom sent with the code. A false return
     * makes the caller fail the connection with 403313.
     */
    private boolean startAuthenticDevice(IDeviceService service, AuthInfo authInfo) {
        if (null == authInfo.peerRandom) {
            LogUtil.e(TAG, "startAuthenticDevice rand is null or length not 16");
            return false;
        }

        byte[] authCodeBytes = generateAuthCode(authInfo);
        if (authCodeBytes == null || authCodeBytes.length == 0) {
            return false;
        }
        MLinkCommand command = BusinessLayerProtolImpl.packAuthenticRequest(authCodeBytes, authInfo.localRandom);
        if (command == null || command.getMLinkData() == null) {
            LogUtil.e(TAG, "startAuthenticDevice get auth data is null ");
            return false;
        }
        service.send(command.getMLinkData());
        return true;
    }

    /**
     * Shared failure path. It disconnects, removes the map entry, calls the caller's onOpenFailed,
     * then reports to MLinkDfxManager as a connect failure for function 2 or a verify failure for
     * function 1; other functions are not reported.
     */
    private void handleConnectFailed(IDeviceService service,ConnectionInfo connectionInfo, int errReason) {
        service.disconnect();
        LogUtil.d(TAG, "handleConnectFailed: remove " + CommonUtils.toSecureStringMAC(connectionInfo.getPeerMac()) + " reason " + errReason);
        mConnectionMap.remove(connectionInfo.getPeerMac());
        connectionInfo.getClientListener().onOpenFailed(connectionInfo, errReason);
        if (connectionInfo.getConnectionFunction() == 2) {
            MLinkDfxManager.getInstance().reportConnectFail(errReason,
                connectionInfo.getBTErrorInfo(), connectionInfo.getPeerDeviceID());
        }
        if (connectionInfo.getConnectionFunction() == 1) {
            MLinkDfxManager.getInstance().reportVerifyFail(errReason,
                connectionInfo.getBTErrorInfo(), connectionInfo.getPeerDeviceID());
        }
    }
}
