package com.hihonor.hwddmp.authmanager;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.configmanage.Communication;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.Address;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.MatterInfo;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.hwddmp.protocolshelf.ProtocolShelfManager;
import com.hihonor.hwddmp.protocolshelf.ShelfVerifyCallback;
import com.hihonor.hwddmp.servicebus.sheerchannel.SheerChannelManager;
import com.hihonor.hwddmp.trustengine.AuthInterface;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Routes device verification by device type, bind type and connect type, and keeps auth
 * connections in separate client and server maps.
 */
public class AuthManager implements Handler.Callback {
    /**
     * Maps a product id to a bindType that overrides the configured one, unless the publish-name
     * prefix rule has already chosen a value.
     */
    private static final Map<String, Integer> SPECIAL_BIND_PROD_LIST = new HashMap<>();

    private Handler mVerifyHandler;

    private IDeviceVerifyListener mDeviceVerifyListener;

    private Context mContext = null;


    public void verifyDeviceCommon(String fromModule, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo,
            String deviceId, String authCode, VerifyCallback callback) {
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "verifyDeviceCommon: deviceInfo = null!");
            return;
        }
        LogUtil.i("AuthManager", "verify device by " + fromModule + " " + deviceInfo);
        // 第三方鉴权检查
        DeviceType devType = deviceInfo.getDeviceType();
        // Printer and Matter devices go straight to the protocol shelf by fixed type name, so they
        // skip the address pre-check and the bind-type config lookup.
        if (devType != null) {
            switch (devType) {
                case MAGIC_LINK_PRINTER_SDK:
                case MAGIC_LINK_PRINTER_MOPRIA:
                    LogUtil.i("AuthManager", "verifyDeviceCommon: printer device");
                    ProtocolShelfManager.getInstance(mContext)
                            .verifyDevice("print", deviceInfo, authCode,
                                    new ProtocolShelfVerifyCallback(callback));
                    return;
                case MATTER:
                    LogUtil.i("AuthManager", "verifyDeviceCommon: matter device");
                    ProtocolShelfManager.getInstance(mContext)
                            .verifyDevice("matter", deviceInfo, authCode,
                                    new ProtocolShelfVerifyCallback(callback));
                    return;
                default:
                    break;
            }
        }

        // 获取地址和连接方式
        ConnectAddr addr = preCheckAndNotify(deviceInfo, callback);
        if (addr == null) {
            LogUtil.e("AuthManager", "verifyDeviceCommon: connectAddr = null!");
            return;
        }
        // map the connect type's position in its enum to an auth type
        int authType;
        // The cases match enum ordinals, not constants, so reordering or inserting values in the
        // connect type enum silently changes the auth type. For example, ordinal 5 gives 6,
        // ordinals 9 and 10 give 12, ordinal 16 gives 11, and anything else gives 13.
        switch (addr.getConnectType().ordinal()) {
            case 5:
                authType = 6;
                break;
            case 9:
            case 10:
                authType = 12;
                break;
            case 16:
                authType = 11;
                break;
            default:
                authType = 13;
                break;
        }
        String prodId = deviceInfo.getProductId();
        int bindType;
        ConfigJsonManager configJsonManager = ConfigJsonManager.getInstance(mContext);
        Communication communication = configJsonManager.getCommunication(prodId,
                deviceInfo.getCommunicationDiscoveryType());
        // Without a communication entry for this product and discovery type, verification stops
        // here and the callback is never invoked.
        if (communication == null) {
            return;
        }
        bindType = communication.getBindType();
        String deviceName = deviceInfo.getPublishName();
        // The publish-name prefix check runs before the product list, so a matching name forces
        // bindType 3 even when the product has its own entry in SPECIAL_BIND_PROD_LIST.
        // getPublishName() must not return null here.
        if (deviceName.startsWith("BLESmart_00000376") || deviceName.startsWith("BLEsmart_00000376")) {
            bindType = 3;
        } else if (SPECIAL_BIND_PROD_LIST.containsKey(prodId)) {
            bindType = SPECIAL_BIND_PROD_LIST.get(prodId);
        }
        LogUtil.i("AuthManager", "bindType:" + bindType + ",prodId:" + prodId);
        switch (bindType) {
            case 1:
                LogUtil.i("AuthManager", "Not yet implemented");
                break;
            case 2:
                LogUtil.i("AuthManager", "Not yet implemented");
                break;
            // The shelf type comes from config by product id, unlike the fixed "print" and
            // "matter" names used above.
            case 3:
                String shelfType =
                        configJsonManager.getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE, prodId);
                ProtocolShelfManager.getInstance(mContext).verifyDevice(shelfType, deviceInfo,
                        authCode, new ProtocolShelfVerifyCallback(callback));
                break;
            // Every bindType other than 1, 2 and 3 verifies with the authType derived from the
            // connect type above.
            default:
                verifyDeviceNoNeed(deviceInfo, addr, authType, callback);
                break;
        }
    }

    public void verifyDeviceWithConnectInfor(String fromModule, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo,
            String devIdHash, String connectInfor, VerifyCallback callback) {
        //根据地址和类型先做一次单连接鉴权检查和去重复检查是否可以连
        ConnectAddr addr = preCheckAndNotify(deviceInfo, callback);
        if (addr == null) {
            LogUtil.e("AuthManager", "verifyDevice with ConnectInfor: connectAddr = null!");
            return;
        }

        // The auth service init is only queued on the handler, so it may run after the switch
        // below has already started verification. It is posted even when the connect type is
        // rejected.
        mVerifyHandler.post(AuthInterface::initHiChainAuthService);
        //鉴权
        switch (addr.getConnectType()) {
            case MAGICLINK_BLE:
                SheerChannelManager.getInstance()
                        .verifyDeviceWithConnectInfor(deviceInfo, devIdHash, connectInfor, callback);
                break;
            default:
                LogUtil.e("AuthManager",
                        "verifyDeviceWithConnectInfor invalid connect type:" + addr.getConnectType());
                break;
        }
    }

    public void verifyDeviceWithPin(String fromModule, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo,
            byte authTypeIn, String pinCode, VerifyCallback callback) {
        //根据地址和类型先做一次单连接鉴权检查和去重复检查是否可以连
        ConnectAddr addr = preCheckAndNotify(deviceInfo, callback);
        if (addr == null) {
            LogUtil.e("AuthManager", "verifyDevice with pin: connectAddr = null!");
            return;
        }

        mVerifyHandler.post(AuthInterface::initHiChainAuthService);
        //鉴权
        PublishInfo publishInfo = new PublishInfo();
        // This seq becomes the trace id of the Wi-Fi report, and the AP and CoAP tasks are queued
        // with it. The BLE branches ask GlobalSeq again instead of reusing it.
        long seq = GlobalSeq.getSeq(false);
        LogUtil.d("AuthManager", "Authentication wifi entrance seq," + seq);
        WiFiReportKey report = new WiFiReportKey(String.valueOf(seq), "verify");
        LogUtil.d("AuthManager", "Authentication wifi entrance Traceid," + report.getTraceid());
        // The report is saved under devIdHash before branching, so it exists for every connect
        // type, including the ones rejected in default.
        WifiDateReport.getInstance().save(report, deviceInfo.getDevIdHash());
        switch (addr.getConnectType()) {
            case BLE:
                publishInfo.setBleMac(addr.getAddress());
                publishInfo.setDeviceIdHash(deviceInfo.getDevIdHash());
                publishInfo.setType(2);
                // The type passed to isNeedVerifyAndNotify must equal the one set on publishInfo.
                // BLE uses 2 in both places.
                if (!isNeedVerifyAndNotify(2, publishInfo, callback)) {
                    LogUtil.i("AuthManager", "no need to verify again");
                    return;
                }
                LogUtil.i("AuthManager",
                        "verifyDevice with BLE:DevId: " + CommonUtils.toSecureStringDeviceID(
                                publishInfo.getDeviceIdHash()) + ", authType:" + authTypeIn);
                // BLE tasks are keyed by devIdHash, AP tasks by SSID and CoAP tasks by IP.
                offerVerifyWaitQueue(deviceInfo.getDevIdHash(), GlobalSeq.getSeq(false), publishInfo, callback,
                        authTypeIn, pinCode);
                break;
            case MAGICLINK_AP:
                WifiDateReport.getInstance().reportEntrance(report, mContext, deviceInfo.getProductId(),
                        deviceInfo.getDeviceName());
                publishInfo.setType(6);
                publishInfo.setSsid(addr.getAddress());
                publishInfo.setProductId(deviceInfo.getProductId());
                // When no new verification is needed, reportSuccess closes the entrance report
                // opened above. The BLE branches never open one, so they have nothing to close.
                if (!isNeedVerifyAndNotify(6, publishInfo, callback)) {
                    LogUtil.i("AuthManager", "verifyDevice with magiclink ap no need to verify again");
                    WifiDateReport.getInstance().reportSuccess(report, mContext);
                    return;
                }
                LogUtil.i("AuthManager",
                        "verifyDevice with magiclink ap:" + "Ssid: " + CommonUtils.toSecureStringDeviceID(
                                publishInfo.getSsid()) + ", authType:" + authTypeIn);
                offerVerifyWaitQueue(publishInfo.getSsid(), seq, publishInfo, callback, authTypeIn, pinCode);
                break;
            case MAGICLINK_COAP:
                WifiDateReport.getInstance().reportEntrance(report, mContext, deviceInfo.getProductId(),
                        deviceInfo.getDeviceName());
                publishInfo.setType(7);
                publishInfo.setIp(addr.getAddress());
                publishInfo.setPort(addr.getPort());
                publishInfo.setProductId(deviceInfo.getProductId());
                if (!isNeedVerifyAndNotify(7, publishInfo, callback)) {
                    LogUtil.i("AuthManager", "verifyDevice with coap no need to verify again");
                    WifiDateReport.getInstance().reportSuccess(report, mContext);
                    return;
                }
                LogUtil.i("AuthManager",
                        "verifyDevice with coap:" + "ip: " + DeviceInfoUtils.toBehindHalfStrForPrint(
                                publishInfo.getIp()) + ", authType:" + authTypeIn + ", port:" + addr.getPort());
                offerVerifyWaitQueue(publishInfo.getIp(), seq, publishInfo, callback, authTypeIn, pinCode);
                break;
            // MAGICLINK_BLE binds directly through the sheer channel, skipping the repeat-verify
            // check and the wait queue.
            case MAGICLINK_BLE:
                SheerChannelManager.getInstance().bindDeviceWithPin(deviceInfo, pinCode, callback);
                break;
            // This matches the BLE branch except that the entry is flagged as south discovery.
            case MAGICLINK_BLE_PROXY:
                publishInfo.setBleMac(addr.getAddress());
                publishInfo.setDeviceIdHash(deviceInfo.getDevIdHash());
                publishInfo.setType(2);
                publishInfo.setisSouthDiscovery(true);
                if (!isNeedVerifyAndNotify(2, publishInfo, callback)) {
                    LogUtil.i("AuthManager", "no need to verify again");
                    return;
                }
                LogUtil.i("AuthManager",
                        "verifyDevice with BLE:DevId: " + CommonUtils.toSecureStringDeviceID(
                                publishInfo.getDeviceIdHash()) + ", authType:" + authTypeIn);
                offerVerifyWaitQueue(deviceInfo.getDevIdHash(), GlobalSeq.getSeq(false), publishInfo, callback,
                        authTypeIn, pinCode);
                break;
            default:
                LogUtil.e("AuthManager", "verifyDeviceWithPin invalid connect type:" + addr.getConnectType());
                break;
        }
    }

    public void verifyDeviceWithUdid(String fromModule, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo,
            byte authTypeIn, String udidHash, VerifyCallback callback) {
        // The udid hash is first turned into a PIN, and then the normal PIN flow, including its
        // pre-check, runs.
        String pin = getAuthCodeByUdid(udidHash);
        verifyDeviceWithPin(fromModule, deviceInfo, authTypeIn, pin, callback);
    }



    public boolean verifyOnlineWifiDevice(com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo) {
        return BusManager.verifyDevice(deviceInfo);
    }

    /**
     * Holds auth connections in two independent maps, so the same key can exist on the client side
     * and the server side at once.
     */
    public static class DoubleHashMap {
        private HashMap<String, CommonAuthConnection> mClientHashMap = new HashMap<>();
        private HashMap<String, CommonAuthConnection> mServerHashMap = new HashMap<>();

        private DoubleHashMap() {}

        /**
         * An entry matches when either its device id or its connection's peer MAC equals arg. A
         * discoveryType of 0 acts as a wildcard and removes matches of any type.
         */
        private void delete(Iterator<CommonAuthConnection> it, String arg, int discoveryType) {
            while (it.hasNext()) {
                CommonAuthConnection tmpAuthConn = it.next();
                if (tmpAuthConn.getDeviceId() != null && tmpAuthConn.getDeviceId().equals(arg)) {
                    LogUtil.i("AuthManager", "find this network id's auth connection in map");
                    if ((discoveryType == 0) || (tmpAuthConn.getDiscoveryType() == discoveryType)) {
                        LogUtil.i("AuthManager", "type match, remove this auth connection");
                        it.remove();
                    }
                }
                IConnection authConnection = tmpAuthConn.getConnection();
                // Entries without a connection or a peer MAC can only match by device id.
                if (authConnection == null || authConnection.getPeerMac() == null) {
                    continue;
                }
                if (authConnection.getPeerMac().equals(arg)) {
                    LogUtil.i("AuthManager", "find this network id's auth connection in map " + arg);
                    if ((discoveryType != 0) && (tmpAuthConn.getDiscoveryType() != discoveryType)) {
                        continue;
                    }
                    LogUtil.i("AuthManager", "type match, remove this auth connection");
                    it.remove();
                }

            }
        }

        private void deleteWithType(Iterator<CommonAuthConnection> it, int discoveryType) {
            while (it.hasNext()) {
                CommonAuthConnection tmpAuthConn = it.next();
                if (tmpAuthConn.getDiscoveryType() == discoveryType) {
                    LogUtil.i("AuthManager", "type match, remove the auth connection");
                    it.remove();
                }
            }
        }

        /**
         * Removes every connection of the given discovery type from both maps, with no wildcard
         * value.
         */
        public void deleteWithType(int discoveryType) {
            Iterator<CommonAuthConnection> it = mClientHashMap.values().iterator();
            deleteWithType(it, discoveryType);
            it = mServerHashMap.values().iterator();
            deleteWithType(it, discoveryType);
        }

        public void delete(String arg, int discoveryType) {
            Iterator<CommonAuthConnection> it = mClientHashMap.values().iterator();
            delete(it, arg, discoveryType);
            it = mServerHashMap.values().iterator();
            delete(it, arg, discoveryType);
        }

        public void clear() {
            mClientHashMap.clear();
            mServerHashMap.clear();
        }

        public void dump(PrintWriter pw) {
            pw.println("----client map is ------------------");
            for (Map.Entry<String, CommonAuthConnection> entry : mClientHashMap.entrySet()) {
                CommonAuthConnection authConnection = entry.getValue();
                pw.print("key is " + entry.getKey() + ",version:[" + authConnection.getDeviceIdTypeVersion()
                        + "],state is " + authConnection.getConnectionState() + ",is server side is "
                        + authConnection.isServerSide() + ",p2p mac " + authConnection.getP2pMacAddr() + ", ");
                authConnection.dump(pw);
                pw.println();
            }
            pw.println("----server map is ------------------");
            for (Map.Entry<String, CommonAuthConnection> entry : mServerHashMap.entrySet()) {
                CommonAuthConnection authConnection = entry.getValue();
                pw.print("key is " + entry.getKey() + ",version:[" + authConnection.getDeviceIdTypeVersion()
                        + "],state is " + authConnection.getConnectionState() + ",is server side is "
                        + authConnection.isServerSide() + ",p2p mac " + authConnection.getP2pMacAddr() + ", ");
                authConnection.dump(pw);
                pw.println();
            }
        }

        /**
         * Only connections in state 100, with peer info and discovery type 4, are collected.
         * Results are appended to the caller's list.
         */
        private List<IAuthConnection> findByDeviceId(String devId, boolean server, List<IAuthConnection> list) {
            Collection<CommonAuthConnection> mHashMap = (server ? mServerHashMap : mClientHashMap).values();
            for (CommonAuthConnection authConnection : mHashMap) {
                if (authConnection == null || authConnection.getPeerDeviceInfo() == null ||
                        authConnection.getConnectionState() != 100) {
                    continue;
                }
                if (authConnection.getDiscoveryType() == 4) {
                    if (authConnection.getDeviceId() != null &&
                            authConnection.getDeviceId().equals(devId)) {
                        LogUtil.i("AuthManager", "find auth conn by device id "
                                + authConnection.getDiscoveryType());
                        list.add(authConnection);
                    }
                }
            }
            LogUtil.i("AuthManager", "find size is " + list.size());
            return list;
        }

        public void put(String key, boolean isServerSide, CommonAuthConnection value) {
            if (isServerSide) {
                mServerHashMap.put(key, value);
            } else {
                mClientHashMap.put(key, value);
            }
        }

        public CommonAuthConnection get(String key, boolean isServerSide) {
            if (isServerSide) {
                return mServerHashMap.get(key);
            } else {
                return mClientHashMap.get(key);
            }
        }

        public void remove(String key, boolean isServerSide) {
            if (isServerSide) {
                mServerHashMap.remove(key);
            } else {
                mClientHashMap.remove(key);
            }
        }

        /**
         * Client-side matches come before server-side matches in the returned list.
         */
        public List<IAuthConnection> findByDeviceId(String devId) {
            List<IAuthConnection> list = new ArrayList<>();
            findByDeviceId(devId, false, list);
            findByDeviceId(devId, true, list);
            return list;
        }

        /**
         * Searches only the chosen side, considers only connections with cipher type 2, and
         * compares MACs ignoring case. It returns the first match, or null if none is found.
         */
        public IAuthConnection findByP2pMac(String mac, boolean server) {
            Collection<CommonAuthConnection> mHashMap = (server ? mServerHashMap : mClientHashMap).values();
            for (CommonAuthConnection authConnection : mHashMap) {
                if (authConnection == null || authConnection.getCipherType() != 2
                        || authConnection.getP2pMacAddr() == null) {
                    continue;
                }
                if (authConnection.getP2pMacAddr().equalsIgnoreCase(mac)) {
                    LogUtil.i("AuthManager", "find p2p mac's auth connection");
                    return authConnection;
                }
            }
            LogUtil.w("AuthManager", "getAuthConnByP2pMac: can't find auth conn");
            return null;
        }
    }

    public interface IConnectionAuthCallback {
        void onAuthPassed(long connId, int authId, IConnection connObj, DeviceInfo peerDev);

        void onAuthFail(long connId, IConnection connObj, String devId);
    }

    public interface IDeviceVerifyListener {
        void onDeviceVerified(DeviceInfo deviceInfo, int verifyType);

        void onDeviceVerifiedFail(String deviceInfo);

        DeviceInfo getLocalDeviceInfo();

        void updateDeviceInfo(DeviceInfo deviceInfo);

        boolean onDisconnected(int type, String deviceIdhash, long seq);

        P2pInfo getLocalP2pInfo();

        void syncP2pInfo();

        P2pInfo getDeviceP2pInfo(String deviceIdhash);

        boolean getLocalCapability(int cmd);

        boolean getDeviceCapability(String fromDevId, int cmd);

        void setLocalP2pInfo(P2pInfo p2pInfo);

        void notifyDeviceRefreshFinished();

        void executeCmd(int cmd);

        List<String> getOnlineDevices();

        Optional<DeviceInfo> getDeviceInfo(String peerDevId);

        Address getDeviceAddressInfo(String deviceId, int connectId);

        Address getLocalAddressInfo(int connectId);
    }

    /**
     * Adds a pass notification that carries the auth type and the full DeviceInfo, alongside the
     * BasicInfo pass.
     */
    public interface VerifyCallbackInner extends VerifyCallback {
        void onDeviceVerifyPassInner(int authType, DeviceInfo deviceInfo);

        @Override
        public void onDeviceVerifyFail(String msg) throws RemoteException;

        @Override
        public void onDeviceVerifyPass(BasicInfo deviceInfo) throws RemoteException;
    }


    /**
     * The deviceId constructor argument is not stored, so the task is identified only by seq and
     * publishInfo.
     */
    public static class VerifyTask {
        private long seq;
        private VerifyCallback callback;
        private byte currentAuthType;
        private PublishInfo publishInfo;
        private String pin;

        public VerifyTask(String deviceId, long seq, PublishInfo info, VerifyCallback callback, byte currentAuthType,
                String pin) {
            this.seq = seq;
            this.callback = callback;
            this.currentAuthType = currentAuthType;
            this.pin = pin;
            this.publishInfo = info;
        }

        public long getSeq() {
            return seq;
        }

        public VerifyCallback getCallback() {
            return callback;
        }

        public PublishInfo getPublishInfo() {
            return publishInfo;
        }

        public byte getAuthType() {
            LogUtil.i("AuthManager", "get auth type:" + currentAuthType);
            return currentAuthType;
        }

        /**
         * Only half of the PIN reaches the log. The full value is returned to the caller.
         */
        public String getPin() {
            LogUtil.i("AuthManager", "get pin:" + DeviceInfoUtils.toBehindHalfStrForPrint(pin));
            return pin;
        }
    }

    /**
     * Adapts shelf results to a VerifyCallback. A pass also updates the listener and reports the
     * verification.
     */
    public class ProtocolShelfVerifyCallback implements ShelfVerifyCallback {
        private VerifyCallback callback;

        public ProtocolShelfVerifyCallback(VerifyCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onDeviceVerifyFail(String msg) {
            notifyVerifyFail(callback, msg);
        }

        @Override
        public void onDeviceVerifyPass(DeviceInfo deviceInfo) {
            // The network id is set to the udid before the listener sees the device, so the stored
            // info is keyed by udid.
            deviceInfo.setNetworkId(deviceInfo.getDeviceUdid());
            mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
            LogUtil.d("AuthManager", "shelf 3rd verify success");
            BigDataReporter.ReportMapBuilder builder =
                    new BigDataReporter.ReportMapBuilder().setModule("p_shelf")
                            .setVerifyType(getVerifyType(deviceInfo.getDeviceType()))
                            .setHonorPrdId(deviceInfo.getProductId())
                            .setAndHideUdid(deviceInfo.getDeviceUdid())
                            .setDeviceModel(deviceInfo.getIotDeviceModel())
                            .setManufacturer(deviceInfo.getManufacturer())
                            .setIsNeedConfig(deviceInfo.isNeedConfig());
            // For Matter devices, the verify type set above is replaced with "shelf_matter", and
            // the vendor and product ids are added.
            if (deviceInfo.getMatterDeviceInfo() != null) {
                MatterInfo matterInfo = deviceInfo.getMatterDeviceInfo();
                builder.setVerifyType("shelf_matter").setMatterVid(matterInfo.getVendorId())
                        .setMatterPid(matterInfo.getProductId());
            }
            BigDataReporter.reportVerifySuccess(SystemUtils.getMyContext(), builder.build());
            // Shelf passes are always reported with auth type 13, whatever the device type.
            notifyVerifyPass(13, callback, deviceInfo);
        }
    }
}
