/*
 * Keeps local device information in step with remote devices over short-lived inner proxy
 * channels. Outbound, a type code reaches the handler (as a Message's what or a direct call), and
 * each device the repository lists under id type 2 gets the matching payload queued in a
 * per-device ChannelInfo. A channel is then opened with a 20-second timeout, and when the opening
 * side learns the channel is open, the queue is sent in order, each payload behind a 4-byte
 * little-endian type header, and the channel is closed. Inbound, received messages are split into
 * header and payload and routed by type into DeviceRepository or the stored DeviceInfo. Listener
 * work runs on one HandlerThread, and channelInfoMap is also locked because sendDirectDeviceInfo
 * runs on the caller's thread; registerInfoChangeListener must be called after construction for
 * callbacks to arrive.
 */
package com.hihonor.hwddmp.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.hwddmp.deviceinfo.Address;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.servicebus.StubMessage;
import com.hihonor.hwddmp.servicebus.proxychannel.IInnerChannelListener;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyChannelManager;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;

/**
 * One instance holds one send thread and one pending-channel map shared by every device it talks
 * to.
 */
public class DeviceInfoSynchronize {
    private static final String TAG = "DeviceInfoSynchronize";

    /**
     * Delay in milliseconds (20 s) after which a channel that has not reported opened is closed
     * and its queued messages are dropped.
     */
    private final int TIMEOUT_MS = 20000;

    // 消息头长度，消息头之后为消息内容
    private static final int MSG_HEAD_LEN = 4; // in byte

    /**
     * These codes serve as the 4-byte header of each wire message and as the Message.what values
     * DeviceInfoSyncHandler accepts, so both ends must agree on the numbers.
     */
    public static final int INFO_TYPE_CAPABILITY = 0; // 连接能力
    public static final int INFO_TYPE_CONNECTION_INFO = 1; // 连接信息
    public static final int INFO_TYPE_DEVICE_NAME = 2; // 设备名
    public static final int INFO_TYPE_BATTERY_INFO = 3; // 电池信息
    public static final int INFO_TYPE_SCREEN_STATUS = 4; // 是否亮屏
    public static final int INFO_TYPE_OFFLINE = 5; // 下线通知
    public static final int INFO_TYPE_P2P_INFO = 6; // 设备P2P信息
    /**
     * Upper bound used by isMsgTypeValid: a code is accepted when it is below this value, so 7 and
     * above are rejected.
     */
    public static final int INFO_TYPE_COUNT = 7;

    /**
     * Return value of sendMessage that marks a failed send; any other value is logged as success.
     */
    private static final int INVALID_RET = -1;

    /**
     * Shared name under which channels are opened and the listener is registered, so inbound
     * channels opened by peers under the same name reach deviceChangeListener.
     */
    private static final String CHANNEL_NAME = "com."
            + CommonUtils.getCompanyName() + ".hwddmp.service.DeviceInfoSynchronize";

