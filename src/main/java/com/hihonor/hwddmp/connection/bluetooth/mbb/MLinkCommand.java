/*
 * Models one mlink command laid out as service id byte, command id byte, header length byte,
 * header bytes and payload bytes. encode splits a received array into those parts, and
 * getMLinkData joins them back in the same order. The constructor and the array getters copy, so
 * an instance cannot be changed from outside. Static helpers read hex-string TLV data whose
 * lengths use a base-128 form with the high bit set on every length byte but the last, and
 * calLength produces that form.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MLinkCommand {
    public static final String TAG = "MLinkCommand";

    private byte mServiceId;

    private byte mCommandId;

    private byte mHeadLen;

    private final byte[] mHeadPayload;

    private final byte[] mPayload;

    // The mlink header length is 3: serviceId and commandId take 2 bytes together,
    // headLen is 1 byte
    private static final int HEAD_LEN = 1;

    private static final int SVC_CMD_LEN = 2;

    private static final int MINIMUM_LEN = HEAD_LEN + SVC_CMD_LEN;

    /**
     * Null arrays become empty ones, so getMLinkData can copy them without checks.
     */
    private MLinkCommand(byte serviceId, byte commandId, byte headLen, byte[] headPayload,
                         byte[] payload) {
        mServiceId = serviceId;
        mCommandId = commandId;
        mHeadLen = headLen;
        if (headPayload != null) {
            mHeadPayload = Arrays.copyOf(headPayload, headPayload.length);
        } else {
            mHeadPayload = new byte[0];
        }
        if (payload != null) {
            mPayload = Arrays.copyOf(payload, payload.length);
        } else {
            mPayload = new byte[0];
        }
    }

    /**
     * Extract the TLV data
     *
     * @param tlvData The TLV data to be extracted
     * @return return the TLV data
     * @throws Exception Exception
     */
    public static Map<Integer, String> builderTlvMap(String tlvData) throws Exception {
        // Reads tag, length and value in turn, all as hex text; e.g. "01020A0B" gives {1: "0A0B"}.
        // A later duplicate tag replaces the earlier value, and a truncated tag or length makes
        // substring throw StringIndexOutOfBoundsException.
        Map<Integer, String> tlvMap = new HashMap<>();
        int position = 0;
        while (position != tlvData.length()) {
            String tag = tlvData.substring(position, position + 2);
            Map<String, Integer> map = getLengthAndPosition(tlvData,
                    position + tag.length());
            int len = map.get("len");
            position = map.get("pos");
            String value = "";
            if (len != 0) {
                // A value that runs past the end of the string throws instead of being cut short.
                if (position + 2 * len > tlvData.length()) {
                    throw new Exception();
                }

                value = tlvData.substring(position, position + 2 * len);
                position = position + value.length();
            }
            tlvMap.put(Integer.parseInt(tag, 16), value);
        }

        return tlvMap;
    }

    /**
     * Decomposing left MSB data
     *
     * @param length length
     * @return return the right data
     */
    private static byte[] calLength(byte[] length) {
        // Encodes the array's length, not its contents. E.g. for 130 bytes the remainders are [2,
        // 1], giving 0x81 0x02 with the most significant group first and the high bit on all but
        // the last byte. An empty array gives an empty result.
        int len = length.length;
        LogUtil.i(TAG, "calLength length: " + len);
        ArrayList<Byte> lenList = new ArrayList<>();
        while (len > 0) {
            byte tmp = (byte) (len % 0x80);
            lenList.add(tmp);
            len = len / 0x80;
        }

        byte[] result = new byte[lenList.size()];
        for (int i = 0; i < result.length; i++) {
            if (i == result.length - 1) {
                result[i] = lenList.get(0);
            } else {
                byte temp = (byte) (0x80 + lenList.get(result.length - i - 1));
                result[i] = temp;
            }
        }
        return result;
    }

    /**
     * Parse mlink data.
     *
     * @param mlinkPayload The mlink data to be parsed
     * @return the mlinkCommand object
     */
    public static MLinkCommand encode(byte[] mlinkPayload) {
        if (mlinkPayload == null || mlinkPayload.length < MINIMUM_LEN) {
            LogUtil.d(TAG, "encode: invalid mlink data");
            return null;
        }

        byte[] headPayload = null;
        // The byte is signed, so a header length of 128 or more reads as negative and is rejected.
        // The header must also fit in what follows the three fixed bytes.
        byte headLen = mlinkPayload[SVC_CMD_LEN];
        if (headLen != 0) {
            if (headLen < 0 || mlinkPayload.length - MINIMUM_LEN - headLen < 0) {
                LogUtil.e(TAG, "encode: invalid mlink data for wrong head length");
                return null;
            }
            headPayload = new byte[headLen];
            System.arraycopy(mlinkPayload, MINIMUM_LEN, headPayload, 0, headLen);
        }

        byte[] payload = null;
        // E.g. 01 02 01 AA BB CC gives service 1, command 2, header {AA} and payload {BB CC}. With
        // nothing left, payload stays null and becomes empty in the constructor.
        int payloadLen = mlinkPayload.length - MINIMUM_LEN - headLen;
        if (payloadLen > 0) {
            payload = new byte[payloadLen];
            System.arraycopy(mlinkPayload, MINIMUM_LEN + headLen, payload, 0, payloadLen);
        }

        return new MLinkCommand(mlinkPayload[0], mlinkPayload[1], headLen, headPayload, payload);
    }

    private static Map<String, Integer> getLengthAndPosition(String tlvData, int position)
            throws Exception {
        Map<String, Integer> map = new HashMap<String, Integer>();
        int len = 0;
        String temp = tlvData.substring(position, position + 2);
        int index = Integer.parseInt(temp, 16);
        int i = 1;
        // Each byte with its high bit set adds seven bits and continues; e.g. "8102" gives 1 * 128
        // + 2 = 130 and moves four characters. A fifth such byte throws.
        while (((index >>> 0x07) & 0x1) == 0x01) {
            if (i > 0x04) {
                throw new Exception();
            }

            len = len * 0x80 + (index & 0x7F);
            position = position + 2;
            temp = tlvData.substring(position, position + 2);
            index = Integer.parseInt(temp, 16);
            i++;
        }

        // The final byte has its high bit clear and adds its full value; pos then points just past
        // it.
        len = len * 0x80 + index;
        position = position + 2;
        map.put("len", len);
        map.put("pos", position);
        return map;
    }

    public int getCommandId() {
        // The byte is widened with its sign, so values from 0x80 up come back negative.
        return mCommandId;
    }

    public int getHeadLen() {
        return mHeadLen;
    }

    public byte[] getHeadPayload() {
        return Arrays.copyOf(mHeadPayload, mHeadPayload.length);
    }

    /**
     * Construct mlink data.
     *
     * @return mlink data.
     */
    public byte[] getMLinkData() {
        // Writes the stored header length byte as is, followed by the header and payload arrays.
        byte[] linkData = new byte[SVC_CMD_LEN + HEAD_LEN + mHeadPayload.length + mPayload.length];
        linkData[0] = mServiceId;
        linkData[1] = mCommandId;
        linkData[2] = mHeadLen;
        System.arraycopy(mHeadPayload, 0, linkData, MINIMUM_LEN, mHeadPayload.length);
        System.arraycopy(mPayload, 0, linkData, MINIMUM_LEN + mHeadPayload.length, mPayload.length);
        LogUtil.i(TAG, "getMLinkData:" + HexUtils.byteToHex(linkData));
        return linkData;
    }

    public byte[] getPayload() {
        return Arrays.copyOf(mPayload, mPayload.length);
    }

    /**
     * Same sign extension as getCommandId.
     */
    public int getServiceId() {
        return mServiceId;
    }
}
