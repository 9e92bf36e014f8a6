/*
 * Picks a transport for reaching a peer device and packs the peer's addressing into a
 * ConnectionInfo. getConnectionInfo looks the peer up through BusManager and routes by session
 * type to a message, bytes or file selector. Each selector walks an ordered policy array through
 * getConnectionInRank, which calls one per-transport builder per entry until one returns non-null.
 * Builders check capability bits from BusManager and the peer's address fields, and return null on
 * any gap. Some failures also store a reason in a static map keyed by the caller's peer id, which
 * getValue returns once and then removes.
 */
package com.hihonor.hwddmp.smartcomm;

import android.text.TextUtils;

import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SmartCommunication {

    /**
     * Number of entries a BLE MAC array must hold; getBleConnectionInfo rejects any other length
     * before formatting it.
     */
    private static final int MAC_SEG_COUNT = 6;

    public static final int TIMEOUT_BUILD_CHANNEL = 4000;

    private static final String TAG = "SmartCommunication";

    /**
     * Volatile so that the double-checked creation in getInstance lets other threads see a fully
     * built object.
     */
    private static volatile SmartCommunication instance = null;

    /**
     * Guards every read and write of errInfoMap, because a HashMap is not thread-safe.
     */
    private static final Object LOCK = new Object();

    /**
     * Static map from a caller-supplied peer id to its latest failure reason; a later insert for
     * the same key overwrites the earlier one, and getValue removes the entry when it reads it.
     */
    private static final HashMap<String, String> errInfoMap = new HashMap<>();

    /**
     * Records a failure reason for key; a null or empty key is dropped without error, so callers
     * can pass whatever peer id they received.
     */
    private void insert(String key, String previousErrorInfo) {
        if (key == null || key.length() == 0) {
            return;
        }
        synchronized (LOCK) {
            errInfoMap.put(key, previousErrorInfo);
        }
    }

    /**
     * Builds a 2.4G WLAN ConnectionInfo. The gate passes when the local side has any of capability
     * bits 4, 5 or 6 and the peer also has any of them, so local 4 with peer 6 qualifies. Returns
     * null for a null peer, a failed gate or an unusable address.
     */
    private ConnectionInfo get24GWlanConnectinInfo(DeviceInfo peerDeviceInfo, boolean isIPv4) {
        if (peerDeviceInfo == null) {
            Utils.loge(TAG, "get24GWlanConnectinInfo: peerDeviceInfo = null!");
            return null;
        }
        String peerDeviceId = peerDeviceInfo.getDeviceId();
        if ((BusManager.getLocalCapability(4)
                || BusManager.getLocalCapability(5)
                || BusManager.getLocalCapability(6))
                && (BusManager.getDeviceCapability(peerDeviceId, 4)
                || BusManager.getDeviceCapability(peerDeviceId, 5)
                || BusManager.getDeviceCapability(peerDeviceId, 6))) {
            Utils.logi(TAG, "get24GWlanConnectinInfo: both support WIFI WLAN 24G.");
        } else {
            Utils.logi(TAG, "get24GWlanConnectinInfo: can't support WIFI WLAN 24G.");
            return null;
        }
        // 获取目标设备的连接信息(地址端口)
        String peerIp = peerDeviceInfo.getDeviceIp();
        // isIPv4 true takes the device port and false takes the proxy port; the message selector
        // and the auth lookup pass false, so they address the proxy port.
        int peerPort = isIPv4 ? peerDeviceInfo.getDevicePort() : peerDeviceInfo.getProxyPort();
        // Rejects a missing IP, the IPv4 loopback address and non-positive ports; for example, a
        // port of 0 returns null.
        if (TextUtils.isEmpty(peerIp) || peerIp.equals("127.0.0.1") || peerPort <= 0) {
            Utils.logw(TAG, "get24GWlanConnectinInfo: WIFI WLAN 24G address error!");
            return null;
        }

        ConnectionInfo connectionInfo = new ConnectionInfo();
        // The same value is set as both the type and the auth connection type; the 5G builder sets
        // the same pair and differs only in the WLAN type.
        connectionInfo.setType(33554432);
        connectionInfo.setMode(isIPv4);
        connectionInfo.setPeerIp(peerIp);
        connectionInfo.setPeerPort(peerPort);
        connectionInfo.setPeerDeviceID(peerDeviceId);
        connectionInfo.setDeviceInfo(peerDeviceInfo);
        connectionInfo.setAuthConnType(33554432);
        connectionInfo.setWlanType(1); // 记录WLAN连接类型 2.4G
        return connectionInfo;
    }

    /**
     * Same shape as the 2.4G builder with a stricter gate: both sides must report capability bit 5
     * or 6, and bit 4 alone does not count. Returns null for a null peer, a failed gate or a bad
     * address.
     */
    private ConnectionInfo get5GWlanConnectinInfo(DeviceInfo peerDeviceInfo, boolean isIPv4) {
        if (peerDeviceInfo == null) {
            Utils.loge(TAG, "get5GWlanConnectinInfo: peerDeviceInfo = null!");
            return null;
        }
        String peerDeviceId = peerDeviceInfo.getDeviceId();
        if ((BusManager.getLocalCapability(5)
                || BusManager.getLocalCapability(6))
                && (BusManager.getDeviceCapability(peerDeviceId, 5)
                || BusManager.getDeviceCapability(peerDeviceId, 6))) {
            Utils.logi(TAG, "get5GWlanConnectinInfo: both support WIFI WLAN 5G.");
        } else {
            Utils.logi(TAG, "get5GWlanConnectinInfo: can't support WIFI WLAN 5G.");
            return null;
        }
        // 获取目标设备的连接信息(地址端口)
        String peerIp = peerDeviceInfo.getDeviceIp();
        // The port is chosen from isIPv4 exactly as in the 2.4G builder.
        int peerPort = isIPv4 ? peerDeviceInfo.getDevicePort() : peerDeviceInfo.getProxyPort();
        if (TextUtils.isEmpty(peerIp) || peerIp.equals("127.0.0.1") || peerPort <= 0) {
            Utils.logw(TAG, "get5GWlanConnectinInfo: WIFI WLAN 5G address error!");
            return null;
        }

        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setType(33554432);
        connectionInfo.setMode(isIPv4);
        connectionInfo.setPeerIp(peerIp);
        connectionInfo.setPeerPort(peerPort);
        connectionInfo.setPeerDeviceID(peerDeviceId);
        connectionInfo.setDeviceInfo(peerDeviceInfo);
        connectionInfo.setAuthConnType(33554432);
        connectionInfo.setWlanType(2); // 记录WLAN连接类型 5G
        return connectionInfo;
    }

    /**
     * Builds the AP-type ConnectionInfo from the peer's SSID and UDID. The gate reads only local
     * capability bit 7. Failures are logged and also stored under peerDeviceId so getValue can
     * report them. peerDeviceInfo is dereferenced first, so a non-null peer is required.
     */
    private ConnectionInfo getApConnectionInfo(DeviceInfo peerDeviceInfo, String peerDeviceId) {
        String deviceId = peerDeviceInfo.getDeviceId();
        String ssid = peerDeviceInfo.getSsid();
        if (BusManager.getLocalCapability(7)) {
            Utils.logi(TAG, "getApConnectionInfo: both support Magiclink AP.");
        } else {
            insert(peerDeviceId, "getApConnectinInfo: can't support Magiclink AP.");
            Utils.logi(TAG, "getApConnectinInfo: can't support Magiclink AP.");
            return null;
        }
        String UDID = peerDeviceInfo.getDeviceUdid();

        if (TextUtils.isEmpty(UDID) || TextUtils.isEmpty(UDID)) {
            Utils.logw(TAG, "getApConnectinInfo: peer address error!");
            insert(peerDeviceId, "getApConnectinInfo: peer address error!");
            return null;
        }

        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setType(100663296);
        connectionInfo.setPeerDeviceID(deviceId);
        connectionInfo.setPeerSsid(ssid);
        connectionInfo.setPeerUdid(UDID);
        // Mode is fixed to false for this transport, and no IP or port is attached.
        connectionInfo.setMode(false);
        return connectionInfo;
    }

    /**
     * Builds the CoAP-type ConnectionInfo when the peer reports capability bit 8. It copies the
     * peer's IP and device port without the address checks the WLAN builders apply. A missing bit
     * stores a reason under peerDeviceId. A non-null peer is required.
     */
    private ConnectionInfo getCoapConnectionInfo(DeviceInfo peerDeviceInfo, String peerDeviceId) {
        String deviceId = peerDeviceInfo.getDeviceId();
        if (BusManager.getDeviceCapability(deviceId, 8)) {
            Utils.logi(TAG, "getCoapConnectionInfo: both support coap connection.:"
                    + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId));
        } else {
            insert(peerDeviceId, "can't support Coap connection,coap offline");
            Utils.logi(TAG, "getApConnectinInfo: can't support Coap connection.");
            return null;
        }
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setType(117440512);
        connectionInfo.setPeerIp(peerDeviceInfo.getDeviceIp());
        connectionInfo.setPeerPort(peerDeviceInfo.getDevicePort());
        connectionInfo.setPeerDeviceID(deviceId);
        connectionInfo.setMode(false);
        return connectionInfo;
    }

    /**
     * Builds a BR ConnectionInfo from the peer's BR MAC and UDID once both sides report capability
     * bit 1. With isCheckConnected true it also requires an established BR link in
     * ConnectionManager. Only getConnectionInRank passes true, and only during a default-policy
     * first pass; every other caller passes false.
     */
    private ConnectionInfo getBRConnectinInfo(DeviceInfo peerDeviceInfo, boolean isCheckConnected) {
        if (peerDeviceInfo == null) {
            Utils.loge(TAG, "getBRConnectinInfo: peerDeviceInfo = null!");
            return null;
        }
        String peerDeviceId = peerDeviceInfo.getDeviceId();
        if (BusManager.getLocalCapability(1)
                && BusManager.getDeviceCapability(peerDeviceId, 1)) {
            Utils.logi(TAG, "getBRConnectinInfo: both support BR.");
        } else {
            Utils.logi(TAG, "getBRConnectinInfo: can't support BR.");
            return null;
        }
        // 获取目标设备的连接信息(地址端口)
        String peerMac = peerDeviceInfo.getBrMac();
        String udid = peerDeviceInfo.getDeviceUdid();
        if (TextUtils.isEmpty(peerMac) || TextUtils.isEmpty(udid)) {
            Utils.logw(TAG, "getBRConnectinInfo: peer address error!");
            return null;
        }
        // Reached only when isCheckConnected is true: a peer without a live BR link returns null
        // here even though the capability and address checks passed.
        if (isCheckConnected && !ConnectionManager.getInstance().isBrConnected(peerDeviceId)) {
            Utils.logw(TAG, "getBRConnectinInfo:br not connected."
                    + DeviceInfoUtils.toFrontHalfStrForPrint(peerDeviceId));
            return null;
        }
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setType(16777216);
        connectionInfo.setPeerMac(peerMac);
        connectionInfo.setPeerDeviceID(peerDeviceId);
        connectionInfo.setPeerUdid(udid);
        connectionInfo.setMode(false);
        return connectionInfo;
    }

    /**
     * Builds a BLE ConnectionInfo from a six-entry MAC array taken from session attribute 3. If
     * ConnectionManager already lists an active link of type 16777216 for the peer, it returns the
     * BR builder's result instead, without the connected check.
     */
    private ConnectionInfo getBleConnectionInfo(DeviceInfo peerDeviceInfo, int[] mac) {
        if (peerDeviceInfo == null) {
            Utils.loge(TAG, "getBleConnectionInfo: peerDeviceInfo = null!");
            return null;
        }
        String peerDeviceId = peerDeviceInfo.getDeviceId();
        List<Integer> connList = ConnectionManager.getInstance().getActiveConnection(peerDeviceId);
        if (connList != null) {
            // The first matching entry ends the method. The BR builder can still return null if
            // its capability or address checks fail, and that null is returned without trying BLE.
            for (Integer i : connList) {
                if (i == 16777216) {
                    Utils.logi(TAG, "getBleConnectionInfo: there exist BR connection.");
                    return getBRConnectinInfo(peerDeviceInfo, false);
                }
            }
        }
        String peerMac = "";
        if (mac == null) {
            Utils.loge(TAG, "getBleConnectionInfo: macArray = null!");
            return null;
        }
        if (mac.length != MAC_SEG_COUNT) {
            Utils.loge(TAG, "getBleConnectinInfo: invalid MAC length: " + mac.length);
            return null;
        }
        // Each entry becomes two uppercase hex digits, and the entries are joined by colons; for
        // example, {1, 2, 3, 4, 5, 255} gives "01:02:03:04:05:FF".
        for (int i = 0; i < mac.length; i++) {
            peerMac += String.format(Locale.ROOT, "%02X", mac[i]);
            if (i < mac.length - 1) {
                peerMac += ":";
            }
        }
        Utils.logi(TAG, "getBleConnectinInfo: use BLE.");
        String udid = peerDeviceInfo.getDeviceUdid();
        // peerMac is non-empty once six entries are formatted, so in practice this rejects only an
        // empty device id or UDID.
        if (TextUtils.isEmpty(peerMac) || TextUtils.isEmpty(peerDeviceId) || TextUtils.isEmpty(udid)) {
            Utils.logw(TAG, "getBleConnectinInfo: peer address error!");
            return null;
        }

        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setType(67108864);
        connectionInfo.setPeerMac(peerMac);
        connectionInfo.setPeerDeviceID(peerDeviceId);
        connectionInfo.setPeerUdid(udid);
        connectionInfo.setMode(false);
        return connectionInfo;
    }

    /**
     * Builds an MQTT ConnectionInfo that carries the peer's cloud device id. When local device
     * info exists, its MQTT connection state must equal 1; when local device info is null, that
     * check is skipped. The peer must report capability bit 9. Failures are stored under
     * peerDeviceId.
     */
    private ConnectionInfo getMqttConnectionInfo(DeviceInfo peerDeviceInfo, String peerDeviceId) {
        if (BusManager.getLocalDeviceInfo() != null) {
            if (BusManager.getLocalDeviceInfo().getMqttConnectionStat() != 1) {
                Utils.loge(TAG, "mqtt connection is lost");
                insert(peerDeviceId, "mqtt connection is lost");
                return null;
            }
        }
        String deviceId = peerDeviceInfo.getDeviceId();
        if (BusManager.getDeviceCapability(deviceId, 9)) {
            Utils.logi(TAG, "getMqttConnectionInfo: both support Mqtt connection.:"
                    + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId));
        } else {
            insert(peerDeviceId, "can't support Mqtt connection,device cloud offline");
            Utils.logi(TAG, "getApConnectinInfo: can't support Mqtt connection.");
            return null;
        }
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setType(134217728);
        connectionInfo.setPeerCloudDevId(peerDeviceInfo.getCloudDevId());
        connectionInfo.setPeerDeviceID(deviceId);
        return connectionInfo;
    }

    /**
     * Builds a connection to this device itself. If the local side has capability bit 4 or 5, a
     * usable non-loopback IP and a positive port, it sets mode true with that address. Otherwise
     * it returns a mode-false info holding only the device id. Returns null when deviceId does not
     * name the local device.
     */
    private ConnectionInfo getLoopbackConnectinInfo(String deviceId) {
        DeviceInfo localDeviceInfo = BusManager.getLocalDeviceInfo();
        if (localDeviceInfo == null || !BusManager.isLocalDevice(localDeviceInfo, deviceId)) {
            Utils.loge(TAG, "getLoopbackConnectinInfo: not local device!");
            return null;
        }

        int svcPort = 0;
        String svcIp = "";
        if (BusManager.getLocalCapability(4) ||
                BusManager.getLocalCapability(5)) {
            svcIp = localDeviceInfo.getDeviceIp();
            svcPort = localDeviceInfo.getDevicePort();
        }
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setType(83886080);
        connectionInfo.setPeerDeviceID(localDeviceInfo.getDeviceId());
        if (!TextUtils.isEmpty(svcIp) && !svcIp.equals("127.0.0.1") && svcPort > 0) {
            connectionInfo.setPeerIp(svcIp);
            connectionInfo.setPeerPort(svcPort);
            connectionInfo.setMode(true);
            connectionInfo.setDeviceInfo(localDeviceInfo);
            Utils.logi(TAG, "getConnectionInfoOfMessage: wifi loopback connection.");
        } else {
            connectionInfo.setMode(false);
            Utils.logi(TAG, "getConnectionInfoOfMessage: raw loopback connection.");
        }
        return connectionInfo;
    }

    /**
     * Builds the mlink TCP ConnectionInfo. Only the local capability bits 4, 5 and 6 are checked.
     * The device port is used whatever isIPv4 is; isIPv4 only sets the mode.
     */
    private ConnectionInfo getMlinkTcpConnectinInfo(DeviceInfo peerDeviceInfo, boolean isIPv4) {
        if (peerDeviceInfo == null) {
            Utils.loge(TAG, "getMlinkTcpConnectinInfo: peerDeviceInfo = null!");
            return null;
        }
        if (!BusManager.getLocalCapability(4)
                && !BusManager.getLocalCapability(5)
                && !BusManager.getLocalCapability(6)) {
            Utils.logi(TAG, "getMlinkTcpConnectinInfo: can't support mlink tcp");
            return null;
        }

        Utils.logi(TAG, "getMlinkTcpConnectinInfo: both support mlink tcp.");
        // 获取目标设备的连接信息(地址端口)
        String peerIp = peerDeviceInfo.getDeviceIp();
        int peerPort = peerDeviceInfo.getDevicePort();
        if (TextUtils.isEmpty(peerIp) || peerIp.equals("127.0.0.1") || peerPort <= 0) {
            Utils.logw(TAG, "getMlinkTcpConnectinInfo: WIFI WLAN address error!");
            return null;
        }

        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setType(234881024);
        connectionInfo.setMode(isIPv4);
        connectionInfo.setPeerIp(peerIp);
        connectionInfo.setPeerPort(peerPort);
        connectionInfo.setPeerDeviceID(peerDeviceInfo.getDeviceId());
        connectionInfo.setDeviceInfo(peerDeviceInfo);
        connectionInfo.setAuthConnType(234881024);
        return connectionInfo;
    }

    /**
     * Builds the mlink BLE ConnectionInfo from the peer's south device MAC and UDID, and attaches
     * the peer's DeviceInfo. As in the BLE builder, an active link of type 16777216 in
     * ConnectionManager diverts to the BR builder without a connected check.
     */
    private ConnectionInfo getMlinkBleConnectionInfo(DeviceInfo peerDeviceInfo, int[] mac) {
        if (peerDeviceInfo == null) {
            Utils.loge(TAG, "getMlinkBleConnectionInfo: peerDeviceInfo = null!");
            return null;
        }
        String peerDeviceId = peerDeviceInfo.getDeviceId();
        Utils.logi(TAG, "getMlinkBleConnectionInfo: peerDeviceInfo = "
                + CommonUtils.toSecureStringDeviceID(peerDeviceId));
        List<Integer> connList = ConnectionManager.getInstance().getActiveConnection(peerDeviceId);
        if (connList != null) {
            Utils.logi(TAG, "getMlinkBleConnectionInfo: list is not null");
            for (Integer i : connList) {
                if (i == 16777216) {
                    Utils.logi(TAG, "getMlinkBleConnectionInfo: there exist BR connection.");
                    return getBRConnectinInfo(peerDeviceInfo, false);
                }
            }
        }

        String peerMac = peerDeviceInfo.getSouthDeviceMac();
        Utils.logi(TAG, "getMlinkBleConnectionInfo: there exist Ble mac"
                + DeviceInfoUtils.toBehindHalfStrForPrint(peerDeviceInfo.getDeviceMac()));

        String udid = peerDeviceInfo.getDeviceUdid();
        if (TextUtils.isEmpty(peerMac) || TextUtils.isEmpty(peerDeviceId) || TextUtils.isEmpty(
                udid)) {
            Utils.logw(TAG, "getMlinkBleConnectionInfo: peer address error!");
            return null;
        }

        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setType(251658240);
        connectionInfo.setPeerMac(peerMac);
        connectionInfo.setPeerDeviceID(peerDeviceId);
        connectionInfo.setDeviceInfo(peerDeviceInfo);
        connectionInfo.setPeerUdid(udid);
        connectionInfo.setMode(false);

        return connectionInfo;
    }

    /**
     * Walks the policy in session attribute 1 in order and stops at the first entry whose builder
     * returns non-null, so earlier entries win. isIpv4 goes to the WLAN and mlink TCP builders,
     * checkConnection goes only to the BR builder, and deviceId is the error-map key. An entry
     * with no matching case only logs, and the walk continues. Returns null for a null policy or
     * when every entry fails.
     */
    private ConnectionInfo getConnectionInRank(DeviceInfo deviceInfo, SessionAttribute attr,
                                               boolean isIpv4, boolean checkConnection, String deviceId) {
        ConnectionInfo connectionInfo = null;
        int[] policy = attr.getAttribute(1);
        if (policy == null) {
            return connectionInfo;
        }
        int policyLen = policy.length;
        // The condition connectionInfo == null ends the walk on success; resetting it to null
        // below makes the walk continue.
        for (int i = 0; i < policyLen && connectionInfo == null; i++) {
            switch (policy[i]) {
                case 1:
                    connectionInfo = get5GWlanConnectinInfo(deviceInfo, isIpv4);
                    break;

                case 2:
                    connectionInfo = get24GWlanConnectinInfo(deviceInfo, isIpv4);
                    break;

                case 6:
                    connectionInfo = getApConnectionInfo(deviceInfo, deviceId);
                    break;

                case 4:
                    connectionInfo = getBRConnectinInfo(deviceInfo, checkConnection);
                    break;

                case 5:
                    connectionInfo = getBleConnectionInfo(deviceInfo,
                            attr.getAttribute(3));
                    break;

                case 14:
                    connectionInfo = getMlinkTcpConnectinInfo(deviceInfo, isIpv4);
                    break;

                case 15:
                    connectionInfo = getMlinkBleConnectionInfo(deviceInfo,
                            attr.getAttribute(3));
                    break;

                case 8:
                    connectionInfo = getMqttConnectionInfo(deviceInfo, deviceId);
                    break;

                case 7:
                    connectionInfo = getCoapConnectionInfo(deviceInfo, deviceId);
                    break;

                default:
                    Utils.loge(TAG, "getConnectionInRank: unhandled link type!");
                    break;
            }
            // 如果连接管理策略为复用的话，校验通道是否可用
            if (connectionInfo != null
                    && attr.getConnectionStrategy() == 3
                    && !ConnectionManager.getInstance().checkIfConnected(connectionInfo)) {
                Utils.loge(TAG, "no can reusable connection: " + policy[i]);
                connectionInfo = null;
            }
        }
        return connectionInfo;
    }

    /**
     * Selects a transport for session types 1 and 8, with isIpv4 false. A caller-supplied policy
     * is tried once, with no BR connected check. Otherwise it tries {3, 1, 2, 4} with the BR
     * connected check, then {1, 2, 4, 3} without it.
     */
    private ConnectionInfo getConnectionInfoOfMessage(DeviceInfo deviceInfo, SessionAttribute attr,
                                                      String deviceId) {
        // 获取连接策略
        ConnectionInfo connectionInfo;
        int[] policy = attr.getAttribute(1);
        // 查找策略中的连接信息
        if (policy != null) {
            Utils.logi(TAG, "getConnectionInfoOfMessage: use specified policy.");
            connectionInfo = getConnectionInRank(deviceInfo, attr, false, false, deviceId);
            return connectionInfo;
        }

        Utils.logi(TAG, "getConnectionInfoOfMessage: use default policy.");
        policy = new int[] {3, 1, 2, 4};
        // The default policy is written into the caller's SessionAttribute because
        // getConnectionInRank reads it from there. Afterwards attribute 1 holds the last policy
        // tried, so a later call with the same attribute takes the specified-policy branch.
        attr.setAttribute(1, policy);
        // 查找策略中的连接信息
        connectionInfo = getConnectionInRank(deviceInfo, attr, false, true, deviceId);
        if (connectionInfo != null) {
            return connectionInfo;
        }
        // 默认策略无法连接时，换用另一组策略重试
        policy = new int[] {1, 2, 4, 3};
        attr.setAttribute(1, policy);
        return getConnectionInRank(deviceInfo, attr, false, false, deviceId);
    }

    /**
     * Same two-pass scheme and policies as the message selector, but with isIpv4 true, so the WLAN
     * builders use the device port instead of the proxy port.
     */
    private ConnectionInfo getConnectionInfoOfBytes(DeviceInfo deviceInfo, SessionAttribute attr,
                                                    String deviceId) {
        ConnectionInfo connectionInfo;
        int[] policy = attr.getAttribute(1);
        if (policy != null) {
            Utils.logi(TAG, "getConnectionInfoOfBytes: use specified policy.");
            return getConnectionInRank(deviceInfo, attr, true, false, deviceId);
        }

        Utils.logi(TAG, "getConnectionInfoOfBytes: use default policy.");
        policy = new int[] {3, 1, 2, 4};
        attr.setAttribute(1, policy);
        // 查找策略中的连接信息
        connectionInfo = getConnectionInRank(deviceInfo, attr, true, true, deviceId);
        if (connectionInfo != null) {
            return connectionInfo;
        }
        // 默认策略无法连接时，换用另一组策略重试
        policy = new int[] {1, 2, 4, 3};
        attr.setAttribute(1, policy);
        return getConnectionInRank(deviceInfo, attr, true, false, deviceId);
    }

    /**
     * File sessions try a caller policy once. The default first pass {3, 1, 2} has no BR entry, so
     * its connected check has no effect. The retry {3, 1, 2, 4} adds BR without requiring a live
     * link. isIpv4 is true throughout.
     */
    private ConnectionInfo getConnectionTypeOfFile(DeviceInfo deviceInfo, SessionAttribute attr,
                                                   String deviceId) {
        ConnectionInfo connectionInfo;
        int[] policy = attr.getAttribute(1);
        // 查找策略中的连接信息
        if (policy != null) {
            Utils.logi(TAG, "getConnectionTypeOfFile: use specified policy.");
            return getConnectionInRank(deviceInfo, attr, true, false, deviceId);
        }

        Utils.logi(TAG, "getConnectionTypeOfFile: use default policy.");
        policy = new int[] {3, 1, 2};
        attr.setAttribute(1, policy);
        // 查找策略中的连接信息
        connectionInfo = getConnectionInRank(deviceInfo, attr, true, true, deviceId);
        if (connectionInfo != null) {
            return connectionInfo;
        }
        // 默认策略无法连接时，换用另一组策略重试
        policy = new int[] {3, 1, 2, 4};
        attr.setAttribute(1, policy);
        return getConnectionInRank(deviceInfo, attr, true, false, deviceId);
    }

    /**
     * Reports which transport type authentication would use, as a new ConnectionInfo whose only
     * set field is the type. The order is: a usable 2.4G WLAN path (proxy port, any of bits 4 to
     * 6), then an active link of type 16777216 before 67108864, then a BR path from capability and
     * address. An unknown peer still gets the active-link check, because that check uses the id
     * directly. Returns null if nothing applies.
     */
    public ConnectionInfo getAuthConnectionInfo(String peerDeviceId) {
        Utils.logi(TAG, "getAuthConnectionInfo: enter.");
        DeviceInfo peerDeviceInfo = BusManager.getDeviceInfo(peerDeviceId);
        ConnectionInfo connectInfo = new ConnectionInfo();

        // 判断是否存在WLAN 2.4G连接
        ConnectionInfo wlan24Info = get24GWlanConnectinInfo(peerDeviceInfo, false);
        if (null != wlan24Info) {
            connectInfo.setType(33554432);
            return connectInfo;
        }

        // 判断是否存在BR或BLE连接
        List<Integer> connList = ConnectionManager.getInstance().getActiveConnection(peerDeviceId);
        if (connList != null) {
            if (connList.contains(16777216)) {
                connectInfo.setType(16777216);
                return connectInfo;
            } else if (connList.contains(67108864)) {
                connectInfo.setType(67108864);
                return connectInfo;
            }
        }

        // 如果没有则进行BR连接
        ConnectionInfo brInfo = getBRConnectinInfo(peerDeviceInfo, false);
        if (null != brInfo) {
            connectInfo.setType(16777216);
            return connectInfo;
        }
        return null;
    }

    /**
     * 获取会话连接信息，按照优先级策略查找可用连接
     *
     * @param deviceId   远程设备ID
     * @param busId      用于辅助定位远程设备连接信息
     * @param sessionAttr 连接参数
     * @param peerDeviceId 记录错误信息所用的键
     * @return ConnectionInfo 返回可用连接
     */
    public ConnectionInfo getConnectionInfo(String deviceId, int busId, SessionAttribute sessionAttr,
                                            String peerDeviceId) {
        // deviceId and sessionAttr are required. peerDeviceId may be null, in which case insert
        // stores nothing.
        if (deviceId == null || sessionAttr == null) {
            Utils.loge(TAG, "getConnectionInfo: invalid para!");
            return null;
        }
        // 获取目标设备信息
        DeviceInfo peerDeviceInfo;
        // A negative busId means there is no bus hint, so the one-argument lookup is used.
        if (busId < 0) {
            peerDeviceInfo = BusManager.getDeviceInfo(deviceId);
        } else {
            peerDeviceInfo = BusManager.getDeviceInfo(deviceId, busId);
        }
        if (peerDeviceInfo == null) {
            Utils.loge(TAG, "getConnection: peerDeviceInfo = null!");
            insert(peerDeviceId, "getConnection: peerDeviceInfo = null!");
            return null;
        }

        // Session types 2, 16 and 32 share the bytes selector, 4 uses the file selector, and 1 and
        // 8 use the message selector. Any other type returns null without an error-map entry.
        switch (sessionAttr.getType()) {
            case 2:
            case 16:
            case 32:
                return getConnectionInfoOfBytes(peerDeviceInfo, sessionAttr, peerDeviceId);

            case 4:
                return getConnectionTypeOfFile(peerDeviceInfo, sessionAttr, peerDeviceId);

            case 1:
            case 8:
                return getConnectionInfoOfMessage(peerDeviceInfo, sessionAttr, peerDeviceId);

            default:
                Utils.loge(TAG, "getConnectionInfo: unhandled missionType!");
                break;
        }
        return null;
    }

    /**
     * Read-once access to stored failure reasons: returns the reason for key and removes it, so a
     * second call for the same key returns null until a new failure is recorded. Both steps run
     * under LOCK, so two concurrent readers cannot both get the same entry.
     */
    public String getValue(String key) {
        synchronized (LOCK) {
            String value;
            if (errInfoMap.containsKey(key)) {
                value = errInfoMap.get(key);
                errInfoMap.remove(key);
                return value;
            } else {
                return null;
            }
        }
    }

    /**
     * 获取内部连接, 优先寻找5G，2.4G，BR
     * @param deviceId 设备id
     * @return 连接信息
     */
    public ConnectionInfo getInnerConnectionInfo(String deviceId) {
        // Tries a fixed order of 5G, then 2.4G, then BR, with isIPv4 false (proxy port) and no BR
        // connected check, and returns the first non-null result.
        DeviceInfo peerDeviceInfo = BusManager.getDeviceInfo(deviceId);
        if (peerDeviceInfo == null) {
            Utils.loge(TAG, "getInnerConnectionInfo: peerDeviceInfo = null!");
            return null;
        }

        ConnectionInfo connectionInfo = get5GWlanConnectinInfo(peerDeviceInfo, false);
        if (connectionInfo != null) {
            return connectionInfo;
        }

        connectionInfo = get24GWlanConnectinInfo(peerDeviceInfo, false);
        if (connectionInfo != null) {
            return connectionInfo;
        }
        return getBRConnectinInfo(peerDeviceInfo, false);
    }

    /**
     * 获取ip连接信息, 优先寻找5G，2.4G
     * @param deviceId devicId地址
     * @param busId 用于辅助定位远程设备连接信息
     * @return 连接信息
     */
    public ConnectionInfo getIpConnectionInfo(String deviceId, int busId) {
        // Like getInnerConnectionInfo, but the peer is found by bus id, isIPv4 is true (device
        // port), and there is no BR fallback.
        DeviceInfo peerDeviceInfo = BusManager.getDeviceInfo(deviceId, busId);
        if (peerDeviceInfo == null) {
            Utils.loge(TAG, "getIpConnectionInfo: peerDeviceInfo = null!");
            return null;
        }

        ConnectionInfo connectionInfo = get5GWlanConnectinInfo(peerDeviceInfo, true);
        if (connectionInfo != null) {
            return connectionInfo;
        }

        return get24GWlanConnectinInfo(peerDeviceInfo, true);
    }

    /**
     * 只获取BR连接信息
     * @param deviceId devicId地址
     * @return 连接信息
     */
    public ConnectionInfo getInnerBrConnectionInfo(String deviceId) {
        // No null check is needed here because getBRConnectinInfo returns null for an unknown
        // device.
        DeviceInfo peerDeviceInfo = BusManager.getDeviceInfo(deviceId);
        return getBRConnectinInfo(peerDeviceInfo, false);

    }

    /**
     * 获取设备通信单例
     * @return 单例
     */
    public static SmartCommunication getInstance() {
        // Double-checked locking on the class object, with the volatile field so the unlocked
        // first read sees a finished instance. This lock is separate from LOCK, which guards only
        // errInfoMap.
        if (instance == null) {
            synchronized (SmartCommunication.class) {
                if (instance == null) {
                    instance = new SmartCommunication();
                }
            }
        }
        return instance;
    }

    /**
     * 根据连接策略判断是否为控制设备
     *
     * @param connectInfo 会话属性
     * @return boolean 结果值
     */
    public boolean isControlDevice(SessionAttribute connectInfo) {
        // True only when the first entry of the policy in attribute 1 is 12; a null attribute or a
        // null policy gives false. A non-empty policy array is assumed.
        if (connectInfo == null) {
            return false;
        }
        int[] attr = connectInfo.getAttribute(1);
        if (attr == null) {
            return false;
        }
        return attr[0] == 12;
    }

    /**
     * 判断设备是否是MQTT第三方设备
     *
     * @param connectInfo 会话属性
     * @return boolean 结果值
     */
    public boolean isMqttThirdDev(SessionAttribute connectInfo) {
        // Same check as isControlDevice, but against policy value 9.
        if (connectInfo == null) {
            return false;
        }
        int[] attr = connectInfo.getAttribute(1);
        if (attr == null) {
            return false;
        }
        return attr[0] == 9;
    }

    /**
     * 根据deviceid判断是否是matter设备
     *
     * @param deviceId 设备ID
     * @return boolean 结果值
     */
    public boolean isMatterDevice(String deviceId) {
        // Looks the device up through DeviceIdInterface rather than BusManager and answers by
        // whether Matter device info is present; an unknown id gives false.
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(deviceId);
        if (deviceInfo == null) {
            return false;
        }
        return deviceInfo.getMatterDeviceInfo() != null;
    }

}
