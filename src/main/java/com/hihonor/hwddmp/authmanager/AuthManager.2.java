package com.hihonor.hwddmp.authmanager;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.Address;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.servicebus.proxychannel.DeviceAddress;
import com.hihonor.hwddmp.servicebus.sheerchannel.SheerChannelManager;
import com.hihonor.hwddmp.trustengine.AuthInterface;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Drives device verification over CoAP, LAN, BLE, P2P and BR. It also adapts BusManager callbacks
 * onto mDeviceVerifyListener.
 */
public class AuthManager implements Handler.Callback {
    /**
     * CoAP entry point. A new-version publish with root key index 0 goes to the restart path. A
     * connection already in state 4 reports a pass without verifying again. While the cloud is not
     * ready, the publish waits in the CoAP queue. A new-version device with an unchanged key on
     * the same Wi-Fi is marked online directly. Everything else is queued for full verification.
     */
    public void startCoapVerifyProgress(PublishInfo publishInfo, VerifyCallbackInner innerVerifyCallback) {
        // Posted so HiChain auth init runs on the verify handler's thread, not the caller's.
        mVerifyHandler.post(AuthInterface::initHiChainAuthService);
        long seq = GlobalSeq.getSeq(false);
        LogUtil.i("AuthManager", "start Coap Verify Progress seq:" + seq);
        WiFiReportKey wiFiReport = new WiFiReportKey(String.valueOf(seq), "verify");
        WifiDateReport.getInstance().save(wiFiReport, publishInfo.getDeviceIdHash());
        // A null or empty auth code id means the old protocol, which is gated by isSameUserDevice
        // further down.
        boolean isNewVersion = !TextUtils.isEmpty(publishInfo.getAuthCodeId());
        int rootKeyIndex = publishInfo.getRootKeyIndex();
        LogUtil.i("AuthManager", "startCoapVerifyProgress rootKeyIndex:" + rootKeyIndex + ", isNewVersion:" + isNewVersion);
        // This path returns before every check below, including the cloudDeviceReady gate.
        if (isNewVersion && rootKeyIndex == 0) {
            verifyWithRestartDevice(publishInfo, innerVerifyCallback, wiFiReport, seq);
            return;
        }

        CommonAuthConnection authConn = getAuthConnByPublishInfo(publishInfo, false);
        // Only state 4 counts as already verified. A null connection or any other state falls
        // through to verification.
        if (authConn != null && authConn.getConnectionState() == 4) {
            if (authConn.getConnectionState() == 4) {
                String peerUdid = authConn.getDeviceUdid();
                DeviceInfo devInfo = mDeviceVerifyListener.getDeviceInfo(peerUdid).orElse(null);
                // The cloud device id is copied only when the stored one is non-empty, so an empty
                // value never overwrites the connection's copy.
                if (devInfo != null && !TextUtils.isEmpty(devInfo.getCloudDevId())) {
                    authConn.getPeerDeviceInfo().setCloudDevId(devInfo.getCloudDevId());
                }
                innerVerifyCallback.onDeviceVerifyPassInner(7,
                    authConn.getPeerDeviceInfo());
                LogUtil.i("AuthManager", "coap verify success,no need to verify again");
                // devInfo may be null here, in which case the report gets a null udid and name.
                LinkedHashMap<String, String> reportMap = new BigDataReporter.ReportMapBuilder()
                    .setAndHideUdid(devInfo == null ? null : devInfo.getDeviceUdid())
                    .setDeviceName(devInfo == null ? null : devInfo.getDeviceName())
                    .build();
                WifiDateReport.getInstance().addReportData(wiFiReport, reportMap);
                WifiDateReport.getInstance().reportSuccess(wiFiReport, mContext);
            }
            return;
        }
        // cloudDeviceReady is read under cloudDeviceLock. When it is false the publish is parked
        // and nothing is reported for this seq yet.
        synchronized (cloudDeviceLock) {
            if (!cloudDeviceReady) {
                LogUtil.e("AuthManager", "startCoapVerifyProgress cloudDeviceReady false");
                offerCoapWaitQueue(publishInfo);
                return;
            }
        }

        if (isNewVersion) {
            MLinkMqttMonitor.CloudDevChangedInfo cloudInfo = getCloudInfoByUdidAndAuthCodeId(
                publishInfo.getDeviceIdHash(), publishInfo.getAuthCodeId());
            // With no cloud record for this hash and auth code id, the report is closed and no
            // verification is queued.
            if (cloudInfo == null) {
                WifiDateReport.getInstance().reportSuccess(wiFiReport, mContext);
                return;
            }
            String udid = cloudInfo.getUdid();
            DeviceInfo devInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
            if (devInfo != null) {
                // The key counts as expired when the advertised index differs from the stored one,
                // or is -1. Stored 3 and advertised 3 is not expired. Advertised -1 is always
                // expired, even if -1 is stored.
                boolean pinExpired = devInfo.getExistRootKeyIdx() != rootKeyIndex
                    || rootKeyIndex == -1;
                String localIp = SystemUtils.getLocalWifiIp();
                LogUtil.i("AuthManager", "startCoapVerifyProgress, rootKeyIndex:"
                    + rootKeyIndex + ", devInfo.Indx:" + devInfo.getExistRootKeyIdx());
                // The fast path also needs the local Wi-Fi IP to match the recorded one. Otherwise
                // it falls through to full verification.
                if (!pinExpired && TextUtils.equals(localIp, devInfo.getLocalWifiIp())) {
                    devInfo.setDiscoveryType(7, true);
                    // Discovery type 14 is added only when a positive session port is known.
                    if (devInfo.getSessionPort() > 0) {
                        devInfo.setDiscoveryType(14, true);
                    }
                    devInfo.setDeviceOnline(true);
                    devInfo.setDeviceIp(publishInfo.getIp());
                    devInfo.setDevicePort(publishInfo.getPort());
                    // The connection is created and the listener notified before the keepalive
                    // starts.
                    createCommonAuthConn(publishInfo.getIp(), devInfo, 7);
                    mDeviceVerifyListener.onDeviceVerified(devInfo, 7);
                    createMLinkCoapKeepalive(7, publishInfo.getIp(), publishInfo.getPort());
                    LinkedHashMap<String, String> reportMap = new BigDataReporter.ReportMapBuilder()
                        .setDeviceName(devInfo.getDeviceName())
                        .setAndHideUdid(devInfo.getDeviceUdid()).build();
                    WifiDateReport.getInstance().addReportData(wiFiReport, reportMap);
                    WifiDateReport.getInstance().reportSuccess(wiFiReport, mContext);
                    return;
                }
            }
        } else if (!isSameUserDevice(publishInfo.getDeviceIdHash())) {
            WifiDateReport.getInstance().reportSuccess(wiFiReport, mContext);
            return;
        }
        // The entrance is reported only for publishes that actually reach the verify queue.
        WifiDateReport.getInstance().reportEntrance(wiFiReport, mContext, publishInfo.getProductId(), null);
        // Byte 4 is the value used for CoAP; the connection-type paths in verifyDevice pass 1.
        offerVerifyWaitQueue(getMapKeyByPublishInfo(publishInfo), seq, publishInfo, innerVerifyCallback,
            (byte) 4,  null);
    }

