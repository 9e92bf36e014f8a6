/*
 * Discovers peer devices by two routes and reports each find to the OnDeviceFoundListener. The
 * first opens a proxy inner channel to a device id. The second is a MAC-targeted wake-up: it opens
 * a connection, sends a JSON detect/ack exchange that carries a six-character account hash, and
 * later closes the link. All work runs on one static HandlerThread shared by every instance, and
 * public entry points only queue handler messages. The handler keeps at most one wake-up command
 * in currentWakeUpCommand while later ones wait in unhandledBrWakeUpCommand. Failure, discovery
 * timeout and discovery success each clear that slot and send DEVICE_WAKE_UP_WITH_MAC so the next
 * queued command starts; setNodeInfo must be called before the wake-up route is used.
 */
package com.hihonor.hwddmp.devicemonitor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.bluetooth.br.BrConnection;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.service.DeviceRepository;
import com.hihonor.hwddmp.service.NodeInfo;
import com.hihonor.hwddmp.servicebus.proxychannel.IInnerChannelListener;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyChannelManager;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.wakeup.WakeUpResultCallback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Br monitor for Ddmp.
 * Br monitor to dicover device.
 */
public class BrMonitorST extends DeviceMonitor {
    /**
     * The same name is used both to open inner channels and to register deviceChangeListener, so
     * the channels opened here and the callbacks received here share one key.
     */
    private static final String CHANNEL_NAME = "com.hihonor.hwddmp.devicemonitor.BrMonitorST";

    private static final String TAG = "BrMonitorST";

    /**
     * Message codes handled by BrHandler; DEVICE_DETECT carries the target in a "deviceUuid"
     * bundle extra.
     */
    private static final int DEVICE_DETECT = 0;

    private static final int DETECT_ACK = 1;

    /**
     * Both DEVICE_WAKE_UP_WITH_MAC and CMD_START_WAKE_UP pull the next queued command. The first
     * is sent after a command finishes; the second is sent by startBrDiscoverWithMacST.
     */
    private static final int DEVICE_WAKE_UP_WITH_MAC = 2;

    /**
     * Removed by handleWakeUpFail and handleWakeUpSuccess, and treated by the handler as a wake-up
     * failure.
     */
    private static final int DEVICE_WAKE_UP_TIMEOUT = 3;

    /**
     * Posted once a connection is enabled. If handleBrDiscoverSuccess does not remove it in time,
     * the connection is closed and the next command starts.
     */
    private static final int DEVICE_DISCOVER_TIMEOUT = 4;

    private static final int CMD_START_WAKE_UP = 5;

    /**
     * Carries the connection to close in msg.obj; only a BrConnection instance is acted on.
     */
    private static final int CMD_CLOSE_CONNECTION = 6;

    /**
     * Values of the "role" key: the initiator sends "detect", and the peer answers with "ack".
     */
    private static final String ROLE_DETECT = "detect";

    private static final String ROLE_ACK = "ack";

    private static final String KEY_DEVICE_ID = "deviceId";

    private static final String KEY_ACCOUNT_HASH = "accountHash";

    private static final String KEY_ROLE = "role";

    /**
     * Delay in milliseconds before DEVICE_DISCOVER_TIMEOUT fires after a wake-up connection is
     * enabled.
     */
    private static final int TIMEOUT_BR_DISCOVER_WITH_MAC = 2000;

    /**
     * Passed to ConnectionInfo.setBrConnectionTimeout when opening a wake-up connection.
     */
    private static final int TIMEOUT_BR_CONNECT_WITH_MAC = 5000;

    /**
     * Delay in milliseconds between a matching discovery success and the CMD_CLOSE_CONNECTION that
     * closes the link.
     */
    private static final int TIMEOUT_CLOSE_CONNECTION = 5000;

    /**
     * Static, so every instance shares one thread and handler; initHandler starts a new thread
     * only when none exists or the old one has died.
     */
    private static HandlerThread sBrThread = null;

    private static BrHandler sBrHandler = null;

    // timeout for open br inner channel
    private final int TIMEOUT_MS = 20000;

    /**
     * Maps a device id to the channel opened for it and that channel's timeout. An entry means an
     * open is pending, so repeat requests are ignored. Every access is made inside synchronized
     * (channelInfoMap).
     */
    private final HashMap<String, ChannelInfo> channelInfoMap = new HashMap<>();

