/*
 * Runs the authentication exchange and the encrypted message link with one peer device over an
 * IConnection, and keeps the session keys that exchange produces. Device IDs are traded first
 * through syncDeviceUuid and handleReceiveDevId. When setAuthState then reports state 100, the key
 * is stored, the local device info is encrypted and sent, and any peer info that arrived before
 * its key is replayed through handlePeerSyncDeviceInfo. Progress is recorded as bits in
 * mCloseFlagSet: reportIfNeed calls onAuthPassed once the close-ack and peer-info bits are both
 * set, and tryCloseConnection closes the link once four bits are set. LOCK guards the connection
 * and every send, and SESSION_KEY_LOCK guards the key list; failures go through handleAuthFail,
 * which resets this state and calls onAuthFail.
 */
package com.hihonor.hwddmp.authmanager.authconnection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.authmanager.AuthData;
import com.hihonor.hwddmp.authmanager.AuthManager;
import com.hihonor.hwddmp.authmanager.BaseCipher;
import com.hihonor.hwddmp.authmanager.GlobalSeq;
import com.hihonor.hwddmp.authmanager.bluetooth.SessionKey;
import com.hihonor.hwddmp.authmanager.message.MsgGetDeviceId;
import com.hihonor.hwddmp.authmanager.message.MsgGetPin;
import com.hihonor.hwddmp.authmanager.message.MsgVerifyIp;
import com.hihonor.hwddmp.authmanager.message.Transport;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.servicebus.BigDataErrorInfo;
import com.hihonor.hwddmp.servicebus.DataBusService;
import com.hihonor.hwddmp.servicebus.TypeAuthProgressState;
import com.hihonor.hwddmp.trustengine.TrustAuthPin;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.BitSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Supplies the connection, sequence, device-id and session-key hooks that BaseCipher declares as
 * overridable, and uses the inherited encrypt, decrypt and getEncryptOverhead for every encrypted
 * payload it sends or receives.
 */
public class CommonAuthConnection extends BaseCipher {
    private static final String TAG = "CommonAuthConnection";

    /**
     * Sentinel kept until setAuthResultType is called; only the value 1 changes anything, in
     * handlePeerSyncDeviceInfo, where it marks the peer with group type trusted 1.
     */
    private static final int INVALID_AUTH_RESULT_TYPE = -1;

    /**
     * A received device ID of exactly this many characters is taken as the bare legacy form and
     * switches the ID type version to 1; any other length is parsed as JSON.
     */
    private static final int DEVICE_ID_STR_LEN = 64;

    /**
     * Bit count at which tryCloseConnection closes the link; the flags set in this class are bits
     * 1 to 4, and bit 0 is never set, so all four must be present.
     */
    private static final int CONDITION_NUMBER = 4;

    /**
     * Set in handleReceiveDevId when the incoming frame has a non-zero flag.
     */
    private static final int CLIENT_SIDE_FLAG = 2;

    /**
     * Set once peer device info is decoded in handlePeerSyncDeviceInfo or passed in to
     * receiveCloseAck(DeviceInfo).
     */
    private static final int RECV_PEER_DEVICE_INFO = 3;

    /**
     * Set only by receiveCloseAck(), when the peer's close ack arrives.
     */
    private static final int RECV_CLOSE_ACK_FLAG = 4;

    /**
     * Set by setAuthFinished and by receiveCloseAck(DeviceInfo).
     */
    private static final int HICHAIN_AUTH_FINISHED_FLAG = 1;

    /**
     * Packed into the outgoing verify and device-ID messages; updateLocalDeviceInfo replaces it
     * for later sends.
     */
    private DeviceInfo mLocalDeviceInfo;

    /**
     * Decoded from the peer's sync message or supplied directly; passed to onAuthPassed and handed
     * out by getPeerDeviceInfo.
     */
    private DeviceInfo mPeerDeviceInfo;

    private AuthManager.IConnectionAuthCallback mConnectionAuthCallback;

    /**
     * Held around each read or write of mConnection and each send, so the null and availability
     * check and the postBytes call act on the same connection.
     */
    private final Object LOCK = new Object();

    /**
     * SessionKeyList has no locking of its own, so every access from this class goes through this
     * monitor.
     */
    private final Object SESSION_KEY_LOCK = new Object();

    private SessionKeyList mSessionKeyList;

    /**
     * Replaced by every handleConnectionSyncData call and by a non-null conn in
     * handlePeerSyncDeviceInfo; only closeConnection sets it back to null.
     */
    private IConnection mConnection;

    private String mP2pMac;

    /**
     * Values written in this class are 2 while device IDs are sent, 3 after auth state 100, 4 when
     * the pass is reported and 5 on failure; setConnectionState can write any value.
     */
    private AtomicInteger mConnectionState = new AtomicInteger(0);

    /**
     * Starts at 1 and is post-incremented, so getSeq returns 1, 2, 3 and so on.
     */
    private AtomicLong mSeqCounterLocal = new AtomicLong(1);

    private int mDiscoveryType;

    /**
     * Holds the last state given to setAuthState and starts at 1; nothing in this class reads it
     * back.
     */
    private AtomicInteger mAuthState = new AtomicInteger(1);

    private String mPeerDeviceId = "";

    private BitSet mCloseFlagSet = new BitSet();

    /**
     * Selects which GlobalSeq stream most sends use; syncAuthPin always passes true and requestPin
     * always passes false, whatever this field holds.
     */
    private boolean mIsServerSide = true;

    /**
     * Taken from System.nanoTime, so it is only meaningful when compared with other nanoTime
     * readings, not as wall-clock time.
     */
    private long mLastVerifyTime;

    private boolean isSendDeviceIdAck = false;

