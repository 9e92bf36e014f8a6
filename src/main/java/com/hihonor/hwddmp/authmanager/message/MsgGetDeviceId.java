/*
 * Builds and parses the JSON device-identity exchange of the authentication handshake. The request
 * carries the getAuthInfo command and the reply carries retAuthInfo; otherwise they hold the same
 * fields. Packing reads the given DeviceInfo, while unpacking copies the peer's values onto the
 * IAuthConnection, which is the state the rest of the handshake shares. Each public pair routes
 * through one private builder or one private parser, and the pairs differ only in the command
 * string they write or expect.
 */
package com.hihonor.hwddmp.authmanager.message;

import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgGetDeviceId extends Message {
    private static final String AUTH_CODE_ID = "authCodeId";

    private static final String AUTH_TYPE_TAG = "AuthType";

    private static final String CLIENT_ID = "cliId";

    private static final String CLOUD_DEV_ID = "CLOUD_DEV_ID";

    private static final String CMD_GET_AUTH_INFO = "getAuthInfo";

    private static final String CMD_RET_AUTH_INFO = "retAuthInfo";

    private static final String CMD_TAG = "TECmd";

    private static final String COAP_PORT = "coapPort";

    private static final String COAP_TCP_PORT = "coapTcpPort";

    private static final String CONNECT_INFO = "connectInfo";

    private static final String DATA_BUF_SIZE_TAG = "DataBufSize";

    private static final String DATA_TAG = "TEData";

    private static final String ERROR_CODE = "errcode";

    private static final String EXIST_KEY_IDX = "existRootKeyIdx";

    /**
     * Upper bound for the buffer size that pack announces and unpack accepts; a peer value outside
     * 1..65536 falls back to it.
     */
    private static final int MAX_BUF_SIZE = 65536;

    private static final String NEW_KEY_IDX = "newRootKeyIdx";

    private static final String TAG = "MsgGetDeviceId";

    private static final String TCP_PORT = "tcpPort";

    private static final String TE_DEVICE_ID_TAG = "TEDeviceId";

    /**
     * Returns null when deviceInfo is null or a JSON put fails, so callers must check for null
     * before sending the result.
     */
    private static JSONObject pack(final DeviceInfo deviceInfo, final IAuthConnection connection, final String cmd) {
        if (deviceInfo == null) {
            LogUtil.e(TAG, "pack: invalid param");
            return null;
        }

        JSONObject recordObj = null;
        try {
            final JSONObject msg = new JSONObject();
            msg.put(CMD_TAG, cmd);
            msg.put(DATA_TAG, deviceInfo.getDeviceId());
            msg.put(TE_DEVICE_ID_TAG, deviceInfo.getDeviceUdid());
            msg.put(DATA_BUF_SIZE_TAG, MAX_BUF_SIZE);
            msg.put("CLOUD_DEV_ID", "");
            // The auth type is sent as a byte-valued number, and unpack reads the same key back
            // with optInt.
            msg.put("AuthType", Byte.valueOf((byte) 13));
            msg.put(CLIENT_ID, SystemUtils.getClientId());
            recordObj = msg;
        } catch (JSONException e) {
            LogUtil.e(TAG, "pack:" + e.getMessage());
        }

        return recordObj;
    }

    public static JSONObject packReply(final DeviceInfo deviceInfo, final IAuthConnection connection) {
        return pack(deviceInfo, connection, CMD_RET_AUTH_INFO);
    }

    public static JSONObject packRequest(final DeviceInfo deviceInfo, final IAuthConnection connection) {
        return pack(deviceInfo, connection, CMD_GET_AUTH_INFO);
    }

    /**
     * Returns 0 on success and -1 for a null argument, a missing command or device id, or a
     * command other than expectedCmd. The root key indices, cloud device id, buffer size, auth
     * type and error code are written to the connection before the command is checked, so they are
     * set even when -1 is returned.
     */
    private static int unpack(final JSONObject recordObj, final IAuthConnection connection, final String expectedCmd) {
        if (recordObj == null || connection == null) {
            LogUtil.e(TAG, "unpack: invalid param");
            return -1;
        }

        // Defaults that apply when a field is absent or parsing stops early; -1 marks an unknown
        // index, port or client id.
        int newRootKeyIndex = -1;
        int authType = 0;
        int bufSize = 0;
        int coapTcpPort = -1;
        int coapPort = 0;
        int cliId = -1;
        int errCode = 0;
        int existRootKeyIndex = -1;

        String cloudDeviceId = null;
        String deviceId = null;

        String cmd = null;

        String deviceUdid = null;

        try {
            // getString throws on a missing TECmd or TEData, which skips every later field and
            // keeps the defaults above; cmd or deviceId then stays null, and the emptiness check
            // further down returns -1.
            cmd = recordObj.getString(CMD_TAG);
            deviceId = recordObj.getString(DATA_TAG);
            deviceUdid = recordObj.optString(TE_DEVICE_ID_TAG, "");
            bufSize = recordObj.optInt(DATA_BUF_SIZE_TAG, MAX_BUF_SIZE);
            existRootKeyIndex = recordObj.optInt("existRootKeyIdx", -1);
            newRootKeyIndex = recordObj.optInt(NEW_KEY_IDX, -1);
            recordObj.optString(AUTH_CODE_ID, "");
            cloudDeviceId = recordObj.optString(CLOUD_DEV_ID, "");
            authType = recordObj.optInt(AUTH_TYPE_TAG, 0);
            // A missing errcode becomes -1, which the check below treats the same as 0, meaning no
            // error.
            errCode = recordObj.optInt(ERROR_CODE, -1);
            cliId = recordObj.optInt(CLIENT_ID, -1);
            JSONObject connectObj = recordObj.optJSONObject(CONNECT_INFO);
            if (connectObj != null) {
                // coapPort is a flag, not a port. It is 1 when connectInfo holds a coapTcpPort
                // entry and 0 otherwise, and it is later passed to setTransProto; the actual TCP
                // port comes from the tcpPort key.
                coapPort = connectObj.optInt(COAP_TCP_PORT, -1) != -1 ? 1 : 0;
                coapTcpPort = connectObj.optInt(TCP_PORT, -1);
            }

            // Only real error codes, meaning neither -1 nor 0, are logged, and the udids are
            // shortened with toFrontHalfStrForPrint.
            if (errCode != -1 && errCode != 0) {
                final DeviceInfo localDevInfo = BusManager.getLocalDeviceInfo();
                LogUtil.e(TAG, "DFXMessageReceived: AuthSwapDevInfo, localUdid=" + (localDevInfo == null ? "null" : DeviceInfoUtils.toFrontHalfStrForPrint(localDevInfo.getDeviceUdid())) + ", peerUdid=" + DeviceInfoUtils.toFrontHalfStrForPrint(deviceUdid) + ", errCode=" + errCode);
            }
        } catch (JSONException ex) {
            LogUtil.e(TAG, "unpack:" + ex.getMessage());
        }
        final String[] strArr = {"newRootKeyIdx " + newRootKeyIndex + ", existRootKeyIdx:" + existRootKeyIndex + ", cloudDeviId:" + DeviceInfoUtils.toFrontHalfStrForPrint(cloudDeviceId) + ", cliId:" + cliId};
        LogUtil.i(TAG, strArr);
        connection.setRootKeyIndex(newRootKeyIndex);
        connection.setPeerExistRootKeyIndex(existRootKeyIndex);
        connection.setCloudDeviceId(cloudDeviceId);

        String[] strArr2 = {"buf size is " + bufSize};
        LogUtil.i(TAG, strArr2);
        // Clamps the peer's buffer size. Zero, negative values or anything above 65536 become
        // 65536: for example, 131072 becomes 65536, while 4096 is kept.
        if (bufSize <= 0 || bufSize > MAX_BUF_SIZE) {
            LogUtil.e(TAG, "unpack: buf size out of range, use " + MAX_BUF_SIZE);
            bufSize = MAX_BUF_SIZE;
        }
        connection.setMaxBufferSize(bufSize);

        String[] strArr3 = {"authType is " + authType + ", " + ((int) (byte) authType)};
        LogUtil.i(TAG, strArr3);
        // An absent or zero AuthType maps to auth type 1. Other values are narrowed to a byte: 13
        // stays 13, but 300 would become 44.
        if (authType == 0) {
            connection.setAuthType((byte) 1);
        } else {
            connection.setAuthType((byte) authType);
        }

        connection.setErrCode(errCode);

        if (TextUtils.isEmpty(cmd) || TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "unpack: invalid msg");
            return -1;
        }

        if (!cmd.equals(expectedCmd)) {
            LogUtil.e(TAG, "unpack: invalid cmd=" + cmd);
            return -1;
        }

        // A non-empty TEDeviceId selects id type version 2 and is stored as the udid. Otherwise
        // version 1 is used and the plain device id doubles as the udid.
        if (!TextUtils.isEmpty(deviceUdid)) {
            LogUtil.i(TAG, new String[]{"device udid is not empty,use udid for device auth"});
            connection.setDeviceIdTypeVersion(2);
            connection.setDeviceUdid(deviceUdid);
        } else {
            LogUtil.i(TAG, new String[]{"device udid is empty,use uuid"});
            connection.setDeviceIdTypeVersion(1);
            connection.setDeviceUdid(deviceId);
        }
        connection.setDeviceId(deviceId);
        connection.setTransProto(coapPort);

        // The TCP port is overwritten only when connectInfo supplied tcpPort; otherwise any
        // earlier value on the connection is kept.
        if (coapTcpPort != -1) {
            connection.setTcpPort(coapTcpPort);
        }

        return 0;
    }

    public static int unpackReply(final JSONObject recordObj, final IAuthConnection connection) {
        return unpack(recordObj, connection, CMD_RET_AUTH_INFO);
    }

    public static int unpackRequest(final JSONObject recordObj, final IAuthConnection connection) {
        return unpack(recordObj, connection, CMD_GET_AUTH_INFO);
    }
}