    private DeviceRepository deviceRepo;

    /**
     * Reports discovery failures; it is null-checked before use.
     */
    private ReportConstructErrorType mReportConstructErrorType = null;

    /**
     * Supplies the user id for the account hash and builds the JSON payloads. It is null until
     * setNodeInfo is called, and the wake-up methods dereference it.
     */
    private NodeInfo mNodeInfo = null;

    /**
     * The wake-up command in flight. While it is non-null, the handler leaves queued commands
     * waiting.
     */
    private BrConnectionInfo currentWakeUpCommand;

    /**
     * FIFO of pending wake-up commands. Callers add to it through startBrDiscoverWithMacST, and
     * the handler thread polls it.
     */
    private ConcurrentLinkedQueue<BrConnectionInfo> unhandledBrWakeUpCommand = new ConcurrentLinkedQueue<>();

    /**
     * BrMonitor Constructor
     * @param context android Context
     * @param publishInfo publish info
     * @param deviceFoundListener device found listener
     * @param repository device info repository
     */
    public BrMonitorST(Context context, PublishInfo publishInfo, OnDeviceFoundListener deviceFoundListener,
        DeviceRepository repository) {
        super("BrMonitorST", context, publishInfo, deviceFoundListener);
        // Must run before any message is sent, because every other method posts to sBrHandler.
        initHandler();
        mReportConstructErrorType = new ReportConstructErrorType();
        deviceRepo = repository;
    }

    /**
     * Hex-encodes the hash bytes of the user id and keeps only the first six characters when there
     * are at least six; a shorter string is returned whole. For example, "a1b2c3d4e5" becomes
     * "a1b2c3". Both ends compare these prefixes, so a peer is answered only if its prefix
     * matches.
     */
    private String convertUserIdtoHashVal(long userid) {
        Log.i(TAG, "convertUserIdtoHashVal");
        byte[] hashBytes = CommonUtils.getCurUserIDHashBytes(userid);
        String accountHash = CommonUtils.bytesToHexString(hashBytes);
        if (!TextUtils.isEmpty(accountHash) && accountHash.length() >= 6) {
            accountHash = accountHash.substring(0, 6);
        }
        Log.i(TAG, "convertUserIdtoHashVal, accountHash : " + accountHash);
        return accountHash;
    }

    @Override
    public void deviceMonitorEnable(DeviceMonitorListener deviceMonitorListener, boolean newStatus) {
    }

    /**
     * Cancels any pending wake-up timeout and tells the current command's callback that the
     * wake-up failed. It then frees the slot and asks the handler for the next command. Queued
     * commands for the same MAC are not notified and are tried later in turn.
     */
    private void handleWakeUpFail() {
        LogUtil.i(TAG, "wake up fail");
        if (sBrHandler.hasMessages(DEVICE_WAKE_UP_TIMEOUT)) {
            sBrHandler.removeMessages(DEVICE_WAKE_UP_TIMEOUT);
        }
        if (currentWakeUpCommand == null) {
            LogUtil.i(TAG, "command is null");
            return;
        }
        currentWakeUpCommand.getWakeUpResult().onBrWakeUpFailed(currentWakeUpCommand.getPackageName(),
            currentWakeUpCommand.getRequestId(), currentWakeUpCommand.getMac());
        currentWakeUpCommand = null;
        sBrHandler.sendEmptyMessage(DEVICE_WAKE_UP_WITH_MAC);
    }

    /**
     * Runs once the link to the current MAC is up. It notifies the current command and every
     * queued command for the same MAC, then drops those queued ones so the same MAC is not
     * reconnected. currentWakeUpCommand stays set until discovery success or timeout, and callers
     * must ensure it is non-null.
     */
    private void handleWakeUpSuccess() {
        LogUtil.i(TAG, "wake up success");
        if (sBrHandler.hasMessages(DEVICE_WAKE_UP_TIMEOUT)) {
            sBrHandler.removeMessages(DEVICE_WAKE_UP_TIMEOUT);
        }
        currentWakeUpCommand.getWakeUpResult().onBrWakeUpSuccess(currentWakeUpCommand.getPackageName(),
            currentWakeUpCommand.getRequestId(), currentWakeUpCommand.getMac());
        Iterator<BrConnectionInfo> iterator = unhandledBrWakeUpCommand.iterator();
        while (iterator.hasNext()) {
            BrConnectionInfo command = iterator.next();
            if (command.getMac().equals(currentWakeUpCommand.getMac())) {
                command.getWakeUpResult().onBrWakeUpSuccess(command.getPackageName(), command.getRequestId(),
                    command.getMac());
            }
        }
        // Removal follows the notification loop, so each matching queued command gets exactly one
        // success callback before it leaves the queue.
        unhandledBrWakeUpCommand.removeIf(command ->
            command.getMac().equals(currentWakeUpCommand.getMac()));
    }