    /**
     * Peer link details copied from the connection in handlePeerSyncDeviceInfo; a replayed call
     * passes a null connection and so reuses the values from the earlier call.
     */
    private String ssid = null;

    /**
     * Encrypted peer sync payload that arrived before a matching session key existed; setAuthState
     * replays it after a successful auth, and handleAuthFail drops it.
     */
    private byte[] peerDeviceData;

    private String peerIp = null;

    private int peerPort = -1;

    private int connectType;

    /**
     * True once peer info has been decoded; reset by handleAuthFail and by tryCloseConnection.
     */
    private boolean isFullProcess = false;

    private int authResultType = INVALID_AUTH_RESULT_TYPE;

    /**
     * -1 means unset; once set, peer info decoded on the connection type 117440512 gets it as its
     * session port and discovery type 14.
     */
    private int tcpPort = -1;

    /**
     * Any non-zero asynchronous send result fails the whole authentication; the seq reported by
     * the connection is passed to handleAuthFail unchanged.
     */
    private final ISendListener mSendListener = new ISendListener() {
        @Override
        public void onResult(long seq, int res) {
            LogUtil.i(TAG, "connection send :seq is " + seq + " ,result is " + res);
            if (res != 0) {
                LogUtil.e(TAG, "post bytes fail,auth fail");
                handleAuthFail(seq, "send data fail");
            }
        }
    };

    /**
     * Keeps keys in insertion order with the newest last, at most one key per index and at most 10
     * keys in all. It has no locking, and its private constructor means only the outer class
     * creates one.
     */
    public static class SessionKeyList {
        private LinkedList<SessionKey> sessionKeyList = new LinkedList<>();

        /**
         * Returns the most recently added key, or null when the list is empty.
         */
        public SessionKey getSessionKey() {
            if (sessionKeyList == null) {
                LogUtil.e(TAG, "getSessionKey list is null");
                return null;
            }

            LogUtil.i(TAG, "getSessionKey list size:" + sessionKeyList.size());
            if (sessionKeyList.size() > 0) {
                SessionKey sessionKey = sessionKeyList.getLast();
                LogUtil.i(TAG, "getSessionKey index:" + sessionKey.getIndex());
                return sessionKey;
            }

            LogUtil.e(TAG, "getSessionKey null");
            return null;
        }

        /**
         * Linear search by index; because add removes entries with a matching index, at most one
         * key can match. Returns null when none does.
         */
        public SessionKey getSessionKey(final int index) {
            if (sessionKeyList == null) {
                LogUtil.e(TAG, "getSessionKey with index:" + index + ", list is null");
                return null;
            }

            LogUtil.i(TAG, "getSessionKey with index:" + index + ", list size:" + sessionKeyList.size());
            for (SessionKey sessionKey : sessionKeyList) {
                if (sessionKey.getIndex() == index) {
                    return sessionKey;
                }
            }

            LogUtil.e(TAG, "getSessionKey with index:" + index + " null");
            return null;
        }

        /**
         * A null key is ignored. Any existing entry with the same index is removed first, so a new
         * key for an index replaces the old one and moves to the newest position.
         */
        public void add(SessionKey sessionKey) {
            if (sessionKey == null) {
                LogUtil.i(TAG, "add SessionKey null");
                return;
            }

            Iterator<SessionKey> iterator = sessionKeyList.iterator();
            while (iterator.hasNext()) {
                SessionKey sessionKeyItem = iterator.next();
                if (sessionKeyItem.getIndex() == sessionKey.getIndex()) {
                    LogUtil.e(TAG,"add SessionKey exist same index:" + sessionKeyItem.getIndex());
                    iterator.remove();
                }
            }

            sessionKeyList.add(sessionKey);
            LogUtil.i(TAG, "add SessionKey, index:" + sessionKey.getIndex() + ", list size:" + sessionKeyList.size());

            // Example: adding the 11th key makes the size 11, so the first, oldest key is cleared
            // and removed, leaving 10. Each add grows the list by one at most, so one removal is
            // enough.
            if (sessionKeyList.size() > 10) {
                LogUtil.i(TAG, "list size > 10, remove the oldest");
                SessionKey oldSessionKey = sessionKeyList.get(0);
                if (oldSessionKey != null) {
                    oldSessionKey.clear();
                    sessionKeyList.remove(0);
                }
            }
        }

        /**
         * Calls clear on each key before emptying the list.
         */
        public void clear() {
            LogUtil.i(TAG, "clear SessionKey list");
            Iterator<SessionKey> iterator = sessionKeyList.iterator();
            while (iterator.hasNext()) {
                SessionKey sessionKey = iterator.next();
                sessionKey.clear();
            }
            sessionKeyList.clear();
        }

        /**
         * Writes the indexes on one line, oldest first, with no trailing newline.
         */
        public void dump(PrintWriter writer) {
            writer.print("index is : ");
            Iterator<SessionKey> iterator = sessionKeyList.iterator();
            while (iterator.hasNext()) {
                SessionKey sessionKeyItem = iterator.next();
                writer.print(sessionKeyItem.getIndex() + " ");
            }
        }

        private SessionKeyList() {
        }

        public int size() {
            return sessionKeyList.size();
        }
    }

    /**
     * Whichever arrives second, this ack or the decoded peer info, triggers the pass report; the
     * close only happens once all four bits are set.
     */
    public void receiveCloseAck() {
        LogUtil.i(TAG, "receive close connection ack");
        mCloseFlagSet.set(RECV_CLOSE_ACK_FLAG);
        reportIfNeed();
        tryCloseConnection();
    }

    /**
     * The seq argument is ignored; the newest stored key is returned.
     */
    @Override
    public SessionKey getSessionKey(long seq) {
        synchronized (SESSION_KEY_LOCK) {
            return mSessionKeyList.getSessionKey();
        }
    }