    /**
     * Uses the default mInnerVerifyCallback.
     */
    public void startCoapVerifyProgress(PublishInfo publishInfo) {
        startCoapVerifyProgress(publishInfo, mInnerVerifyCallback);
    }

    /**
     * 重新验证设备，更新会话密钥
     *
     * @param udid 设备udid
     */
    public void verifyDevice(String udid) {
        // Re-verifies a known device to renew its session key. A null or empty udid, or an unknown
        // device, does nothing.
        if (TextUtils.isEmpty(udid)) {
            LogUtil.e("AuthManager", "udid is null");
            return;
        }
        DeviceInfo peerDevInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
        if (peerDevInfo == null) {
            LogUtil.i("AuthManager", "peerDevInfo is null, udid:" + CommonUtils.toSecureStringDeviceID(udid));
            return;
        }
        /**
         * 简单校验
         */
        if (isVerifying(peerDevInfo)) {
            // A device already verifying is not restarted.
            LogUtil.w("AuthManager", "verifying, no need again, udid:" + CommonUtils.toSecureStringDeviceID(udid));
            return;
        }
        LogUtil.i("AuthManager", "verifyDevice discovery type:" + peerDevInfo.getDiscoveryTypeBitSet());
        // The saved key, the auth connection for its cloud id and the in-memory key are all
        // cleared and persisted before re-verification starts.
        removeSavedSessionKey(udid);
        deleteCommonAuthConnByCloudDevId(peerDevInfo.getCloudDevId());
        peerDevInfo.setSessionKey(null);
        mDeviceVerifyListener.updateDeviceInfo(peerDevInfo);
        // Types 7 and 8 may both be set, in which case the key is renewed over both CoAP and MQTT.
        if (peerDevInfo.hasDiscoveryType(7)) {
            LogUtil.i("AuthManager", "update session key by coap");
            // The publish is rebuilt from the stored record, with the udid placed in the device id
            // hash field.
            PublishInfo publishInfo = new PublishInfo();
            publishInfo.setType(7);
            publishInfo.setIp(peerDevInfo.getDeviceIp());
            publishInfo.setPort(peerDevInfo.getDevicePort());
            publishInfo.setDeviceIdHash(peerDevInfo.getDeviceUdid());
            publishInfo.setAuthCodeId(peerDevInfo.getAuthCodeId());
            publishInfo.setProductId(peerDevInfo.getProductId());
            startCoapVerifyProgress(publishInfo);
        }
        if (peerDevInfo.hasDiscoveryType(8)) {
            LogUtil.i("AuthManager", "update session key by mqtt");
            cloudDeviceOnline(peerDevInfo.getCloudDevId());
        }
    }

