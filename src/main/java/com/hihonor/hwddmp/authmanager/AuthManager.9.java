package com.hihonor.hwddmp.authmanager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArraySet;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.authmanager.bluetooth.SessionKey;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.wifi.magiclinkap.MagiclinkManager;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor.CloudDevChangedInfo;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.IgnoredSsidManager;
import com.hihonor.hwddmp.trustengine.AuthInterface;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public class AuthManager implements Handler.Callback {
    public interface VerifyCallbackInner extends VerifyCallback {
        @Override
        void onDeviceVerifyFail(String errorMessage) throws RemoteException;

        @Override
        void onDeviceVerifyPass(BasicInfo basicInfo) throws RemoteException;

        void onDeviceVerifyPassInner(int discoveryType, DeviceInfo deviceInfo);
    }

    /**
     * readLock covers lookups in mCommonAuthConnMap. writeLock covers changes to
     * mCommonAuthConnMap, mVerifyWaitQueue and mVerifyQueueInProgress.
     */
    private final Lock readLock = keyLock.readLock();

    private final Lock writeLock = keyLock.writeLock();

    private final Object mHandlerLock = new Object();

    private Context mContext = null;

    private DoubleHashMap mCommonAuthConnMap = new DoubleHashMap();

    private HashMap<String, Queue<VerifyTask>> mVerifyWaitQueue = new HashMap<>();

    private HashMap<String, String> mVerifyQueueInProgress = new HashMap<>();

    private HashMap<String, Object> objectHashMap = new HashMap<>();

    private HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> cloudDeviceExtInfoMap = new HashMap<>();

    private boolean cloudDeviceReady = false;

    private final Object cloudDeviceLock = new Object();

    private MLinkMqttMonitor.OnCloudDeviceChangedListener cloudDeviceChangedListener;

    private IDeviceVerifyListener mDeviceVerifyListener;

    private volatile HandlerThread mHandlerThread = null;

    private AuthTypeMap mAuthTypeMap = new AuthTypeMap();

    private void syncMqttSessionKey(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "syncMqttSessionKey deviceInfo null");
            return;
        }
        SessionKey sessionKey = deviceInfo.getSessionKey();
        if (sessionKey == null) {
            LogUtil.e("AuthManager", "syncMqttSessionKey sessionKey null");
            return;
        }
        String cloudDevId = deviceInfo.getCloudDevId();
        if (TextUtils.isEmpty(cloudDevId)) {
            LogUtil.e("AuthManager", "syncMqttSessionKey cloudDevId null");
            return;
        }
        CommonAuthConnection mqttAuthConn;
        // The read lock covers only the lookup. The connection is changed outside any lock, and
        // the write lock is taken only for the put.
        readLock.lock();
        try {
            mqttAuthConn = mCommonAuthConnMap.get(cloudDevId, false);
        } finally {
            readLock.unlock();
        }
        if (mqttAuthConn == null) {
            LogUtil.e("AuthManager", "syncMqttSessionKey mqttAuthConn null");
            return;
        }
        LogUtil.e("AuthManager", "syncMqttSessionKey cloudDevId:" + CommonUtils.toSecureStringDeviceID(cloudDevId));
        // clear() runs before setSessionKey so the new key is not wiped by it. The connection is
        // then stored again under the same cloud id.
        mqttAuthConn.clear();
        mqttAuthConn.setSessionKey(sessionKey);

        writeLock.lock();
        try {
            mCommonAuthConnMap.put(cloudDevId, false, mqttAuthConn);
        } finally {
            writeLock.unlock();
        }
    }

    private void updateDevice() {
        LogUtil.i("AuthManager", "updateDevice");
        for (String key : cloudDeviceExtInfoMap.keySet()) {
            CloudDevChangedInfo cloudDevChangedInfo = cloudDeviceExtInfoMap.get(key);
            if (cloudDevChangedInfo == null) {
                LogUtil.e("AuthManager", "updateDevice devInfo null");
                continue;
            }
            String udid = cloudDevChangedInfo.getUdid();
            if (TextUtils.isEmpty(udid)) {
                LogUtil.e("AuthManager", "updateDevice udid null");
                continue;
            }
            // 添加第三方设备到设备列表
            if (cloudDevChangedInfo.getDevType() == 7) {
                // Devices of type 7 are built separately and skip all the cloud fields set below.
                DeviceInfo deviceInfo = buildThirdDevice(cloudDevChangedInfo);
                mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
                continue;
            }

            // An existing entry is reused so its other discovery types and fields are kept. A new
            // entry uses the udid as device id and network id.
            DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
            if (deviceInfo == null) {
                LogUtil.i("AuthManager", "updateDevice new device");
                deviceInfo = new DeviceInfo(udid, udid, cloudDevChangedInfo.getDevName(), "", "");
            }
            LogUtil.i("AuthManager", "updateDevice udid:" + CommonUtils.toSecureStringDeviceID(udid));
            deviceInfo.setCloudDevId(cloudDevChangedInfo.getCloudDeviceId());
            deviceInfo.setNetworkId(udid);
            deviceInfo.setSsid(cloudDevChangedInfo.getSsid());
            deviceInfo.setAuthCode(cloudDevChangedInfo.getAuthcode());
            deviceInfo.setProductId(cloudDevChangedInfo.getProductId());
            deviceInfo.setIsRandomBleAddr(cloudDevChangedInfo.getIsRandomBleAddr());
            deviceInfo.setPairMode(cloudDevChangedInfo.getPairMode());
            deviceInfo.setAuthCodeId(cloudDevChangedInfo.getAuthcodeId());
            deviceInfo.setMatterDeviceInfo(cloudDevChangedInfo.getMatterDeviceInfo());
            // Mlink counts as online only when the device is flagged online and its status is also
            // 0x02. Either one alone is treated as offline.
            boolean isMlinkOnline = cloudDevChangedInfo.isOnLine() && (cloudDevChangedInfo.getStatus() == 0x02);
            if (!isMlinkOnline) {
                LogUtil.i("AuthManager",
                    "update third device and new device, the online status of the device has not been set.");
                // Clears only discovery type 8 and its connection. The device is marked offline
                // only when no other discovery type is left.
                deviceInfo.setDiscoveryType(8, false);
                removeCommAuthCon(cloudDevChangedInfo.getCloudDeviceId(), false);
                if (!deviceInfo.hasAnyDiscoveryType()) {
                    deviceInfo.setDeviceOnline(false);
                }
            }
            mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
        }
    }

    private void updateIgnoredLongSsidList() {
        // Without a context the ignored list is not updated at all.
        if (mContext == null) {
            LogUtil.e("AuthManager", "mContext is null");
            return;
        }

        Set<String> ssidList = new ArraySet<>();
        cloudDeviceExtInfoMap.forEach((cloudDeviceId, deviceInfo) -> {
            if (ssidList == null) {
                LogUtil.e("AuthManager", "ssidList is null");
                return;
            }

            // Only MateBook X product ids add their SSID. Empty SSIDs are skipped, and the set
            // removes duplicates.
            if (!DeviceInfoUtils.isMateBookXDev(deviceInfo.getProductId())) {
                return;
            }

            String ssid = deviceInfo.getSsid();
            if (TextUtils.isEmpty(ssid)) {
                LogUtil.e("AuthManager", "ssid is empty");
                return;
            }

            ssidList.add(deviceInfo.getSsid());
        });

        IgnoredSsidManager.getInstance().updateIgnoredSsidListMemoryAndSp(mContext, ssidList);
    }

    // Re-keys a south device's wait queue from the last two id characters to its short device id
    private void updateSounthDeviceMapKeyByConnection(IConnection connection) {
        if (connection == null || connection.getPeerDeviceID() == null) {
            LogUtil.e("AuthManager", "updateSounthDeviceMapKeyByConnection: no deviceId or connection");
            return;
        }
        final int start = 2;
        final int end = 0;
        int idLength = connection.getPeerDeviceID().length();
        if (idLength < start) {
            LogUtil.e("AuthManager", "updateSounthDeviceMapKeyByConnection: inv deviceId");
            return;
        }
        String longDeviceId = connection.getPeerDeviceID();
        // Takes the last two characters. For example, id "ABCDEF12" has length 8, so substring(6,
        // 8) gives "12". Ids shorter than 2 characters are rejected above.
        String shortDeviceId = connection.getPeerDeviceID().substring(idLength - start, idLength - end);
        Queue<AuthManager.VerifyTask> verifyTaskQueue = mVerifyWaitQueue.get(shortDeviceId);
        if (verifyTaskQueue == null) {
            LogUtil.e("AuthManager", "updateSounthDeviceMapKeyByConnection: queue null");
            return;
        }
        // Only the head task of the queue is checked. The whole queue moves or stays based on that
        // task's publish info.
        if (!verifyTaskQueue.peek().getPublishInfo().isSouthDiscovery()) {
            LogUtil.e("AuthManager", "not support south");
            return;
        }
        // Masking with ~0xffffff keeps only the bits above the low 24, so only types whose high
        // bits equal 0x04000000 (67108864) are re-keyed. The log calls every other value non-BLE.
        if ((connection.getType() & ~0xffffff) != 67108864) {
            LogUtil.e("AuthManager", "updateSountMapKeyByConnection: connection type is not ble");
            return;
        }
        String longKey = CommonUtils.getShortDeviceId(longDeviceId);
        String shortKey = shortDeviceId;
        // objectHashMap maps the new key back to the old two-character key. Both maps drop the old
        // key, so later lookups must use the new key.
        objectHashMap.put(longKey, shortKey);
        mVerifyWaitQueue.put(longKey, verifyTaskQueue);
        mVerifyWaitQueue.remove(shortDeviceId);
        objectHashMap.remove(shortDeviceId);
    }

    private void verifyDeviceNoNeed(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo, ConnectAddr connectAddr,
                                    int discoveryType, VerifyCallback verifyCallback) {
        String deviceId = deviceInfo.getDevIdHash();
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e("AuthManager", "failed generate devId");
            notifyVerifyFail(verifyCallback, "failed generate devId");
            return;
        }

        // The hashed device id serves as device id, udid and network id.
        DeviceInfo deviceOut = new DeviceInfo(deviceId, deviceId, deviceInfo.getPublishName(), "SHELF_DEV", "");
        deviceOut.setNetworkId(deviceId);
        // Needs config only when a capability list exists and contains CONFIG_NETWORK. A null list
        // means no config.
        deviceOut.setNeedConfig(
            deviceInfo.getCapabilityList() != null && deviceInfo.getCapabilityList().contains(Capability.CONFIG_NETWORK));
        switch (discoveryType) {
            case 11:
                deviceOut.setDeviceMac(connectAddr.getAddress());
                deviceOut.setCapability(13, true);
                deviceOut.setProductId(deviceInfo.getProductId());
                deviceOut.setDiscoveryType(discoveryType, true);
                break;
            case 6:
                deviceOut.setProductId(deviceInfo.getProductId());
                deviceOut.setCapability(7, true);
                deviceOut.setDiscoveryType(discoveryType, true);
                break;
            // Other discovery types still reach updateDeviceInfo and the pass callback, with no
            // discovery type or product id set.
            default:
                LogUtil.e("AuthManager", "Not yet implemented");
                break;
        }
        // The device is stored before the pass callback fires.
        mDeviceVerifyListener.updateDeviceInfo(deviceOut);
        notifyVerifyPass(discoveryType, verifyCallback, deviceOut);
        LogUtil.d("AuthManager", "free verify success");
        LinkedHashMap<String, String> extra = new BigDataReporter.ReportMapBuilder().setModule("p_shelf")
                                                                                   .setVerifyType("shelf_free")
                                                                                   .setHonorPrdId(deviceOut.getProductId())
                                                                                   .setAndHideUdid(deviceOut.getDeviceUdid())
                                                                                   .build();
        BigDataReporter.reportVerifySuccess(SystemUtils.getMyContext(), extra);
    }

    private void verifyWithRestartDevice(PublishInfo publishInfo, VerifyCallbackInner verifyCallback,
                                         WiFiReportKey reportTaskId, long delayMillis) {
        LogUtil.i("AuthManager", "find restart device");
        synchronized (cloudDeviceLock) {
            // Until cloud devices are ready, the publish info is parked in the CoAP wait queue
            // instead of being verified.
            if (!cloudDeviceReady) {
                LogUtil.e("AuthManager", "verifyWithRestartDevice cloudDeviceReady false");
                offerCoapWaitQueue(publishInfo);
                return;
            }
        }

        // A verify already running for this IP makes this call a no-op.
        if (isDeviceVerifing(publishInfo.getIp())) {
            return;
        }
        CloudDevChangedInfo cloudDeviceInfo = getCloudInfoByUdidAndAuthCodeId(publishInfo.getDeviceIdHash(),
            publishInfo.getAuthCodeId());
        if (cloudDeviceInfo != null && !TextUtils.isEmpty(cloudDeviceInfo.getCloudDeviceId())) {
            String cloudDevId = cloudDeviceInfo.getCloudDeviceId();
            // The old connection and session key are dropped, so the restarted device negotiates a
            // new key instead of reusing the stale one.
            deleteCommonAuthConnByCloudDevId(cloudDevId);
            DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(cloudDevId).orElse(null);
            if (deviceInfo != null) {
                deviceInfo.setSessionKey(null);
                deviceInfo.setDeviceIp(publishInfo.getIp());
                mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
            }
            boolean isMlinkOnline = cloudDeviceInfo.isOnLine() && (cloudDeviceInfo.getStatus() == 0x02);
            if (isMlinkOnline) {
                LogUtil.i("AuthManager", "mqtt verify with restart device");
                // Called while cloudDeviceLock is not held here. cloudDeviceOnline takes that lock
                // itself.
                cloudDeviceOnline(cloudDevId);
            }

            WifiDateReport.getInstance()
                          .reportEntrance(reportTaskId, mContext, publishInfo.getProductId(), null);

            // Verification is queued with the given delay rather than started at once. Without
            // cloud info, nothing is queued.
            offerVerifyWaitQueue(getMapKeyByPublishInfo(publishInfo), delayMillis, publishInfo, verifyCallback,
                (byte) 4, null);
        } else {
            LogUtil.w("AuthManager", "find restart device but no cloud dev info");
        }
    }

    public void cleanBtDevice(List<DeviceInfo> connections) {
        LogUtil.i("AuthManager", " clean bt device, count is " + connections.size());
        writeLock.lock();
        try {
            // Every auth connection and wait queue is cleared, not only those for the listed
            // devices. The list is used only for the disconnect notice.
            mCommonAuthConnMap.clear();
            mVerifyWaitQueue.clear();
        } finally {
            writeLock.unlock();
        }
        notifyBusManagerLinkDisconnect(connections, 2);
    }

    public void cleanWifiDevice(List<DeviceInfo> devices) {
        LogUtil.i("AuthManager", "wifi clean, count is " + devices.size());
        for (DeviceInfo deviceInfo : devices) {
            if (deviceInfo == null) {
                LogUtil.e("AuthManager", "cleanWifiDevice, device info null");
                continue;
            }
            // Null entries are skipped here but are still passed to the disconnect notice below.
            BusManager.setDeviceOffline(deviceInfo.getDeviceIp(), deviceInfo.getDevicePort());
            LogUtil.i("AuthManager",
                "cleanWifiDevice, setDeviceOffline, device id " + CommonUtils.toSecureStringDeviceID(deviceInfo.getDeviceId()) +
                    ", ip: " + DeviceInfoUtils.toBehindHalfStrForPrint(deviceInfo.getDeviceIp()));
        }
        notifyBusManagerLinkDisconnect(devices, 1);
    }

    public void closeWifiAuthLink() {
        BusManager.stopBus();
    }

    public void cloudDeviceAuthcodeRefresh(CloudDevChangedInfo deviceInfo) {
        LogUtil.i("AuthManager", "cloud device refresh");
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "cloudDeviceAuthcodeRefresh info null");
            return;
        }
        String cloudeDeviceId = deviceInfo.getCloudDeviceId();
        if (TextUtils.isEmpty(cloudeDeviceId)) {
            LogUtil.e("AuthManager", "cloudDeviceAuthcodeRefresh cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            // Only registered ids are updated. Only the authcode id and authcode are copied, and
            // all other cached fields are kept.
            if (cloudDeviceExtInfoMap.containsKey(cloudeDeviceId)) {
                CloudDevChangedInfo cloudDeviceInfo = cloudDeviceExtInfoMap.get(cloudeDeviceId);
                if (cloudDeviceInfo == null) {
                    LogUtil.e("AuthManager",
                        "cloudDeviceAuthcodeRefresh deviceInfo null, cloudeDeviceId:" + CommonUtils.toSecureStringDeviceID(
                            cloudeDeviceId));
                    return;
                }
                cloudDeviceInfo.setAuthcodeId(deviceInfo.getAuthcodeId());
                cloudDeviceInfo.setAuthcode(deviceInfo.getAuthcode());
                cloudDeviceExtInfoMap.put(cloudeDeviceId, cloudDeviceInfo);
            } else {
                LogUtil.e("AuthManager",
                    "cloudDeviceAuthcodeRefresh no device:" + CommonUtils.toSecureStringDeviceID(cloudeDeviceId));
            }
        }
    }

    public void cloudDeviceDelete(String cloudDeviceId) {
        LogUtil.i("AuthManager", "cloud device delete");
        if (TextUtils.isEmpty(cloudDeviceId)) {
            LogUtil.e("AuthManager", "cloudDeviceDelete cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            if (cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                cloudDeviceExtInfoMap.remove(cloudDeviceId);
            } else {
                LogUtil.e("AuthManager", "cloudDeviceDelete no device");
            }

            deleteCommonAuthConnByCloudDevId(cloudDeviceId);

            DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(cloudDeviceId).orElse(null);
            if (deviceInfo != null) {
                if (deviceInfo.hasDiscoveryType(7)) {
                    MagiclinkManager.getInstance().connectionDisconected(deviceInfo.getDeviceIp());
                }
                writeLock.lock();
                // In-progress verifies may be keyed by device IP or by cloud id, so both keys are
                // removed.
                if (!TextUtils.isEmpty(deviceInfo.getDeviceIp())) {
                    mVerifyQueueInProgress.remove(deviceInfo.getDeviceIp());
                }
                mVerifyQueueInProgress.remove(cloudDeviceId);
                LogUtil.i("AuthManager",
                    "cloudDeviceDelete remove in progress map, size " + mVerifyQueueInProgress.size());
                writeLock.unlock();
            }
        }
        // The removal listener runs outside cloudDeviceLock. It runs even when the id was not
        // registered.
        cloudDeviceChangedListener.onCloudDeviceRemoved(cloudDeviceId);
    }

    public void cloudDeviceOffline(String cloudDeviceId) {
        LogUtil.i("AuthManager", "cloud device offline");
        if (TextUtils.isEmpty(cloudDeviceId)) {
            LogUtil.e("AuthManager", "cloudDeviceOffline cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            LogUtil.i("AuthManager",
                "cloudDeviceOffline cloudDevId:" + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
            if (!cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                LogUtil.e("AuthManager", "cloudDeviceOffline no device online");
                return;
            }
            CloudDevChangedInfo devInfo = cloudDeviceExtInfoMap.get(cloudDeviceId);
            if (devInfo == null) {
                LogUtil.e("AuthManager", "cloudDeviceOffline cloudDeviceInfo null");
                return;
            }
            // The entry is kept but marked offline, so a later cloudDeviceOnline can revive it.
            devInfo.setOnLine(false);
            cloudDeviceExtInfoMap.put(cloudDeviceId, devInfo);
        }
        // The connection removal and verify failure run after cloudDeviceLock is released.
        removeCommAuthCon(cloudDeviceId, false);
        onDeviceVerifyFail(cloudDeviceId, "cloud device offline");
    }

    public void cloudDeviceOnline(String cloudDeviceId) {
        if (TextUtils.isEmpty(cloudDeviceId)) {
            LogUtil.e("AuthManager", "cloudDeviceOnline cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            LogUtil.i("AuthManager",
                "cloud device online cloudDevId is:" + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
            if (cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                CloudDevChangedInfo devInfo = cloudDeviceExtInfoMap.get(cloudDeviceId);
                if (devInfo == null) {
                    LogUtil.e("AuthManager", "cloudDeviceOnline cloudDeviceInfo null");
                    return;
                }
                devInfo.setOnLine(true);
                LogUtil.i("AuthManager", "cloud device set online");
                // Status is set to 0x02 together with the online flag so the Mlink online check in
                // updateDevice passes.
                devInfo.setStatus(0x02);
                cloudDeviceExtInfoMap.put(cloudDeviceId, devInfo);
                // MQTT verification starts while cloudDeviceLock is held. Unregistered ids are
                // only logged.
                startMqttDeviceVerify(devInfo, true);
            } else {
                LogUtil.e("AuthManager", "cloudDeviceOnline no device register");
            }
        }
    }

    public void cloudDeviceRegister(CloudDevChangedInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "cloudDeviceRegister info null");
            return;
        }
        String cloudeDeviceId = deviceInfo.getCloudDeviceId();
        if (TextUtils.isEmpty(cloudeDeviceId)) {
            LogUtil.e("AuthManager", "cloud device register cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            LogUtil.i("AuthManager",
                "cloud device register cloudDevId is:" + CommonUtils.toSecureStringDeviceID(cloudeDeviceId));
            // Registering an existing id replaces its cached info entirely.
            cloudDeviceExtInfoMap.put(cloudeDeviceId, deviceInfo);
        }
    }

    public void deInit() {
        AuthInterface.deInitHiChainAuthService();
        // The thread is quit and the field nulled under mHandlerLock, so repeated deInit calls
        // quit it only once.
        synchronized (mHandlerLock) {
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
        }
    }

    public void dump(PrintWriter pw) {
        mCommonAuthConnMap.dump(pw);
    }

    public boolean flushWifiDevice(String deviceId, boolean notification) {
        return BusManager.flushDevice(deviceId, notification);
    }

    public int getAuthType(String deviceId) {
        return mAuthTypeMap.get(deviceId);
    }

    /**
     * Returns null for a null id or an unknown device. Otherwise it returns a list that may be
     * empty, with the Wi-Fi connection first and the common auth connections after it.
     */
    public List<IAuthConnection> getIAuthConnByDeviceId(String deviceId) {
        if (deviceId == null) {
            LogUtil.e("AuthManager", "getIAuthConnByDeviceId, device id is null");
            return null;
        }
        DeviceInfo info = DeviceIdInterface.getDeviceInfo(deviceId);

        if (info == null) {
            LogUtil.e("AuthManager", "getIAuthConnByDeviceId:info is null");
            return null;
        }
        List<IAuthConnection> list = new ArrayList<>();
        AuthConn wifiConn = WifiAuthManager.getInstance()
                                           .getOnlineAuthConn(deviceId, info.getDeviceIp(), info.getDevicePort());
        if (wifiConn != null) {
            list.add(wifiConn);
        }

        // The lookup uses the device id stored in DeviceInfo, not the id passed in.
        List<IAuthConnection> bletList = mCommonAuthConnMap.findByDeviceId(info.getDeviceId());
        list.addAll(bletList);
        LogUtil.i("AuthManager", "getIAuthConnByDeviceId: size is " + list.size());
        return list;
    }
}
