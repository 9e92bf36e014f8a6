/*
 * Wraps one IChannel as a session: the send, query and crypto methods check their input, then
 * forward to the channel, and the on* methods pass incoming data and send results to the
 * registered listeners. Two listeners can be set. The ST listener takes bytes and messages ahead
 * of the plain listener, and it is the only target for audio, video, command and most send-result
 * callbacks. setChannel must come before any call that needs the channel. Without it, each such
 * method logs an error and returns a default (-1, null, false, 0 or an empty string) instead of
 * throwing. close disables and closes the channel, may report the closure, then clears the channel
 * and both listeners, so later calls take those defaults again.
 */
package com.hihonor.hwddmp.sessionservice;

import android.text.TextUtils;

import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;
import com.hihonor.hwddmp.servicebus.IChannel;
import com.hihonor.hwddmp.servicebus.IChannelExBle;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.servicebus.NstackxStubChannel;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.List;

public class SessionImpl implements Session, SessionST {
    private static final String TAG = "SessionImpl";

    /**
     * Applies to the caller's payload before sendCommand appends its 16 trace bytes, so a
     * 4096-byte command reaches the channel as 4112 bytes.
     */
    private static final int MAX_CMD_LENGTH = 4096;

    /**
     * Default sendMessage size cap for every session whose own name is empty, missing or anything
     * other than the router name in getMaxLengthBySessionName.
     */
    private static final int MAX_MESSAGE_LENGTH = 4096;

    /**
     * Held as a double, so int lengths are widened for the comparison, which is exact at this
     * size; it is used only for the session named RouterRemoteControl.
     */
    private static final double MAX_MESSAGE_LENGTH_FROM_ROUTER = 65024;

    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes. This is the cap for both sendBytes overloads, for
     * sendBytesEncrypt and for the characteristic sendMessage check.
     */
    private static final int MAX_BYTES_LENGTH = 4 * 1024 * 1024;

    private static final int MAX_AUDIO_LENGTH = 4 * 1024 * 1024;

    private static final int MAX_VIDEO_LENGTH = 4 * 1024 * 1024;

    /**
     * Null until setChannel and again after close; every delegating method tests it first rather
     * than letting a NullPointerException escape.
     */
    private IChannel channel = null;

    private IDataCache dataCache = null;

    /**
     * Guards only dataCache; the other fields are read and written without it.
     */
    private final Object cacheLock = new Object();

    private int flags = 0;

    /**
     * When set, this listener receives bytes and messages instead of userListener, and it is the
     * only listener for audio, video, commands and the bytes, command, message and video send
     * results.
     */
    private ISessionListenerST userListenerST;
    private ISessionListener userListener = null;

    public SessionImpl() {
    }

    /**
     * Returns -1 for null or empty data or when neither listener is set, otherwise 0 after handing
     * the same array to exactly one listener.
     */
    public int onBytesReceived(byte[] data) {
        if ((data == null) || (data.length == 0)) {
            LogUtil.e(TAG, "onBytesReceived: empty data");
            return -1;
        }

        // Checked before userListener, so when both are set the plain listener never sees these
        // bytes.
        if (userListenerST != null) {
            LogUtil.d(TAG, "onBytesReceived: length=" + data.length + this.toString());
            userListenerST.onBytesReceived(this, data);
            return 0;
        }

        if (userListener == null) {
            LogUtil.e(TAG, "onBytesReceived: no listener" + this.toString());
            return -1;
        }
        LogUtil.d(TAG, "onBytesReceived: length=" + data.length + this.toString());
        userListener.onBytesReceived(this, data);
        return 0;
    }