    /**
     * Reuses a live static thread if there is one. setBrMonitor runs in both cases, so
     * DEVICE_DETECT is dispatched to the most recently constructed instance.
     */
    private void initHandler() {
        if ((sBrThread == null) || (!sBrThread.isAlive())) {
            sBrThread = new HandlerThread(getName());
            sBrThread.start();
            sBrHandler = new BrHandler(sBrThread.getLooper());
        }
        sBrHandler.setBrMonitor(this);
    }

    /**
     * Forwards the peer's whole ack JSON as the payload, together with the short form of its
     * deviceId and the peer MAC, so the listener can reach that device again.
     */
    private void reportBrWakeUpDiscovery(String peerMac, JSONObject jsonObject) {
        String deviceIdHash = CommonUtils.getShortDeviceId(jsonObject.optString(KEY_DEVICE_ID));
        PublishInfo info = new PublishInfo(jsonObject.toString(), deviceIdHash, true);
        info.setType(3);
        info.setBrMac(peerMac);
        getOnDeviceFoundListener().onDeviceFound(info);
    }

    /**
     * Used by the channel-open route, where only a device id hash is known, so the payload is
     * empty. It returns without reporting when no listener is set.
     */
    private void reportDiscovery(String deviceIdHash) {
        OnDeviceFoundListener deviceFoundListener = getOnDeviceFoundListener();
        if (deviceFoundListener == null) {
            Log.e(TAG, "deviceFoundListener:info is null.");
            return;
        }
        PublishInfo info = new PublishInfo("", 0);
        info.setType(3);
        info.setDeviceIdHash(deviceIdHash);
        deviceFoundListener.onDeviceFound(info);
    }

