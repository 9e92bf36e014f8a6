/*
 * Represents a remote peer as a type code plus one address string, an optional port and a device
 * ID, built only through static factories that return null on an empty address or an out-of-range
 * port. Getters check the type code and, for codes they do not accept, log an error and return an
 * empty string or -1. Equality and hashing go through toString, which covers the type, the printed
 * peer string and the server flag.
 */
package com.hihonor.hwddmp.servicebus.proxychannel;

import android.text.TextUtils;

import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

public class DeviceAddress {
    private static final String TAG = "DeviceAddress";
    /**
     * Inclusive upper bound for the STA and P2P factories: ports 0 to 65535 pass, while -1 or
     * 65536 yields null.
     */
    private static final int MAX_PORT = 65535;
    private String deviceId;
    private int type;
    private String peerAddr;
    /**
     * -1 means no port; BR, SoftAp, BLE and mqtt addresses always store -1, as does CoAP when
     * given port 0.
     */
    private int peerPort;
    /**
     * Part of toString and therefore of equals and hashCode, so setting it after the object is
     * placed in a hash-based collection changes its hash.
     */
    private boolean isServer;
    private boolean isPerformanceMode;

    // 仅限工厂函数使用
    private DeviceAddress(int type, String peerAddr, int peerPort, String deviceId) {
        this.type = type;
        this.peerAddr = peerAddr;
        this.peerPort = peerPort;
        this.deviceId = deviceId;
        this.isServer = false;
    }

    public static DeviceAddress createBrAddress(String addr, String deviceId) {
        if (TextUtils.isEmpty(addr)) {
            return null;
        }
        return new DeviceAddress(16777216, addr, -1, deviceId);
    }

    public static DeviceAddress createSoftApAddress(String ssid, String deviceId) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        return new DeviceAddress(100663296, ssid, -1, deviceId);
    }

    public static DeviceAddress createBleAddress(String addr, String deviceId) {
        if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(deviceId)) {
            return null;
        }
        return new DeviceAddress(67108864, addr, -1, deviceId);
    }

    public static DeviceAddress createStaAddress(String addr, int port, String deviceId) {
        if (TextUtils.isEmpty(addr) || port < 0 || port > MAX_PORT) {
            return null;
        }
        return new DeviceAddress(33554432, addr, port, deviceId);
    }

    public static DeviceAddress createP2PAddress(String peerAddr, int peerPort, String deviceId) {
        if (TextUtils.isEmpty(peerAddr) || peerPort < 0 || peerPort > MAX_PORT) {
            return null;
        }
        return new DeviceAddress(50331648, peerAddr, peerPort, deviceId);
    }

    public static DeviceAddress createmqttAddress(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        return new DeviceAddress(134217728, pkgName, -1, pkgName);
    }

    public static DeviceAddress createCoapAddress(String ip, int port, String deviceId) {
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        LogUtil.d(TAG, "ip: " + DeviceInfoUtils.toBehindHalfStrForPrint(ip) + ", port: " + port + ", device ID: " + CommonUtils.toSecureStringDeviceID(deviceId));
        // Port 0 is stored as -1, so createCoapAddress(ip, 0, id).getPeerPort() returns -1, while
        // any other port is kept as given.
        if (port == 0) {
            return new DeviceAddress(117440512, ip, -1, deviceId);
        } else {
            return new DeviceAddress(117440512, ip, port, deviceId);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof DeviceAddress) {
            DeviceAddress addr = (DeviceAddress) obj;
            // Because only toString output is compared, port, performance mode and, except for
            // type 67108864, device ID are ignored: two STA addresses with the same IP and ports
            // 80 and 81 are equal.
            return this.toString().equals(addr.toString());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    public int getType() {
        return type;
    }

    public String getPeerIp() {
        // Accepts four types, including 100663296, whose stored string is also what getPeerSsid
        // returns.
        if (type == 33554432
                || type == 50331648
                || type == 100663296
                || type == 117440512) {
            return peerAddr;
        } else {
            LogUtil.e(TAG, "getPeerIp: addr type is " + type);
            return "";
        }
    }

    public int getPeerPort() {
        if (type == 33554432
                || type == 50331648
                || type == 117440512) {
            return peerPort;
        } else {
            LogUtil.e(TAG, "getPeerPort: addr type is " + type);
            return -1;
        }
    }

    public String getPeerSsid() {
        if (type == 100663296) {
            return peerAddr;
        } else {
            LogUtil.e(TAG, "getPeerSsid: addr type is " + type);
            return "";
        }
    }

    public String getPeerMac() {
        if (type == 16777216 || type == 67108864) {
            return peerAddr;
        } else {
            LogUtil.e(TAG, "getPeerMac: addr type is " + type);
            return "";
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setServer() {
        // Only these two types can be marked as server; others just log, and no method clears the
        // flag once set.
        if (type != 33554432 && type != 50331648) {
            LogUtil.e(TAG, "setServer: addr type is " + type);
        } else {
            isServer = true;
        }
    }

    public boolean isServer() {
        return isServer;
    }

    public boolean isPerformanceMode() {
        return isPerformanceMode;
    }

    public void setPerformanceMode(boolean mode) {
        isPerformanceMode = mode;
    }

    @Override
    public String toString() {
        String peerDevice = peerAddr;
        // For this type the device ID is printed in place of the address, which also makes
        // equality for it depend on the device ID.
        if (type == 67108864) {
            peerDevice = deviceId;
        }
        return "DeviceAddress:{type:" + type + ";peerAddr:" + DeviceInfoUtils.toBehindHalfStrForPrint(peerDevice) + ";isServer:" + isServer + "}";
    }
}