    /**
     * Short path when the peer's device info is supplied directly: this side sends its own close
     * ack and marks both peer-info and auth-finished. The pass is reported only if the peer's
     * close ack was already recorded.
     */
    public void receiveCloseAck(DeviceInfo info) {
        LogUtil.i(TAG, "auth has succ, skip auth");
        mPeerDeviceInfo = info;
        sendCloseAck();
        mCloseFlagSet.set(RECV_PEER_DEVICE_INFO);
        mCloseFlagSet.set(HICHAIN_AUTH_FINISHED_FLAG);
        reportIfNeed();
        tryCloseConnection();
    }

    /**
     * Looks the key up by index only; seq is ignored.
     */
    @Override
    public SessionKey getSessionKey(int index, long seq) {
        synchronized (SESSION_KEY_LOCK) {
            return mSessionKeyList.getSessionKey(index);
        }
    }

    /**
     * The side defaults to server and there is no connection until setConnection or incoming data
     * provides one.
     */
    public CommonAuthConnection(DeviceInfo localDeviceInfo, AuthManager.IConnectionAuthCallback connectionAuthCallback) {
        LogUtil.v(TAG, "CommonAuthConnection");
        mSessionKeyList = new SessionKeyList();
        mLocalDeviceInfo = localDeviceInfo;
        mConnectionAuthCallback = connectionAuthCallback;
    }

    /**
     * Encrypts the whole buffer with the inherited cipher and returns null on failure; postBytes
     * uses it for modules 15 to 18.
     */
    private byte[] createConnectionSyncData(byte[] rawData) {
        byte[] syncData = null;
        byte[] enData = encrypt(rawData, 0, rawData.length);
        if (enData == null) {
            LogUtil.e(TAG, "createConnectionSyncData encrypt fail");
        } else {
            syncData = enData;
        }

        return syncData;
    }

    /**
     * Picks the message format by device ID type version: version 1 uses MsgVerifyBt, and any
     * other version uses MsgVerifyIp, with the cloud-device-ID variant when getCloudDeviceId is
     * non-empty. The JSON is encoded as UTF-8 and then encrypted. Failures are reported under a
     * key whose trace ID is the seq, and null is returned.
     */
    private byte[] createSyncData(long seq) {
        WiFiReportKey reportKey = new WiFiReportKey(String.valueOf(seq), "verify");

        byte[] syncData = null;
        JSONObject payloadMsg;
        if (getDeviceIdTypeVersion() == 1) {
            LogUtil.i(TAG, "device id v1, use old info");
            payloadMsg = MsgVerifyBt.pack(mLocalDeviceInfo);
        } else {
            String devId = getCloudDeviceId();
            if (TextUtils.isEmpty(devId)) {
                payloadMsg = MsgVerifyIp.pack(mLocalDeviceInfo);
            } else {
                payloadMsg = MsgVerifyIp.packWithCloudDevID(mLocalDeviceInfo);
            }
        }

        if (payloadMsg == null) {
            LogUtil.e(TAG, "createMessage fail");
            WifiDateReport.getInstance().reportFailed(reportKey, DataBusService.getContext(), 500076, " create device info message fail");

        } else {
            byte[] rawData = payloadMsg.toString().getBytes(StandardCharsets.UTF_8);
            byte[] enData = encrypt(rawData, 0, rawData.length);
            if (enData == null) {
                LogUtil.e(TAG, "encrypt fail");
                WifiDateReport.getInstance().reportFailed(reportKey, DataBusService.getContext(), 500077, "data encrypt fail");
            } else {
                syncData = enData;
            }
        }
        return syncData;
    }

    /**
     * Resets everything for this attempt: drops pending peer data, sets state 5, clears all keys,
     * clears the close bits and the full-process flag, then calls onAuthFail with the current
     * connection, which may be null.
     */
    private void handleAuthFail(long seq, String reason) {
        LogUtil.i(TAG, "handle auth fail,auth seq is " + seq);
        peerDeviceData = null;
        mConnectionState.set(5);
        synchronized (SESSION_KEY_LOCK) {
            mSessionKeyList.clear();
        }

        mCloseFlagSet.clear();
        isFullProcess = false;

        mConnectionAuthCallback.onAuthFail(seq, mConnection, reason);
    }

    /**
     * Callers hold LOCK, so the connection cannot be swapped between this check and the send that
     * follows.
     */
    private boolean isConnectionAvailable() {
        if (mConnection == null) {
            LogUtil.i(TAG, "connection is null");
            return false;
        }

        if (!mConnection.isAvailable()) {
            LogUtil.i(TAG, "connection is not available" + mConnection);
            return false;
        }

        return true;
    }

    /**
     * Returns early unless both the close-ack and peer-info bits are set, so the pass is reported
     * no matter which of the two arrives first. The bits stay set so tryCloseConnection can still
     * count them.
     */
    private void reportIfNeed() {
        LogUtil.i(TAG, "ReportIfNeed: ack flag: " + mCloseFlagSet.get(RECV_CLOSE_ACK_FLAG)
                + " ,info flag：" + mCloseFlagSet.get(RECV_PEER_DEVICE_INFO));

        if (!mCloseFlagSet.get(RECV_CLOSE_ACK_FLAG)
                || !mCloseFlagSet.get(RECV_PEER_DEVICE_INFO)) {
            return;
        }

        if (mPeerDeviceInfo == null) {
            LogUtil.e(TAG, "peer device is null");
            return;
        }

        // State 4 is set before the callback runs, so code reached from onAuthPassed already sees
        // the passed state.
        mConnectionState.set(4);

        mConnectionAuthCallback.onAuthPassed(mPeerDeviceInfo.getSeqNum(), mDiscoveryType, mConnection, mPeerDeviceInfo);
        mLastVerifyTime = System.nanoTime();
        LogUtil.i(TAG, "auth finished, release connection,time stamp:" + mLastVerifyTime);
    }