    /**
     * Parses buf as UTF-8 JSON and acts by role. A "detect" with a matching account hash is
     * answered over the same connection with an "ack" holding the local device id. An "ack" with a
     * matching hash is reported as a discovery. A mismatched hash or an unknown role is logged and
     * dropped, and malformed JSON only prints a stack trace.
     */
    public void handleBrDiscoveryWithMac(IConnection connection, int i, long l, byte[] buf) {
        try {
            LogUtil.i(TAG, "on data received");
            JSONObject result = new JSONObject(new String(buf, StandardCharsets.UTF_8));
            String role = result.optString(KEY_ROLE);
            String accountHash = result.optString(KEY_ACCOUNT_HASH);
            switch (role) {
                case ROLE_DETECT: {
                    if (!accountHash.equals(convertUserIdtoHashVal(mNodeInfo.getUserId()))) {
                        LogUtil.e(TAG, " accountHash is not same! return " + accountHash + " local : "
                            + mNodeInfo.getUserId());
                        return;
                    }
                    Map<String, String> receData = new HashMap<>();
                    receData.put(KEY_ACCOUNT_HASH, convertUserIdtoHashVal(mNodeInfo.getUserId()));
                    receData.put(KEY_ROLE, ROLE_ACK);
                    receData.put(KEY_DEVICE_ID, CommonUtils.getLocalDeviceId());
                    sendWakeUpMsg(connection, mNodeInfo.getInfoJsonString(receData).getBytes(StandardCharsets.UTF_8));
                    break;
                }

                case ROLE_ACK:
                    if (!accountHash.equals(convertUserIdtoHashVal(mNodeInfo.getUserId()))) {
                        LogUtil.e(TAG, " accountHash is not same! return " + accountHash + " local : "
                            + mNodeInfo.getUserId());
                        return;
                    }
                    // The report is made before currentWakeUpCommand is checked, so an ack is
                    // reported even when no command is in flight; the null check after it only
                    // logs.
                    reportBrWakeUpDiscovery(connection.getPeerMac(), result);
                    if (currentWakeUpCommand == null) {
                        LogUtil.i(TAG, "command is null");
                        return;
                    }
                    break;
                default:
                    LogUtil.e(TAG, "unexpected role, not to handle it");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNodeInfo(NodeInfo nodeInfo) {
        mNodeInfo = nodeInfo;
    }

    /**
     * The completion callback is empty, so the outcome of the send is decided elsewhere, by the
     * connection callbacks and the discovery timeout.
     */
    private void sendWakeUpMsg(IConnection connection, byte[] wakeUpMsg) {
        connection.postBytes(21, connection.getSeqNum(), 0, wakeUpMsg,
            (seqNum, errorCode) -> {

            });
    }

    /**
     * Builds the detect payload now, from the current mNodeInfo, then queues the command and
     * returns at once. The handler starts the command only when none is in flight, and the result
     * arrives through wakeUpResultCallback.
     */
    public void startBrDiscoverWithMacST(String packageName, int requestId, String mac,
        WakeUpResultCallback wakeUpResultCallback) {
        LogUtil.i(TAG, "start discover with mac : " + CommonUtils.toSecureStringMAC(mac));
        BrConnectionInfo command = new BrConnectionInfo();
        command.setMac(mac);
        command.setPackageName(packageName);
        command.setRequestId(requestId);
        command.setWakeUpResult(wakeUpResultCallback);
        Map<String, String> receData = new HashMap<>();
        receData.put(KEY_DEVICE_ID, CommonUtils.getLocalDeviceId());
        receData.put(KEY_ACCOUNT_HASH, convertUserIdtoHashVal(mNodeInfo.getUserId()));
        receData.put(KEY_ROLE, ROLE_DETECT);
        command.setData(mNodeInfo.getInfoJsonString(receData).getBytes(StandardCharsets.UTF_8));
        unhandledBrWakeUpCommand.offer(command);
        Message msg = sBrHandler.obtainMessage();
        msg.what = CMD_START_WAKE_UP;
        sBrHandler.sendMessage(msg);
    }

    /**
     * start discovery
     * @param startDiscoveryListener StartDiscoveryListener
     */
    @Override
    public void startDiscovery(StartDiscoveryListener startDiscoveryListener) {
    }

    /**
     * statr bt discovery
     * @param deviceUuid device uuid
     */
    public void startDiscoveryST(String deviceUuid) {
        // Hands the device id to the handler thread, where startDiscoveryInner runs, so channel
        // bookkeeping and timeouts all happen on that one thread.
        Message msg = sBrHandler.obtainMessage();
        msg.what = DEVICE_DETECT;
        Bundle bundle = new Bundle();
        bundle.putString("deviceUuid", deviceUuid);
        msg.setData(bundle);
        sBrHandler.sendMessage(msg);
    }



    /**
     * Opens an inner channel only when no entry exists for this device id; while an open is
     * pending, duplicate requests do nothing. A return of -1 is reported as a discovery failure
     * and leaves no entry. Otherwise the channel is recorded and a TIMEOUT_MS timer is armed; type
     * is only logged.
     */
    private void startDiscoveryInner(final String deviceUuid, int type) {
        String fhDeviceId = DeviceInfoUtils.toFrontHalfStrForPrint(deviceUuid);
        synchronized (channelInfoMap) {
            ChannelInfo oldChannelInfo = channelInfoMap.get(deviceUuid);
            if (oldChannelInfo == null) {
                long channelId = ProxyChannelManager.getInstance().openBrInnerChannel(CHANNEL_NAME, deviceUuid);
                // open channel fail
                if (channelId == -1) {
                    LogUtil.e(TAG, "openInnerChannel fail, device id: " + fhDeviceId);
                    if (mReportConstructErrorType != null) {
                        mReportConstructErrorType
                            .reportDiscoveryFailed(ReportEvent.DiscoveryErrorCode.BR_SENDUNICAST_FAILED.getErrorCode());
                    }
                    return;
                }
                LogUtil.i(TAG, "BrDiscovery open channel, device id: " + fhDeviceId
                    + ", type: " + type + ", channelId: " + channelId);

                // When it fires, this closes the channel and forgets the entry, so a later request
                // can open a fresh one. onChannelOpened and onChannelClosed cancel it with
                // removeCallbacks.
                Runnable timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e(TAG, "openInnerChannel timeout, device id: " + fhDeviceId + ", channelId: "
                                + channelId + ", ret: " + ProxyChannelManager.getInstance().closeChannel(channelId));
                        synchronized (channelInfoMap) {
                            channelInfoMap.remove(deviceUuid);
                        }
                    }
                };

                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.setChannelId(channelId);
                channelInfo.setTimeoutRunnable(timeoutRunnable);
                // The entry is stored before the timer is posted, still under the lock, so any
                // callback that later looks up this device finds the runnable to cancel.
                channelInfoMap.put(deviceUuid, channelInfo);

                // start timer for connect timeout
                sBrHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
            }
        }
    }

    /**
     * Opens a connection of the wake-up type to mac with a TIMEOUT_BR_CONNECT_WITH_MAC timeout.
     * onConnectionEnabled ignores a null connection, another type, no current command, a different
     * peer MAC or a command with no data. Otherwise it stores the connection, reports success,
     * arms the discovery timeout and sends the detect payload. onOpenFailed ends the current
     * command as a failure.
     */
    private void startDiscoveryWithMacInner(String mac) {
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setType(16777216);
        connectionInfo.setClientListener(new IConnectionClientListener() {
            @Override
            public void onConnectionEnabled(IConnection connection) {
                LogUtil.i(TAG, "on connection enabled");
                if (connection == null) {
                    LogUtil.e(TAG, "connectDevice: onConnectionEnabled: connection = null!");
                    return;
                }
                int connectionType = connection.getType();
                if (connectionType != 16777216) {
                    LogUtil.d(TAG, "connectBr: not expected BR connection.");
                    return;
                }
                if (currentWakeUpCommand == null) {
                    LogUtil.i(TAG, "command is null");
                    return;
                }
                if (!currentWakeUpCommand.getMac().equals(connection.getPeerMac())) {
                    LogUtil.i(TAG, "command is null");
                    return;
                }
                if (currentWakeUpCommand.getData() == null) {
                    return;
                }
                LogUtil.i(TAG, "need to send msg to remote");
                currentWakeUpCommand.setConnection(connection);
                handleWakeUpSuccess();
                /** send to close br connection **/
                sBrHandler.sendEmptyMessageDelayed(DEVICE_DISCOVER_TIMEOUT, TIMEOUT_BR_DISCOVER_WITH_MAC);
                sendWakeUpMsg(connection, currentWakeUpCommand.getData());
            }

            @Override
            public void onOpenFailed(ConnectionInfo info, int errorCode) {
                LogUtil.i(TAG, "on connection failed");
                handleWakeUpFail();
            }
        });
        connectionInfo.setPeerMac(mac);
        connectionInfo.setBrConnectionTimeout(TIMEOUT_BR_CONNECT_WITH_MAC);
        ConnectionManager.getInstance().openConnection(connectionInfo);
    }

    /**
     * stop discovery
     * @param stopDiscoveryListener StopDiscoveryListener
     */
    @Override
    public void stopDiscovery(StopDiscoveryListener stopDiscoveryListener) {
    }

    /**
     * set request flag
     * @param requestFlag request flag
     */
    @Override
    public void setRequestFlag(boolean requestFlag) {
        // Only delegates to DeviceMonitor.
        super.setRequestFlag(requestFlag);
    }

    /**
     * BrHandler runs the connection operations (openBrInnerChannel, wake up with mac)
     * one after another on the br thread.
     */
    @NBSInstrumented
    public class BrHandler extends Handler {
        /**
         * Target for DEVICE_DETECT. Every message is dropped while it is null.
         */
        private BrMonitorST brMonitor;

        public BrHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (brMonitor == null) {
                Log.i(TAG, "handleMessage: brMonitorST is null");
                return;
            }

            switch (msg.what) {
                // normal scene
                case DEVICE_DETECT:
                    String deviceUuid = msg.getData().getString("deviceUuid");
                    brMonitor.startDiscoveryInner(deviceUuid, msg.what);
                    break;
                // A new command is pulled only when the slot is empty; otherwise the request
                // returns, and the command stays queued until a finishing path sends
                // DEVICE_WAKE_UP_WITH_MAC. These cases read currentWakeUpCommand of the enclosing
                // instance that created this handler, not of brMonitor.
                case DEVICE_WAKE_UP_WITH_MAC:
                case CMD_START_WAKE_UP:
                    if (currentWakeUpCommand != null) {
                        LogUtil.e(TAG, " wait....");
                        return;
                    }

                    // poll takes the head; an empty queue leaves the slot null and nothing starts.
                    currentWakeUpCommand = unhandledBrWakeUpCommand.poll();
                    if (currentWakeUpCommand == null) {
                        LogUtil.e(TAG, " command null return ....");
                        return;
                    }

                    {
                        String mac = currentWakeUpCommand.getMac();
                        startDiscoveryWithMacInner(mac);
                        break;
                    }
                case DEVICE_WAKE_UP_TIMEOUT: {
                    handleWakeUpFail();
                    break;
                }
                case DEVICE_DISCOVER_TIMEOUT: {
                    handleBrDiscoverTimeout();
                    break;
                }
                // Reached TIMEOUT_CLOSE_CONNECTION ms after a matching discovery success, so the
                // link stays open briefly before it is closed.
                case CMD_CLOSE_CONNECTION: {
                    LogUtil.i(TAG, "close connection");
                    Object obj = msg.obj;
                    if (!(obj instanceof BrConnection)) {
                        LogUtil.e(TAG, "type error, ignore it");
                        return;
                    }
                    BrConnection connection = (BrConnection) obj;
                    ConnectionManager.getInstance().closeConnection(connection);
                }
                default:
                    break;
            }
        }

        /**
         * Called from initHandler on every construction, replacing the previous target.
         */
        public synchronized void setBrMonitor(BrMonitorST brMonitor) {
            this.brMonitor = brMonitor;
        }
    }

