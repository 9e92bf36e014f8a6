/*
 * Keeps an in-memory map from a device id and channel type to a 16-bit connection code.
 * addConnectionCode stores codes only for channel type 3 and narrows the long code to a short.
 * getConnectionCode, hasConnectionCode and removeConnectionCode rebuild the same "udid-type" key,
 * so callers must pass the same id string and type they used when adding. Every access to the map
 * is synchronized on the map itself.
 */
package com.hihonor.hwddmp.service;

import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ConnectionCode {
    private static final String TAG = "ConnectionCode";
    /**
     * Keyed by devUdid + "-" + channel type, e.g. "abc-3". Each method reads or writes it only
     * inside synchronized (connectionCodes).
     */
    private final Map<String, Short> connectionCodes = new HashMap<>();
    /**
     * getConnectionCode returns this when no code is stored, so callers cannot tell a stored 0
     * from a missing entry.
     */
    public static final int DEFAULT_CONNECTION_CODE_VALUE = 0;

    /**
     * 维护一个列表用于保存bk连接的短码
     *
     * @param devUdid deviceId
     * @param peerDeviceChannelId 连接类型
     * @param connectionCode 短码
     */
    public void addConnectionCode(String devUdid, int peerDeviceChannelId, long connectionCode) {
        LogUtil.i(TAG,
                "update connection code with deviceId: " + CommonUtils.toSecureStringDeviceID(devUdid)
                        + ", type: " + peerDeviceChannelId + ", code: " + connectionCode);
        // Only channel type 3 is kept. Any other type is logged and dropped, so later lookups for
        // it return the default or false.
        if (peerDeviceChannelId != 3) {
            LogUtil.i(TAG, "not BR connection and return");
            return;
        }
        String key = devUdid + "-" + peerDeviceChannelId;
        // Keeps only the low 16 bits: 70000 becomes 4464 (70000 - 65536) and 40000 becomes -25536,
        // so different longs can map to the same stored code.
        short shortConnectionCode = (short) ((int) connectionCode);

        synchronized (connectionCodes) {
            if (connectionCodes.containsKey(key)) {
                // Both sides unbox to short for the comparison. An unchanged value is skipped, so
                // only real changes are logged as overrides.
                if (connectionCodes.get(key) == shortConnectionCode) {
                    LogUtil.i(TAG, "add the same key and value, and do nothing in adding operation");
                } else {
                    LogUtil.i(TAG, "override the old connection code: "
                            + connectionCodes.get(key) + " with new code: " + shortConnectionCode);
                    connectionCodes.put(key, shortConnectionCode);
                }
            } else {
                LogUtil
                        .i(TAG, "add new old connection code: " + connectionCodes.get(key)
                                + " with new short int code: " + shortConnectionCode);
                connectionCodes.put(key, shortConnectionCode);
            }
        }
    }

    /**
     * 获取连接短码
     *
     * @param devUdid udid
     * @param peerDeviceChannelId 连接类型
     * @return 连接短码
     */
    public short getConnectionCode(String devUdid, int peerDeviceChannelId) {
        String key = devUdid + "-" + peerDeviceChannelId;
        synchronized (connectionCodes) {
            if (connectionCodes.containsKey(key)) {
                return connectionCodes.get(key);
            }
        }

        return DEFAULT_CONNECTION_CODE_VALUE;
    }

    /**
     * 判断是否存在短码
     *
     * @param devId id
     * @param peerDeviceChannelId 连接类型
     * @param code 连接短码
     * @return 是否存在
     */
    public boolean hasConnectionCode(String devId, int peerDeviceChannelId, short code) {
        String key = devId + "-" + peerDeviceChannelId;
        synchronized (connectionCodes) {
            // The key check runs first, so get is never unboxed for a missing key. A present key
            // with a different code also yields false.
            if (!connectionCodes.containsKey(key) || connectionCodes.get(key) != code) {
                LogUtil.i(TAG,
                        (connectionCodes.containsKey(key) ? "" : "has no key")
                                + (Short.valueOf(code).equals(connectionCodes.get(key)) ? "" : ", code is not equal"));
                return false;
            }
            return true;
        }
    }

    /**
     * 移除
     *
     * @param devUdid udid
     * @param peerDeviceChannelId 连接类型
     */
    public void removeConnectionCode(String devUdid, int peerDeviceChannelId) {
        LogUtil.i(TAG, "remove connection code with deviceId: " + CommonUtils
                .toSecureStringDeviceID(devUdid) + ", type: " + peerDeviceChannelId);
        String key = devUdid + "-" + peerDeviceChannelId;

        synchronized (connectionCodes) {
            if (connectionCodes.containsKey(key)) {
                connectionCodes.remove(key);
            } else {
                LogUtil
                        .i(TAG, "no this key: " + CommonUtils.toSecureStringDeviceID(key)
                                + ", do nothing in removing operation");
            }
        }
    }
}
