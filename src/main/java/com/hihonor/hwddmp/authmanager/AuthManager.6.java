package com.hihonor.hwddmp.authmanager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor.CloudDevChangedInfo;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

/**
 * Handles device verification requests, keeps per-device queues of verify tasks, and runs its own
 * messages on a private handler thread.
 */
public class AuthManager implements Handler.Callback {
    private static final String TAG = "AuthManager";

    private static final int ONLINE_CLOUD_DEV_TYPE = 2;

    private static final int VERIFY_PIN_LENGTH = 6;

    private static final String VERIFY_TYPE_MOPRIA = "mopria";

    private static final String VERIFY_TYPE_SHELF_3RD = "shelf_3rd";

    private final Lock writeLock = this.keyLock.writeLock();

    private final Object mHandlerLock = new Object();

    private Context mContext = null;

    private Handler mVerifyHandler;

    /**
     * key: map key
     * value: waiting queue
     */
    private HashMap<String, Queue<VerifyTask>> mVerifyWaitQueue = new HashMap<>();

    /**
     * paused verify tasks, looked up by udid
     */
    private HashMap<String, Queue<VerifyTask>> mVerifyPauseQueue = new HashMap<>();

    /**
     * key: cloud dev id or ip of a device being verified
     */
    private HashMap<String, String> mVerifyQueueInProgress = new HashMap<>();

    private HashMap<String, CloudDevChangedInfo> cloudDeviceExtInfoMap = new HashMap<>();

    private final Object cloudDeviceLock = new Object();

    private volatile HandlerThread mHandlerThread = null;

    /**
     * Verify callback that is also told the connect type and full device info on pass.
     */
    public interface VerifyCallbackInner extends VerifyCallback {
        void onDeviceVerifyPass(BasicInfo basicInfo) throws RemoteException;

        void onDeviceVerifyFail(String reason) throws RemoteException;

        void onDeviceVerifyPassInner(int connectType, DeviceInfo deviceInfo);
    }

    private String getMapKeyByConnection(IConnection connection, boolean isServerSide) {
        if (connection == null) {
            LogUtil.e(TAG, "getMapKeyByConnection:connection is null");
            return null;
        }
        // the high byte of the connection type selects the link
        switch (connection.getType() & ~0xffffff) {
            // Only bits 24 to 31 of the type survive the mask, so every case is a multiple of 1 <<
            // 24. For example, type 0x02000005 masks to 0x02000000 (33554432) and yields the peer
            // IP. Unmatched types return null.
            case 16777216: {
                LogUtil.i(TAG, "connection type is br");
                return connection.getPeerMac();
            }
            case 33554432:
            case 50331648: {
                return connection.getPeerIP();
            }
            case 67108864: {
                LogUtil.i(TAG, "connection type is ble");
                return CommonUtils.getShortDeviceId(connection.getPeerDeviceID());
            }
            case 268435456: {
                LogUtil.i(TAG, "connection type is vconnection");
                return connection.getPeerDeviceID();
            }
            case 117440512: {
                LogUtil.i(TAG, "connection type is coap");
                return connection.getPeerIP();
            }
            case 100663296: {
                LogUtil.i(TAG, "connection type is magiclink ap, isServerSide:" + isServerSide);
                // On a magiclink ap link the server side keys by peer IP and the client side by
                // SSID. The same device can therefore sit under two different keys.
                if (isServerSide) {
                    return connection.getPeerIP();
                } else {
                    return connection.getPeerSsid();
                }
            }
            case 134217728: {
                LogUtil.i(TAG, "connection type is mqtt");
                return connection.getPeerDeviceID();
            }
            default:
                LogUtil.i(TAG, "only care about ble or br link type,"
                        + " other type will support in the future");
        }
        return null;
    }

    private String getMapKeyByConnectionInfo(ConnectionInfo connectionInfo) {
        if (connectionInfo == null) {
            LogUtil.e(TAG, "getMapKeyByConnectionInfo:info is null!");
            return "";
        }
        // Unlike getMapKeyByConnection, the type is compared whole here with no mask, so any low
        // bits send it to default. Failures return an empty string, not null.
        switch (connectionInfo.getType()) {
            case 16777216:
                return connectionInfo.getPeerMac();
            case 100663296:
                return connectionInfo.getPeerSsid();
            case 50331648:
            case 117440512:
                return connectionInfo.getPeerIp();
            case 67108864:
                return connectionInfo.getPeerDeviceID();
            case 134217728:
                return connectionInfo.getPeerCloudDevId();
            default:
                LogUtil.e(TAG, "getMapKeyByConnectionInfo:unknown type:" + connectionInfo.getType());
        }
        return "";
    }