    /**
     * Handles a readiness notice in two modes chosen by the channel's bus version: on version 1
     * the plain listener decides the outcome, otherwise a non-zero result is an error and the
     * channel is asked to read.
     */
    public int onDataAvailable(int result) {
        // getBusVersion returns -1 when no channel is set, so a missing channel takes the second
        // branch and fails there on the null check (or earlier on a non-zero result).
        if (getBusVersion() == 1) {
            if (userListener == null) {
                LogUtil.e(TAG, "onDataAvailable: no listener" + this.toString());
                return -1;
            }
            // A false answer from the listener becomes -1; the result code itself is passed to the
            // listener unchecked on this path.
            if (!userListener.onDataAvailable(this, result)) {
                LogUtil.e(TAG, "onDataAvailable: failed" + this.toString());
                return -1;
            }
            return 0;
        }

        if (result != 0) {
            LogUtil.e(TAG, "onDataAvailable: status=" + result + this.toString());
            return -1;
        }
        if (channel == null) {
            LogUtil.e(TAG, "onDataAvailable: channel is null" + this.toString());
            return -1;
        }
        // The channel's own return code is passed back unchanged.
        return channel.onDataAvailable(this);
    }

    @Override
    public int sendBytes(byte[] data) {
        if (data == null) {
            LogUtil.e(TAG, "sendBytes: data is null, invalid param");
            return -1;
        }
        if (data.length == 0) {
            LogUtil.e(TAG, "sendBytes: data length is 0, invalid param");
            return -1;
        }
        // The limit is inclusive: exactly 4,194,304 bytes is accepted, 4,194,305 is rejected.
        if (data.length > MAX_BYTES_LENGTH) {
            LogUtil.e(TAG, "sendBytes: data length exceeds limit, invalid param:" + data.length);
            return -1;
        }
        if (channel == null) {
            LogUtil.e(TAG, "sendBytes: channel is null");
            return -1;
        }
        return channel.sendBytes(data);
    }

    /**
     * Receives data tagged with a characteristic. Only the plain listener is used here;
     * userListenerST is never consulted. Returns -1 for empty data, a missing listener, or a
     * listener that cannot take characteristic-tagged data.
     */
    public int onBytesReceived(MLCharacteristic mlCharacteristic, byte[] messageData) {
        if ((messageData == null) || (messageData.length == 0)) {
            LogUtil.e(TAG, "onBytesReceivedExBle: empty data");
            return -1;
        }

        if (userListener == null) {
            LogUtil.e(TAG, "onBytesReceivedExBle: no listener" + this.toString());
            return -1;
        }
        // Without a characteristic or its service UUID, the data is delivered through
        // onMessageReceived, not onBytesReceived.
        if (mlCharacteristic == null || mlCharacteristic.getSUUID() == null) {
            userListener.onMessageReceived(this, messageData);
            LogUtil.d(TAG, "onBytesReceivedExBle: TLV length=" + messageData.length + this.toString());
            return 0;
        }
        // For a non-null listener this test is equivalent to instanceof ISessionListenerExBle, so
        // the cast below cannot fail.
        if (!ISessionListenerExBle.class.isAssignableFrom(userListener.getClass())) {
            LogUtil.e(TAG, "onBytesReceivedExBle: listener not ListenerExBle");
            return -1;
        }
        ISessionListenerExBle userListenerExBle = (ISessionListenerExBle) userListener;
        LogUtil.d(TAG, "onBytesReceivedExBle: Transparent length=" + messageData.length + this.toString());
        userListenerExBle.onMessageReceived(this, mlCharacteristic, messageData);
        return 0;
    }

    /**
     * Hands received raw data back to the channel with this session. The checks run in order:
     * empty data first, then the channel.
     */
    public int onDataAvailable(byte[] data) {
        if ((data == null) || (data.length == 0)) {
            LogUtil.e(TAG, "onDataAvailable: empty data");
            return -1;
        }
        if (channel == null) {
            LogUtil.e(TAG, "onDataAvailable: channel is null" + this.toString());
            return -1;
        }
        return channel.onDataAvailable(this, data);
    }

