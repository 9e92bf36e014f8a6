/*
 * Converts device identity between DeviceInfo objects and JSON for exchange over Bluetooth during
 * network setup. pack and unpack form a pair: pack writes the full identity record, and unpack
 * rebuilds a DeviceInfo from the same keys. packDeviceId and unpackDeviceId do the same for a
 * short id-only record used when syncing device lists. When org.json fails to build or parse a
 * record, the method logs the error and returns null. The only shared state is the error reporter,
 * loaded once when the class is initialised.
 */
package com.hihonor.hwddmp.authmanager.authconnection;

import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.link.wifi.p2p.P2pUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Bt通道配网身份交互数据对象 json格式
 */
public class MsgVerifyBt {
    private static final String TAG = "MsgVerifyBt";

    /**
     * Error reporter fetched once in the static block; it may be null, so pack checks it before
     * reporting.
     */
    private static ReportConstructErrorType reportConstructErrorType;

    static {
        reportConstructErrorType = DeviceInfoUtils.getReportElements();
    }

    private MsgVerifyBt() {
    }

    /**
     * 打包DFX设备身份信息JSON,用于蓝牙发送
     *
     * @param deviceInfo 设备信息
     * @return(成功返回json对象，失败返回null)
     */
    public static JSONObject pack(DeviceInfo deviceInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("DEVICE_NAME", deviceInfo.getDeviceName());
            json.put("DEVICE_TYPE", deviceInfo.getDeviceType());
            json.put("DEVICE_VERSION_TYPE", deviceInfo.getVersionType());
            json.put("BR_MAC_ADDR", deviceInfo.getBrMac());
            // The P2P MAC comes from P2pUtils rather than from deviceInfo; unpack reads it back
            // with optString, so a missing value becomes an empty string.
            json.put("P2P_MAC_ADDR", P2pUtils.getBaseMacAddress());
            json.put("UUID", deviceInfo.getNodeId());
            json.put("SW_VERSION", deviceInfo.getSoftbusVersion());
            json.put("DEVICE_UDID", deviceInfo.getDeviceUdid());
            json.put("WIFI_VERSION", deviceInfo.getWifiVersion());
            json.put("BLE_VERSION", deviceInfo.getBleVersion());
            json.put("CONN_CAP", deviceInfo.getConnCapEncode());
            // BT_MAC repeats the BR_MAC_ADDR value; unpack reads only BR_MAC_ADDR.
            json.put("BT_MAC", deviceInfo.getBrMac());
            json.put("REMAIN_POWER", deviceInfo.getBatteryLevel());
            json.put("IS_CHARGING", deviceInfo.getIsCharging());
            json.put("IS_SCREENON", deviceInfo.getIsScreenOn());
            // The P2P role is always sent as 0; unpack reads it with optInt, which also gives 0
            // when the key is absent.
            json.put("P2P_ROLE", 0);
            json.put("CONNECT_INFO", deviceInfo.getEncodedConnectInfo());
            json.put("ACCOUNT_ID", deviceInfo.getAccountId());
            json.put("NODE_WEIGHT", deviceInfo.getNodeWeight());
        } catch (JSONException e) {
            // 这里捕获异常是为了打印相应异常信息，捕获可能抛出的异常，并返回相应的值
            LogUtil.e(TAG, "pack:" + e.getMessage());
            // The reporter is null when DeviceInfoUtils.getReportElements returned null at class
            // load; in that case the failure is only logged.
            if (reportConstructErrorType != null) {
                reportConstructErrorType.reportOnlineException(
                        ReportEvent.OnlineException.EXCHANGE_DEVICE_INFO_FAILED.getErrorCode());
            }
            return null;
        }
        return json;
    }

    /**
     * 打包设备uuid/udid JSON,用于同步设备list
     *
     * @param deviceInfo 设备信息
     * @return (json对象)
     */
    public static JSONObject packDeviceId(DeviceInfo deviceInfo) {
        // A null device is rejected up front, before any JSON is built.
        if (deviceInfo == null) {
            LogUtil.e(TAG, "packDeviceId:device info is null");
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            // put deviceUuid
            json.put("DEVICE_UUID", deviceInfo.getDeviceId());
            // put deviceUdid
            json.put("DEVICE_UDID", deviceInfo.getDeviceUdid());
        } catch (JSONException e) {
            LogUtil.e(TAG, "pack:" + e.getLocalizedMessage());
            json = null;
        }
        return json;
    }

    /**
     * 解析ddm身份交互数据,解析对端设备的信息如蓝牙mac
     *
     * @param jstring JSON字符串
     * @return 解析后的数据包，获取MAC地址以及设备名称
     */
    public static DeviceInfo unpack(String jstring) {
        // Empty input is rejected here; malformed JSON is left to the catch below.
        if (jstring == null || jstring.equals("")) {
            LogUtil.e(TAG, "unpack: jsonStr is null or empty");
            return null;
        }
        try {
            // 设置DeviceInfo对象属性
            JSONObject jsonBackup = new JSONObject(jstring);
            // DEVICE_NAME, DEVICE_TYPE, UUID, DEVICE_UDID and BR_MAC_ADDR are read with getString,
            // so a record lacking any of them throws JSONException and unpack returns null; all
            // other keys are optional.
            String devName = jsonBackup.getString("DEVICE_NAME");
            String devType = jsonBackup.getString("DEVICE_TYPE");
            String versionType = jsonBackup.optString("DEVICE_VERSION_TYPE");
            String uuidPeer = jsonBackup.getString("UUID");
            String udidPeer = jsonBackup.getString("DEVICE_UDID");
            DeviceInfo deviceInfo = new DeviceInfo(uuidPeer, udidPeer, devName, devType, versionType);
            deviceInfo.setBtMac(jsonBackup.getString("BR_MAC_ADDR"));
            deviceInfo.setP2pMac(jsonBackup.optString("P2P_MAC_ADDR"));
            // Optional fields fall back to defaults when absent: empty strings, 0 for versions,
            // capability and account, false for the flags, and 100 for battery level and node
            // weight. For example, a record without REMAIN_POWER or IS_CHARGING gives battery 100,
            // not charging.
            deviceInfo.setSoftbusVersion(jsonBackup.optString("SW_VERSION", ""));
            deviceInfo.setWifiVersion(jsonBackup.optLong("WIFI_VERSION", 0));
            deviceInfo.setBleVersion(jsonBackup.optLong("BLE_VERSION", 0));
            deviceInfo.setConnCap(jsonBackup.optLong("CONN_CAP", 0));
            deviceInfo.setBatteryInfo(
                    jsonBackup.optInt("REMAIN_POWER", 100),
                    jsonBackup.optBoolean("IS_CHARGING", false));
            deviceInfo.setScreenOn(
                    jsonBackup.optBoolean("IS_SCREENON", false));
            deviceInfo.setP2pRole(
                    jsonBackup.optInt("P2P_ROLE"));
            deviceInfo.updateConnectInfo(
                    jsonBackup.optString("CONNECT_INFO", ""));
            deviceInfo.setAccountId(
                    jsonBackup.optLong("ACCOUNT_ID", 0));
            deviceInfo.setNodeWeight(
                    jsonBackup.optInt("NODE_WEIGHT", 100));
            // The peer's UUID serves both as the device id passed to the constructor and as the
            // network id.
            deviceInfo.setNetworkId(uuidPeer);
            LogUtil.i(TAG, new String[]{"receive peer device " + deviceInfo.toSecureString()});
            return deviceInfo;
        } catch (JSONException | StringIndexOutOfBoundsException e) {
            // 这里捕获异常是为了打印相应异常信息，捕获可能抛出的StringIndexOutOfBoundsException,
            // JSONException异常，并返回空值
            LogUtil.e(TAG, "unpack:" + e.getMessage());
            return null;
        }
    }

    /**
     * 解析设备IUUID,解析JSON
     *
     * @param jstring JSON字符串
     * @return(解析后的数据包中的设备UUID)
     */
    public static String unpackDeviceId(String jstring) {
        if (jstring == null) {
            LogUtil.e(TAG, "unpackDeviceId:jsonStr is null");
            return null;
        }
        try {
            JSONObject jsonBackup = new JSONObject(jstring);
            // optString returns an empty string, not null, when DEVICE_UUID is missing. Callers
            // therefore get null only for null input or for text that does not parse as a JSON
            // object, including an empty string.
            return jsonBackup.optString("DEVICE_UUID");
        } catch (JSONException e) {
            LogUtil.e(TAG, "unpackDeviceId:" + e.getLocalizedMessage());
            return null;
        }
    }
}
