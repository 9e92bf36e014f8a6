/*
 * Creates session servers on the nearby session service (and, when Utils.isInDevice() is true, a
 * second "controlST" server on the ST session service) and fans every received payload out to all
 * inherited handlers through selfHandler. Message and byte callbacks are queued on a 16-thread
 * pool, where the peer is looked up in DeviceInfoStorage, unknown peers are dropped and non-BLE
 * payloads lose a trailing zero byte. Open/close events of the main server go to ISessionListener
 * entries keyed by peer id and peer session name, while ST open/close events maintain the map in
 * NearbySTSessionManager. accept stores the neighbour sensor that preDoBytesReceivedData later
 * relies on, and stop removes the servers accept created.
 */
package com.hihonor.devicemanager.communication.nearby;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.Acceptor;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.IMessageHandler;
import com.hihonor.devicemanager.detector.NearbyProductInfo;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.manager.LinkStateManager;
import com.hihonor.devicemanager.network.https.engine.exception.UnzipException;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.devicemanager.utils.ZipUtils;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.sessionservice.ISessionListenerST;
import com.hihonor.hwddmp.sessionservice.Session;
import com.hihonor.hwddmp.sessionservice.SessionST;
import com.hihonor.hwddmp.sessionservice.SessionService;
import com.hihonor.hwddmp.sessionservice.SessionServiceST;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accepts nearby sessions and dispatches received data to the message handlers
 */
public class NearbyAcceptor extends Acceptor {

    private static final String TAG = "NbAcceptor";

    /**
     * Joins peer session name and peer id into the ST session map key, e.g. name "controlST" and
     * peer "p1" give "controlST&&p1"; open and close must build it the same way.
     */
    private static final String UNION_TAG = "&&";

    private static final String ST_SESSION_NAME = "controlST";

    /**
     * Received data is handled off the session callback thread; with 16 workers, two messages from
     * one peer may be processed concurrently and reach handlers out of arrival order.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(16);

    /**
     * Broadcasts one message to every registered handler in iteration order, on whichever thread
     * calls it.
     */
    private final IMessageHandler selfHandler = message ->
            handlers.forEach(messageHandler -> messageHandler.onMessage(message));

    /**
     * Created eagerly but only registered with SessionServiceST when accept runs inside a device.
     */
    private StSessionListener stSessionListener = new StSessionListener();

    /**
     * Assigned by accept; read only by preDoBytesReceivedData, so byte pre-processing assumes
     * accept has already run.
     */
    private NearbyNeighbourSensor neighbourSensor = null;