    /**
     * Sends a one-byte frame holding the local client ID on this side's sequence stream. If the
     * connection is unavailable, it only records an error and does not fail the authentication.
     */
    private void sendCloseAck() {
        BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
        // send close info
        synchronized (LOCK) {
            if (isConnectionAvailable()) {
                LogUtil.i(TAG, "auth finished, send close ack");
                byte[] data =new byte[1];
                data[0] = SystemUtils.getClientId();
                AuthData authData = new AuthData(-65531, 0, 0, 0, 1, data);
                mConnection.postBytes(14, GlobalSeq.getSeq(mIsServerSide), 0, authData.toBytes(), mSendListener);
                bigDataErrorInfo.updateAuthProgress(mConnection, TypeAuthProgressState.DATA_TYPE_CLOSE_ACK_SEND);
            } else {
                bigDataErrorInfo.updateErrorInfo(mConnection, "sendCloseAck isConnectionAvailable = false");
            }
        }
    }

    /**
     * Sends the pin as UTF-8 JSON, with pinFlag in the frame's flag field. It returns false when
     * packing fails or there is no usable connection; the delivery result arrives later through
     * mSendListener.
     */
    private boolean syncAuthPin(String pin, int pinFlag) {
        JSONObject pinMsg;
        byte[] pinData;
        synchronized (LOCK) {
            if (isConnectionAvailable()) {
                pinMsg = MsgGetPin.pack(pin);
                if (pinMsg == null) {
                    LogUtil.e(TAG, "createPinData fail");
                    return false;
                }

                pinData = pinMsg.toString().getBytes(StandardCharsets.UTF_8);

                AuthData authData = new AuthData(-65530, 0, 0, pinFlag, pinData.length, pinData);
                mConnection.postBytes(14, GlobalSeq.getSeq(true), 0, authData.toBytes(), mSendListener);
                return true;
            }

            return false;
        }
    }

    /**
     * The auth seq travels inside the AuthData frame, separate from the transport sequence taken
     * from GlobalSeq. The connection is checked once without the lock to skip building the
     * payload, then checked again under LOCK just before sending.
     */
    private boolean syncPeerDeviceInfo(long seq) {
        BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
        LogUtil.i(TAG, "auth pass, need to sync peer device message");

        if (mConnection == null) {
            LogUtil.e(TAG, "connection is null, can't send message");
            bigDataErrorInfo.updateErrorInfo(mConnection, "syncPeerDeviceInfo connection is null");
            WifiDateReport.getInstance().reportFailed(new WiFiReportKey(String.valueOf(seq), "verify"), DataBusService.getContext(), 500075, "connection is not Available");
            return false;
        }

        byte[] syncData = createSyncData(seq);
        if (syncData == null) {
            LogUtil.e(TAG, "create sync data fail");
            bigDataErrorInfo.updateErrorInfo(mConnection, "syncPeerDeviceInfo create sync data fail");
            return false;
        }

        // The sequence number is taken before the availability check, so it is used up even when
        // the send is abandoned.
        long sendSeq = GlobalSeq.getSeq(mIsServerSide);
        LogUtil.i(TAG, "syncPeerDeviceInfo:send seq is " + sendSeq);

        AuthData authData = new AuthData(-65534, 0, seq, 0, syncData.length, syncData);
        synchronized (LOCK) {
            if (!isConnectionAvailable()) {
                bigDataErrorInfo.updateErrorInfo(mConnection, "isConnectionAvailable = false");
                return false;
            }
            mConnection.postBytes(14, sendSeq, 0, authData.toBytes(), mSendListener);
        }

        bigDataErrorInfo.updateAuthProgress(mConnection, TypeAuthProgressState.DATA_TYPE_SYNC_SEND);
        return true;
    }

    /**
     * Example: with bits 1, 3 and 4 set, the count is 3 and nothing happens; once bit 2 is set,
     * the next call closes the link. The link is closed through ConnectionManager but mConnection
     * still refers to it, and the bits and full-process flag are reset.
     */
    private void tryCloseConnection() {
        int isTrueNumber = mCloseFlagSet.cardinality();
        LogUtil.i(TAG, "cardinality number is" + isTrueNumber);
        if (isTrueNumber == CONDITION_NUMBER) {
            LogUtil.i(TAG, "all condition suitable,close connection " + mConnection);
            ConnectionManager.getInstance().closeConnection(mConnection);
            mCloseFlagSet.clear();
            isFullProcess = false;
        }
    }

    public void clear() {
        LogUtil.v(TAG, "clear session key");
        synchronized (SESSION_KEY_LOCK) {
            mSessionKeyList.clear();
        }
    }

    /**
     * Unlike tryCloseConnection, this also sets mConnection to null, so later sends return false
     * until a connection is set again.
     */
    public void closeConnection() {
        synchronized (LOCK) {
            if (mConnection != null) {
                ConnectionManager.getInstance().closeConnection(mConnection);
                mConnection = null;
            }
        }
    }

    public void dump(PrintWriter writer) {
        synchronized (SESSION_KEY_LOCK) {
            mSessionKeyList.dump(writer);
        }
    }

    /**
     * Maps discovery type 3 to cipher type 2, discovery type 2 to cipher type 3, and every other
     * value to 0.
     */
    @Override
    public int getCipherType() {
        int type = 0;
        if (mDiscoveryType == 3) {
            type = 2;
        } else if (mDiscoveryType == 2) {
            type = 3;
        }
        return type;
    }

