package com.hihonor.hwddmp.authmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.Address;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceFoundCache;
import com.hihonor.hwddmp.report.TransEventWrapper;
import com.hihonor.hwddmp.servicebus.BigDataErrorInfo;
import com.hihonor.hwddmp.trustengine.AuthInterface;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * Handles the verify timeout messages (1001 overall verify, 1002 for the 003 package response)
 * posted with the device key as msg.obj, and owns the auth connection map and verify queues.
 */
public class AuthManager implements Handler.Callback {
    public interface IDeviceVerifyListener {
        // Executing commands
        void executeCmd(int cmd);

        // Get the local device information
        DeviceInfo getLocalDeviceInfo();

        // Get the device P2P information
        P2pInfo getLocalP2pInfo();

        // Get the local address information
        Address getLocalAddressInfo(int linkType);

        // Get the capability information of your device.
        boolean getLocalCapability(int capabilityField);

        // Obtain device address information.
        Address getDeviceAddressInfo(String productId, int linkType);

        // Obtain the device capability information.
        boolean getDeviceCapability(String productId, int capabilityField);

        // Obtain device information.
        Optional<DeviceInfo> getDeviceInfo(String productId);

        // Obtain the P2P information of the device.
        P2pInfo getDeviceP2pInfo(String productId);

        // Set local P2P information.
        void setLocalP2pInfo(P2pInfo p2pInfo);

        // Syncing P2P Information
        void syncP2pInfo();

        // Update device information
        void updateDeviceInfo(DeviceInfo deviceInfo);

        // Notify the user that the device has been authenticated.
        void onDeviceVerified(DeviceInfo deviceInfo, int linkType);

        // Notify the user that the device fails to be authenticated.
        void onDeviceVerifiedFail(String deviceId);

        boolean onDisconnected(int linkType, String localNetworkId,
            long connId);

        void notifyDeviceRefreshFinished();

        List<String> getOnlineDevices();
    }

    public interface VerifyCallbackInner extends VerifyCallback {
        @Override
        void onDeviceVerifyFail(String reason) throws RemoteException;

        @Override
        void onDeviceVerifyPass(BasicInfo basicInfo) throws RemoteException;

        void onDeviceVerifyPassInner(int linkType, DeviceInfo peerDeviceInfo);
    }

    private Context mContext = null;

    private IDeviceVerifyListener mDeviceVerifyListener;

    private ConnectionManager mConnectionManager;

    private IConnectionListener mConnectionListener;

    private DeviceInfo mLocalDeviceInfo;

    private SharedPreferences mSharedPreferences;

    private Handler mVerifyHandler;

    /**
     * Guards mCommonAuthConnMap together with mVerifyWaitQueue and mVerifyQueueInProgress, so
     * removals in removeCommAuthCon change all three as one step.
     */
    private final Lock writeLock = keyLock.writeLock();

    private DoubleHashMap mCommonAuthConnMap = new DoubleHashMap();

    // Pending verify tasks per device key
    private HashMap<String, Queue<VerifyTask>> mVerifyWaitQueue = new HashMap<>();

    // Devices whose verification is in progress
    private HashMap<String, String> mVerifyQueueInProgress = new HashMap<>();

    // CoAP verify requests waiting for the cloud device list to be loaded
    private ArrayList<PublishInfo> mCoapWaitQueue = new ArrayList<>();

    private HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> cloudDeviceExtInfoMap = new HashMap<>();

    private List<String> devUdidList = new ArrayList<>();

    private boolean cloudDeviceReady = false;

    private MLinkMqttMonitor.OnCloudDeviceChangedListener cloudDeviceChangedListener;

    private BusManager.DeviceAuthingListener authingListener;

    private final Object cloudDeviceLock = new Object();

    // Lock for operating coap waiting queue
    private final Object pausedCoapLock = new Object();