    /**
     * Callbacks of the main session server registered in accept.
     */
    private final NearbySessionListener sessionListener = new NearbySessionListener() {
        @Override
        public int onSessionOpened(Session session) {
            if (session == null) {
                DMLog.e(TAG, "On Session Opened: session is null.");
                return 0;
            }
            String peerId = session.getPeerDeviceId();
            String sessionName = session.getPeerSessionName();
            DMLog.i(TAG, "On Session Opened: " + session.getMySessionName() + ", " + session.getPeerSessionName()
                    + ", " + PrivacyPrintUtils.getPriPrintId(peerId) + ",chan:" + session.getChannelId());
            // Lookup uses the peer's session name, not the local one, so listeners must be
            // registered under the name the peer opened with.
            ISessionListener listener = getListener(peerId, sessionName);
            if (listener != null) {
                listener.onSessionStatusChanged(peerId, sessionName, true);
            }
            return 0;
        }

        @Override
        public void onSessionClosed(Session session) {
            if (session == null) {
                DMLog.e(TAG, "On Session Closed: session is null.");
                return;
            }
            String pDeviceId = session.getPeerDeviceId();
            String sessionName = session.getPeerSessionName();
            DMLog.i(TAG, "On Session Closed: " + session.getMySessionName() + ", "
                    + session.getPeerSessionName() + ", " + PrivacyPrintUtils.getPriPrintId(pDeviceId)
                    + ", chan:" + session.getChannelId());
            // Link state 0 is recorded before any listener is told, matching the value
            // NearbyChannel.close writes after a successful close.
            LinkStateManager.getInstance().updateDevLinkState(0, pDeviceId);
            ISessionListener listener = getListener(pDeviceId, sessionName);
            DMLog.i(TAG, "begin to notify session status change to " + listener);
            if (listener != null) {
                listener.onSessionStatusChanged(pDeviceId, sessionName, false);
            }
        }

        @Override
        public void onSendMessageResult(Session session, long msgId, int errorCode) {
            if (session != null) {
                // Every send result, success included, feeds the fault statistics with the
                // session's route type; only non-zero codes are logged.
                FaultReporter.reportSendMessageStatisticInfo(errorCode, session.getRouteType());
                if (errorCode != 0) {
                    DMLog.i(TAG, "onSendMessageResult: msgId:" + msgId + ", errorCode:" + errorCode);
                }
            }
        }

        @Override
        public boolean onDataAvailable(Session session, int size) {
            return false;
        }

        // Raw byte transfers on the main session are ignored; only whole messages are dispatched.
        @Override
        public void onBytesReceived(Session session, byte[] data) {
        }

        @Override
        public void onMessageReceived(Session session, byte[] data) {
            // Any Throwable from the device lookup, trimming or a handler is caught and logged
            // inside the task, so it never reaches the pool.
            executorService.execute(() -> {
                try {
                    ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeId(session.getPeerDeviceId());
                    if (managedDevice == null) {
                        DMLog.i(TAG, "OnMsgReceived: device is null, peerId:"
                                + PrivacyPrintUtils.getPriPrintId(session.getPeerDeviceId()));
                        return;
                    }
                    // BLE devices get the payload untouched; every other device goes through
                    // handleInvalidByte first.
                    if (DeviceUtils.isHonorBleDevice(managedDevice)) {
                        DMLog.i(TAG, "OnMsgReceived for Ble:" + Arrays.toString(data)
                                + ", handlers count: " + handlers.size());
                        selfHandler.onMessage(new NearbyHonorMessage(session.getPeerDeviceId(), data));
                    } else {
                        byte[] validData = handleInvalidByte(data);
                        DMLog.i(TAG, "OnMsgReceived, handlers count:" + handlers.size()
                                + ",chan:" + session.getChannelId() + ",peerId:"
                                + PrivacyPrintUtils.getPriPrintId(session.getPeerDeviceId()));
                        selfHandler.onMessage(new NearbyHonorMessage(session.getPeerDeviceId(), validData));
                    }
                } catch (Throwable throwable) {
                    DMLog.printStackTrace(TAG, throwable);
                }
            });
        }

        @Override
        public void onMessageReceived(Session session, MLCharacteristic mlCharacteristic, byte[] bytes) {
            DMLog.i(TAG, "OnBtMsg Received: handlers count:" + handlers.size());
            // Characteristic messages are dispatched synchronously on the callback thread, with no
            // device lookup or trimming.
            selfHandler.onMessage(new NearbyTripartiteBleMessage(session.getPeerDeviceId(), bytes, mlCharacteristic));
        }
    };

    /**
     * Peer id to (peer session name to listener); one peer can hold one listener per session name.
     */
    private final Map<String, Map<String, ISessionListener>> sessionListeners = new HashMap<>();

    /**
     * Stays empty when the constructor gets a null context; used as the package name for creating
     * and removing both servers.
     */
    private String pkgName = "";

