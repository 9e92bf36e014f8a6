/*
 * Runs WLAN authentication connections between devices. It listens on the local device IP, opens
 * outgoing sockets to peers, and keeps each live socket as an AuthConn in a map keyed by fd and
 * guarded by a read-write lock. Socket events arrive through processConnectEvent and
 * processDataEvent. Received bytes are cut into packets with a 24-byte head, decrypted when the
 * module needs it, and sent by module number to the internal-channel, verify, auth-channel,
 * chain-sync or transport handlers. An outgoing connection goes through connect, device-id
 * exchange, device-level verification, then auth pass, IP verification and a BusManager notice.
 * init must succeed before openConn can work, and clean tears everything down.
 */
package com.hihonor.hwddmp.authmanager;

import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.authmanager.message.ConnInfo;
import com.hihonor.hwddmp.authmanager.message.Message;
import com.hihonor.hwddmp.authmanager.message.MsgGetDeviceId;
import com.hihonor.hwddmp.authmanager.message.MsgOpenAuthChannel;
import com.hihonor.hwddmp.authmanager.message.MsgVerifyIp;
import com.hihonor.hwddmp.authmanager.message.Transport;
import com.hihonor.hwddmp.blockchain.BlockChainSyncManager;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.ddmpdfx.HiLogUtil;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.link.wifi.p2p.P2pUtils;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.DataBuffer;
import com.hihonor.hwddmp.servicebus.DataBusSessionNative;
import com.hihonor.hwddmp.trustengine.AuthInterface;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton from getInstance. The overridden processConnectEvent and processDataEvent are the
 * entry points for socket events. Listener, trigger, schedule and execute helpers come from
 * BaseListener.
 */
public class WifiAuthManager extends BaseListener implements IAuthManager {
    private static final String TAG = "WifiAuthManager";

    /**
     * Size passed to getDataBuffer for each connection's receive buffer: 128 * 1024 = 131072
     * bytes.
     */
    private static final int BUF_SIZE = 128 * 1024;
    /**
     * Passed to startListener in init together with RESPONSE_THREAD_NUM.
     */
    private static final int REQUEST_THREAD_NUM = 1;
    private static final int RESPONSE_THREAD_NUM = 8;
    // 设备公钥32字节
    private static final int DEVICE_KEY_LEN = 32;

    // 设备离线码长度
    private static final int OFFLINE_CODE_LEN = 4;

    //VERIFY_IP 交互认证方式
    private static final int CODE_VERIFY_IP = 1;

    //快速握手
    private static final int CODE_VERIFY_DEVID = 2;

    // 报文读取等待时间
    private static final int WAIT_DATA_MS = 5000;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static WifiAuthManager instance;

    /**
     * listenIp and listenPort are written only inside synchronized(this) in init and clean, and
     * read through the synchronized getters. A listenPort of -1 means no listener, and init starts
     * one only in that case.
     */
    private String listenIp = null;
    private int listenPort = -1;
    /**
     * Local P2P MAC filled in by init; it is "" when lookup failed, and it is copied into
     * localConn.
     */
    private String localP2pMacAddr = null;

    /**
     * Pseudo-connection for this device itself, with fd -1. It is never put in fdMap; lookups for
     * the listen IP return it instead of scanning the map.
     */
    private AuthConn localConn = null;
    /**
     * Keepalive value (the log prints it in seconds). It is applied to each conn whose trigger is
     * added in addConn, and to every mapped conn in setHeartbeatInterval. It stays -1 until set.
     */
    private int heartbeatInterval = -1;
    /**
     * Every accepted or opened socket, keyed by fd. HashMap has no locking of its own, so every
     * access here takes readLock or writeLock.
     */
    private Map<Integer, AuthConn> fdMap = new HashMap<>();

    /**
     * Guards fdMap only; listenIp and listenPort use the object monitor instead.
     */
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();

    /**
     * Closes with an empty detail; the detail only reaches the failure notice for client-side
     * type-3 connections.
     */
    private void closeConn(AuthConn conn) {
        closeConn(conn, "");
    }

    /**
     * Steps run in this order: notify at most once, drop the map entry under the write lock, close
     * the socket, and finally re-check the device. The map entry is removed only if it is this
     * very object, so a newer conn that got the same fd number is not evicted by closing a stale
     * one.
     */
    private void closeConn(AuthConn conn, String onErrorDetail) {
        if (conn == null) {
            return;
        }

        int fd = conn.getFd();
        // A negative fd was never added to fdMap, so only the socket object needs closing.
        if (fd < 0) {
            conn.close();
            return;
        }

        String oldDeviceId = null;
        // The atomic swap to false means a second or concurrent closeConn sends no notice again;
        // callers clear it beforehand to close silently.
        boolean shouldNotify = conn.getAndSetShouldNotify(false);
        int channelType = conn.getChannelType();
        if (shouldNotify) {
            if (channelType == 2) {
                ChannelListenerManager.getInstance().onAuthChannelClosed(fd, conn.getAppInfo());
            } else if (channelType == 1) {
                // Marks the conn offline (-1). The device id is kept only when the conn had been
                // online (1), so only those closures trigger flushDevice.
                int oldState = conn.getAndSetOnlineState(-1);
                if (oldState == 1) {
                    oldDeviceId = conn.getDeviceId();
                }
            } else if (channelType == 3) {
                // Only the side that started a feature channel reports the failure to the app,
                // with onErrorDetail as the reason.
                if (!conn.isServerSide()) {
                    BusManager.notifyAppDeviceVerifyFailed(conn.getFeatureName(), onErrorDetail);
                }
            } else {
                Log.i(TAG, "closeConn: unknown channelType=" + channelType);
            }
        }

        writeLock.lock();
        try {
            // Identity comparison, not equals: it checks the map still holds this exact object for
            // the fd.
            AuthConn xConn = fdMap.get(fd);
            if (xConn == conn) {
                // The swap ensures delTrigger runs once, even if closeOnlineConn or another close
                // reaches the same conn.
                if (conn.getAndSetTriggerState(false)) {
                    delTrigger(fd);
                }
                fdMap.remove(fd);
            }
        } finally {
            writeLock.unlock();
        }

        conn.close();
        // Runs after the lock is released and the socket closed. flushDevice re-verifies the
        // device's remaining online conns and reports a bus disconnect if none pass.
        if (!TextUtils.isEmpty(oldDeviceId)) {
            flushDevice(oldDeviceId, false);
        }
    }

    /**
     * Synchronous check of the online conns to the device on both sides. It returns true if at
     * least one peer answered with the expected device id.
     */
    public boolean verifyDeviceId(String ip, int port, String deviceId) {
        if (ip == null || port <= 0 || deviceId == null) {
            Log.d(TAG, "verifyDeviceId invalid param");
            return false;
        }
        return verifyOnlineConn(ip, port, deviceId, true);
    }

    /**
     * Returns 0 when the conn is not online (skipped), 1 on success and -1 on failure;
     * verifyOnlineConn closes the conn on -1 and adds up the rest. In async mode, 1 only means the
     * request was queued and the reply is not awaited here.
     */
    private int verifyDeviceId(AuthConn conn, boolean isSync) {
        int onlineState = conn.getOnlineState(-1L);
        if (onlineState != 1) {
            Log.d(TAG, conn.toString() + "verifyDeviceId not online, skip");
            return 0;
        }

        JSONObject obj = packVerifyDeviceMsg();
        if (obj == null) {
            Log.e(TAG, conn.toString() + "verifyDeviceId packVerifyDeviceMsg failed");
            return -1;
        }

        // The conn's own seq is used for both send paths so the reply can be paired with the
        // request.
        long seq = conn.getSeq();
        if (isSync) {
            // send message
            JSONObject reply = conn.sendMessage(5, 0, seq, obj, WAIT_DATA_MS);
            if (reply == null) {
                Log.e(TAG, conn.toString() + "verifyDeviceId sendMessage failed");
                return -1;
            }

            // get target device uuid from reply message
            boolean bRet = processVerifyDeviceMsg(conn, reply);
            return bRet ? 1 : -1;
        } else {
            boolean bRet = conn.postMessage(5, 0, seq, obj);
            if (!bRet) {
                Log.e(TAG, conn.toString() + "verifyDeviceId postMessage failed");
                return -1;
            }
            return 1;
        }
    }

    /**
     * Verifies a peer for one feature: channel type 3 tagged with featureName, so several features
     * can each hold their own connection to the same ip and port.
     */
    public boolean verifyAppDeviceIp(String featureName, String ip, int port) {
        if (TextUtils.isEmpty(featureName) || TextUtils.isEmpty(ip) || port <= 0) {
            Log.e(TAG, "verifyAppDeviceIp: invalid param");
            return false;
        }
        return verifyDeviceIp(ip, port, 3, featureName);
    }

