/*
 * Builds and parses command frames: the first byte is a service id, the second a command id, and
 * the rest is a TLV payload. The plain encode and decode only split the frame. encode with a
 * context, and encodeGcm, encrypt a non-empty payload under a random 16-byte IV whose last four
 * bytes may carry a counter. They then wrap it as an enable-flag TLV (0x7C), an IV TLV (0x7D) and
 * a data TLV (0x7E). decode with a context reverses this through builderTlvMap, which relies on
 * getLengthAndPosition for the base-128 lengths that calLength writes. Instances keep their own
 * payload array, and getters hand out new arrays.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SafetyUtils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MbbCommand {
    /**
     * AUTH_VER_CBC and AUTH_VER_GCM are the only encryptMode values checkDesEncryptCommand accepts
     * for encrypted payloads; any other value makes it return null.
     */
    public static final int AUTH_VER_CBC = 1;

    public static final int AUTH_VER_GCM = 4;

    public static final int ENCRYPT_MODE_CBC = 1;

    public static final int ENCRYPT_MODE_GCM = 2;

    public static final int ENCRYPT_MODE_NULL = 0;

    public static final String TAG = "MbbCommand";

    /**
     * Value of the 0x7C TLV that marks the payload as encrypted; when the payload is built it also
     * fills the TLV's one-byte length slot.
     */
    private static final int COMMAND_NEED_ENCRYPT = 1;

    private static final int Convert_RADIX_16 = 0x10;

    private static final int ENCRYPT_DATA_TYPE = 0x7E;

    private static final int ENCRYPT_ENABLE_TYPE = 0x7C;

    private static final int ENCRYPT_IV_TYPE = 0x7D;

    private static final int FULL_BYTE_OF_ONES = 0xFF;

    private static final int LENGTH_OF_BYTE_SHIFT = 8;

    /**
     * IV size in bytes; the IV TLV writes this length as the literal byte 16, so the two must stay
     * equal.
     */
    private static final int V2_IV_PARAMETER_LEN = 16;

    /**
     * Never null: the constructor turns a null payload into an empty array, and getPayload returns
     * a copy so callers cannot change it.
     */
    private final byte[] mPayload;

    private byte mServiceId;

    private byte mCommandId;

    /**
     * Copies the caller's array, so later changes to the argument do not reach this command.
     */
    private MbbCommand(byte serviceId, byte commandId, byte[] payload) {
        this.mServiceId = serviceId;
        this.mCommandId = commandId;
        if (payload != null) {
            this.mPayload = Arrays.copyOf(payload, payload.length);
        } else {
            this.mPayload = new byte[0];
        }
    }

    /**
     * Needs at least the two id bytes; null or a one-byte array gives null, and exactly two bytes
     * give an empty payload. No TLV parsing or decryption happens here.
     */
    public static MbbCommand decode(byte[] in) {
        if ((in == null) || (in.length < 2)) {
            LogUtil.e(TAG, "decode: invalid mbb data");
            return null;
        } else {
            byte serviceId = in[0];
            byte commandId = in[1];
            byte[] payload = new byte[in.length - 2];
            System.arraycopy(in, 2, payload, 0,
                payload.length);
            LogUtil.d(TAG, new String[]{"decode: serviceId:" + serviceId + ", commandId:" + commandId + ", tlv:"
                + HexUtils.byteToHex(payload)});
            return new MbbCommand(serviceId, commandId, payload);
        }
    }

    /**
     * Same split as decode(byte[]) but without logging the payload; the payload is kept as given,
     * not encrypted.
     */
    public static MbbCommand encode(byte[] in) {
        if ((in == null) || (in.length < 2)) {
            LogUtil.d(TAG, "encode: invalid mbb data");
            return null;
        }

        byte[] payload = new byte[in.length - 2];
        System.arraycopy(in, 2, payload, 0,
            payload.length);
        return new MbbCommand(in[0], in[1],
            payload);
    }

    /**
     * encode command data
     *
     * @param in command data
     * @param context context
     * @param mac ble mac
     * @param counter encrypt num
     * @return command
     */
    public static MbbCommand encode(byte[] in, Context context, String mac, long counter)
        throws NoSuchAlgorithmException {
        if ((in == null) || (in.length < 2)) {
            LogUtil.d(TAG, "encode: invalid mbb data");
            return null;
        }

        byte[] payload = new byte[in.length - 2];
        System.arraycopy(in, 2, payload, 0,
            payload.length);

        // An empty payload goes out unencrypted and without the TLV wrapper, so a receiver sees a
        // bare two-byte frame.
        if (payload.length == 0) {
            // NULL data, do not encrypt
            return new MbbCommand(in[0],
                in[1], payload);
        }

        byte[] iv = SafetyUtils.generateRandomBytes(V2_IV_PARAMETER_LEN);
        // With a counter of 0 the IV stays fully random; otherwise the four bytes from its uint32
        // hex form replace IV bytes 12 to 15.
        if ((counter != 0L)) {
            LogUtil.i(TAG, new String[]{"counter = " + counter});
            byte[] counterHexByte = HexUtils.hexToBytes(
                HexUtils.intToUint32Hex(counter));
            // If the hex conversion does not give exactly four bytes, the IV is left unchanged
            // rather than partly overwritten.
            if (counterHexByte != null && counterHexByte.length == 4 && iv.length == 16) {
                iv[12] = counterHexByte[0];
                iv[13] = counterHexByte[1];
                iv[14] = counterHexByte[2];
                iv[15] = counterHexByte[3];
            }
        }

        // A null result from AESEncrypt makes the whole encode return null instead of sending
        // plaintext.
        byte[] encryptCommand = SafetyUtils.AESEncrypt(context, mac, payload, iv);
        if (encryptCommand == null) {
            LogUtil.e(TAG, "AESEncrypt return null!");
            return null;
        }
        // build the base encrypt enable command
        byte[] typeEncrypt = {ENCRYPT_ENABLE_TYPE, COMMAND_NEED_ENCRYPT, 1};
        // The result is the enable TLV {0x7C, 1, 1}, the IV TLV with a one-byte length of 16, and
        // the data TLV whose length comes from calLength. Those base-128 bytes are what
        // getLengthAndPosition reads back.
        byte[] typeIv =
            SafetyUtils.getByte(new byte[]{ENCRYPT_IV_TYPE}, new byte[]{16}, iv);
        byte[] encryptData =
            SafetyUtils.getByte(new byte[]{ENCRYPT_DATA_TYPE}, calLength(encryptCommand),
                encryptCommand);
        byte[] encryptBytes = SafetyUtils.getByte(typeEncrypt, typeIv, encryptData);
        return new MbbCommand(in[0], in[1],
            encryptBytes);
    }

    /**
     * decode command
     *
     * @param in command data
     * @param context context
     * @param mac ble mac
     * @param encryptMode decrypt mode
     * @return mbb
     */
    public static MbbCommand decode(byte[] in, Context context, String mac, int encryptMode) {
        if ((in == null) || (in.length < 2)) {
            LogUtil.e(TAG, "decode: invalid mbb data");
            return null;
        } else {
            byte serviceId = in[0];
            byte commandId = in[1];
            byte[] payload = new byte[in.length - 2];
            System.arraycopy(in, 2, payload, 0,
                payload.length);
            LogUtil.d(TAG, new String[]{"decode with context: serviceId:" + serviceId + ", commandId:"
                + commandId
                + ", tlv:" + HexUtils.byteToHex(payload)});
            // Decryption is tried only when the first payload byte is 0x7C; in.length > 2 keeps
            // in[2] inside the array. A null from checkDesEncryptCommand becomes an empty payload
            // through the constructor, not a null command.
            if (in.length > 2 && in[2] == ENCRYPT_ENABLE_TYPE) {
                byte[] data = checkDesEncryptCommand(payload, context, mac, encryptMode);
                return new MbbCommand(serviceId, commandId, data);
            }
            LogUtil.i(TAG, new String[]{"do not to decryption"});

            return new MbbCommand(serviceId, commandId, payload);
        }
    }

    /**
     * parse tlv hex string to map
     *
     * @param tlvStr tlv
     * @return map
     */
    public static Map<Integer, String> builderTlvMap(String tlvStr) throws Exception {
        // Walks a hex string: two characters for the tag, a variable-length length, then len * 2
        // characters of value. Example "7C0101" gives tag 0x7C, length 1 and value "01", so the
        // map holds {124: "01"}. A repeated tag overwrites the earlier value, and a zero length
        // stores "". A truncated string throws, either here or from substring.
        Map<Integer, String> map = new HashMap<>();
        int posi = 0;
        // The loop ends only when posi lands exactly on the string end; each pass consumes a whole
        // TLV.
        while (posi != tlvStr.length()) {
            String tStr = tlvStr.substring(posi, posi + 2);
            // 偏移2个字符后是长度字段
            int offt = posi + tStr.length();
            Map<String, Integer> lenMap = getLengthAndPosition(tlvStr, offt);

            int len = lenMap.get("len");
            posi = lenMap.get("pos");
            String vlaueStr = "";
            if (len != 0) {
                int end = posi + len * 2;
                // A value that claims to run past the string end is rejected with an exception,
                // which checkDesEncryptCommand turns into a null result.
                if (end > tlvStr.length()) {
                    throw new Exception();
                }
                vlaueStr = tlvStr.substring(posi, end);
                posi = posi + vlaueStr.length();
            }
            map.put(Integer.parseInt(tStr, Convert_RADIX_16), vlaueStr);
        }
        return map;
    }

    /**
     * Writes the length in base 128, most significant group first, with 0x80 added to every byte
     * except the last. Example 200: 200 % 128 = 72, then 1 % 128 = 1, so the list is [72, 1] and
     * the result is 0x81, 0x48. A zero-length input gives an empty array.
     */
    public static byte[] calLength(byte[] input) {
        LogUtil.i(TAG, new String[]{"calLength length: " + input.length});
        ArrayList<Byte> list = new ArrayList<Byte>();
        int num = input.length;
        while (num > 0) {
            list.add((byte) (num % 128));
            num /= 128;
        }
        byte[] result = new byte[list.size()];
        for (int i = 0; i < result.length; i++) {
            if (i == result.length - 1) {
                result[i] = list.get(0);
            } else {
                result[i] = (byte) ((list.get(result.length - i - 1)
                    & FULL_BYTE_OF_ONES) + 128);
            }
        }
        return result;
    }

    /**
     * Returns the plaintext when the 0x7C flag is 1. Returns the payload untouched, TLV wrapper
     * included, when the flag is anything else or absent. Returns null on any parse error, missing
     * IV or data, unusable key or unsupported mode.
     */
    private static byte[] checkDesEncryptCommand(byte[] payload,
        Context context, String mac, int encryptMode) {
        LogUtil.v(TAG, "Enter checkEncryptCommand().");
        String payloadstr = HexUtils.byteToHex(payload);
        try {
            Map<Integer, String> mapTemp = builderTlvMap(payloadstr);

            Iterator<Integer> it = mapTemp.keySet().iterator();
            byte[] data;
            String encryptData = "";
            String encryptIV = "";
            int encryptFlag = 0;

            while (it.hasNext()) {
                Integer key = it.next();
                switch (key) {
                    case ENCRYPT_ENABLE_TYPE:
                        // An empty or non-hex value for the flag throws NumberFormatException,
                        // which the catch below turns into null.
                        encryptFlag = Integer.parseInt(mapTemp.get(key), Convert_RADIX_16);
                        break;
                    case ENCRYPT_IV_TYPE:
                        encryptIV = mapTemp.get(key);
                        break;
                    case ENCRYPT_DATA_TYPE:
                        encryptData = mapTemp.get(key);
                        break;
                    default:
                        break;
                }
            }

            // Start to desEncrypt.
            if (COMMAND_NEED_ENCRYPT == encryptFlag) {
                if (encryptMode != AUTH_VER_CBC && encryptMode != AUTH_VER_GCM) {
                    LogUtil.i(TAG, new String[]{"checkDesEncryptCommand: invalid decryptMode, data is encrypted"});
                    return null;
                }
                LogUtil.i(TAG, new String[]{"Need to desEncrypt."});
                String encryptKey;
                String sourceKey;
                if (TextUtils.isEmpty(encryptIV) || TextUtils.isEmpty(encryptData)) {
                    LogUtil.e(TAG, "Encrypt data is incorrect.");
                    return null;
                }
                encryptKey = SafetyUtils.getKeyFromSharedpreferences(mac, context);
                if (encryptKey == null) {
                    LogUtil.e(TAG, "encryptTLVs key is null.");
                    return null;
                }
                LogUtil.d(TAG, "Encrypt Key not null");
                // The stored string must be longer than 64 characters. Its first 32 hex characters
                // become 16 bytes passed to desEncrypt together with the remainder to recover the
                // source key as hex.
                if (encryptKey.length() <= 64) {
                    LogUtil.e(TAG, "key info is incorrect.");
                    return null;
                }
                String rank = encryptKey.substring(0, 32);
                String info = encryptKey.substring(32, encryptKey.length());

                sourceKey = SafetyUtils.desEncrypt(info, context,
                    mac, HexUtils.hexToBytes(rank));
                if (TextUtils.isEmpty(sourceKey)) {
                    LogUtil.i(TAG, new String[]{"key is not incorrect."});
                    return null;
                }

                LogUtil.i(TAG, new String[]{"Start to desEncrypt data."});
                LogUtil.d(TAG, "Source Key not null");
                LogUtil.d(TAG, "encryptData = " + DeviceInfoUtils
                    .toFrontHalfStrForPrint(encryptData));
                LogUtil.d(TAG, "encryptIV = " + DeviceInfoUtils
                    .toFrontHalfStrForPrint(encryptIV));
                // AUTH_VER_CBC selects desEncryptByte and AUTH_VER_GCM selects desEncryptByteGcm,
                // both with the same hex-decoded data, key and IV.
                if (encryptMode == AUTH_VER_CBC) {
                    data = SafetyUtils.desEncryptByte(HexUtils.hexToBytes(encryptData),
                        HexUtils.hexToBytes(sourceKey), HexUtils.hexToBytes(encryptIV));
                } else if (encryptMode == AUTH_VER_GCM) {
                    data = SafetyUtils.desEncryptByteGcm(HexUtils.hexToBytes(encryptData),
                        HexUtils.hexToBytes(sourceKey), HexUtils.hexToBytes(encryptIV));
                } else {
                    LogUtil.e(TAG, "checkDesEncryptCommand: invalid decrypt mode :" +
                        encryptMode);
                    return null;
                }
                return data;
            } else {
                LogUtil.i(TAG, new String[]{"Do not need desEncrypt."});
                return payload;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "checkDesEncryptCommand tlv resolve exception = " + e.getMessage());
            return null;
        }
    }

    /**
     * Mirrors encode with the same empty-payload shortcut, counter placement and TLV layout, but
     * encrypts with AESEncryptGcm. It also returns null if the IV cannot be generated.
     */
    public static MbbCommand encodeGcm(byte[] in, Context context, String mac, long counter)
        throws NoSuchAlgorithmException {
        if ((in == null) || (in.length < 2)) {
            LogUtil.d(TAG, "encode: invalid mbb data");
            return null;
        }

        byte[] payload = new byte[in.length - 2];
        System.arraycopy(in, 2, payload, 0,
            payload.length);

        if (payload.length == 0) {
            return new MbbCommand(in[0],
                in[1], payload);
        }
        byte[] iv = SafetyUtils.generateRandomBytes(V2_IV_PARAMETER_LEN);
        if (iv == null) {
            LogUtil.e(TAG, "encodeGcm: generate iv failed");
            return null;
        }
        if ((counter != 0L)) {
            LogUtil.i(TAG, new String[]{"counter = " + counter});
            byte[] counterHexByte = HexUtils.hexToBytes(
                HexUtils.intToUint32Hex(counter));
            if (counterHexByte != null && counterHexByte.length == 4 && iv.length == 16) {
                iv[12] = counterHexByte[0];
                iv[13] = counterHexByte[1];
                iv[14] = counterHexByte[2];
                iv[15] = counterHexByte[3];
            }
        }

        // A null result from AESEncryptGcm aborts the encode, so no unencrypted frame is returned
        // on this path.
        byte[] encryptCommand = SafetyUtils.AESEncryptGcm(context, mac, payload, iv);
        if (encryptCommand == null) {
            LogUtil.e(TAG, "AESEncrypt return null!");
            return null;
        }
        // build the base encrypt enable command
        byte[] typeEncrypt = {ENCRYPT_ENABLE_TYPE, COMMAND_NEED_ENCRYPT, 1};
        byte[] typeIv =
            SafetyUtils.getByte(new byte[]{ENCRYPT_IV_TYPE}, new byte[]{16}, iv);
        byte[] encryptData =
            SafetyUtils.getByte(new byte[]{ENCRYPT_DATA_TYPE}, calLength(encryptCommand),
                encryptCommand);
        byte[] encryptBytes = SafetyUtils.getByte(typeEncrypt, typeIv, encryptData);
        return new MbbCommand(in[0], in[1],
            encryptBytes);
    }

    /**
     * Reads length bytes from position. While a byte's top bit is set, its low seven bits are
     * added as a base-128 digit and the next byte is read. Example "8148": 0x81 gives result 1,
     * then 0x48 = 72 ends the loop, so len = 1 * 128 + 72 = 200 and pos = position + 4.
     */
    private static Map<String, Integer> getLengthAndPosition(String tlvStr, int position)
        throws Exception {
        Map<String, Integer> map = new HashMap<>();
        String str = tlvStr.substring(position, position + 2);
        int len = Integer.parseInt(str, Convert_RADIX_16);
        // 位移7位，判断最高位是不是为1，1代表扩展
        int shiftNum = 7;
        int flagNum = 1;
        int count = 1;
        int result = 0;
        while (((len >>> shiftNum) & flagNum) == flagNum) {
            // At most four continuation bytes are accepted; a fifth set top bit throws before it
            // is consumed.
            if (count > 4) {
                throw new Exception();
            }
            position = position + 2;
            result = (result * 128) + (len & 0x7f);
            str = tlvStr.substring(position, position + 2);
            len = Integer.parseInt(str, Convert_RADIX_16);
            count++;
        }
        map.put("len", ((result * 128) + len));
        map.put("pos", position + 2);
        return map;
    }

    /**
     * Returns the signed byte widened to int, so command id 0x8F comes back as -113; getOpCode
     * gives the unsigned form.
     */
    public int getCommandId() {
        return mCommandId;
    }

    /**
     * Rebuilds the full frame from the ids and payload; for a command decrypted by decode this is
     * the plaintext, not the received bytes.
     */
    public byte[] getMbbData() {
        byte[] mbbData = new byte[mPayload.length + 2];
        mbbData[0] = mServiceId;
        mbbData[1] = mCommandId;

        System.arraycopy(mPayload, 0, mbbData,
            2, mPayload.length);
        return mbbData;
    }

    /**
     * Packs both ids as unsigned bytes into 16 bits, for example service 0x01 and command 0x8F
     * give 0x018F = 399.
     */
    public int getOpCode() {
        return ((mServiceId & FULL_BYTE_OF_ONES) << LENGTH_OF_BYTE_SHIFT)
            | (mCommandId & FULL_BYTE_OF_ONES);
    }

    public byte[] getPayload() {
        return Arrays.copyOf(mPayload, mPayload.length);
    }

    /**
     * Like getCommandId, this sign-extends, so ids of 0x80 and above come back negative.
     */
    public int getServiceId() {
        return mServiceId;
    }
}