    /**
     * Removes at most one trailing zero, e.g. {0x7B, 0x7D, 0x00} becomes {0x7B, 0x7D} and {1, 0,
     * 0} becomes {1, 0}. An empty array throws ArrayIndexOutOfBoundsException here, which the
     * callers' catch blocks log.
     */
    private byte[] handleInvalidByte(byte[] data) {
        // Drop a trailing zero byte
        if (data[data.length - 1] == (byte) 0) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(data.length - 1);
            byteBuffer.put(data, 0, data.length - 1);
            return byteBuffer.array();
        }
        return data;
    }

    /**
     * ISessionListener
     */
    public interface ISessionListener {
        /**
         * isOpen is true when the session opened and false when it closed.
         */
        void onSessionStatusChanged(String deviceId, String sessionName, boolean isOpen);
    }

    /**
     * constructor
     *
     * @param context Context, may be null
     * @param sessionName String
     */
    public NearbyAcceptor(Context context, String sessionName) {
        super(sessionName);
        // The package name is taken only from a non-null context.
        if (context != null) {
            pkgName = context.getPackageName();
        }
    }

    /**
     * registerSessionListener
     *
     * @param remoteId String
     * @param channelName String
     * @param listener ISessionListener
     */
    public void registerSessionListener(String remoteId, String channelName, ISessionListener listener) {
        // The per-peer map is created on first registration; registering the same peer and channel
        // again replaces the earlier listener.
        sessionListeners.putIfAbsent(remoteId, new HashMap<>());
        Map<String, ISessionListener> map = sessionListeners.get(remoteId);
        if (map != null) {
            DMLog.i(TAG, "register a session listener: remoteId:" + PrivacyPrintUtils.getPriPrintId(remoteId)
                    + ", channelName:" + channelName);
            map.put(channelName, listener);
        }
    }

    /**
     * remove a session listener
     *
     * @param remoteId String
     * @param channelName String
     */
    public void registerSessionListener(String remoteId, String channelName) {
        // This two-argument overload removes rather than adds; the peer's inner map is left in
        // place even when it becomes empty.
        Map<String, ISessionListener> map = sessionListeners.get(remoteId);
        if (map != null) {
            DMLog.i(TAG, "remove a session listener: remoteId:" + PrivacyPrintUtils.getPriPrintId(remoteId)
                    + ", channelName:" + channelName);
            map.remove(channelName);
        }
    }

    @Nullable
    private ISessionListener getListener(String peerId, String name) {
        // Null when either the peer or the session name has no registration.
        Map<String, ISessionListener> map = sessionListeners.get(peerId);
        if (map == null) {
            return null;
        }
        return map.get(name);
    }

    /**
     * create session server
     *
     * @param neighbourSensor NearbyNeighbourSensor
     * @throws ChannelException ChannelException
     */
    @Override
    public void accept(NearbyNeighbourSensor neighbourSensor) throws ChannelException {
        this.neighbourSensor = neighbourSensor;
        // The main server is created on the inherited localPort with sessionListener.
        int sessionResult = SessionService.createSessionServer(pkgName, localPort, sessionListener);
        if (Utils.isInDevice()) {
            int retST = SessionServiceST.createSessionServer(pkgName, ST_SESSION_NAME, stSessionListener);
            // Inside a device the call fails only when both servers fail, so one working server is
            // enough; retST is ignored when the main server succeeded.
            if (sessionResult < 0 && retST < 0) {
                DMLog.e(TAG, "create session ret: " + sessionResult + " create sessionST retST" + retST);
                throw new ChannelException("create session server failed");
            }
        }
        // Outside a device a failing main server alone throws.
        if (!Utils.isInDevice() && sessionResult < 0) {
            DMLog.e(TAG, "create session failed");
            throw new ChannelException("create session server failed");
        }
    }

    /**
     * remove session server
     *
     * @throws ChannelException ChannelException
     */
    @Override
    public void stop() throws ChannelException {
        DMLog.i(TAG, "begin to remove session server");
        // Return values are ignored; the ST server is removed only where accept would have created
        // it.
        SessionService.removeSessionServer(pkgName, localPort);
        if (Utils.isInDevice()) {
            SessionServiceST.removeSessionServer(pkgName, ST_SESSION_NAME);
        }
    }

    @Nullable
    public byte[] preDoBytesReceivedData(String peerId, byte[] data) throws UnzipException {
        // Outside a device payloads pass through unchanged.
        if (!Utils.isInDevice()) {
            return data;
        }
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(peerId);
        if (device == null) {
            DMLog.e(TAG, "ManagedDevice is null");
            return null;
        }
        NearbyProductInfo nearbyProductInfo =
                neighbourSensor.getOrSaveProductInfo(device.getUdid(), peerId);
        // Peers whose ability does not pass the 8L check of getNearProfileVerifyInfoStrBit also
        // keep their raw payload.
        if (!neighbourSensor.getNearProfileVerifyInfoStrBit(nearbyProductInfo.getAbility(), 8L)) {
            return data;
        }
        String dataStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject json = new JSONObject(dataStr);
            // A JSON object missing "comp" or "data", or holding null in either, is returned as
            // the original bytes.
            if (json.isNull("comp") || json.isNull("data")) {
                return data;
            }
            int comp = json.optInt("comp", 0);
            String dataBase64 = json.optString("data", "");
            if (TextUtils.isEmpty(dataBase64)) {
                DMLog.e(TAG, "preDoBytesReceivedData data null");
                return null;
            }
            // comp 1 means the "data" string is Base64-decoded and unzipped, and the resulting
            // text is returned; any other comp returns the "data" string's own bytes without
            // decoding. E.g. {"comp":0,"data":"abc"} yields the bytes of "abc". getBytes() here
            // uses the platform default charset.
            if (comp == 1) {
                byte[] zipBytes = Base64.getDecoder().decode(dataBase64);
                String jsonStrResult = ZipUtils.unzip(zipBytes);
                if (TextUtils.isEmpty(jsonStrResult)) {
                    DMLog.e(TAG, "preDoBytesReceivedData decompress failed");
                    return null;
                }
                return jsonStrResult.getBytes();
            }
            return dataBase64.getBytes();
        } catch (JSONException e) {
            DMLog.e(TAG, "JSONException " + e.getMessage());
            return null;
        }
    }

    /**
     * StSessionListener
     */
    public class StSessionListener implements ISessionListenerST {
        /**
         * Private constructor, so only the enclosing acceptor creates instances.
         */
        private StSessionListener() {
        }

        @Override
        public void onSendMessageResult(SessionST sessionST, int msgId, int errorCode) {
        }

        @Override
        public boolean onDataAvailable(SessionST sessionST, int size) {
            return false;
        }

        /**
         * Messages on an ST session are only logged; ST payloads reach handlers through
         * onBytesReceived.
         */
        @Override
        public void onMessageReceived(SessionST session, byte[] data) {
            if (session == null) {
                DMLog.i(TAG, "sessionST is null");
                return;
            }
            DMLog.i(TAG, "onMessageReceived nId:"
                    + PrivacyPrintUtils.getPriPrintId(session.getPeerDeviceId()));
        }

        @Override
        public void onBytesReceived(SessionST session, byte[] data) {
            // The peer id is read on the callback thread before the task is queued.
            final String peerId = session.getPeerDeviceId();
            executorService.execute(() -> {
                try {
                    // Pre-processing runs first; a null result drops the payload before any device
                    // lookup.
                    byte[] preDoData = preDoBytesReceivedData(peerId, data);
                    if (preDoData == null) {
                        DMLog.e(TAG, "preDoBytesReceivedData exception, peerId:"
                                + PrivacyPrintUtils.getPriPrintId(peerId));
                        return;
                    }
                    ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeId(peerId);
                    if (managedDevice == null) {
                        DMLog.i(TAG, "OnBytesReceived: device is null, peerId:"
                                + PrivacyPrintUtils.getPriPrintId(peerId));
                        return;
                    }
                    // Same BLE/non-BLE split as the main session's onMessageReceived, applied to
                    // the pre-processed bytes.
                    if (DeviceUtils.isHonorBleDevice(managedDevice)) {
                        DMLog.i(TAG, "OnBytesReceived for Ble:" + Arrays.toString(preDoData)
                                + ", handlers count: " + handlers.size());
                        selfHandler.onMessage(new NearbyHonorMessage(peerId, preDoData));
                    } else {
                        preDoData = handleInvalidByte(preDoData);
                        DMLog.i(TAG, "OnBytesReceived, handlers count:" + handlers.size() + ",chan:"
                                + session.getChannelId() + ",peerId:" + PrivacyPrintUtils.getPriPrintId(peerId));
                        selfHandler.onMessage(new NearbyHonorMessage(peerId, preDoData));
                    }
                } catch (Throwable throwable) {
                    DMLog.printStackTrace(TAG, throwable);
                }
            });
        }

        /**
         * The remaining ST stream types and send results are ignored.
         */
        @Override
        public void onAudioReceived(SessionST session, byte[] data) {
        }

        @Override
        public void onVideoReceived(SessionST session, byte[] data) {
        }

        @Override
        public void onCommandReceived(SessionST session, byte[] data) {
        }

        @Override
        public void onNetworkDetect(SessionST session, String info) {
        }

        @Override
        public void onTransError(SessionST sessionST, int errorCode) {
        }

        @Override
        public void onSendVideoResult(SessionST sessionST, int msgId, int errorCode) {
        }

        @Override
        public void onSendBytesResult(SessionST sessionST, int msgId, int errorCode) {
        }

        @Override
        public void onSendAudioResult(SessionST sessionST, int msgId, int errorCode) {
        }

        @Override
        public void onSendCommandResult(SessionST sessionST, int msgId, int errorCode) {
        }

        @Override
        public void onSessionClosed(SessionST session) {
            if (session == null) {
                DMLog.i(TAG, "sessionST is null");
                return;
            }
            String peerId = session.getPeerDeviceId();
            DMLog.i(TAG, "onSTSessionClosed nId:"
                    + PrivacyPrintUtils.getPriPrintId(peerId) + "chan:" + session.getChannelId());
            // Removes the entry stored by onSessionOpened under the same name&&peerId key.
            NearbySTSessionManager.getInstance().getSessionSTMap()
                    .remove(session.getPeerSessionName() + UNION_TAG + peerId);
        }

        @Override
        public int onSessionOpened(SessionST session) {
            if (session == null) {
                DMLog.i(TAG, "sessionST is null");
                // Returns -1 for a null session, whereas the main session listener returns 0 in
                // that case.
                return -1;
            }
            final String peerId = session.getPeerDeviceId();
            DMLog.i(TAG, "onSTSessionOpened nId:"
                    + PrivacyPrintUtils.getPriPrintId(peerId) + "chan:" + session.getChannelId());
            NearbySTSessionManager.getInstance().getSessionSTMap()
                    .put(session.getPeerSessionName() + UNION_TAG + peerId, session);
            return 0;
        }
    }
}