    @Deprecated
    public int sendBytes(MLCharacteristic mlCharacteristic, byte[] messageData) {
        LogUtil.i(TAG, "magiclink ble send bytes");
        if (messageData == null) {
            LogUtil.e(TAG, "sendBytes: data is null, invalid param");
            return -1;
        }
        if (messageData.length == 0) {
            LogUtil.e(TAG, "sendBytes: data length is 0, invalid param");
            return -1;
        }
        if (messageData.length > MAX_BYTES_LENGTH) {
            LogUtil.e(TAG, "sendBytes: data length exceeds limit, invalid param:" + messageData.length);
            return -1;
        }
        if (channel == null) {
            LogUtil.e(TAG, "sendBytes: channel null");
            return -1;
        }
        // Characteristic-tagged sending needs a channel that implements IChannelExBle; any other
        // channel type yields -1 even with valid data.
        if (!IChannelExBle.class.isAssignableFrom(channel.getClass())) {
            LogUtil.e(TAG, "not support");
            return -1;
        }
        IChannelExBle channelExBle = (IChannelExBle) channel;
        if (channelExBle == null) {
            LogUtil.e(TAG, "sendBytes: channel is null");
            return -1;
        }
        return channelExBle.sendBytes(mlCharacteristic, messageData);
    }

    /**
     * Same checks and 4 MiB cap as sendBytes; isLastPacket is passed to the channel untouched.
     */
    public int sendBytesEncrypt(byte[] data, boolean isLastPacket) {
        if (data == null) {
            LogUtil.e(TAG, "sendBytes: data is null, invalid param");
            return -1;
        }
        if (data.length == 0) {
            LogUtil.e(TAG, "sendBytes: data length is 0, invalid param");
            return -1;
        }
        if (data.length > MAX_BYTES_LENGTH) {
            LogUtil.e(TAG, "sendBytes: data length exceeds limit, invalid param:" + data.length);
            return -1;
        }
        if (channel == null) {
            LogUtil.e(TAG, "sendBytes: channel is null");
            return -1;
        }
        return channel.sendBytesEncrypt(data, isLastPacket);
    }

    @Override
    public int sendMessage(byte[] data) {
        // Sends with isLastPacket set to true, so the size limit of getMaxLengthBySessionName
        // applies.
        return sendMessage(data, true);
    }

    @Override
    public int sendMessage(MLCharacteristic mlCharacteristic, byte[] messageData) {
        LogUtil.i("SessionImpl", "magiclink ble send message");
        // The data is checked only when a characteristic is given and its type is neither 0 nor 3.
        // With a null characteristic, or with type 0 or 3, the data goes to the channel without
        // any check, even if it is null or empty.
        if (mlCharacteristic != null) {
            if ((messageData == null
                    || messageData.length == 0
                    || messageData.length > MAX_BYTES_LENGTH)
                    && mlCharacteristic.getType() != 0
                    && mlCharacteristic.getType() != 3) {
                LogUtil.e("SessionImpl", "sendMessageExMLC: invalid param");
                return -1;
            }
        }
        if (channel == null) {
            LogUtil.e("SessionImpl", "sendMessageExMLC: channel null");
            return -1;
        }
        if (!IChannelExBle.class.isAssignableFrom(channel.getClass())) {
            LogUtil.e("SessionImpl", "not support");
            return -1;
        }
        IChannelExBle channelExBle = (IChannelExBle) channel;
        if (channelExBle == null) {
            LogUtil.e("SessionImpl", "sendMessageExMLC: channel is null");
            return -1;
        }
        // Uses the same channel call as the deprecated sendBytes overload, so both paths share the
        // channel's behaviour.
        return channelExBle.sendBytes(mlCharacteristic, messageData);
    }

