/*
 * Wraps the platform Bluetooth LE advertiser and scanner in one lazily created instance, builds
 * the service-data payloads sent in advertisements, and builds the scan filters that match them. A
 * caller builds a message with one of the build*Msg methods, wraps it with the matching
 * build*AdvData method, gets parameters from buildAdvSetParms and passes them to startAdvertise;
 * scanning goes through a build*Filters method, buildScanSetting and startScan. The adapter,
 * advertiser, scanner, local device-type byte and error reporter are instance fields filled by
 * init, which runs in the constructor and again when start finds the advertiser or scanner null.
 * Start and stop calls return integer status codes instead of throwing, and two optional platform
 * methods are found by reflection once and used only when present.
 */
package com.hihonor.hwddmp.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSetCallback;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.utils.CommonUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * SuperTerminal ble部分的API
 *
 */
public class BleApi {
    /**
     * Unmodifiable set of the two accepted ids; add or remove calls on it throw
     * UnsupportedOperationException.
     */
    public static final Set<Integer> VALID_ID_SET = Collections.unmodifiableSet(new HashSet<Integer>(
            Arrays.asList(637, 2502)));

    /**
     * Returned when advertiseData is null, or when the scan filter list is null or empty.
     */
    public static final int ERR_PARAMETER_INVALID = 10001;

    /**
     * 蓝牙开关关闭错误码
     */
    public static final int ERR_BLUETOOTH_CLOSED = 10002;

    /**
     * 广播错误码
     */
    public static final int ERR_ADVERTISER_NULL = 10003;

    /**
     * 扫描错误码
     */
    public static final int ERR_SCANNER_NULL = 10004;

    /**
     * Returned when starting or stopping an advertising set throws.
     */
    public static final int ERR_ADVERTISER_EXECUTE = 10005;

    /**
     * Returned when starting or stopping a scan throws.
     */
    public static final int ERR_SCANNER_EXECUTE = 10006;

    public static final int ERR_UPDATE_ADVERTISERSET = 10007;

    private static final String TAG = "BleApi";
    /**
     * 成功码
     */
    public static final int EXECUTE_SUCCESS = 10000;
    private static final int VERSION = 3;
    /**
     * Written to byte 0 of every message built here; getRequestByte chooses between this and
     * ONLINE_FLAG.
     */
    public static final byte REQUEST_FLAG = 0x03;
    /**
     * Used as the byte-2 flag of the online filter in buildDefaultFilters.
     */
    public static final byte ONLINE_FLAG = 0x02;
    /**
     * 厂商ID
     */
    public static final int MANUFACTURER_ID = 637;
    /**
     * TLV type codes: getTLV puts the type in the low nibble of the header byte and the length in
     * the high nibble, so types must stay in 0..15.
     */
    public static final int END_TYPE = 0;
    public static final int DEVICE_ID_TYPE = 1;
    public static final int DEVICE_TYPE_TYPE = 2;
    /**
     * tlv类型为设备名称
     */
    public static final int DEVICE_NAME_TYPE = 3;

    public static final int CUST_TYPE = 4;
    public static final int BR_MAC_TYPE = 5;
    /**
     * tlv类型为ugid
     */
    public static final int GID_TYPE = 6;
    public static final int SCORE_TYPE = 7;
    public static final int CONTENT_TYPE = 8;
    /**
     * 操作类型
     */
    public static final int OP_CODE_TYPE = 9;
    public static final int OFFLINE_CODE_BYTES_TYPE = 10;
    public static final byte TLV_FLAG = 0x10;
    /**
     * Offset of the local device-type byte in the fixed-layout messages from buildDevMsg and
     * buildHiPlayAdvMsg.
     */
    public static final int DEVICE_TYPE_START_POSITION = 11;
    /**
     * One header byte carries both type and length, so an encoded TLV is TL_LEN + length bytes.
     */
    public static final int TL_LEN = 1;
    public static final int TLV_START_POSITION = 7;
    /**
     * Byte 1 of every message; filter masks set 0xFF at offset 1, so scans accept only exact
     * matches of this value.
     */
    private static final byte BUSINESS = 0x05;
    public static final byte CONTINUE_FLAG = (byte) 0x80;
    /**
     * hiplay唤醒标签
     */
    public static final byte WAKE_FLAG = 0x01;
    /**
     * Used as the byte-2 flag of the offline filter in buildDefaultFilters.
     */
    public static final byte OFFLINE_FLAG = 0x04;
    /**
     * hiplay标识
     */
    public static final byte HIPLAY_FLAG = 0x08;
    /**
     * 超级终端标识
     */
    public static final byte HYPER_TERMINAL_FLAG = 0x40;
    /**
     * Byte-2 flag for the HiPlay heartbeat filters, both the same-account and the
     * different-account one.
     */
    public static final byte HEARTBEAT_FLAG = 0x20;
    /**
     * Bit union of HYPER_TERMINAL_FLAG, HEARTBEAT_FLAG and TLV_FLAG; written as byte 2 of both
     * SuperTerminal heartbeat and offline messages.
     */
    public static final byte HEARTBEAT_ST_FLAG = 0x70;
    /**
     * 用户id byte[]长度
     */
    public static final int USER_ID_BYTES_LEN = 2;
    /**
     * hiplay广播消息长度
     */
    public static final int HIPLAY_MESSAGE_LEN = 20;
    /**
     * Length of buildDevMsg output, and the only length buildAdvData accepts.
     */
    public static final int DEVICE_MESSAGE_LEN = 23;
    public static final int DEVICE_ID_LEN = 8;
    /**
     * Offset where the user-id hash starts, both in the messages and in the filter data and masks.
     */
    public static final int UGID_START_POSITION = 3;
    public static final int DEVICE_ID_START_POSITION = 12;
    /**
     * One header byte followed by the 8 short device-id bytes in buildRespMsg.
     */
    private static final int RESP_DATA_LENGTH = 9;
    /**
     * Written as byte 0 of the response message built by buildRespMsg.
     */
    private static final byte DEVICE_ID_LENGTH = 24;
    /**
     * UGID Hash的长度， in bytes
     */
    public static final int UGID_BYTES_LEN = 8;
    /**
     * IP的长度， in bytes
     */
    public static final int IP_BYTES_LEN = 4;