    public IConnection getConnection() {
        synchronized (LOCK) {
            return mConnection;
        }
    }

    public int getConnectionState() {
        return mConnectionState.get();
    }

    @Override
    public String getDeviceId() {
        return mPeerDeviceId;
    }

    public int getDiscoveryType() {
        return mDiscoveryType;
    }

    public long getLastVerifyTime() {
        return mLastVerifyTime;
    }

    @Override
    public String getP2pMacAddr() {
        return mP2pMac;
    }

    public DeviceInfo getPeerDeviceInfo() {
        return mPeerDeviceInfo;
    }

    @Override
    public long getSeq() {
        return mSeqCounterLocal.getAndIncrement();
    }

    @Override
    public int getTcpPort() {
        return tcpPort;
    }

    /**
     * handle the connection sync data,
     * @param data      connection sync data
     * @return         return true if handle process success
     */
    public boolean handleConnectionSyncData(IConnection connection, int module, int flag, long seq, byte[] data) {
        // Returns true as soon as decryption succeeds; the decrypted payload is passed to
        // Transport on a newly started thread for each message, so processing happens after this
        // returns.
        LogUtil.i(TAG, "receive connection data");
        if ((data == null) || (connection == null)) {
            LogUtil.e(TAG, "receive connection info or connection is null");
            return false;
        }

        // The connection is adopted before any validation, so a message that later fails to
        // decrypt still becomes the connection used for sending.
        synchronized (LOCK) {
            mConnection = connection;
        }

        //check the data length
        if (data.length - getEncryptOverhead() <= 0) {
            LogUtil.e(TAG, "data length error");
            return false;
        }

        // Decrypted with the inherited cipher; a payload no longer than the cipher overhead has
        // already been rejected above, since it cannot carry any plaintext.
        byte[] transportData = decrypt(data, 0, data.length);
        if (transportData == null) {
            LogUtil.e(TAG, "decrypt fail");
            return false;
        }

        // The lambda captures this instance and the decrypted bytes for the background thread.
        CommonAuthConnection connectionTemp = this;
        Runnable r = () -> Transport.getInstance().onDataReceived(connectionTemp, module, flag, seq, transportData);
        new Thread(r).start();

        return true;
    }

    /**
     * Also called from setAuthState with a null connection and report key to replay data that
     * arrived early. A missing key stores the data and returns false without failing, while a
     * decrypt or unpack error fails the authentication.
     */
    public boolean handlePeerSyncDeviceInfo(IConnection conn, long seq, byte[] data, WiFiReportKey reportKey) {
        BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
        LogUtil.i(TAG, "receive peer device sync info,auth seq is " + seq + ",index is " + (int) seq);

        if (reportKey != null) {
            LogUtil.i(TAG, "receive 002 package report seq: " + reportKey.getTraceid());
        }
        if ((data == null)) {
            LogUtil.e(TAG, "receive peer device info is null or connection is null");
            bigDataErrorInfo.updateErrorInfo(conn, "receive peer device info is null or connection is null");
            WifiDateReport.getInstance().reportFailed(reportKey, DataBusService.getContext(), 500078, "receive peer data is null");
            return false;
        }

        // Link details are refreshed only from a real connection; a replayed call keeps the values
        // copied earlier.
        if (conn != null) {
            ssid = conn.getPeerSsid();
            peerIp = conn.getPeerIP();
            connectType = conn.getType();
            peerPort = conn.getPeerPort();
        }

        synchronized (SESSION_KEY_LOCK) {
            // Under version 1 or lower, any stored key is enough.
            if (getDeviceIdTypeVersion() <= 1 && mSessionKeyList.size() == 0) {
                LogUtil.i(TAG, "session key is not match, save data wait auth finished:" + CommonUtils.byteArrayToHexString(data));
                this.peerDeviceData = data;
                bigDataErrorInfo.updateErrorInfo(conn, "session key is not match,");
                WifiDateReport.getInstance().reportFailed(reportKey, DataBusService.getContext(), 500079, "session key is null");
                return false;
            }

            // From version 2, a key must exist whose index equals the low 32 bits of seq; for
            // example, seq 0x100000005 needs index 5.
            if (getDeviceIdTypeVersion() >= 2
                    && mSessionKeyList.getSessionKey((int) seq) == null) {
                LogUtil.i(TAG, "session key is not match, save data wait auth finished:" + CommonUtils.byteArrayToHexString(data));
                this.peerDeviceData = data;
                bigDataErrorInfo.updateErrorInfo(conn, "session key is not match,");
                WifiDateReport.getInstance().reportFailed(reportKey, DataBusService.getContext(), 500079, "session key is null");
                return false;
            }
        }

        //check the data length
        if (data.length - getEncryptOverhead() <= 0) {
            LogUtil.e(TAG, "data length error");
            bigDataErrorInfo.updateErrorInfo(conn, "data length error");
            WifiDateReport.getInstance().reportFailed(reportKey, DataBusService.getContext(), 500080, "data length error");
            return false;
        }

        // Only a non-null connection replaces the current one, so a replay keeps the existing
        // link.
        synchronized (LOCK) {
            if (conn != null) {
                LogUtil.i(TAG, "connection is " + conn);
                mConnection = conn;
            }
        }

        byte[] peerDeviceInfoData = decrypt(data, 0, data.length);
        if (peerDeviceInfoData == null) {
            LogUtil.e(TAG, "decrypt fail");
            handleAuthFail(seq, "decrypt fail");
            bigDataErrorInfo.updateErrorInfo(conn, "decrypt fail");
            WifiDateReport.getInstance().reportFailed(reportKey, DataBusService.getContext(), 500081, "data decrypt fail");
            return false;
        }

        String peerDeviceSyncInfoJson = new String(peerDeviceInfoData, StandardCharsets.UTF_8);
        // The unpacker must match the format chosen in createSyncData: MsgVerifyBt for version 1,
        // MsgVerifyIp otherwise.
        if (getDeviceIdTypeVersion() == 1) {
            LogUtil.i(TAG, "11.0 version, use old info");
            mPeerDeviceInfo = MsgVerifyBt.unpack(peerDeviceSyncInfoJson);
        } else {
            LogUtil.i(TAG, "use new info");
            mPeerDeviceInfo = MsgVerifyIp.unpack(peerDeviceSyncInfoJson, this);
        }

        if (mPeerDeviceInfo == null) {
            LogUtil.e(TAG, "unpack fail");
            handleAuthFail(seq, "unpack fail");
            bigDataErrorInfo.updateErrorInfo(conn, "unpack fail");
            WifiDateReport.getInstance().reportFailed(reportKey, DataBusService.getContext(), 500082, "data unpack fail");
            return false;
        }

        LogUtil.i(TAG, "discovery type is " + mDiscoveryType);
        LogUtil.i(TAG, "At this time, the online status of the device has not been set.");
        // The auth seq is recorded for onAuthPassed. The attached key is the newest one stored,
        // because getSessionKey(long) ignores its argument.
        mPeerDeviceInfo.setSeqNum(seq);
        mPeerDeviceInfo.setSessionKey(getSessionKey(0L));
        if (this.ssid == null) {
            LogUtil.e(TAG, "handlePeerSyncDeviceInfo ssid is null");
        } else {
            mPeerDeviceInfo.setSsid(this.ssid);
        }
        // Only for connection type 117440512 are the peer address, port, transport protocol and
        // local Wi-Fi IP copied in; an empty IP leaves the decoded value unchanged.
        if (connectType == 117440512) {
            if (!TextUtils.isEmpty(peerIp)) {
                mPeerDeviceInfo.setDeviceIp(peerIp);
            }
            mPeerDeviceInfo.setDevicePort(peerPort);
            mPeerDeviceInfo.setTransProto(getTransProto());
            String ip = SystemUtils.getLocalWifiIp();
            if (!TextUtils.isEmpty(ip)) {
                mPeerDeviceInfo.setLocalWifiIp(ip);
            }
            if (tcpPort != -1) {
                mPeerDeviceInfo.setSessionPort(tcpPort);
                mPeerDeviceInfo.setDiscoveryType(14, true);
            }
        }

        mP2pMac = mPeerDeviceInfo.getP2pMac();
        LogUtil.e(TAG, "auth result type:" + authResultType);
        // Result type 1, set through setAuthResultType, marks the peer with group type trusted 1.
        if (authResultType == 1) {
            LogUtil.e(TAG, "handlePeerSyncDeviceInfo auth type  is the same account");
            mPeerDeviceInfo.setGroupTypeTrusted(1);
        }

        // The pass is reported before this side's close ack is sent, and it fires only if the
        // peer's ack was already recorded.
        mCloseFlagSet.set(RECV_PEER_DEVICE_INFO);
        isFullProcess = true;
        reportIfNeed();
        sendCloseAck();
        return true;
    }

