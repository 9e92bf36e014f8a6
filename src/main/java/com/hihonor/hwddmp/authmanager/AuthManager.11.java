package com.hihonor.hwddmp.authmanager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.deviceinfo.CommonCallback;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.RequestPinCallback;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ExchangeMedium;
import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.MopriaDiscovery;
import com.hihonor.hwddmp.discover.ProtocolShelfDiscovery;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.errorcode.MLinkWifiErrorCode;
import com.hihonor.hwddmp.servicebus.sheerchannel.SheerChannelManager;
import com.hihonor.hwddmp.trustengine.TrustAuthPin;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

/**
 * Handles pairing by PIN, device verification through discovery, and the cache of cloud-registered
 * third-party devices.
 */
public class AuthManager implements Handler.Callback {
    /**
     * Shared by all instances; every discovery started in verifyDeviceById takes the next value.
     */
    private static int subscribeId = 0;
    /**
     * Runs the stop-discovery task, either at once when a device is found or after the 5 s
     * timeout.
     */
    private final ScheduledExecutorService stopDiscoveryExecutor;
    private final Object cloudDeviceLock = new Object();
    /**
     * Guards lookups in mCommonAuthConnMap.
     */
    private final Lock readLock = keyLock.readLock();
    private RequestPinCallback mRequestPinCallback;
    private Handler handerSelfFindingTimer;
    private Handler handlerSelfFinding;

    private IConnectionClientListener mClientRequestPinListener;
    private ConnectionManager mConnectionManager;
    private Context mContext = null;
    private DoubleHashMap mCommonAuthConnMap = new DoubleHashMap();
    private IDeviceVerifyListener mDeviceVerifyListener;
    /**
     * Keyed by cloud device id; every access in this class holds cloudDeviceLock.
     */
    private HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> cloudDeviceExtInfoMap = new HashMap<>();
    private List<String> devUdidList = new ArrayList<>();

    /**
     * remove third device
     * @param partnerId partnerId
     */
    public void removeThirdDevice(String partnerId) {
        synchronized (cloudDeviceLock) {
            Iterator<Map.Entry<String, MLinkMqttMonitor.CloudDevChangedInfo>> it =
                    cloudDeviceExtInfoMap.entrySet().iterator();
            // Entries are removed through the iterator so that the map can be changed during the
            // walk; entries whose value is null are kept.
            while (it.hasNext()) {
                MLinkMqttMonitor.CloudDevChangedInfo device = it.next().getValue();
                if (device == null) {
                    LogUtil.e("AuthManager", "removeThirdDevice devInfo null");
                    continue;
                }
                if (!partnerId.equals(device.getPartnerId())) {
                    continue;
                }
                it.remove();
            }
        }
    }

    /**
     * get device udid list
     * @return devUdidList
     */
    public List<String> requestNewestDevUdidList() {
        // Callers get the field itself rather than a copy, so their changes show up here.
        return devUdidList;
    }