    /**
     * Returns null when the local IP or the opened port fails validation; the local device port is
     * stored only on success.
     */
    public PublishInfo getWifiPublishInfo() {
        LogUtil.i("AuthManager", "getPublishInfo");
        String deviceIp = mLocalDeviceInfo.getDeviceIp();
        int port = openWifiAuthPort(mLocalDeviceInfo);
        if (CommonUtils.checkIP(deviceIp) && CommonUtils.checkPort(port)) {
            mLocalDeviceInfo.setDevicePort(port);
            PublishInfo publishInfo = new PublishInfo(deviceIp, port);
            publishInfo.setType(0);
            return publishInfo;
        }
        LogUtil.e("AuthManager", "get ip,port fail, return null");
        return null;
    }

    /**
     * Returning false for a null message or empty key leaves it unhandled; any other message
     * returns true even when its type is unknown. msg.obj must be a String, or the cast throws.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            LogUtil.e("AuthManager", "message is null");
            return false;
        }
        String key = (String) msg.obj;
        if (TextUtils.isEmpty(key)) {
            LogUtil.e("AuthManager", "handleMessage: key is null");
            return false;
        }
        // The sequence number and publish info are read before onDeviceVerifyFail runs in either
        // case below.
        long msgSeq = getVerifySeqByKey(key);
        LogUtil.i("AuthManager", "message:" + msgSeq);
        WiFiReportKey reportKey = new WiFiReportKey(String.valueOf(msgSeq), "verify");
        LogUtil.i("AuthManager",
            "key is " + DeviceInfoUtils.toBehindHalfStrForPrint(key));
        PublishInfo publishInfo = getVerifyDeviceByKey(key);
        switch (msg.what) {
            case 1001:
                LogUtil.i("AuthManager", "handle msg verify timeout ");
                // A failure report is sent only for WiFi publish info that has a client-side auth
                // connection; onDeviceVerifyFail still runs for every timeout.
                if (checkWifiPublishInfo(publishInfo)) {
                    // Record the connection addresses for the timeout report.
                    CommonAuthConnection authConn =
                        getAuthConnByPublishInfo(publishInfo, false);
                    BigDataErrorInfo bigData = BigDataErrorInfo.getInstance();
                    if (authConn != null) {
                        bigData.setTimeOutAddress(authConn.getConnection(),
                            authConn.getPeerDeviceInfo());
                        // Report text is the connection type followed by the timeout addresses
                        // recorded just above, comma separated.
                        String reportString = getConnectionType(publishInfo);
                        reportString += "," + bigData.upLodaTimeOut();
                        WifiDateReport.getInstance().reportFailed(reportKey,
                            mContext, 500083,
                            reportString);
                    }
                }
                onDeviceVerifyFail(key, "verify timeout");
                break;
            case 1002:
                LogUtil.i("AuthManager",
                    "handle msg 003 package response timeout");
                if (checkWifiPublishInfo(publishInfo)) {
                    if (getAuthConnByPublishInfo(publishInfo, false) != null) {
                        String connectionReport =
                            getConnectionType(publishInfo);
                        WifiDateReport.getInstance().reportFailed(reportKey,
                            mContext, 500083,
                            connectionReport
                            + ", msg 003 package response timeout");
                    }
                }
                onDeviceVerifyFail(key, "msg 003 package response timeout");
                break;
            default:
                LogUtil.w("AuthManager", "unknown message type");
                break;
        }
        return true;
    }

    /**
     * On a null context or listener nothing is set, including the handler; callers rely on init
     * having run before other methods.
     */
    public void init(Context context, IDeviceVerifyListener listener) {
        LogUtil.i("AuthManager", "init");
        if (context == null || listener == null) {
            LogUtil.e("AuthManager", "context = null or listener is null");
            return;
        }
        mContext = context;
        mDeviceVerifyListener = listener;
        // Must precede the post below, which uses mVerifyHandler.
        initHandler();
        if (!SystemUtils.isOwnSystem()) {
            // HiChain setup runs on the verify handler and only on non-own systems, while the
            // trust engine is initialised synchronously on every system.
            mVerifyHandler.post(AuthInterface::initHiChainAuthService);
        }
        AuthInterface.initTrustEngine(mContext);
        mLocalDeviceInfo = DeviceInfo.getLocalInstance(mContext);
        mConnectionManager = ConnectionManager.getInstance();
        mConnectionManager.setListener(14, mConnectionListener);
        BusManager.startBus(mContext, mWifiVerifyListener);
        BusManager.addAuthDeviceStateListener(authingListener);
        mSharedPreferences = mContext.getSharedPreferences("DeviceVerify", Context.MODE_PRIVATE);
    }