    /**
     * 按连接类型发起设备验证
     *
     * @param udid 设备标识
     * @param real 待验证设备信息
     * @param verifyCallback 验证结果回调
     */
    public void verifyDevice(String udid, com.hihonor.hwddmp.discover.DeviceInfo real, VerifyCallback verifyCallback) {
        LogUtil.i("AuthManager", "verify device:device: " + udid);
        // A null address returns here with no further callback from this method.
        ConnectAddr connectAddr = preCheckAndNotify(real, verifyCallback);
        if (connectAddr == null) {
            LogUtil.e("AuthManager", "verifyDevice: connectAddr = null!");
            return;
        }
        // This id binds through SheerChannelManager and skips HiChain init and the verify queue.
        if (udid.equals("WEAR_MBB")) {
            SheerChannelManager.getInstance().bindDevice(real, verifyCallback);
            return;
        }
        mVerifyHandler.post(AuthInterface::initHiChainService);
        PublishInfo publishInfo;
        long authSeq = 0L;

        switch (connectAddr.getConnectType()) {
            case LAN:
                // LAN takes getSeq(true) and skips isNeedVerifyAndNotify. Its entry is queued by
                // address before the bus call is made.
                authSeq = GlobalSeq.getSeq(true);
                LogUtil.i("AuthManager", "verify device LAN:seq is " + authSeq);
                publishInfo = new PublishInfo();
                publishInfo.setType(1);
                offerVerifyWaitQueue(connectAddr.getAddress(), authSeq,
                    publishInfo,  verifyCallback, (byte) 1, null);
                BusManager.verifyDevice(connectAddr.getAddress(), connectAddr.getPort());
                break;
            case BLE:
                /**
                 * 复用br链路
                 */
                if (reuseBrLink(real, verifyCallback)) {
                    LogUtil.i("AuthManager", "reuse success ");
                    return;
                }
                publishInfo = new PublishInfo();
                publishInfo.setBleMac(connectAddr.getAddress());
                publishInfo.setDeviceIdHash(real.getDevIdHash());
                publishInfo.setType(2);
                if (!isNeedVerifyAndNotify(2, publishInfo, verifyCallback)) {
                    LogUtil.i("AuthManager", "no need to verify again");
                    return;
                }
                authSeq = GlobalSeq.getSeq(false);
                LogUtil.i("AuthManager", "verifyDevice:start verify device:auth seq is" + authSeq);
                // BLE entries are keyed by device id hash, while P2P and BR entries are keyed by
                // address.
                offerVerifyWaitQueue(real.getDevIdHash(), authSeq, publishInfo,
                    verifyCallback, (byte) 1,  null);
                break;
            case P2P:
                publishInfo = new PublishInfo();
                publishInfo.setIp(connectAddr.getAddress());
                publishInfo.setPort(connectAddr.getPort());
                publishInfo.setType(4);
                if (!isNeedVerifyAndNotify(4, publishInfo, verifyCallback)) {
                    LogUtil.i("AuthManager", "no need to verify again");
                    return;
                }
                authSeq = GlobalSeq.getSeq(false);
                LogUtil.i("AuthManager", "verifyDevice:start verify device:auth seq is" + authSeq);
                offerVerifyWaitQueue(connectAddr.getAddress(), authSeq, publishInfo,
                    verifyCallback, (byte) 1,  null);
                break;
            case BR:
                publishInfo = new PublishInfo();
                publishInfo.setBrMac(connectAddr.getAddress());
                publishInfo.setType(3);
                if (!isNeedVerifyAndNotify(3, publishInfo, verifyCallback)) {
                    LogUtil.i("AuthManager", "no need to verify again");
                    return;
                }
                authSeq = GlobalSeq.getSeq(false);
                LogUtil.i("AuthManager", "verifyDevice:start verify device:auth seq is" + authSeq);
                offerVerifyWaitQueue(connectAddr.getAddress(), authSeq, publishInfo,
                    verifyCallback, (byte) 1,  null);
                break;
            default:
                LogUtil.w("AuthManager", "unhandled type " + connectAddr.getConnectType());
                break;
        }
    }

