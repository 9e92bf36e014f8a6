/*
 * Manages nstackx data channels between two devices. The opening side allocates an even channel id
 * and opens an auth connection to the peer. It then exchanges a JSON request and reply over that
 * connection, after which the native nstackx session carries the application data. Incoming
 * handshake messages enter through onMessageReceived and split into request and reply paths by the
 * lowest flag bit; both paths end in processNstackxChannelState, which opens, connects or tears
 * down the native session and informs ChannelListenerManager. Native callbacks reach
 * NstackSdkListener keyed by session id and are matched back to a channel by scanning the channel
 * map. The channel map and the set of issued ids are the shared state, and several handshake and
 * teardown steps are posted onto NstackxHandler.
 */
package com.hihonor.hwddmp.servicebus.nstackxchannel;

import com.hihonor.hwddmp.authmanager.AuthConnListener;
import com.hihonor.hwddmp.authmanager.BaseCipher;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.ISessionKey;
import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.authmanager.message.Message;
import com.hihonor.hwddmp.authmanager.message.MsgExchangeNstackx;
import com.hihonor.hwddmp.authmanager.message.Transport;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.link.wifi.p2p.P2pUtils;
import com.hihonor.hwddmp.nstackxsdk.NstackxAvlBandwidth;
import com.hihonor.hwddmp.nstackxsdk.NstackxSessionNative;
import com.hihonor.hwddmp.nstackxsdk.NstackxStateCallback;
import com.hihonor.hwddmp.report.TransEventWrapper;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.servicebus.StubMessage;
import com.hihonor.hwddmp.smartcomm.SmartCommunication;
import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

/**
 * The single instance comes from getInstance. The constructor is public, but only getInstance
 * calls init, which registers the native callback listener.
 */
public class NstackxChannelManager {
    /**
     * Channel ids live in the closed range [BASE, MAX], which spans 2^32 values (MAX - BASE =
     * 4294967295). isValidChannelId rejects anything outside it, so such ids never reach the map.
     */
    public static final long NSTACKX_CHANNELID_BASE = 21474836480L; //0x5 00000000L;
    public static final long NSTACKX_CHANNELID_MAX = 25769803775L; //0x5FFFFFFFFL;
    /**
     * Returned by generateNstackxChannelId when its counter hits the wrap value a second time
     * within one call. It equals the -1 that openNstackxChannel returns on failure.
     */
    public static final long NSTACKX_CHANNELID_INVALID = -1L;

    /**
     * Native connection types stored in AppInfo. openNstackxChannel derives them from the
     * connection type and wlanType, and getNstackxAvlBandwith uses them to pick a bandwidth
     * figure.
     */
    public static final int NSTACKX_CONN_TYPE_P2P_5G = 0;
    public static final int NSTACKX_CONN_TYPE_P2P_24G = 1;
    public static final int NSTACKX_CONN_TYPE_WLAN_5G = 2;
    public static final int NSTACKX_CONN_TYPE_WLAN_24G = 3;
    public static final int NSTACKX_CONN_TYPE_ETH = 4;
    public static final int NSTACKX_CONN_TYPE_USB = 5;
    public static final int NSTACKX_CONN_TYPE_BR = 6;
    public static final int NSTACKX_CONN_TYPE_BLE = 7;
    /**
     * Channel types carried in AppInfo. OPEN makes sendNstackxRequestInfo derive a key and open a
     * native session first. CLOSE makes processNstackxChannelState tear the channel down.
     */
    public static final int NSTACKX_CHANNEL_OPEN = 1;
    public static final int NSTACKX_CHANNEL_CLOSE = 2;
    public static final int NSTACKX_CHANNEL_UPDATE = 3;

    /**
     * Only PROXY is assigned in this class, in openNstackxChannel. processNstackxChannelState runs
     * its connect or open step only when the mode is PROXY.
     */
    public static final int NSTACKX_MODE_DIRECT = 0;
    public static final int NSTACKX_MODE_PROXY = 1;
    public static final int NSTACKX_MODE_BOTH = 2;

    /**
     * Local connection types stored on the channel. They choose the branch taken in
     * onAuthConnOpened, and whether onNstackxChannelError sends an open-failure report.
     */
    private static final int CONN_TYPE_INVALID = -1;
    private static final int CONN_TYPE_WIFI_OPEN = 1;
    private static final int CONN_TYPE_WIFI_CLOSE = 2;
    private static final int CONN_TYPE_P2P_OPEN = 3;
    private static final int CONN_TYPE_P2P_CLOSE = 4;

    private static final String TAG = "NstackxChannelManager";

    private static final int SESSION_KEY_LEN = 16;

    /**
     * Milliseconds generateSessionKey waits for the auth connection to supply its session key.
     */
    private static final int WAIT_AUTH_MS = 2000;

    private static final int WAIT_DATA_MS = 5000;

    private static final int NSTACKX_CHANNEL_ID_START_VAL = 0;

    /**
     * A step of 2 from a start of 0 keeps every locally allocated id even, because BASE is even.
     * Odd ids are left for the answering side, which uses peer id + 1; for example, client id
     * 21474836480 pairs with server id 21474836481.
     */
    private static final int NSTACKX_CHANNEL_ID_STEP = 2;

    private static volatile NstackxChannelManager instance = null;

    private NstackSdkListener nstackxSdkListener;

    /**
     * Offset added to BASE for the next id. It is changed only inside the synchronized id methods,
     * together with channelIdSet.
     */
    private AtomicInteger channelIdIndex;

    /**
     * Ids currently handed out. generateNstackxChannelId skips any value still present, and
     * releaseNstackxChannelId frees it for reuse.
     */
    private Set<Long> channelIdSet;

    /**
     * Channels keyed by channel id. Native callbacks also scan it by session id.
     */
    private Map<Long, NstackxChannel> channelMap;

    /**
     * The lock wraps single map reads and the get-then-remove in removeNstackxChannel, so two
     * concurrent removals return the channel to only one caller.
     */
    private ReentrantReadWriteLock channelLock = new ReentrantReadWriteLock();

    private final Lock readLock = channelLock.readLock();

    private final Lock writeLock = channelLock.writeLock();

    public NstackxChannelManager() {
        nstackxSdkListener = new NstackSdkListener();
        channelIdIndex = new AtomicInteger(NSTACKX_CHANNEL_ID_START_VAL);
        channelIdSet = new HashSet<Long>();
        channelMap = new ConcurrentHashMap<Long, NstackxChannel>();
    }

    /**
     * On the first call this builds the instance and initialises the native layer. Because the
     * method is synchronized, concurrent first calls cannot create or initialise twice.
     */
    public static synchronized NstackxChannelManager getInstance() {
        if (null == instance) {
            instance = new NstackxChannelManager();
            instance.init();
        }

        return instance;
    }

