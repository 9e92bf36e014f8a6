package com.hihonor.hwddmp.authmanager;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.authmanager.bluetooth.SessionKey;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.matter.MatterConnectionManager;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.MatterInfo;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.matter.MatterDeviceManager;
import com.hihonor.hwddmp.matter.callback.MatterDeviceOnlineListener;
import com.hihonor.hwddmp.sessionservice.SessionManager;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager implements Handler.Callback {
    private final Lock writeLock = keyLock.writeLock();
    private DoubleHashMap mCommonAuthConnMap = new DoubleHashMap();
    private HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> cloudDeviceExtInfoMap = new HashMap<>();
    private SharedPreferences mSharedPreferences;
    private DeviceInfo mLocalDeviceInfo;
    private IDeviceVerifyListener mDeviceVerifyListener;
    private ConnectionManager mConnectionManager;
    private MLinkMqttMonitor.OnCloudDeviceChangedListener cloudDeviceChangedListener;

    private void activeMatterDeviceHeartbeat(Set<MLinkMqttMonitor.CloudDevChangedInfo> cloudDevList) {
        for (MLinkMqttMonitor.CloudDevChangedInfo cloudDevChangedInfo : cloudDevList) {
            String udid = cloudDevChangedInfo.getUdid();
            DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
            if (deviceInfo == null) {
                LogUtil.e("AuthManager", "activeMatterDeviceHeartbeat: deviceInfo is null");
                continue;
            }
            LogUtil.i("AuthManager", "activeMatterDeviceHeartbeat start");

            // Devices without a DeviceInfo get no listener, so they receive no Matter online or
            // offline events.
            MatterDeviceManager.getInstance().registerOnOffLineListener(udid, new MatterDeviceOnlineListener() {
                @Override
                public void postOffline() {
                    LogUtil.i("AuthManager", "postOffline");
                    // The disconnect with type 16 is reported before the session is closed. The
                    // session is then found through the channel bound to the device's node id.
                    onDisconnected(udid, 16, 0L);
                    DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
                    if (deviceInfo == null) {
                        LogUtil.e("AuthManager", "deviceInfo is null");
                        return;
                    }
                    LogUtil.i("AuthManager", "close session after offline");
                    long channelId = MatterConnectionManager.getInstance().getConnectionChannelIdByNodeId(deviceInfo.getDeviceId());
                    SessionManager.getInstance().closeSession(channelId, false, false);
                }

                @Override
                public void postOnline() {
                    // The DeviceInfo is fetched again when the event arrives, because it may have
                    // changed since registration.
                    DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
                    if (deviceInfo == null) {
                        LogUtil.e("AuthManager", "deviceInfo is null");
                        return;
                    }
                    // Already-online devices are skipped so one device is not reported as verified
                    // twice.
                    if (deviceInfo.isDeviceOnline()) {
                        LogUtil.i("AuthManager", "device already online");
                        return;
                    }
                    LogUtil.i("AuthManager", "postOnline");
                    deviceInfo.setDiscoveryType(16, true);
                    deviceInfo.setDeviceOnline(true);
                    onDeviceVerified(16, deviceInfo);
                }
            });
        }
    }

    private MLinkMqttMonitor.CloudDevChangedInfo buildCloudDevice(String dev) {
        if (TextUtils.isEmpty(dev)) {
            LogUtil.e("AuthManager", "buildCloudDevice dev empty");
            return null;
        }

        try {
            JSONObject cloudDevInfo = new JSONObject(dev);
            String cloudDevId = cloudDevInfo.optString("devId", "");
            if (TextUtils.isEmpty(cloudDevId)) {
                LogUtil.e("AuthManager", "buildCloudDevice devId empty");
                return null;
            }

            MLinkMqttMonitor.CloudDevChangedInfo cloudDev = new MLinkMqttMonitor.CloudDevChangedInfo();
            cloudDev.setCloudDeviceId(cloudDevInfo.getString("devId"));
            cloudDev.setProductId(cloudDevInfo.optString("prdId", ""));
            cloudDev.setAuthcodeId(cloudDevInfo.optString("authcodeId", ""));
            cloudDev.setAuthcode(cloudDevInfo.optString("authcode", ""));
            String online = cloudDevInfo.optString("online", "");
            // Only the exact string "Y" counts as online. A missing field or any other value means
            // offline.
            if (online.equals("Y")) {
                cloudDev.setOnLine(true);
            } else {
                cloudDev.setOnLine(false);
            }

            // customDevInfo is a JSON string nested inside the JSON. If it is malformed, the
            // JSONException drops the whole device, not just these fields.
            String customDevInfo = cloudDevInfo.optString("customDevInfo", "");
            if (!customDevInfo.isEmpty()) {
                JSONObject customDevInfos = new JSONObject(customDevInfo);
                cloudDev.setRandomBleAddr(customDevInfos.optInt("isRandBleAddr", -1));
                cloudDev.setPairMode(customDevInfos.optInt("pairMode", -1));
                cloudDev.setSsid(customDevInfos.optString("ssid"));
            }

            cloudDev.setAuthcode(cloudDevInfo.optString("authcode", ""));
            cloudDev.setDevName(cloudDevInfo.optString("deviceName", ""));
            int status = cloudDevInfo.optInt("status", -1);
            cloudDev.setStatus(status);
            cloudDev.setPartnerId(cloudDevInfo.optString("partnerId", ""));
            cloudDev.setThirdDevId(cloudDevInfo.optString("thirdDevId", ""));
            int devType = cloudDevInfo.optInt("devType", -1);
            cloudDev.setDevType(devType);
            // Type 7 devices take devId as their udid. getString is used because devId was already
            // checked non-empty above.
            if (devType == 7) {
                // 对于第三方设备，udid使用devId
                cloudDev.setUdid(cloudDevInfo.getString("devId"));
            } else {
                cloudDev.setUdid(cloudDevInfo.optString("udid", ""));
            }

            String matterInfo = cloudDevInfo.optString("matterInfo", "");
            if (!TextUtils.isEmpty(matterInfo)) {
                LogUtil.d("AuthManager", "matterInfoString: " + matterInfo);
                cloudDev.setMatterDeviceInfo(buildMatterInfo(matterInfo));
            }

            LogUtil.i("AuthManager", "cloudDevId " + CommonUtils.toSecureStringDeviceID(cloudDevId) + ", online:"
                    + cloudDev.isOnLine() + ", status:" + status + ", devType:" + devType +
                    ", udid:" + CommonUtils.toSecureStringDeviceID(cloudDev.getUdid()));
            return cloudDev;
        } catch (JSONException e) {
            LogUtil.e("AuthManager", "buildCloudDevice JSONException:" + e.getLocalizedMessage());
        }
        return null;
    }

    private DeviceInfo buildDevice(MLinkMqttMonitor.CloudDevChangedInfo cloudDev) {
        if (cloudDev.getDevType() == 7) {
            return buildThirdDevice(cloudDev);
        }

        String udid = cloudDev.getUdid();
        DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
        if (deviceInfo == null) {
            LogUtil.i("AuthManager", "buildDevice new device");
            deviceInfo = new DeviceInfo(udid, udid, cloudDev.getDevName(), "", "");
        }

        deviceInfo.setCloudDevId(cloudDev.getCloudDeviceId());
        deviceInfo.setNetworkId(udid);
        deviceInfo.setAuthCode(cloudDev.getAuthcode());
        deviceInfo.setProductId(cloudDev.getProductId());
        deviceInfo.setAuthCodeId(cloudDev.getAuthcodeId());
        deviceInfo.setMatterDeviceInfo(cloudDev.getMatterDeviceInfo());
        // 添加云云设备在线判断
        if (cloudDev.isOnLine() && cloudDev.getStatus() == 2) {
            // 1.设备在云上在线，2. status 有效
            deviceInfo.setDiscoveryType(8, true);
            LogUtil.i("AuthManager", "buildDevice device set Device online");
            deviceInfo.setDeviceOnline(true);
        } else {
            deviceInfo.setDiscoveryType(8, false);
            removeCommAuthCon(cloudDev.getCloudDeviceId(), false);
            // 判断是否还有其他方式在线，否者设置设备不在线
            if (!deviceInfo.hasAnyDiscoveryType()) {
                deviceInfo.setDeviceOnline(false);
            }
        }

        // Stored sessions are keyed by "udid:" plus the decimal String.hashCode of the udid, not
        // by the udid itself. checkIfNeedRemoveSp must build the same key to match entries.
        String udidHashCode = String.valueOf(udid.hashCode());
        LogUtil.i("AuthManager", "buildDevice, udid:" + CommonUtils.toSecureStringDeviceID(udid) + ", hash:" + udidHashCode);
        String hashKey = "udid:" + udidHashCode;
        if (!mSharedPreferences.contains(hashKey)) {
            LogUtil.e("AuthManager", "sp not contains " + udidHashCode);
            return deviceInfo;
        }

        Set<String> sessionInfoSet = mSharedPreferences.getStringSet(hashKey, new HashSet<String>());
        if (sessionInfoSet == null || sessionInfoSet.size() == 0) {
            LogUtil.e("AuthManager", "sp contains " + udidHashCode + ", but values null");
            mSharedPreferences.edit().remove(hashKey).commit();
            return deviceInfo;
        }

        long verifyTime = -1;
        int sessionIndex = -1;
        String key = "";
        String keyIv = "";
        for (String info : sessionInfoSet) {
            if (TextUtils.isEmpty(info)) {
                continue;
            }
            try {
                // Each substring offset equals the length of its prefix: 14, 12, 15 and 5. A
                // renamed tag needs its offset changed with it. If a tag appears twice, the last
                // one iterated wins.
                if (info.startsWith("session_index:")) {
                    sessionIndex = Integer.parseInt(info.substring(14));
                } else if (info.startsWith("session_key:")) {
                    key = info.substring(12);
                } else if (info.startsWith("session_key_iv:")) {
                    keyIv = info.substring(15);
                } else if (info.startsWith("time:")) {
                    verifyTime = Long.parseLong(info.substring(5));
                } else {
                    LogUtil.e("AuthManager", "Invalid tag:" + info);
                }
            } catch (NumberFormatException e) {
                LogUtil.e("AuthManager", "builder error" + e.getLocalizedMessage());
            }
        }

        // A stored session is usable only with a positive index and a positive verify time. A
        // missing or unparsable entry leaves the -1 default, so the whole entry is dropped and the
        // device has to verify again.
        if (sessionIndex <= 0 || verifyTime <= 0) {
            LogUtil.e("AuthManager", "invalid param need verify");
            mSharedPreferences.edit().remove(hashKey).commit();
            return deviceInfo;
        }

        byte[] srcHex = CommonUtils.decrypt(Base64.decode(key, Base64.NO_WRAP), Base64.decode(keyIv, Base64.NO_WRAP));
        if (srcHex == null || srcHex.length == 0) {
            LogUtil.e("AuthManager", "decrypt session key null");
            mSharedPreferences.edit().remove(hashKey).commit();
            return deviceInfo;
        }

        Optional<byte[]> hexKeyOpt = CommonUtils.hexStringToBytes(new String(srcHex));
        byte[] hexKey = hexKeyOpt.get();
        // The decrypted text is hex and must decode to exactly 16 bytes. Any other length discards
        // the stored session.
        if (hexKey == null || hexKey.length != 16) {
            LogUtil.e("AuthManager", "decrypt session key invalid");
            mSharedPreferences.edit().remove(hashKey).commit();
            return deviceInfo;
        }


        // 如果有验证时间，判断验证时间是否大于5天，如果大于5天重新验证
        long localTime = System.currentTimeMillis();
        // Age of the stored key in whole hours. The limit is 5 * 24 = 120 hours, so a key saved
        // 121 hours ago is cleared. A negative age means the clock is now earlier than the saved
        // time, and that is cleared too.
        long hour = TimeUnit.MILLISECONDS.toHours(localTime - verifyTime);
        if (hour >= 5 * 24 || hour < 0) {
            LogUtil.e("AuthManager", "verify is more than 5 days, clear session key, hours:" + hour);
            mSharedPreferences.edit().remove(hashKey).commit();
            return deviceInfo;
        }

        SessionKey sessionKey = new SessionKey(sessionIndex, hexKey);
        deviceInfo.setSessionKey(sessionKey);

        // A cloud auth connection is created only for a device that has a valid session key and is
        // online through the cloud.
        if (deviceInfo.hasDiscoveryType(8)) {
            createCommonAuthConn(deviceInfo.getCloudDevId(), deviceInfo, 8);
        }

        return deviceInfo;
    }

    /**
     * Never returns null. On a JSON error the fields read so far are kept, and nocInfos stays
     * unset if the error occurs inside the array loop.
     */
    private MatterInfo buildMatterInfo(String matterInfo) {
        MatterInfo matterInfoRet = new MatterInfo();
        try {
            JSONObject matterJsonObject = new JSONObject(matterInfo);
            matterInfoRet.setVendorId(matterJsonObject.optString("vid", ""));
            matterInfoRet.setProductId(matterJsonObject.optString("pid", ""));
            JSONArray nocInfoJsonArray = matterJsonObject.optJSONArray("nocInfo");
            if (nocInfoJsonArray != null) {
                List<MatterInfo.NocInfo> nocInfos = new ArrayList<>();
                for (int i = 0; i < nocInfoJsonArray.length(); i++) {
                    JSONObject nocInfoJsonObject = nocInfoJsonArray.getJSONObject(i);
                    MatterInfo.NocInfo nocInfo = new MatterInfo.NocInfo();
                    nocInfo.setFabricId(nocInfoJsonObject.optString("fabricId", ""));
                    nocInfo.setNodeId(nocInfoJsonObject.optString("nodeId", ""));
                    nocInfo.setType(nocInfoJsonObject.optString("type", ""));
                    nocInfos.add(nocInfo);
                }
                matterInfoRet.setNocInfos(nocInfos);
            }
        } catch (JSONException e) {
            LogUtil.e("AuthManager", "buildMatterInfo JSONException:" + e.getLocalizedMessage());
        }
        return matterInfoRet;
    }

    /**
     * Third-party devices are always built fresh and never read a stored session. Online state
     * follows the cloud flag alone, with no status check.
     */
    private DeviceInfo buildThirdDevice(MLinkMqttMonitor.CloudDevChangedInfo cloudDev) {
        String udid = cloudDev.getUdid();
        LogUtil.i("AuthManager", "buildThirdDevice, udid:" + CommonUtils.toSecureStringDeviceID(udid));
        DeviceInfo deviceInfo = new DeviceInfo(udid, udid, cloudDev.getDevName(), "", "");
        deviceInfo.setNetworkId(udid);
        deviceInfo.setCloudDevId(cloudDev.getCloudDeviceId());
        deviceInfo.setThirdDevId(cloudDev.getThirdDevId());
        deviceInfo.setPartnerId(cloudDev.getPartnerId());
        deviceInfo.setAuthCode(cloudDev.getAuthcode());
        deviceInfo.setProductId(cloudDev.getProductId());
        deviceInfo.setAuthCodeId(cloudDev.getAuthcodeId());

        if (cloudDev.isOnLine()) {
            deviceInfo.setDiscoveryType(9, true);
            deviceInfo.setDeviceOnline(true);
        } else {
            deviceInfo.setDiscoveryType(9, false);
            deviceInfo.setDeviceOnline(false);
        }
        return deviceInfo;
    }

    /**
     * Handles devices present in the previous map but absent from the new one. Their cloud
     * connection is removed, and so is their LAN connection by IP when an IP is known.
     */
    private void checkIfNeedRemoveDevice(HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> cloudDevInfoMap,
                                         HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> originDevInfoMap) {
        Iterator<String> iterator = originDevInfoMap.keySet().iterator();
        while (iterator.hasNext()) {
            String devId = iterator.next();
            if (cloudDevInfoMap.containsKey(devId)) {
                continue;
            }

            LogUtil.e("AuthManager", "initCloudeDevList need delete cloud:" + CommonUtils.toSecureStringDeviceID(devId));
            removeCommAuthCon(devId, false);
            DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(devId).orElse(null);
            // Called even when no DeviceInfo is found, so onLinkChanged receives null in that
            // case.
            onLinkChanged(deviceInfo, 8, false);
            if (deviceInfo != null && deviceInfo.getDeviceIp() != null) {
                removeCommAuthCon(deviceInfo.getDeviceIp(), false);
                onLinkChanged(deviceInfo, 7, false);
            }

            // 删除中的设备状态不需要上报
            if (originDevInfoMap.get(devId).getDeleteStatus()) {
                LogUtil.i("AuthManager", "device status is deleting, do nothing");
                continue;
            }
            cloudDeviceChangedListener.onCloudDeviceRemoved(devId);
        }
    }

    private void checkIfNeedRemoveSp() {
        Map<String, ?> spValues = mSharedPreferences.getAll();
        if (spValues == null) {
            LogUtil.e("AuthManager", "spValues == null");
            return;
        }

        for (Map.Entry<String, ?> entry : spValues.entrySet()) {
            if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                LogUtil.e("AuthManager", "checkIfNeedRemoveSp not device, continue");
                continue;
            }

            // Remove sp of useless device
            if (entry.getKey().startsWith("cloudDevId")) {
                LogUtil.i("AuthManager", "checkIfNeedRemoveSp CLOUD_DEV_ID:" + entry.getKey());
                continue;
            } else if (!entry.getKey().startsWith("udid:")) {
                LogUtil.e("AuthManager", "checkIfNeedRemoveSp invalid key:" + entry.getKey());
                mSharedPreferences.edit().remove(entry.getKey()).commit();
                continue;
            }

            String spHashUdid = entry.getKey().substring("udid:".length());
            if (TextUtils.isEmpty(spHashUdid)) {
                LogUtil.e("AuthManager", "checkIfNeedRemoveSp spHashUdid null");
                mSharedPreferences.edit().remove(entry.getKey()).commit();
                continue;
            }

            Iterator<String> iterator = cloudDeviceExtInfoMap.keySet().iterator();
            boolean match = false;
            while (iterator.hasNext()) {
                String devId = iterator.next();
                MLinkMqttMonitor.CloudDevChangedInfo oldDevChangedInfo = cloudDeviceExtInfoMap.get(devId);
                if (oldDevChangedInfo == null) {
                    LogUtil.e("AuthManager", "checkIfNeedRemoveSp devInfo null");
                    continue;
                }

                // Type 7 devices never own a stored session, so they cannot match a "udid:" entry.
                if (oldDevChangedInfo.getDevType() == 7) {
                    LogUtil.i("AuthManager", "third device, no need rmove sp");
                    continue;
                }

                String udid = oldDevChangedInfo.getUdid();
                if (TextUtils.isEmpty(udid)) {
                    LogUtil.e("AuthManager", "checkIfNeedRemoveSp udid null");
                    continue;
                }

                LogUtil.i("AuthManager", "checkIfNeedRemoveSp udid:" + CommonUtils.toSecureStringDeviceID(udid)
                        + ", hash:" + String.valueOf(udid.hashCode()) + ", spHashUdid:" + spHashUdid);
                if (spHashUdid.equals(String.valueOf(udid.hashCode()))) {
                    match = true;
                    break;
                }
            }

            // A session entry is deleted when no known non-third-party device has a udid whose
            // hashCode matches it.
            if (!match) {
                mSharedPreferences.edit().remove("udid:" + spHashUdid).commit();
            }
        }
    }

    /**
     * Types 6, 7 and 8 count as Wi-Fi publish info. A null publishInfo returns false.
     */
    private boolean checkWifiPublishInfo(PublishInfo publishInfo) {
        return publishInfo != null && (publishInfo.getType() == 6
                || publishInfo.getType() == 8
                || publishInfo.getType() == 7);
    }

    private ConnectAddr chooseConnectionStrategy(com.hihonor.hwddmp.discover.DeviceInfo devInfo) {
        if (devInfo == null) {
            return null;
        }

        // A null or empty address list gives no strategy, so the caller gets null.
        if (devInfo.getConnectAddrs() == null || devInfo.getConnectAddrs().isEmpty()) {
            LogUtil.e("AuthManager", "chooseConnectionStrategy: connect address is null");
            return null;
        }

        for (ConnectAddr connectAddr : devInfo.getConnectAddrs()) {
            if (connectAddr == null) {
                continue;
            }
            ConnectType connectType = connectAddr.getConnectType();
            // The first LAN address wins. Without one, the first entry is used as it is.
            if (connectType == ConnectType.LAN) {
                LogUtil.i("AuthManager", "choose auth connection strategy: " + ConnectType.LAN);
                return connectAddr;
            }
        }

        ConnectAddr connectAddr = devInfo.getConnectAddrs().get(0);
        LogUtil.i("AuthManager", "choose auth connection strategy: " + connectAddr);
        return connectAddr;
    }

    private void closeIAuthConnection(IAuthConnection authConnection) {
        if (authConnection == null) {
            LogUtil.e("AuthManager", "closeIAuthConnection:input is null");
            return;
        }

        LogUtil.i("AuthManager", "closeIAuthConnection,type is " + authConnection.getCipherType());
        // Only a CommonAuthConnection holds an underlying connection to close. Other types are
        // only logged.
        if (authConnection instanceof CommonAuthConnection) {
            IConnection connection = ((CommonAuthConnection) authConnection).getConnection();
            if (connection != null) {
                LogUtil.i("AuthManager", "close ble or br Connection");
                mConnectionManager.closeConnection(connection);
            }
        }
    }

    private CommonAuthConnection createAuthConnByTransChannel(IConnection connection, boolean isServerSide) {
        // 使用传输通道建立连接
        String mapKey = getMapKeyByConnection(connection, isServerSide);
        if (TextUtils.isEmpty(mapKey)) {
            LogUtil.e("AuthManager", "createAuthConnByTransChannel: get key fail");
            return null;
        }

        // the high byte of the connection type selects the discovery type
        int discoveryType;
        // Only the high byte picks the discovery type. For example, 0x02000005 & 0xFF000000 gives
        // 0x02000000, which maps to 1. Both 0x04000000 and 0x10000000 map to 2. An unknown high
        // byte returns null and adds nothing to the map.
        switch (connection.getType() & 0xFF000000) {
            case 0x01000000:
                discoveryType = 3;
                break;
            case 0x02000000:
                discoveryType = 1;
                break;
            case 0x03000000:
                discoveryType = 4;
                break;
            case 0x04000000:
                discoveryType = 2;
                break;
            case 0x06000000:
                discoveryType = 6;
                break;
            case 0x07000000:
                discoveryType = 7;
                break;
            case 0x08000000:
                discoveryType = 8;
                break;
            case 0x10000000:
                discoveryType = 2;
                break;
            default:
                LogUtil.e("AuthManager", "no support type");
                return null;
        }

        LogUtil.i("AuthManager", "create auth connection:map key is " + DeviceInfoUtils.toBehindHalfStrForPrint(mapKey) +
                ", isServerSide:" + isServerSide + ", type is " + discoveryType);
        CommonAuthConnection commonAuthConnection = new CommonAuthConnection(mLocalDeviceInfo, mConnectionAuthCallback);
        commonAuthConnection.setDiscoveryType(discoveryType);
        // State 1 is set before the connection is put in the map, so lookups never see it without
        // a state.
        commonAuthConnection.setConnectionState(1);
        commonAuthConnection.setIsServerSide(isServerSide);

        // The map is shared, so writes hold the write lock. The entry is keyed by both map key and
        // side, so a client and a server connection to the same peer can exist together.
        writeLock.lock();
        try {
            mCommonAuthConnMap.put(mapKey, isServerSide, commonAuthConnection);
        } finally {
            writeLock.unlock();
        }
        return commonAuthConnection;
    }
}
