/*
 * Builds and parses the TLV payloads of MLinkCommand messages for device registration,
 * authentication, challenge and link-parameter exchange. The TLV-building pack methods write
 * records of one type byte, one length byte and the value bytes, reserve three leading bytes ahead
 * of them, and hand the array to MLinkCommand.encode. Each resolve method hex-encodes the command
 * payload, splits it with MLinkCommand.builderTlvMap into a map from type to hex value text, and
 * converts the types it knows into a JSONObject, a byte array, an int or a DeviceLinkParam. Every
 * resolver treats type 127 as an error report from the peer; no method keeps state between calls,
 * so they can be called in any order.
 */
package com.hihonor.hwddmp.connection.bluetooth.protocol;

import android.text.TextUtils;

import com.hihonor.hwddmp.connection.bluetooth.data.DeviceLinkParam;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MLinkCommand;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class is used through its name without an instance.
 */
public class BusinessLayerProtolImpl {

    private static final String TAG = "BusinessLayerProtolImpl";

    /**
     * Returns null when regId or verifyCode is null or empty; otherwise the message carries a type
     * 1 record with regId and a type 2 record with verifyCode, each length byte being the String
     * length cast to byte.
     */
    public static MLinkCommand packConfigDevice(String regId, String verifyCode) {
        if (TextUtils.isEmpty(regId)) {
            LogUtil.e(TAG, "packConfigDevice invalid regId");
            return null;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            LogUtil.e(TAG, "packConfigDevice invalid verifyCode");
            return null;
        }

        byte[] content = {};
        // TLV type 1: regId
        byte[] ssidTlvHead = {1, (byte) regId.length()};
        // A record is two header bytes plus the value, so regId "abc" becomes {1, 3, 'a', 'b',
        // 'c'}, five bytes; the value comes from getBytes with the default charset and
        // regId.length() bytes of it are copied.
        byte[] ssidTlvTemp = new byte[2 + regId.length()];
        System.arraycopy(ssidTlvHead, 0, ssidTlvTemp, 0, 2);
        System.arraycopy(regId.getBytes(), 0, ssidTlvTemp, 2, regId.length());

        // TLV type 2: verify code
        byte[] pwdTlvHead = {2, (byte) verifyCode.length()};
        byte[] pwdTlvTemp = new byte[2 + verifyCode.length()];
        System.arraycopy(pwdTlvHead, 0, pwdTlvTemp, 0, 2);
        System.arraycopy(verifyCode.getBytes(), 0, pwdTlvTemp, 2, verifyCode.length());

        // Three bytes are reserved ahead of the records, the regId record starts at offset 3 and
        // the verify-code record follows it; regId "abc" and code "1234" give 3 + 5 + 6 = 14
        // bytes.
        byte[] content1 = new byte[3 + ssidTlvTemp.length + pwdTlvTemp.length];
        System.arraycopy(content, 0, content1, 0, 3);
        System.arraycopy(ssidTlvTemp, 0, content1, 3, ssidTlvTemp.length);
        System.arraycopy(pwdTlvTemp, 0, content1, 3 + ssidTlvTemp.length, pwdTlvTemp.length);

        return MLinkCommand.encode(content1);
    }