    /**
     * mainType is a small code, not the high-byte form. Types 6 to 8 need conn and give an empty
     * string without it. An unknown type gives null.
     */
    private String getMapKeyByDeviceInfo(int mainType, DeviceInfo info, IConnection conn) {
        switch (mainType) {
            case 3:
                return info.getBrMac();
            case 1: {
                return info.getDeviceIp();
            }
            case 2:
                return CommonUtils.getShortDeviceId(info.getDeviceUdid());
            case 6:
                return conn != null ? conn.getPeerSsid() : "";
            case 7:
                return conn != null ? conn.getPeerIP() : "";
            case 8:
                return conn != null ? conn.getPeerDeviceID() : "";
            default:
                LogUtil.w(TAG, "getMapKeyByDeviceInfo:unknown type");
                return null;
        }
    }

    private String getMapKeyByPublishInfo(PublishInfo info) {
        if (info == null) {
            LogUtil.e(TAG, "getMapKeyByPublishInfo:info is null");
            return null;
        }
        switch (info.getType()) {
            case 3:
                return info.getBrMac();
            case 2:
                return info.getDeviceIdHash();
            case 1:
            case 4:
                return info.getIp();
            case 6:
                return info.getSsid();
            case 7:
                String ip = info.getIp();
                if (!TextUtils.isEmpty(ip) && ip.lastIndexOf(".") != -1) {
                    LogUtil.i(TAG, "get coap key:" + ip.substring(ip.lastIndexOf(".") + 1));
                }
                return ip;
            case 8:
                return info.getCloudDevId();
            default:
                LogUtil.e(TAG, "unknown type ");
                return null;
        }
    }

    /**
     * Takes the last 6 characters and Base64-encodes them without line breaks. For example,
     * "AB123456" becomes "123456", which encodes to "MTIzNDU2". Codes shorter than 6 characters,
     * or empty, give an empty string.
     */
    private String getPinByAuthCode(String authCode) {
        if (TextUtils.isEmpty(authCode)) {
            LogUtil.e(TAG, "get pin, auth code null");
            return "";
        }

        final int authCodeLength = authCode.length();
        if (authCodeLength < VERIFY_PIN_LENGTH) {
            LogUtil.e(TAG, "get invalid pin");
            return "";
        }
        String pin = authCode.substring(authCodeLength - VERIFY_PIN_LENGTH);
        // getBytes() uses the platform default charset.
        return Base64.encodeToString(pin.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Only peeks at the head task and never removes it. Returns null for an empty key, a missing
     * queue or an empty queue.
     */
    private PublishInfo getVerifyDeviceByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "getVerifyDeviceByKey key null");
            return null;
        }

        writeLock.lock();
        try {
            Queue<VerifyTask> taskQueue = mVerifyWaitQueue.get(key);
            if (taskQueue == null) {
                LogUtil.e(TAG, "getVerifyDeviceByKey queue null");
                return null;
            }

            VerifyTask verifyTask = taskQueue.peek();
            if (verifyTask != null) {
                PublishInfo publishInfo = verifyTask.getPublishInfo();
                LogUtil.i(TAG, "getVerifyDeviceByKey, "
                        + DeviceInfoUtils.toBehindHalfStrForPrint(publishInfo.getDeviceIdHash()));
                return publishInfo;
            } else {
                LogUtil.e(TAG, "getVerifyDeviceByKey fail");
            }
        } finally {
            writeLock.unlock();
        }