    @Override
    public int sendMessage(byte[] data, boolean isLastPacket) {
        if (data == null) {
            LogUtil.e(TAG, "sendMessageBoolean: data is null, invalid param");
            return -1;
        }
        if (data.length == 0) {
            LogUtil.e(TAG, "sendMessageBoolean: data length is 0, invalid param");
            return -1;
        }
        // The limit depends on this session's own name. For example, a 5000-byte message fails
        // here on an ordinary session (cap 4096) but passes on RouterRemoteControl (cap 65024).
        double maxLengthAboutSession = getMaxLengthBySessionName();
        if (data.length > maxLengthAboutSession) {
            LogUtil.e(TAG, "sendMessageBoolean: data length exceeds limit, invalid param:" + data.length);
            return -1;
        }
        if (channel == null) {
            LogUtil.e("SessionImpl", "sendMessage: channel is null");
            return -1;
        }
        return channel.sendMessage(data, isLastPacket);
    }

    /**
     * Returns MAX_MESSAGE_LENGTH unless the channel reports the bus name RouterRemoteControl. An
     * empty or null name, including the null returned when no channel is set, keeps the default.
     */
    private double getMaxLengthBySessionName() {
        String mySessionName = this.getMySessionName();
        double maxLengthAboutSession = MAX_MESSAGE_LENGTH;
        if (TextUtils.isEmpty(mySessionName)) {
            LogUtil.e(TAG, "mySessionName is null");
            return maxLengthAboutSession;
        }

        // The match is exact and case-sensitive; any other spelling gets the 4096 cap.
        if (mySessionName.equals("RouterRemoteControl")) {
            maxLengthAboutSession = MAX_MESSAGE_LENGTH_FROM_ROUTER;
        }
        return maxLengthAboutSession;
    }

    /**
     * Follows the same priority as onBytesReceived: the ST listener if present, else the plain
     * listener, else -1.
     */
    public int onMessageReceived(byte[] data) {
        if ((data == null) || (data.length == 0)) {
            LogUtil.e(TAG, "onMessageReceived: empty data");
            return -1;
        }

        if (userListenerST != null) {
            LogUtil.d(TAG, "onMessageReceived: length=" + data.length + this.toString());
            userListenerST.onMessageReceived(this, data);
            return 0;
        }

        if (userListener == null) {
            LogUtil.e(TAG, "onMessageReceived: no listener" + this.toString());
            return -1;
        }
        LogUtil.d(TAG, "onMessageReceived: length=" + data.length + this.toString());
        userListener.onMessageReceived(this, data);
        return 0;
    }

    /**
     * Only the ST listener gets send-bytes results; with no ST listener the result is dropped and
     * -1 returned.
     */
    public int onSendBytesResult(int status, int result) {
        if (userListenerST == null) {
            LogUtil.e(TAG, "onSendBytesResult: no listener " + this.toString());
            return -1;
        }
        LogUtil.d(TAG, "onSendBytesResult: bytesId=" + status + " errorCode=" + result + this.toString());
        userListenerST.onSendBytesResult(this, status, result);
        return 0;
    }

    /**
     * Notifies the ST listener if present, then the plain one. The return value reflects only the
     * plain listener, so an ST-only session still returns -1 after being notified.
     */
    private int onSessionClosed() {
        if (userListenerST != null) {
            LogUtil.i(TAG, "onSessionClosed: " + this.toString());
            userListenerST.onSessionClosed(this);
        }
        if (userListener == null) {
            LogUtil.e(TAG, "onSessionClosed: no listener" + this.toString());
            return -1;
        }
        LogUtil.i(TAG, "onSessionClosed: " + this.toString());
        userListener.onSessionClosed(this);
        return 0;
    }

    /**
     * Called to tear the session down; isIocAbnormal suppresses the closed callback, and
     * isHmllAbnormal is passed to the channel's close.
     */
    public void close(boolean isIocAbnormal, boolean isHmllAbnormal) {
        LogUtil.i(TAG, "close silent=" + isIocAbnormal + this.toString());
        if (channel != null) {
            // Disable runs before close, and its result decides whether listeners hear about the
            // closure: they are told only when it returns 0.
            int ret = channel.disable();
            // When isIocAbnormal is true the listeners are not notified, but the channel is still
            // closed and the fields cleared.
            if (!isIocAbnormal) {
                if (ret == 0) {
                    onSessionClosed();
                }
            }
            channel.close(isHmllAbnormal);
        }
        // Cleared after the notification so listeners can still query the session inside
        // onSessionClosed. Afterwards, toString returns "[Session]null" and every delegating call
        // takes its no-channel default.
        channel = null;
        userListener = null;
        userListenerST = null;
    }