    /**
     * A 64-character ID switches to version 1, becomes both the peer ID and the UDID, and clears
     * all stored keys. Any other ID is unpacked as JSON by MsgGetDeviceId.unpackReply, and a
     * negative result fails the authentication. A non-zero flag sets the client-side bit; flag 0
     * is answered with this side's own ID.
     */
    public void handleReceiveDevId(long seq, int flag, byte[] devId) {
        BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
        if (devId == null) {
            LogUtil.e(TAG, "handleReceiveDevId:data is null");
            bigDataErrorInfo.updateErrorInfo(mConnection, "handleReceiveDevId:data is null");
            return;
        }

        // The length test counts UTF-16 characters after UTF-8 decoding, not bytes.
        String newString = new String(devId, StandardCharsets.UTF_8);
        LogUtil.i(TAG, "str size is " + newString.length());
        if (newString.length() == DEVICE_ID_STR_LEN) {
            setDeviceIdTypeVersion(1);
            mPeerDeviceId = newString;
            setDeviceUdid(mPeerDeviceId);
            synchronized (SESSION_KEY_LOCK) {
                mSessionKeyList.clear();
            }
        } else {
            String jsonActual = BaseCipher.bytesToJson(devId);
            if (MsgGetDeviceId.unpackReply(jsonActual, this) < 0) {
                LogUtil.e(TAG, "003 package unpackDeviceId fail");
                handleAuthFail(seq, "003 package unpackDeviceId fail");
                bigDataErrorInfo.updateErrorInfo(mConnection, "handleReceiveDevId:unpackDeviceId fail");
                return;
            }
        }

        LogUtil.i(TAG, "receive remote device id, networkId is " + CommonUtils.toSecureStringDeviceID(mPeerDeviceId));

        if (flag != 0) {
            mCloseFlagSet.set(CLIENT_SIDE_FLAG);
        } else {
            LogUtil.i(TAG, "server side:receive client networkId, send local to client");
            bigDataErrorInfo.updateAuthProgress(mConnection, TypeAuthProgressState.DATA_TYPE_SYNC_RECEIVED);
            // typeVersion 1 goes into the AuthData slot that postBytes fills with flag, so the
            // reply is sent with a non-zero flag.
            boolean result = syncDeviceUuid(seq, 1, null);
            if (!result) {
                bigDataErrorInfo.updateErrorInfo(mConnection, "syncDeviceUuid send local to client send faile ");
            }
        }

        LogUtil.i(TAG, "handleReceiveDevId:in auth progress,clear session key");
    }

