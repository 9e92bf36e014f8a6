package com.hihonor.magichome.devicediscover.devicefilter;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.hihonor.magichome.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * Reads the interconnect (near discovery) service data of a BLE advertisement: byte 0 is the
 * version, byte 1 the business, then type-length-value fields (one type byte, one length byte,
 * the value). The fields are keyed by type; the business byte is kept under KEY_BUSINESS.
 */
public final class InterconnectProtocol {
    private static final String TAG = "InterconnectProtocol";

    /**
     * Service UUID of the near discovery advertisement.
     */
    public static final ParcelUuid SERVICE_UUID = ParcelUuid.fromString("0000FDEE-0000-1000-8000-00805F9B34FB");

    /**
     * Business value of the near discovery service.
     */
    public static final int NEAR_DISCOVERY_BUSINESS = 1;

    /**
     * Key of the business byte; outside the range of the one-byte field types.
     */
    public static final int KEY_BUSINESS = 0x100;

    public static final int TYPE_SUB_MODEL_ID = 0x01;

    public static final int TYPE_MODEL_ID = 0x02;

    public static final int TYPE_NEW_MODEL_ID = 0x03;

    private static final int POS_BUSINESS = 1;

    private static final int POS_FIELDS = 2;

    private InterconnectProtocol() {
    }

    /**
     * The service data under SERVICE_UUID, or null when the advertisement has none.
     */
    public static byte[] getServiceData(ScanResult result) {
        if (result == null) {
            return null;
        }
        ScanRecord scanRecord = result.getScanRecord();
        return scanRecord == null ? null : scanRecord.getServiceData(SERVICE_UUID);
    }

    /**
     * The fields of the service data by type, or null when it is missing, too short or malformed.
     */
    public static SparseArray<byte[]> getServiceDataSparesArray(ScanResult result, byte[] serviceData) {
        if (serviceData == null || serviceData.length < POS_FIELDS) {
            return null;
        }
        SparseArray<byte[]> fields = new SparseArray<>();
        fields.put(KEY_BUSINESS, new byte[] {serviceData[POS_BUSINESS]});
        int offset = POS_FIELDS;
        while (offset + 1 < serviceData.length) {
            int type = serviceData[offset] & 0xFF;
            int length = serviceData[offset + 1] & 0xFF;
            int start = offset + 2;
            if (start + length > serviceData.length) {
                LogUtil.logWarn(TAG, "getServiceDataSparesArray: field " + type + " is truncated");
                return null;
            }
            fields.put(type, Arrays.copyOfRange(serviceData, start, start + length));
            offset = start + length;
        }
        return fields;
    }

    public static boolean isNearByDiscoverService(SparseArray<byte[]> fields) {
        byte[] business = fields == null ? null : fields.get(KEY_BUSINESS);
        return business != null && business.length > 0 && business[0] == NEAR_DISCOVERY_BUSINESS;
    }

    /**
     * The product id the device advertises (text), or null when it sends none.
     */
    public static String getNewModelId(SparseArray<byte[]> fields) {
        byte[] value = fields == null ? null : fields.get(TYPE_NEW_MODEL_ID);
        if (value == null || value.length == 0) {
            return null;
        }
        return new String(value, StandardCharsets.UTF_8).trim();
    }

    /**
     * The model id of older devices as upper-case hex, or null when it is missing.
     */
    public static String getOldModelId(SparseArray<byte[]> fields) {
        byte[] value = fields == null ? null : fields.get(TYPE_MODEL_ID);
        if (value == null || value.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : value) {
            builder.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * The sub model id, 0 when it is missing.
     */
    public static int getSubModelId(SparseArray<byte[]> fields) {
        byte[] value = fields == null ? null : fields.get(TYPE_SUB_MODEL_ID);
        return value == null || value.length == 0 ? 0 : value[0] & 0xFF;
    }
}