    public int enable() {
        if (channel == null) {
            LogUtil.e(TAG, "enable: channel is null");
            return -1;
        }
        return channel.enable();
    }

    /**
     * Returns null with no channel; otherwise the channel's result, with -1 passed as the fourth
     * argument.
     */
    public byte[] decrypt(byte[] input, int offset, int length) {
        if (channel == null) {
            LogUtil.e(TAG, "decrypt: channel is null");
            return null;
        }
        return channel.decrypt(input, offset, length, -1);
    }

    /**
     * Mirrors decrypt: null with no channel, otherwise the channel's result, with -1 as the fourth
     * argument.
     */
    public byte[] encrypt(byte[] output, int offset, int length) {
        if (channel == null) {
            LogUtil.e(TAG, "encrypt: channel is null");
            return null;
        }
        return channel.encrypt(output, offset, length, -1);
    }

    public int getBusVersion() {
        if (channel == null) {
            LogUtil.e(TAG, "getBusVersion: channel is null");
            return -1;
        }
        return channel.getBusVersion();
    }

    public long getChannelId() {
        if (channel == null) {
            LogUtil.e(TAG, "getChannelId: channel is null");
            return -1;
        }
        return channel.getChannelId();
    }

    /**
     * Unlike the other numeric getters, this returns 0 rather than -1 when no channel is set.
     */
    public int getChannelType() {
        if (channel == null) {
            LogUtil.e(TAG, "getChannelType: channel is null");
            return 0;
        }
        return channel.getChannelType();
    }

    /**
     * Read and written under cacheLock so a cache set on one thread is seen by readers on another.
     */
    public IDataCache getDataCache() {
        synchronized (cacheLock) {
            return dataCache;
        }
    }

    public void setDataCache(IDataCache dataCache) {
        synchronized (cacheLock) {
            this.dataCache = dataCache;
        }
    }

    public int getEncryptOverhead() {
        if (channel == null) {
            LogUtil.e(TAG, "getEncryptOverhead: channel is null");
            return -1;
        }
        return channel.getEncryptOverhead();
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int sessionFlags) {
        flags = sessionFlags;
    }

    /**
     * Returns an empty string, not null, when no channel is set; getPeerIp does the same, while
     * the other string getters return null.
     */
    public String getMyIp() {
        if (channel == null) {
            LogUtil.e(TAG, "getMyIP: channel is null");
            return "";
        }
        return channel.getMyIp();
    }

    /**
     * Returns the channel's bus name; getMaxLengthBySessionName depends on this value to choose
     * the message size limit.
     */
    public String getMySessionName() {
        if (channel == null) {
            LogUtil.e(TAG, "getMySessionName: channel is null");
            return null;
        }
        return channel.getMyBusName();
    }

    public String getPeerCert() {
        if (channel == null) {
            LogUtil.e(TAG, "getPeerCert: channel is null");
            return null;
        }
        return channel.getPeerCert();
    }

    public String getPeerDeviceId() {
        if (channel == null) {
            LogUtil.e(TAG, "getPeerDeviceId: channel is null");
            return null;
        }
        return channel.getPeerDeviceId();
    }

    public String getPeerIp() {
        if (channel == null) {
            LogUtil.e(TAG, "getPeerIP: channel is null");
            return "";
        }
        return channel.getPeerIp();
    }

    public int getPeerPid() {
        if (channel == null) {
            LogUtil.e(TAG, "getPeerPid: channel is null");
            return -1;
        }
        return channel.getPeerPid();
    }

    public String getPeerSessionName() {
        if (channel == null) {
            LogUtil.e(TAG, "getPeerSessionName: channel is null");
            return null;
        }
        return channel.getPeerBusName();
    }