        return null;
    }

    /**
     * Returns null for an empty key or a missing queue, but an empty string for an empty queue or
     * a head task without publish info. Callers must handle both.
     */
    private String getVerifyDevicePrdId(String key) {
        String prdId = "";
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "getVerifyDevicePrdId key null");
            return null;
        }

        writeLock.lock();
        try {
            Queue<VerifyTask> taskQueue = mVerifyWaitQueue.get(key);
            if (taskQueue == null) {
                LogUtil.e(TAG, "getVerifyDevicePrdId queue null");
                return null;
            }

            VerifyTask verifyTask = taskQueue.peek();
            if (verifyTask != null && verifyTask.getPublishInfo() != null) {
                prdId = verifyTask.getPublishInfo().getProductId();
                LogUtil.i(TAG, "getVerifyDevicePrdId " + prdId);
                return prdId;
            } else {
                LogUtil.e(TAG, "getVerifyDevicePrdId fail");
            }
        } finally {
            writeLock.unlock();
        }

        return prdId;
    }

    /**
     * Returns 0 when nothing is found. Because 0 is even, isServerSide(0) returns true.
     */
    private long getVerifySeqByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "getVerifyDeviceByKey key null");
            return 0;
        }

        long seq = 0;
        writeLock.lock();
        try {
            Queue<VerifyTask> taskQueue = mVerifyWaitQueue.get(key);
            if (taskQueue == null) {
                LogUtil.e(TAG, "getVerifyDeviceByKey queue null");
                return seq;
            }

            VerifyTask verifyTask = taskQueue.peek();
            if (verifyTask != null) {
                seq = verifyTask.getSeq();
                LogUtil.i(TAG, "getVerifyDeviceByKey, " + seq);
                return seq;
            } else {
                LogUtil.e(TAG, "getVerifyDeviceByKey fail");
            }
        } finally {
            writeLock.unlock();
        }

        return 0L;
    }

    private String getVerifyType(String protocolShelfType) {
        if (protocolShelfType == null) {
            return VERIFY_TYPE_SHELF_3RD;
        }
        // Only the exact, case-sensitive "PRINTER" maps to mopria. Null and every other value map
        // to shelf_3rd.
        return protocolShelfType.equals("PRINTER") ? VERIFY_TYPE_MOPRIA : VERIFY_TYPE_SHELF_3RD;
    }

    /**
     * The null check sits under mHandlerLock, so only the first call starts the thread and builds
     * the handler. Messages then reach handleMessage on that thread.
     */
    private void initHandler() {
        synchronized (mHandlerLock) {
            if (mHandlerThread == null) {
                LogUtil.i(TAG, "handler not init, try to init");
                mHandlerThread = new HandlerThread("auth-manger-thread");
                mHandlerThread.start();
                mVerifyHandler = new Handler(mHandlerThread.getLooper(), this);
            }
        }
    }

    /**
     * Returns false when there is no account hash or no known device with that udid hash. Returns
     * true only when a known device carries a different account.
     */
    private boolean isAccountIdChanged(PublishInfo info) {
        if (info == null || info.getAccountHash() == null) {
            return false;
        }

        Optional<DeviceInfo> optionalDeviceInfo = getDeviceInfoByUdidHash(info.getDeviceIdHash());
        DeviceInfo foundDeviceInfo = optionalDeviceInfo.orElse(null);
        if (foundDeviceInfo == null) {
            return false;
        }

        if (CommonUtils.isSameAccountId(info.getAccountHash(), foundDeviceInfo.getAccountId())) {
            return false;
        } else {
            LogUtil.i(TAG, "account id changed");
            return true;
        }
    }

    /**
     * Only shelf type 8 is checked. Online means both isOnLine() and status 2, and the search
     * stops at the first matching id.
     */
    private boolean isDeviceCloudOnline(int shelfType, String cloudDeviceId) {
        if (shelfType != 8) {
            return false;
        }

        synchronized (cloudDeviceLock) {
            boolean isOnline = false;
            Set<String> cloudDevIds = cloudDeviceExtInfoMap.keySet();
            for (String cloudDevId : cloudDevIds) {
                if (cloudDevId.equals(cloudDeviceId)) {
                    CloudDevChangedInfo changedInfo = cloudDeviceExtInfoMap.get(cloudDevId);
                    if (changedInfo == null) {
                        LogUtil.e(TAG, "isDeviceCloudOnline devInfo null");
                        return false;
                    }
                    isOnline = changedInfo.isOnLine();
                    LogUtil.i(TAG, "cloud is online:" + isOnline + ", status:" + changedInfo.getStatus());
                    if (isOnline && changedInfo.getStatus() == ONLINE_CLOUD_DEV_TYPE) {
                        return true;
                    }
                    break;
                }
            }
        }

        return false;
    }

    /**
     * A queue left in the map with no tasks counts as not verifying.
     */
    private boolean isDeviceVerifing(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "isDeviceVerifing key null");
            return false;
        }

        LogUtil.i(TAG, "isDeviceVerifing " + DeviceInfoUtils.toBehindHalfStrForPrint(key));
        writeLock.lock();
        try {
            Queue<VerifyTask> taskQueue = mVerifyWaitQueue.get(key);
            if (taskQueue == null) {
                LogUtil.i(TAG, "isDeviceVerifing queue null");
                return false;
            }

            LogUtil.i(TAG, "isDeviceVerifing queue.size:" + taskQueue.size());
            if (taskQueue.size() >= 1) {
                return true;
            }

        } finally {
            writeLock.unlock();
        }

        return false;
    }

    private boolean isMqttFullVerifyProcess(int shelfType, IConnection conn) {
        if (shelfType != 8) {
            return false;
        }

        CommonAuthConnection commonAuthConnection = getAuthConnByTransChannel(conn, false);
        if (commonAuthConnection == null) {
            return false;
        }
        return commonAuthConnection.isFullVerifyProcess();
    }

    /**
     * Returns false, meaning skip verification, only for a VerifyCallbackInner whose device
     * already has an auth connection in state 4. The pass is reported first. The client side is
     * checked before the server side. A plain VerifyCallback always gets true.
     */
    private boolean isNeedVerifyAndNotify(int connectType, PublishInfo info, VerifyCallback verifyCallback) {
        if (!(verifyCallback instanceof VerifyCallbackInner)) {
            return true;
        }

        CommonAuthConnection connection = getAuthConnByPublishInfo(info, false);
        if (connection != null && connection.getConnectionState() == 4) {
            LogUtil.i(TAG, "verifyDevice:auth pass,notify auth pass");
            notifyVerifyPass(connectType, verifyCallback, connection.getPeerDeviceInfo());
            return false;
        }

        connection = getAuthConnByPublishInfo(info, true);
        if (connection != null && connection.getConnectionState() == 4) {
            LogUtil.i(TAG, "verifyDevice:server side auth pass,notify auth pass");
            notifyVerifyPass(connectType, verifyCallback, connection.getPeerDeviceInfo());
            return false;
        }

        return true;
    }

    /**
     * An empty id counts as the same user, while an empty map counts as not. The match is by
     * suffix: the id is compared with the last N characters of each udid, where N is the id's
     * length. For example, "AB12" matches udid "XYZAB12".
     */
    private boolean isSameUserDevice(String cloudDeviceId) {
        if (TextUtils.isEmpty(cloudDeviceId)) {
            LogUtil.e(TAG, "isSameUserDevice foundUdid null");
            return true;
        }

        synchronized (cloudDeviceLock) {
            if (cloudDeviceExtInfoMap.isEmpty()) {
                LogUtil.e(TAG, "isSameUserDevice map empty");
                return false;
            }
            final int foundUdidLen = cloudDeviceId.length();
            // only the last 8 characters are logged
            String subFoundUdid = cloudDeviceId;
            // Keeps at most the last 8 characters for the log line only. The full id is still used
            // for matching.
            if (foundUdidLen > 8) {
                subFoundUdid = cloudDeviceId.substring(foundUdidLen - 8);
            }
            LogUtil.i(TAG, "isSameUserDevice foundUdid:" + CommonUtils.toSecureStringDeviceID(subFoundUdid));

            Collection<CloudDevChangedInfo> cloudDevChangedInfos = cloudDeviceExtInfoMap.values();
            String udid = "";
            for (CloudDevChangedInfo cloudDevChangedInfo : cloudDevChangedInfos) {
                if (cloudDevChangedInfo == null) {
                    continue;
                }

                udid = cloudDevChangedInfo.getUdid();
                if (TextUtils.isEmpty(udid)) {
                    LogUtil.w(TAG, "isSameUserDevice cloud dev info "
                            + CommonUtils.toSecureStringDeviceID(cloudDevChangedInfo.getCloudDeviceId())
                            + " not found udid");
                    continue;
                }

                final int udidLen = udid.length();
                // A udid shorter than the id cannot contain it as a suffix, and substring would
                // throw.
                if (udidLen < foundUdidLen) {
                    LogUtil.w(TAG, "isSameUserDevice current udid less than found udid");
                    continue;
                }
                String subUdid = udid.substring(udidLen - foundUdidLen);
                if (subUdid.equals(cloudDeviceId)) {
                    LogUtil.i(TAG, "isSameUserDevice find same udid");
                    return true;
                }
            }
        }

        LogUtil.e(TAG, "isSameUserDevice not found");
        return false;
    }

    /**
     * Even seq means server side. For example, 8 gives server and 7 gives client. A negative odd
     * seq leaves -1, so it also counts as client.
     */
    private boolean isServerSide(long seq) {
        final long remainder = seq % 2;
        LogUtil.i(TAG, "isServerSide:" + remainder);
        return remainder == 0;
    }

    /**
     * Cloud id and IP are looked up in the in-progress map, but the udid is looked up in the pause
     * map.
     */
    private boolean isVerifying(DeviceInfo deviceInfo) {
        String cloudDevId = deviceInfo.getCloudDevId();
        if (!TextUtils.isEmpty(cloudDevId) && mVerifyQueueInProgress.containsKey(cloudDevId)) {
            LogUtil.w(TAG, "verifying, cloudDevId:" + DeviceInfoUtils.toBehindHalfStrForPrint(cloudDevId));
            return true;
        }

        String ip = deviceInfo.getDeviceIp();
        if (!TextUtils.isEmpty(ip) && mVerifyQueueInProgress.containsKey(ip)) {
            LogUtil.w(TAG, "verifying, ip:" + DeviceInfoUtils.toBehindHalfStrForPrint(ip));
            return true;
        }

        String udid = deviceInfo.getDeviceUdid();
        if (!TextUtils.isEmpty(udid) && mVerifyPauseQueue.containsKey(udid)) {
            LogUtil.w(TAG, "verify pausing, udid:" + DeviceInfoUtils.toBehindHalfStrForPrint(udid));
            return true;
        }

        return false;
    }

    private boolean isVerifyingWithLog(DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "isVerifying:" + isVerifying(deviceInfo));
        return isVerifying(deviceInfo);
    }

    private static Thread newStopDiscoveryThread(Runnable task) {
        return new Thread(task, "StopDiscoveryAndVerifyThread");
    }

    /**
     * Adds the SSID wrapped in double quotes, so "Cam1" is stored as "\"Cam1\"". Only products
     * whose configured shelf type resolves to AP_VIDEO are added.
     */
    private void addVideoSsidToSet(Set<String> videoDeviceSet, String mapKey, CloudDevChangedInfo cloudDevChangedInfo) {
        final String productId = cloudDevChangedInfo.getProductId();
        final String protocolShelfType = ConfigJsonManager.getInstance(mContext)
                .getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE, productId);
        final DeviceType deviceType = DeviceType.fromDeviceTypeStr(protocolShelfType);
        if (DeviceType.AP_VIDEO == deviceType) {
            videoDeviceSet.add("\"" + cloudDevChangedInfo.getSsid() + "\"");
            LogUtil.i(TAG, "updateIgnoredSsidList video productId:" + productId
                    + ",protocolShelfType:" + protocolShelfType
                    + ",videoDeviceList:" + videoDeviceSet.size());
        }
    }

    /**
     * isFound is read after the pending tasks run, so they can still set it. Error 600007 is
     * reported and the callback fails only when it stays false.
     */
    private void runPendingAndReportFail(List<Runnable> pendingList, AtomicBoolean isFound,
                                         String productId, String udid, VerifyCallback verifyCallback) {
        for (Runnable runnable : pendingList) {
            runnable.run();
            pendingList.remove(runnable);
        }

        if (!isFound.get()) {
            LinkedHashMap<String, String> idMap = new BigDataReporter.ReportMapBuilder()
                    .setModule("p_shelf")
                    .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", 600007))
                    .setVerifyType(VERIFY_TYPE_SHELF_3RD)
                    .setErrorCode(String.valueOf(600007))
                    .setHonorPrdId(productId)
                    .setAndHideUdid(udid)
                    .build();
            BigDataReporter.reportVerifyFailed(mContext, idMap);
            notifyVerifyFail(verifyCallback, "discover not found device for product" + productId);
        }
    }

    /**
     * The client side is tried before the server side. The live connection is attached before the
     * listener hears of it. onOpenFailed fires only when neither side is in state 4.
     */
    private void notifyAuthConnOpened(IConnection connection, AuthConnListener listener) {
        if (connection == null || listener == null) {
            LogUtil.e(TAG, "notifyAuthConnOpened: connection or listener is null");
            return;
        }

        CommonAuthConnection authConnection = getAuthConnByTransChannel(connection, false);
        if (authConnection != null && authConnection.getConnectionState() == 4) {
            authConnection.setConnection(connection);
            listener.onAuthConnOpened(authConnection);
            return;
        }

        LogUtil.i(TAG, "try to use server side");
        authConnection = getAuthConnByTransChannel(connection, true);
        if (authConnection != null && authConnection.getConnectionState() == 4) {
            authConnection.setConnection(connection);
            listener.onAuthConnOpened(authConnection);
            return;
        }

        LogUtil.e(TAG, "can't find auth by server side");
        listener.onOpenFailed();
    }

    /**
     * Every listed device is reported with false. A null list reports nothing.
     */
    private void notifyBusManagerLinkDisconnect(List<DeviceInfo> idList, int mainType) {
        LogUtil.i(TAG, "notifyBusManagerLinkChanged");
        if (idList == null) {
            LogUtil.e(TAG, "id list is null");
            return;
        }
        for (DeviceInfo deviceInfo : idList) {
            BusManager.onLinkChanged(deviceInfo.getNetworkId(), deviceInfo.getDeviceId(),
                    deviceInfo.getDeviceUdid(), mainType, false);
            LogUtil.i(TAG, "device id " + CommonUtils.toSecureStringDeviceID(deviceInfo.getNetworkId()));
        }
    }
}