    // Rebuilds the cloud device list, then resumes the paused CoAP verify requests.
    public void initCloudeDevList(String callReason,
        List<String> cloudeDevInfoList, boolean isPeriodCall) {
        // A null list returns before anything is cleared, so the previous cloud list, devUdidList
        // and ready flag stay as they were.
        synchronized (cloudDeviceLock) {
            if (cloudeDevInfoList == null) {
                LogUtil.e("AuthManager", "initCloudeDevList devs null");
                return;
            }
            Set<MLinkMqttMonitor.CloudDevChangedInfo> otherDevList = new HashSet<>();
            HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> latestCloudeDevInfolist
                = new HashMap<>();
            // devUdidList is rebuilt from scratch; entries that buildCloudDevice rejects are
            // skipped and never reach either list.
            devUdidList.clear();
            boolean thirtDevFlag = false;
            boolean firstFlag = false;
            for (String devInfo : cloudeDevInfoList) {
                MLinkMqttMonitor.CloudDevChangedInfo newDevInfo =
                    buildCloudDevice(devInfo);
                if (newDevInfo == null) {
                    continue;
                }
                // Determine whether there are third-party devices.
                if (newDevInfo.getDevType() == 7) {
                    thirtDevFlag = true;
                }
                if (newDevInfo.getMatterDeviceInfo() != null) {
                    otherDevList.add(newDevInfo);
                }
                devUdidList.add(newDevInfo.getUdid());
                // Keyed by cloud device id, so a duplicate id in the input keeps only the last
                // entry, while devUdidList keeps both udids.
                latestCloudeDevInfolist.put(newDevInfo.getCloudDeviceId(),
                    newDevInfo);
            }
            LogUtil.i("AuthManager",
                "matterDevice size: " + otherDevList.size());
            // Must run before cloudDeviceExtInfoMap is cleared below, because it compares the new
            // list against the old map.
            checkIfNeedRemoveDevice(latestCloudeDevInfolist,
                cloudDeviceExtInfoMap);
            cloudDeviceExtInfoMap.clear();
            cloudDeviceExtInfoMap.putAll(latestCloudeDevInfolist);
            updateIgnoredLongSsidList();
            // firstFlag is true only on the first successful load; that load saves the list to the
            // repo, and every later load goes through updateDevice instead.
            if (!cloudDeviceReady) {
                firstFlag = true;
                cloudDeviceReady = true;
            }
            DeviceFoundCache.getInstance().setIsFirstGetList(true);
            LogUtil.i("AuthManager", "init devsize:"
                + cloudDeviceExtInfoMap.size()
                + ", isFirstLoad:" + firstFlag
                + ", isNeedVerify:" + isPeriodCall
                + ", isHaveThirdDevice:" + thirtDevFlag);
            if (firstFlag) {
                checkIfNeedRemoveSp();
                saveCloudDevListToRepo();
            } else {
                updateDevice();
            }
            mDeviceVerifyListener.notifyDeviceRefreshFinished();
            if (isPeriodCall) {
                LogUtil.i("AuthManager", "updateDevice device start verify: "
                    + isPeriodCall);
                startCloudDevListVerify(callReason);
            }
            if (!otherDevList.isEmpty()) {
                activeMatterDeviceHeartbeat(otherDevList);
            }
        }
        // Taken only after cloudDeviceLock is released, so the two locks are never held together
        // here. CoAP requests paused while the list was loading are started now, each removed from
        // the queue after it starts.
        synchronized (pausedCoapLock) {
            Iterator<PublishInfo> infoIterator = mCoapWaitQueue.iterator();
            while (infoIterator.hasNext()) {
                PublishInfo p = infoIterator.next();
                startCoapVerifyProgress(p);
                infoIterator.remove();
            }
        }
    }

