/*
 * Walks the raw advertisement bytes once, in parseFromBytes, and files each recognised AD
 * structure. Local names go into deviceName. Service data goes into a map keyed by the full
 * 128-bit UUID, and manufacturer data into a SparseArray keyed by company id. Each key holds its
 * payloads in the order they were seen. Callers construct the object, call parseFromBytes, then
 * read the getters; before parsing, the collections are empty and the name is null.
 */
package com.hihonor.hwddmp.discover;

import android.bluetooth.le.ScanRecord;
import android.util.SparseArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The AD structures of one BLE advertisement (with its scan response), read from the raw bytes of
 * a ScanRecord. Unlike ScanRecord it keeps every entry when a manufacturer id or service UUID occurs
 * more than once.
 */
public class CommonAdvData {
    /**
     * AD type codes from the Bluetooth assigned numbers; structures of any other type are skipped.
     */
    private static final int TYPE_SHORT_LOCAL_NAME = 0x08;

    private static final int TYPE_COMPLETE_LOCAL_NAME = 0x09;

    private static final int TYPE_SERVICE_DATA_16_BIT = 0x16;

    private static final int TYPE_SERVICE_DATA_32_BIT = 0x20;

    private static final int TYPE_SERVICE_DATA_128_BIT = 0x21;

    private static final int TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    private static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    private final byte[] scanRecord;

    private final SparseArray<List<byte[]>> manufacturerSpecificData = new SparseArray<>();

    private final Map<UUID, List<byte[]>> serviceData = new HashMap<>();

    private String deviceName;

    public CommonAdvData(ScanRecord scanRecord) {
        this.scanRecord = scanRecord == null ? null : scanRecord.getBytes();
    }

    /**
     * Reads the AD structures; a malformed tail is ignored
     *
     * @return this
     */
    public CommonAdvData parseFromBytes() {
        if (scanRecord == null) {
            return this;
        }
        int index = 0;
        while (index < scanRecord.length) {
            // Each structure is a length byte, then that many bytes: one type byte and the data.
            // For 03 FF 34 12 at index 0, length is 3, type is 0xFF, data is bytes 2..3, and the
            // next structure starts at index 4.
            int length = scanRecord[index] & 0xFF;
            // A zero length marks the padding after the last structure. A structure whose last
            // byte, at index + length, lies past the array is truncated, so parsing stops there.
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            byte[] data = Arrays.copyOfRange(scanRecord, index + 2, index + 1 + length);
            parseStructure(type, data);
            index += length + 1;
        }
        return this;
    }

    private void parseStructure(int type, byte[] data) {
        switch (type) {
            case TYPE_SHORT_LOCAL_NAME:
            case TYPE_COMPLETE_LOCAL_NAME:
                // A complete name always wins; a short name is taken only while no name is known,
                // so their order in the record does not matter.
                if (deviceName == null || type == TYPE_COMPLETE_LOCAL_NAME) {
                    deviceName = new String(data, StandardCharsets.UTF_8);
                }
                break;
            case TYPE_SERVICE_DATA_16_BIT:
                addServiceData(data, 2);
                break;
            case TYPE_SERVICE_DATA_32_BIT:
                addServiceData(data, 4);
                break;
            case TYPE_SERVICE_DATA_128_BIT:
                addServiceData(data, 16);
                break;
            case TYPE_MANUFACTURER_SPECIFIC_DATA:
                if (data.length >= 2) {
                    // The company id is little-endian: data 34 12 gives 0x1234, and the rest of
                    // data is the payload.
                    int manufacturerId = ((data[1] & 0xFF) << 8) | (data[0] & 0xFF);
                    List<byte[]> list = manufacturerSpecificData.get(manufacturerId);
                    if (list == null) {
                        list = new ArrayList<>();
                        manufacturerSpecificData.put(manufacturerId, list);
                    }
                    list.add(Arrays.copyOfRange(data, 2, data.length));
                }
                break;
            default:
                break;
        }
    }

    private void addServiceData(byte[] data, int uuidLength) {
        if (data.length < uuidLength) {
            return;
        }
        UUID uuid = parseUuid(Arrays.copyOfRange(data, 0, uuidLength));
        List<byte[]> list = serviceData.get(uuid);
        if (list == null) {
            list = new ArrayList<>();
            serviceData.put(uuid, list);
        }
        list.add(Arrays.copyOfRange(data, uuidLength, data.length));
    }

    private static UUID parseUuid(byte[] littleEndian) {
        if (littleEndian.length == 16) {
            long lsb = 0;
            long msb = 0;
            // For 128 bits, bytes 0..7 form the low half and 8..15 the high half, each read from
            // its last byte down so that byte 0 ends up least significant.
            for (int i = 7; i >= 0; i--) {
                lsb = (lsb << 8) | (littleEndian[i] & 0xFF);
                msb = (msb << 8) | (littleEndian[i + 8] & 0xFF);
            }
            return new UUID(msb, lsb);
        }
        long shortUuid = 0;
        for (int i = littleEndian.length - 1; i >= 0; i--) {
            shortUuid = (shortUuid << 8) | (littleEndian[i] & 0xFF);
        }
        // A 16- or 32-bit UUID read little-endian, such as 34 12 giving 0x1234, becomes 00001234
        // followed by the Bluetooth Base UUID suffix.
        return UUID.fromString(String.format(java.util.Locale.ENGLISH, "%08x", shortUuid) + BASE_UUID_SUFFIX);
    }

    /**
     * @param data source bytes
     * @param start first byte to take
     * @param length number of bytes
     * @return the slice, empty when it does not fit in data
     */
    public static byte[] extractBytes(byte[] data, int start, int length) {
        // Bounds are checked first, so a slice that runs past the end gives an empty array rather
        // than a zero-padded copy: with 5 bytes, start 3 and length 3 needs 6 and returns empty.
        if (data == null || start < 0 || length < 0 || start + length > data.length) {
            return new byte[0];
        }
        return Arrays.copyOfRange(data, start, start + length);
    }

    public SparseArray<List<byte[]>> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    public Map<UUID, List<byte[]>> getServiceData() {
        return serviceData;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