    /**
     * Returns the register state from TLV type 4 parsed as hex, or -1 when cmd is null, the
     * payload cannot be split, the value is not hex, or no type 4 record is present.
     */
    public static int resolveRegisterState(MLinkCommand cmd) {
        if (cmd == null) {
            LogUtil.e(TAG, "resolveConfigDeviceResponse with parameter is not correct.");
            return -1;
        }
        // The payload is hex-encoded first because builderTlvMap works on a hex string and gives
        // each value back as hex text, which is why values below are parsed with radix 16 or
        // passed to hexToBytes.
        String tlvStr = HexUtils.byteToHex(cmd.getPayload());
        LogUtil.i(TAG, "resolveLRegisterState");
        Map<Integer, String> tlvMap;
        try {
            tlvMap = MLinkCommand.builderTlvMap(tlvStr);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveRegisterState exception:" + e.getLocalizedMessage());
            return -1;
        }

        // Types other than 4 are logged and skipped, with type 127 logging its value as the peer's
        // error; the method returns at the first type 4 entry met in the map's iteration.
        for (Integer tlvType : tlvMap.keySet()) {
            if (tlvType != 4) {
                if (tlvType != 127) {
                    LogUtil.e(TAG, "resolveConfigDeviceResponse invalid type: " + tlvType);
                } else {
                    LogUtil.e(TAG,
                        "resolveConfigDeviceResponse error: " + tlvMap.get(127));
                }
                continue;
            }
            int registerState;
            try {
                // The value is hex text, so "01" yields 1 and "0A" yields 10.
                registerState = Integer.parseInt(tlvMap.get(tlvType), 16);
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "resolveRegisterState invalid state value");
                return -1;
            }
            LogUtil.i(TAG, "resolveConfigDeviceResponse state: " + registerState);
            return registerState;
        }
        LogUtil.e(TAG, "resolveRegisterState not contains register state");
        return -1;
    }

    public static MLinkCommand packDeleteDevice() {
        byte[] content = {};
        return MLinkCommand.encode(content);
    }

    public static MLinkCommand packRegisterResult(int result) {
        byte[] content = {};
        return MLinkCommand.encode(content);
    }

    /**
     * Collects registration fields into a JSONObject: type 1 regId, 3 udid, 4 verify_code, 5
     * auth_code_id, 6 auth_code, 7 sign and 10 licenseKey, each decoded from hex to bytes and then
     * to a String with the default charset. Unknown types are ignored. Returns null when cmd is
     * null, the TLV split fails, a JSONException occurs, or a type 127 record is present.
     */
    public static JSONObject resolveRegisterRequest(MLinkCommand cmd) {
        if (cmd == null) {
            LogUtil.e(TAG, "resolveRegisterRequest with parameter is not correct.");
            return null;
        }
        String tlvStr = HexUtils.byteToHex(cmd.getPayload());
        LogUtil.i(TAG, "resolveRegisterRequest");
        Map<Integer, String> tlvMap;
        try {
            tlvMap = MLinkCommand.builderTlvMap(tlvStr);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveRegisterRequest tlv resolve exception.");
            return null;
        }

        // The flag defers the null result until the loop ends, so a type 127 record anywhere in
        // the payload discards every field already put into the object.
        boolean hasError = false;
        JSONObject resolve = new JSONObject();
        try {
            for (Integer tlvType : tlvMap.keySet()) {
                switch (tlvType) {
                    case 1:
                        String regId = tlvMap.get(tlvType);
                        resolve.put("regId", new String(HexUtils.hexToBytes(regId)));
                        break;
                    case 2:
                        String hexSn = tlvMap.get(tlvType);
                        resolve.put("", new String(HexUtils.hexToBytes(hexSn)));
                        LogUtil.i(TAG, "" + hexSn + "" + new String(HexUtils.hexToBytes(hexSn)));
                        break;
                    case 3:
                        String hexUDID = tlvMap.get(tlvType);
                        String udid = new String(HexUtils.hexToBytes(hexUDID));
                        resolve.put("udid", udid);
                        // The UDID is logged through DeviceInfoUtils.highAnonymousPrint rather
                        // than in full.
                        LogUtil.i(TAG, "udid:" + DeviceInfoUtils.highAnonymousPrint(udid));
                        break;
                    case 4:
                        String hexVerifyCode = tlvMap.get(tlvType);
                        resolve.put("verify_code", new String(HexUtils.hexToBytes(hexVerifyCode)));
                        break;
                    case 5:
                        String hexAuths = tlvMap.get(tlvType);
                        String auth = new String(HexUtils.hexToBytes(hexAuths));
                        resolve.put("auth_code_id", auth);
                        LogUtil.i(TAG, "auths:" + auth);
                        break;
                    case 6:
                        String hexAuth = tlvMap.get(tlvType);
                        resolve.put("auth_code", new String(HexUtils.hexToBytes(hexAuth)));
                        break;
                    case 7:
                        String hexSign = tlvMap.get(tlvType);
                        resolve.put("sign", new String(HexUtils.hexToBytes(hexSign)));
                        break;
                    case 9:
                        String hexValue = tlvMap.get(tlvType);
                        resolve.put("", new String(HexUtils.hexToBytes(hexValue)));
                        break;
                    case 10:
                        String hexLicenseKey = tlvMap.get(tlvType);
                        resolve.put("licenseKey", new String(HexUtils.hexToBytes(hexLicenseKey)));
                        break;
                    case 127:
                        LogUtil.e(TAG, "resolveRegisterRequest error: " + tlvMap.get(tlvType));
                        hasError = true;
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "resolveRegisterRequest exception:" + e.getLocalizedMessage());
            return null;
        }

        // Only a payload with no type 127 record returns the collected object.
        return hasError ? null : resolve;
    }

    /**
     * Returns null when code or localRandom is null or empty; otherwise builds a type 1 record
     * from code and a type 2 record from localRandom with the same layout as packConfigDevice. The
     * arrays are copied as given, so each length byte is the array length cast to byte, and a
     * 16-byte random gets the header {2, 16}.
     */
    public static MLinkCommand packAuthenticRequest(byte[] code, byte[] localRandom) {
        if (code == null || code.length <= 0) {
            LogUtil.e(TAG, "packAuthenticRequest invalid code");
            return null;
        }

        if (localRandom == null || localRandom.length <= 0) {
            LogUtil.e(TAG, "packAuthenticRequest invalid localRandom");
            return null;
        }

        LogUtil.i(TAG, "packAuthenticRequest code.length: " + code.length
            + ", localRandom.length:" + localRandom.length);
        byte[] content = {};
        // TLV type 1: auth code
        byte[] codeTlvHead = {1, (byte) code.length};
        byte[] codeTlvTemp = new byte[2 + code.length];
        System.arraycopy(codeTlvHead, 0, codeTlvTemp, 0, 2);
        System.arraycopy(code, 0, codeTlvTemp, 2, code.length);

        // TLV type 2: local random
        byte[] randomTlvHead = {2, (byte) localRandom.length};
        byte[] randomTlvTemp = new byte[2 + localRandom.length];
        System.arraycopy(randomTlvHead, 0, randomTlvTemp, 0, 2);
        System.arraycopy(localRandom, 0, randomTlvTemp, 2, localRandom.length);

        // With a 4-byte code and a 16-byte random this allocates 3 + 6 + 18 = 27 bytes, the code
        // record at offset 3 and the random record at offset 9.
        byte[] content1 = new byte[3 + codeTlvTemp.length + randomTlvTemp.length];
        System.arraycopy(content, 0, content1, 0, 3);
        System.arraycopy(codeTlvTemp, 0, content1, 3, codeTlvTemp.length);
        System.arraycopy(randomTlvTemp, 0, content1, 3 + codeTlvTemp.length, randomTlvTemp.length);

        return MLinkCommand.encode(content1);
    }

    /**
     * Returns the raw bytes of the first type 1 record met, decoded from hex; types 127 and others
     * are only logged, so unlike the JSON resolvers an error record does not stop a later type 1
     * from being returned. Null when cmd is null, the split fails or no type 1 record exists.
     */
    public static byte[] resolveAuthenticResponse(MLinkCommand cmd) {
        if (cmd == null) {
            LogUtil.e(TAG, "resolveAuthenticResponse with parameter is not correct.");
            return null;
        }
        String tlvStr = HexUtils.byteToHex(cmd.getPayload());
        LogUtil.i(TAG, "resolveAuthResponse");
        Map<Integer, String> tlvMap;
        try {
            tlvMap = MLinkCommand.builderTlvMap(tlvStr);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveAuthenticResponse tlv resolve exception.");
            return null;
        }

        for (Integer tlvType : tlvMap.keySet()) {
            switch (tlvType) {
                case 1:
                    return HexUtils.hexToBytes(tlvMap.get(tlvType));
                case 127:
                    LogUtil.e(TAG, "resolveAuthenticResponse error: " + tlvMap.get(tlvType));
                    break;
                default:
                    LogUtil.e(TAG, "resolveAuthenticResponse invalid type: " + tlvType);
                    break;
            }
        }
        LogUtil.e(TAG, "resolveAuthenticResponse not contains auth code");
        return null;
    }

    /**
     * Builds a single type 4 record holding deviceId after the three reserved bytes; deviceId is
     * not checked here, so a null argument fails with NullPointerException at the length call.
     * "dev1" gives the record {4, 4, 'd', 'e', 'v', '1'} and a 9-byte array.
     */
    public static MLinkCommand packChallengeResult(String deviceId) {
        byte[] mContent = {};
        // TLV type 4: device id
        byte[] lenofMsgTlvTemp = {4, (byte) deviceId.length()};
        byte[] lenofMsgTlv = new byte[2 + deviceId.length()];
        System.arraycopy(lenofMsgTlvTemp, 0, lenofMsgTlv, 0, 2);
        System.arraycopy(deviceId.getBytes(), 0, lenofMsgTlv, 2, deviceId.length());

        byte[] content1 = new byte[3 + lenofMsgTlv.length];
        System.arraycopy(mContent, 0, content1, 0, 3);
        System.arraycopy(lenofMsgTlv, 0, content1, 3, lenofMsgTlv.length);

        return MLinkCommand.encode(content1);
    }

    /**
     * Maps type 2 to a regId String and type 1 to an integer "usage" parsed from hex, so "02"
     * yields 2; other known-less types are ignored. Returns null when cmd is null, the split
     * fails, a value cannot be stored or parsed, or a type 127 record is present.
     */
    public static JSONObject resolveChallengeRequest(MLinkCommand cmd) {
        if (cmd == null) {
            LogUtil.e(TAG, "resolveChallengeRequest with parameter is not correct.");
            return null;
        }
        String tlvStr = HexUtils.byteToHex(cmd.getPayload());
        LogUtil.i(TAG, "resolveChallengeRequest");
        Map<Integer, String> tlvMap;
        try {
            tlvMap = MLinkCommand.builderTlvMap(tlvStr);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveChallengeRequest tlv resolve exception.");
            return null;
        }

        boolean hasError = false;
        JSONObject resolve = new JSONObject();
        try {
            for (Integer tlvType : tlvMap.keySet()) {
                switch (tlvType) {
                    case 2:
                        String regId = tlvMap.get(tlvType);
                        resolve.put("regId", new String(HexUtils.hexToBytes(regId)));
                        break;
                    case 3:
                        String hexSn1 = tlvMap.get(tlvType);
                        resolve.put("", new String(HexUtils.hexToBytes(hexSn1)));
                        LogUtil.i(TAG, "hexSn1:" + hexSn1 + "" + new String(HexUtils.hexToBytes(hexSn1)));
                        break;
                    case 1:
                        String usageStr = tlvMap.get(tlvType);
                        resolve.put("usage", Integer.parseInt(usageStr, 16));
                        break;
                    case 127:
                        LogUtil.e(TAG, "resolveChallengeRequest error: " + tlvMap.get(tlvType));
                        hasError = true;
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException | NumberFormatException e) {
            LogUtil.e(TAG, "resolveChallengeRequest exception:" + e.getLocalizedMessage());
            return null;
        }

        return hasError ? null : resolve;
    }

    public static MLinkCommand packLinkParameterRequest(int paramRequestType) {
        LogUtil.i(TAG, "packLinkParameterRequest connectType:" + paramRequestType);
        byte[] content = {};
        return MLinkCommand.encode(content);
    }

    /**
     * Fills a DeviceLinkParam from the response: types 1, 2, 3, 4, 5 and 8 are parsed as hex ints
     * into protocol version, max frame size, MTU, interval, auth type and register state, type 6
     * is kept as raw random bytes, and types 9 and 10 are decoded to the UDID and auth code id
     * Strings. A type 2 value "0200" becomes a max frame size of 512.
     */
    public static DeviceLinkParam resolveLinkParameterResponse(MLinkCommand cmd) {
        if (cmd == null) {
            LogUtil.e(TAG, "resolveLinkParameterResponse with parameter is not correct.");
            return null;
        }
        // The object is created before parsing, so fields whose types are absent keep the values a
        // new DeviceLinkParam holds.
        DeviceLinkParam param = new DeviceLinkParam();
        String tlvStr = HexUtils.byteToHex(cmd.getPayload());
        LogUtil.i(TAG, "resolveLinkParameterResponse");
        Map<Integer, String> tlvMap;
        try {
            tlvMap = MLinkCommand.builderTlvMap(tlvStr);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveLinkParameterResponse tlv resolve exception.");
            return null;
        }

        boolean hasError = false;
        try {
            for (Integer tlvType : tlvMap.keySet()) {
                switch (tlvType) {
                    case 1:
                        int protoVer = Integer.parseInt(tlvMap.get(tlvType), 16);
                        param.setLinkProtoVer(protoVer);
                        LogUtil.i(TAG, "LinkProtoVer:" + param.getLinkProtoVer());
                        break;
                    case 2:
                        int maxFrame = Integer.parseInt(tlvMap.get(tlvType), 16);
                        param.setMaxFrameSize(maxFrame);
                        LogUtil.i(TAG, "MaxFrameSize:" + param.getMaxFrameSize());
                        break;
                    case 3:
                        int mtu = Integer.parseInt(tlvMap.get(tlvType), 16);
                        param.setMtu(mtu);
                        LogUtil.i(TAG, "" + param.getMtu());
                        break;
                    case 4:
                        int interval = Integer.parseInt(tlvMap.get(tlvType), 16);
                        param.setInterval(interval);
                        LogUtil.i(TAG, "Interval:" + param.getInterval());
                        break;
                    case 5:
                        int authType = Integer.parseInt(tlvMap.get(tlvType), 16);
                        param.setAuthType(authType);
                        LogUtil.i(TAG, "AuthType:" + param.getAuthType());
                        break;
                    case 6:
                        String hexRand = tlvMap.get(tlvType);
                        param.setRandom(HexUtils.hexToBytes(hexRand));
                        // The random is logged through highAnonymousPrint of its hex text rather
                        // than in full.
                        LogUtil.i(TAG, "Random:" + DeviceInfoUtils.highAnonymousPrint(hexRand));
                        break;
                    case 8:
                        int registerStatus = Integer.parseInt(tlvMap.get(tlvType), 16);
                        param.setRegisterState(registerStatus);
                        LogUtil.i(TAG, "RegisterState:" + param.getRegisterState());
                        break;
                    case 9:
                        String hexUDID = tlvMap.get(tlvType);
                        String udid = new String(HexUtils.hexToBytes(hexUDID));
                        LogUtil.i(TAG, "udid:" + DeviceInfoUtils.highAnonymousPrint(udid));
                        param.setUdid(udid);
                        break;
                    case 10:
                        String hexAuth = tlvMap.get(tlvType);
                        String auth = new String(HexUtils.hexToBytes(hexAuth));
                        LogUtil.i(TAG, "hexAuth:" + hexAuth + ", auth:" + auth);
                        param.setAuthCodeId(auth);
                        break;
                    // The error detail is parsed and stored, but hasError makes the method return
                    // null, so the caller does not receive this code and it appears only in the
                    // log.
                    case 127:
                        int errordetail = Integer.parseInt(tlvMap.get(tlvType), 16);
                        param.setErrorCode(errordetail);
                        LogUtil.e(TAG, "resolveLinkParameterResponse error: " + param.getErrorCode());
                        hasError = true;
                        break;
                    default:
                        break;
                }
            }
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "resolveLinkParameterResponse invalid number value.");
            return null;
        }
        return hasError ? null : param;
    }
}