    // Queries the auth state only; no verification is started.
    public boolean isDeviceNeedVerify(ConnectionInfo connInfo) {
        if (connInfo == null) {
            LogUtil.e("AuthManager", "isDeviceNeedVerify: connInfo is null");
            return false;
        }
        com.hihonor.hwddmp.discover.DeviceInfo deviceInfo = getDiscoveryDevInfoByConnInfo(connInfo);
        if (deviceInfo == null) {
            LogUtil.e("AuthManager",
                "isDeviceNeedVerify:can't get device info by conn info");
            return false;
        }
        ConnectAddr strategyResult = chooseConnectionStrategy(deviceInfo);
        if (strategyResult == null) {
            LogUtil.e("AuthManager",
                "isDeviceNeedVerify: connectAddr = null!");
            return false;
        }
        // Only BR is checked: state 4 on either the client or the server side counts as already
        // authenticated. Any other connect type always reports true.
        if (strategyResult.getConnectType() == ConnectType.BR) {
            PublishInfo info = new PublishInfo();
            info.setBrMac(strategyResult.getAddress());
            info.setType(3);
            CommonAuthConnection client =
                getAuthConnByPublishInfo(info, false);
            if (client != null
                && client.getConnectionState() == 4) {
                LogUtil.i("AuthManager",
                    "isDeviceNeedVerify:client side auth pass");
                return false;
            }
            CommonAuthConnection server =
                getAuthConnByPublishInfo(info, true);
            if (server != null
                && server.getConnectionState() == 4) {
                LogUtil.i("AuthManager",
                    "isDeviceNeedVerify:server side auth pass");
                return false;
            }
        } else {
            LogUtil.i("AuthManager", "isDeviceNeedVerify:unsupported type");
        }
        return true;
    }

    public void onDeviceVerified(int linkType, DeviceInfo peerInfo) {
        mDeviceVerifyListener.onDeviceVerified(peerInfo, linkType);
    }

    /**
     * The auth connection is removed only when the listener confirms the device really went
     * offline for this connection id.
     */
    public void onDisconnected(String localNetworkId, int linkType,
        long connId) {
        LogUtil.i("AuthManager",
            "device offline " + CommonUtils.toSecureStringDeviceID(
                localNetworkId));
        if (!mDeviceVerifyListener.onDisconnected(linkType, localNetworkId,
            connId)) {
            // Not in offline state
            LogUtil.i("AuthManager",
                "connection code is invalid, and not disconnecting");
            return;
        }
        removeAuthConnection(localNetworkId, linkType);
    }

    public void onLinkChanged(DeviceInfo peerInfo, int linkType,
        boolean isBtH564ChannelAlive) {
        if (peerInfo == null) {
            LogUtil.e("AuthManager",
                "onLinkChanged: peer device id is empty");
            return;
        }
        LogUtil.i("AuthManager", "on link changed "
            + CommonUtils.toSecureStringDeviceID(peerInfo.getDeviceId()));
        BusManager.onLinkChanged(peerInfo.getNetworkId(),
            peerInfo.getDeviceId(), peerInfo.getDeviceUdid(), linkType,
            isBtH564ChannelAlive);
    }

