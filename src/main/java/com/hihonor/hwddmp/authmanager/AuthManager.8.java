package com.hihonor.hwddmp.authmanager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.authmanager.bluetooth.SessionKey;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.ddmpdfx.EventType;
import com.hihonor.hwddmp.ddmpdfx.FaultReporter;
import com.hihonor.hwddmp.ddmpdfx.FaultType;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.MLinkCoapDeviceKeepalive;
import com.hihonor.hwddmp.trustengine.AuthInterface;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * Manages the authentication state of the associated device.
 *
 */
public class AuthManager implements Handler.Callback {
    /**
     * Guards mVerifyPauseQueue.
     */
    private final Lock writeLock = keyLock.writeLock();

    private Context mContext = null;

    private SharedPreferences mSharedPreferences;

    private Handler mVerifyHandler;
    private Handler handerSelfFindingTimer;

    // Local device information
    private DeviceInfo mLocalDeviceInfo;

    // Paused verify tasks keyed by device id
    private HashMap<String, Queue<VerifyTask>> mVerifyPauseQueue = new HashMap<>();

    /**
     * Keyed by cloud device id. Values may be null, and every loop over this map skips them.
     */
    private HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> cloudDeviceExtInfoMap = new HashMap<>();
    private IDeviceVerifyListener mDeviceVerifyListener;

