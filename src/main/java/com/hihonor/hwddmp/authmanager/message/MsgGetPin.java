/*
 * Builds and checks the genPin message of the authentication handshake, whose payload is only the
 * command and an error code.
 */
package com.hihonor.hwddmp.authmanager.message;

import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgGetPin extends Message {
    private static final String CMD_TAG = "TECmd";

    private static final String CMD_VALUE = "genPin";

    private static final String ERROR_TAG = "ERR_CODE";

    private static final String TAG = "MsgGetPin";

    /**
     * Returns null for a null or empty key. Otherwise the message holds the genPin command and
     * ERR_CODE 0; the key itself is not written into it.
     */
    public static JSONObject pack(final String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "pack: invalid pin");
            return null;
        }

        JSONObject recordObj = null;
        try {
            final JSONObject msg = new JSONObject();
            msg.put(CMD_TAG, CMD_VALUE);
            msg.put(ERROR_TAG, 0);
            recordObj = msg;
        } catch (JSONException ex) {
            LogUtil.e(TAG, "pack:" + ex.getMessage());
        }

        return recordObj;
    }

    /**
     * Returns 0 when ERR_CODE is absent or 0, and -1 otherwise. The connection is only read, to
     * put its udid into the error log.
     */
    public static int unpack(final JSONObject recordObj, final IAuthConnection connection) {
        if (recordObj == null || connection == null) {
            LogUtil.e(TAG, "unpack: invalid param");
            return -1;
        }

        // A missing ERR_CODE counts as 0, so a bare genPin message is accepted.
        int errCode = recordObj.optInt(ERROR_TAG, 0);
        if (errCode != 0) {
            final DeviceInfo localDevInfo = BusManager.getLocalDeviceInfo();
            final String deviceUdid = connection.getDeviceUdid();
            LogUtil.e(TAG, "DFXMessageReceived: AuthRequestPin, localUuid=" + (localDevInfo == null ? "null" : DeviceInfoUtils.toFrontHalfStrForPrint(localDevInfo.getDeviceUdid())) + ", peerUuid=" + (deviceUdid != null ? DeviceInfoUtils.toFrontHalfStrForPrint(connection.getDeviceUdid()) : "null") + ", errCode=" + errCode);
        }

        if (errCode != 0) {
            return -1;
        }
        return 0;
    }
}