    public int getPeerUid() {
        if (channel == null) {
            LogUtil.e(TAG, "getPeerUid: channel is null");
            return -1;
        }
        return channel.getPeerUid();
    }

    public int getRouteType() {
        if (channel == null) {
            LogUtil.e(TAG, "getRouteType: channel is null");
            return -1;
        }
        return channel.getRouteType();
    }

    public String getGroupId() {
        if (channel == null) {
            LogUtil.e(TAG, "getGroupId: channel is null");
            return null;
        }
        return channel.getGroupId();
    }

    public boolean isAlive() {
        if (channel == null) {
            LogUtil.e(TAG, "isAlive: channel is null");
            return false;
        }
        return channel.isAlive();
    }

    /**
     * Returns true regardless of channel state.
     */
    @Override
    public boolean isReusedConnection() {
        return true;
    }

    public boolean isServerSide() {
        if (channel == null) {
            LogUtil.e(TAG, "isServerSide: channel is null");
            return false;
        }
        return channel.isServerSide();
    }

    public int onAudioReceived(byte[] data) {
        if ((data == null) || (data.length == 0)) {
            LogUtil.e(TAG, "onAudioReceived: empty data");
            return -1;
        }

        if (userListenerST == null) {
            LogUtil.e(TAG, "onAudioReceived: no listener" + this.toString());
            return -1;
        }

        LogUtil.d(TAG, "onAudioReceived: length=" + data.length + this.toString());
        userListenerST.onAudioReceived(this, data);
        return 0;
    }

    /**
     * Receives a command whose final 16 bytes are the sender's trace id, as appended by
     * sendCommand. Only the ST listener can receive it; otherwise -1.
     */
    public int onCommandReceived(byte[] data) {
        if ((data == null) || (data.length == 0)) {
            LogUtil.d(TAG, "onCommandReceived: empty data");
            return -1;
        }

        if (userListenerST == null) {
            LogUtil.d(TAG, "onCommandReceived: no listener" + this.toString());
            return -1;
        }

        LogUtil.d(TAG, "onCommandReceived: length=" + data.length + this.toString());

        // Input of exactly 16 bytes passes this check and delivers an empty payload to the
        // listener.
        if (data.length < 16) {
            LogUtil.e(TAG, "onCommandReceived: data too short:" + data.length);
            return -1;
        }

        // the last 16 bytes carry the trace id appended by the sender
        byte[] traceidBuf = new byte[16];
        byte[] dataBuf = new byte[data.length - 16];
        // Example: for a 20-byte input, bytes 4 to 19 become the trace id and bytes 0 to 3 the
        // 4-byte payload.
        System.arraycopy(data, data.length - 16, traceidBuf, 0, 16);
        System.arraycopy(data, 0, dataBuf, 0, data.length - 16);

        // The trace is started from the received id before the listener is called, so the listener
        // runs inside that trace.
        HiTraceWrapper traceWrapper = new HiTraceWrapper(traceidBuf);
        traceWrapper.startTrace();
        traceWrapper.tracelog(3, "onCommandReceived: length=%d", dataBuf.length);
        traceWrapper.tracelog(2, "onCommandReceived: send length=%d", dataBuf.length);

        // The listener gets a fresh array without the trace bytes, not the original input.
        userListenerST.onCommandReceived(this, dataBuf);

        return 0;
    }

    public int onSendAudioResult(int status, int result) {
        if (userListenerST == null) {
            LogUtil.e(TAG, "onSendCommandResult: no listener " + this.toString());
            return -1;
        }
        LogUtil.d(TAG, "onSendCommandResult: audioId=" + status + " errorCode=" + result + this.toString());
        userListenerST.onSendCommandResult(this, status, result);
        return 0;
    }