    /**
     * Device-level verification over channel type 1, with no feature name.
     */
    public boolean verifyDeviceIp(String ip, int port) {
        if (TextUtils.isEmpty(ip) || port <= 0) {
            Log.e(TAG, "verifyDeviceIp: invalid param");
            return false;
        }
        return verifyDeviceIp(ip, port, 1, null);
    }

    /**
     * Reuses an existing client-side conn with the same ip, port, type (and feature for type 3).
     * If that conn has not reached auth pass (100), it returns true and does nothing more. If it
     * has, the handshake is restarted, and openInternalChannel skips it when one is already
     * running. Otherwise a new socket is opened with triggerState 3 and given a 5-second connect
     * deadline.
     */
    private boolean verifyDeviceIp(String ip, int port, int channelType, String featureName) {
        if (channelType == 3) {
            if (TextUtils.isEmpty(featureName)) {
                Log.e(TAG, "verifyDeviceIp: invalid featureName");
                return false;
            }
        }

        AuthConn oldConn = getAuthConnByIpPort(ip, port, channelType, featureName);
        if (oldConn != null) {
            int state = oldConn.getAuthState(-1L);
            if (state != 100) {
                Log.i(TAG, "verifyDeviceIp: state is not AUTH_PASS");
                return true;
            }
            openInternalChannel(oldConn);
            return true;
        }

        AuthConn conn = openConn(ip, port, channelType, featureName, 3);
        if (conn == null) {
            Log.e(TAG, "verifyDeviceIp: openConn failed");
            return false;
        }

        // onEpollOut sets connected when the socket becomes writable. If that has not happened
        // within 5 s, the conn is closed with "connect:timeout", which also sends the type-3
        // failure notice. The result only says whether the timer was scheduled.
        ScheduledFuture<?> future = schedule(() -> {
            boolean isConnected = conn.isConnected();
            if (!isConnected) {
                Log.e(TAG, "verifyDeviceIp: connect timeout, close");
                closeConn(conn, "connect:timeout");
            }
        }, 5L, TimeUnit.SECONDS, true);
        return future != null;
    }

