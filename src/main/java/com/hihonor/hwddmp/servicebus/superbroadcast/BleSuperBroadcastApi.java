/*
 * A single shared instance wraps the device's Bluetooth LE adapter, advertiser and scanner. It
 * builds advertising parameters, advertise and response data, scan settings, a 7-byte service-data
 * scan filter with its mask, and a matching message. It also starts and stops advertising and
 * scanning, returning integer status codes. init() fills the adapter, advertiser and scanner
 * fields, and the start methods run it again when a handle is still null. Reflective handles for
 * updateScanParams and setRssiLowValue are looked up once in the constructor and skipped when
 * absent. The start, stop and update methods are synchronized on the instance, while the builders
 * only read the reflective handles.
 */
package com.hihonor.hwddmp.servicebus.superbroadcast;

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
import android.util.Log;

import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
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
 * BleSuperBroadcastApi
 * 
 */
public class BleSuperBroadcastApi {
    /**
     * Byte positions in the 7-byte filter layout: index 0 is the version, 1 is the business, 2 is
     * the business flag, 3 and 4 hold the user id hash, and 5 and 6 hold the capabilities.
     */
    public static final int BUSINESS_EXTENSION_START_POSITION = 2;
    public static final int BUSINESS_START_POSITION = 1;
    public static final int CAPABILITIES_BYTES_LEN = 2;
    public static final int CAPABILITIES_START_POSITION = 5;
    /**
     * Status codes returned by the start and stop methods: 10000 means success, and each other
     * value names the precondition or platform call that failed.
     */
    public static final int ERR_ADVERTISER_EXECUTE = 10005;
    public static final int ERR_ADVERTISER_NULL = 10003;
    public static final int ERR_BLUETOOTH_CLOSED = 10002;
    public static final int ERR_PARAMETER_INVALID = 10001;
    public static final int ERR_SCANNER_EXECUTE = 10006;
    public static final int ERR_SCANNER_NULL = 10004;
    public static final int ERR_UPDATE_ADVERTISERSET = 10007;
    public static final int EXECUTE_SUCCESS = 10000;
    /**
     * Bits combined into the business flag byte: HYPER_TERMINAL_FLAG | TLV_FLAG is 64 | 16 = 80
     * (0x50), and the filter mask 0x70 compares only bits 4 to 6, so WAKE_FLAG (bit 0) never
     * affects matching.
     */
    public static final byte HEARTBEAT_FLAG = 32;
    public static final byte HYPER_TERMINAL_FLAG = 64;
    public static final int MANUFACTURER_ID = 637;
    public static final byte TLV_FLAG = 16;
    public static final int UGID_START_POSITION = 3;
    public static final int USER_ID_BYTES_LEN = 2;
    private static final int VERSION = 3;
    public static final int VERSION_START_POSITION = 0;
    public static final byte WAKE_FLAG = 1;
    private static final byte BUSINESS = 5;
    private static final String TAG = "BleSuperBroadcastApi";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile BleSuperBroadcastApi sSingleton = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser = null;
    private BluetoothLeScanner mBluetoothLeScanner = null;
    /**
     * Both handles stay null when the platform lacks the method, and their callers then skip the
     * call.
     */
    private Method mSetRssiLowValue = null;
    private Method mUpdateScanParams = null;
    /**
     * The field initializer sets this once, and init() assigns it again each time init() runs.
     */
    private ReportConstructErrorType mReportConstructErrorType = DeviceInfoUtils.getReportElements();
    public static final Set<Integer> VALID_ID_SET = Collections.unmodifiableSet(
        new HashSet<>(Arrays.asList(MANUFACTURER_ID, 2502)));