    /**
     * Forwards the command id (status) and error code to the ST listener; with no ST listener the
     * result is dropped.
     */
    public int onSendCommandResult(int status, int result) {
        if (userListenerST == null) {
            LogUtil.e(TAG, "onSendCommandResult: no listener " + this.toString());
            return -1;
        }
        LogUtil.d(TAG, "onSendCommandResult: cmdId=" + status + " errorCode=" + result + this.toString());
        userListenerST.onSendCommandResult(this, status, result);
        return 0;
    }

    public int onSendMessageResult(int status, int result) {
        if (userListenerST == null) {
            LogUtil.e(TAG, "onSendMessageResult: no listener " + this.toString());
            return -1;
        }
        LogUtil.d(TAG, "onSendMessageResult: msgId=" + status + " errorCode=" + result + this.toString());
        userListenerST.onSendMessageResult(this, status, result);
        return 0;
    }

    /**
     * Reports a link-level send result, where status carries a long sequence number, to the plain
     * listener only. It returns nothing, so a missing listener is only logged.
     */
    public void onSendMessageLinkResult(long status, int result) {
        if (userListener == null) {
            LogUtil.e(TAG, "onSendMessageLinkResult: no listener" + this.toString());
            return;
        }
        LogUtil.d(TAG, "onSendMessageLinkResult: msgId=" + getChannelId() + ",seq:" + status + ",errorCode=" + result);
        try {
            userListener.onSendMessageResult(this, status, result);
        } catch (AbstractMethodError e) {
            // getMySessionName may return null without a channel, so it is replaced with "" before
            // being joined into the log text.
            String abstractMethodError = getMySessionName();
            if (abstractMethodError == null) {
                abstractMethodError = "";
            }
            LogUtil.e(TAG, abstractMethodError + ":warning, must update link aar version to avoid this err:" + e.getMessage());
        }

    }

    public int onSendVideoResult(int status, int result) {
        if (userListenerST == null) {
            LogUtil.e(TAG, "onSendVideoResult: no listener " + this.toString());
            return -1;
        }
        LogUtil.d(TAG, "onSendVideoResult: videoId=" + status + " errorCode=" + result + this.toString());
        userListenerST.onSendVideoResult(this, status, result);
        return 0;
    }

    public int onVideoReceived(byte[] data) {
        if ((data == null) || (data.length == 0)) {
            LogUtil.e(TAG, "onVideoReceived: empty data");
            return -1;
        }

        if (userListenerST == null) {
            LogUtil.e(TAG, "onVideoReceived: no listener" + this.toString());
            return -1;
        }

        LogUtil.d(TAG, "onVideoReceived: length=" + data.length + this.toString());

        userListenerST.onVideoReceived(this, data);
        return 0;
    }

    public int recv(byte[] input, int offset, int length) {
        if (channel == null) {
            LogUtil.e(TAG, "recv: channel is null");
            return -1;
        }
        return channel.recv(input, offset, length);
    }

    /**
     * Forwards a slice of the output buffer, with 2 passed as the fourth argument; returns -1 with
     * no channel.
     */
    public int send(byte[] output, int offset, int length) {
        if (channel == null) {
            LogUtil.e(TAG, "send: channel is null");
            return -1;
        }
        return channel.send(output, offset, length, 2);
    }

    /**
     * Rejects null, empty or over-4-MiB data in a single check; the channel's return code is
     * passed back.
     */
    public int sendAudio(byte[] data) {
        if (data == null || data.length == 0 || data.length > MAX_AUDIO_LENGTH) {
            LogUtil.e(TAG, "sendAudio: invalid param");
            return -1;
        }
        if (channel == null) {
            LogUtil.e(TAG, "sendAudio: channel is null");
            return -1;
        }
        return channel.sendAudio(data);
    }