    /**
     * Pairs a channel id with its timeout runnable. Callbacks use the id to ignore closes from an
     * older channel and use the runnable to cancel the timer.
     */
    public class ChannelInfo {
        private long channelId = 0;

        private Runnable timeoutRunnable = null;

        public long getChannelId() {
            return channelId;
        }

        public Runnable getTimeoutRunnable() {
            return timeoutRunnable;
        }

        public void setChannelId(long channelId) {
            this.channelId = channelId;
        }

        public void setTimeoutRunnable(Runnable timeoutRunnable) {
            this.timeoutRunnable = timeoutRunnable;
        }
    }

    /**
     * One wake-up request. The private constructor means only this class creates them, in
     * startBrDiscoverWithMacST. The connection is filled in once enabled, and the timeout and
     * success paths close it.
     */
    public class BrConnectionInfo {

        private String mac;

        private String packageName;

        private int requestId;

        private WakeUpResultCallback wakeUpResult;

        private IConnection connection;

        private byte[] data;

        private BrConnectionInfo() {
        }

        public IConnection getConnection() {
            return connection;
        }

        public byte[] getData() {
            return data;
        }

        public String getMac() {
            return mac;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getRequestId() {
            return requestId;
        }

        public WakeUpResultCallback getWakeUpResult() {
            return wakeUpResult;
        }

        public void setConnection(IConnection connection) {
            this.connection = connection;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setRequestId(int requestId) {
            this.requestId = requestId;
        }

        public void setWakeUpResult(WakeUpResultCallback wakeUpResult) {
            this.wakeUpResult = wakeUpResult;
        }
    }

    /**
     * Does nothing when no command is in flight. Otherwise it closes the current command's
     * connection, frees the slot and starts the next command.
     */
    public void handleBrDiscoverTimeout() {
        LogUtil.i(TAG, "br discover timeout");
        if (currentWakeUpCommand != null) {
            ConnectionManager.getInstance().closeConnection(currentWakeUpCommand.getConnection());
            currentWakeUpCommand = null;
            sBrHandler.sendEmptyMessage(DEVICE_WAKE_UP_WITH_MAC);
        }
    }

    /**
     * Cancels the discovery timeout first. If mac matches the current command, its connection is
     * closed after TIMEOUT_CLOSE_CONNECTION. Any other mac still ends the current command without
     * scheduling a close. In both cases the next queued command starts.
     */
    public void handleBrDiscoverSuccess(String mac) {
        LogUtil.i(TAG, "br discover success");
        if (sBrHandler.hasMessages(DEVICE_DISCOVER_TIMEOUT)) {
            sBrHandler.removeMessages(DEVICE_DISCOVER_TIMEOUT);
        }
        if (currentWakeUpCommand == null) {
            return;
        }
        if (mac.equals(currentWakeUpCommand.getMac())) {
            Message newMsg = sBrHandler.obtainMessage(CMD_CLOSE_CONNECTION, currentWakeUpCommand.getConnection());
            sBrHandler.sendMessageDelayed(newMsg, TIMEOUT_CLOSE_CONNECTION);
        }
        currentWakeUpCommand = null;
        sBrHandler.sendEmptyMessage(DEVICE_WAKE_UP_WITH_MAC);
    }

    /**
     * Registers the inner channel listener.
     */
    public void registerInfoChangeListener() {
        ProxyChannelManager proxyChannelManager = ProxyChannelManager.getInstance();
        // Registers deviceChangeListener under CHANNEL_NAME, the same name used by
        // openBrInnerChannel in startDiscoveryInner.
        int ret = proxyChannelManager.registerInnerChannelListener(CHANNEL_NAME, deviceChangeListener);
        LogUtil.i(TAG, "registerInfoChangeListener: " + ret);
    }

    /**
     * Each callback posts its work to sBrHandler, so channelInfoMap and the timeout runnables are
     * changed on the same thread as startDiscoveryInner.
     */
    private IInnerChannelListener deviceChangeListener = new IInnerChannelListener() {
        @Override
        public void onChannelOpened(long channelId, String deviceId, boolean isServer) {
            final String fhDeviceId = DeviceInfoUtils.toFrontHalfStrForPrint(deviceId);
            LogUtil.i(TAG, "onChannelOpened, device id: " + fhDeviceId + ", channelId: " + channelId
                + ", isServer: " + isServer);
            sBrHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (channelInfoMap) {
                        // A device missing from the repository is not reported, and its channel
                        // and entry are left for the timeout to clean up. A known device is
                        // reported by its short udid, and then the channel is closed at once,
                        // since the successful open is the discovery signal.
                        DeviceInfo deviceInfo = deviceRepo.getDeviceInfo(deviceId).orElse(null);
                        if (deviceInfo == null) {
                            LogUtil.i(TAG, "sendDeviceInfo deviceInfo null, device id: " + fhDeviceId);
                            return;
                        }
                        reportDiscovery(CommonUtils.getShortDeviceId(deviceInfo.getDeviceUdid()));
                        LogUtil.i(TAG, "close channel, device id: " + fhDeviceId + ", channelId: " + channelId
                            + ", ret: " + ProxyChannelManager.getInstance().closeChannel(channelId));

                        // The entry is removed whatever its channel id, and its timer is cancelled
                        // so the timeout does not close the channel a second time.
                        ChannelInfo old = channelInfoMap.get(deviceId);
                        channelInfoMap.remove(deviceId);
                        if (old != null) {
                            sBrHandler.removeCallbacks(old.getTimeoutRunnable());
                        }
                    }
                }
            });
        }