    /**
     * Receives native session callbacks. Each callback looks up the channel whose session id
     * matches and forwards to the matching ChannelListenerManager hook. When no channel matches,
     * the event is only logged and dropped.
     */
    public class NstackSdkListener implements NstackxStateCallback {
        private NstackSdkListener() {
        }

        @Override
        public void onConnectResult(int sessionId, int errorCode) {
            LogUtil.i(TAG, new String [] {"NstackxSdkListener onConnectResult: sessionId=" + sessionId + " errorCode=" + errorCode});
            NstackxChannel channel = getNstackxChannelSession(sessionId);
            if (null == channel) {
                LogUtil.e(TAG, "NstackxSdkListener getNstackxChannelSession is NULL");
                return;
            }

            HiTraceWrapper traceId = channel.getTraceId();

            int result = onNstackxChannelOpened(channel);
            if (0 != result) {
                LogUtil.e(TAG, "onNstackxChannelOpened failed channelId="
                    + channel.getId() + "ret=" + result);
            }

        }

        @Override
        public void onSendResult(int sessionId, int transId, int errorCode) {
            LogUtil.i(TAG, new String [] {"NstackxSdkListener onSendResult: sessionId=" + sessionId
                + " transId=" + transId + " errorCode=" + errorCode});
            // The trans record keyed by transId is finished before the channel lookup, so it is
            // closed even when no channel matches the session.
            TransEventWrapper.getInstance().finishRecord(Long.valueOf(transId).longValue(),
                true);
            NstackxChannel channel = getNstackxChannelSession(sessionId);
            if (null == channel) {
                LogUtil.e(TAG, "NstackxSdkListener getNstackxChannelSession is NULL");
                return;
            }

            HiTraceWrapper traceId = channel.getTraceId();

            int result = onNstackxChannelMsgSendResult(channel, transId, errorCode);
            if (0 != result) {
                LogUtil.e(TAG, "onNstackxChannelMsgSendResult failed channelId="
                    + channel.getId() + "ret=" + result);
            }
        }

        @Override
        public void onReciveResult(int sessionId, int transId, byte[] message, int errorCode) {
            // The received payload and its transId are passed unchanged to the listener manager,
            // together with the channel's AppInfo.
            LogUtil.i(TAG, new String [] {"NstackxSdkListener onReciveResult: sessionId=" + sessionId
                + " transId=" + transId + " messageLen=" + message.length + " errorCode=" + errorCode});
            NstackxChannel channel = getNstackxChannelSession(sessionId);
            if (null == channel) {
                LogUtil.e(TAG, "NstackxSdkListener getNstackxChannelSession is NULL");
                return;
            }

            HiTraceWrapper traceId = channel.getTraceId();

            int result = onNstackxChannelMsgRecvResult(channel, transId, message);
            if (0 != result) {
                LogUtil.e(TAG, "onNstackxChannelMsgRecvResult failed channelId="
                    + channel.getId() + "ret=" + result);
            }
        }

        @Override
        public void onError(int sessionId, int errorCode) {
            LogUtil.i(TAG, new String [] {"NstackxSdkListener onError: sessionId=" + sessionId
                + " errorCode=" + errorCode});
            NstackxChannel channel = getNstackxChannelSession(sessionId);
            if (null == channel) {
                LogUtil.e(TAG, "NstackxSdkListener getNstackxChannelSession is NULL");
                return;
            }

            AppInfo appInfo = channel.getAppInfo();
            if (null != appInfo) {
                // The error report is sent on the callback thread first. The teardown is then
                // posted to NstackxHandler and run under the channel's trace, in the same queue as
                // the handshake steps.
                ReportConstructErrorType.getOpenSessionExReporter().setErrorCode(18)
                    .setMySessionName(appInfo.getMyBusName())
                    .setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId())
                    .setSessionType(appInfo.getSessionType())
                    .reportEvent();
            }

            HiTraceWrapper traceId = channel.getTraceId();