    /**
     * IP occupies bytes 12..15 of buildDevMsg output; byte 16 is never written and stays zero.
     */
    public static final int IP_START_POSITION = 12;

    public static final int PORT_BYTES_LEN = 2;
    /**
     * Port occupies bytes 17..18, followed by the 4-byte offline code at 19..22, filling the
     * 23-byte message.
     */
    public static final int PORT_START_POSITION = 17;
    public static final int GID_HASH_LEN = 2;
    /**
     * Bit 0 of capabilities[1]; read by getIsUnlockCapability and set by setIsUnlockCapability.
     */
    public static final int IS_UNLOCK_CAPABILITY = 1;
    /**
     * Customization occupies bytes 5..10 in HiPlay messages; the different-account filter masks
     * bits in this same range.
     */
    public static final int CUST_DATA_START_POSITION = 5;
    public static final int CUST_DATA_BYTES_LEN = 6;
    public static final int VERSION_START_POSITION = 0;
    public static final int BUSINESS_START_POSITION = 1;
    public static final int BUSINESS_EXTENSION_START_POSITION = 2;
    public static final int CAPABILITIES_START_POSITION = 5;
    public static final int CAPABILITIES_BYTES_LEN = 2;
    public static final int SCORE_LEN = 1;
    public static final int OFFLINE_CODE_START_POSITION = 19;
    public static final int OFFLINE_CODE_BYTES_LEN = 4;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile BleApi sSingleton = null;
    /**
     * Local device type written into every message; stays zero until init gets past the adapter
     * null check.
     */
    private byte mDeviceType;
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser = null;
    private BluetoothLeScanner mBluetoothLeScanner = null;
    /**
     * Both reflective handles stay null when the platform lacks the method, and their callers then
     * skip the optional step.
     */
    private Method mUpdateScanParams = null;
    private Method mSetRssiLowValue = null;
    /**
     * Error reporter; may be null, so each use is null-checked, and init refreshes it.
     */
    private ReportConstructErrorType mReportConstructErrorType = DeviceInfoUtils.getReportElements();

    /**
     * Private so that getInstance is the only way to create the instance; resolves the adapter
     * first, then looks up the two optional methods once.
     */
    private BleApi() {
        init();

        try {
            Class<?>[] classes = new Class<?>[]{ScanCallback.class, int.class};
            mUpdateScanParams = BluetoothLeScanner.class.getMethod("updateScanParams", classes);
        } catch (NoSuchMethodException ex) {
            Log.e(TAG, "cannot find updateScanParams");
        }

        try {
            Class<?>[] classes = new Class<?>[]{int.class};
            mSetRssiLowValue = ScanSettings.Builder.class.getMethod("setRssiLowValue", classes);
        } catch (NoSuchMethodException ex) {
            Log.e(TAG, "cannot find setRssiLowValue");
        }

    }

    /**
     * Center score is the low nibble of the packed byte, e.g. 0x5A gives 10.
     */
    public int getCenterScore(byte score) {
        return score & 0x0F;
    }

    /**
     * Node score is the high nibble, e.g. 0x5A gives 5; the mask keeps sign extension of negative
     * bytes from leaking in.
     */
    public int getNodeScore(byte score) {
        return (score & 0xF0) >> 4;
    }

    /**
     * Single-byte TLV: header byte is type | (1 << 4), e.g. SCORE_TYPE 7 gives 0x17, then the
     * value; any other length yields an empty array.
     */
    public byte[] getTLV(int type, int length, byte value) {
        if (length != TL_LEN) {
            Log.e(TAG, "Illegal length for TLV, length should be 1");
            return new byte[0];
        }

        byte[] temp = new byte[TL_LEN + length];
        temp[0] = (byte) (type | (length << 4));
        temp[1] = value;
        return temp;
    }