    /**
     * The connection is opened only after verification passes through onDeviceVerifyPassInner;
     * onDeviceVerifyPass is ignored, and any verify or open failure ends in listener.onOpenFailed.
     */
    public void openIAuthConnection(ConnectionInfo connInfo,
        AuthConnListener listener) {
        if (connInfo == null || listener == null) {
            LogUtil.e("AuthManager",
                "openIAuthConnection: connInfo or listener is null");
            return;
        }
        LogUtil.i("AuthManager", "openIAuthConnection");
        com.hihonor.hwddmp.discover.DeviceInfo deviceInfo = getDiscoveryDevInfoByConnInfo(connInfo);
        if (deviceInfo == null) {
            LogUtil.e("AuthManager",
                "can't get device info by conn info");
            listener.onOpenFailed();
            return;
        }
        // 验证回调
        VerifyCallbackInner callback = new VerifyCallbackInner() {
            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public void onDeviceVerifyFail(String verifyID) throws RemoteException {
                LogUtil.w("AuthManager", "onDeviceVerifyFail:reason is " + verifyID);
                listener.onOpenFailed();
            }

            @Override
            public void onDeviceVerifyPass(BasicInfo basicInfo) throws RemoteException {
                // ignore
            }

            @Override
            public void onDeviceVerifyPassInner(int linkType,
                DeviceInfo peerDeviceInfo) {
                LogUtil.i("AuthManager",
                    "verify pass, start open connection");
                connInfo.setClientListener(new IConnectionClientListener() {
                    @Override
                    public void onConnectionEnabled(IConnection conn) {
                        LogUtil.i("AuthManager",
                            "listener:onConnectionEnabled,notify");
                        notifyAuthConnOpened(conn, listener);
                    }

                    @Override
                    public void onOpenFailed(ConnectionInfo info, int reason) {
                        LogUtil.w("AuthManager",
                            "onOpenFailed: reason is " + reason);
                        listener.onOpenFailed();
                    }
                });
                // Type 16777216 is the BR link; flag 64 is added only when BR is not yet connected
                // to that device.
                boolean isBr = (connInfo.getType() == 16777216);
                if (isBr) {
                    DeviceInfo info = connInfo.getDeviceInfo();
                    if (info != null
                        && !mConnectionManager.isBrConnected(
                            info.getDeviceId())) {
                        TransEventWrapper.getInstance()
                            .addConnectFlagByListener(listener, 64);
                    }
                } else {
                    LogUtil.d("AuthManager", "don`t care type");
                }
                mConnectionManager.openConnection(connInfo);
            }
        };
        // Type 117440512 verifies over CoAP with the peer udid as the device id hash; every other
        // type goes through verifyDevice for the nearby package.
        if (connInfo.getType() == 117440512) {
            PublishInfo info = new PublishInfo();
            info.setType(7);
            info.setIp(connInfo.getPeerIp());
            info.setPort(connInfo.getPeerPort());
            info.setDeviceIdHash(connInfo.getPeerUdid());
            DeviceInfo deviceInfo1 = connInfo.getDeviceInfo();
            if (deviceInfo1 != null) {
                info.setProductId(deviceInfo1.getProductId());
            }
            LogUtil.i("AuthManager",
                "LINK_TYPE_COAP:port is " + connInfo.getPeerPort());
            startCoapVerifyProgress(info, callback);
        } else {
            verifyDevice("com.hihonor.nearby", deviceInfo, callback);
        }
    }