            // A non-zero post result means the teardown never runs. The failure is only logged and
            // the channel stays registered.
            if (0 != NstackxHandler.postRunnable(new Runnable() {
                @Override
                public void run() {
                    traceId.startTrace();
                    onNstackxChannelError(channel, errorCode);
                }
            })) {
                LogUtil.e(TAG, "onNstackxChannelError: post handshake runnable failed channelId="
                    + channel.getId());
            } else {
                LogUtil.d(TAG, "onNstackxChannelError: post handshake runnable channelId="
                    + channel.getId());
            }
        }
    }

    /**
     * Follows one auth connection opened for a channel, both when opening (the *_OPEN conn types)
     * and when closing (the *_CLOSE types set by closeChannel). The IConnectionListener callbacks
     * do nothing.
     */
    public class NstackxConnListener implements AuthConnListener, IConnectionListener {
        public NstackxChannel channel;

        public NstackxConnListener(NstackxChannel channel) {
            this.channel = channel;
        }

        private void connectP2p() {
            // Long.intValue keeps only the low 32 bits, so channel 0x500000004 logs request id 4.
            LogUtil.i(TAG, new String [] {"connectP2p: channelId=" + channel.getId() + "requestID=" + Long.valueOf(channel.getId()).intValue()});
            ConnectionInfo connInfo = channel.getConnInfo();
            AppInfo appInfo = channel.getAppInfo();
            IAuthConnection authConn = channel.getAuthConn();

        }

        private void disconnectP2p() {
            LogUtil.i(TAG, new String [] {"disconnectP2p: channelId=" + channel.getId()});
            AppInfo appInfo = channel.getAppInfo();
            IAuthConnection authConn = channel.getAuthConn();


        }

        /**
         * Runs on NstackxHandler under a fresh trace. It starts the negotiation record keyed by
         * the channel id as text, then sends the request. A failed send is only logged, and the
         * channel stays in the map.
         */
        private void startexchangeNstackxInfo() {
            HiTraceWrapper traceId = new HiTraceWrapper();
            if (0 != NstackxHandler.postRunnable(new Runnable() {
                @Override
                public void run() {
                    traceId.startTrace();

                    TransEventWrapper.getInstance().addRecordOfNego(String.valueOf(channel.getId()));

                    if (0 != sendNstackxRequestInfo(channel)) {
                        LogUtil.e(TAG, "sendNstackxRequestInfo: failed channelId=" + channel.getId());
                    }
                }
            })) {
                LogUtil.e(TAG, "openAuthConn: post handshake runnable failed channelId=" + channel.getId());
            } else {
                LogUtil.d(TAG, "openAuthConn: post handshake runnable channelId=" + channel.getId());
            }
        }


        @Override
        public void onAuthConnOpened(IAuthConnection authConn) {
            HiTraceWrapper traceId = channel.getTraceId();
            LogUtil.i(TAG, new String [] {"onAuthConnOpened: channelId=" + channel.getId()});

            /* save authConn to channel */
            channel.setAuthConn(authConn);

            AppInfo appInfo = channel.getAppInfo();
            int connType = channel.getConnType();


            switch (connType) {
                case CONN_TYPE_WIFI_OPEN:
                case CONN_TYPE_WIFI_CLOSE:
                    // For WLAN, the local IP is written into AppInfo before the request is packed
                    // from that AppInfo.
                    appInfo.setMyIp(BusManager.getLocalIp());
                    startexchangeNstackxInfo();
                    break;
                case CONN_TYPE_P2P_OPEN:
                    connectP2p();
                    break;
                // Closing over P2P runs the P2P disconnect step first and still sends the close
                // request afterwards.
                case CONN_TYPE_P2P_CLOSE:
                    disconnectP2p();
                    startexchangeNstackxInfo();
                    break;
                default:
                    LogUtil.i(TAG, new String [] {"onAuthConnOpened: connType is invalid"});
                    break;
            }

        }

        @Override
        public void onConnectionEnabled(IConnection conn) {
        }

        @Override
        public void onConnectionDisabled(IConnection conn) {
        }

        @Override
        public void onDataReceived(IConnection connection, int flags, long seq, byte[] data) {
        }

        /**
         * Runs the full teardown with code -1 on the calling thread, which removes the channel
         * from the map and frees its id.
         */
        @Override
        public void onOpenFailed() {
            HiTraceWrapper traceId = channel.getTraceId();
            LogUtil.e(TAG, "onOpenFailed: channelId=" + channel.getId());
            onNstackxChannelError(channel, -1);
        }
    }

    /**
     * Registers nstackxSdkListener with the native layer only when the JNI library loads;
     * otherwise it only logs. The result is 0 in both cases.
     */
    private int init() {
        if (NstackxSessionNative.loadJni()) {
            NstackxSessionNative.nstackxInit(nstackxSdkListener);
        } else {
            LogUtil.e(TAG, "load jni faild.");
        }

        return 0;
    }

    /**
     * Linear scan over all channels without taking the read lock, relying on the ConcurrentHashMap
     * iterator. If two channels share a session id, the last one visited is returned; null means
     * none matched.
     */
    private NstackxChannel getNstackxChannelSession(long sessionId) {
        LogUtil.i(TAG, new String [] {"getNstackxChannelSession sessionId=" + sessionId});
        NstackxChannel channel = null;

        for (Map.Entry<Long, NstackxChannel> entry : channelMap.entrySet()) {
            if (entry.getValue().getSessionId() == sessionId) {
                channel = entry.getValue();
            }
        }
        return channel;
    }

    /**
     * Ids outside [BASE, MAX] are refused before the map is touched. A null result also means the
     * id is not registered.
     */
    private NstackxChannel getNstackxChannel(long channelId) {
        LogUtil.i(TAG, new String [] {"getNstackxChannel channelId=" + channelId});

        if (!isValidChannelId(channelId)) {
            LogUtil.e(TAG, "get channel: invalid channel id(" + channelId + ")");
            return null;
        }

        readLock.lock();
        try {
            return channelMap.get(Long.valueOf(channelId));
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Keyed by the channel's own id, so a second channel with the same id replaces the first. The
     * method always returns 0.
     */
    private int addNstackxChannel(NstackxChannel channel) {
        LogUtil.i(TAG, new String [] {"addNstackxChannel channelId=" + channel.getId()});
        writeLock.lock();
        try {
            channelMap.put(channel.getId(), channel);
        } finally {
            writeLock.unlock();
        }

        return 0;
    }

    /**
     * Returns the removed channel, or null when the id is out of range or already gone. The lookup
     * and the removal happen under a single write lock.
     */
    private NstackxChannel removeNstackxChannel(long channelId) {
        LogUtil.i(TAG, new String [] {"removeNstackxChannel channelId=" + channelId});

        if (!isValidChannelId(channelId)) {
            LogUtil.e(TAG, "get channel: invalid channel id(" + channelId + ")");
            return null;
        }

        writeLock.lock();
        NstackxChannel channel = null;
        try {
            channel = channelMap.get(channelId);
            if (null != channel) {
                channelMap.remove(channelId);
            }
        } finally {
            writeLock.unlock();
        }

        return channel;
    }

    /**
     * Hands out BASE plus the counter, advancing the counter by 2, and retries while the value is
     * still in channelIdSet. The first call returns BASE (21474836480) and the next returns BASE +
     * 2. When the counter equals Integer.MAX_VALUE it is reset to 0 once; meeting that value again
     * in the same call returns NSTACKX_CHANNELID_INVALID.
     */
    private synchronized long generateNstackxChannelId() {
        boolean wrapped = false;
        long channelId;

        do {
            if (channelIdIndex.get() == Integer.MAX_VALUE) {
                if (wrapped) {
                    return NSTACKX_CHANNELID_INVALID;
                }

                wrapped = true;
                channelIdIndex.set(NSTACKX_CHANNEL_ID_START_VAL);
            }

            channelId = NSTACKX_CHANNELID_BASE + channelIdIndex.getAndAdd(NSTACKX_CHANNEL_ID_STEP);
        } while (channelIdSet.contains(channelId));
        channelIdSet.add(channelId);
        return channelId;
    }

    /**
     * Every teardown path calls this after removing the channel from the map, so the id can be
     * handed out again.
     */
    private synchronized void releaseNstackxChannelId(long channelId) {
        channelIdSet.remove(channelId);
    }

    private boolean isValidChannelId(long channelId) {
        return ((channelId >= NSTACKX_CHANNELID_BASE) && (channelId <= NSTACKX_CHANNELID_MAX));
    }

    /**
     * Odd ids belong to the side that answered an open request, since it takes peer id + 1 from an
     * even id. For example, 21474836481 is a server id and 21474836480 is not.
     */
    private boolean isServerChannelId(long channelId) {
        return ((channelId % 2) != 0);
    }

    /**
     * The server flag is fixed at construction from the id's parity, so AppInfo's myChannelId must
     * be set before this call. The channel is registered in the map immediately.
     */
    private NstackxChannel genernalNstackxChannel(AppInfo appInfo, ConnectionInfo connInfo) {
        long channelId = appInfo.getMyChannelId();
        NstackxChannel channel = new NstackxChannel(appInfo, connInfo, isServerChannelId(channelId));

        if (0 != addNstackxChannel(channel)) {
            LogUtil.e(TAG, "genernalChannel addNstackxChannelfailed channelId=" + channelId);
            return null;
        }

        return channel;
    }

    /**
     * Waits up to WAIT_AUTH_MS for the auth key, hashes the key bytes followed by the UTF-8 bus
     * name with SHA-256, and keeps the first 16 bytes. For example, a 16-byte key plus bus name
     * "abc" gives a 19-byte input, a 32-byte digest and a 16-byte session key stored in AppInfo.
     */
    private int generateSessionKey(IAuthConnection authConn, AppInfo appInfo) {
        long channelId = appInfo.getMyChannelId();

        ISessionKey key = authConn.getSessionKey(WAIT_AUTH_MS);
        if (null == key) {
            LogUtil.e(TAG, "generateSessionKey: getSessionKey failed channelId=" + channelId
                + " authConn=" + authConn.toString());
            return -1;
        }

        String sessionName = appInfo.getMyBusName();

        byte[] sessionNameByte = sessionName.getBytes(StandardCharsets.UTF_8);
        byte[] dataByte = new byte [key.getKey().length + sessionNameByte.length];

        System.arraycopy(key.getKey(), 0, dataByte, 0, key.getKey().length);
        System.arraycopy(sessionNameByte, 0, dataByte, key.getKey().length, sessionNameByte.length);

        byte[] sessionKey = new byte [SESSION_KEY_LEN];

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(dataByte);
            byte digestByte[] = messageDigest.digest();
            sessionKey = Arrays.copyOf(digestByte, SESSION_KEY_LEN);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "generateSessionKey: SHA256 fail");
        }

        LogUtil.i(TAG, new String [] {"generateSessionKey: channelId=" + channelId
            + " sessionNameLen=" + sessionName.length()
            + " authConnKeyLen=" + key.getKey().length
            + " sessionKeyLen=" + sessionKey.length});

        appInfo.setSessionKey(sessionKey);

        return 0;
    }

    /**
     * Builds and sends the handshake request for both opening and closing. Only an OPEN request
     * first derives the session key and opens the native session, storing the session id in
     * AppInfo before packRequest reads it. A CLOSE request packs the AppInfo as it stands. The
     * request goes out with type 18, flags 0 and a fresh sequence from Transport.
     */
    private int sendNstackxRequestInfo(NstackxChannel channel) {
        LogUtil.i(TAG, new String [] {"sendNstackxRequestInfo: start channelId=" + channel.getId()});

        IAuthConnection authConn = channel.getAuthConn();
        AppInfo appInfo = channel.getAppInfo();

        TransEventWrapper.getInstance().addNegoFlag(String.valueOf(channel.getId()), appInfo);

        if (appInfo.getChannelType() == NSTACKX_CHANNEL_OPEN) {
            if (0 != generateSessionKey(authConn, appInfo)) {
                LogUtil.e(TAG, "sendNstackxRequestInfo: generateSessionKey failed channelId=" + channel.getId());
                return -1;
            }

            int sessionId = channel.openChannel();
            // A zero or negative session id means the native open failed. The reported error code
            // depends on whether this channel is the server side.
            if (sessionId <= 0) {
                LogUtil.e(TAG, "sendNstackxRequestInfo: channelId=" + channel.getId() + " invalid sessionId=" + sessionId);
                if (channel.isServer()) {
                    ReportConstructErrorType.getOpenSessionExReporter().setErrorCode(17)
                        .setMySessionName(appInfo.getMyBusName())
                        .setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId())
                        .setSessionType(appInfo.getSessionType()).reportEvent();
                } else {
                    ReportConstructErrorType.getOpenSessionExReporter().setErrorCode(15)
                        .setMySessionName(appInfo.getMyBusName())
                        .setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId())
                        .setSessionType(appInfo.getSessionType()).reportEvent();
                }
                return -1;
            }

            appInfo.setMyNstackxSessionId(sessionId);
        }

        JSONObject req = MsgExchangeNstackx.packRequest(appInfo);
        if (null == req) {
            LogUtil.e(TAG, "sendNstackxRequestInfo: packRequest failed channelId=" + channel.getId());
            return -1;
        }

        Transport transport = Transport.getInstance();

        // The peer answers on the same auth connection with flag bit 0 set, which routes the
        // answer to onReplyMsgRecv here.
        if (!transport.postMessage(authConn, 18,
            0, transport.getSeq(authConn.isServerSide()), req)) {
            LogUtil.i(TAG, new String [] {"sendNstackxRequestInfo: failed channelId=" + channel.getId()});
            return -1;
        }


        LogUtil.i(TAG, new String [] {"sendNstackxRequestInfo: succ channelId=" + channel.getId()});
        return 0;
    }

    /**
     * Only posts BusManager.openAuthConn to NstackxHandler and returns the post result. The
     * connection outcome arrives later on the NstackxConnListener created here.
     */
    private int openAuthConn(long channelId) {
        NstackxChannel channel = getNstackxChannel(channelId);
        if (null == channel) {
            LogUtil.e(TAG, "openAuthConn: getNstackxChannel failed channelId=" + channelId);
            return -1;
        }

        ConnectionInfo connInfo = channel.getConnInfo();
        NstackxConnListener listener = new NstackxConnListener(channel);
        HiTraceWrapper traceId = new HiTraceWrapper();

        int result = NstackxHandler.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        traceId.startTrace();
                        BusManager.openAuthConn(connInfo, listener);
                    }
                });
        if (0 != result) {
            LogUtil.e(TAG, "openAuthConn: post handshake runnable failed channelId=" + channelId);
        } else {
            LogUtil.d(TAG, "openAuthConn: post handshake runnable channelId=" + channelId);
        }

        return result;
    }

    /**
     * Asks the listener manager for the channel's entry info. A non-zero result makes
     * processNstackxChannelState tear the channel down.
     */
    private int getNstackxChannelEntryInfo(NstackxChannel channel) {
        return ChannelListenerManager.getInstance().getNstackxChannelEntryInfo(channel.getAppInfo(), channel.isServer());
    }
    private int onNstackxChannelMsgSendResult(NstackxChannel channel, int transId, int retState) {
        return ChannelListenerManager.getInstance().onNstackxChannelMsgSendResult(channel.getAppInfo(), transId, retState);
    }

    private int onNstackxChannelMsgRecvResult(NstackxChannel channel, int transId, byte[] message) {
        return ChannelListenerManager.getInstance().onNstackxChannelMsgRecvResult(channel.getAppInfo(), transId, message);
    }

    private int onNstackxChannelClosed(NstackxChannel channel) {
        return ChannelListenerManager.getInstance().onNstackxChannelClosed(channel.getAppInfo());
    }

    /**
     * Finishes the channel's trans record, keyed by channel id, as successful before notifying the
     * listener manager.
     */
    private int onNstackxChannelOpened(NstackxChannel channel) {
        TransEventWrapper.getInstance().finishRecord(channel.getId(), true);
        return ChannelListenerManager.getInstance().onNstackxChannelOpened(channel.getAppInfo(), channel.isServer());
    }

    /**
     * Full teardown: closes the native session, removes the channel from the map, frees its id and
     * runs the P2P disconnect step. It sends an open-failure report only for conn type WIFI_OPEN
     * or P2P_OPEN, then notifies the listener manager with the given code. Each step still runs if
     * the channel was already removed.
     */
    private int onNstackxChannelError(NstackxChannel channel, int errorCode) {
        TransEventWrapper.getInstance().finishRecord(channel.getId(), false);
        channel.closeChannel();
        removeNstackxChannel(channel.getId());
        releaseNstackxChannelId(channel.getId());
        disConnectP2p(channel);
        AppInfo appInfo = channel.getAppInfo();

        if (null != appInfo) {
            if (channel.getConnType() == CONN_TYPE_WIFI_OPEN) {
                ReportConstructErrorType.getOpenSessionExReporter().setErrorCode(13)
                    .setMySessionName(appInfo.getMyBusName())
                    .setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId())
                    .setSessionType(appInfo.getSessionType()).reportEvent();
            } else if (channel.getConnType() == CONN_TYPE_P2P_OPEN) {
                ReportConstructErrorType.getOpenSessionExReporter().setErrorCode(14)
                    .setMySessionName(appInfo.getMyBusName())
                    .setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId())
                    .setSessionType(appInfo.getSessionType()).reportEvent();
            } else {
                LogUtil.i(TAG, new String [] {"no report app connType: " + channel.getConnType()});
            }
        }
        return ChannelListenerManager.getInstance().onNstackxChannelError(channel.getAppInfo(), errorCode);
    }

    /**
     * Returns early when BusManager no longer knows the channel's device. Otherwise it only logs,
     * and only for a P2P 2.4G or 5G channel whose state type is 2.
     */
    private void disConnectP2p(NstackxChannel channel) {
        AppInfo appInfo = channel.getAppInfo();


        if (BusManager.getDeviceInfo(channel.getDeviceId()) == null) {
            LogUtil.e(TAG, "disconnectP2p: channelId=" + channel.getId()
                + " deviceInfo is null");
            return;
        }
        int connType = appInfo.getNstackxConnType();
        if ((appInfo.getNstackxConnType() == NSTACKX_CONN_TYPE_P2P_24G || connType == NSTACKX_CONN_TYPE_P2P_5G)
            && (channel.getStateType() == 2)) {

            LogUtil.i(TAG, new String [] {"disconnectP2p: channelId=" + channel.getId()});
        }
    }

    /**
     * Answering side of an open. It takes peer id + 1 as its own id, which makes the id odd and
     * the new channel a server channel. A 32-byte key from the peer is cut to its first 16 bytes,
     * matching SESSION_KEY_LEN.
     */
    private NstackxChannel processMsgOpenRequest(AppInfo appInfo, IAuthConnection authConn) {
        appInfo.setMyChannelId(appInfo.getPeerChannelId() + 1);

        if (appInfo.getSessionKey().length == 32) {
            byte[] key = new byte[16];
            System.arraycopy(appInfo.getSessionKey(), 0, key, 0, key.length);
            appInfo.setSessionKey(key);
        }

        LogUtil.i(TAG, new String[] {"processMsgOpenRequest: channlId=" + appInfo.getMyChannelId()
                + " deviceId=" + authConn.getDeviceId()});

        String ipAddr = "";
        // P2P types use the P2P interface address and route type 2; everything else uses the local
        // IP and route type 1. closeChannel later maps these route types back to a close conn
        // type.
        if (appInfo.getNstackxConnType() == NSTACKX_CONN_TYPE_P2P_24G || appInfo.getNstackxConnType() == NSTACKX_CONN_TYPE_P2P_5G) {

            ipAddr = P2pUtils.getIpAddress(false);
            appInfo.setRouteType(2);
        } else {
            ipAddr = BusManager.getLocalIp();
            appInfo.setRouteType(1);
        }

        // The bandwidth check runs before the null-IP check. A failed native query yields -1, so
        // the check then passes only when minBandwidth is -1 or lower. For example, a minimum of
        // 20 with 15 available refuses the request.
        int minBandwidth = appInfo.getMinBandwidth();
        int avlBandwidth = getNstackxAvlBandwith(appInfo.getNstackxConnType());
        if (avlBandwidth < minBandwidth) {
            LogUtil.e(TAG, "processMsgOpenRequest: open nstackx channel: not enough bandwith");
            return null;
        }

        if (null == ipAddr) {
            LogUtil.e(TAG, "processMsgOpenRequest: invalid local ip channlId=" + appInfo.getMyChannelId());
            return null;
        }

        appInfo.setMyIp(ipAddr);
        appInfo.setPeerDeviceId(authConn.getDeviceId());
        // Created without ConnectionInfo. closeChannel fetches one from SmartCommunication when
        // this side closes.
        NstackxChannel nstackxChannel = genernalNstackxChannel(appInfo, null);
        if (null == nstackxChannel) {
            LogUtil.e(TAG, "processMsgOpenRequest: genernalNstackxChannel failed channlId=" + appInfo.getMyChannelId());
            return nstackxChannel;
        }
        nstackxChannel.setDeviceId(authConn.getDeviceId());
        nstackxChannel.setTraceId(new HiTraceWrapper());

        return nstackxChannel;
    }

    /**
     * Looks up the local channel by the request's myChannelId and copies the request's channel
     * type into the local AppInfo. It also copies package, uid, pid and peer channel id from the
     * local AppInfo into the request's AppInfo, which onRequestMsgRecv later packs as the reply.
     */
    private NstackxChannel processMsgCloseRequest(AppInfo peerAppInfo) {
        NstackxChannel nstackxChannel = getNstackxChannel(peerAppInfo.getMyChannelId());
        if (null == nstackxChannel) {
            LogUtil.e(TAG, "processMsgCloseRequest: getNstackxChannel failed channlId=" + peerAppInfo.getMyChannelId());
            return nstackxChannel;
        }

        AppInfo myAppInfo = nstackxChannel.getAppInfo();
        myAppInfo.setChannelType(peerAppInfo.getChannelType());

        peerAppInfo.setMyPkgName(myAppInfo.getMyPkgName());
        peerAppInfo.setMyUid(myAppInfo.getMyUid());
        peerAppInfo.setMyPid(myAppInfo.getMyPid());
        peerAppInfo.setPeerChannelId(myAppInfo.getPeerChannelId());
        return nstackxChannel;
    }

    /**
     * For CLOSE, an existing channel must belong to the device on this auth connection, so a close
     * from another device is refused. An unknown id passes this check and then fails in
     * processMsgCloseRequest.
     */
    private int processMsgRequest(AppInfo appInfo, IAuthConnection authConn) {
        LogUtil.i(TAG, new String [] {"processMsgRequest: start channlId=" + appInfo.getMyChannelId()});

        NstackxChannel nstackxChannel = null;
        if (appInfo.getChannelType() == NSTACKX_CHANNEL_OPEN) {
            nstackxChannel = processMsgOpenRequest(appInfo, authConn);
        } else {
            NstackxChannel target = getNstackxChannel(appInfo.getMyChannelId());
            if ((null != target) && !Objects.equals(target.getDeviceId(), authConn.getDeviceId())) {
                LogUtil.e(TAG, "processMsgRequest: close request from other device channlId=" + appInfo.getMyChannelId());
                return -1;
            }
            nstackxChannel = processMsgCloseRequest(appInfo);
        }

        if (null == nstackxChannel) {
            LogUtil.e(TAG, "processMsgRequest: processMsgRequest type=" + appInfo.getChannelType() + "failed channlId=" + appInfo.getMyChannelId());
            return -1;
        }

        int retState = processNstackxChannelState(nstackxChannel);
        if (0 != retState) {
            LogUtil.e(TAG, "processMsgRequest: processNstackxChannelState failed channlId=" + appInfo.getMyChannelId());
            return -1;
        }
        // retState is always 0 here, because any non-zero value returned above.
        appInfo.setMyCloseState(retState);
        return 0;
    }

    /**
     * Shared by the answering side (processMsgRequest) and the requesting side (processMsgReply).
     * It acts on the channel type held in the channel's own AppInfo.
     */
    private int processNstackxChannelState(NstackxChannel nstackxChannel) {
        LogUtil.i(TAG, new String [] {"processNstackxChannelState start " + nstackxChannel.toString()});

        AppInfo appInfo = nstackxChannel.getAppInfo();
        int channelType = appInfo.getChannelType();

        if (channelType == NSTACKX_CHANNEL_OPEN) {
            nstackxChannel.setPeerId(appInfo.getPeerChannelId());
            // In PROXY mode the client connects to the server's session and returns that result
            // directly, skipping the entry-info step. The server opens its native session, stores
            // the id and continues. Other modes go straight to the entry info.
            if (appInfo.getNstackxMode() == NSTACKX_MODE_PROXY) {
                if (!nstackxChannel.isServer()) {
                    int ret = nstackxChannel.connectServer();
                    if (0 != ret) {
                        LogUtil.e(TAG, "connectServer failed: channelId=" + nstackxChannel.getId() + " invalid sessionId=" + nstackxChannel.getSessionId() + " ret=" + ret);
                        ReportConstructErrorType.getOpenSessionExReporter()
                            .setErrorCode(16).setMySessionName(appInfo.getMyBusName())
                            .setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId())
                            .setSessionType(appInfo.getSessionType()).reportEvent();
                    }
                    return ret;
                } else {
                    int sessionId = nstackxChannel.openChannel();
                    if (sessionId <= 0 && nstackxChannel.isServer()) {
                        LogUtil.e(TAG, "openChannel failed: channelId=" + nstackxChannel.getId() + " invalid sessionId=" + sessionId);
                        ReportConstructErrorType.getOpenSessionExReporter()
                            .setErrorCode(17).setMySessionName(appInfo.getMyBusName())
                            .setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId())
                            .setSessionType(appInfo.getSessionType()).reportEvent();
                        return -1;
                    } else if (sessionId <= 0 && !nstackxChannel.isServer()) {
                        LogUtil.e(TAG, "openChannel failed: channelId=" + nstackxChannel.getId() + " invalid sessionId=" + sessionId);
                        ReportConstructErrorType.getOpenSessionExReporter()
                            .setErrorCode(15).setMySessionName(appInfo.getMyBusName())
                            .setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId())
                            .setSessionType(appInfo.getSessionType()).reportEvent();
                        return -1;
                    }

                    appInfo.setMyNstackxSessionId(sessionId);
                }
            }

            int ret = getNstackxChannelEntryInfo(nstackxChannel);
            if (0 != ret) {
                // A failed entry-info lookup runs the full teardown, including removal from the
                // map and release of the id.
                onNstackxChannelError(nstackxChannel, ret);
            }
            return ret;
        } else if (channelType == NSTACKX_CHANNEL_CLOSE) {
            // The close path frees the native session and runs the P2P step before removing the
            // channel and its id. It then notifies the listener, and the listener's result is
            // returned.
            nstackxChannel.closeChannel();
            disConnectP2p(nstackxChannel);
            removeNstackxChannel(nstackxChannel.getId());
            releaseNstackxChannelId(nstackxChannel.getId());

            int ret = onNstackxChannelClosed(nstackxChannel);
            if (0 != ret) {
                LogUtil.e(TAG, "processNstackChannelState: onNstackxChannelClosed channelId=" + nstackxChannel.getId());
            }

            return ret;
        } else {
            LogUtil.e(TAG, "processNstackChannelState: invalid nstackx channel type, channelId=" +
                nstackxChannel.getId() + " channelType=" + channelType);
        }

        // Reached only for channel types other than OPEN and CLOSE.
        return -1;
    }

    /**
     * Requesting side of the handshake. It runs the state step on the channel and closes the
     * exchange's auth connection only when that step succeeds.
     */
    private int processMsgReply(AppInfo appInfo) {
        NstackxChannel nstackxChannel = getNstackxChannel(appInfo.getMyChannelId());
        if (null == nstackxChannel) {
            LogUtil.e(TAG, "processMsgReply: getNstackxChannel failed channlId=" + appInfo.getMyChannelId());
            return -1;
        }

        if (0 != processNstackxChannelState(nstackxChannel)) {
            LogUtil.e(TAG, "processMsgReply: processNstackxChannelState failed channlId=" + appInfo.getMyChannelId());
            return -1;
        }

        BusManager.closeAuthConn(nstackxChannel.getAuthConn());
        return 0;
    }

    /**
     * Unpacks the reply twice: first into a scratch AppInfo to find the channel, then into the
     * channel's own AppInfo so the state step sees the reply fields. The local id is the partner
     * of the peer id: an odd peer id minus 1, an even one plus 1. For example, peer 21474836481
     * gives 21474836480.
     */
    private int replyMsgToAppInfo(JSONObject reply, AppInfo appInfo) {
        int ret = MsgExchangeNstackx.unpackReply(reply, appInfo);
        if (ret != 0) {
            // On an unpack failure, a channel named by the scratch AppInfo, if any, is torn down
            // through notifyChannelOpenFailed.
            NstackxChannel channel = getNstackxChannel(appInfo.getMyChannelId());
            if (null != channel) {
                notifyChannelOpenFailed(channel);
            }
            LogUtil.e(TAG, "replyMsgToAppInfo: unpack failed err=" + ret);
            return -1;
        }

        if (isServerChannelId(appInfo.getPeerChannelId())) {
            appInfo.setMyChannelId(appInfo.getPeerChannelId() - 1);
        } else {
            appInfo.setMyChannelId(appInfo.getPeerChannelId() + 1);
        }


        LogUtil.i(TAG, new String[] {"replyMsgToAppInfo: Get_reply myChannelId="
                   + appInfo.getMyChannelId()});

        NstackxChannel channel = getNstackxChannel(appInfo.getMyChannelId());

        if (null == channel) {
            LogUtil.e(TAG, "replyMsgToAppInfo: getNstackxChannel failed channelId="
                   + appInfo.getMyChannelId());
            return -1;
        }

        channel.setPeerId(appInfo.getPeerChannelId());
        HiTraceWrapper trace = channel.getTraceId();

        // Marks the negotiation record as finished successfully once the channel is matched,
        // before the second unpack.
        TransEventWrapper.getInstance().finishRecordOfNeg(String.valueOf(channel.getId()), true);

        ret = MsgExchangeNstackx.unpackReply(reply, channel.getAppInfo());
        if (ret != 0) {
            LogUtil.e(TAG, "replyMsgToAppInfo: unpack failed");
            return -1;
        }

        return 0;
    }

    /**
     * Teardown like onNstackxChannelError, but it sends no report and passes the error code held
     * in the channel's AppInfo. It always returns 0.
     */
    private int notifyChannelOpenFailed(NstackxChannel channel) {
        channel.closeChannel();
        removeNstackxChannel(channel.getId());
        releaseNstackxChannelId(channel.getId());

        AppInfo appInfo = channel.getAppInfo();
        disConnectP2p(channel);
        ChannelListenerManager.getInstance().onNstackxChannelError(appInfo, appInfo.getErrCode());

        return 0;
    }

    /**
     * Each reply gets a fresh AppInfo, used only to carry the ids that locate the channel.
     */
    private void onReplyMsgRecv(JSONObject data) {
        AppInfo appInfo = new AppInfo();

        if (0 != replyMsgToAppInfo(data, appInfo)) {
            LogUtil.e(TAG, "onMessageReceived: processMsgReply failed");
            return;
        }

        if (0 != processMsgReply(appInfo)) {
            LogUtil.e(TAG, "onMessageReceived: processMsgReply failed");
            return;
        }
    }

    /**
     * Every answer is posted with type 18, flags 1 and the request's own seq, so the requester can
     * pair it with its request. That answer is an error when unpacking fails, a packError
     * addressed to the peer channel when processing fails, and the packed reply otherwise. If
     * packing the reply fails, nothing is sent.
     */
    private void onRequestMsgRecv(IAuthConnection authConn, long seq, JSONObject data) {
        AppInfo appInfo = new AppInfo();
        int ret = MsgExchangeNstackx.unpackRequest(data, appInfo);
        if (ret != 0) {
            LogUtil.e(TAG, "MsgExchangeNstackx: unpack failed");
            JSONObject error = Message.packError(7,
                            ret, "unpackRequest failed");
            Transport.getInstance().postMessage(authConn,
                18, 1, seq, error);
            return;
        }

        LogUtil.i(TAG, new String[] {"onMessageReceived: Get_Request myChannelId="
                   + appInfo.getMyChannelId()});
        ret = processMsgRequest(appInfo, authConn);
        if (ret != 0) {
            LogUtil.e(TAG, "onMessageReceived: processMsgRequest failed");
            JSONObject replyError = MsgExchangeNstackx.packError(appInfo.getPeerChannelId(),
                                7, ret, "processMsgRequest failed");
            Transport.getInstance().postMessage(authConn,
                    18,
                    1,
                    seq,
                    replyError);

            return;
        }

        JSONObject reply = MsgExchangeNstackx.packReply(appInfo);
        if (reply == null) {
            LogUtil.e(TAG, "MsgExchangeNstackx: pack reply failed");
            return;
        }

        boolean result = Transport.getInstance().postMessage(authConn,
                18,
                1,
                seq,
                reply);

        LogUtil.i(TAG, new String[] {"MsgExchangeNstackx: postMessage result=" + result});
    }

    /**
     * Queries the native layer once and reads the figure for the requested connection type. It
     * returns -1 when the query fails.
     */
    private int getNstackxAvlBandwith(int connType) {
        NstackxAvlBandwidth avlBw = new NstackxAvlBandwidth();
        int result = NstackxSessionNative.getAvailableBandwidth(avlBw);
        if (0 != result) {
            LogUtil.e(TAG, "get NstackxAvlBandwith failed: ret" + result);
            return -1;
        }

        int bandwidth = avlBw.getAvlBandwidth(connType);

        LogUtil.i(TAG, new String [] {"get NstackxAvlBandwith: " + bandwidth});
        return bandwidth;
    }

    /**
     * Returns the native transId, which is negative on failure. Trans records keyed by transId are
     * added whether or not the send succeeded, with the start time taken just before the send.
     */
    public int sendMessage(long nstackxChannelId, StubMessage trans) {
        if (null == trans) {
            LogUtil.e(TAG, "sendMessage: invalid param channelId=" + nstackxChannelId);
            return  -1;
        }

        NstackxChannel channel = getNstackxChannel(nstackxChannelId);
        if (null == channel) {
            LogUtil.e(TAG, "sendMessage failed: channel does not exist channelId=" + nstackxChannelId);
            return  -1;
        }

        long startAppTime = System.currentTimeMillis();
        int transId = channel.sendMessage(trans);

        TransEventWrapper.getInstance().addRecordWithTime(Long.valueOf(transId).longValue(), startAppTime);
        TransEventWrapper.getInstance().addConnectFlagWithAppInfo(Long.valueOf(transId).longValue(), channel.getAppInfo());
        TransEventWrapper.getInstance().addSizeFlagBySize(Long.valueOf(transId).longValue(), trans.getLength());
        TransEventWrapper.getInstance().addRecordOfIpc(trans);
        if (transId < 0) {
            LogUtil.e(TAG, "sendMessage failed: channelId=" + nstackxChannelId + " return=" + transId);
            AppInfo appInfo = channel.getAppInfo();
            if (appInfo != null) {
                ReportConstructErrorType.getOpenSessionExReporter()
                    .setErrorCode(24).setMySessionName(appInfo.getMyBusName())
                    .setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId())
                    .setSessionType(appInfo.getSessionType()).reportEvent();
            }
        }
        return transId;
    }

    /**
     * Starts an open: validates the inputs, derives the native connection type and route type,
     * checks bandwidth, fills AppInfo, allocates an id, registers the channel and posts the auth
     * connection. The new id is returned once the connection is posted, and the handshake
     * continues in NstackxConnListener.onAuthConnOpened. A return of -1 means an early failure.
     */
    public long openNstackxChannel(AppInfo appInfo, ConnectionInfo connInfo) {
        long channelId;
        int connType;
        int nstackxConnType;
        int wlanType;

        if ((null == appInfo) || (null == connInfo)) {
            LogUtil.e(TAG, "open nstackx channel: invalid para");
            return -1;
        }

        connType = connInfo.getType();
        wlanType = connInfo.getWlanType();
        // 50331648: P2P connection, 33554432: WLAN connection
        if (connType == 50331648) {
            // wlanType 1 picks 2.4G and 2 picks 5G. Any other value is logged and treated as 2.4G;
            // the WLAN branch below does the same.
            switch (wlanType) {
                case 1:
                    nstackxConnType = NSTACKX_CONN_TYPE_P2P_24G;
                    break;
                case 2:
                    nstackxConnType = NSTACKX_CONN_TYPE_P2P_5G;
                    break;
                default:
                    LogUtil.e(TAG, "openNstackChannel: invalid wlanType " + wlanType);
                    nstackxConnType = NSTACKX_CONN_TYPE_P2P_24G;
                    break;
            }
            appInfo.setRouteType(2);

        } else if (connType == 33554432) {
            switch (wlanType) {
                case 1:
                    nstackxConnType = NSTACKX_CONN_TYPE_WLAN_24G;
                    break;
                case 2:
                    nstackxConnType = NSTACKX_CONN_TYPE_WLAN_5G;
                    break;
                default:
                    LogUtil.e(TAG, "openNstackChannel: invalid wlanType " + wlanType);
                    nstackxConnType = NSTACKX_CONN_TYPE_WLAN_24G;
                    break;
            }
            appInfo.setRouteType(1);
        } else {
            LogUtil.e(TAG, "openNstackChannel: invalid connType");
            return -1;
        }

        // A failed bandwidth query returns -1, which fails this check for any minimum of 0 or
        // more.
        int minBandwidth = appInfo.getMinBandwidth();
        int avlBandwidth = getNstackxAvlBandwith(nstackxConnType);
        if (avlBandwidth < minBandwidth) {
            LogUtil.e(TAG, "open nstackx channel: not enough bandwith");
            return -1;
        }

        appInfo.setNstackxConnType(nstackxConnType);
        appInfo.setNstackxMode(NSTACKX_MODE_PROXY);
        appInfo.setChannelType(NSTACKX_CHANNEL_OPEN);
        appInfo.setPeerIp(connInfo.getPeerIp());

        channelId = generateNstackxChannelId();
        TransEventWrapper.getInstance().addRecord(channelId);
        TransEventWrapper.getInstance().addConnectFlagByConnectType(channelId, connInfo);
        appInfo.setMyChannelId(channelId);

        NstackxChannel nstackxChannel = genernalNstackxChannel(appInfo, connInfo);
        if (null == nstackxChannel) {
            LogUtil.e(TAG, "openNstackChannel: genernalNstackxChannel faild channelId=" + channelId);
            return -1;
        }

        // The local conn type picks the onAuthConnOpened branch: P2P_OPEN for P2P connections and
        // WIFI_OPEN otherwise.
        if (connType == 50331648) {
            nstackxChannel.setConnType(CONN_TYPE_P2P_OPEN);
        } else {
            nstackxChannel.setConnType(CONN_TYPE_WIFI_OPEN);
        }

        nstackxChannel.setDeviceId(connInfo.getDeviceInfo().getDeviceId());
        nstackxChannel.setTraceId(new HiTraceWrapper());

        if (0 != openAuthConn(channelId)) {
            LogUtil.e(TAG, "openNstackChannel: openAuthConn faild channelId=" + channelId);
            return -1;
        }

        return channelId;
    }

    /**
     * Closing reuses the handshake. The route type recorded at open time selects the conn type (2
     * gives P2P_CLOSE, 1 gives WIFI_CLOSE), and the channel type becomes CLOSE. A fresh connection
     * is fetched and a new auth connection opened. The channel stays in the map until the peer's
     * reply runs the close step in processNstackxChannelState.
     */
    public int closeChannel(long channelId) {
        LogUtil.i(TAG, new String[] {"closeChannel start channelId=" + channelId});
        NstackxChannel nstackxChannel = getNstackxChannel(channelId);

        if (null == nstackxChannel) {
            LogUtil.e(TAG, "closeChannel failed: channel does not exist channelId=" + channelId);
            return -1;
        }

        int connType;

        AppInfo appInfo = nstackxChannel.getAppInfo();

        int routeType = appInfo.getRouteType();
        if (routeType == 2) {
            connType = CONN_TYPE_P2P_CLOSE;
        } else if (routeType == 1) {
            connType = CONN_TYPE_WIFI_CLOSE;
        } else {
            LogUtil.e(TAG, "closeChannel: invalid routeType=" + routeType);
            return -1;
        }

        appInfo.setChannelType(NSTACKX_CHANNEL_CLOSE);
        nstackxChannel.setConnType(connType);
        SessionAttribute attribute = new SessionAttribute(appInfo.getSessionType());
        ConnectionInfo connInfo = SmartCommunication.getInstance().getConnectionInfo(
                                        nstackxChannel.getDeviceId(), -1, attribute, "");

        // A null info or type -1 ends the call with -1. Channel type CLOSE and the close conn type
        // are already set on the channel by then.
        if ((null == connInfo) || (connInfo.getType() == -1)) {
            LogUtil.e(TAG, "closeChannel: get connection info failed channelId=" + appInfo.getMyChannelId());
            return -1;
        }

        LogUtil.i(TAG, new String[] {"closeChannel: channlId=" + appInfo.getMyChannelId()
                   + " connectionInfo=" + connInfo.toString()});

        nstackxChannel.setConnInfo(connInfo);

        if (0 != openAuthConn(channelId)) {
            LogUtil.e(TAG, "closeChannel: openAuthConn faild channelId=" + channelId);
            return -1;
        }

        return 0;
    }

    /**
     * Returns an empty string when the channel is unknown.
     */
    public String getNstackxQoEInfo(long channelId) {
        NstackxChannel nstackxChannel = getNstackxChannel(channelId);

        if (null == nstackxChannel) {
            LogUtil.e(TAG, "sendMessage failed: channel does not exist channelId=" + channelId);
            return "";
        }

        return nstackxChannel.getQoEInfo();
    }

    /**
     * Entry point for handshake messages on an auth connection. Data that does not convert to JSON
     * is dropped without any answer.
     */
    public void onMessageReceived(IAuthConnection authConn, int flags, long seq, byte[] data) {
        LogUtil.i(TAG, new String [] {"onMessageReceived: enter."});

        JSONObject json = BaseCipher.bytesToJson(data);
        if (json == null) {
            LogUtil.e(TAG, "onMessageReceived: bytesToJson failed");
            return;
        }

        // lowest flag bit marks a reply
        if ((flags & 1) != 0) {
            onReplyMsgRecv(json);
        } else {
            onRequestMsgRecv(authConn, seq, json);
        }
    }
}