        @Override
        public void onChannelClosed(long channelId, String deviceId) {
            sBrHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG,
                        "onChannelClosed, channelId: " + channelId + ", deviceId:"
                            + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId));
                    synchronized (channelInfoMap) {
                        // Nothing happens when no entry exists, for example after onChannelOpened
                        // or the timeout has already removed it.
                        ChannelInfo channelInfo = channelInfoMap.get(deviceId);
                        if (channelInfo == null) {
                            LogUtil.i(TAG,
                                "onChannelClosed channel info null, device id: "
                                    + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) + ", channelId: " + channelId);
                            return;
                        }
                        // A mismatch means a newer channel for this device is pending, so its
                        // entry and timer are kept.
                        if (channelInfo.getChannelId() != channelId) {
                            LogUtil.i(TAG,
                                "onChannelClosed find new channel, device id: "
                                    + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) + ", old channelId: "
                                    + channelId + ", new channelId: " + channelInfo.getChannelId());
                            return;
                        }
                        channelInfoMap.remove(deviceId);
                        sBrHandler.removeCallbacks(channelInfo.getTimeoutRunnable());
                        LogUtil.i(TAG,
                            "close channel, device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId)
                                + ", channelId: " + channelId);
                    }
                }
            });
        }

        // Data arriving on inner channels is not used by this monitor.
        @Override
        public void onMessageReceived(long channelId, String mac, byte[] data) {

        }
    };
}