    /**
     * Duration is in milliseconds and divided by 10 because the platform takes it in 10 ms units,
     * e.g. 3000 becomes 300; an event limit of 0 means no limit, and the periodic parameters are
     * left null.
     */
    public synchronized int startAdvertise(AdvertisingSetParameters parameters, AdvertiseData advertiseData,
            AdvertiseData scanResponseData, int duration, AdvertisingSetCallback advertiseCallback, Handler handler) {
        if (advertiseData == null) {
            return ERR_PARAMETER_INVALID;
        }

        // mBluetoothAdapter is set only by init, so a null adapter makes this return
        // ERR_BLUETOOTH_CLOSED before the init retry below is reached.
        if (!checkAdapterStateOn()) {
            Log.i(TAG, "startAdvertise, But checkAdapterState is off !");
            return ERR_BLUETOOTH_CLOSED;
        }

        // The platform gives no advertiser while Bluetooth is off, so init is retried once now
        // that the adapter reports STATE_ON.
        if (mBluetoothLeAdvertiser == null) {
            init();
            if (mBluetoothLeAdvertiser == null) {
                Log.e(TAG, "startAdvertise, But mBluetoothLeAdvertiser is null !");
                return ERR_ADVERTISER_NULL;
            }
        }

        Log.i(TAG, "startAdvertise");

        try {
            mBluetoothLeAdvertiser.startAdvertisingSet(parameters, advertiseData, scanResponseData, null, null, duration
                    / 10, 0, advertiseCallback, handler);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "error in startAdvertisingSet" + e.getLocalizedMessage());
            return ERR_ADVERTISER_EXECUTE;
        } catch (IllegalStateException e) {
            Log.e(TAG, "error in startAdvertisingSet" + e.getLocalizedMessage());
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportBleBroadcastFailed(
                        ReportEvent.BleBroadcastFailed.CATCH_BLE_BROADCAST_INFO_EXCEPTION.getErrorCode(), TAG);
            }
            return ERR_ADVERTISER_EXECUTE;
        }

        return EXECUTE_SUCCESS;
    }

    /**
     * Array form of getCenterScore; any length other than exactly 1 logs and returns 0.
     */
    public int getCenterScore(byte[] score) {
        if (score.length != 1) {
            Log.e(TAG, "score byte array length should be one");
            return 0;
        }

        return score[0] & 0x0F;
    }

    /**
     * Array form of getNodeScore; any length other than exactly 1 logs and returns 0.
     */
    public int getNodeScore(byte[] score) {
        if (score.length != 1) {
            Log.e(TAG, "score byte array length should be one");
            return 0;
        }

        return (score[0] & 0xF0) >> 4;
    }

    /**
     * Length must be 1..15 to fit the 4-bit nibble, e.g. GID_TYPE 6 with length 2 gives header
     * 0x26; only the first length bytes of value are copied, so value must hold at least that many
     * or arraycopy throws.
     */
    public byte[] getTLV(int type, int length, byte[] value) {
        if (length > 15 || length < 1) {
            Log.e(TAG, "Illegal length for TLV，length should be 1 to 15");
            return new byte[0];
        }

        byte[] temp = new byte[TL_LEN + length];
        temp[0] = (byte) (type | (length << 4));
        System.arraycopy(value, 0, temp, 1, length);
        return temp;
    }

    /**
     * Same checks and codes as the duration form, but leaves duration and event limit to the
     * platform defaults.
     */
    public synchronized int startAdvertise(AdvertisingSetParameters parameters, AdvertiseData advertiseData,
            AdvertiseData scanResponseData, AdvertisingSetCallback advertiseCallback) {
        if (advertiseData == null) {
            return ERR_PARAMETER_INVALID;
        }

        if (!checkAdapterStateOn()) {
            Log.i(TAG, "startAdvertise, But checkAdapterState is off !");
            return ERR_BLUETOOTH_CLOSED;
        }

        if (mBluetoothLeAdvertiser == null) {
            init();
            if (mBluetoothLeAdvertiser == null) {
                Log.e(TAG, "startAdvertise, But mBluetoothLeAdvertiser is null !");
                return ERR_ADVERTISER_NULL;
            }
        }

        Log.i(TAG, "startAdvertise");

        try {
            mBluetoothLeAdvertiser.startAdvertisingSet(parameters, advertiseData, scanResponseData, null, null,
                    advertiseCallback);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "error in startAdvertisingSet" + e.getLocalizedMessage());
            return ERR_ADVERTISER_EXECUTE;
        } catch (IllegalStateException e) {
            Log.e(TAG, "error in startAdvertisingSet" + e.getLocalizedMessage());
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportBleBroadcastFailed(
                        ReportEvent.BleBroadcastFailed.CATCH_BLE_BROADCAST_INFO_EXCEPTION.getErrorCode(), TAG);
            }
            return ERR_ADVERTISER_EXECUTE;
        }

        return EXECUTE_SUCCESS;
    }

    /**
     * Builds 11 bytes of filter data: bytes 0..4 zero, byte 1 then set to BUSINESS, byte 2 to data
     * | WAKE_FLAG, and bytes 5..10 all 0xFF so any bit the mask selects there must be set.
     */
    private byte[] buildDifferentAccountFilterData(byte data) {
        byte[] filterData = new byte[CUST_DATA_START_POSITION + CUST_DATA_BYTES_LEN];
        for (int i = 0; i < CUST_DATA_START_POSITION; i++) {
            filterData[i] = 0;
        }

        for (int i = CUST_DATA_START_POSITION; i < filterData.length; i++) {
            filterData[i] = (byte) 0xFF;
        }

        filterData[VERSION_START_POSITION + 1] = BUSINESS;
        filterData[BUSINESS_START_POSITION + 1] = (byte) (data | WAKE_FLAG);

        return filterData;
    }

    /**
     * Builds 5 bytes: byte 1 BUSINESS, byte 2 data | WAKE_FLAG, bytes 3..4 the first two bytes of
     * the user-id hash; an empty result tells getFilter to return null.
     */
    private byte[] buildFilterData(byte data, long curPlayUid) {
        byte[] errorFilterDataTemp = new byte[0];

        byte[] filterData = new byte[UGID_START_POSITION + GID_HASH_LEN];
        for (int i = 0; i < filterData.length; i++) {
            filterData[i] = 0;
        }

        filterData[VERSION_START_POSITION + 1] = BUSINESS;
        filterData[BUSINESS_START_POSITION + 1] = (byte) (data | WAKE_FLAG);

        byte[] fHashTemp = CommonUtils.getCurUserIDHashBytes(curPlayUid);
        if (!checkBytes(fHashTemp)) {
            return errorFilterDataTemp;
        }

        System.arraycopy(fHashTemp, 0, filterData, UGID_START_POSITION, 2);

        return filterData;
    }

    /**
     * Each index is a bit position 0..47 across 6 bytes, bit 0 being the top bit of byte 0; e.g.
     * {3, 10} gives out[0]=0x10 and out[1]=0x20. Each byte takes the bit of the last index falling
     * in it, and indexes outside 0..47 throw.
     */
    private byte[] buildRandomAddressMask(int[] lost) {
        byte[] out = new byte[6];
        for (int item : lost) {
            out[item / 8] = (byte) (0x1 << (7 - item % 8));
        }
        return out;
    }

    /**
     * True only for a non-null array with at least one byte.
     */
    public static boolean checkBytes(byte[] byteTemp) {
        if (byteTemp == null) {
            return false;
        }

        return byteTemp.length != 0;
    }

    /**
     * Matches on service data under pUuid without any user hash: only bytes 1, 2 and the
     * customization bits listed in lost are compared.
     */
    private ScanFilter getDifferentAccountFilter(byte data, int[] lost, ParcelUuid pUuid, boolean matchAll) {
        byte[] filterData = buildDifferentAccountFilterData(data);
        if (!checkBytes(filterData)) {
            return null;
        }

        byte[] filterMask = getDifferentAccountFilterMask(data, matchAll, lost);

        Log.d(TAG, "filterData: " + CommonUtils.bytesToHexString(filterData) + " filterMask: "
                + CommonUtils.bytesToHexString(filterMask));

        ScanFilter mFilter = new ScanFilter.Builder().setServiceData(pUuid, filterData, filterMask).build();
        return mFilter;
    }

    /**
     * Byte 1 must equal BUSINESS; with matchAll only the bits of data are compared in byte 2,
     * otherwise WAKE_FLAG must be set too. E.g. data 0x20: filter byte 0x21, mask 0x20 accepts any
     * byte with 0x20 set, mask 0x21 needs both bits. Bytes 0, 3 and 4 are ignored.
     */
    private byte[] getDifferentAccountFilterMask(byte data, boolean matchAll, int[] lost) {
        byte[] filterMask = new byte[CUST_DATA_START_POSITION + CUST_DATA_BYTES_LEN];
        for (int i = 0; i < filterMask.length; i++) {
            filterMask[i] = 0;
        }

        filterMask[VERSION_START_POSITION + 1] = (byte) 0xFF;
        if (matchAll) {
            filterMask[BUSINESS_START_POSITION + 1] = data;
        } else {
            filterMask[BUSINESS_START_POSITION + 1] = (byte) (data | WAKE_FLAG);
        }

        byte[] lostMask = buildRandomAddressMask(lost);
        System.arraycopy(lostMask, 0, filterMask, CUST_DATA_START_POSITION, lostMask.length);

        return filterMask;
    }

    /**
     * Returns null when the user-id hash is unavailable; callers add the result to their lists as
     * is.
     */
    private ScanFilter getFilter(byte data, long curPlayUid, ParcelUuid pUuid, boolean matchAll) {
        byte[] filterData = buildFilterData(data, curPlayUid);
        if (!checkBytes(filterData)) {
            return null;
        }

        byte[] filterMask = getFilterMask(data, matchAll);

        Log.d(TAG, "filterData: " + CommonUtils.bytesToHexString(filterData) + " filterMask: "
                + CommonUtils.bytesToHexString(filterMask));

        ScanFilter mFilter = new ScanFilter.Builder().setServiceData(pUuid, filterData, filterMask).build();
        return mFilter;
    }

    /**
     * Same byte-1 and byte-2 rules as getDifferentAccountFilterMask, plus 0xFF over bytes 3..4 so
     * the two hash bytes must equal the current user's; byte 0 is ignored.
     */
    private byte[] getFilterMask(byte data, boolean matchAll) {
        byte[] filterMask = new byte[UGID_START_POSITION + GID_HASH_LEN];
        for (int i = 0; i < filterMask.length; i++) {
            filterMask[i] = 0;
        }

        filterMask[VERSION_START_POSITION + 1] = (byte) (0xFF);
        if (matchAll) {
            filterMask[BUSINESS_START_POSITION + 1] = data;
        } else {
            filterMask[BUSINESS_START_POSITION + 1] = (byte) (data | WAKE_FLAG);
        }

        System.arraycopy(new byte[]{(byte) (0xFF), (byte) (0xFF)}, 0, filterMask, UGID_START_POSITION, 2);
        return filterMask;
    }

    /**
     * Double-checked locking: the unlocked read keeps later calls cheap, and the second check
     * inside the lock stops two threads from each creating an instance.
     */
    public static BleApi getInstance() {
        if (sSingleton == null) {
            synchronized (BleApi.class) {
                if (sSingleton == null) {
                    sSingleton = new BleApi();
                }
            }
        }
        return sSingleton;
    }

    /**
     * Re-callable: the constructor and the start methods call it when the advertiser or scanner is
     * null; returns early, leaving other fields as they were, when the device has no adapter.
     */
    private void init() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "this device do not support Bluetooth!");
            return;
        }

        // Locks on the instance, the same monitor the synchronized start and stop methods hold, so
        // they never see the advertiser and scanner updated halfway.
        synchronized (BleApi.this) {
            mBluetoothLeAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }

        // Device type and reporter are refreshed on each init, so messages built later use the
        // latest values.
        mDeviceType = DeviceInfoUtils.getHiPlayDeviceType().toNumber();
        mReportConstructErrorType = DeviceInfoUtils.getReportElements();
    }

    /**
     * Values below 160 or above 0xFFFFFF go straight to the reflective setter because setInterval
     * rejects them; values in range that still throw are retried the same way.
     */
    private void setAdvIntervalToBuilder(AdvertisingSetParameters.Builder builder, int interval) {
        if ((interval < 32 * 5) || (interval > 0xFFFFFF)) {
            // outside the range accepted by setInterval
            sSingleton.setAdvIntervalWithReflect(builder, interval);
            return;
        }

        try {
            builder.setInterval(interval);
        } catch (IllegalArgumentException e) {
            sSingleton.setAdvIntervalWithReflect(builder, interval);
        }
    }

    /**
     * Writes the builder's private mInterval field directly, skipping range checks; on failure it
     * only logs, so the interval already in the builder (160 from buildAdvSetParms) stays.
     */
    private void setAdvIntervalWithReflect(AdvertisingSetParameters.Builder builder, int interval) {
        try {
            Field f = AdvertisingSetParameters.Builder.class.getDeclaredField("mInterval");
            f.setAccessible(true);
            f.set(builder, interval);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "setAdvIntervalWithReflect " + e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "setAdvIntervalWithReflect " + e.getLocalizedMessage());
        }
    }

    /**
     * build Adv data
     *
     * @param pUuid ParcelUuid
     * @param message message
     * @return AdvertiseData
     */
    public AdvertiseData buildAdvData(ParcelUuid pUuid, byte[] message) {
        // Accepts only a 23-byte message, the buildDevMsg length; device name and TX power are
        // left out so the service data is the only content of the payload.
        if (pUuid == null || message == null) {
            return null;
        }

        if (message.length != 23) {
            return null;
        }

        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        dataBuilder.addServiceData(pUuid, message);
        dataBuilder.setIncludeDeviceName(false);
        dataBuilder.setIncludeTxPowerLevel(false);
        return dataBuilder.build();
    }

    /**
     * Legacy, connectable only when confirm is set, with 160 as the starting interval. Connectable
     * sets are always scannable and may take any interval through setAdvIntervalToBuilder;
     * non-connectable ones take scannable from eachAddress, and an interval below 160 is logged
     * and the 160 kept.
     */
    public AdvertisingSetParameters buildAdvSetParms(boolean confirm, boolean eachAddress, int interval) {
        AdvertisingSetParameters.Builder builder = new AdvertisingSetParameters.Builder().setLegacyMode(true)
                .setConnectable(confirm).setInterval(160);

        if (confirm) {
            builder.setScannable(true);
            setAdvIntervalToBuilder(builder, interval);
        } else {
            builder.setScannable(eachAddress);
            if (interval < 160) {
                Log.e(TAG, "illegal non connectable advertise interval :" + interval);
            } else {
                // No upper-bound check on this path, so setInterval itself throws
                // IllegalArgumentException for values it rejects.
                builder.setInterval(interval);
            }
        }

        AdvertisingSetParameters parameters = builder.build();
        Log.i(TAG, "buildAdvertisingParameters:" + parameters);

        return parameters;
    }

    /**
     * Returns an immutable empty list for a null UUID; otherwise exactly two entries, online then
     * offline, either of which is null if the user hash is unavailable.
     */
    public List<ScanFilter> buildDefaultFilters(boolean matchAll, ParcelUuid pUuid, long curPlayUid) {
        if (pUuid == null) {
            return Collections.emptyList();
        }

        List<ScanFilter> sf = new ArrayList<>();

        ScanFilter filterOnline = getFilter(ONLINE_FLAG, curPlayUid, pUuid, matchAll);
        ScanFilter filterOffline = getFilter(OFFLINE_FLAG, curPlayUid, pUuid, matchAll);

        sf.add(filterOnline);
        sf.add(filterOffline);
        return sf;
    }

    /**
     * build BLE advertise message
     *
     * @param boHex business extension byte
     * @param publishInfo PublishInfo
     * @param ugId user id
     * @param offlineDeviceId offline device id
     * @return ble broadcast message
     */
    public byte[] buildDevMsg(byte boHex, PublishInfo publishInfo, long ugId, byte[] offlineDeviceId) {
        // Fixed 23-byte layout: 0 REQUEST_FLAG, 1 BUSINESS, 2 boHex, 3..10 user hash, 11 device
        // type, 12..15 IP, 16 zero, 17..18 port, 19..22 offline code. The hash must give at least
        // 8 bytes and offlineDeviceId at least 4.
        if ((publishInfo == null) || !checkBytes(offlineDeviceId)) {
            Log.e(TAG, "buildDevMsg invalid para");
            return new byte[0];
        }

        byte[] devMsg = new byte[DEVICE_MESSAGE_LEN];
        try {
            // version
            devMsg[VERSION_START_POSITION] = REQUEST_FLAG;
            devMsg[BUSINESS_START_POSITION] = BUSINESS;
            devMsg[BUSINESS_EXTENSION_START_POSITION] = (byte) boHex;

            devMsg[DEVICE_TYPE_START_POSITION] = mDeviceType;
            byte[] ipBytes = CommonUtils.getIPBytes(publishInfo.getIp());
            byte[] portBytes = CommonUtils.getPortBytes(publishInfo.getPort());

            byte[] ugidBytes = CommonUtils.getCurUserIDHashBytes(ugId);
            System.arraycopy(ugidBytes, 0, devMsg, UGID_START_POSITION, UGID_BYTES_LEN);
            System.arraycopy(ipBytes, 0, devMsg, IP_START_POSITION, IP_BYTES_LEN);
            System.arraycopy(portBytes, 0, devMsg, PORT_START_POSITION, PORT_BYTES_LEN);
            System.arraycopy(offlineDeviceId, 0, devMsg, OFFLINE_CODE_START_POSITION, OFFLINE_CODE_BYTES_LEN);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in buildDevMsg " + e.getLocalizedMessage());
            return new byte[0];
        }
        Log.i(TAG, "buildDevMsg");

        return devMsg;
    }

    /**
     * Unlike buildAdvData, any non-empty message length is accepted.
     */
    public AdvertiseData buildHiPlayAdvData(ParcelUuid pUuid, byte[] message) {
        Log.i(TAG, "buildHiPlayAdvData: ");
        if (pUuid == null || !checkBytes(message)) {
            return null;
        }

        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        dataBuilder.addServiceData(pUuid, message);
        dataBuilder.setIncludeDeviceName(false);
        dataBuilder.setIncludeTxPowerLevel(false);
        return dataBuilder.build();
    }

    /**
     * Fixed 20-byte layout: 0 REQUEST_FLAG, 1 BUSINESS, 2 boHex, 3..4 user hash, 5..10
     * customization, 11 device type, 12..19 short device id. customization must be non-null with
     * at least 6 bytes.
     */
    public byte[] buildHiPlayAdvMsg(byte boHex, String mSendDeviceName, long ugId, byte[] customization) {
        Log.i(TAG, "buildHiPlayAdvMsg: ");

        if (TextUtils.isEmpty(mSendDeviceName)) {
            return new byte[0];
        }

        byte[] devMsg = new byte[HIPLAY_MESSAGE_LEN];

        try {
            // version
            devMsg[VERSION_START_POSITION] = REQUEST_FLAG;
            devMsg[BUSINESS_START_POSITION] = BUSINESS;

            devMsg[BUSINESS_EXTENSION_START_POSITION] = (byte) boHex;

            devMsg[DEVICE_TYPE_START_POSITION] = mDeviceType;
            byte[] fidTemp = CommonUtils.getCurUserIDHashBytes(ugId);
            byte[] nameTemp = CommonUtils.getShortDeviceIdBytes(mSendDeviceName);
            System.arraycopy(fidTemp, 0, devMsg, BUSINESS_EXTENSION_START_POSITION + 1, USER_ID_BYTES_LEN);
            System.arraycopy(customization, 0, devMsg, CUST_DATA_START_POSITION, CUST_DATA_BYTES_LEN);
            System.arraycopy(nameTemp, 0, devMsg, DEVICE_TYPE_START_POSITION + 1, DEVICE_ID_LEN);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in buildHiPlayAdvMsg " + e.getLocalizedMessage());
            return new byte[0];
        }

        return devMsg;
    }

    /**
     * Returns three filters when curPlayUid is non-zero (HiPlay, heartbeat, different-account
     * heartbeat); with curPlayUid 0 only the different-account filter, which needs no user hash.
     */
    public List<ScanFilter> buildHiPlayFilters(boolean matchAll, ParcelUuid pUuid, long curPlayUid, int[] lost) {
        Log.i(TAG, "buildHiPlayFilters: ");
        if (pUuid == null || lost == null) {
            return Collections.emptyList();
        }

        List<ScanFilter> sf = new ArrayList<>();
        if (curPlayUid != 0) {
            ScanFilter filterHiplay = getFilter(HIPLAY_FLAG, curPlayUid, pUuid, matchAll);
            ScanFilter filterHeartBeat = getFilter(HEARTBEAT_FLAG, curPlayUid, pUuid, matchAll);

            sf.add(filterHiplay);
            sf.add(filterHeartBeat);
        }

        ScanFilter filterHeartBeatDA = getDifferentAccountFilter(HEARTBEAT_FLAG, lost, pUuid, matchAll);
        sf.add(filterHeartBeatDA);
        return sf;
    }

    /**
     * Puts the message under manufacturer id 637, the MANUFACTURER_ID value, for use as
     * scan-response data.
     */
    public AdvertiseData buildRespData(byte[] message) {
        if (message == null) {
            return null;
        }

        AdvertiseData.Builder respDataBuilder = new AdvertiseData.Builder();
        respDataBuilder.addManufacturerData(637, message);
        return respDataBuilder.build();
    }

    /**
     * Builds 9 bytes: DEVICE_ID_LENGTH at byte 0 and the short device id from byte 1 on; that id
     * must be at most 8 bytes to fit.
     */
    public byte[] buildRespMsg(String mSendDeviceName) {
        if (mSendDeviceName == null || mSendDeviceName.length() == 0) {
            Log.e(TAG, "buildRespMsg invalid para");
            return new byte[0];
        }

        byte[] respDevIdTemp = CommonUtils.getShortDeviceIdBytes(mSendDeviceName);
        byte[] respResultTemp = new byte[RESP_DATA_LENGTH];
        respResultTemp[0] = DEVICE_ID_LENGTH;

        // DEVICE_ID_TYPE is 1, so here it serves as the copy offset just after the header byte.
        System.arraycopy(respDevIdTemp, 0, respResultTemp, DEVICE_ID_TYPE, respDevIdTemp.length);
        return respResultTemp;
    }

    /**
     * A scan mode the platform rejects is converted by HwScanMode and set again; the RSSI floor is
     * applied only when the reflective setter was found.
     */
    public ScanSettings buildScanSetting(int scanMode, int rssiLowValue, int callbackType) {
        Log.d(TAG, "buildScanSetting: scanMode: " + scanMode);

        ScanSettings.Builder bdl = new ScanSettings.Builder();
        try {
            bdl.setScanMode(scanMode);
        } catch (IllegalArgumentException e) {
            bdl.setScanMode(HwScanMode.convertScanMode(scanMode));
        }

        if (mSetRssiLowValue != null) {
            try {
                mSetRssiLowValue.invoke(bdl, rssiLowValue);
            } catch (IllegalAccessException ex1) {
                Log.e(TAG, "IllegalAccessException in invoking mSetRssiLowValue");
            } catch (InvocationTargetException ex2) {
                Log.e(TAG, "InvocationTargetException in invoking mSetRssiLowValue");
            }
        }

        bdl.setCallbackType(callbackType);
        return bdl.build();
    }

    /**
     * Same wrapping as buildHiPlayAdvData: non-empty message of any length, without device name or
     * TX power.
     */
    public AdvertiseData buildSuperTerminalAdvData(ParcelUuid pUuid, byte[] message) {
        Log.i(TAG, "buildSuperTerminalAdvData: ");
        if (pUuid == null || !checkBytes(message)) {
            return null;
        }
        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        dataBuilder.addServiceData(pUuid, message);
        dataBuilder.setIncludeDeviceName(false);
        dataBuilder.setIncludeTxPowerLevel(false);
        return dataBuilder.build();
    }

    /**
     * Variable length: 3 header bytes, 2 user-hash bytes, all of ugid, then TLVs for device type
     * (2 bytes), device id (9), score (2) and the first 2 customization bytes (3). With an 8-byte
     * ugid the total is 3+2+8+2+9+2+3 = 29 bytes.
     */
    public byte[] buildSuperTerminalAdvMsg(long ugId, byte[] ugid, String mSendDeviceName, byte score,
            byte[] customization) {
        if (TextUtils.isEmpty(mSendDeviceName)) {
            return new byte[0];
        }

        List<Byte> devMsg = new ArrayList<Byte>();

        try {
            devMsg.add(REQUEST_FLAG);
            devMsg.add(BUSINESS);
            devMsg.add((byte) HEARTBEAT_ST_FLAG);
            byte[] uidTemp = new byte[2];
            // Only the first two bytes of the hash are kept, matching the two hash bytes the
            // filters compare at offsets 3..4.
            System.arraycopy(CommonUtils.getCurUserIDHashBytes(ugId), 0, uidTemp, 0, uidTemp.length);
            devMsg.addAll(Arrays.asList(CommonUtils.toObjects(uidTemp)));

            devMsg.addAll(Arrays.asList(CommonUtils.toObjects(ugid)));

            devMsg.addAll(Arrays.asList(CommonUtils.toObjects(getTLV(DEVICE_TYPE_TYPE, 1, mDeviceType))));
            devMsg.addAll(
                    Arrays.asList(
                            CommonUtils.toObjects(
                                    getTLV(DEVICE_ID_TYPE, 8, CommonUtils.getShortDeviceIdBytes(
                                            mSendDeviceName)))));
            devMsg.addAll(Arrays.asList(CommonUtils.toObjects(getTLV(SCORE_TYPE, 1, score))));
            devMsg.addAll(Arrays.asList(CommonUtils.toObjects(getTLV(GID_TYPE, 2, customization))));

            byte[] finalMsg = CommonUtils.toPrimitives(devMsg.toArray(new Byte[0]));
            Log.i(TAG, "buildSuperTerminalAdvMsg: " + CommonUtils.bytesToHexString(finalMsg));
            return finalMsg;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in buildHyperTeminalAdvMsg " + e.getLocalizedMessage());
            Log.e(TAG, "buildSuperTerminalAdvMsg: error");
            return new byte[0];
        }
    }

    /**
     * With curPlayUid 0 the list is empty, and startScan rejects an empty list with
     * ERR_PARAMETER_INVALID.
     */
    public List<ScanFilter> buildSuperTerminalFilters(boolean matchAll, ParcelUuid pUuid, long curPlayUid) {
        Log.i(TAG, "buildSuperTerminalFilters: ");
        if (pUuid == null) {
            return Collections.emptyList();
        }

        List<ScanFilter> sf = new ArrayList<>();

        if (curPlayUid != 0) {
            ScanFilter filterHeartBeat = getFilter((byte) HEARTBEAT_ST_FLAG, curPlayUid, pUuid, matchAll);
            sf.add(filterHeartBeat);
        }

        return sf;
    }

    /**
     * Same 5-byte header and ugid as the heartbeat message, then TLVs for device id (9 bytes) and
     * the 4-byte offline code (5). With an 8-byte ugid the total is 3+2+8+9+5 = 27 bytes.
     */
    public byte[] buildSuperTerminalOfflineMsg(long ugId, byte[] ugid, String mSendDeviceName, byte[] offlineDeviceId) {
        if (TextUtils.isEmpty(mSendDeviceName)) {
            return new byte[0];
        }

        List<Byte> devMsg = new ArrayList<Byte>();

        try {
            devMsg.add(REQUEST_FLAG);
            devMsg.add(BUSINESS);
            devMsg.add((byte) HEARTBEAT_ST_FLAG); // heartbeat 离线报文flag和心跳报文相同
            byte[] uidTemp = new byte[2];
            System.arraycopy(CommonUtils.getCurUserIDHashBytes(ugId), 0, uidTemp, 0, uidTemp.length);
            devMsg.addAll(Arrays.asList(CommonUtils.toObjects(uidTemp)));

            devMsg.addAll(Arrays.asList(CommonUtils.toObjects(ugid)));

            devMsg.addAll(Arrays.asList(CommonUtils.toObjects(getTLV(DEVICE_ID_TYPE, 8, CommonUtils
                    .getShortDeviceIdBytes(mSendDeviceName)))));
            devMsg.addAll(Arrays.asList(CommonUtils.toObjects(getTLV(OFFLINE_CODE_BYTES_TYPE, 4, offlineDeviceId))));

            byte[] finalMsg = CommonUtils.toPrimitives(devMsg.toArray(new Byte[0]));
            Log.i(TAG, "buildSuperTerminalOfflineMsg: " + CommonUtils.bytesToHexString(finalMsg));
            return finalMsg;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in buildHyperTeminalAdvMsg " + e.getLocalizedMessage());
            Log.e(TAG, "buildSuperTerminalOfflineMsg: error");
            return new byte[0];
        }
    }

    /**
     * Only STATE_ON counts; turning-on and turning-off states are treated as off.
     */
    public boolean checkAdapterStateOn() {
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "mBluetoothAdapter is null");
            return false;
        }

        return mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
    }

    /**
     * capabilities needs at least two bytes; tests bit 0 of byte 1.
     */
    public boolean getIsUnlockCapability(byte[] capabilities) {
        return (capabilities[1] & IS_UNLOCK_CAPABILITY) == IS_UNLOCK_CAPABILITY;
    }

    /**
     * Length nibble of a TLV header, e.g. 0x26 gives 2.
     */
    public int getLengthOfTLV(byte type) {
        return (type & 0xF0) >> 4;
    }

    public byte getRequestByte(boolean isRequest) {
        return isRequest ? REQUEST_FLAG : ONLINE_FLAG;
    }

    /**
     * Inverse of getNodeScore/getCenterScore, e.g. (5, 10) gives 0x5A; both values must be 0..15
     * or bits spill into the other nibble.
     */
    public byte getScoreByte(int nodeScore, int centerScore) {
        return (byte) ((nodeScore << 4) | centerScore);
    }

    /**
     * Type nibble of a TLV header, e.g. 0x26 gives 6.
     */
    public int getTypeOfTLV(byte type) {
        return type & 0x0F;
    }

    /**
     * Changes the caller's array in place and returns that same array; false leaves the bit as it
     * was rather than clearing it.
     */
    public byte[] setIsUnlockCapability(byte[] capabilities, boolean isUnlock) {
        if (isUnlock) {
            capabilities[1] |= IS_UNLOCK_CAPABILITY;
        }
        return capabilities;
    }

    /**
     * 带参数时启动蓝牙扫描服务
     *
     * @return EXECUTE_SUCCESS on success
     */
    public synchronized int startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback scanCallback) {
        // Checks run in order: filters, adapter state, then scanner with one init retry, so each
        // failure maps to its own code.
        if ((filters == null) || filters.isEmpty()) {
            return ERR_PARAMETER_INVALID;
        }

        if (!checkAdapterStateOn()) {
            return ERR_BLUETOOTH_CLOSED;
        }

        if (mBluetoothLeScanner == null) {
            init();
            if (mBluetoothLeScanner == null) {
                Log.e(TAG, "startScan, But mBluetoothLeScanner is null !");
                return ERR_SCANNER_NULL;
            }
        }

        Log.i(TAG, "startScan");

        try {
            mBluetoothLeScanner.startScan(filters, settings, scanCallback);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "error in startScan" + e.getLocalizedMessage());
            return ERR_SCANNER_EXECUTE;
        } catch (IllegalStateException e) {
            Log.e(TAG, "error in startScan" + e.getLocalizedMessage());
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportStartScanFailed(
                        ReportEvent.StartScanFailed.CALL_NEARBY_FUNC_FAILED.getErrorCode(), TAG);
            }
            return ERR_SCANNER_EXECUTE;
        }

        return EXECUTE_SUCCESS;
    }

    /**
     * Does not check adapter state or retry init; any exception from the platform maps to
     * ERR_ADVERTISER_EXECUTE.
     */
    public synchronized int stopAdvertise(AdvertisingSetCallback advertiseCallback) {
        if (mBluetoothLeAdvertiser == null) {
            return ERR_ADVERTISER_NULL;
        }

        Log.i(TAG, "stopAdvertise");

        try {
            mBluetoothLeAdvertiser.stopAdvertisingSet(advertiseCallback);
        } catch (Exception e) {
            Log.e(TAG, "error in stopAdvertise" + e.getLocalizedMessage());
            return ERR_ADVERTISER_EXECUTE;
        }

        return EXECUTE_SUCCESS;
    }

    /**
     * 蓝牙扫描服务停止扫描
     *
     * @return EXECUTE_SUCCESS on success
     */
    public synchronized int stopScan(ScanCallback scanCallback) {
        // Does not check adapter state or retry init; any exception maps to ERR_SCANNER_EXECUTE.
        if (mBluetoothLeScanner == null) {
            return ERR_SCANNER_NULL;
        }

        Log.i(TAG, "stopScan");

        try {
            mBluetoothLeScanner.stopScan(scanCallback);
        } catch (Exception e) {
            Log.e(TAG, "error in stopScan" + e.getLocalizedMessage());
            return ERR_SCANNER_EXECUTE;
        }

        return EXECUTE_SUCCESS;
    }

    /**
     * 扫描时更换扫描频率
     *
     * @param scanCallback 扫描回调方法
     * @param scanMode 扫描频率
     */
    public synchronized void updateScanMode(ScanCallback scanCallback, int scanMode) {
        Log.i(TAG, "updateScanMode");
        if (!checkAdapterStateOn()) {
            return;
        }

        if (mBluetoothLeScanner == null) {
            Log.e(TAG, "bluetoothAdapter not enabled when do updateScanMode .");
            return;
        }

        if (mUpdateScanParams == null) {
            return;
        }

        try {
            Log.i(TAG, "updateScanMode to scanMode " + scanMode);
            mUpdateScanParams.invoke(mBluetoothLeScanner, scanCallback, scanMode);
        } catch (IllegalAccessException ex1) {
            Log.e(TAG, "error in updateScanMode" + ex1.getLocalizedMessage());
        } catch (InvocationTargetException ex2) {
            Log.e(TAG, "error in updateScanMode" + ex2.getLocalizedMessage());
        }
    }
}