    /**
     * Among type-1 conns on the requested side that are online and match deviceId, ip and port,
     * the newest connectTime wins. When ip is the listen IP, only localConn is checked and
     * serverSide is ignored.
     */
    private AuthConn getOnlineAuthConn(String deviceId, String ip, int port, boolean serverSide) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(ip) || port <= 0) {
            Log.e(TAG, "getOnlineAuthConn: invalid param");
            return null;
        }

        AuthConn bestConn = null;
        long latestTime = -1;
        String listenIp = getListenIp();

        readLock.lock();
        try {
            // A peer at our own listen IP is this device, which has no socket in fdMap; localConn
            // stands in for it.
            if (ip.equals(listenIp)) {
                AuthConn localConn = this.localConn;
                if (localConn != null) {
                    if (localConn.getChannelType() == 1) {
                        int state = localConn.getOnlineState(-1L);
                        if (state == 1) {
                            if (match(deviceId, ip, port, localConn)) {
                                bestConn = localConn;
                            }
                        }
                    }
                }
            } else {
                for (AuthConn conn : fdMap.values()) {
                    if (conn.getChannelType() != 1) {
                        continue;
                    }

                    boolean conSide = conn.isServerSide();
                    if (conSide != serverSide) {
                        continue;
                    }

                    int conState = conn.getOnlineState(-1L);
                    if (conState != 1) {
                        continue;
                    }

                    boolean bRet = match(deviceId, ip, port, conn);
                    if (!bRet) {
                        continue;
                    }

                    long connectTime = conn.getConnectTime();
                    // Strict '<' keeps the first of equal times: connect times 10, 30, 30 pick the
                    // first conn seen with 30. HashMap order is unspecified, though.
                    if (latestTime < connectTime) {
                        latestTime = connectTime;
                        bestConn = conn;
                    }
                }
            }
        } finally {
            readLock.unlock();
        }
        return bestConn;
    }

    /**
     * Looks for a conn this device started first, then one the peer started.
     */
    public AuthConn getOnlineAuthConn(String deviceId, String ip, int port) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(ip) || port <= 0) {
            Log.e(TAG, "getOnlineAuthConn: invalid param");
            return null;
        }

        //本端建链
        AuthConn conn = getOnlineAuthConn(deviceId, ip, port, false);
        if (conn != null) {
            return conn;
        }

        //对端建链
        return getOnlineAuthConn(deviceId, ip, port, true);
    }

    /**
     * Same search by IP alone. With '<=', the last conn seen among equal connect times wins: for
     * times 30, 30 the second is returned.
     */
    public AuthConn getOnlineAuthConn(String ip, boolean serverSide) {
        if (TextUtils.isEmpty(ip)) {
            return null;
        }

        AuthConn bestConn = null;
        long latestTime = -1;
        String listenIp = getListenIp();

        readLock.lock();
        try {
            if (ip.equals(listenIp)) {
                AuthConn localConn = this.localConn;
                if (localConn != null) {
                    if (localConn.getChannelType() == 1) {
                        int state = localConn.getOnlineState(-1L);
                        if (state == 1) {
                            if (ip.equals(localConn.getIp())) {
                                bestConn = localConn;
                            }
                        }
                    }
                }
            } else {
                for (AuthConn conn : fdMap.values()) {
                    if (conn.getChannelType() != 1) {
                        continue;
                    }

                    boolean conSide = conn.isServerSide();
                    if (conSide != serverSide) {
                        continue;
                    }

                    int conState = conn.getOnlineState(-1L);
                    if (conState != 1) {
                        continue;
                    }

                    boolean bRet = ip.equals(conn.getIp());
                    if (!bRet) {
                        continue;
                    }

                    long connectTime = conn.getConnectTime();
                    if (latestTime <= connectTime) {
                        latestTime = connectTime;
                        bestConn = conn;
                    }
                }
            }
        } finally {
            readLock.unlock();
        }
        return bestConn;
    }

    /**
     * Fails if the fd is already mapped, and the caller then closes the new conn. If addTrigger
     * fails, the entry stays and the result is still true, but keepalive and the trigger flag are
     * not set. closeConn reads that flag to decide whether delTrigger is needed.
     */
    private boolean addConn(AuthConn conn, int triggerState) {
        if (conn == null) {
            return false;
        }

        int fd = conn.getFd();
        String ip = conn.getIp();
        if (fd < 0 || TextUtils.isEmpty(ip)) {
            Log.e(TAG, "addConn: invalid conn");
            return false;
        }

        boolean bRet = false;
        writeLock.lock();
        try {
            AuthConn xConn = fdMap.get(fd);
            if (xConn == null) {
                fdMap.put(fd, conn);
                if (addTrigger(fd, triggerState)) {
                    DataBusSessionNative.setKeepAliveNative(fd, heartbeatInterval);
                    conn.setTriggerState(true);
                }
                bRet = true;
            }
        } finally {
            writeLock.unlock();
        }
        Log.d(TAG, conn.toString() + "addConn result=" + bRet);
        return bRet;
    }

    /**
     * The current Binder caller's uid and pid must both equal those stored in the conn's AppInfo.
     * Outside a binder call, Binder reports this process's own ids, so the check then compares
     * against them.
     */
    private boolean checkPermission(AuthConn conn) {
        if (conn == null) {
            return false;
        }

        AppInfo appInfo = conn.getAppInfo();
        if (appInfo == null) {
            return false;
        }

        int uid = Binder.getCallingUid();
        int pid = Binder.getCallingPid();
        return appInfo.getMyUid() == uid && appInfo.getMyPid() == pid;
    }

    /**
     * Unlike closeConn, this sends no notices and triggers no flush. Entries are removed through
     * the iterator, which allows removal during iteration. Only online conns whose ip and auth
     * port both match are closed.
     */
    private void closeOnlineConn(String ip, int port) {
        writeLock.lock();
        try {
            Iterator<Map.Entry<Integer, AuthConn>> entries = fdMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, AuthConn> entry = entries.next();
                int fd = entry.getKey();
                AuthConn conn = entry.getValue();
                int state = conn.getOnlineState(-1L);
                if (state != 1) {
                    continue;
                }

                if (ip.equals(conn.getIp()) && port == conn.getAuthPort()) {
                    if (conn.getAndSetTriggerState(false)) {
                        delTrigger(fd);
                    }
                    entries.remove();
                    conn.close();
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Modules that AuthConn does not mark as ciphertext pass through unchanged. A null result
     * means decryption failed, and onDataReceived drops the packet.
     */
    private byte[] decryptBytes(AuthConn conn, int module, byte[] bytes) {
        if (!AuthConn.moduleUseCipherText(module)) {
            return bytes;
        }

        bytes = conn.decrypt(bytes, 0, bytes.length);
        if (bytes == null) {
            Log.e(TAG, "decryptBytes fail");
        }
        return bytes;
    }

    /**
     * Client half of IP verification, run after auth pass. It sends local device info and
     * localConn in a module-5 request, waits for the reply, and unpacks the peer into ConnInfo. It
     * then marks the conn online and notifies BusManager. Every false return makes verifyIp close
     * the conn.
     */
    private boolean doVerifyIp(AuthConn conn) {
        DeviceInfo localDeviceInfo = BusManager.getLocalDeviceInfo();
        if (localDeviceInfo == null) {
            Log.e(TAG, "doVerifyIp: getLocalDeviceInfo failed" + conn.toString());
            return false;
        }

        ConnInfo remoteConnInfo = new ConnInfo();
        int channelType = conn.getChannelType();
        if (channelType == 3) {
            // For feature channels a fresh 32-byte key goes into remoteConnInfo before packing;
            // getDeviceKey later hands it to notifyAppDeviceVerified.
            byte[] remoteDeviceKey = BaseCipher.getRandomBytes(DEVICE_KEY_LEN);
            remoteConnInfo.setDeviceKey(remoteDeviceKey);
        }

        JSONObject object = MsgVerifyIp.pack(remoteConnInfo, localDeviceInfo, localConn, channelType);
        if (object == null) {
            Log.e(TAG, "doVerifyIp: packRequest failed" + conn.toString());
            return false;
        }

        // send message
        JSONObject reply = conn.sendMessage(5, 0, conn.getSeq(), object, WAIT_DATA_MS);
        if (reply == null) {
            Log.e(TAG, "doVerifyIp: sendMessage failed" + conn.toString());
            return false;
        }

        // get remote connInfo from reply message
        int ret = MsgVerifyIp.unpack(reply, remoteConnInfo, conn);
        if (ret != 0) {
            Log.e(TAG, "doVerifyIp: unpack failed ret=" + ret + conn.toString());
            return false;
        }

        // Set before notifying, so getOnlineAuthConn already returns this conn while the notice
        // runs.
        conn.setOnlineState(1);

        DeviceInfo remoteDeviceInfo = remoteConnInfo.toDeviceInfo(conn);

        //authResultType 1 表示是同一个账号
        int authResultType = conn.getAuthResultType();
        Log.e(TAG, "doVerifyIp:authResultType" + authResultType);
        if (authResultType == 1) {
            Log.e(TAG, "doVerifyIp:auth type  is the same account");
            remoteDeviceInfo.setGroupTypeTrusted(1);
        }

        if (channelType == 3) {
            // Success is being reported, so a later closeConn of this conn must not also send
            // notifyAppDeviceVerifyFailed.
            conn.getAndSetShouldNotify(false);  // closeConn时不通知客户
            BusManager.notifyAppDeviceVerified(
                    conn.getFeatureName(), remoteDeviceInfo, remoteConnInfo.getDeviceKey(), conn);
        } else {
            BusManager.notifyDeviceVerified(remoteDeviceInfo);
        }
        Log.i(TAG, "doVerifyIp: success" + conn.toString());
        return true;
    }

    /**
     * Returns the first client-side conn in HashMap order that matches type, ip and auth port;
     * type 3 must also match featureName. Server-side conns are never returned.
     */
    private AuthConn getAuthConnByIpPort(String ip, int port, int channelType, String featureName) {
        if (TextUtils.isEmpty(ip) || port <= 0) {
            return null;
        }

        if (channelType == 3) {
            if (TextUtils.isEmpty(featureName)) {
                return null;
            }
        }

        readLock.lock();
        try {
            for (AuthConn conn : fdMap.values()) {
                //只取本端作为客户端创建的连接
                if (conn.getChannelType() != channelType) {
                    continue;
                }

                boolean isServerSide = conn.isServerSide();
                if (isServerSide) {
                    continue;
                }

                if (!ip.equals(conn.getIp())) {
                    continue;
                }

                int port2 = conn.getAuthPort();
                if (port != port2) {
                    continue;
                }

                if (channelType == 3) {
                    String featureName2 = conn.getFeatureName();
                    if (featureName.equals(featureName2)) {
                        return conn;
                    }
                } else {
                    return conn;
                }
            }
        } finally {
            readLock.unlock();
        }
        return null;
    }

    private AuthConn getConnByFd(int fd) {
        readLock.lock();
        try {
            return fdMap.get(fd);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Lock on the class makes creation happen once across threads.
     */
    public static synchronized WifiAuthManager getInstance() {
        if (instance == null) {
            instance = new WifiAuthManager();
        }
        return instance;
    }

    private String getListenIp() {
        synchronized (this) {
            return listenIp;
        }
    }

    private int getListenPort() {
        synchronized (this) {
            return listenPort;
        }
    }

    /**
     * Unlike getOnlineAuthConn, this ignores channel type, side and online state, so any conn to
     * the device counts. A null ip or a port <= 0 widens the match, and the newest connectTime
     * wins.
     */
    private AuthConn getUntrustedConn(String deviceId, String ip, int port) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.e(TAG, "getUntrustedConn invalid param");
            return null;
        }

        AuthConn bestConn = null;
        long latestTime = -1;
        readLock.lock();
        try {
            for (AuthConn conn : fdMap.values()) {
                boolean bRet = match(deviceId, ip, port, conn);
                if (!bRet) {
                    continue;
                }

                long connectTime = conn.getConnectTime();
                if (latestTime < connectTime) {
                    latestTime = connectTime;
                    bestConn = conn;
                }
            }
        } finally {
            readLock.unlock();
        }
        return bestConn;
    }

    /**
     * Reuses localConn if it exists, otherwise makes it with fd -1. It is marked auth pass (100)
     * with a fresh random key and set online, so lookups for the local IP treat it as a verified
     * type-1 conn.
     */
    private void initLocalConn(DeviceInfo deviceInfo, String ip, int port, int sessionPort) {
        if (localConn == null) {
            localConn = new AuthConn(-1, false);
        }

        localConn.setDeviceId(deviceInfo.getDeviceId());
        localConn.setDeviceUdid(deviceInfo.getDeviceUdid());
        localConn.setIp(ip);
        localConn.setAuthPort(port);
        localConn.setSessionPort(sessionPort);
        localConn.setP2pMacAddr(localP2pMacAddr);
        localConn.setBusVersion(2);
        localConn.setChannelType(1);

        long seq = GlobalSeq.getSeq(false);
        byte[] deviceKey = BaseCipher.getRandomBytes(DEVICE_KEY_LEN);
        localConn.setAuthState(seq, 100, deviceKey);
        localConn.setOnlineState(1);
    }

    /**
     * deviceId must match exactly. A null ip skips the IP test, and a port <= 0 skips the port
     * test: match("A", null, 0, c) checks only the device id.
     */
    private boolean match(String deviceId, String ip, int port, AuthConn conn) {
        String deviceId2 = conn.getDeviceId();
        // deviceId must be non-null; callers check it is not empty first.
        if (!deviceId.equals(deviceId2)) {
            return false;
        }

        if (ip != null) {
            String ip2 = conn.getIp();
            if (!ip.equals(ip2)) {
                Log.e(TAG, "ip not match" + conn.toString());
                return false;
            }
        }

        if (port > 0) {
            int port2 = conn.getAuthPort();
            if (port != port2) {
                Log.e(TAG, "port not match" + conn.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up DeviceInfo with the given string, closes the online conns at its ip and port, then
     * reports a bus disconnect with its seqNum.
     */
    private void notifyDeviceOffline(String deviceId) {
        DeviceInfo deviceInfo = BusManager.getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            Log.i(TAG, "notifyDeviceOffline: no such device");
            return;
        }

        String deviceIp = deviceInfo.getDeviceIp();
        int devicePort = deviceInfo.getDevicePort();
        long seqNum = deviceInfo.getSeqNum();
        setDeviceOffline(deviceIp, devicePort);
        BusManager.notifyBusDisconnected(deviceIp, seqNum);
    }

    /**
     * Every auth failure closes the conn with the detail "auth:onError".
     */
    private void onAuthFail(AuthConn conn, long seq) {
        closeConn(conn, "auth:onError");
    }

    /**
     * Only the side that started this seq clears the started flag, so openInternalChannel can run
     * again, and retries it after 30 seconds through scheduleUpdateSessionKey.
     */
    private void onAuthFailNeedSync(AuthConn conn, long seq) {
        if (conn.isInitiator(seq)) {
            conn.getAndSetAuthStarted(false);
            scheduleUpdateSessionKey(conn, 30, TimeUnit.SECONDS);
        }
    }

    private void onAuthMsgReceived(AuthConn conn, long seq, byte[] bytes) {
        ChannelListenerManager.getInstance().onAuthMsgReceived(conn.getFd(), conn.getAppInfo(), bytes);
    }

    /**
     * The side that started the auth schedules the next key refresh after getNextAuthTime
     * milliseconds. For real peers, IP verification then runs on an executor thread. The started
     * flag is cleared only after verifyIp, so repeat handshake requests are skipped during
     * verification.
     */
    private void onAuthPass(AuthConn conn, long seq) {
        if (conn.isInitiator(seq)) {
            long nextAuthTime = conn.getNextAuthTime();
            scheduleUpdateSessionKey(conn, nextAuthTime, TimeUnit.MILLISECONDS);
            if (conn != localConn) {
                execute(() -> {
                    Log.d(TAG, "verifyIp after AUTH_PASS" + conn.toString());
                    verifyIp(conn);
                    conn.getAndSetAuthStarted(false);
                }, false);
            }
        }
    }

    /**
     * Routing order: module 3 raw to AuthInterface; 4 to chain sync; 9 raw to the app auth
     * channel. Everything else is decrypted if needed. Then modules 15 to 18 go to Transport and
     * the rest is parsed as JSON. The channel type is fixed first so the handlers see it.
     */
    private void onDataReceived(AuthConn conn, int module, int flags, long seq, byte[] bytes) {
        updateChannelType(conn, module);
        // Only module 3 meets both bounds.
        if (module > 2 && module <= 3) {
            AuthInterface.onDataReceived(conn, module, seq, bytes);
            return;
        }

        if (module == 4) {
            int ret = BlockChainSyncManager.getInstance().onAuthDataReceived(conn.getDeviceId(), bytes);
            Log.d(TAG, "onDataReceived: MODULE_HICHAIN_SYNC onAuthDataReceived seq=" + seq + " ret=" + ret);
            // The one-byte reply is 1 when the sync manager took every byte: 100 bytes with ret
            // 100 gives 1, with ret 60 gives 0. It is posted as module 4, flags 1, same seq.
            byte val = ret == bytes.length ? (byte) 1 : (byte) 0;
            conn.postBytes(4, 1, seq, new byte[]{val});
            return;
        }

        if (module == 9) {
            onAuthMsgReceived(conn, seq, bytes);
            return;
        }

        // Only modules not handled above come here, so the raw modules 3, 4 and 9 never pass
        // through decryptBytes.
        byte[] bytes2 = decryptBytes(conn, module, bytes);
        if (bytes2 == null) {
            Log.e(TAG, "onDataReceived decryptBytes failed" + conn.toString());
            return;
        }

        if (module == 15
                || module == 16
                || module == 17
                || module == 18) {
            Transport.getInstance().onDataReceived(conn, module, flags, seq, bytes2);
            return;
        }

        JSONObject object = BaseCipher.bytesToJson(bytes2);
        if (object == null) {
            Log.e(TAG, "onDataReceived bytesToJson failed" + conn.toString());
            return;
        }

        onModuleMessageReceived(conn, module, flags, seq, object);
    }

    /**
     * Marking the conn connected keeps the verifyDeviceIp timeout from closing it. Types 1 and 3
     * then start the device-id handshake and type 2 sends the auth-channel request.
     */
    private void onEpollOut(AuthConn conn) {
        int channelType = conn.getChannelType();
        conn.setConnected(true);
        if (channelType == 1
                || channelType == 3) {
            openInternalChannel(conn);
        } else if (channelType == 2) {
            openAuthChannel(conn);
        } else {
            Log.e(TAG, "onEpollOut: unknown channelType=" + channelType);
        }
    }

    /**
     * Module-5 messages carry a CODE field; a missing or non-int CODE drops the message.
     */
    private void onMessageReceived(AuthConn conn, long seq, JSONObject object) {
        int code;
        try {
            code = object.getInt("CODE");
        } catch (JSONException e) {
            Log.e(TAG, conn.toString() + "onMessageReceived parseMsg:" + e.getMessage());
            return;
        }

        Log.d(TAG, conn.toString() + "onMessageReceived seq=" + seq + " code=" + code);
        if (code == CODE_VERIFY_IP) {
            onVerifyIp(conn, seq, object);
        } else if (code == CODE_VERIFY_DEVID) {
            onVerifyDeviceId(conn, seq, object);
        } else {
            Log.e(TAG, conn.toString() + "onMessageReceived seq=" + seq + " code=" + code);
        }
    }

    /**
     * For modules 1 and 8, flags bit 0 tells request (0) from reply (1); module-5 messages go to
     * onMessageReceived without a flags check.
     */
    private void onModuleMessageReceived(AuthConn conn, int module, int flags, long seq, JSONObject object) {
        if (module == 1) {
            if ((flags & 1) == 0) {
                onMsgOpenInternalChannelRequest(conn, seq, object);
            } else {
                onMsgOpenInternalChannelReply(conn, seq, object);
            }
        } else if (module == 5) {
            onMessageReceived(conn, seq, object);
        } else if (module == 8) {
            if ((flags & 1) == 0) {
                onMsgOpenAuthChannelRequest(conn, seq, object);
            } else {
                onMsgOpenAuthChannelReply(conn, seq, object);
            }
        } else {
            Log.e(TAG, "onModuleMessageReceived unhandled module=" + module);
        }
    }

    /**
     * Client side of an auth channel. The reply fills the AppInfo given in openAuthMsgConn, the
     * peer id is recorded on the conn, and ChannelListenerManager is told the channel opened as
     * client (false).
     */
    private void onMsgOpenAuthChannelReply(AuthConn conn, long seq, JSONObject object) {
        ChannelListenerManager channelListenerManager = ChannelListenerManager.getInstance();
        int fd = conn.getFd();
        AppInfo appInfo = conn.getAppInfo();
        int ret = MsgOpenAuthChannel.unpackReply(object, appInfo);
        if (ret != 0) {
            Log.e(TAG, "onMsgOpenAuthChannelReply: unpackReply failed" + conn.toString());
            closeConn(conn);
            return;
        }

        conn.setDeviceId(appInfo.getPeerDeviceId());
        ret = channelListenerManager.onAuthChannelOpened(fd, appInfo, false);
        if (ret != 0) {
            Log.e(TAG, "onMsgOpenAuthChannelReply: onAuthChannelOpened failed" + conn.toString());
            closeConn(conn);
        }
    }

    /**
     * Server side. An accepted conn has no AppInfo yet, so one is made holding the local device
     * id. Each failure first posts an error reply (module 8, flags 1, same seq) and then closes
     * the conn, so the error is queued before the socket goes away.
     */
    private void onMsgOpenAuthChannelRequest(AuthConn conn, long seq, JSONObject object) {
        AppInfo appInfo = conn.getAppInfo();
        if (appInfo == null) {
            appInfo = new AppInfo();
            String localDeviceId = BusManager.getLocalDeviceId(3);
            appInfo.setMyDeviceId(localDeviceId);
            conn.setAppInfo(appInfo);
        }

        int ret = MsgOpenAuthChannel.unpackRequest(object, appInfo);
        if (ret != 0) {
            Log.e(TAG, "onMsgOpenAuthChannelRequest: unpackRequest failed" + conn.toString());
            conn.postMessage(8, 1, seq,
                    Message.packError(4, ret, "unpackRequest"));
            closeConn(conn);
            return;
        }

        conn.setDeviceId(appInfo.getPeerDeviceId());
        int fd = conn.getFd();
        // The listener is told before the reply is posted, so if it refuses, the peer gets an
        // error instead of a success reply.
        ret = ChannelListenerManager.getInstance().onAuthChannelOpened(fd, appInfo, true);
        if (ret != 0) {
            Log.e(TAG, "onMsgOpenAuthChannelRequest: onAuthChannelOpened failed ret=" + ret);
            conn.postMessage(8, 1, seq,
                    Message.packError(4, ret, "onAuthChannelOpened"));
            closeConn(conn);
            return;
        }

        JSONObject object2 = MsgOpenAuthChannel.packReply(appInfo);
        boolean bRet = conn.postMessage(8, 1, seq, object2);
        if (!bRet) {
            Log.e(TAG, "onMsgOpenAuthChannelRequest: postMessage failed");
            closeConn(conn);
        }
    }

    /**
     * Client side of the device-id exchange. The peer's data is unpacked into the conn, then
     * device-level verification starts; further progress arrives through onAuthStateChanged.
     */
    private void onMsgOpenInternalChannelReply(AuthConn conn, long seq, JSONObject object) {
        int ret = MsgGetDeviceId.unpackReply(object, conn);
        if (ret != 0) {
            Log.e(TAG, "onMsgOpenInternalChannelReply: unpackReply failed" + conn.toString());
            closeConn(conn, "auth:unpackReply failed");
            return;
        }

        ret = AuthInterface.verifyDeviceDevLvl(conn, seq, (byte) 1, null);
        if (ret != 0) {
            Log.e(TAG, "onMsgOpenInternalChannelReply: verifyDeviceDevLvl failed");
            closeConn(conn, "auth:verifyDeviceDevLvl failed");
        }
    }

    /**
     * Server side: unpacks the peer's request into the conn and answers with local device info,
     * using module 1, flags 1 and the request's seq.
     */
    private void onMsgOpenInternalChannelRequest(AuthConn conn, long seq, JSONObject object) {
        int ret = MsgGetDeviceId.unpackRequest(object, conn);
        if (ret != 0) {
            Log.e(TAG, "onMsgOpenInternalChannelRequest: unpackRequest failed" + conn.toString());
            closeConn(conn);
            return;
        }

        DeviceInfo localDeviceInfo = BusManager.getLocalDeviceInfo();
        if (localDeviceInfo == null) {
            Log.e(TAG, "onMsgOpenInternalChannelRequest: getLocalDeviceInfo failed" + conn.toString());
            closeConn(conn);
            return;
        }

        JSONObject object2 = MsgGetDeviceId.packReply(localDeviceInfo, conn);
        boolean bRet = conn.postMessage(1, 1, seq, object2);

        if (!bRet) {
            Log.e(TAG, "onMsgOpenAuthChannelRequest: postMessage failed");
            closeConn(conn);
        }
    }

    /**
     * Answers a device-id check only if the peer's id matches the recorded one. On a mismatch
     * nothing is sent, so a synchronous sender times out after WAIT_DATA_MS and counts it as
     * failure.
     */
    private void onVerifyDeviceId(AuthConn conn, long seq, JSONObject object) {
        boolean bRet = processVerifyDeviceMsg(conn, object);
        if (!bRet) {
            return;
        }
        JSONObject obj = packVerifyDeviceMsg();
        conn.postMessage(5, 1, seq, obj);
    }

    /**
     * Server half of IP verification, matching doVerifyIp; it also unpacks the peer's P2P info and
     * attaches it to the device info. The conn goes online only after the reply was queued, so a
     * failed post leaves it offline and unreported.
     */
    private void onVerifyIp(AuthConn conn, long seq, JSONObject object) {
        DeviceInfo localDeviceInfo = BusManager.getLocalDeviceInfo();
        if (localDeviceInfo == null) {
            Log.e(TAG, "onVerifyIp: getLocalDeviceInfo failed" + conn.toString());
            return;
        }

        ConnInfo remoteConnInfo = new ConnInfo();
        int ret = MsgVerifyIp.unpack(object, remoteConnInfo, conn);
        if (ret != 0) {
            Log.e(TAG, "onVerifyIp: unpack failed ret=" + ret + conn.toString());
            return;
        }
        P2pInfo p2pInfo = new P2pInfo();
        ret = MsgVerifyIp.unpackP2pInfo(object, p2pInfo);
        if (ret != 0) {
            Log.e(TAG, "onVerifyIp: unpackP2pInfo failed");
            return;
        }
        int channelType = conn.getChannelType();
        JSONObject object2 = MsgVerifyIp.pack(remoteConnInfo, localDeviceInfo, localConn, channelType);
        if (object2 == null) {
            Log.e(TAG, "onVerifyIp: pack failed" + conn.toString());
            return;
        }

        boolean bRet = conn.postMessage(5, 1, seq, object2);
        if (!bRet) {
            Log.e(TAG, "onVerifyIp: postMessage failed" + conn.toString());
            return;
        }
        conn.setOnlineState(1);

        DeviceInfo remoteDeviceInfo = remoteConnInfo.toDeviceInfo(conn);
        remoteDeviceInfo.setP2pInfo(p2pInfo);

        int authResultType = conn.getAuthResultType();
        Log.e(TAG, "doVerifyIp:authResultType" + authResultType);
        if (authResultType == 1) {
            Log.e(TAG, "auth type is the same account" + authResultType);
            remoteDeviceInfo.setGroupTypeTrusted(1);
        }

        if (channelType == 3) {
            conn.getAndSetShouldNotify(false);  // closeConn时不通知客户
            BusManager.notifyAppDeviceVerified(
                    conn.getFeatureName(), remoteDeviceInfo, remoteConnInfo.getDeviceKey(), conn);
        } else {
            BusManager.notifyDeviceVerified(remoteDeviceInfo);
        }
        Log.i(TAG, "onVerifyIp: success" + conn.toString());
    }

    /**
     * Sends the module-8 request (flags 0) built from the AppInfo set by openAuthMsgConn; any
     * failure closes the conn.
     */
    private void openAuthChannel(AuthConn conn) {
        JSONObject object = MsgOpenAuthChannel.packRequest(conn.getAppInfo());
        if (object == null) {
            Log.e(TAG, "openAuthChannel: packRequest failed" + conn.toString());
            closeConn(conn);
            return;
        }

        boolean bRet = conn.postMessage(8, 0, conn.getSeq(), object);
        if (!bRet) {
            Log.e(TAG, "openAuthChannel: postMessage failed" + conn.toString());
            closeConn(conn);
        }
    }

    /**
     * Fails if the listener is not running or the target is our own listen IP. triggerState 3
     * marks a socket whose connect is still pending: connected stays false until onEpollOut. Any
     * other value marks it connected at once. If addConn fails, the conn is closed without a
     * notice.
     */
    private AuthConn openConn(String ip, int port, int channelType, String featureName, int triggerState) {
        if (TextUtils.isEmpty(ip) || port <= 0) {
            Log.e(TAG, "openConn: invalid param");
            return null;
        }

        if (channelType == 3) {
            if (TextUtils.isEmpty(featureName)) {
                Log.e(TAG, "openConn: invalid featureName");
                return null;
            }
        }

        String srcIp = getListenIp();
        int srcPort = getListenPort();
        if (TextUtils.isEmpty(srcIp) || srcPort <= 0) {
            Log.e(TAG, "openConn: invalid local ip/port");
            return null;
        }

        if (ip.equals(srcIp)) {
            Log.e(TAG, "openConn: should not open self");
            return null;
        }

        // The native call gets one string: the remote IP, a space, then the local listen IP; the
        // remote port goes separately.
        String ipPort = ip + ' ' + srcIp;
        String log = "WLAN网络连接传送数据,IP:" + DeviceInfoUtils.toBehindHalfStrForPrint(ip);
        HiLogUtil.authPrintf("openConn", log);

        // A negative fd means the native open failed, and nothing has been created yet.
        int fd = DataBusSessionNative.openFdNative(ipPort, port);
        if (fd < 0) {
            return null;
        }

        AuthConn conn = new AuthConn(fd, false);
        conn.setIp(ip);
        conn.setAuthPort(port);
        conn.setChannelType(channelType);
        if (channelType == 3) {
            conn.setFeatureName(featureName);
        }
        if (triggerState != 3) {
            conn.setConnected(true);
        }

        if (!addConn(conn, triggerState)) {
            conn.getAndSetShouldNotify(false);  // closeConn不通知客户失败
            closeConn(conn);
            return null;
        }
        return conn;
    }

    /**
     * getAndSetAuthStarted(true) allows only one handshake per conn at a time. The flag is cleared
     * by the task in onAuthPass or by onAuthFailNeedSync. Every failure here closes the conn with
     * a detail that reaches the type-3 failure notice.
     */
    private void openInternalChannel(AuthConn conn) {
        boolean isStarted = conn.getAndSetAuthStarted(true);
        if (isStarted) {
            Log.i(TAG, "openInternalChannel: auth started, skip");
            return;
        }

        DeviceInfo localDeviceInfo = BusManager.getLocalDeviceInfo();
        if (localDeviceInfo == null) {
            Log.e(TAG, "openInternalChannel: getLocalDeviceInfo failed" + conn.toString());
            closeConn(conn, "auth:getLocalDeviceInfo failed");
            return;
        }

        JSONObject object = MsgGetDeviceId.packRequest(localDeviceInfo, conn);
        if (object == null) {
            Log.e(TAG, "openInternalChannel: packRequest failed" + conn.toString());
            closeConn(conn, "auth:packRequest failed");
            return;
        }

        // The seq comes from GlobalSeq by side rather than from the conn, so this handshake starts
        // a new sequence.
        boolean bRet = conn.postMessage(1, 0,
                GlobalSeq.getSeq(conn.isServerSide()), object);
        if (!bRet) {
            Log.e(TAG, "openInternalChannel: postMessage failed" + conn.toString());
            closeConn(conn, "auth:postMessage failed");
        }

    }

    /**
     * Builds {"CODE": 2, "DEVICE_ID": local id}; returns null only if JSON building throws.
     */
    private JSONObject packVerifyDeviceMsg() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CODE", CODE_VERIFY_DEVID);
            String localDeviceId = BusManager.getLocalDeviceId(2);
            obj.put("DEVICE_ID", localDeviceId);
            return obj;
        } catch (JSONException e) {
            Log.e(TAG, "packVerifyDeviceMsg:" + e.getMessage());
            return null;
        }
    }

    /**
     * Returns how many bytes were used by whole packets, or -1 on a bad head. For example, with
     * len 100 and a first packet of 40 data bytes, the first packet spans 0 to 64. If the next
     * head gives 20 data bytes, 64+24+20 = 108 > 100, so it stops and returns 64. The caller then
     * moves the remaining 36 bytes to the front.
     */
    private int processPackets(AuthConn conn, byte[] bytes, int len) {
        // parse complete packets (24-byte head + data) from bytes
        int offset = 0;
        while (offset + 24 < len) {
            Packet packet = Packet.parseHead(bytes, offset, len - offset);
            if (packet == null) {
                Log.e(TAG, "read packet head failed");
                new ReportConstructErrorType().reportDBSTransportEvent(350);
                return -1;
            }

            int dataStart = offset + 24;

            int packetLen = packet.getDataLen();
            // An incomplete body stays in the buffer for the next read.
            if (dataStart + packetLen > len) {
                break;
            }

            // The body is copied out because the caller will overwrite the buffer when it compacts
            // it.
            byte[] bytes2 = new byte[packetLen];
            System.arraycopy(bytes, dataStart, bytes2, 0, packetLen);
            offset = dataStart + packetLen;

            int module = packet.getModule();
            int flags = packet.getFlags();
            long seq = packet.getSeq();
            Log.d(TAG, "Packet from " + conn.toString() + " module=" + module
                    + " flags=" + flags + " seq=" + seq + " len=" + packetLen);

            // moduleUseFuturePacket decides which packets are stored on the conn under their seq
            // instead of being dispatched.
            if (AuthConn.moduleUseFuturePacket(module, flags)) {
                conn.setFuturePacket(module, seq, bytes2);
            } else {
                Log.d(TAG, "onDataReceived " + conn.toString() + " seq=" + seq);
                onDataReceived(conn, module, flags, seq, bytes2);
            }
        }
        return offset;
    }

    /**
     * The DEVICE_ID in the message must equal the device id already recorded on the conn; a
     * missing field also fails.
     */
    private boolean processVerifyDeviceMsg(AuthConn conn, JSONObject object) {
        String peerDeviceId;
        try {
            peerDeviceId = object.getString("DEVICE_ID");
        } catch (JSONException e) {
            Log.e(TAG, conn.toString() + "processVerifyDeviceMsg:" + e.getMessage());
            return false;
        }

        // verify device id
        String rightDeviceId = conn.getDeviceId();
        if (!peerDeviceId.equals(rightDeviceId)) {
            Log.e(TAG, "processVerifyDeviceMsg invalid deviceId");
            return false;
        }
        return true;
    }

    /**
     * processConnectEvent sets no channel type on accepted conns. While it is 0, the first packet
     * decides: module 8 makes it an auth-message channel (2), any other module makes it 1. A type
     * that is already set is not changed here.
     */
    private void updateChannelType(AuthConn conn, int module) {
        int channelType = conn.getChannelType();
        if (channelType == 0) {
            if (module == 8) {
                conn.setChannelType(2);
            } else {
                conn.setChannelType(1);
            }
        }
    }

    /**
     * IP verification runs only on conns that reached auth pass (100). A failure closes the conn
     * with "auth:exchange deviceInfo".
     */
    private void verifyIp(AuthConn conn) {
        if (conn == null) {
            Log.e(TAG, "verifyIp invalid conn");
            return;
        }

        int state = conn.getAuthState(-1L);
        if (state != 100) {
            Log.i(TAG, "verifyIp state is not AUTH_PASS");
            return;
        }

        boolean ret = doVerifyIp(conn);
        if (!ret) {
            Log.e(TAG, "verifyIp failed");
            closeConn(conn, "auth:exchange deviceInfo");
        }
    }

    /**
     * Checks the client-side conn and the server-side conn for the device; a failing one is
     * closed. The sum of results decides: client 1 and server absent gives 1, which is true. If
     * neither is online the sum is 0, which is false.
     */
    private boolean verifyOnlineConn(String ip, int port, String deviceId, boolean isSync) {
        Log.d(TAG, "verifyOnlineConn begin");
        int verifyPass = 0;

        //本端建链
        AuthConn conn = getOnlineAuthConn(deviceId, ip, port, false);
        if (conn != null) {
            int ret = verifyDeviceId(conn, isSync);
            if (ret < 0) {
                closeConn(conn);
            } else {
                verifyPass += ret;
            }
        }

        //对端建链
        conn = getOnlineAuthConn(deviceId, ip, port, true);
        if (conn != null) {
            int ret = verifyDeviceId(conn, isSync);
            if (ret < 0) {
                closeConn(conn);
            } else {
                verifyPass += ret;
            }
        }

        Log.d(TAG, "verifyOnlineConn end verifyPass=" + verifyPass);
        return verifyPass > 0;
    }

    /**
     * An empty string asks whether any listen IP is set. Otherwise it checks for an exact match
     * with the listen IP. ipAddr must be non-null.
     */
    public boolean checkListenIp(String ipAddr) {
        boolean ret = false;
        synchronized (this) {
            Log.i(TAG, "ipAddr: " + DeviceInfoUtils.toBehindHalfStrForPrint(ipAddr)
                    + ", local listenIp: " + DeviceInfoUtils.toBehindHalfStrForPrint(listenIp));
            if ("".equals(ipAddr)) {
                ret = listenIp != null;
            } else {
                ret = ipAddr.equals(listenIp);
            }
        }
        return ret;
    }

    /**
     * Stops the listener and closes every mapped conn directly, without notices or trigger
     * removal. It then resets listenIp and listenPort so init can start again. Everything runs
     * under the object monitor, which init also holds.
     */
    public void clean() {
        synchronized (this) {
            stopListener();
            writeLock.lock();
            try {
                Collection<AuthConn> conns = fdMap.values();
                for (AuthConn conn : conns) {
                    conn.close();
                }
                fdMap.clear();
            } finally {
                writeLock.unlock();
            }

            listenIp = null;
            listenPort = -1;
            if (localConn != null) {
                localConn.close();
                localConn = null;
            }
        }
    }

    /**
     * The channel id is the fd, cast to int. Only type-2 channels owned by the calling app can be
     * closed. The close sends no notice to the client. Returns 0 on success, -1 otherwise.
     */
    public int closeAuthMsgConn(long channelId) {
        Log.d(TAG, "enter closeAuthMsgConn");

        if (channelId < 0) {
            Log.e(TAG, "closeAuthMsgConn invalid param");
            return -1;
        }

        AuthConn conn = getConnByFd((int) channelId);
        if (conn == null) {
            Log.e(TAG, "closeAuthMsgConn channel not exist");
            return -1;
        }

        int channelType = conn.getChannelType();
        if (channelType != 2) {
            Log.e(TAG, "closeAuthMsgConn invalid channel type");
            return -1;
        }

        boolean ret = checkPermission(conn);
        if (!ret) {
            Log.e(TAG, "closeAuthMsgConn permission denied");
            return -1;
        }

        conn.getAndSetShouldNotify(false);  // closeConn不通知客户
        closeConn(conn);
        Log.d(TAG, "leave closeAuthMsgConn");
        return 0;
    }

    /**
     * Conns are collected under the read lock and closed afterwards, because closeConn takes the
     * write lock. A ReentrantReadWriteLock cannot upgrade a held read lock to a write lock.
     */
    public void closeConns(String pkgName, String busName) {
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(busName)) {
            return;
        }

        List<AuthConn> deviceConns = new ArrayList<>();

        readLock.lock();
        try {
            Set<Map.Entry<Integer, AuthConn>> entries = fdMap.entrySet();
            for (Map.Entry<Integer, AuthConn> entry : entries) {
                AuthConn authConn = entry.getValue();
                AppInfo appInfo = authConn.getAppInfo();
                if (appInfo == null) {
                    continue;
                }

                if (pkgName.equals(appInfo.getMyPkgName()) && busName.equals(appInfo.getMyBusName())) {
                    deviceConns.add(authConn);
                }
            }
        } finally {
            readLock.unlock();
        }

        // Conns with a matching AppInfo are closed through closeConn, so notices and flushing
        // apply as usual.
        deviceConns.forEach((conn) -> closeConn(conn));
    }

    /**
     * Closes the client-side feature conn to ip and port silently. Returns true whether or not
     * such a conn existed.
     */
    public boolean disconnectAppDevice(String featureName, String ip, int port) {
        if (TextUtils.isEmpty(featureName) || TextUtils.isEmpty(ip) || port <= 0) {
            Log.e(TAG, "disconnectAppDevice: invalid param");
            return false;
        }

        AuthConn oldConn = getAuthConnByIpPort(ip, port, 3, featureName);
        if (oldConn != null) {
            Log.i(TAG, "disconnectAppDevice: oldConn" + oldConn.toString());
            oldConn.getAndSetShouldNotify(false);  // closeConn不通知客户
            closeConn(oldConn);
        } else {
            Log.i(TAG, "disconnectAppDevice: no oldConn");
        }
        return true;
    }

    /**
     * localConn is printed first and outside the lock; fdMap entries are printed under the read
     * lock.
     */
    public void dump(PrintWriter pw) {
        if (localConn != null) {
            localConn.dump(pw);
        }

        readLock.lock();
        try {
            pw.println("----AuthConn fdMap------------------");
            for (Map.Entry<Integer, AuthConn> entry : fdMap.entrySet()) {
                AuthConn authConn = entry.getValue();
                if (authConn != null) {
                    authConn.dump(pw);
                } else {
                    pw.println("<null>");
                }
            }
            pw.println("------------------------------------");
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Re-checks a known device by its ip, port and id. If no online conn passes, BusManager gets a
     * disconnect notice with the device's seqNum. Returns true when a flush ran or was already
     * running, false when the stored device info is unusable.
     */
    public boolean flushDevice(String peerDeviceId, boolean isSync) {
        if (TextUtils.isEmpty(peerDeviceId)) {
            Log.e(TAG, "flushDevice invalid param");
            return false;
        }

        DeviceInfo remoteDeviceInfo = BusManager.getDeviceInfo(peerDeviceId);
        if (remoteDeviceInfo == null) {
            Log.i(TAG, "flushDevice devInfo is null");
            return false;
        }

        long seqNum = remoteDeviceInfo.getSeqNum();
        String deviceId = remoteDeviceInfo.getDeviceId();
        String deviceIp = remoteDeviceInfo.getDeviceIp();
        int devicePort = remoteDeviceInfo.getDevicePort();
        if (TextUtils.isEmpty(deviceId)) {
            Log.i(TAG, "flushDevice invalid uuid");
            return false;
        }

        if (TextUtils.isEmpty(deviceIp)) {
            Log.i(TAG, "flushDevice invalid ip");
            return false;
        }

        if (devicePort <= 0) {
            Log.i(TAG, "flushDevice invalid port");
            return false;
        }

        // The flushing flag on DeviceInfo lets only one flush run per device at a time; a
        // concurrent caller returns true right away.
        boolean isFlushing = remoteDeviceInfo.getAndSetFlushing(true);
        if (isFlushing) {
            Log.i(TAG, "flushDevice is flushing, skip");
            return true;
        }

        boolean bRet = verifyOnlineConn(deviceIp, devicePort, deviceId, isSync);
        if (!bRet) {
            // 无法建立连接，则通知BusManager设备离线
            BusManager.notifyBusDisconnected(deviceIp, seqNum);
        }

        // Cleared in the normal path after verification finishes.
        remoteDeviceInfo.setFlushing(false);
        return true;
    }

    /**
     * Logs and returns null; this manager hands out no IAuthConnection through this call.
     */
    @Override
    public IAuthConnection getAuthConnection(String deviceId, int type) {
        Log.e(TAG, "getAuthConnection: deprecated");
        return null;
    }

    /**
     * Same search as getOnlineAuthConn(ip, serverSide) but over both sides; the last conn seen
     * with the greatest connect time wins.
     */
    public AuthConn getLatestOnlineAuthConn(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return null;
        }

        AuthConn bestConn = null;
        long latestTime = -1;
        String listenIp = getListenIp();

        readLock.lock();
        try {
            if (ip.equals(listenIp)) {
                AuthConn localConn = this.localConn;
                if (localConn != null) {
                    if (localConn.getChannelType() == 1) {
                        int state = localConn.getOnlineState(-1L);
                        if (state == 1) {
                            if (ip.equals(localConn.getIp())) {
                                bestConn = localConn;
                            }
                        }
                    }
                }
            } else {
                for (AuthConn conn : fdMap.values()) {
                    if (conn.getChannelType() != 1) {
                        continue;
                    }

                    int conState = conn.getOnlineState(-1L);
                    if (conState != 1) {
                        continue;
                    }

                    boolean bRet = ip.equals(conn.getIp());
                    if (!bRet) {
                        continue;
                    }

                    long connectTime = conn.getConnectTime();
                    if (latestTime <= connectTime) {
                        latestTime = connectTime;
                        bestConn = conn;
                    }
                }
            }
        } finally {
            readLock.unlock();
        }
        return bestConn;
    }

    public int getLocalAuthPort() {
        return getListenPort();
    }

    public String getLocalDeviceIp() {
        return getListenIp();
    }

    /**
     * Returns the first online type-1 conn on the given side whose P2P MAC matches, ignoring case.
     * There is no recency ordering, so with several matches HashMap order decides.
     */
    public AuthConn getOnlineAuthConnByP2pMac(String p2pMacAddr, boolean serverSide) {
        if (TextUtils.isEmpty(p2pMacAddr)) {
            return null;
        }

        AuthConn theConn = null;
        readLock.lock();
        try {
            for (AuthConn conn : fdMap.values()) {
                if (conn.getChannelType() != 1) {
                    continue;
                }

                boolean conSide = conn.isServerSide();
                if (conSide != serverSide) {
                    continue;
                }

                int state = conn.getOnlineState(-1L);
                if (state != 1) {
                    continue;
                }

                String p2pMac = conn.getP2pMacAddr();
                if (p2pMacAddr.equalsIgnoreCase(p2pMac)) {
                    theConn = conn;
                    break;
                }
            }
        } finally {
            readLock.unlock();
        }
        return theConn;
    }

    /**
     * Starts the listener only when none is running, so a repeat call just returns the current
     * port. Returns -1 for bad input or a missing device IP. Otherwise it returns the port from
     * startListener, where a value <= 0 means failure.
     */
    public int init(DeviceInfo deviceInfo, int sessionPort) {
        if (deviceInfo == null || sessionPort <= 0) {
            Log.e(TAG, "init invalid param");
            return -1;
        }

        synchronized (this) {
            if (listenPort <= 0) {
                // get p2p mac address
                localP2pMacAddr = P2pUtils.getBaseMacAddress();
                if (TextUtils.isEmpty(localP2pMacAddr)) {
                    // A missing P2P MAC does not stop init; "" is stored and later copied into
                    // localConn.
                    localP2pMacAddr = "";
                    Log.e(TAG, "getP2pMacAddr failed");
                }

                String localIp = deviceInfo.getDeviceIp();
                if (TextUtils.isEmpty(localIp)) {
                    Log.e(TAG, "getDeviceIp failed");
                    return -1;
                }

                // The offline code is set on the caller's DeviceInfo before the listener starts.
                byte[] offlineCode = BaseCipher.getRandomBytes(OFFLINE_CODE_LEN);
                deviceInfo.setOfflineCode(offlineCode);
                listenIp = localIp;
                // Port 0 is passed in and the port startListener returns is used.
                listenPort = startListener(listenIp, 0, REQUEST_THREAD_NUM, RESPONSE_THREAD_NUM, "auth");
                if (listenPort > 0) {
                    initLocalConn(deviceInfo, listenIp, listenPort, sessionPort);
                } else {
                    // Resetting listenIp keeps checkListenIp and openConn from treating a failed
                    // start as listening.
                    listenIp = null;
                }
            }
            return listenPort;
        }
    }

    /**
     * Dispatch on the new auth state: 100 is pass (schedule refresh, verify IP), 3 closes the
     * conn, and 2 retries the handshake after 30 s; other values are only logged.
     */
    public void onAuthStateChanged(AuthConn conn, long seq, int oldState, int newState) {
        Log.i(TAG, "seq=" + seq + " authstate " + oldState + " changed to " + newState + conn.toString());
        switch (newState) {
            case 100:
                onAuthPass(conn, seq);
                break;

            case 3:
                onAuthFail(conn, seq);
                break;

            case 2:
                onAuthFailNeedSync(conn, seq);
                break;

            default:
                Log.e(TAG, "setAuthState: invalid newState=" + newState + conn.toString());
                break;
        }
    }

    /**
     * Returns the new socket's fd as the channel id, or -1. The AppInfo is attached after openConn
     * registers the socket; openAuthChannel reads it once the write-ready event arrives.
     */
    public int openAuthMsgConn(AppInfo appInfo, String ip, int port) {
        Log.d(TAG, "enter openAuthMsgConn");

        if (TextUtils.isEmpty(ip) || port <= 0) {
            Log.e(TAG, "openAuthMsgConn: invalid para");
            return -1;
        }

        AuthConn conn = openConn(ip, port, 2, null, 3);
        if (conn == null) {
            Log.e(TAG, "openAuthMsgConn: failed to open");
            return -1;
        }

        conn.setAppInfo(appInfo);
        Log.d(TAG, "leave openAuthMsgConn");
        return conn.getFd();
    }

    /**
     * Only the owning app can prepare a type-2 channel. On the client side, an existing type-1
     * client conn to the same ip and port that has not reached auth pass is closed silently.
     * Returns the channel's AppInfo, or null on any check failure.
     */
    public AppInfo prepareAuthDevice(long channelId) {
        AuthConn conn = getConnByFd((int) channelId);
        if (conn == null) {
            Log.e(TAG, "prepareAuthDevice: no channel for id=" + channelId);
            return null;
        }

        int channelType = conn.getChannelType();
        if (channelType != 2) {
            Log.e(TAG, "prepareAuthDevice: invalid channel type=" + channelType);
            return null;
        }

        boolean ret = checkPermission(conn);
        if (!ret) {
            Log.e(TAG, "prepareAuthDevice: permission denied");
            return null;
        }

        if (!conn.isServerSide()) {
            String ip = conn.getIp();
            int port = conn.getAuthPort();
            AuthConn oldConn = getAuthConnByIpPort(ip, port, 1, null);
            if (oldConn != null) {
                int state = oldConn.getAuthState(-1L);
                if (state != 100) {
                    oldConn.getAndSetShouldNotify(false);  // closeConn时不通知客户
                    closeConn(oldConn);
                }
            }
        }
        return conn.getAppInfo();
    }

    @Override
    public void processConnectEvent(int event, int cfd, String ip) {
        if ((event & 0x18) != 0) {
            Log.e(TAG, "processConnectEvent received events=" + event + " cfd=" + cfd);
            if (cfd < 0) {
                clean();
            }
            return;
        }

        if (cfd < 0 || ip == null) {
            return;
        }

        // Accepted sockets are on the server side, connected already, and registered with
        // triggerState 2; channel type is set later by updateChannelType.
        setTrafficClass(cfd, 248);
        AuthConn conn = new AuthConn(cfd, true);
        conn.setIp(ip);
        conn.setConnected(true);
        boolean bRet = addConn(conn, 2);
        if (!bRet) {
            conn.getAndSetShouldNotify(false);  // closeConn时不通知客户
            closeConn(conn);
        }
    }

    @Override
    public void processDataEvent(int event, int fd) {
        Log.d(TAG, "processDataEvent fd=" + fd + " events=" + event);
        if (fd < 0) {
            return;
        }

        AuthConn conn = getConnByFd(fd);
        if (conn == null) {
            return;
        }

        if ((event & 0x18) != 0) {
            Log.e(TAG, "processDataEvent disconnected " + conn.toString());
            closeConn(conn, "auth:connect failed");
            return;
        }

        // Bit 4 means the outgoing connect finished. The trigger is switched to mode 2, as for
        // accepted sockets, and the handshake starts in onEpollOut.
        if ((event & 4) != 0) {
            setTrafficClass(fd, 248);
            modTrigger(conn.getFd(), 2);
            onEpollOut(conn);
            return;
        }

        DataBuffer dataBuffer = conn.getDataBuffer(BUF_SIZE);
        if (dataBuffer == null) {
            closeConn(conn, "auth:getDataBuffer failed");
            return;
        }

        byte[] bytes = dataBuffer.getBuf();
        int index = dataBuffer.getUsed();
        int limit = bytes.length;
        while (true) {
            // Reads only into the free tail; index counts bytes already held, including leftovers
            // from earlier events.
            long readlen = conn.recv(bytes, index, limit - index, 0);
            if (readlen == 0) {
                dataBuffer.setUsed(index);
                modTrigger(conn.getFd(), 2);  //需要重新加入触发器
                break;
            }
            if (readlen < 0) {
                closeConn(conn, "auth:disconnected");
                return;
            }

            index += readlen;
            // del packet from bytes
            int offset = processPackets(conn, bytes, index);
            if (offset > 0) {
                index -= offset;
                // save remainder of bytes
                if (index != 0) {
                    System.arraycopy(bytes, offset, bytes, 0, index);
                }
            } else if (offset < 0) {
                closeConn(conn, "auth:processPackets failed");
                return;
            }
        }
    }

    /**
     * For localConn, the task installs a fresh random key at auth pass (100) with a new seq. For a
     * peer conn it reruns the device-id handshake, and reaching auth pass schedules the next
     * refresh. The future is stored on the conn with updateKeyTask.
     */
    public void scheduleUpdateSessionKey(AuthConn conn, long delay, TimeUnit unit) {
        if (conn == null) {
            Log.e(TAG, "scheduleUpdateSessionKey invalid conn");
            return;
        }

        ScheduledFuture<?> future = schedule(() -> {
            if (conn == localConn) {
                Log.d(TAG, "scheduleUpdateSessionKey local conn");
                long seq = GlobalSeq.getSeq(false);
                byte[] deviceKey = BaseCipher.getRandomBytes(DEVICE_KEY_LEN);
                setAuthState(localConn, seq, 100, deviceKey);
            } else {
                Log.d(TAG, "scheduleUpdateSessionKey " + conn.toString());
                openInternalChannel(conn);
            }
        }, delay, unit, true);
        conn.updateKeyTask(future);
    }

    /**
     * Sends raw module-4 bytes to any conn matching the device, whatever its type or state, and
     * waits up to WAIT_DATA_MS. Returns data.length when the first reply byte equals the character
     * '1', 0 for any other byte, and -1 on no conn or no reply. data must be non-null.
     */
    public int sendAuthData(String peerDeviceId, String ip, int port, int module, byte[] data) {
        Log.d(TAG, "sendAuthData: module=" + module + " data.length=" + data.length);
        AuthConn conn = getUntrustedConn(peerDeviceId, ip, port);
        if (conn == null) {
            Log.e(TAG, "sendAuthData: no conn");
            return -1;
        }

        long seq = conn.getSeq();
        byte[] bytes = conn.sendBytes(4, 0, seq, data, WAIT_DATA_MS);
        if (bytes == null || bytes.length <= 0) {
            Log.e(TAG, "sendAuthData: failed seq=" + seq);
            return -1;
        }

        return bytes[0] == '1' ? data.length : 0;
    }

    /**
     * Posts the bytes raw as module 9 on a type-2 channel owned by the calling app; they reach the
     * peer's onAuthMsgReceived. Returns 0 when queued, -1 on bad input, unknown channel, wrong
     * type, wrong caller or a failed post.
     */
    public int sendAuthMsg(long channelId, byte[] bytes) {
        if (channelId < 0 || bytes == null || bytes.length == 0) {
            Log.e(TAG, "sendAuthMsg invalid param");
            return -1;
        }

        AuthConn conn = getConnByFd((int) channelId);
        if (conn == null) {
            Log.e(TAG, "sendAuthMsg channel not exist channelId=" + channelId + ", data.length=" + bytes.length);
            return -1;
        }

        int channelType = conn.getChannelType();
        if (channelType != 2) {
            Log.e(TAG, "sendAuthMsg invalid channel type=" + channelType);
            return -1;
        }

        boolean ret = checkPermission(conn);
        if (!ret) {
            Log.e(TAG, "sendAuthMsg permission denied");
            return -1;
        }

        long seq = conn.getSeq();
        ret = conn.postBytes(9, 0, seq, bytes);
        if (!ret) {
            Log.e(TAG, "sendAuthMsg postbytes failed");
            return -1;
        }

        return 0;
    }

    /**
     * Only logs; auth state changes for AuthConn go through onAuthStateChanged instead.
     */
    @Override
    public void setAuthState(IAuthConnection connection, long seq, int state, byte[] deviceKey) {
        Log.e(TAG, "setAuthState: deprecated");
    }

    /**
     * Closes the matching online conns without notices; the caller handles any bus notice.
     */
    public void setDeviceOffline(String deviceIp, int devicePort) {
        if (TextUtils.isEmpty(deviceIp) || devicePort <= 0) {
            Log.e(TAG, "setDeviceOffline invalid param");
            return;
        }
        closeOnlineConn(deviceIp, devicePort);
    }

    @Override
    public void setDeviceUntrusted(String deviceIp) {
        notifyDeviceOffline(deviceIp);
    }

    /**
     * Stores the value first so conns added later get it in addConn, then applies it to each
     * mapped conn. The read lock is enough because the map is only read here.
     */
    public void setHeartbeatInterval(int interval) {
        Log.i(TAG, "setHeartbeatInterval " + interval + "s");
        heartbeatInterval = interval;
        readLock.lock();
        try {
            for (Map.Entry<Integer, AuthConn> entry : fdMap.entrySet()) {
                AuthConn conn = entry.getValue();
                if (conn == null) {
                    continue;
                }

                int fd = conn.getFd();
                if (fd < 0) {
                    continue;
                }

                DataBusSessionNative.setKeepAliveNative(fd, heartbeatInterval);
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Only logs; no join state is recorded.
     */
    @Override
    public void setJoinState(IAuthConnection authConnection, long fd, int type, byte[] data) {
        Log.e(TAG, "setJoinState: deprecated");
    }
}