    /**
     * Bound to sendThread's looper; listener callbacks, broadcasts and timeouts all run on it one
     * at a time.
     */
    private DeviceInfoSyncHandler handler;
    private HandlerThread sendThread = null;
    private DeviceRepository deviceRepo;
    private DeviceInfo localDeviceInfo;
    /**
     * Maps a device id to the channel still waiting to open for it. There is at most one pending
     * channel per device, so later sends for that device only append to its queue. Entries are
     * removed when the channel opens, closes or times out.
     */
    private final HashMap<String, ChannelInfo> channelInfoMap = new HashMap<String, ChannelInfo>();
    /**
     * Callbacks may arrive on a channel-manager thread; each one reposts its work to handler so
     * map access and sends happen on the send thread.
     */
    private IInnerChannelListener deviceChangeListener = new IInnerChannelListener() {
        // 在该回调中设置设备信息时，可能已发起了新的通道并置于等待状态，但对端已接收到新设备信息并关闭
        // 旧通道，因此在该场景适配该问题
        @Override
        public void onChannelClosed(long channelId, String deviceId) {
            // Posting orders this close against a pending onChannelOpened or timeout for the same
            // device, since all three run on the send thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, new String[]{
                            "onChannelClosed, channelId: " + channelId + ", deviceId:"
                                    + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId)});
                    synchronized (channelInfoMap) {
                        ChannelInfo channelInfo = channelInfoMap.get(deviceId);
                        if (channelInfo == null) {
                            LogUtil.i(TAG, new String[]{
                                    "onChannelClosed channel info null, device id: "
                                            + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId)
                                            + ", channelId: " + channelId});
                            return;
                        }

                        // A different id means this close belongs to an older channel while a
                        // newer one is still pending; removing the entry here would drop the newer
                        // queue.
                        if (channelInfo.getChannelId() != channelId) {
                            LogUtil.i(TAG, new String[]{
                                    "onChannelClosed find new channel, device id: "
                                            + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId)
                                            + ", old channelId: " + channelId + ", new channelId: "
                                            + channelInfo.getChannelId()});
                            return;
                        }

                        // Queued messages are dropped with the entry; they are not resent on
                        // another channel.
                        channelInfoMap.remove(deviceId);
                        handler.removeCallbacks(channelInfo.getTimeoutRunnable());
                        LogUtil.i(TAG, new String[]{
                                "close channel, device id: "
                                        + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId)
                                        + ", channelId: " + channelId});
                    }
                }
            });
        }

        @Override
        public void onChannelOpened(long channelId, String deviceId, boolean isServer) {
            LogUtil.i(TAG, new String[]{
                    "onChannelOpened, device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(
                            deviceId) + ", channelId: " + channelId + ", isServer: " + isServer});
            // Only the side that opened the channel has anything queued, so the accepting side
            // does nothing here.
            if (isServer) {
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (channelInfoMap) {
                        ChannelInfo channelInfo = channelInfoMap.get(deviceId);
                        if (channelInfo == null) {
                            LogUtil.i(TAG, new String[]{
                                    "onChannelOpened channel info null, device id: "
                                            + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId)
                                            + ", channelId: " + channelId + ", isServer: "
                                            + isServer});
                            return;
                        }

                        // Messages go out in the order they were queued; a failed send is only
                        // logged and the loop moves on to the next one.
                        for (ChannelInfo.DeviceInfoMsg msgInfo : channelInfo.getMsgList()) {
                            sendMsg(channelId, deviceId, msgInfo.msg, msgInfo.type);
                            LogUtil.i(TAG, new String[]{
                                    "send msg, device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(
                                            deviceId) + ", channelId: " + channelId + ", type: "
                                            + msgInfo.type + ", time:" + msgInfo.timeStamp});
                        }

                        // 发送完成后关闭通道
                        int ret = ProxyChannelManager.getInstance().closeChannel(channelId);
                        LogUtil.i(TAG, new String[]{
                                "send finish, close channel, device id: "
                                        + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId)
                                        + ", channelId: " + channelId + ", ret: " + ret});

                        // Removing the entry lets the next sendDeviceInfo for this device open a
                        // fresh channel, and cancelling the timeout stops it from closing a
                        // channel that is already finished.
                        channelInfoMap.remove(deviceId);
                        handler.removeCallbacks(channelInfo.getTimeoutRunnable());
                    }
                }
            });
        }

        @Override
        public void onMessageReceived(long channelId, String deviceId, byte[] message) {
            // Checked before posting because the posted runnable reads message.length.
            if (message == null) {
                LogUtil.e(TAG, "onMessageReceived message null");
                return;
            }
            // 在发送线程中处理，避免阻塞回调
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, new String[]{
                            "onMessageReceived, channelId id: " + channelId + ", msglen: "
                                    + message.length + ", id: "
                                    + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId)});

                    // A message must carry the 4-byte type header plus at least one payload byte:
                    // length 4 is rejected, and length 5 gives a 1-byte payload.
                    if (message.length <= MSG_HEAD_LEN) {
                        LogUtil.e(TAG, "onMessageReceived error message, len: " + message.length);
                        return;
                    }

                    if (TextUtils.isEmpty(deviceId)) {
                        LogUtil.e(TAG, "onMessageReceived can not find device, channelId id: " + channelId
                                + ", msglen: " + message.length);
                        return;
                    }

                    // Information from a device the repository does not know is discarded, and the
                    // channel is closed so it does not stay open.
                    DeviceInfo deviceInfo = deviceRepo.getDeviceInfo(deviceId).orElse(null);
                    if (deviceInfo == null) {
                        ProxyChannelManager.getInstance().closeChannel(channelId);
                        LogUtil.i(TAG, new String[]{
                                "onMessageReceived deviceInfo null, closeChannel, device id: "
                                        + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId)
                                        + ", channelId: " + channelId});
                        return;
                    }
                    setDeviceInfo(channelId, deviceId, deviceInfo, message);
                }
            });
        }
    };

    /**
     * Per-device state of one pending outbound channel: its id, its timeout runnable and the
     * messages queued while it opens, kept in insertion order, which is the send order.
     */
    public class ChannelInfo {
        public class DeviceInfoMsg {
            private byte[] msg;
            private int type;
            /**
             * Taken from System.nanoTime when the message is queued; used only in log lines to
             * match queue and send entries.
             */
            private long timeStamp;

            public DeviceInfoMsg(int type, byte[] msg, long timeStamp) {
                this.type = type;
                this.msg = msg;
                this.timeStamp = timeStamp;
            }
        }

        private List<DeviceInfoMsg> msgList = new ArrayList<>();
        private Runnable timeoutRunnable;
        /**
         * Stays 0 until setChannelId; sendDeviceInfo sets it right after openInnerChannel returns
         * a valid id.
         */
        private long channelId = 0;

        public void addMsg(int type, byte[] msg, long timeStamp) {
            msgList.add(new DeviceInfoMsg(type, msg, timeStamp));
        }

        public void clearMsg() {
            msgList.clear();
        }

        public long getChannelId() {
            return channelId;
        }

        public List<DeviceInfoMsg> getMsgList() {
            return msgList;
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
     * Accepts any code below INFO_TYPE_COUNT. Codes that getMsg does not handle, such as
     * INFO_TYPE_OFFLINE without a custom payload, still pass here and are dropped later when
     * getMsg returns null.
     */
    private boolean isMsgTypeValid(int type) {
        return type < INFO_TYPE_COUNT;
    }

    /**
     * Entry point for other components: a Message posted through getHandler() with what set to an
     * info type triggers a broadcast of that type to the listed devices.
     */
    @NBSInstrumented
    public class DeviceInfoSyncHandler extends Handler {
        private DeviceInfoSynchronize deviceInfoSync;

        public DeviceInfoSyncHandler(Looper loop) {
            super(loop);
        }

        public void setDeviceInfoSync(DeviceInfoSynchronize deviceInfoSync) {
            this.deviceInfoSync = deviceInfoSync;
        }

        @Override
        public void handleMessage(Message msg) {
            if (deviceInfoSync == null) {
                LogUtil.e(TAG, "handleMessage: deviceInfoSync is null");
                return;
            }

            // Rejects codes of 7 and above; the same check repeats in sendDeviceInfo(int).
            if (!isMsgTypeValid(msg.what)) {
                LogUtil.e(TAG, "handleMessage: err type: " + msg.what);
                return;
            }

            LogUtil.i(TAG, new String[]{"handleMessage: send info type: " + msg.what});
            // sendDeviceInfo posts a further runnable, so the actual send happens in a later turn
            // of this same looper, after anything already queued.
            deviceInfoSync.sendDeviceInfo(msg.what);
        }
    }

    /**
     * Starts the send thread immediately; the listener is not registered until
     * registerInfoChangeListener is called.
     */
    public DeviceInfoSynchronize(DeviceRepository deviceRepo, DeviceInfo localDeviceInfo) {
        this.deviceRepo = deviceRepo;
        this.localDeviceInfo = localDeviceInfo;
        initHandler();
    }

    /**
     * Returns the local device's current encoded payload for a type, or null for INFO_TYPE_OFFLINE
     * and unknown codes, which callers treat as nothing to send.
     */
    private byte[] getMsg(int type) {
        byte[] msg;
        switch (type) {
            case INFO_TYPE_CAPABILITY:
                msg = localDeviceInfo.getConnCapMsg();
                break;
            case INFO_TYPE_CONNECTION_INFO:
                msg = localDeviceInfo.getConnInfoMsg();
                break;
            case INFO_TYPE_DEVICE_NAME:
                msg = localDeviceInfo.getDeviceNameMsg();
                break;
            case INFO_TYPE_BATTERY_INFO:
                msg = localDeviceInfo.getBatteryInfoMsg();
                break;
            case INFO_TYPE_SCREEN_STATUS:
                msg = localDeviceInfo.getScreenStatusMsg();
                break;
            case INFO_TYPE_P2P_INFO:
                msg = localDeviceInfo.getP2pInfoMsg();
                break;
            default:
                msg = null;
                break;
        }

        return msg;
    }

    /**
     * Creates and starts a new HandlerThread only when none is running; getLooper blocks until the
     * thread's looper exists, so handler is ready on return.
     */
    private void initHandler() {
        if (sendThread == null || !sendThread.isAlive()) {
            sendThread = new HandlerThread("DeviceInfoSynchronize");
            sendThread.start();
            handler = new DeviceInfoSyncHandler(sendThread.getLooper());
        }
        // Links the handler back to this instance; until this runs, handleMessage logs and ignores
        // every message.
        handler.setDeviceInfoSync(this);
    }

    /**
     * Compares only bits 0, 2, 3, 4 and 5, so a change in any other bit is not reported. For
     * example, old {0,1} and new {0} count as unchanged, while old {0} and new {0,3} count as
     * changed.
     */
    private boolean isDeviceCapabilityChanged(BitSet oldCap, BitSet newCap) {
        boolean oldDirectConnect = oldCap.get(0);
        boolean oldSoftBusConnect = oldCap.get(3);
        boolean oldCloudConnect = oldCap.get(2);
        boolean oldPinConnect = oldCap.get(4);
        boolean oldCodeConnect = oldCap.get(5);

        boolean newDirectConnect = newCap.get(0);
        boolean newSoftBusConnect = newCap.get(3);
        boolean newCloudConnect = newCap.get(2);
        boolean newPinConnect = newCap.get(4);
        boolean newCodeConnect = newCap.get(5);

        return oldDirectConnect != newDirectConnect || oldSoftBusConnect != newSoftBusConnect
                || oldCloudConnect != newCloudConnect || oldPinConnect != newPinConnect
                || oldCodeConnect != newCodeConnect;
    }

    /**
     * Frames one payload as the type as a 4-byte little-endian int followed by the payload, and
     * sends it as a single StubMessage. For type 2 with a 10-byte payload, the buffer is 14 bytes
     * starting 02 00 00 00.
     */
    private void sendMsg(long channelId, String deviceId, byte[] msg, int type) {
        ByteBuffer buf = ByteBuffer.allocate(msg.length + MSG_HEAD_LEN);
        // The receiver decodes the header in little-endian order in setDeviceInfo, so both sides
        // must use the same order.
        buf.order(ByteOrder.LITTLE_ENDIAN);

        buf.putInt(type);
        buf.put(msg);

        byte[] sendMsg = buf.array();

        StubMessage message = new StubMessage();
        message.setBuf(sendMsg);
        message.setOffset(0);
        message.setLength(sendMsg.length);

        // Sending is not retried; a failure is only logged, and the caller still closes the
        // channel.
        int ret = ProxyChannelManager.getInstance().sendMessage(channelId, message, 1);
        if (ret == INVALID_RET) {
            LogUtil.e(TAG, "sendMessage fail, type: " + type + ", device id: "
                    + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) + ", channelId: "
                    + channelId);
            return;
        }
        LogUtil.i(TAG, new String[]{
                "sendMessage succ, type: " + type + ", device id: "
                        + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) + ", channelId: "
                        + channelId});
    }

    /**
     * Broadcasts one type, on the send thread, to each device the repository lists under id type
     * 2.
     */
    private void sendDeviceInfo(int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, new String[]{"sendDeviceInfo for type: " + type});

                if (!isMsgTypeValid(type)) {
                    LogUtil.e(TAG, "sendDeviceInfo err type: " + type);
                    return;
                }

                final int connType = 2;
                List<String> deviceIds = deviceRepo.getAllDevicesIDByIdType(connType);
                for (String devId : deviceIds) {
                    sendDeviceInfo(devId, type, null);
                }
            }
        });
    }

    /**
     * Queues one payload for a device and opens a channel if none is pending; the send itself
     * happens later in onChannelOpened. This may run on the send thread or, through
     * sendDirectDeviceInfo, on the caller's thread, which is why the map is locked.
     */
    private void sendDeviceInfo(String deviceId, int type, byte[] customMsg) {
        DeviceInfo deviceInfo = deviceRepo.getDeviceInfo(deviceId).orElse(null);
        String shortDeviceId = DeviceInfoUtils.toFrontHalfStrForPrint(deviceId);
        LogUtil.i(TAG,
                new String[]{"sendDeviceInfo , device id: " + shortDeviceId + ", type: " + type});
        if (deviceInfo == null) {
            LogUtil.e(TAG,
                    "sendDeviceInfo " + "get device info null, device id: " + shortDeviceId);
            return;
        }

        deviceInfo = deviceRepo.getDeviceInfo(deviceId).orElse(null);
        if (deviceInfo == null) {
            LogUtil.i(TAG, new String[]{"sendDeviceInfo deviceInfo null, device id: "
                    + shortDeviceId});
            return;
        }

        byte[] msg;
        // A custom payload is used only for INFO_TYPE_OFFLINE; with any other type it is ignored
        // and the local payload from getMsg is used.
        if (customMsg != null && type == INFO_TYPE_OFFLINE) {
            msg = customMsg;
        } else {
            msg = getMsg(type);
        }
        // Null or empty payloads are not queued and do not open a channel.
        if (msg == null || msg.length == 0) {
            LogUtil.i(TAG, new String[]{"sendDeviceInfo getMsg err, device id: " + shortDeviceId
                    + ", type: " + type});
            return;
        }

        synchronized (channelInfoMap) {
            ChannelInfo channelInfo = channelInfoMap.get(deviceId);
            // A channel is opened only when none is pending, so several types sent close together
            // share one channel.
            if (channelInfo == null) {
                long channelId = ProxyChannelManager.getInstance()
                        .openInnerChannel(CHANNEL_NAME, deviceId);
                // On failure nothing is queued and no map entry is made, so a later call tries to
                // open again.
                if (channelId == -1) {
                    LogUtil.e(TAG,
                            "openInnerChannel fail, device id: " + shortDeviceId);
                    return;
                }

                LogUtil.i(TAG, new String[]{
                        "sendDeviceInfo to open channel, device id: " + shortDeviceId + ", type: "
                                + type + ", channelId: " + channelId});

                // 通道未在超时时间内打开时，关闭通道并清除缓存消息
                Runnable timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        int ret = ProxyChannelManager.getInstance().closeChannel(channelId);
                        LogUtil.e(TAG, new String[]{
                                "openInnerChannel timeout, device id: " + shortDeviceId
                                        + ", channelId: " + channelId + ", ret: " + ret});
                        // Runs on the send thread; removing the entry makes the next send for this
                        // device open a new channel.
                        synchronized (channelInfoMap) {
                            channelInfoMap.remove(deviceId);
                        }
                    }
                };

                channelInfo = new ChannelInfo();
                channelInfo.setChannelId(channelId);
                channelInfo.setTimeoutRunnable(timeoutRunnable);
                channelInfoMap.put(deviceId, channelInfo);
                // The timeout is cancelled in onChannelOpened and onChannelClosed; if neither
                // happens within 20 s, the runnable closes the channel.
                handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
            }

            // The payload array is stored as given and sent when the channel opens.
            long time = System.nanoTime();
            channelInfo.addMsg(type, msg, time);
            LogUtil.i(TAG, new String[]{
                    "sendDeviceInfo add msg, device id: " + shortDeviceId + ", type: " + type
                            + ", time: " + time + ", channelId: " + channelInfo.getChannelId()});
        }
    }

    /**
     * Stops the send thread's looper, after which runnables posted to handler are not run; this
     * class does not start the thread again.
     */
    public void freeHandler() {
        if (sendThread != null) {
            sendThread.quit();
            sendThread = null;
            LogUtil.i(TAG, new String[]{
                    "quit thread, thread: " + sendThread + ", handler: " + handler});
        } else {
            LogUtil.e(TAG,
                    "free thread null, thread: " + sendThread + ", handler: " + handler);
        }
    }

    /**
     * Lets other components post Messages whose what is an info type.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Must be called for inbound messages and channel open and close events to reach
     * deviceChangeListener; the result is only logged.
     */
    public void registerInfoChangeListener() {
        int ret = ProxyChannelManager.getInstance().registerInnerChannelListener(CHANNEL_NAME, deviceChangeListener);
        LogUtil.i(TAG, new String[]{"registerInfoChangeListener: " + ret});
    }

    /**
     * The connection-info payload is stored first, so every early return below still keeps it and
     * skips only the P2P MAC update.
     */
    private void setDeviceConnInfo(DeviceInfo remoteDeviceInfo, byte[] msg) {
        remoteDeviceInfo.setConnInfoMsg(msg);
        // 具备能力位3时，将地址信息中的MAC设置为P2P MAC
        if (!remoteDeviceInfo.getCapability(3)) {
            return;
        }

        Address addr =
                remoteDeviceInfo.getAddressInfo(3);
        if (addr == null) {
            return;
        }

        String macAddr = addr.getMac();
        // A null or empty MAC leaves the stored P2P MAC unchanged.
        if (macAddr == null || "".equals(macAddr)) {
            return;
        }

        // Lowercasing keeps the stored P2P MAC in one case, whatever case the peer sent.
        macAddr = macAddr.toLowerCase();
        LogUtil.i(TAG, new String[]{
                "setDeviceConnInfo:set p2pMac in p2pInfo to " + CommonUtils.toSecureStringMAC(
                        macAddr)});
        remoteDeviceInfo.setP2pMac(macAddr);
    }

    /**
     * Splits a received message into its type header and payload, and applies the payload to the
     * repository or to the stored DeviceInfo. It is called only from onMessageReceived after the
     * length and device checks, so the payload has at least one byte.
     */
    private void setDeviceInfo(long channelId, String deviceId, DeviceInfo deviceInfo,
            byte[] message) {
        // The wrapped view covers only bytes 0 to 3, so getInt reads exactly the header; the
        // payload is copied separately from byte 4. For example, bytes 03 00 00 00 followed by a
        // payload decode as type 3.
        ByteBuffer recvMsg = ByteBuffer.wrap(message, 0, MSG_HEAD_LEN);
        recvMsg.order(ByteOrder.LITTLE_ENDIAN);
        byte[] infoMsg = Arrays.copyOfRange(message, MSG_HEAD_LEN, message.length);

        int type = recvMsg.getInt();
        LogUtil.i(TAG, new String[]{
                "onMessageReceived, type: " + type + ", channelId: " + channelId
                        + ", msglen: " + message.length});

        switch (type) {
            case INFO_TYPE_CAPABILITY:
                // The old bits are read before setConnCapMsg replaces the capability, so the two
                // can be compared.
                BitSet oldCap = deviceInfo.getCapability(); // 要根据能力变化判断是否需要更新连接信息
                deviceInfo.setConnCapMsg(infoMsg);
                BitSet newCap = deviceInfo.getCapability();
                // Only a change in the compared bits triggers the notification; other capability
                // updates are stored without one.
                if (isDeviceCapabilityChanged(oldCap, newCap)) {
                    LogUtil.i(TAG, new String[]{
                            "setDeviceInfo, oldCap: " + oldCap + ", newCap: " + newCap});
                    // 连接能力变更刷新
                    deviceRepo.postDeviceInfoChanged(deviceId, 2);
                }
                break;
            case INFO_TYPE_CONNECTION_INFO:
                setDeviceConnInfo(deviceInfo, infoMsg);
                break;
            case INFO_TYPE_DEVICE_NAME:
                String deviceName = deviceInfo.getDeviceName(infoMsg);
                deviceRepo.setDeviceName(deviceId, deviceName);
                break;
            case INFO_TYPE_BATTERY_INFO:
                int batteryLevel = deviceInfo.getBatteryLevel(infoMsg);
                boolean isCharging = deviceInfo.getIsCharging(infoMsg);
                deviceRepo.setBatteryInfo(deviceId, batteryLevel, isCharging);
                break;
            case INFO_TYPE_SCREEN_STATUS:
                boolean isScreenOn = deviceInfo.getIsScreenOn(infoMsg);
                deviceRepo.setDeviceScreenOn(deviceId, isScreenOn);
                break;
            case INFO_TYPE_P2P_INFO:
                deviceRepo.setP2pInfo(deviceId, infoMsg);
                break;
            case INFO_TYPE_OFFLINE:
                // The offline payload must decode to exactly two values, networking type then
                // offline code; anything else is ignored without disconnecting.
                List<Short> list = DeviceInfo.getNetworkingTypeAndOfflineCode(infoMsg);
                if (list.size() != 2) {
                    return;
                }
                deviceRepo.disconnectByInforming(deviceId, list.get(0).shortValue(),
                        list.get(1).shortValue());
                break;
            // Unknown codes are logged and discarded; nothing else is done with the channel here.
            default:
                LogUtil.i(TAG, new String[]{"err type, channelId: " + channelId
                        + ", len: " + message.length + ", type: " + type});
                return;
        }
    }

    /**
     * Queues a payload built from networkingType and code for one device, on the caller's thread
     * rather than through the handler. The custom payload is used only when type is
     * INFO_TYPE_OFFLINE; otherwise the local payload for that type is queued, and networkingType
     * and code have no effect.
     */
    public void sendDirectDeviceInfo(String deviceId, int networkingType, int type, long code) {
        LogUtil.i(TAG, new String[]{
                "disconnectByInforming: deviceId: " + DeviceInfoUtils.toFrontHalfStrForPrint(
                        deviceId) + ", linkType: " + networkingType + ", type: " + type + ", " +
                        "connectionCode: " + code});
        byte[] customMsg = DeviceInfo.getNetworkingTypeAndOfflineCodeMsg(networkingType, code);
        sendDeviceInfo(deviceId, type, customMsg);
    }
}