    /**
     * pinFlag 0 is the request that requestPin sends: this side generates a pin, sends it back
     * with flag 1 and stores its Base64 (NO_WRAP) form in TrustAuthPin. Any other flag means a pin
     * reply, unpacked by MsgGetPin.unpack; a negative result returns false.
     */
    public boolean handleReceivePin(Context context, int pinFlag, byte[] pin) {
        LogUtil.i(TAG, "handleReceivePin flag:" + pinFlag);
        if (pin == null) {
            LogUtil.e(TAG, "handleReceivePin:data is null");
            return false;
        }

        // The generated pin always has exactly this many digits.
        int pinSizeMax = 6;
        if (pinFlag == 0) {
            Random r = new SecureRandom();
            String PINCHAR = "0123456789";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < pinSizeMax; i++) {
                sb.append(PINCHAR.charAt(r.nextInt(PINCHAR.length() - 1)));
            }

            String pinSelf = sb.toString();
            LogUtil.i(TAG, "server side:receive client pin request");
            syncAuthPin(pinSelf, 1);
            byte[] pinByte = pinSelf.getBytes();
            String pinByteCoding = Base64.encodeToString(pinByte, Base64.NO_WRAP);
            TrustAuthPin.getInstance().setAuthPin(pinByteCoding);
        } else {
            String jsonActual = BaseCipher.bytesToJson(pin);
            if (MsgGetPin.unpack(jsonActual, this) < 0) {
                LogUtil.e(TAG, "unpackPinRequest fail");
                return false;
            }

            LogUtil.i(TAG, "client side:receive server pin");
        }