    public int sendCommand(byte[] data) {
        if (data == null) {
            LogUtil.e(TAG, "sendCommand: data is null, invalid param");
            return -1;
        }
        if (data.length == 0) {
            LogUtil.e(TAG, "sendCommand: data length is 0, invalid param");
            return -1;
        }
        if (data.length > MAX_CMD_LENGTH) {
            LogUtil.e(TAG, "sendCommand: data length exceeds limit, invalid param:" + data.length);
            return -1;
        }
        if (channel == null) {
            LogUtil.e(TAG, "sendCommand: channel is null");
            return -1;
        }

        // A new trace is created for every command, and its id travels with the data so the
        // receiver's onCommandReceived can continue it.
        HiTraceWrapper traceWrapper = new HiTraceWrapper();
        // Sixteen bytes are reserved after the payload because the receiver strips exactly 16
        // trailing bytes, so the trace id must fill that space. For example, a 10-byte command
        // becomes a 26-byte buffer.
        byte[] dataBuf = new byte[data.length + 16];
        System.arraycopy(data, 0, dataBuf, 0, data.length);
        System.arraycopy(traceWrapper.getTraceid(), 0, dataBuf, data.length, traceWrapper.getTraceid().length);
        traceWrapper.tracelog(0, "sendCommand dataLen:%d", data.length);

        return channel.sendCommand(dataBuf);
    }

    public int sendFile(List<String> files, List<String> names) {
        if (channel == null) {
            LogUtil.e(TAG, "sendFile: channel is null");
            return -1;
        }
        return channel.sendFile(files, names);
    }

    /**
     * Same checks as sendAudio, with its own 4 MiB cap.
     */
    public int sendVideo(byte[] data) {
        if (data == null || data.length == 0 || data.length > MAX_VIDEO_LENGTH) {
            LogUtil.e(TAG, "sendVideo: invalid param");
            return -1;
        }
        if (channel == null) {
            LogUtil.e(TAG, "sendVideo: channel is null");
            return -1;
        }
        return channel.sendVideo(data);
    }

    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Replaces any current channel without closing it; all later delegating calls use the new one.
     */
    public void setChannel(IChannel channel) {
        LogUtil.i(TAG, "set channel");
        this.channel = channel;
    }

    /**
     * Returns false rather than logging when no channel is set.
     */
    public boolean isForST() {
        if (channel == null) {
            return false;
        }
        return channel.isForST();
    }

    /**
     * Setting a non-null ST listener makes it the target for bytes and messages, taking priority
     * over the plain listener.
     */
    public void setListenerST(ISessionListenerST listener) {
        userListenerST = listener;
    }

    public void setListener(ISessionListener listener) {
        userListener = listener;
    }

    public IChannel getChannel() {
        return channel;
    }

    @Override
    public int setWifiLowLatencyMode(boolean enable) {
        if (channel == null) {
            LogUtil.e(TAG, "setWifiLowLatencyMode: channel is null");
            return -1;
        }
        return channel.setWifiLowLatencyMode(enable);
    }

    public int setSession(SessionOption sessionOption) {
        return 0;
    }

    /**
     * Returns false with no channel; otherwise the channel's answer.
     */
    @Override
    public boolean setFileSendListener(IFileSendListener listener) {
        if (channel == null) {
            LogUtil.e(TAG, "setFileSendListener: channel is null");
            return false;
        }
        return channel.setFileSendListener(listener);
    }

    @Override
    public boolean setFileReceiveListener(IFileReceiveListener listener, String savePath) {
        if (channel == null) {
            LogUtil.e(TAG, "setFileReceiveListener: channel is null");
            return false;
        }
        return channel.setFileReceiveListener(listener, savePath);
    }

    /**
     * Appended to most log lines, so the channel's text identifies the session in logs.
     */
    @Override
    public String toString() {
        if (channel == null) {
            return "[Session]null";
        }
        return channel.toString();
    }

    @Override
    public String getQoEInfo() {
        // Any other channel type, including null, yields an empty string, since instanceof is
        // false for null.
        if (!(channel instanceof NstackxStubChannel)) {
            LogUtil.e(TAG, "not a NstackxStubChannel obj return empty");
            return "";
        }
        return ((NstackxStubChannel) channel).getQoEInfo();
    }
}