    /**
     * Runs init() first, then resolves the two optional platform methods; a failed lookup is only
     * logged and leaves its handle null.
     */
    private BleSuperBroadcastApi() {
        init();
        try {
            Class[] parms1 = new Class[2];
            parms1[0] = ScanCallback.class;
            parms1[1] = int.class;
            // The parameter types (ScanCallback, int) must match the arguments later passed by
            // updateScanMode's invoke call.
            mUpdateScanParams = BluetoothLeScanner.class.getMethod("updateScanParams", parms1);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "cannot find updateScanParams");
        }
        try {
            Class[] parms2 = new Class[1];
            parms2[0] = int.class;
            // Resolved with a single int parameter, which is what buildScanSetting passes as
            // rssiLowValue.
            mSetRssiLowValue = ScanSettings.Builder.class.getMethod("setRssiLowValue", parms2);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "cannot find setRssiLowValue");
        }
    }

    /**
     * Produces the filter data: index 0 stays 0 (its mask is 0), index 1 is 5, index 2 is flag,
     * indexes 3 and 4 are the first two hash bytes, and indexes 5 and 6 are 0. An empty array is
     * returned when the hash is null or empty.
     */
    private byte[] buildAdvConnFilterData(byte flag, long userId) {
        int connFilterDataLen = 7;
        int versionStartPosition = 0;
        byte business = 5;
        int capabilitiesBytesLen = 2;

        byte[] advConnFilterData = new byte[connFilterDataLen];
        for (int i = 0; i < connFilterDataLen; i++) {
            advConnFilterData[i] = 0;
        }
        // Business Byte
        advConnFilterData[BUSINESS_START_POSITION] = business;
        // business data flag byte
        advConnFilterData[BUSINESS_EXTENSION_START_POSITION] = flag;
        byte[] userIdBytes = CommonUtils.getCurUserIDHashBytes(userId);
        if (!checkBytes(userIdBytes)) {
            return new byte[0];
        }
        // Ugid Bytes
        System.arraycopy(userIdBytes, versionStartPosition, advConnFilterData, UGID_START_POSITION, USER_ID_BYTES_LEN);
        // Capabilities Bytes
        byte[] capabilitiesBytes = new byte[capabilitiesBytesLen];
        for (int i = 0; i < capabilitiesBytesLen; i++) {
            capabilitiesBytes[i] = 0;
        }
        // The zero capabilities sit under a 0xff mask, so a match requires bytes 5 and 6 of the
        // advertised data to be zero.
        System.arraycopy(capabilitiesBytes, versionStartPosition, advConnFilterData, CAPABILITIES_START_POSITION,
            capabilitiesBytes.length);
        return advConnFilterData;
    }

    /**
     * checkBytes
     * 
     *
     * @param objects objects
     * @return boolean
     */
    public static boolean checkBytes(byte[] objects) {
        // check null and 0 length byte[]
        if (objects == null) {
            return false;
        }
        return objects.length != 0;
    }

    /**
     * Pairs the 7-byte data with the 7-byte mask for the given UUID. Returns null when the data
     * array comes back empty.
     */
    private ScanFilter getAdvConnFilter(byte flag, long userId, ParcelUuid serviceUuid) {
        byte[] advConnFilterData = buildAdvConnFilterData(flag, userId);
        if (!checkBytes(advConnFilterData)) {
            return null;
        }
        byte[] advConnFilterMask = getAdvConnFilterMask();
        Log.d(TAG, "AdvConnFilterData: " + CommonUtils.bytesToHexString(advConnFilterData) + " AdvConnFilterMask: "
            + CommonUtils.bytesToHexString(advConnFilterMask));
        return new ScanFilter.Builder().setServiceData(serviceUuid, advConnFilterData, advConnFilterMask).build();
    }

    /**
     * Mask bytes are [0x00, 0xff, 0x70, 0xff, 0xff, 0xff, 0xff]. A scan filter matches when
     * (advertised & mask) equals (filter & mask) at each index. For example, an advertised byte 2
     * of 0x51 gives 0x51 & 0x70 = 0x50, which equals the filter's 0x50 & 0x70, so it matches.
     */
    private byte[] getAdvConnFilterMask() {
        int connFilterDataLen = 7;
        int businessByteIndex = 2;
        byte businessByteMask = (byte)0x70;
        byte versionByteMask = (byte)0xff;
        byte ugIdByteMask = (byte)0xff;
        int ugIdByteLen = 2;
        byte capabilitiesByteMask = (byte)0xff;
        int capabilitiesByteLen = 2;

        byte[] advConnFilterMask = new byte[connFilterDataLen];
        for (int i = 0; i < connFilterDataLen; i++) {
            advConnFilterMask[i] = 0;
        }
        int preStage = 0;
        // Index 1 gets a full 0xff mask, so the advertised business byte must equal 5 exactly,
        // while index 0 stays 0 and is ignored.
        advConnFilterMask[BUSINESS_START_POSITION] = versionByteMask;
        advConnFilterMask[businessByteIndex] = businessByteMask;

        // Ugid Bytes
        byte[] ugIdBytesMask = new byte[ugIdByteLen];
        ugIdBytesMask[0] = ugIdByteMask;
        ugIdBytesMask[1] = ugIdByteMask;
        System.arraycopy(ugIdBytesMask, preStage, advConnFilterMask, UGID_START_POSITION, ugIdBytesMask.length);

        // Capabilities Bytes
        byte[] capabilitiesBytesMask = new byte[capabilitiesByteLen];
        capabilitiesBytesMask[0] = capabilitiesByteMask;
        capabilitiesBytesMask[1] = capabilitiesByteMask;
        System.arraycopy(capabilitiesBytesMask, preStage, advConnFilterMask, CAPABILITIES_START_POSITION,
            capabilitiesBytesMask.length);

        return advConnFilterMask;
    }

    /**
     * getInstance
     * 
     *
     * @return BleSuperBroadcastApi
     */
    public static BleSuperBroadcastApi getInstance() {
        // The first check avoids locking once the instance exists, and the second, inside the
        // lock, stops two threads from both constructing one.
        if (sSingleton == null) {
            synchronized (BleSuperBroadcastApi.class) {
                if (sSingleton == null) {
                    sSingleton = new BleSuperBroadcastApi();
                }
            }
        }
        return sSingleton;
    }

    /**
     * Without a default adapter, the advertiser and scanner stay null, and the start methods later
     * return ERR_ADVERTISER_NULL or ERR_SCANNER_NULL.
     */
    private void init() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "this device do not support Bluetooth!");
            return;
        }
        // Taken under the instance lock, the same monitor the synchronized start and stop methods
        // hold, so those methods don't see the handles mid-update.
        synchronized (this) {
            mBluetoothLeAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
        mReportConstructErrorType = DeviceInfoUtils.getReportElements();
    }

    /**
     * Values from 160 to 16777215 go through the public setter first. Values outside that range,
     * or ones the setter rejects, are written by reflection instead, so an interval of 100 takes
     * the reflective path.
     */
    private void setAdvIntervalToBuilder(AdvertisingSetParameters.Builder builder, int interval) {
        int intervalstdlow = 160;
        int intervalstdhigh = 16777215;
        if ((interval >= intervalstdlow) && (interval <= intervalstdhigh)) {
            try {
                builder.setInterval(interval);
            } catch (IllegalArgumentException e) {
                sSingleton.setAdvIntervalWithReflect(builder, interval);
            }
        } else {
            sSingleton.setAdvIntervalWithReflect(builder, interval);
        }
    }

    /**
     * Writes the builder's private mInterval field directly, bypassing the setter's range check.
     * If the field is missing or inaccessible, the failure is only logged and the builder keeps
     * its earlier interval.
     */
    private void setAdvIntervalWithReflect(AdvertisingSetParameters.Builder builder, int interval) {
        try {
            Field mIntervalField = AdvertisingSetParameters.Builder.class.getDeclaredField("mInterval");
            mIntervalField.setAccessible(true);
            mIntervalField.set(builder, interval);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "setAdvIntervalWithReflect " + e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "setAdvIntervalWithReflect " + e.getLocalizedMessage());
        }
    }

    /**
     * buildAdvSetParms
     * 
     *
     * @param connectable connectable
     * @param scannable scannable
     * @param interval interval
     * @return AdvertisingSetParameters
     */
    public AdvertisingSetParameters buildAdvSetParms(boolean connectable, boolean scannable, int interval) {
        // The builder starts in legacy mode with a valid interval of 160, so it holds a usable
        // value before the requested interval is applied.
        int legacySetInterval = 160;
        AdvertisingSetParameters.Builder builder = new AdvertisingSetParameters.Builder();
        builder.setLegacyMode(true).setConnectable(connectable).setInterval(legacySetInterval);
        // Connectable legacy advertising is forced to be scannable because the platform builder
        // rejects connectable but non-scannable legacy sets. The requested interval may then be
        // forced in by reflection.
        if (connectable) {
            builder.setScannable(true);
            setAdvIntervalToBuilder(builder, interval);
        } else {
            builder.setScannable(scannable);
            // This path has no reflective fallback. For example, 320 is set through the public
            // setter, while 100 is logged and 160 is kept.
            if (interval >= legacySetInterval) {
                // Non connectable advertising keeps the default interval when the given one is too small
                builder.setInterval(interval);
            } else {
                Log.e(TAG, "illegal non connectable advertise interval :" + interval);
            }
        }
        AdvertisingSetParameters parameters = builder.build();
        Log.i(TAG, "buildAdvertisingParameters:" + parameters);
        return parameters;
    }

    /**
     * buildRespData
     * 
     *
     * @param advertiseInfo advertiseInfo
     * @return AdvertiseData
     */
    public AdvertiseData buildRespData(byte[] advertiseInfo) {
        // A null input yields null rather than an empty advertise data object.
        if (advertiseInfo == null) {
            return null;
        }
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        // manufactureData
        builder.addManufacturerData(MANUFACTURER_ID, advertiseInfo);
        return builder.build();
    }

    /**
     * buildScanSetting
     * 
     *
     * @param scanMode scanMode
     * @param rssiLowValue rssiLowValue
     * @param callbackType callbackType
     * @return ScanSettings
     */
    public ScanSettings buildScanSetting(int scanMode, int rssiLowValue, int callbackType) {
        // When the platform rejects scanMode with IllegalArgumentException, the value from
        // BleSuperBroadcastHwScanMode.convertScanMode is used instead.
        Log.d(TAG, "buildScanSetting: scanMode: " + scanMode);
        ScanSettings.Builder builder = new ScanSettings.Builder();
        try {
            builder.setScanMode(scanMode);
        } catch (IllegalArgumentException e) {
            // Fall back to the converted Hw scan mode
            builder.setScanMode(BleSuperBroadcastHwScanMode.convertScanMode(scanMode));
        }
        // The RSSI threshold is applied only when the reflective method was found. Invocation
        // errors are logged, and the settings are still built without it.
        if (mSetRssiLowValue != null) {
            try {
                mSetRssiLowValue.invoke(builder, rssiLowValue);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "IllegalAccessException in invoking mSetRssiLowValue");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "InvocationTargetException in invoking mSetRssiLowValue");
            }
        }
        builder.setCallbackType(callbackType);
        return builder.build();
    }

    /**
     * buildSuperTerminalAdvConnFilters
     * 
     *
     * @param serviceUuid serviceUuid
     * @param userId userId
     * @return ScanFilter
     */
    public List<ScanFilter> buildSuperTerminalAdvConnFilters(ParcelUuid serviceUuid, long userId) {
        // Returns an empty list for a null UUID or a userId of 0. Otherwise it returns one filter
        // with flag 0x50.
        Log.i(TAG, "buildSuperTerminalAdvConnFilters");
        if (serviceUuid == null) {
            return Collections.emptyList();
        }

        List<ScanFilter> scanFilterList = new ArrayList<>();
        // 64 | 16 evaluates to 80 (0x50), which the mask 0x70 compares in full.
        byte flag = HYPER_TERMINAL_FLAG | TLV_FLAG;
        if (userId != 0) {
            scanFilterList.add(getAdvConnFilter(flag, userId, serviceUuid));
        }
        return scanFilterList;
    }

    /**
     * buildSuperTerminalAdvConnMsg
     * 
     *
     * @param userId userId
     * @param flag flag
     * @param features features
     * @param tlvFlag tlvFlag
     * @param payload payload
     * @param payloadLen payloadLen
     * @param ugid ugid
     * @return byte[]
     */
    public byte[] buildSuperTerminalAdvConnMsg(long userId, byte flag, byte[] features, byte tlvFlag, byte[] payload,
                                               int payloadLen, int ugid) {
        // Length is 11 + features.length + payloadLen. For example, 2 feature bytes and payloadLen
        // 4 give 17 bytes. The business flag byte is fixed at 0x50, and the flag argument lands at
        // index 7. Because the first seven bytes are 3, 5, 0x50, two hash bytes, 0 and 0, they
        // satisfy the filter built for the same userId.
        Log.i(TAG, "buildSuperTerminalAdvConnMsg");
        // Message layout: version, business, business flag, 2 B userId hash, 2 B reserved, flag, features,
        // tlvFlag, 2 B big endian ugid, first payloadLen bytes of payload.

        List<Byte> advFormats = new ArrayList<>();

        int versionStartPosition = 0;
        int tlvExtraBytesLen = 2;
        try {
            // Version Byte
            advFormats.add((byte) VERSION);
            // Business Byte
            advFormats.add((byte) BUSINESS);
            // business data flag byte
            advFormats.add((byte) (HYPER_TERMINAL_FLAG | TLV_FLAG));

            // Only the first two hash bytes are kept, matching the two bytes the scan filter
            // compares at positions 3 and 4.
            byte[] userIdBytesAll = CommonUtils.getCurUserIDHashBytes(userId);
            byte[] userIdBytes = new byte[CAPABILITIES_BYTES_LEN];
            System.arraycopy(userIdBytesAll, versionStartPosition, userIdBytes, versionStartPosition, userIdBytes.length);
            // Ugid Bytes
            advFormats.addAll(Arrays.asList(CommonUtils.toObjects(userIdBytes)));

            // reserved Bytes
            byte[] reserved = new byte[CAPABILITIES_BYTES_LEN];
            for (int i = 0; i < CAPABILITIES_BYTES_LEN; i++) {
                reserved[i] = 0;
            }
            advFormats.addAll(Arrays.asList(CommonUtils.toObjects(reserved)));

            // Flag
            advFormats.add(flag);
            // Device Features
            advFormats.addAll(Arrays.asList(CommonUtils.toObjects(features)));
            // Type of ig data
            advFormats.add(tlvFlag);
            // ugid, big endian
            advFormats.add((byte) ((ugid >> Byte.SIZE) & 0xFF));
            advFormats.add((byte) (ugid & 0xFF));
            // ig tlv value
            byte[] igTlvPayload = new byte[payloadLen];
            // Requires payloadLen to be between 0 and payload.length. Array-size and bounds
            // exceptions are not IllegalArgumentException, so the catch below doesn't handle them.
            System.arraycopy(payload, versionStartPosition, igTlvPayload, versionStartPosition, payloadLen);
            advFormats.addAll(Arrays.asList(CommonUtils.toObjects(igTlvPayload)));

            // Turns the boxed list back into a primitive byte array in insertion order.
            return CommonUtils.toPrimitives(advFormats.toArray(new Byte[0]));
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is turned into an empty array; any other exception
            // reaches the caller.
            Log.e(TAG, "IllegalArgumentException in buildSuperTerminalAdvControlMsg " + e.getLocalizedMessage());
            return new byte[0];
        }
    }

    /**
     * buildSuperTerminalAdvData
     * 
     *
     * @param serviceUuid serviceUuid
     * @param rfModulesData rfModulesData
     * @return AdvertiseData
     */
    public AdvertiseData buildSuperTerminalAdvData(ParcelUuid serviceUuid, byte[] rfModulesData) {
        // Returns null for a null UUID or null or empty data. Otherwise the data is added as
        // service data, with the device name and TX power level both excluded.
        Log.i(TAG, "buildSuperTerminalAdvData");
        if (serviceUuid == null || !checkBytes(rfModulesData)) {
            return null;
        }
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        builder.addServiceData(serviceUuid, rfModulesData);
        builder.setIncludeDeviceName(false);
        builder.setIncludeTxPowerLevel(false);
        return builder.build();
    }

    /**
     * checkAdapterStateOn
     *
     * @return true if the Bluetooth adapter exists and is on
     */
    public boolean checkAdapterStateOn() {
        // Only STATE_ON counts, so an adapter that is turning on or off reports false.
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "mBluetoothAdapter is null");
            return false;
        }
        return mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
    }

    /**
     * startAdvertise
     * 
     *
     * @param parameters parameters
     * @param advertiseData advertiseData
     * @param scanResponse scanResponse
     * @param gattMtu gattMtu
     * @param bleAdvCbk bleAdvCbk
     * @param handlerOnThisThread handlerOnThisThread
     * @return int
     */
    public synchronized int startAdvertise(AdvertisingSetParameters parameters, AdvertiseData advertiseData,
                                           AdvertiseData scanResponse, int gattMtu, AdvertisingSetCallback bleAdvCbk,
                                           Handler handlerOnThisThread) {
        // Checks run in order: advertise data, then adapter state, then advertiser handle. The
        // returned code therefore names the first failed precondition.
        if (advertiseData == null) {
            return ERR_PARAMETER_INVALID;
        }
        if (!checkAdapterStateOn()) {
            Log.i(TAG, "startAdvertise, But checkAdapterState is off !");
            return ERR_BLUETOOTH_CLOSED;
        }
        // The advertiser is fetched again once here, because init() may have run while no handle
        // was available.
        if (mBluetoothLeAdvertiser == null) {
            init();
            if (mBluetoothLeAdvertiser == null) {
                Log.e(TAG, "startAdvertise, But mBluetoothLeAdvertiser is null !");
                return ERR_ADVERTISER_NULL;
            }
        }
        Log.i(TAG, "startAdvertise");
        try {
            // gattMtu / 10 is passed as the duration argument, which the platform counts in 10 ms
            // units. For example, 5000 becomes 500 units, which is 5 s, and 0 means no timeout.
            // Both periodic arguments are null, and the event limit of 0 means no limit.
            int centimillisecond2millisecond = 10;
            int advTimeisalways0 = 0;
            mBluetoothLeAdvertiser.startAdvertisingSet(parameters, advertiseData, scanResponse, null, null,
                gattMtu / centimillisecond2millisecond, advTimeisalways0, bleAdvCbk, handlerOnThisThread);
            return EXECUTE_SUCCESS;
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
    }

    /**
     * startScan
     * 
     *
     * @param scanFilters scanFilters
     * @param scanSettings scanSettings
     * @param bleScanCallback bleScanCallback
     * @return int
     */
    public synchronized int startScan(List<ScanFilter> scanFilters, ScanSettings scanSettings,
                                      ScanCallback bleScanCallback) {
        // A null or empty list is rejected, so the empty list from
        // buildSuperTerminalAdvConnFilters returns ERR_PARAMETER_INVALID.
        if ((scanFilters == null) || scanFilters.isEmpty()) {
            return ERR_PARAMETER_INVALID;
        }
        if (!checkAdapterStateOn()) {
            return ERR_BLUETOOTH_CLOSED;
        }
        // Same single re-init retry as startAdvertise, this time for the scanner handle.
        if (mBluetoothLeScanner == null) {
            init();
            if (mBluetoothLeScanner == null) {
                Log.e(TAG, "startScan, But mBluetoothLeScanner is null !");
                return ERR_SCANNER_NULL;
            }
        }
        Log.i(TAG, "startScan");
        try {
            mBluetoothLeScanner.startScan(scanFilters, scanSettings, bleScanCallback);
            return EXECUTE_SUCCESS;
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
    }

    /**
     * stopAdvertise
     * 
     *
     * @param bleAdvCbk bleAdvCbk
     * @return int
     */
    public synchronized int stopAdvertise(AdvertisingSetCallback bleAdvCbk) {
        // Neither the adapter state is checked nor init() retried, so a handle that was never
        // obtained returns ERR_ADVERTISER_NULL.
        if (mBluetoothLeAdvertiser == null) {
            return ERR_ADVERTISER_NULL;
        } else {
            Log.i(TAG, "stopAdvertise");
        }
        try {
            mBluetoothLeAdvertiser.stopAdvertisingSet(bleAdvCbk);
            return EXECUTE_SUCCESS;
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "error in stopAdvertise" + e.getLocalizedMessage());
            return ERR_ADVERTISER_EXECUTE;
        }
    }

    /**
     * stopScan
     * 
     *
     * @param bleScanCallback bleScanCallback
     * @return int
     */
    public synchronized int stopScan(ScanCallback bleScanCallback) {
        // Like stopAdvertise, this uses only the existing handle and returns ERR_SCANNER_NULL when
        // the scanner was never obtained.
        if (mBluetoothLeScanner == null) {
            return ERR_SCANNER_NULL;
        } else {
            Log.i(TAG, "stopScan");
        }
        try {
            mBluetoothLeScanner.stopScan(bleScanCallback);
            return EXECUTE_SUCCESS;
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "error in stopScan" + e.getLocalizedMessage());
            return ERR_SCANNER_EXECUTE;
        }
    }

    /**
     * updateScanMode
     * 
     *
     * @param bleScanCallback bleScanCallback
     * @param scanMode scanMode
     */
    public synchronized void updateScanMode(ScanCallback bleScanCallback, int scanMode) {
        // Returns no status: an adapter that is off, a null scanner, or a missing reflective
        // method each make it return silently. The callback identifies which running scan is
        // updated.
        Log.i(TAG, "updateScanMode");
        if (!checkAdapterStateOn()) {
            return;
        }
        if (mBluetoothLeScanner == null) {
            Log.e(TAG, "bluetoothAdapter not enabled when do updateScanMode .");
            return;
        }
        // updateScanParams is looked up by reflection and may be missing
        if (mUpdateScanParams != null) {
            try {
                Log.i(TAG, "updateScanMode to scanMode " + scanMode);
                mUpdateScanParams.invoke(mBluetoothLeScanner, bleScanCallback, scanMode);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "error in updateScanMode" + e.getLocalizedMessage());
            } catch (InvocationTargetException e) {
                Log.e(TAG, "error in updateScanMode" + e.getLocalizedMessage());
            }
        }
    }
}