        return true;
    }

    public boolean isFullVerifyProcess() {
        LogUtil.i(TAG, "isFullVerifyProcess:" + isFullProcess);
        return isFullProcess;
    }

    public boolean isSendDeviceIdAck() {
        return isSendDeviceIdAck;
    }

    @Override
    public boolean isServerSide() {
        return mIsServerSide;
    }

    /**
     * Modules 3, 10 and 11 are framed as they are, each with its own frame type; modules 15 to 18
     * are encrypted first; any other module returns false. The caller's module, flag and seq
     * travel inside AuthData, while the transport send always uses module 14, flag 0 and this
     * side's GlobalSeq stream. True means the frame was queued, and a later send failure fails the
     * authentication through mSendListener.
     */
    @Override
    public boolean postBytes(int module, int flag, long seq, byte[] raw) {
        LogUtil.i(TAG, "postBytes, module is " + module);
        if (raw == null) {
            LogUtil.e(TAG, "postBytes: raw = null!");
            return false;
        }

        BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
        byte[] data = null;
        switch (module) {
            case 3: {
                AuthData authData = new AuthData(-65535, module, seq, flag, raw.length, raw);
                data = authData.toBytes();
                break;
            }
            case 15:
            case 16:
            case 17:
            case 18: {
                LogUtil.i(TAG, "transport module post bytes");
                byte[] syncData = createConnectionSyncData(raw);
                if (syncData == null) {
                    LogUtil.e(TAG, "create connection sync data fail");
                    return false;
                }

                AuthData authData = new AuthData(-65532, module, seq, flag, syncData.length, syncData);
                data = authData.toBytes();
                break;
            }
            case 10: {
                AuthData authData = new AuthData(-65529, module, seq, flag, raw.length, raw);
                data = authData.toBytes();
                break;
            }
            case 11: {
                AuthData authData = new AuthData(-65528, module, seq, flag, raw.length, raw);
                data = authData.toBytes();
                break;
            }
            default: {
                LogUtil.w(TAG, "invalid module");
                return false;
            }
        }

        // The availability check and the send happen under the same lock, so closeConnection
        // cannot null the connection between them.
        synchronized (LOCK) {
            if (!isConnectionAvailable()) {
                if (module == 10 || module == 10) {
                    bigDataErrorInfo.updateErrorInfo(mConnection, "isConnectionAvailable");
                }
                return false;
            }

            mConnection.postBytes(14, GlobalSeq.getSeq(mIsServerSide), 0, data, mSendListener);
        }
        // Auth progress is recorded only for module 10.
        if (module == 10 || module == 10) {
            bigDataErrorInfo.updateAuthProgress(mConnection, TypeAuthProgressState.DATA_TYPE_PACKEX_SEND);
        }

        return true;
    }

    /**
     * Always returns false; message-style sends are not handled by this class.
     */
    @Override
    @Deprecated
    public boolean postMessage(int module, int flag, long seq, JSONObject msg) {
        return false;
    }

    /**
     * Sends a one-byte zero payload with flag 0, which is the request branch of handleReceivePin
     * on the receiving side. It always uses the client sequence stream.
     */
    public boolean requestPin() {
        LogUtil.i(TAG, "requestPin");
        synchronized (LOCK) {
            if (isConnectionAvailable()) {
                byte[] data = new byte[1];
                data[0] = 0;
                AuthData authData = new AuthData(-65530, 0, 0, 0, 1, data);
                mConnection.postBytes(14, GlobalSeq.getSeq(false), 0, authData.toBytes(), mSendListener);
                return true;
            }
        }

        return false;
    }

    @Override
    @Deprecated
    public byte[] sendBytes(int module, int flag, long seq, byte[] raw, int timeoutMs) {
        LogUtil.e(TAG, "un support interface");
        return new byte[0];
    }

    @Override
    @Deprecated
    public JSONObject sendMessage(int module, int flag, long seq, JSONObject msg, int timeoutMs) {
        return null;
    }

    /**
     * Marks auth finished and tries to close; it does not report a pass by itself.
     */
    @Override
    public void setAuthFinished() {
        LogUtil.i(TAG, "receive auth finished callback, need to release connection");
        mCloseFlagSet.set(HICHAIN_AUTH_FINISHED_FLAG);
        tryCloseConnection();
    }

    @Override
    public void setAuthResultType(int resultType) {
        LogUtil.i(TAG, "setAuthResultType: " + resultType);
        authResultType = resultType;
    }

    /**
     * State 100 with a key stores the key first, because syncPeerDeviceInfo must encrypt with it
     * and the replayed peer data must find it. State 100 with a null key continues without storing
     * one. Any other state fails the authentication.
     */
    @Override
    public void setAuthState(long seq, int state, byte[] sessionKey) {
        if (state == 100 && sessionKey != null) {
            synchronized (SESSION_KEY_LOCK) {
                mSessionKeyList.add(new SessionKey(seq, sessionKey));
            }
        }

        LogUtil.i(TAG, "setAuthState seq=" + Long.toHexString(seq) + " ,state=" + state + "index is " + (int) seq);
        mAuthState.getAndSet(state);
        if (state == 100) {
            mConnectionState.set(3);
            syncPeerDeviceInfo(seq);
            LogUtil.i(TAG, "setAuthState seq" + seq);

            // after auth successful, handle peer data if has
            if (peerDeviceData != null) {
                LogUtil.i(TAG, "auth finished, handle peer device data");
                // The stored payload is decrypted now that a key exists; a null connection and
                // report key keep the earlier link details.
                handlePeerSyncDeviceInfo(null, seq, peerDeviceData, null);
                peerDeviceData = null;
            }
        } else {
            mConnectionState.set(5);
            handleAuthFail(seq, "device auth fail");
        }
    }

    /**
     * The only setter besides incoming data; it takes LOCK so it does not race with a send in
     * progress.
     */
    public void setConnection(IConnection connection) {
        synchronized (LOCK) {
            mConnection = connection;
        }
    }

    public void setConnectionState(int state) {
        mConnectionState.set(state);
    }

    @Override
    public void setDeviceId(String deviceId) {
        mPeerDeviceId = deviceId;
    }

    public void setDiscoveryType(int discoveryType) {
        mDiscoveryType = discoveryType;
    }

    /**
     * Selects which GlobalSeq stream the later sends from this class use.
     */
    public void setIsServerSide(boolean isServerSide) {
        mIsServerSide = isServerSide;
    }

    public void setP2pMac(String p2pMac) {
        mP2pMac = p2pMac;
    }

    public void setPeerDeviceInfo(DeviceInfo peerDeviceInfo) {
        mPeerDeviceInfo = peerDeviceInfo;
    }

    public void setSendDeviceIdAck(boolean isSendDeviceIdAck) {
        this.isSendDeviceIdAck = isSendDeviceIdAck;
    }

    /**
     * Has the same duplicate-index replacement and ten-key limit as SessionKeyList.add; a null key
     * is ignored.
     */
    public void setSessionKey(SessionKey sessionKey) {
        synchronized (SESSION_KEY_LOCK) {
            mSessionKeyList.add(sessionKey);
        }
    }

    @Override
    public void setTcpPort(int port) {
        tcpPort = port;
    }

    /**
     * Version 1 sends the local node ID as raw UTF-8 bytes; any other version sends
     * MsgGetDeviceId.packReply JSON, and a packing failure fails the authentication. State 2 is
     * set before packing, and the connection is checked again under LOCK before the frame is
     * posted.
     */
    public boolean syncDeviceUuid(long seq, int typeVersion, WiFiReportKey reportKey) {
        BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
        LogUtil.i(TAG, "start sync device id ");

        if (reportKey != null) {
            LogUtil.i(TAG, "start sync device id report seq:" + reportKey.getTraceid());
        }

        if ((mConnection == null) || (!mConnection.isAvailable())) {
            LogUtil.e(TAG, "connection is null, can't send message");
            bigDataErrorInfo.updateErrorInfo(mConnection, "connection is null, can't send message");
            WifiDateReport.getInstance().reportFailed(reportKey, DataBusService.getContext(), 500056, "003 package physical link is not established or unavailable");

            return false;
        }
        setConnectionState(2);
        byte[] phoneInfo;
        if (getDeviceIdTypeVersion() == 1) {
            LogUtil.i(TAG, "11.0 early version,use uuid for device verify");
            phoneInfo = mLocalDeviceInfo.getNodeId().getBytes(StandardCharsets.UTF_8);
        } else {
            JSONObject message = MsgGetDeviceId.packReply(mLocalDeviceInfo, this);
            if (message == null) {
                LogUtil.e(TAG, "packDeviceId fail");
                handleAuthFail(seq, "packDeviceId fail");
                bigDataErrorInfo.updateErrorInfo(mConnection, "connection is null, can't send message");
                WifiDateReport.getInstance().reportFailed(reportKey, DataBusService.getContext(), 500057, "phone info packDeviceId fail");
                return false;
            }

            phoneInfo = message.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (reportKey != null) {
            LogUtil.d(TAG, " send  003 package reported key: " + reportKey.getTraceid());
        }
        AuthData authData = new AuthData(-65533, 0, seq, typeVersion, phoneInfo.length, phoneInfo);
        synchronized (LOCK) {
            if (isConnectionAvailable()) {
                mConnection.postBytes(14, GlobalSeq.getSeq(mIsServerSide), 0, authData.toBytes(), mSendListener);
            } else {
                bigDataErrorInfo.updateErrorInfo(mConnection, "isConnectionAvailable = false");
                return false;
            }
        }

        return true;
    }

    /**
     * Takes effect from the next createSyncData or syncDeviceUuid call; messages already sent keep
     * the old info.
     */
    public void updateLocalDeviceInfo(DeviceInfo deviceInfo) {
        mLocalDeviceInfo = deviceInfo;
    }
}
