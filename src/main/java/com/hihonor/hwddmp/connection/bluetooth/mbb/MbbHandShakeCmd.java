/*
 * Builds and parses the TLV payloads of a Bluetooth handshake: link parameters, bonding, bond
 * status, authentication, auth type, availability and HiChain steps. Each pack method joins tag,
 * length and value hex strings, converts them to bytes and hands them to MbbCommand.encode. Each
 * resolve method hex-encodes a response payload, splits it with MbbCommand.builderTlvMap and maps
 * known tags onto a result object or number. Bond and bond-status requests share a per-peer token
 * kept in shared preferences, and the bond request also carries key material from
 * SafetyUtils.createKey seeded with a fresh random IV.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SafetyUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

public class MbbHandShakeCmd {
    private static final String TAG = "MbbHandShakeCmd";

    /**
     * Used in place of the local address whenever the adapter is missing or no address can be
     * read.
     */
    private static final String ERR_MAC_ADDRESS = "";

    private static final String HONOR_HEALTH_APPID = "";

    /**
     * Reads the local adapter address through the IBluetooth service: the adapter's private
     * mService field is read by reflection and getAddress is invoked on it. Any reflection failure
     * falls back to the public BluetoothAdapter.getAddress, including a null mService, because
     * invoke then throws NullPointerException. A null result from either path becomes
     * ERR_MAC_ADDRESS, so this never returns null.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static String getBluetoothAddressSDK23() {
        String address = ERR_MAC_ADDRESS;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            LogUtil.e(TAG, "getBluetoothAddressSDK23 adapter is null, use err_mac!");
            return address;
        }
        Class<? extends BluetoothAdapter> adapterClass = adapter.getClass();
        try {
            Class<?> iBluetoothClass = Class.forName("android.bluetooth.IBluetooth");
            Field mServiceField = adapterClass.getDeclaredField("mService");
            mServiceField.setAccessible(true);
            Method getAddressMethod = iBluetoothClass.getMethod("getAddress");
            getAddressMethod.setAccessible(true);
            Object mService = mServiceField.get(adapter);
            address = (String) getAddressMethod.invoke(mService);
        } catch (Exception e) {
            LogUtil.e(TAG, " error : " + e.toString());
            address = adapter.getAddress();
        }

        if (address == null) {
            LogUtil.e(TAG, "getBluetoothAddressSDK23 getAddress error, use err_mac!");
            address = ERR_MAC_ADDRESS;
        }
        return address;
    }

    /**
     * Returns the token stored for this peer under its address plus "bondId", creating and saving
     * one on first use. The device must be non-null because its address is read before anything
     * else.
     */
    private static String getDeviceIdentity(int randomLen, BluetoothDevice device, Context context) {
        LogUtil.d(TAG, "getDeviceIdentity, in");
        String dataKey = device.getAddress() + "bondId";
        String bondId = SafetyUtils.getBondIdKeyFromSharedpreferences(dataKey, context);
        if (bondId != null && !bondId.equals("")) {
            return bondId;
        }

        LogUtil.e(TAG, "bondId is null");

        // nextInt(16) yields 0 to 15, which covers every index of the 16-character alphabet, so
        // randomLen 6 gives six characters such as "A3F09C".
        int minValue = 0;
        int maxValue = 16;
        String baseString = "ABCDEF1234567890";
        Random random = new SecureRandom();
        StringBuffer generateNewBondId = new StringBuffer();
        for (int i = 0; i < randomLen; i++) {
            generateNewBondId.append(baseString.charAt(random.nextInt(maxValue - minValue)));
        }

        String newBondId = generateNewBondId.toString();
        // Saving the token means later bond and bond-status requests to the same device send the
        // same value.
        SafetyUtils.setBondIdKeyToSharedpreferences(dataKey, newBondId, context);
        return newBondId;
    }

    /**
     * Strips the colons and keeps the last randomLen characters, so "AA:BB:CC:DD:EE:FF" with
     * randomLen 4 gives "EEFF". The stripped address must be at least randomLen long, or substring
     * throws.
     */
    private static String getLocalDeviceIdentity(int randomLen) {
        String address = getBluetoothAddressSDK23().replaceAll(":", "");
        int len = address.length();
        return address.substring(address.length() - randomLen, len);
    }

    /**
     * Draws 16 characters from the alphabet, takes each character's code as a byte and hex-encodes
     * them, so the result is 32 hex digits.
     */
    private static String getRandomNum(int randomLen) {
        int minValue = 0;
        int maxValue = 16;
        String baseTempString = "ABCDEF1234567890";
        Random random = new SecureRandom();
        char[] strChar = new char[maxValue];
        char[] baseString = baseTempString.toCharArray();
        byte[] byteRandomNum = new byte[maxValue];
        for (int i = 0; i < maxValue; i++) {
            strChar[i] = baseString[random.nextInt(maxValue - minValue)];
            byteRandomNum[i] = (byte) strChar[i];
        }

        return HexUtils.byteToHex(byteRandomNum);
    }

    /**
     * The link parameter request carries no TLVs, so encode receives a zero-length payload.
     */
    public static MbbCommand packLinkParameterRequest() {
        byte[] data = new byte[0];
        return MbbCommand.encode(data);
    }

    /**
     * Returns null for a null input, a TLV parse failure or an error tag 127; otherwise it returns
     * the filled MbbDeviceLinkParam. A value that is not valid for its radix throws
     * NumberFormatException to the caller.
     */
    public static MbbDeviceLinkParam resolveLinkParameterResponse(MbbCommand respDataPack) {
        if (respDataPack == null) {
            LogUtil.e(TAG, "resolveLinkParameterResponse with parameter is not correct.");
            return null;
        }

        boolean deviceReturnError = false;
        MbbDeviceLinkParam linkParam = new MbbDeviceLinkParam();
        String data = HexUtils.byteToHex(respDataPack.getPayload());

        Map<Integer, String> tlvMap;
        try {
            tlvMap = MbbCommand.builderTlvMap(data);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveLinkParameterResponse tlv resolve exception.");
            return null;
        }

        // Order does not matter here because each tag sets its own field, and tag 127 only raises
        // a flag that is checked after the loop.
        Set<Map.Entry<Integer, String>> entries = tlvMap.entrySet().stream().filter(Objects::nonNull)
                .collect(Collectors.toSet());
        for (Map.Entry<Integer, String> entry : entries) {
            switch (entry.getKey()) {
                case 1:
                    linkParam.setLinkProtoVer(Integer.parseInt(entry.getValue(), 16));
                    break;
                case 2:
                    linkParam.setMaxFrameSize(Integer.parseInt(entry.getValue(), 16));
                    break;
                case 3:
                    linkParam.setMtu(Integer.parseInt(entry.getValue(), 16));
                    break;
                case 4:
                    linkParam.setInterval(Integer.parseInt(entry.getValue(), 16));
                    break;
                case 5:
                    String linkInfo = entry.getValue();
                    // 4 hex chars of auth version followed by 32 hex chars of random data
                    if (36 == linkInfo.length()) {
                        linkParam.setAuthVer(Integer.parseInt(linkInfo.substring(0, 4), 16));
                        linkParam.setRandA(linkInfo.substring(4));
                    } else {
                        LogUtil.e(TAG, "resolveLinkParameterResponse error with 0x05.");
                    }
                    break;
                case 7:
                    // Unlike the other tags this one is parsed as decimal, so "01" gives true and
                    // "00" gives false.
                    linkParam.setSupportHiChain(Integer.parseInt(entry.getValue()) == 1);
                    break;
                case 127:
                    LogUtil.e(TAG, "resolveLinkParameterResponse device tell error code.");
                    deviceReturnError = true;
                    break;
                default:
                    break;
            }
        }

        LogUtil.e(TAG, "resolveLinkParameterResponse Leave()");
        // The error tag discards everything parsed so far, even when the other tags were valid.
        if (deviceReturnError) {
            return null;
        }

        return linkParam;
    }

    /**
     * Returns tag 1 as a hex number, or 0 when the tag is absent or the TLVs cannot be parsed. The
     * argument must be non-null.
     */
    public static int resolveLinkParameterReport(MbbCommand respDataPack) {
        String data = HexUtils.byteToHex(respDataPack.getPayload());
        int reportType = 0;
        Map<Integer, String> tlvMap;
        try {
            tlvMap = MbbCommand.builderTlvMap(data);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveLinkParameterReport tlv resolve exception.");
            return reportType;
        }

        if (tlvMap.containsKey(1)) {
            reportType = Integer.parseInt(tlvMap.get(1), 16);
        }

        return reportType;
    }

    /**
     * Payload TLVs in order: tag 1 with length 0, tag 3 with one byte 0, tag 5 with the
     * six-character peer token, then tag 6 with the key and tag 7 with the IV when they are
     * available.
     */
    public static MbbCommand packBondRequest(Context context, BluetoothDevice device) {
        String bindVersionData = HexUtils.intToHex(1)
                + HexUtils.intToHex(0);

        String forceEncrypt = HexUtils.intToHex(3)
                + HexUtils.intToHex(1)
                + HexUtils.intToHex(0);

        String token = getDeviceIdentity(6, device, context);
        // The length 6 matches the six characters requested from getDeviceIdentity.
        String tokenData = HexUtils.intToHex(5)
                + HexUtils.intToHex(6)
                + HexUtils.stringToHex(token);

        String keyData = "";

        String macAddress;
        if (device == null) {
            macAddress = "";
        } else {
            macAddress = device.getAddress();
        }

        // The IV seeds createKey. If no IV can be made, the key is still created without one and
        // sent without an IV TLV.
        byte[] randIV = getV2RandIV();
        String ivData;
        if (randIV != null) {
            String encryptKey = SafetyUtils.createKey(context, macAddress, randIV);
            LogUtil.d(TAG, "packBondRequest Encrypt Key info is null = " + (encryptKey == null));
            // A result longer than 64 hex digits is split: the first 32 digits (16 bytes) go into
            // tag 7 and the rest into tag 6. For example, 96 digits give an IV TLV of length 0x10
            // and a key TLV of length 0x20. A shorter or null result adds neither TLV.
            if (encryptKey != null && encryptKey.length() > 64) {
                // The first 32 hex chars carry the IV, the rest the key.
                LogUtil.i(TAG, "packBondRequest Start to construct key info.");
                String keyInfo = encryptKey.substring(32, encryptKey.length());
                keyData = HexUtils.intToHex(6)
                        + HexUtils.intToHex(keyInfo.length() / 2)
                        + keyInfo;
                LogUtil.i(TAG, "packBondRequest Start to construct iv info.");
                String ivInfo = encryptKey.substring(0, 32);
                ivData = HexUtils.intToHex(7)
                        + HexUtils.intToHex(ivInfo.length() / 2)
                        + ivInfo;
            } else {
                LogUtil.e(TAG, "packBondRequest key = null.");
                ivData = "";
            }
        } else {
            LogUtil.e(TAG, "packBondRequest Do not get randIV.");
            String encryptKey = SafetyUtils.createKey(context, macAddress, null);
            keyData = HexUtils.intToHex(6)
                    + HexUtils.intToHex(encryptKey.length() / 2)
                    + encryptKey;
            ivData = "";
        }

        // Converting the whole hex string in one step requires every piece to have an even number
        // of digits.
        String requestData = bindVersionData + forceEncrypt + tokenData + keyData + ivData;

        byte[] data = HexUtils.hexToBytes(requestData);
        return MbbCommand.encode(data);
    }

    /**
     * Sends tag 1 with length 0, tag 3 with the same stored peer token as the bond request, tag 4
     * with one byte 2, tag 5 with length 0, and tag 7 with the local address.
     */
    public static MbbCommand packBondStatusRequest(Context context, int unBoundDevNum, BluetoothDevice device) {
        String forceEncrypt = HexUtils.intToHex(1)
                + HexUtils.intToHex(0);

        String token = getDeviceIdentity(6, device, context);
        String tokenData = HexUtils.intToHex(3)
                + HexUtils.intToHex(6)
                + HexUtils.stringToHex(token);

        String statusQuery = HexUtils.intToHex(4)
                + HexUtils.intToHex(1)
                + HexUtils.intToHex(2);

        String reserved = HexUtils.intToHex(5)
                + HexUtils.intToHex(0);

        String localDeviceMac = getBluetoothAddressSDK23();
        // The address is sent as text, so its length byte counts characters: "AA:BB:CC:DD:EE:FF"
        // gives length 17 (0x11).
        String mac = HexUtils.stringToHex(localDeviceMac);
        String selectedDevice = HexUtils.intToHex(7)
                + HexUtils.intToHex(mac.length() / 2)
                + mac;

        String mtuProposal = "";
        // The empty tag 9 is appended only when unBoundDevNum is exactly 2.
        if (unBoundDevNum == 2) {
            mtuProposal = HexUtils.intToHex(9)
                    + HexUtils.intToHex(0);
        }

        String requestData = forceEncrypt + tokenData + statusQuery
                + reserved + selectedDevice + mtuProposal + "";

        byte[] data = HexUtils.hexToBytes(requestData);
        return MbbCommand.encode(data);
    }

    /**
     * authId and tokenA are hex strings, and each length byte is their digit count halved.
     */
    public static MbbCommand packAuthenticRequest(int authVer, String authId, String tokenA) {
        String activeId =
                HexUtils.intToHex(1)
                        + HexUtils.intToHex(authId.length() / 2)
                        + authId;
        String authVersion = HexUtils.intToUint16Hex(authVer);
        String tokenAData =
                HexUtils.intToHex(2)
                        + HexUtils.intToHex(tokenA.length() / 2 + 2)
                        + authVersion
                        + tokenA;
        String bt2AData = "";
        String requestData = activeId + tokenAData + bt2AData + "";

        // The payload starts with the bytes 0x01 0x13, the same value as
        // MbbHandShakeConst.MSG_AUTH_REQ.
        byte[] data = HexUtils.hexToBytes("0113" + requestData);
        return MbbCommand.encode(data);
    }

    /**
     * Returns the raw hex value of tag 1, or an empty string for null input, a parse failure or a
     * missing tag.
     */
    public static String resolveAuthenticResponse(MbbCommand respDataPack) {
        if (respDataPack == null) {
            LogUtil.e(TAG, "resolveAuthenticResponse with parameter is not correct.");
            return "";
        }

        String data = HexUtils.byteToHex(respDataPack.getPayload());

        Map<Integer, String> tlvMap;
        try {
            tlvMap = MbbCommand.builderTlvMap(data);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveAuthenticResponse tlv resolve exception.");
            return "";
        }

        if (tlvMap.containsKey(1)) {
            return tlvMap.get(1);
        }

        return "";
    }

    /**
     * Returns tag 2 as a hex number, or 0 when the tag is absent or parsing fails. The argument
     * must be non-null.
     */
    public static int resolveBondResponse(MbbCommand respDataPack) {
        String data = HexUtils.byteToHex(respDataPack.getPayload());

        Map<Integer, String> tlvMap;
        try {
            tlvMap = MbbCommand.builderTlvMap(data);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveBondResponse tlv resolve exception.");
            return 0;
        }

        if (tlvMap.containsKey(2)) {
            return Integer.parseInt(tlvMap.get(2), 16);
        }

        return 0;
    }

    /**
     * Like resolveLinkParameterResponse, this returns null on null input, a parse failure or error
     * tag 127, and unknown tags are ignored.
     */
    public static MbbBindStateResp resolveBondStatusResponse(MbbCommand respDataPack) {
        if (respDataPack == null) {
            LogUtil.e(TAG, "resolveBondStatusResponse with parameter is not correct.");
            return null;
        }

        boolean deviceReturnError = false;
        MbbBindStateResp bond = new MbbBindStateResp();
        String data = HexUtils.byteToHex(respDataPack.getPayload());

        Map<Integer, String> tlvMap;
        try {
            tlvMap = MbbCommand.builderTlvMap(data);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveBondStatusResponse tlv resolve exception.");
            return null;
        }

        for (Integer tag : tlvMap.keySet()) {
            switch (tag) {
                case 1:
                    bond.setBindStatus(Integer.parseInt(tlvMap.get(tag), 16));
                    break;
                case 2:
                    bond.setBindStatusInfo(Integer.parseInt(tlvMap.get(tag), 16));
                    break;
                case 5:
                    bond.setMtu(Integer.parseInt(tlvMap.get(tag), 16));
                    break;
                case 4:
                    bond.setBindVersion(Integer.parseInt(tlvMap.get(tag), 16));
                    break;
                case 9:
                    // The base counter is parsed as a long, so values wider than an int are still
                    // accepted.
                    bond.setBaseCounter(Long.parseLong(tlvMap.get(tag), 16));
                    break;
                case 127:
                    LogUtil.e(TAG, "resolveBondStatusResponse device return error code.");
                    deviceReturnError = true;
                    break;
                default:
                    break;
            }
        }

        if (deviceReturnError) {
            return null;
        }

        return bond;
    }

    public static MbbCommand packAuthTypeRequest(int authType, int pairType, byte[] peerAuthId) {
        String authTypeData = HexUtils.intToHex(1)
                + HexUtils.intToHex(1)
                + HexUtils.intToHex(authType);
        String deviceTlvData = HexUtils.intToHex(2)
                + HexUtils.intToHex(1)
                + HexUtils.intToHex(pairType);
        // The length field is whatever MbbCommand.calLength produces for the ID, hex-encoded in
        // the same way as the value bytes.
        String aAuthIdData = HexUtils.intToHex(3)
                + HexUtils.byteToHex(MbbCommand.calLength(peerAuthId))
                + HexUtils.byteToHex(peerAuthId);

        // The prefix 0133 matches MbbHandShakeConst.MSG_AUTH_TYPE and leads the payload.
        byte[] data = HexUtils.hexToBytes(
                "0133" + authTypeData + deviceTlvData + aAuthIdData);
        return MbbCommand.encode(data);
    }

    /**
     * Signals bad input with IOException instead of null, so callers must catch it. Tags other
     * than 1 to 3 are ignored.
     */
    public static MbbAuthTypeResponse resolveAuthTypeResponse(MbbCommand respDataPack) throws IOException {
        if (respDataPack == null) {
            LogUtil.e(TAG, "resolveAuthData with param is not correct.");
            throw new IOException("illegal param");
        }

        Map<Integer, String> tlvMap;
        String data = HexUtils.byteToHex(respDataPack.getPayload());
        try {
            tlvMap = MbbCommand.builderTlvMap(data);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveAuthData: build tlv map error: " + e.getLocalizedMessage());
            throw new IOException("build tlv map failed");
        }

        MbbAuthTypeResponse authTypeResponse = new MbbAuthTypeResponse();
        tlvMap.entrySet().stream().filter(Objects::nonNull).forEach(entry -> {
            switch (entry.getKey()) {
                case 1:
                    authTypeResponse.setAuthType(Integer.parseInt(entry.getValue(), 16));
                    break;
                case 2:
                    authTypeResponse.setPairType(Integer.parseInt(entry.getValue(), 16));
                    break;
                case 3:
                    authTypeResponse.setPeerAuthId(HexUtils.hexToBytes(entry.getValue()));
                    break;
                default:
                    break;
            }
        });

        return authTypeResponse;
    }

    public static MbbCommand packHiChainData(int step, byte[] data) {
        String stepData = HexUtils.intToHex(1)
                + HexUtils.intToHex(1)
                + HexUtils.intToHex(step);
        String dataData = HexUtils.intToHex(2)
                + HexUtils.byteToHex(MbbCommand.calLength(data))
                + HexUtils.byteToHex(data);

        // The prefix 0128 matches MbbHandShakeConst.MSG_HI_CHAIN_TRANSPORT. Tag 1 holds the
        // one-byte step and tag 2 holds the data.
        byte[] requestData = HexUtils.hexToBytes(
                "0128" + stepData + dataData);
        return MbbCommand.encode(requestData);
    }

    /**
     * The availability request has an empty payload.
     */
    public static MbbCommand packAvailableStatusRequest() {
        return MbbCommand.encode(new byte[]{});
    }

    /**
     * Returns -1 when nothing usable arrives, the tag 1 status when present, or a negated error
     * code from tag 127.
     */
    public static int resolveAvailableStatusResponse(MbbCommand respDataPack) {
        int status = -1;
        if (respDataPack == null) {
            LogUtil.e(TAG, "resolveAvailableStatusResponse with parameter is not correct.");
            return status;
        }

        String data = HexUtils.byteToHex(respDataPack.getPayload());

        Map<Integer, String> tlvMap;
        try {
            tlvMap = MbbCommand.builderTlvMap(data);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveAvailableStatusResponse tlv resolve exception.");
            return status;
        }

        for (Integer tag : tlvMap.keySet()) {
            switch (tag) {
                case 1:
                    LogUtil.e(TAG, "resolveAvailableStatusResponse get connect status.");
                    status = Integer.parseInt(tlvMap.get(tag), 16);
                    break;
                case 127:
                    LogUtil.e(TAG, "resolveAvailableStatusResponse get error code.");
                    // Negating keeps error codes apart from statuses: an error value 0x05 gives
                    // -5. If both tags arrive, whichever the key set yields last wins.
                    status = -Integer.parseInt(tlvMap.get(tag), 16);
                    break;
                default:
                    LogUtil.e(TAG, "resolveAvailableStatusResponse unsupport");
                    break;
            }
        }

        return status;
    }

    /**
     * Throws IOException on null input or a TLV parse failure. Tag 1 becomes the step type and tag
     * 2 the raw bytes.
     */
    public static MbbHiChainResponse  resolveAuthData(MbbCommand respDataPack) throws IOException {
        if (respDataPack == null) {
            LogUtil.e(TAG, "resolveAuthData with param is not correct.");
            throw new IOException("illegal param");
        }

        Map<Integer, String> tlvMap;
        String data = HexUtils.byteToHex(respDataPack.getPayload());
        try {
            tlvMap = MbbCommand.builderTlvMap(data);
        } catch (Exception e) {
            LogUtil.e(TAG, "resolveAuthData: build tlv map error: " + e.getLocalizedMessage());
            throw new IOException("build tlv map failed");
        }

        MbbHiChainResponse response = new MbbHiChainResponse();
        tlvMap.entrySet().stream().filter(Objects::nonNull).forEach(entry -> {
            switch (entry.getKey()) {
                case 1:
                    response.setDataType(Integer.parseInt(entry.getValue(), 16));
                    break;
                case 2:
                    response.setData(HexUtils.hexToBytes(entry.getValue()));
                    break;
                default:
                    break;
            }
        });

        return response;
    }

    /**
     * Returns 16 random bytes, or null when generation fails or the algorithm is unavailable.
     * packBondRequest then builds the key without an IV.
     */
    private static byte[] getV2RandIV() {

        try {
            byte[] randIV = SafetyUtils.generateRandomBytes(16);
            if (randIV == null) {
                LogUtil.i(TAG, "getV2RandIV generateRandomBytes fail.");
                return null;
            }

            return randIV;

        } catch (NoSuchAlgorithmException e) {
            LogUtil.i(TAG, "getV2RandIV generateRandomBytes exception with info = " + e.getMessage());
            return null;
        }
    }
}
