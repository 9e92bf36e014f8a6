/*
 * Builds and parses the JSON messages two devices exchange while verifying an IP connection during
 * authentication. The first pack overload writes the bus version range, ports and offline code
 * under CODE 1. The feedback overload writes CODE 5 and the local base P2P MAC. Both hand the
 * object to the private pack, which appends the device, power, broadcast and P2P fields they
 * share. The JSONObject unpack fills a ConnInfo and AuthConn in place and settles on a common bus
 * version, while the String unpack builds a fresh DeviceInfo for the peer. Optional keys fall back
 * to defaults through opt getters, and a missing required key raises JSONException, which makes
 * the unpack fail.
 */
package com.hihonor.hwddmp.authmanager.message;

import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.authmanager.AuthConn;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.ConnectionCapabilities;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.link.wifi.p2p.P2pUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgVerifyIp extends Message {
    private static final String TAG = "MsgVerifyIp";

    /**
     * Error reporter fetched once when the class is initialised; the private pack checks it for
     * null before reporting a failed device-info exchange.
     */
    private static ReportConstructErrorType reportConstructErrorType = DeviceInfoUtils.getReportElements();

    /**
     * Pack IP verify message
     *
     * @return packedObj
     */
    public static JSONObject pack(ConnInfo connInfo, DeviceInfo localDevInfo, AuthConn authConn, int proxyPort) {
        // Any null argument makes the method return null before a single field is written, so
        // callers must check the result.
        if (null == connInfo || null == localDevInfo || null == authConn) {
            LogUtil.e(TAG, "pack error:input in invalid");
            return null;
        }
        JSONObject packedObj = new JSONObject();
        try {
            // CODE 1 marks the IP-verify request; the feedback overload below uses 5 for the
            // reply.
            packedObj.put("CODE", 1);
            packedObj.put("BUS_MAX_VERSION", connInfo.getMaxVersion());
            packedObj.put("BUS_MIN_VERSION", connInfo.getMinVersion());
            packedObj.put("AUTH_PORT", authConn.getAuthPort());
            // The offline code bytes travel as one Base64 string with NO_WRAP, so no line breaks
            // end up in the JSON value; unpack decodes with the same flag.
            packedObj.put("OFFLINE_CODE", Base64.encodeToString(localDevInfo.getOfflineCode(), Base64.NO_WRAP));
            packedObj.put("SESSION_PORT", authConn.getSessionPort());
            packedObj.put("P2P_MAC_ADDR", authConn.getP2pMacAddr());
            packedObj.put("PROXY_PORT", localDevInfo.getProxyPort());
        } catch (JSONException e) {
            LogUtil.e(TAG, "pack:" + e.getMessage());
            return null;
        }
        // The private pack adds the shared fields, and its null on failure is passed straight back
        // to the caller.
        return pack(localDevInfo, packedObj);
    }

    /**
     * Unpack IP verify message
     *
     * @return 0 on success, -1 on failure
     */
    public static int unpack(JSONObject recvInfo, ConnInfo connInfo, AuthConn authConn) {
        try {
            int peerBusMaxVersion = recvInfo.getInt("BUS_MAX_VERSION");
            int peerBusMinVersion = recvInfo.getInt("BUS_MIN_VERSION");
            int busMaxVersion = connInfo.getMaxVersion();
            int busMinVersion = connInfo.getMinVersion();
            // Intersects the peer's range with the local one: the upper bound becomes the smaller
            // max and the lower bound the larger min. Example: peer 1..5 with local 2..3 gives max
            // 3, min 2. Peer 4..6 with local 1..3 gives max 3, min 4, which the check below
            // rejects.
            if (peerBusMaxVersion > busMaxVersion) {
                peerBusMaxVersion = busMaxVersion;
            }
            if (peerBusMinVersion < busMinVersion) {
                peerBusMinVersion = busMinVersion;
            }
            // Fails when the overlap is empty or the agreed max is negative; from here on the
            // agreed max is the version stored for the connection.
            if (peerBusMaxVersion < 0 || peerBusMaxVersion < peerBusMinVersion) {
                LogUtil.e(TAG, "unpack: no common version!");
                return -1;
            }
            // DEVICE_UDID is optional, and an absent or empty value leaves the udid already on
            // authConn untouched.
            String deviceUdid = recvInfo.optString("DEVICE_UDID", "");
            if (!TextUtils.isEmpty(deviceUdid)) {
                authConn.setDeviceUdid(deviceUdid);
            }
            // DEVICE_NAME, DEVICE_TYPE and OFFLINE_CODE are required, and getString throws
            // JSONException when one is missing, which ends in -1. Setters that already ran before
            // the throw, including the udid above, stay applied to connInfo and authConn.
            connInfo.setDeviceName(recvInfo.getString("DEVICE_NAME"));
            connInfo.setDeviceType(recvInfo.getString("DEVICE_TYPE"));
            connInfo.setOfflineCode(Base64.decode(recvInfo.getString("OFFLINE_CODE"), Base64.NO_WRAP));
            connInfo.setVersionType(recvInfo.optString("VERSION_TYPE", ""));
            connInfo.setSoftbusVersion(recvInfo.optString("SW_VERSION", ""));
            connInfo.setSuperTerminalVersion(recvInfo.optString("ST_VERSION", ""));
            connInfo.setWifiVersion(recvInfo.optLong("WIFI_VERSION", 0));
            connInfo.setBleVersion(recvInfo.optLong("BLE_VERSION", 0));
            // A missing CONN_CAP falls back to the default capability set here, whereas the String
            // unpack falls back to 0.
            connInfo.setCapEncode(
                    recvInfo.optLong("CONN_CAP", ConnectionCapabilities.getDefaultCapabilities()));
            connInfo.setBtMac(recvInfo.optString("BT_MAC", ""));
            connInfo.setRemainPower(recvInfo.optInt("REMAIN_POWER", 100));
            connInfo.setCharging(recvInfo.optBoolean("IS_CHARGING", false));
            connInfo.setIsScreenOn(recvInfo.optBoolean("IS_SCREENON", false));
            connInfo.setEncodedConnInfo(recvInfo.optString("IP_MAC", ""));
            // 对端没有反向建链端口时赋-1
            connInfo.setProxyPort(recvInfo.optInt("PROXY_PORT", -1));
            // The required ports and P2P MAC are read into locals before any authConn setter runs,
            // so a missing one leaves the ports on authConn unchanged.
            int authPort = recvInfo.getInt("AUTH_PORT");
            int sessionPort = recvInfo.getInt("SESSION_PORT");
            String p2pMacAddr = recvInfo.getString("P2P_MAC_ADDR");
            authConn.setAuthPort(authPort);
            authConn.setSessionPort(sessionPort);
            authConn.setP2pMacAddr(p2pMacAddr);
            // Records the version settled on by the range check above on both authConn and
            // connInfo.
            authConn.setBusVersion(peerBusMaxVersion);
            connInfo.setMaxVersion(peerBusMaxVersion);
            connInfo.setMinVersion(peerBusMaxVersion);
            if (authConn.getDeviceIdTypeVersion() < 2) {
                // 老版本协议保持network_id不变
                connInfo.setNetworkId(authConn.getDeviceId());
            } else {
                // An absent NETWORK_ID stores the empty string here, whereas the String unpack
                // falls back to the udid in that case.
                connInfo.setNetworkId(recvInfo.optString("NETWORK_ID", ""));
            }
            connInfo.setAccountId(recvInfo.optLong("ACCOUNT_ID", 0));
            connInfo.setNodeWeight(recvInfo.optInt("NODE_WEIGHT", 100));
            connInfo.setDistributedSwitchOn(recvInfo.optBoolean("DISTRIBUTED_SWITCH", true));
            // A missing BROADCAST_KEY decodes an empty string, which gives a zero-length array
            // rather than null.
            connInfo.setBroadcastKey(Base64.decode(recvInfo.optString("BROADCAST_KEY", ""), Base64.NO_WRAP));
            // The sequence number is narrowed to a byte, so values above 127 wrap; for example 200
            // becomes -56.
            connInfo.setBroadcastSeq((byte) recvInfo.optInt("BROADCAST_SEQ", 0));
            connInfo.setSelfFinding(recvInfo.optBoolean("IS_SELFFINDING", false));
            connInfo.setNodeScore(recvInfo.optInt("NODE_SCORE", 0));
            connInfo.setScreenUnlock(recvInfo.optBoolean("IS_SCREEN_UNLOCK", true));
            connInfo.setSelfFindingTraceID(recvInfo.optString("SELF_FINDING_TRACEID", ""));
            // 0 means every required key was present and a common version exists; the other return
            // paths give -1.
            return 0;
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpack:" + e.getMessage());
            return -1;
        }
    }

    /**
     * Pack feedback-message for IP verify
     *
     * @return packedObj
     */
    public static JSONObject pack(DeviceInfo localDevInfo) {
        // The reply carries CODE 5 and the base P2P MAC from P2pUtils, where the request takes its
        // MAC from authConn, then gets the shared fields.
        JSONObject packedObj = new JSONObject();
        try {
            packedObj.put("CODE", 5);
            packedObj.put("P2P_MAC_ADDR", P2pUtils.getBaseMacAddress());
        } catch (JSONException e) {
            LogUtil.e(TAG, "pack:" + e.getMessage());
            return null;
        }
        return pack(localDevInfo, packedObj);
    }

    /**
     * Appends the shared fields to packedObj and returns that same object, or null if either
     * argument is null or a put fails.
     */
    private static JSONObject pack(DeviceInfo localDevInfo, JSONObject packedObj) {
        // The value stays 0, so P2P_ROLE is always sent as 0.
        int flag = 0;
        if (null == localDevInfo || null == packedObj) {
            LogUtil.e(TAG, "pack:connInfo or devInfo is null");
            return null;
        }
        try {
            packedObj.put("DEVICE_NAME", localDevInfo.getDeviceName());
            packedObj.put("DEVICE_TYPE", localDevInfo.getDeviceType());
            packedObj.put("VERSION_TYPE", localDevInfo.getVersionType());
            packedObj.put("SW_VERSION", localDevInfo.getSoftbusVersion());
            packedObj.put("ST_VERSION", localDevInfo.getSuperTerminalVersion());
            packedObj.put("DEVICE_UDID", localDevInfo.getDeviceUdid());
            packedObj.put("WIFI_VERSION", localDevInfo.getWifiVersion());
            packedObj.put("BLE_VERSION", localDevInfo.getBleVersion());
            packedObj.put("CONN_CAP", localDevInfo.getConnCapEncode());
            packedObj.put("BT_MAC", localDevInfo.getBrMac());
            packedObj.put("REMAIN_POWER", localDevInfo.getBatteryLevel());
            packedObj.put("IS_CHARGING", localDevInfo.getIsCharging());
            packedObj.put("IS_SCREENON", localDevInfo.getIsScreenOn());
            packedObj.put("IP_MAC", localDevInfo.getEncodedConnectInfo());
            packedObj.put("P2P_ROLE", flag);
            packedObj.put("NETWORK_ID", localDevInfo.getNetworkId());
            packedObj.put("NODE_WEIGHT", localDevInfo.getNodeWeight());
            packedObj.put("ACCOUNT_ID", localDevInfo.getAccountId());
            packedObj.put("DISTRIBUTED_SWITCH", localDevInfo.isDistributedSwitchOn());
            byte[] broadcastKey = localDevInfo.getBroadcastKey();
            // With no broadcast key the field is left out, and the receivers then decode an empty
            // string to an empty array.
            if (broadcastKey != null) {
                packedObj.put("BROADCAST_KEY", Base64.encodeToString(
                        broadcastKey, Base64.NO_WRAP));
            }
            packedObj.put("BROADCAST_SEQ", localDevInfo.getLastBroadcastSeq());
            packedObj.put("IS_SELFFINDING", localDevInfo.isSelfFinding());
            packedObj.put("NODE_SCORE", localDevInfo.getNodeScore());
            packedObj.put("IS_SCREEN_UNLOCK", localDevInfo.isScreenUnlock());
            String traceId;
            // A null trace id leaves the key out and is only logged; the receiver then stores an
            // empty string.
            if ((traceId = localDevInfo.getSelfFindingTraceID()) != null) {
                packedObj.put("SELF_FINDING_TRACEID", traceId);
            } else {
                LogUtil.e(TAG, "pack: selfFindingTraceID is null");
            }

            // P2P信息
            packedObj.put("P2P_VERSION", localDevInfo.getP2pInfo().getVersion());
            packedObj.put("P2P_GO_MAC", localDevInfo.getP2pInfo().getGoMac());
            packedObj.put("P2P_IP", localDevInfo.getP2pInfo().getP2pIp());
            packedObj.put("P2P_SSID", localDevInfo.getP2pInfo().getSsid());
            packedObj.put("P2P_PASSWORD", localDevInfo.getP2pInfo().getPassword());
            packedObj.put("P2P_LISTEN_PORT", localDevInfo.getP2pInfo().getListeningPort());
            packedObj.put("P2P_CHANNEL_LIST", localDevInfo.getP2pInfo().getChannelList());
            packedObj.put("P2P_STA_FREQ", localDevInfo.getP2pInfo().getStationFrequency());
            packedObj.put("P2P_WIDE_BAND", localDevInfo.getP2pInfo().getWideBandSupported());
            // cliId comes from SystemUtils; the String unpack reads it only for its log line.
            packedObj.put("cliId", SystemUtils.getClientId());
        } catch (JSONException e) {
            LogUtil.e(TAG, "pack:" + e.getMessage());
            // A failed put is reported as a failed device-info exchange when a reporter exists,
            // and the whole message is dropped by returning null.
            if (reportConstructErrorType != null) {
                reportConstructErrorType.reportOnlineException(
                        ReportEvent.OnlineException.EXCHANGE_DEVICE_INFO_FAILED.getErrorCode());
            }
            return null;
        }

        return packedObj;
    }

    /**
     * Unpack feed-back message for IP verify
     *
     * @return the peer device info, or null on failure
     */
    public static DeviceInfo unpack(String source, IAuthConnection authConn) {
        // Parses the peer's text and builds a new DeviceInfo; the device id is always taken from
        // authConn, never from the message.
        try {
            JSONObject recvInfo = new JSONObject(source);

            recvInfo.optInt("CODE", -1);
            String deviceName = recvInfo.getString("DEVICE_NAME");
            String deviceType = recvInfo.getString("DEVICE_TYPE");
            String versionType = recvInfo.optString("VERSION_TYPE", "");

            String peerDeviceUdid = recvInfo.optString("DEVICE_UDID", "");
            // The peer's UDID wins when present; otherwise the udid already known to authConn is
            // used.
            String deviceUdid = TextUtils.isEmpty(peerDeviceUdid) ? authConn.getDeviceUdid() : peerDeviceUdid;
            String deviceId = authConn.getDeviceId();
            DeviceInfo devInfo = new DeviceInfo(deviceId, deviceUdid, deviceName, deviceType, versionType);
            // CLOUD_DEV_ID is only present in messages built by packWithCloudDevID, so other
            // messages give an empty string.
            String cloudDevId = recvInfo.optString("CLOUD_DEV_ID", "");
            devInfo.setCloudDevId(cloudDevId);
            int cliId = recvInfo.optInt("cliId", -1);
            String peerBTMac = recvInfo.optString("BT_MAC", "");
            devInfo.setBtMac(peerBTMac);
            devInfo.setP2pMac(recvInfo.optString("P2P_MAC_ADDR", ""));
            devInfo.setSoftbusVersion(recvInfo.optString("SW_VERSION", ""));
            devInfo.setSuperTerminalVersion(recvInfo.optString("ST_VERSION", ""));
            devInfo.setWifiVersion(recvInfo.optLong("WIFI_VERSION", 0));
            devInfo.setBleVersion(recvInfo.optLong("BLE_VERSION", 0));
            devInfo.setConnCap(recvInfo.optLong("CONN_CAP", 0));
            devInfo.setBatteryInfo(recvInfo.optInt("REMAIN_POWER", 100),
                    recvInfo.optBoolean("IS_CHARGING", false));
            devInfo.setScreenOn(recvInfo.optBoolean("IS_SCREENON", false));
            // optInt without a default yields 0 when P2P_ROLE is absent, which matches the 0 the
            // private pack always sends.
            devInfo.setP2pRole(recvInfo.optInt("P2P_ROLE"));
            devInfo.updateConnectInfo(recvInfo.optString("IP_MAC", ""));
            if (authConn.getDeviceIdTypeVersion() < 2) {
                // 老版本协议保持network_id不变
                devInfo.setNetworkId(authConn.getDeviceId());
            } else {
                // network_id为空时取udid
                String networkId = recvInfo.optString("NETWORK_ID", "");
                if (networkId.isEmpty()) {
                    devInfo.setNetworkId(authConn.getDeviceUdid());
                } else {
                    devInfo.setNetworkId(networkId);
                }
            }
            devInfo.setAccountId(recvInfo.optLong("ACCOUNT_ID", 0));
            devInfo.setNodeWeight(recvInfo.optInt("NODE_WEIGHT", 100));
            devInfo.setDistributedSwitchOn(recvInfo.optBoolean("DISTRIBUTED_SWITCH", true));
            devInfo.setBroadcastKey(Base64.decode(recvInfo.optString("BROADCAST_KEY", ""), Base64.NO_WRAP));
            devInfo.setLastBroadcastSeq((byte) recvInfo.optInt("BROADCAST_SEQ", 0));
            devInfo.setSelfFinding(recvInfo.optBoolean("IS_SELFFINDING", false));
            devInfo.setNodeScore(recvInfo.optInt("NODE_SCORE", 0));
            devInfo.setScreenUnlock(recvInfo.optBoolean("IS_SCREEN_UNLOCK", true));
            devInfo.setSelfFindingTraceID(recvInfo.optString("SELF_FINDING_TRACEID", ""));
            // 对端 P2P信息
            P2pInfo p2pInfo = devInfo.getP2pInfo();
            // P2P fields are written into the P2pInfo object returned by devInfo, with version 1
            // as the default when P2P_VERSION is absent.
            p2pInfo.setVersion(recvInfo.optInt("P2P_VERSION", 1));
            p2pInfo.setGoMac(recvInfo.optString("P2P_GO_MAC", ""));
            p2pInfo.setP2pIp(recvInfo.optString("P2P_IP", ""));
            p2pInfo.setSsid(recvInfo.optString("P2P_SSID", ""));
            p2pInfo.setPassword(recvInfo.optString("P2P_PASSWORD", ""));
            p2pInfo.setListeningPort(recvInfo.optInt("P2P_LISTEN_PORT", 0));
            p2pInfo.setChannelList(recvInfo.optString("P2P_CHANNEL_LIST", ""));
            p2pInfo.setListeningPort(recvInfo.optInt("P2P_STA_FREQ", -1));
            p2pInfo.setWideBandSupported(recvInfo.optBoolean("P2P_WIDE_BAND", false));
            // A non-zero ERRCODE from the peer is only logged, with both udids cut down by
            // DeviceInfoUtils for printing; the device info is still returned.
            int errCode = recvInfo.optInt("ERRCODE", 0);
            if (0 != errCode) {
                DeviceInfo localDeviceInfo = BusManager.getLocalDeviceInfo();
                LogUtil.e(TAG, "DFXMessageReceived: AuthSyncInfo, localUdid="
                    + ((localDeviceInfo == null) ? "null" :DeviceInfoUtils.toFrontHalfStrForPrint(localDeviceInfo.getDeviceUdid()))
                    + ", peerUdid=" + DeviceInfoUtils.toFrontHalfStrForPrint(deviceUdid)
                    + ", errCode=" + errCode);
            }
            // The device id and Bluetooth MAC pass through the CommonUtils secure-string helpers
            // before they reach the log.
            LogUtil.i(TAG, new String[]{"receive peer device,id is "
                                + CommonUtils.toSecureStringDeviceID(deviceId)
                                + ", type is "
                                + deviceType
                                + ", mac is " + CommonUtils.toSecureStringMAC(peerBTMac)
                                + ", cliId is " + cliId});

            return devInfo;
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpack:" + e.getMessage());
        } catch (StringIndexOutOfBoundsException e) {
            LogUtil.e(TAG, "unpack:" + e.getMessage());
        }
        return null;
    }

    /**
     * Builds a reduced identity message with the cloud device id, base P2P MAC and client id, with
     * no CODE and none of the shared fields. localDevInfo is not null-checked, so a null argument
     * throws instead of returning null.
     */
    public static JSONObject packWithCloudDevID(DeviceInfo localDevInfo) {
        JSONObject packedObj = new JSONObject();
        try {
            packedObj.put("DEVICE_NAME", localDevInfo.getDeviceName());
            packedObj.put("DEVICE_TYPE", localDevInfo.getDeviceType());
            packedObj.put("DEVICE_UDID", localDevInfo.getDeviceUdid());
            packedObj.put("CLOUD_DEV_ID", localDevInfo.getCloudDevId());
            packedObj.put("P2P_MAC_ADDR", P2pUtils.getBaseMacAddress());
            packedObj.put("cliId", SystemUtils.getClientId());
        } catch (JSONException e) {
            LogUtil.e(TAG, "pack with cloud devid:" + e.getMessage());
            return null;
        }
        return packedObj;
    }

    /**
     * Copies the P2P keys of source into p2pInfo in place. Every read uses an opt getter, so no
     * key can make it fail and it always returns 0. An absent P2P_ROLE defaults to 5 here, unlike
     * the 0 the String unpack uses.
     */
    public static int unpackP2pInfo(JSONObject source, P2pInfo p2pInfo) {
        p2pInfo.setVersion(source.optInt("P2P_VERSION", 1));
        p2pInfo.setP2pMac(source.optString("P2P_MAC_ADDR", ""));
        p2pInfo.setP2pRole(source.optInt("P2P_ROLE", 5));
        p2pInfo.setGoMac(source.optString("P2P_GO_MAC", ""));
        p2pInfo.setP2pIp(source.optString("P2P_IP", ""));
        p2pInfo.setSsid(source.optString("P2P_SSID", ""));
        p2pInfo.setPassword(source.optString("P2P_PASSWORD", ""));
        p2pInfo.setListeningPort(source.optInt("P2P_LISTEN_PORT", 0));
        p2pInfo.setChannelList(source.optString("P2P_CHANNEL_LIST", ""));
        p2pInfo.setListeningPort(source.optInt("P2P_STA_FREQ", -1));
        p2pInfo.setWideBandSupported(source.optBoolean("P2P_WIDE_BAND", false));

        return 0;
    }
}