    /**
     * Deletes the persisted session key of udid. Each removal is committed on its own, so it is
     * written synchronously before the loop goes on.
     */
    private void removeSavedSessionKey(String udid) {
        if (TextUtils.isEmpty(udid)) {
            LogUtil.e("AuthManager", "removeSavedSessionKey udid null");
            return;
        }
        LogUtil.i("AuthManager", "removeSavedSessionKey, hash:" + udid.hashCode());
        Map<String, ?> spValues = mSharedPreferences.getAll();
        if (spValues == null) {
            LogUtil.e("AuthManager", "removeSavedSessionKey spValues null");
            return;
        }
        Set<? extends Map.Entry<String, ?>> entries = spValues.entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                LogUtil.e("AuthManager", "removeSavedSessionKey not device, continue");
                continue;
            }
            // The local cloud device id hash shares these preferences under "cloudDevId" (see
            // startCloudDevListVerify), so cleanup must leave it alone.
            if (entry.getKey().startsWith("cloudDevId")) {
                LogUtil.i("AuthManager", "removeSavedSessionKey CLOUD_DEV_ID:" + entry.getKey());
                continue;
            }
            if (!entry.getKey().startsWith("udid:")) {
                LogUtil.e("AuthManager", "removeSavedSessionKey invalid key:" + entry.getKey());
                // Any key that is neither cloudDevId-prefixed nor udid-prefixed is deleted on
                // every pass.
                mSharedPreferences.edit().remove(entry.getKey()).commit();
                continue;
            }
            // strip the "udid:" prefix
            String spHashUdid = entry.getKey().substring(5);
            if (TextUtils.isEmpty(spHashUdid)) {
                LogUtil.e("AuthManager", "removeSavedSessionKey spHashUdid null");
                mSharedPreferences.edit().remove(entry.getKey()).commit();
                continue;
            }
            // An entry matches when its suffix equals the decimal hashCode of udid, the same form
            // saveSessionKey writes. For example, a udid whose hashCode is -12345 is stored under
            // "udid:-12345". Only the first match is removed.
            if (spHashUdid.equals(String.valueOf(udid.hashCode()))) {
                LogUtil.i("AuthManager", "removeSavedSessionKey");
                mSharedPreferences.edit().remove(entry.getKey()).commit();
                break;
            }
        }
    }

    private void reportOpenFailed(WiFiReportKey key, String udid, int errCode) {
        // errCode 0 means nothing to report. Codes outside -1 to -7 keep the generic dfx code and
        // message.
        if (key == null || errCode == 0) {
            return;
        }
        int dfxCode = 500046;
        String errMsg = "onOpenFailed other reason";
        switch (errCode) {
            case -1:
                dfxCode = 500064;
                errMsg = "When ap connects, ssid -1 is not found";
                break;
            case -2:
                dfxCode = 500063;
                errMsg = "ssid -2 is not found,WiFi is not available";
                break;
            case -3:
                dfxCode = 500060;
                errMsg = "mqtt bind cloud link service fail";
                break;
            case -4:
                dfxCode = 500062;
                errMsg = "subscribe fail";
                break;
            case -5:
                dfxCode = 500061;
                errMsg = "mqtt parameters error";
                break;
            case -6:
                dfxCode = 500059;
                errMsg = "coap with port init fail";
                break;
            case -7:
                dfxCode = 500058;
                errMsg = "coap open connection port error";
                break;
            default:
                break;
        }
        // The listener is notified before the DFX failure report is sent.
        onDeviceVerifyFail(udid, errMsg);
        WifiDateReport.getInstance().reportFailed(key, mContext, dfxCode, errMsg);
    }

    private boolean reuseBrLink(com.hihonor.hwddmp.discover.DeviceInfo singleDeviceInfo, VerifyCallback callback) {
        DeviceInfo repoDev = null;
        List<DeviceInfo> devices = DeviceIdInterface.getAllDeviceInfo();
        if (devices == null) {
            return false;
        }
        for (DeviceInfo device : devices) {
            // Repository devices are matched by the short form of their udid against the
            // discovered device's id hash.
            if (CommonUtils.getShortDeviceId(device.getDeviceUdid()).equals(singleDeviceInfo.getDevIdHash())) {
                LogUtil.i("AuthManager", "device repo has this device");
                repoDev = device;
                break;
            }
        }
        if (repoDev == null) {
            return false;
        }
        List<Integer> list = ConnectionManager.getInstance().getActiveConnection(repoDev.getDeviceUdid());
        if (list == null) {
            return false;
        }
        for (Integer integer : list) {
            switch (integer) {
                // BR connection
                case 16777216:
                    LogUtil.i("AuthManager", "openAuthChannel: there exist BR connection.");
                    PublishInfo publishInfo = new PublishInfo();
                    publishInfo.setBrMac(repoDev.getBrMac());
                    publishInfo.setType(3);
                    if (!isNeedVerifyAndNotify(3, publishInfo, callback)) {
                        LogUtil.i("AuthManager", "no need to verify again");
                    } else {
                        // The BR task is keyed by BR MAC and carries type 3 publish info.
                        long seq = GlobalSeq.getSeq(false);
                        LogUtil.i("AuthManager", "verifyDevice:start verify device:auth seq is" + seq);
                        offerVerifyWaitQueue(repoDev.getBrMac(), seq, publishInfo, callback,
                            (byte) 1, null);
                    }
                    // Returns true as soon as a BR connection exists, whether or not a new task
                    // was queued.
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    private void saveCloudDevListToRepo() {
        LogUtil.i("AuthManager", "saveCloudDevListToRepo");
        Set<String> cloudDeviceIdList = cloudDeviceExtInfoMap.keySet();
        MLinkMqttMonitor.CloudDevChangedInfo info;
        for (String getCloudDeviceID : cloudDeviceIdList) {
            info = cloudDeviceExtInfoMap.get(getCloudDeviceID);
            if (info == null) {
                LogUtil.e("AuthManager", "saveCloudDevListToRepo devInfo null");
                continue;
            }
            // Null entries and entries without a udid are skipped but stay in the map.
            if (TextUtils.isEmpty(info.getUdid())) {
                LogUtil.e("AuthManager", "saveCloudDevListToRepo udid null");
                continue;
            }
            DeviceInfo deviceInfo = buildDevice(info);
            mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
        }
    }

    private void saveSessionKey(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "saveSessionKey deviceInfo null");
            return;
        }
        String udid = deviceInfo.getDeviceUdid();
        if (TextUtils.isEmpty(udid)) {
            LogUtil.e("AuthManager", "saveSessionKey udid null");
            return;
        }
        SessionKey sessionKey = deviceInfo.getSessionKey();
        if (sessionKey == null) {
            LogUtil.e("AuthManager", "saveSessionKey sessionKey null");
            return;
        }
        byte[] key = sessionKey.getKey();
        // Only 16-byte keys are persisted. Anything else is logged and dropped, and any entry
        // already stored stays as it is.
        if (key == null || key.length != 16) {
            LogUtil.e("AuthManager", "saveSessionKey key invalid:" + ((key != null) ? key.length : 0));
            return;
        }
        // A string set has no order, so each value carries its own prefix and must be found by
        // that prefix when read back.
        Set<String> saveKeyString = new HashSet<>();
        saveKeyString.add("session_index:" + sessionKey.getIndex());
        saveKeyString.add("time:" + System.currentTimeMillis());
        // The key is hex-encoded before encryption, so its 16 bytes become 32 ASCII characters.
        // Index 0 of the result is stored as the IV and index 1 as the ciphertext.
        byte[][] encryptKey = CommonUtils.encrypt(CommonUtils.byteArrayToHexString(key).getBytes()); // key.length = 16
        if (encryptKey == null) {
            LogUtil.e("AuthManager", "encrypt key fail");
            return;
        }
        saveKeyString.add("session_key_iv:" + Base64.encodeToString(encryptKey[0], Base64.NO_WRAP));
        saveKeyString.add("session_key:" + Base64.encodeToString(encryptKey[1], Base64.NO_WRAP));
        String hashUdid = String.valueOf(udid.hashCode());
        LogUtil.i("AuthManager", "putStringSet udid:" + CommonUtils.toSecureStringDeviceID(udid) + ", hash:" + hashUdid);
        // The key is "udid:" plus the decimal hashCode, so the raw udid never becomes a preference
        // key. removeSavedSessionKey depends on this exact format. A later save for the same udid
        // replaces the whole set.
        mSharedPreferences.edit().putStringSet("udid:" + hashUdid, saveKeyString).commit();
    }

    private void setCoapOffline(DeviceInfo deviceInfo) {
        String udid = deviceInfo.getDeviceUdid();
        if (TextUtils.isEmpty(udid)) {
            LogUtil.e("AuthManager", "invalid udid");
            return;
        }
        DeviceInfo oldDevInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
        if (oldDevInfo == null) {
            LogUtil.i("AuthManager", "oldDevInfo is null, udid:" + CommonUtils.toSecureStringDeviceID(udid));
            return;
        }
        // discovery type 7: CoAP
        if (!oldDevInfo.hasDiscoveryType(7)) {
            LogUtil.w("AuthManager", "coap not online");
            return;
        }
        // Keepalive state is cleared only for a device currently discovered over CoAP, keyed by
        // its stored IP.
        MLinkCoapDeviceKeepalive.getInstance().cleanMLinkCoap(oldDevInfo.getDeviceIp());
    }

    private void startCloudDevListVerify(String localCloudDevId) {
        LogUtil.i(
            "AuthManager",
            "localHash:" + localCloudDevId.hashCode() + ", preHash:"
                + mSharedPreferences.getString("cloudDevId", ""));
        String preCloudDevId;
        boolean isNeedForceVerify = true;
        preCloudDevId = mSharedPreferences.getString("cloudDevId", "");
        // Only the hashCode of the local cloud device id is persisted. A missing or different
        // value forces every cloud device to be verified again, even one with an already verified
        // connection.
        if (TextUtils.isEmpty(preCloudDevId) || !preCloudDevId.equals(String.valueOf(localCloudDevId.hashCode()))) {
            LogUtil.i("AuthManager", "local cloud device id changed, pre:" + CommonUtils.toSecureStringDeviceID(preCloudDevId));
            mSharedPreferences.edit().putString("cloudDevId", String.valueOf(localCloudDevId.hashCode())).commit();
        } else {
            isNeedForceVerify = false;
        }
        MLinkMqttMonitor.CloudDevChangedInfo info;
        Set<String> cloudDeviceIdList = cloudDeviceExtInfoMap.keySet();
        for (String cloudDeviceId : cloudDeviceIdList) {
            info = cloudDeviceExtInfoMap.get(cloudDeviceId);
            if (info == null) {
                LogUtil.e("AuthManager", "startCloudDevListVerify devInfo null");
                continue;
            }
            // device type 7: third-party device
            if (info.getDevType() == 7) {
                LogUtil.i("AuthManager", "third device " + CommonUtils.toSecureStringDeviceID(cloudDeviceId) + " no need verify");
                continue;
            }
            if (!info.isOnLine()) {
                continue;
            }
            // Only status 2 counts as subscribed. An online device that is not subscribed gets a
            // fault report, only when a context is set, and is not verified.
            if (info.getStatus() != 2) {
                LogUtil.e("AuthManager",
                    "device online but not subscribe:" + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
                if (mContext != null) {
                    FaultReporter.reportFault(mContext, EventType.MAGICLINK_SVC,
                        FaultType.CLOUD_DEVICE_SUBSCRIBE_FAULT, CommonUtils.toSecureStringDeviceID(cloudDeviceId),
                        "AuthManager", "startCloudDevListVerify");
                }
                continue;
            }
            startMqttDeviceVerify(info, isNeedForceVerify);
        }
    }

    /**
     * Returns true only when a new verify task was queued. Returns false when an existing verified
     * connection is kept.
     */
    private synchronized boolean startCommonDeviceVerify(final PublishInfo publishInfo, boolean isNeedForceVerify) {
        LogUtil.i("AuthManager", "startCommonDeviceVerify, type=" + publishInfo.getType() + ", need=" + isNeedForceVerify);
        // HiChain init runs asynchronously on the verify handler, so it may not have finished when
        // the task is queued below.
        mVerifyHandler.post(
            () -> {
                AuthInterface.initHiChainService();
            });
        mLocalDeviceInfo = DeviceInfo.getLocalInstance(mContext);
        CommonAuthConnection conn = getAuthConnByPublishInfo(publishInfo, false);
        // A verified connection is kept only while the account id is unchanged. A changed account
        // always queues a new verification.
        boolean isAccountIdChanged = isAccountIdChanged(publishInfo);
        // connection state 4: verify succeeded
        if (conn != null && conn.getConnectionState() == 4
                && !isAccountIdChanged) {
            if (conn.getConnectionState() != 4) {
                return false;
            } else {
                LogUtil.i("AuthManager", "verify success,no need to verify again");
                return false;
            }
        }
        LogUtil.i("AuthManager", "start verify");
        long seq = GlobalSeq.getSeq(false);
        offerVerifyWaitQueue(getMapKeyByPublishInfo(publishInfo), seq, publishInfo, mInnerVerifyCallback,
            (byte) 1, null);
        return true;
    }

    private synchronized boolean startMqttDeviceVerify(MLinkMqttMonitor.CloudDevChangedInfo devInfo,
        boolean isNeedForceVerify) {
        LogUtil.i("AuthManager", "enter startMqttDeviceVerify, isNeedForceVerify:" + isNeedForceVerify);
        String strAuthCode = devInfo.getAuthcode();
        // The sequence and report key are taken before the auth code is checked, so a rejected
        // code is reported against this same attempt.
        long seq = GlobalSeq.getSeq(false);
        LogUtil.i("AuthManager", "enter Mqtt Verify seq:" + seq);
        WiFiReportKey key = new WiFiReportKey(String.valueOf(seq), "verify");
        WifiDateReport.getInstance().save(key, devInfo.getUdid());
        WifiDateReport.getInstance().reportEntrance(key, mContext, devInfo.getProductId(), devInfo.getDevName());
        // The pin is the Base64 of the last six characters. For example, "abcd123456" gives
        // "123456", which encodes to "MTIzNDU2". Codes shorter than six characters are rejected
        // below.
        int txtLen = strAuthCode.length();
        if (txtLen < 6) {
            LogUtil.e("AuthManager", "invalid auth code");
            WifiDateReport.getInstance()
                .reportFailed(key, mContext, 500084, "auth code id length is less than 6");
            return false;
        }
        // the pin is the last 6 characters of the auth code
        String pinCode = Base64.encodeToString(strAuthCode.substring(txtLen - 6).getBytes(),
            Base64.NO_WRAP);
        mVerifyHandler.post(
            () -> {
                AuthInterface.initHiChainAuthService();
            });
        mLocalDeviceInfo = DeviceInfo.getLocalInstance(mContext);
        PublishInfo publishInfo = new PublishInfo();
        publishInfo.setCloudDevId(devInfo.getCloudDeviceId());
        publishInfo.setType(8);
        publishInfo.setProductId(devInfo.getProductId());
        CommonAuthConnection conn = getAuthConnByPublishInfo(publishInfo, false);
        // isNeedForceVerify disables reuse of a verified connection (state 4). On reuse, success
        // is reported and the device is marked online and found over MQTT (discovery type 8).
        if (conn != null && conn.getConnectionState() == 4
                && !isNeedForceVerify) {
            if (conn.getConnectionState() != 4) {
                return false;
            } else {
                LogUtil.i("AuthManager", "verify success,no need to verify again");
                WifiDateReport.getInstance().reportSuccess(key, mContext);
                DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(devInfo.getUdid()).orElse(null);
                deviceInfo.setDiscoveryType(8, true);
                deviceInfo.setDeviceOnline(true);
                mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
                return false;
            }
        }
        LogUtil.i("AuthManager", "start verify with mqtt");
        // MQTT tasks use auth type 4 and carry the derived pin. The other paths here queue auth
        // type 1 without a pin.
        offerVerifyWaitQueue(getMapKeyByPublishInfo(publishInfo), seq, publishInfo, mInnerVerifyCallback,
            (byte) 4, pinCode);
        return true;
    }

    private void startPausedDeviceVerify(String devId, boolean needNotifyFail) {
        LogUtil.i("AuthManager", "enter startPausedDeviceVerify");
        Queue<VerifyTask> localTaskQueue = null;
        // The paused queue is detached from the map under the write lock and drained after
        // unlocking, so the lock is not held while tasks are re-queued.
        writeLock.lock();
        try {
            if (mVerifyPauseQueue.containsKey(devId)) {
                localTaskQueue = mVerifyPauseQueue.get(devId);
                mVerifyPauseQueue.remove(devId);
                LogUtil.i("AuthManager", "after remove mVerifyPauseQueue size:" + mVerifyPauseQueue.size());
            } else {
                LogUtil.e("AuthManager", "mVerifyPauseQueue not containsKey:" + CommonUtils.toSecureStringDeviceID(devId));
            }
        } finally {
            writeLock.unlock();
        }
        if (localTaskQueue == null) {
            LogUtil.i("AuthManager", "no paused verify task");
            // Failure is reported only when nothing was paused for devId and the caller asked for
            // it.
            if (needNotifyFail) {
                mDeviceVerifyListener.onDeviceVerifiedFail(devId);
            }
            return;
        }

        VerifyTask localVerifyTask;
        while (!localTaskQueue.isEmpty()) {
            localVerifyTask = localTaskQueue.poll();
            if (localVerifyTask == null) {
                continue;
            }
            PublishInfo publishInfo = localVerifyTask.getPublishInfo();
            if (publishInfo == null) {
                continue;
            }
            // Each resumed task gets a fresh sequence and report key rather than reusing its
            // earlier one.
            long seq = GlobalSeq.getSeq(false);
            WiFiReportKey key = new WiFiReportKey(String.valueOf(seq), "verify");
            WifiDateReport.getInstance().save(key, publishInfo.getDeviceIdHash());
            int verifyType = publishInfo.getType();
            LogUtil.i("AuthManager", "start paused device Verify Progress seq:" + seq + ".Verify type:" + verifyType);
            VerifyCallback callback = localVerifyTask.getCallback();
            byte authType = localVerifyTask.getAuthType();
            String authCode = localVerifyTask.getPin();
            switch (verifyType) {
                // AP
                case 6:
                    if (!isNeedVerifyAndNotify(verifyType, publishInfo, callback)) {
                        LogUtil.i("AuthManager", "paused ap verify " + CommonUtils.toSecureStringDeviceID(publishInfo.getSsid())
                                + " no need to verify again");
                        // Returning rather than continuing discards the remaining tasks of the
                        // detached queue. That queue is no longer in mVerifyPauseQueue.
                        return;
                    }
                    LogUtil.i("AuthManager",
                        "start paused ap verify:" + CommonUtils.toSecureStringDeviceID(publishInfo.getSsid())
                            + ", authType:" + authType);
                    WifiDateReport.getInstance().reportEntrance(key, mContext, publishInfo.getProductId(), null);
                    // The wait queue key depends on the type: SSID for AP, IP for CoAP, cloud
                    // device id for MQTT.
                    offerVerifyWaitQueue(publishInfo.getSsid(), seq, publishInfo, callback, authType, authCode);
                    break;
                // CoAP
                case 7:
                    if (!isNeedVerifyAndNotify(verifyType, publishInfo, callback)) {
                        LogUtil.i("AuthManager",
                            "paused coap verify " + DeviceInfoUtils.toBehindHalfStrForPrint(publishInfo.getIp())
                                + " no need to verify again");
                        return;
                    }
                    LogUtil.i("AuthManager",
                        "start paused coap verify: " + DeviceInfoUtils.toBehindHalfStrForPrint(publishInfo.getIp())
                            + ", authType:" + authType);
                    WifiDateReport.getInstance().reportEntrance(key, mContext, publishInfo.getProductId(), null);
                    offerVerifyWaitQueue(publishInfo.getIp(), seq, publishInfo, callback, authType, authCode);
                    break;
                // MQTT
                case 8:
                    if (!isNeedVerifyAndNotify(verifyType, publishInfo, callback)) {
                        LogUtil.i("AuthManager",
                            "paused mqtt verify " + CommonUtils.toSecureStringDeviceID(publishInfo.getCloudDevId())
                                + " no need to verify again");
                        return;
                    }
                    LogUtil.i("AuthManager",
                        "start paused mqtt verify: " + CommonUtils.toSecureStringDeviceID(publishInfo.getCloudDevId())
                            + ", authType:" + authType);
                    WifiDateReport.getInstance().reportEntrance(key, mContext, publishInfo.getProductId(), null);
                    offerVerifyWaitQueue(publishInfo.getCloudDevId(), seq, publishInfo, callback, authType, authCode);
                    break;
                default:
                    LogUtil.e("AuthManager", "start paused verify invalid type:" + verifyType);
                    // An unknown type also discards the rest of the detached queue.
                    return;
            }
        }
    }

    private boolean startWifiDeviceVerify(PublishInfo publishInfo) {
        LogUtil.i("AuthManager", "auth type wifi:startWifiDeviceVerify");
        long seq = GlobalSeq.getSeq(false);
        PublishInfo taskPublishInfo = new PublishInfo();
        taskPublishInfo.setType(1);
        // The self-finding timer gets the IP only when both the handler and the IP are present.
        // Verification proceeds either way.
        if (null != handerSelfFindingTimer && null != publishInfo.getIp()) {
            LogUtil.d("AuthManager", "handerSelfFindingTimer: wifi verify start");
            Message message = Message.obtain();
            message.what = 1;
            message.obj = publishInfo.getIp();
            message.arg1 = 1;
            handerSelfFindingTimer.sendMessage(message);
        } else {
            LogUtil.e("AuthManager", "handerSelfFindingTimer is null");
        }
        // The queued task holds a new type-1 PublishInfo rather than the caller's. IP and port
        // reach only the wait queue key and the BusManager call, whose result is returned.
        offerVerifyWaitQueue(publishInfo.getIp(), seq, taskPublishInfo, mInnerVerifyCallback,
            (byte) 1, null);
        return BusManager.verifyDevice(publishInfo.getIp(), publishInfo.getPort());
    }
}