    private Context mContext = null;

    private final ScheduledExecutorService stopDiscoveryExecutor;

    private IConnectionListener mConnectionListener;

    private IConnectionClientListener mClientRequestPinListener;

    /**
     * Maps a product id to a bind type.
     */
    private static final Map<String, Integer> SPECIAL_BIND_PROD_LIST = new HashMap<>();

    // product ids that need a special bind type
    static {
        // Both listed products map to bind type 3.
        SPECIAL_BIND_PROD_LIST.put("I513", 3);
        SPECIAL_BIND_PROD_LIST.put("HOJ7", 3);
    }

    /**
     * 设备绑定监听
     */
    private IDeviceVerifyListener mDeviceVerifyListener;

    /**
     * Forwards BusManager queries to mDeviceVerifyListener. When that listener is null, queries
     * return false, null or an empty Optional instead of throwing.
     */
    private BusManager.DeviceVerifyListener mWifiVerifyListener = new BusManager.DeviceVerifyListener() {
        @Override
        public boolean getLocalCapability(int capability) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getLocalCapability(capability);
            }
            return false;
        }

        @Override
        public boolean getDeviceCapability(String udid, int capability) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getDeviceCapability(udid, capability);
            }
            return false;
        }

        @Override
        public Address getLocalAddressInfo(int discoveryType) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getLocalAddressInfo(discoveryType);
            }
            return null;
        }

        @Override
        public Address getDeviceAddressInfo(String udid, int discoveryType) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getDeviceAddressInfo(udid, discoveryType);
            }
            return null;
        }

        @Override
        public Optional<DeviceInfo> getDeviceInfo(String udid) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getDeviceInfo(udid);
            }
            return Optional.empty();
        }

        @Override
        public DeviceInfo getLocalDeviceInfo() {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getLocalDeviceInfo();
            }
            return null;
        }

        @Deprecated
        @Override
        public DeviceInfo getRemoteDeviceInfo(String remoteId) {
            // Always returns null.
            LogUtil.i("AuthManager", "getRemoteDeviceInfo, dev id is "
                + CommonUtils.toSecureStringDeviceID(remoteId));
            return null;
        }

        @Override
        public List<String> getOnlineDevices() {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getOnlineDevices();
            }
            return null;
        }

        @Override
        public IAuthConnection getIAuthConn(PublishInfo publishInfo, boolean isP2p) {
            LogUtil.i("AuthManager", "getIAuthConn:type is " + publishInfo.getType());
            // With no connection, or one in state 5, a new verification is started and null is
            // returned until it completes.
            CommonAuthConnection authConn = AuthManager.this.getAuthConnByPublishInfo(publishInfo, isP2p);
            if (authConn == null) {
                LogUtil.e("AuthManager", "authConn is null");
                AuthManager.this.startCommonDeviceVerify(publishInfo, false);
                return null;
            }
            int state = authConn.getConnectionState();
            if (state == 5) {
                LogUtil.w("AuthManager", "get auth conn fail, state is " + state);
                AuthManager.this.startCommonDeviceVerify(publishInfo, false);
                return null;
            }
            return authConn;
        }

        @Override
        public int getAuthState(DeviceAddress deviceAddress, int authType) {
            return AuthManager.this.getAuthState(deviceAddress, authType);
        }

        @Override
        public IAuthConnection getLatestIAuthConnection(DeviceAddress deviceAddress) {
            return AuthManager.this.getLatestIAuthConnection(deviceAddress);
        }

        @Override
        public void closeIAuthConnection(IAuthConnection iAuthConnection) {
            AuthManager.this.closeIAuthConnection(iAuthConnection);
        }

        @Override
        public IAuthConnection getBrIAuthConnectionByP2pMac(String p2pMac, boolean isP2p) {
            return AuthManager.this.getAuthConnByP2pMac(p2pMac, isP2p);
        }

        @Override
        public void openIAuthConnection(final ConnectionInfo connectionInfo,
                                        final AuthConnListener listener) {
            AuthManager.this.openIAuthConnection(connectionInfo, listener);
        }

        @Override
        public void onAppDeviceVerified(String udid, DeviceInfo deviceInfo, byte[] sessionKey,
                                        IAuthConnection iAuthConnection) {
            // Only logs.
            LogUtil.i("AuthManager", "onAppDeviceVerified: module is " + udid);
        }

        @Override
        public void onAppDeviceVerifyFailed(String udid, String reason) {
            LogUtil.i("AuthManager", "onAppDeviceVerifyFailed: module is " + udid);
        }

        @Override
        public P2pInfo getLocalP2pInfo() {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getLocalP2pInfo();
            }
            return null;
        }

        @Override
        public P2pInfo getDeviceP2pInfo(String udid) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getDeviceP2pInfo(udid);
            }
            return null;
        }

        @Override
        public void setLocalP2pInfo(P2pInfo p2pInfo) {
            if (mDeviceVerifyListener != null) {
                mDeviceVerifyListener.setLocalP2pInfo(p2pInfo);
            }
        }

        @Override
        public void syncP2pInfo() {
            if (mDeviceVerifyListener != null) {
                mDeviceVerifyListener.syncP2pInfo();
            }
        }

        @Override
        public void startDeviceVerify(String udid) {
            AuthManager.this.verifyDevice(udid);
        }

        @Override
        public void startDeviceVerify(PublishInfo info) {
            // Only type 1 (LAN) publishes start verification here; other types are ignored.
            if (info.getType() == 1) {
                AuthManager.this.startVerifyDeviceProgress(info, false);
            }
        }

        @Override
        public void onDeviceVerified(DeviceInfo devInfo) {
            LogUtil.i("AuthManager", "wifi:onDeviceVerified");
            if (mDeviceVerifyListener != null && devInfo != null) {
                // Type 1 is set on the record before the listener and onDeviceVerifyPass see it.
                devInfo.setDiscoveryType(1, true);
                mDeviceVerifyListener.onDeviceVerified(devInfo, 1);
                //收到对端指纹，上报，通知设备在线
                AuthManager.this.onDeviceVerifyPass(1, devInfo.getDeviceIp(), devInfo);
            } else {
                LogUtil.e("AuthManager", "mDeviceVerifyListener or info is null");
            }
        }

        /**
         * 局域网连接关闭时通知
         *
         * @param err      错误码
         * @param deviceId 设备deviceId
         */
        @Override
        public void onBusDisconnected(String deviceId, long err) {
            LogUtil.i("AuthManager", "wifi:onBusDisconnected");
            if (mDeviceVerifyListener == null) {
                LogUtil.e("AuthManager", "mDeviceVerifyListener is null");
                return;
            }
            mDeviceVerifyListener.onDisconnected(1, deviceId, err);
        }
    };

    private static int subscribeId = 1;

    private final Object cloudDeviceLock = new Object();

    /**
     * Starts false; read and written under cloudDeviceLock.
     */
    private boolean cloudDeviceReady = false;

    private Handler mVerifyHandler;

    private BusManager.DeviceAuthingListener authingListener;

    /**
     * Adds a pass callback that carries the discovery type; the CoAP path calls it with 7.
     */
    public interface VerifyCallbackInner extends VerifyCallback {
        void onDeviceVerifyPassInner(int type, DeviceInfo deviceInfo);

        @Override
        void onDeviceVerifyFail(String str) throws RemoteException;

        @Override
        void onDeviceVerifyPass(BasicInfo basicInfo) throws RemoteException;
    }
}