    /**
     * callReason is parsed by buildCloudDevice as the device record. Only the map update holds
     * cloudDeviceLock; the rest runs unlocked. Every path that passes the checks ends by calling
     * onDeviceVerifiedFail for the cloud id.
     */
    public void refreshCloudeDevInfo(String callReason, boolean isPeriodCall) {
        MLinkMqttMonitor.CloudDevChangedInfo newDevInfo =
            buildCloudDevice(callReason);
        if (newDevInfo == null) {
            return;
        }
        String cloudeDeviceId = newDevInfo.getCloudDeviceId();
        if (TextUtils.isEmpty(cloudeDeviceId)) {
            LogUtil.e("AuthManager", "refreshCloudeDevInfo cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            cloudDeviceExtInfoMap.put(cloudeDeviceId, newDevInfo);
        }
        LogUtil.i("AuthManager", "refreshCloudeDevInfo "
            + CommonUtils.toSecureStringDeviceID(cloudeDeviceId)
            + ", online:" + newDevInfo.isOnLine() + ", status:"
            + newDevInfo.getStatus() + ", devType:"
            + newDevInfo.getDevType() + ", udid:"
            + CommonUtils.toSecureStringDeviceID(newDevInfo.getUdid()));
        // Type 7 devices are stored and reported without any verification.
        if (newDevInfo.getDevType() == 7) {
            mDeviceVerifyListener.updateDeviceInfo(buildThirdDevice(
                newDevInfo));
            mDeviceVerifyListener.onDeviceVerifiedFail(cloudeDeviceId);
            return;
        }
        // Obtaining information about a local device
        String localUdid = newDevInfo.getUdid();
        Optional<DeviceInfo> optionalDeviceInfo =
            mDeviceVerifyListener.getDeviceInfo(localUdid);
        DeviceInfo localDevInfo = optionalDeviceInfo.orElse(null);
        if (localDevInfo == null) {
            LogUtil.i("AuthManager", "refreshCloudeDevInfo new device");
            // The udid serves as both of the first two identifiers of a new device.
            localDevInfo = new DeviceInfo(localUdid, localUdid,
                newDevInfo.getDevName(), "", "");
        }
        // Assign values such as the subscription verification information.
        localDevInfo.setCloudDevId(newDevInfo.getCloudDeviceId());
        localDevInfo.setNetworkId(localUdid);
        localDevInfo.setAuthCode(newDevInfo.getAuthcode());
        localDevInfo.setProductId(newDevInfo.getProductId());
        localDevInfo.setAuthCodeId(newDevInfo.getAuthcodeId());
        // Pair mode and random BLE flag are copied only when both are known (not -1), so a record
        // with either unset keeps the stored values.
        if (newDevInfo.getPairMode() != -1 && newDevInfo.getIsRandomBleAddr() != -1) {
            localDevInfo.setIsRandomBleAddr(newDevInfo.getIsRandomBleAddr());
            localDevInfo.setPairMode(newDevInfo.getPairMode());
        }
        // Online with status 2 keeps the MQTT connection; verification starts only on a periodic
        // call.
        if (newDevInfo.isOnLine() && newDevInfo.getStatus() == 2) {
            LogUtil.i("AuthManager",
                "refreshCloudeDevInfo set Device Online subscribe sucess and not verify");
            mDeviceVerifyListener.updateDeviceInfo(localDevInfo);
            mDeviceVerifyListener.onDeviceVerifiedFail(cloudeDeviceId);
            if (isPeriodCall) {
                LogUtil.i("AuthManager",
                    "refresh Cloude DevInfo device start verify: "
                        + isPeriodCall);
                startMqttDeviceVerify(newDevInfo, false);
            }
            return;
        }
        // Offline or not ready: drop the MQTT discovery type
        localDevInfo.setDiscoveryType(8, false);
        // Delete the MQTT authentication connection.
        removeCommAuthCon(cloudeDeviceId, false);
        if (!localDevInfo.hasAnyDiscoveryType()) {
            localDevInfo.setDeviceOnline(false);
        }
        mDeviceVerifyListener.updateDeviceInfo(localDevInfo);
        mDeviceVerifyListener.onDeviceVerifiedFail(cloudeDeviceId);
    }

    public void registerDeviceChangedListener(
        MLinkMqttMonitor.OnCloudDeviceChangedListener listener) {
        cloudDeviceChangedListener = listener;
    }

    /**
     * Type 8 matches the MQTT discovery type cleared in refreshCloudeDevInfo.
     */
    public void removeAllMqttCommAuthCon() {
        LogUtil.i("AuthManager", "removeAllMqttCommAuthCon");
        writeLock.lock();
        try {
            mCommonAuthConnMap.deleteWithType(8);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * An id with no connection or queue entry leaves the maps unchanged; needCallBack is passed
     * through to the map removal.
     */
    public void removeCommAuthCon(String cloudDeviceId, boolean needCallBack) {
        writeLock.lock();
        try {
            mCommonAuthConnMap.remove(cloudDeviceId, needCallBack);
            mVerifyWaitQueue.remove(cloudDeviceId);
            if (mVerifyQueueInProgress.containsKey(cloudDeviceId)) {
                mVerifyQueueInProgress.remove(cloudDeviceId);
                LogUtil.i("AuthManager",
                    "removeCommAuthCon verifyQueueInProgress: "
                        + mVerifyQueueInProgress.size());
            }
        } finally {
            writeLock.unlock();
        }
    }
}