    /**
     * request pin
     * @param moduleName moduleName
     * @param deviceInfo deviceInfo
     * @param requestPinCallback requestPinCallback
     */
    public void requestPin(String moduleName, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo,
        RequestPinCallback requestPinCallback) {
        // Input errors are reported through notifyRequestResult, not through the callback passed
        // in, which is stored only once the address is valid.
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "requestPin info null");
            notifyRequestResult(MLinkWifiErrorCode.RequestPinError.REQUEST_PIN_INFO_NULL_ERROR.getErrorCode());
            return;
        }
        ConnectAddr connectAddr = chooseConnectionStrategy(deviceInfo);
        if (connectAddr == null) {
            LogUtil.e("AuthManager", "requestPin: connectAddr = null!");
            notifyRequestResult(MLinkWifiErrorCode.RequestPinError.REQUEST_PIN_CONNECTADDR_NULL_ERROR.getErrorCode());
            return;
        }
        LogUtil.i("AuthManager", "requestPin enter");
        // Replaced on every accepted request; only the latest callback is kept.
        mRequestPinCallback = requestPinCallback;
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setClientListener(mClientRequestPinListener);
        // Each medium fills in a different peer field (SSID, IP with port, or MAC), and the
        // connection type and auth type are always given the same value.
        switch (connectAddr.getConnectType()) {
            case MAGICLINK_AP:
                connectionInfo.setPeerSsid(connectAddr.getAddress());
                connectionInfo.setType(100663296);
                connectionInfo.setAuthConnType(100663296);
                break;
            case MAGICLINK_COAP:
                connectionInfo.setPeerIp(connectAddr.getAddress());
                connectionInfo.setPeerPort(connectAddr.getPort());
                connectionInfo.setType(117440512);
                connectionInfo.setAuthConnType(117440512);
                LogUtil.i("AuthManager", "requestPin coap, port:" + connectAddr.getPort());
                break;
            case MAGICLINK_BLE_PROXY:
                connectionInfo.setPeerMac(connectAddr.getAddress());
                connectionInfo.setType(67108864);
                connectionInfo.setAuthConnType(67108864);
                break;
            // An unsupported medium opens no connection and reports an error instead.
            default:
                LogUtil.e("AuthManager", "requestPin: invalid connect type");
                notifyRequestResult(
                    MLinkWifiErrorCode.RequestPinError.REQUEST_PIN_INVALID_CON_TYPE_ERROR.getErrorCode());
                return;
        }
        mConnectionManager.openConnection(connectionInfo);
    }

    /**
     * set pin
     * @param pin pin
     */
    public void setAuthPin(String pin) {
        TrustAuthPin.getInstance().setAuthPin(pin);
    }

    /**
     * set device deleting
     * @param cloudDeviceId cloudDeviceId
     * @param deleteStatus new status
     */
    public void setDeviceDeleting(String cloudDeviceId, Boolean deleteStatus) {
        synchronized (cloudDeviceLock) {
            Iterator<Map.Entry<String, MLinkMqttMonitor.CloudDevChangedInfo>> it =
                    cloudDeviceExtInfoMap.entrySet().iterator();
            while (it.hasNext()) {
                String id = it.next().getKey();
                // Only the entry whose key equals the given cloud id is changed, and the loop
                // stops there; an unknown id changes nothing.
                if (!cloudDeviceId.equals(id)) {
                    continue;
                }
                MLinkMqttMonitor.CloudDevChangedInfo cachedInfo = cloudDeviceExtInfoMap.get(id);
                LogUtil.i("AuthManager", "Id: " + CommonUtils.toSecureStringDeviceID(cloudDeviceId) + " state: " + cachedInfo.getDeleteStatus() + " new state: " + deleteStatus);
                cachedInfo.setDeleteStatus(deleteStatus);
                break;
            }
        }
    }

    /**
     * set device offline
     * @param devInfo devInfo
     */
    public void setDeviceOffline(DeviceInfo devInfo) {
        if (devInfo == null) {
            LogUtil.e("AuthManager", "setDeviceOffline:device info is null");
            return;
        }
        LogUtil.i("AuthManager", "set device offline " + CommonUtils.toSecureStringDeviceID(devInfo.getDeviceId()));
        // The auth connection is dropped before the bus entry and the link state, so no auth
        // traffic remains for a device already marked offline.
        removeAuthConnection(devInfo.getDeviceId(), 0);
        BusManager.setDeviceOffline(devInfo.getDeviceIp(), devInfo.getDevicePort());
        // Reports links 1, 2 and 3 as down, one call each.
        onLinkChanged(devInfo, 1, false);
        onLinkChanged(devInfo, 2, false);
        onLinkChanged(devInfo, 3, false);
    }

    /**
     * set self finding timer handler
     * @param timer timer
     */
    public void setHanderSelfFindingTimer(Handler timer) {
        handerSelfFindingTimer = timer;
    }

    /**
     * set self finding
     * @param selfFinding selfFinding
     */
    public void setSelfFindingHandler(Handler selfFinding) {
        this.handlerSelfFinding = selfFinding;
    }

    /**
     * set wifi device offline
     * @param publishInfo  publishInfo
     */
    public void setWifiDeviceOffline(PublishInfo publishInfo) {
        if (publishInfo == null) {
            LogUtil.e("AuthManager", "publish info is null");
            return;
        }
        LogUtil.i("AuthManager", "set wifi device offline,ip is "
            + DeviceInfoUtils.toBehindHalfStrForPrint(publishInfo.getIp()));
        BusManager.setDeviceOffline(publishInfo.getIp(), publishInfo.getPort());
    }

    /**
     * start verify device
     * @param publishInfo publishInfo
     * @param isSuppleAuth isSuppleAuth
     * @return boolean
     */
    public boolean startVerifyDeviceProgress(PublishInfo publishInfo, boolean isSuppleAuth) {
        if (publishInfo == null) {
            LogUtil.e("AuthManager", "startVerifyDeviceProgress: info is null");
            return false;
        }
        LogUtil.i("AuthManager", "startVerifyDeviceProgress, ip : "
            + DeviceInfoUtils.toBehindHalfStrForPrint(publishInfo.getIp()));
        // Type 1 takes the Wi-Fi path and types 2 and 3 take the common path; only the common path
        // uses isSuppleAuth. Any other type returns false without starting anything.
        switch (publishInfo.getType()) {
            case 1: {
                return startWifiDeviceVerify(publishInfo);
            }
            case 2:
            case 3: {
                return startCommonDeviceVerify(publishInfo, isSuppleAuth);
            }
            default: {
                LogUtil.w("AuthManager", "no such auth type");
                return false;
            }
        }
    }

    /**
     * third device delete
     * @param devList devList
     */
    public void thirdDeviceDelete(List<MLinkMqttMonitor.CloudDevChangedInfo> devList) {
        if (devList == null || devList.size() == 0) {
            LogUtil.e("AuthManager", "thirdDeviceDelete devList null");
            return;
        }
        synchronized (cloudDeviceLock) {
            for (MLinkMqttMonitor.CloudDevChangedInfo device : devList) {
                String cloudDeviceId = device.getCloudDeviceId();
                if (TextUtils.isEmpty(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceDelete cloudeDeviceId null");
                    continue;
                }
                LogUtil.i("AuthManager", "thirdDeviceDelete cloudDevId:"
                    + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
                // Ids that are not cached are logged and skipped; the remaining entries in the
                // list are still processed.
                if (cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                    cloudDeviceExtInfoMap.remove(cloudDeviceId);
                    continue;
                }
                LogUtil.e("AuthManager", "thirdDeviceDelete no device");
            }
        }
    }

    /**
     * third device offline
     * @param devList devList
     */
    public void thirdDeviceOffline(List<MLinkMqttMonitor.CloudDevChangedInfo> devList) {
        if (devList == null || devList.size() == 0) {
            LogUtil.e("AuthManager", "thirdDeviceOffline devList null");
            return;
        }
        synchronized (cloudDeviceLock) {
            for (MLinkMqttMonitor.CloudDevChangedInfo device : devList) {
                String cloudDeviceId = device.getCloudDeviceId();
                if (TextUtils.isEmpty(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceOffline cloudeDeviceId null");
                    continue;
                }
                LogUtil.i("AuthManager", "thirdDeviceOffline cloudDevId:"
                    + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
                if (!cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceOffline no device register");
                    continue;
                }
                MLinkMqttMonitor.CloudDevChangedInfo cachedInfo = cloudDeviceExtInfoMap.get(cloudDeviceId);
                if (cachedInfo == null) {
                    LogUtil.e("AuthManager", "thirdDeviceOffline cloudDeviceInfo null");
                    continue;
                }
                // Only the cached online flag changes here; unlike going online, no listener is
                // told.
                cachedInfo.setOnLine(false);
                cloudDeviceExtInfoMap.put(cloudDeviceId, cachedInfo);
            }
        }
    }

    /**
     * third device online
     * @param devList devList
     */
    public void thirdDeviceOnline(List<MLinkMqttMonitor.CloudDevChangedInfo> devList) {
        if (devList == null || devList.size() == 0) {
            LogUtil.e("AuthManager", "thirdDeviceOnline devList null");
            return;
        }
        synchronized (cloudDeviceLock) {
            for (MLinkMqttMonitor.CloudDevChangedInfo device : devList) {
                String cloudDeviceId = device.getCloudDeviceId();
                if (TextUtils.isEmpty(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceOnline cloudeDeviceId null");
                    continue;
                }
                LogUtil.i("AuthManager", "thirdDeviceOnline cloudDevId:"
                    + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
                // Only devices cached through thirdDeviceRegister are brought online; unknown ids
                // are logged and skipped.
                if (!cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceOnline no device register");
                    continue;
                }
                MLinkMqttMonitor.CloudDevChangedInfo cachedInfo = cloudDeviceExtInfoMap.get(cloudDeviceId);
                if (cachedInfo == null) {
                    LogUtil.e("AuthManager", "thirdDeviceOnline cloudDeviceInfo null");
                    continue;
                }
                cachedInfo.setOnLine(true);
                cloudDeviceExtInfoMap.put(cloudDeviceId, cachedInfo);
                // The cloud device id is also the key for the listener's device lookup; if no
                // device is stored there, only the cached flag changes.
                Optional<DeviceInfo> devInfoRepoOptional = mDeviceVerifyListener.getDeviceInfo(cloudDeviceId);
                DeviceInfo devInfo = devInfoRepoOptional.orElse(null);
                if (devInfo == null) {
                    LogUtil.e("AuthManager", "thirdDeviceOnline no device in repo");
                    continue;
                }
                devInfo.setDiscoveryType(9, true);
                devInfo.setDeviceOnline(true);
                mDeviceVerifyListener.onDeviceVerified(devInfo, 9);
            }
        }
    }

    /**
     * third device register
     * @param devList devList
     */
    public void thirdDeviceRegister(List<MLinkMqttMonitor.CloudDevChangedInfo> devList) {
        if (devList == null || devList.size() == 0) {
            LogUtil.e("AuthManager", "thirdDeviceRegister devList null");
            return;
        }
        synchronized (cloudDeviceLock) {
            for (MLinkMqttMonitor.CloudDevChangedInfo device : devList) {
                String cloudDeviceId = device.getCloudDeviceId();
                if (TextUtils.isEmpty(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceRegister cloudeDeviceId null");
                    continue;
                }
                // A device without a partner id is not cached, because removeThirdDevice finds
                // cached devices by partner id.
                if (TextUtils.isEmpty(device.getPartnerId())) {
                    LogUtil.e("AuthManager", "thirdDeviceRegister partnerid null");
                    continue;
                }
                LogUtil.i("AuthManager", "thirdDeviceRegister cloudDevId:"
                        + CommonUtils.toSecureStringDeviceID(cloudDeviceId)
                        + ", partnerId:" + device.getPartnerId()
                        + ", isOnLine:" + device.isOnLine());
                // A device registered again replaces the earlier entry under the same cloud id.
                cloudDeviceExtInfoMap.put(cloudDeviceId, device);
                DeviceInfo deviceInfo = buildThirdDevice(device);
                mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
                // Online devices are reported as verified with discovery type 9; offline ones are
                // reported as failed under their cloud id.
                if (device.isOnLine()) {
                    mDeviceVerifyListener.onDeviceVerified(deviceInfo, 9);
                } else {
                    mDeviceVerifyListener.onDeviceVerifiedFail(cloudDeviceId);
                }
            }
        }
    }

    /**
     * unbind device
     * @param moduleName moduleName
     * @param deviceId deviceId
     * @param unbindCallback  unbindCallback
     */
    public void unbindDevice(String moduleName, String deviceId, CommonCallback unbindCallback) {
        if (moduleName == null || unbindCallback == null) {
            LogUtil.i("AuthManager", "unbindDevice: null params.");
            return;
        }
        LogUtil.i("AuthManager", "unbindDevice: module : " + moduleName);
        // Only the "WEAR_MBB" module can unbind; any other module name is logged and ignored, and
        // the callback is not called.
        switch (moduleName) {
            case "WEAR_MBB":
                SheerChannelManager.getInstance().unbindDevice(deviceId, unbindCallback);
                break;
            default:
                LogUtil.w("AuthManager", "unbindDevice: invalid module.");
                break;
        }
    }

    /**
     * update p2p mac address
     * @param deviceId deviceId
     * @param p2pMac p2p MAC
     */
    public void updateP2pMac(String deviceId, String p2pMac) {
        LogUtil.i("AuthManager", "update p2p mac: " + CommonUtils.toSecureStringMAC(p2pMac));
        CommonAuthConnection connection = null;
        // The lock covers only the lookup; the MAC is set after it has been released.
        readLock.lock();
        try {
            connection = mCommonAuthConnMap.get(deviceId, false);
        } finally {
            readLock.unlock();
        }
        // With no auth connection for this device, the MAC is dropped.
        if (connection == null) {
            LogUtil.w("AuthManager", "can't find this auth conn");
            return;
        }
        connection.setP2pMac(p2pMac);
    }

    /**
     * verify device
     * @param moduleName moduleName
     * @param deviceId deviceId
     * @param deviceType deviceType
     * @param pinCode pinCode
     * @param state state
     * @param verifyCallback verifyCallback
     */
    public void verifyDeviceById(String moduleName, String deviceId, String deviceType,
        String pinCode, String state, VerifyCallback verifyCallback) {
        Boolean discoverSuccess = false;
        AtomicBoolean haveDevice = new AtomicBoolean(false);
        List<Integer> discoveryTypes = ConfigJsonManager.getInstance(mContext)
            .getIntegerList(ConfigKeyType.ALL_DISCOVERY_TYPE, deviceType);
        // A product with no configured discovery types fails here; an empty list instead fails
        // below.
        if (discoveryTypes == null) {
            notifyVerifyFail(verifyCallback, "discover type is null for product " + deviceType);
            return;
        }
        // Holds the stop actions of the discoveries that are running; the timeout task runs each
        // of them.
        List<Runnable> stopDiscoverList = new ArrayList<>();
        // Reports a timeout when nothing was found, then stops every started discovery
        Runnable timeTask = () -> {
            if (!haveDevice.get()) {
                notifyVerifyFail(verifyCallback, "discovery timeout for product " + deviceType);
            }
            LogUtil.i("AuthManager", String.format(Locale.ENGLISH, "do stop discovery for %s.", deviceId));
            for (Runnable runnable : stopDiscoverList) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
        // Only types 8 (mDNS through MopriaDiscovery) and 16 (all MagicLink media through
        // ProtocolShelfDiscovery) start a discovery; other values are skipped.
        for (int disType : discoveryTypes) {
            switch (disType) {
                case 8:
                    // Each discovery takes its own id from the shared counter; the same id is
                    // later needed to stop it.
                    int mdnsId = subscribeId;
                    subscribeId++;
                    InnerDiscoveryCallback mdnsCallback = new InnerDiscoveryCallback() {
                        // The stop action captures the same module name and subscribe id used to
                        // start this discovery, so it stops exactly this subscription.
                        private final Runnable stopDiscoverRunnable = () -> MopriaDiscovery
                                .getInstance(mContext)
                                .stopMopriaDiscovery(moduleName, mdnsId);

                        @Override
                        public void onDeviceFound(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo) {
                            if (deviceInfo == null) {
                                // Do nothing
                                return;
                            }
                            // The device id passed in is compared with the hash of the discovered
                            // device's id; any other device is ignored.
                            if (!TextUtils.equals(deviceId, deviceInfo.getDevIdHash())) {
                                // Do nothing
                                return;
                            }
                            // Set before the timeout task is queued, so that the run triggered
                            // here stops the discoveries without also reporting a discovery
                            // timeout.
                            haveDevice.set(true);
                            // A match ends the search at once: the task runs on the executor and
                            // stops every discovery that reported success, while verification of
                            // the found device goes on here.
                            stopDiscoveryExecutor.execute(timeTask);
                            verifyDeviceCommon(moduleName, deviceInfo, pinCode, state, verifyCallback);
                        }

                        @Override
                        public void onDiscoverySuccess(int moduleId) {
                            // Only discoveries that report success are added, so the timeout task
                            // stops only those that are running; a failure removes its stop action
                            // again.
                            stopDiscoverList.add(stopDiscoverRunnable);
                        }

                        @Override
                        public void onDiscoverFailed(int errorCode, String error) {
                            stopDiscoverList.remove(stopDiscoverRunnable);
                        }
                    };
                    MopriaDiscovery.getInstance(mContext).startMopriaDiscovery(moduleName,
                        new SubscribeInfo.Builder().setSubscribeId(mdnsId)
                            .setProductId(deviceType)
                            .setExchangeMedium(ExchangeMedium.MDNS)
                            .setCapability(Capability.MAGICHOME)
                            .build(), mdnsCallback);
                    discoverSuccess =  true;
                    break;
                case 16:
                    int magiclinkId = subscribeId;
                    subscribeId++;
                    InnerDiscoveryCallback discoverCallback = new InnerDiscoveryCallback() {
                        private final Runnable stopDiscoverRunnable = () -> ProtocolShelfDiscovery
                                .getInstance()
                                .stopDiscovery(moduleName + "AuthManager", magiclinkId);

                        @Override
                        public void onDeviceFound(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo) {
                            if (deviceInfo == null) {
                                // Do nothing
                                return;
                            }
                            if (!TextUtils.equals(deviceId, deviceInfo.getDevIdHash())) {
                                // Do nothing
                                return;
                            }
                            haveDevice.set(true);
                            stopDiscoveryExecutor.execute(timeTask);
                            verifyDeviceCommon(moduleName, deviceInfo, pinCode, state, verifyCallback);
                        }

                        @Override
                        public void onDiscoverySuccess(int moduleId) {
                            stopDiscoverList.add(stopDiscoverRunnable);
                        }

                        @Override
                        public void onDiscoverFailed(int errorCode, String error) {
                            stopDiscoverList.remove(stopDiscoverRunnable);
                        }
                    };
                    // The module name gets the class tag appended, and the stop action uses the
                    // same combined name.
                    ProtocolShelfDiscovery.getInstance().startDiscovery(moduleName + "AuthManager",
                        new SubscribeInfo.Builder().setSubscribeId(magiclinkId)
                            .setProductId(deviceType)
                            .setExchangeMedium(ExchangeMedium.MAGICLINK_ALL)
                            .setCapability(Capability.MAGICHOME)
                            .build(), discoverCallback);
                    discoverSuccess =  true;
                    break;
                default:
                    break;
            }
        }
        // Reached with no discovery started when the configured list is empty or has no known
        // type; the caller gets a failure at once and no timer is scheduled.
        if (!discoverSuccess) {
            notifyVerifyFail(verifyCallback, "doesn't get valid discover type for product " + deviceType);
        } else {
            // If no matching device turns up within 5000 ms (5 s), the same task reports a timeout
            // and stops every discovery that has started.
            stopDiscoveryExecutor.schedule(timeTask, 5000L, TimeUnit.MILLISECONDS);
        }
    }

}
