/*
 * Decodes a manufacturer-specific BLE advertisement into a BleAdvInfo. Each constant records a
 * byte offset, a byte length and which manufacturer data item holds the field. parseBleBroadcast
 * takes the items stored under one manufacturer id, logs them as hex, and reads the protocol
 * version from byte 0 of the first item. For version 1 it has parseBleAdvVersion1 pull out the
 * category and the nearby status; every other path returns null. Each read is preceded by a length
 * check, so a short or null item yields null rather than an exception.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.midea;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.hihonor.hwddmp.discover.CommonAdvData;
import com.hihonor.hwddmp.discover.UniBleUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Broadcast data parsing. Each entry gives the position (startIndex, valueLength) of a field
 * and the index of the manufacturer data item it is read from.
 */
public enum MideaBleAdvProtocal {

    /**
     * Read by parseBleBroadcast from byte 0 of item 0; the -1 index is not used for that lookup.
     */
    ProtocalVersion(0, 1, -1),

    /**
     * Product category, read from the first manufacturer data item.
     */
    Category(9, 2, 0),

    /**
     * In version 0, the nearby status is held in one byte.
     */
    ConfigStatusVersion0(1, 1, 1),

    RssiReference(3, 1, 1),

    /**
     * Two bytes at offset 1 of item 1 must be present, but only the first of them is tested for
     * the nearby status.
     */
    ConfigStatusVersion1(1, 2, 1);

    private static final int PROTOCOL_VERSION_0 = 0;

    private static final int PROTOCOL_VERSION_1 = 1;

    private static final int NEARBY_VALUE_VERSION_0 = 5; // 101

    private static final int NEARBY_VALUE_VERSION_1 = 1;

    /**
     * Keeps the low three bits of the status byte, for example 0x0D & 0x07 = 5 and 0x09 & 0x07 =
     * 1.
     */
    private static final int NEARBY_STATUS_MASK = 0x0007; // Nearby status value

    /**
     * Key into the SparseArray of manufacturer-specific data; items stored under any other key are
     * ignored.
     */
    private static final int MANUFACTURER_ID_MIDEA = 0x06A8;

    /**
     * Version 1 reads both item 0 and item 1, so at least two items must be present before get(1)
     * is called.
     */
    private static final int MIN_LIST_SIZE_VERSION1 = 2;

    private static String TAG = String.valueOf(MideaBleAdvProtocal.class);

    /**
     * Fixed per constant, these three fields are used by the static parsers as offset, length and
     * list index.
     */
    private int startIndex;

    private int valueLength;

    private int index;

    MideaBleAdvProtocal(int startIndex, int valueLength, int index) {
        this.startIndex = startIndex;
        this.valueLength = valueLength;
        this.index = index;
    }

    private static BleAdvInfo parseBleAdvVersion0(String deviceName, List<byte[]> infoList) {
        if (TextUtils.isEmpty(deviceName) || infoList == null || infoList.isEmpty()) {
            return null;
        }

        // The product type is the second "_"-separated part of the device name.
        String[] deviceNameStr = deviceName.split("_");
        if (deviceNameStr.length < 3) {
            return null;
        }
        String productType = deviceNameStr[1].toUpperCase();
        boolean nearby = false;

        byte[] byteArray = infoList.get(ConfigStatusVersion0.index);
        int expectByteArrayLength = ConfigStatusVersion0.startIndex + ConfigStatusVersion0.valueLength;
        if (byteArray == null || byteArray.length < expectByteArrayLength) {
            return null;
        }
        int nearbyByteValue = byteArray[ConfigStatusVersion0.startIndex] & NEARBY_STATUS_MASK;
        nearby = (nearbyByteValue == NEARBY_VALUE_VERSION_0);

        BleAdvInfo bleAdvInfo = new BleAdvInfo(productType, nearby);
        bleAdvInfo.setVersion(MideaBleAdvProtocal.PROTOCOL_VERSION_0);
        bleAdvInfo.setDeviceName(deviceName);
        return bleAdvInfo;
    }

    /**
     * Example: item 0 has at least 11 bytes, with ASCII '1' and '2' at offsets 9 and 10, which
     * gives product type "12". Item 1 has at least 3 bytes with 0x01 at offset 1, which gives
     * nearby true, while 0x05 there gives nearby false. Any null or short item makes the whole
     * result null.
     */
    private static BleAdvInfo parseBleAdvVersion1(String deviceName, List<byte[]> infoList) {
        if (TextUtils.isEmpty(deviceName) || infoList == null || infoList.size() < MIN_LIST_SIZE_VERSION1) {
            return null;
        }

        String productType = "";
        byte[] categoryByteArray = infoList.get(Category.index);
        int expectedCategoryByteLength = Category.startIndex + Category.valueLength;
        if (categoryByteArray == null || categoryByteArray.length < expectedCategoryByteLength) {
            return null;
        }
        // Decoded as US-ASCII, so bytes above 0x7F become replacement characters instead of
        // raising an error.
        productType = new String(Arrays.copyOfRange(categoryByteArray, Category.startIndex, expectedCategoryByteLength),
                StandardCharsets.US_ASCII);

        boolean nearby = false;

        byte[] configByteArray = infoList.get(ConfigStatusVersion1.index);
        int expectedConfigByteLength =
                ConfigStatusVersion1.startIndex + ConfigStatusVersion1.valueLength;
        if (configByteArray == null || configByteArray.length < expectedConfigByteLength) {
            return null;
        }
        byte[] statusByteArray = Arrays.copyOfRange(configByteArray, ConfigStatusVersion1.startIndex,
                ConfigStatusVersion1.startIndex + ConfigStatusVersion1.valueLength);
        int statusByteValue = statusByteArray[0] & NEARBY_STATUS_MASK;
        nearby = (statusByteValue == NEARBY_VALUE_VERSION_1);

        BleAdvInfo bleAdvInfo = new BleAdvInfo(productType, nearby);
        bleAdvInfo.setVersion(MideaBleAdvProtocal.PROTOCOL_VERSION_1);
        bleAdvInfo.setDeviceName(deviceName);
        return bleAdvInfo;
    }

    public static BleAdvInfo parseBleBroadcast(CommonAdvData advData) {
        if (advData == null) {
            return null;
        }
        SparseArray<List<byte[]>> sparseArray = advData.getManufacturerSpecificData();
        if (sparseArray == null || sparseArray.size() < 1) {
            return null;
        }

        List<byte[]> infoList = sparseArray.get(MANUFACTURER_ID_MIDEA);
        if (infoList == null || infoList.isEmpty()) {
            return null;
        }
        // Logs every item in hex before any validation, so advertisements that are later rejected
        // still appear in the log.
        for (byte[] manuData : infoList) {
            Log.i(TAG, "manuData: " + UniBleUtils.bytesToHexString(manuData));
        }

        byte[] protocalBytes = infoList.get(0);
        if (protocalBytes == null
            || protocalBytes.length < ProtocalVersion.startIndex + ProtocalVersion.valueLength) {
            return null;
        }

        // The byte is signed, so values from 0x80 upward are negative and fall to the default
        // branch.
        byte protocalVersion = protocalBytes[ProtocalVersion.startIndex];
        BleAdvInfo result = null;
        String deviceName = advData.getDeviceName();

        switch (protocalVersion) { // Only version 1 is parsed.
            case PROTOCOL_VERSION_0:
                break;

            case PROTOCOL_VERSION_1:
                result = parseBleAdvVersion1(deviceName, infoList);
                break;

            default:
                break;
        }
        return result;
    }
}
