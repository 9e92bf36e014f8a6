/*
 * Wraps the platform BLE advertiser and scanner in a lazily created singleton whose methods return
 * integer result codes instead of throwing. Callers assemble advertise data, response data,
 * advertising parameters, scan filters and scan settings with the build methods. They pass those
 * to the start methods and later stop with the same callback object. The advertiser and scanner
 * references come from the default adapter in init, run at construction and again by a start
 * method that finds its reference null. The start and stop methods are synchronized on the
 * instance. When SystemUtils.isOwnSystem is false, scanning goes through the scan manager from
 * UtilsFactory instead of the platform scanner.
 */
package com.hihonor.hwddmp.discover;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSetCallback;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;
import android.util.Log;

import com.hihonor.hwddmp.ble.HwScanMode;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.discover.commom.bluetooth.factory.UtilsFactory;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class UniBleApi {
    private static final String TAG = "UniBleApi";
    /**
     * Result code for success; each error code below lies in 10001 to 10009, and getReasonString
     * maps each one back to its name.
     */
    public static final int EXECUTE_SUCCESS = 0;
    /**
     * pass invalid parameter
     */
    public static final int ERR_PARAMETER_INVALID = 10001;
    /**
     * system bluetooth is closed
     */
    public static final int ERR_BLUETOOTH_CLOSED = 10002;
    /**
     * cannot get advertiser from system
     */
    public static final int ERR_ADVERTISER_NULL = 10003;
    /**
     * cannot get scanner from system
     */
    public static final int ERR_SCANNER_NULL = 10004;
    /**
     * error happen while executing start advertising
     */
    public static final int ERR_ADVERTISER_EXECUTE = 10005;
    /**
     * error happen while executing start scanning
     */
    public static final int ERR_SCANNER_EXECUTE = 10006;
    /**
     * no permission
     */
    public static final int ERR_NO_PERMISSION = 10007;
    /**
     * scan fail
     */
    public static final int ERR_SCAN_FAIL = 10008;
    /**
     * scanner null when stop scan
     */
    public static final int ERR_SCANNER_NULL_WHILE_STOP = 10009;

    /**
     * Set in init; stays null when the device has no adapter or the adapter hands back none, which
     * makes startAdvertise call init again.
     */
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser = null;

    private BluetoothLeScanner mBluetoothLeScanner = null;

    /**
     * Reflected handle to ScanSettings.Builder.setRssiLowValue(int), looked up once in the
     * constructor; null when the platform lacks that method, in which case buildScanSetting
     * applies no RSSI floor.
     */
    private Method mSetRssiLowValue = null;

    /**
     * Error reporter from DeviceInfoUtils; it may be null, so startAdvertise checks it before
     * reporting.
     */
    private ReportConstructErrorType mReportConstructErrorType = DeviceInfoUtils.getReportElements();

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile UniBleApi sSingleton = null;

    /**
     * UniBleApi
     */
    private UniBleApi() {
        init();
        try {

            // Finding the method by reflection keeps the class usable where setRssiLowValue does
            // not exist; a failed lookup is only logged.
            Class<?>[] parameterTypes = new Class[1];
            parameterTypes[0] = int.class;
            mSetRssiLowValue = ScanSettings.Builder.class.getMethod("setRssiLowValue", parameterTypes);

        } catch (NoSuchMethodException e) {
            Log.e(TAG, "cannot find setRssiLowValue");
        }
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static UniBleApi getInstance() {
        // The outer check avoids locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each building an instance.
        if (sSingleton == null) {
            synchronized (UniBleApi.class) {
                if (sSingleton == null) {
                    sSingleton = new UniBleApi();
                }
            }
        }
        return sSingleton;

    }

    /**
     * get reason String
     *
     * @param reason reason
     * @return reason String
     */
    public static String getReasonString(int reason) {
        // Codes that match no constant below fall to the default and yield ERR_UNKNOWN; this
        // includes EXECUTE_SUCCESS.
        String retVal = "ERR_UNKNOWN";
        switch (reason) {

            case ERR_PARAMETER_INVALID:
                retVal = "ERR_PARAMETER_INVALID";
                break;

            case ERR_BLUETOOTH_CLOSED:
                retVal = "ERR_BLUETOOTH_CLOSED";
                break;

            case ERR_ADVERTISER_NULL:
                retVal = "ERR_ADVERTISER_NULL";
                break;

            case ERR_SCANNER_NULL:
                retVal = "ERR_SCANNER_NULL";
                break;

            case ERR_ADVERTISER_EXECUTE:
                retVal = "ERR_ADVERTISER_EXECUTE";
                break;

            case ERR_SCANNER_EXECUTE:
                retVal = "ERR_SCANNER_EXECUTE";
                break;

            case ERR_NO_PERMISSION:
                retVal = "ERR_NO_PERMISSION";
                break;

            case ERR_SCAN_FAIL:
                retVal = "ERR_SCAN_FAIL";
                break;
            case ERR_SCANNER_NULL_WHILE_STOP:
                retVal = "ERR_SCANNER_NULL_WHILE_STOP";
                break;
            default:
                break;
        }
        return retVal;
    }

    /**
     * get scan parameter from scan exchange frequency
     *
     * @param freq exchange frequency
     * @return scan parameter
     */
    public static int getScanParameter(ExchangeFreq freq) {
        // A null frequency is treated as LOW. The table is indexed by enum ordinal, so an ordinal
        // of 5 or more would throw ArrayIndexOutOfBoundsException.
        if (freq == null) {
            return UniBleConstants.SCAN_PARAMETER[ExchangeFreq.LOW.ordinal()];
        }
        return UniBleConstants.SCAN_PARAMETER[freq.ordinal()];
    }

    private void init() {
        // Returns early with both references left as they were when the device has no Bluetooth
        // adapter.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "this device do not support Bluetooth!");
            return;
        }

        // Holds the instance lock so these assignments cannot interleave with the synchronized
        // start and stop methods that read them.
        synchronized (this) {
            mBluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();

            mBluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
    }

    /**
     * build advertise data
     *
     * @param serviceUuid advertise service uuid
     * @param data        advertise data
     * @return advertise data
     */
    public AdvertiseData buildAdvData(ParcelUuid serviceUuid, byte[] data) {
        // Returns null rather than throwing when the uuid is null or the payload fails
        // UniBleUtils.checkBytes; startAdvertise rejects null data with ERR_PARAMETER_INVALID.
        if (serviceUuid == null) {

            return null;
        }

        if (!UniBleUtils.checkBytes(data)) {
            return null;
        }

        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        builder.addServiceData(serviceUuid, data);

        // Leaving out the device name and TX power keeps the packet's space for the service data
        // alone.
        builder.setIncludeDeviceName(false);
        builder.setIncludeTxPowerLevel(false);

        return builder.build();
    }

    /**
     * set advertise interval to builder which supports executing function directly or throwing
     * IllegalArgumentException in some systems which takes effect after setting way
     * through reflection
     *
     * @param builder  builder
     * @param interval interval
     */
    private void setAdvIntervalToBuilder(AdvertisingSetParameters.Builder builder, int interval) {
        // interval range: 160 (100ms) ~ 0xFFFFFF (10,485.759375s)
        if (interval >= 0xa0 && interval <= 0xffffff) {
            // Example: 160 is tried directly; 32 is below 0xa0, so it goes straight to reflection.
            // A value inside the range that the platform still rejects also falls back to
            // reflection.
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
     * set adv interval through reflecting way
     *
     * @param builder  builder
     * @param interval interval
     */
    private void setAdvIntervalWithReflect(AdvertisingSetParameters.Builder builder, int interval) {
        try {
            // Writes the builder's private mInterval field directly, which skips setInterval's
            // range check. If the field is missing or inaccessible, the builder keeps its earlier
            // interval, which is 160 when called from buildAdvSetParms.
            Field fieldAdvertisingSetParms = AdvertisingSetParameters.Builder.class.getDeclaredField("mInterval");
            fieldAdvertisingSetParms.setAccessible(true);
            fieldAdvertisingSetParms.set(builder, interval);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, "setAdvIntervalWithReflect " + e.getLocalizedMessage());
        }
    }

    /**
     * build advertise parameters
     *
     * @param connectable connectable
     * @param scannable   scannable
     * @param interval    interval
     * @return AdvertisingSetParameters
     */
    public AdvertisingSetParameters buildAdvSetParms(boolean connectable, boolean scannable, int interval) {
        AdvertisingSetParameters.Builder builder = new AdvertisingSetParameters.Builder();
        // The interval is first set to 160 so that the builder holds an accepted default before
        // the branches below override it.
        builder.setLegacyMode(true).setConnectable(connectable).setInterval(160);
        if (connectable) {
            // Connectable advertising is always made scannable, whatever the scannable argument
            // says. Any interval is then applied, including one below 160, through reflection
            // where needed.
            builder.setScannable(true);
            setAdvIntervalToBuilder(builder, interval);
        } else {
            builder.setScannable(scannable);
            // Non-connectable advertising takes only intervals of 160 or more; a smaller value is
            // logged and the default of 160 stays.
            if (interval >= 160) {
                builder.setInterval(interval);
            } else {
                Log.e(TAG, "illegal non connectable advertise interval :" + interval);
            }

        }
        AdvertisingSetParameters settings = builder.build();
        Log.i(TAG, "buildAdvertisingParameters: " + settings);
        return settings;
    }

    /**
     * build advertise response data
     *
     * @param manufacturerId manufacturer id
     * @param manufactureBytes       data
     * @return adv response data
     */
    public AdvertiseData buildRespData(int manufacturerId, byte[] manufactureBytes) {
        AdvertiseData advertiseData = null;
        // Returns null when the manufacturer bytes fail checkBytes; a null response is passed on
        // to startAdvertisingSet unchanged.
        if (UniBleUtils.checkBytes(manufactureBytes)) {
            AdvertiseData.Builder builder = new AdvertiseData.Builder();
            builder.addManufacturerData(manufacturerId, manufactureBytes);
            builder.setIncludeDeviceName(false);
            builder.setIncludeTxPowerLevel(false);
            advertiseData = builder.build();
        }
        return advertiseData;
    }

    /**
     * build scan filter
     *
     * @param parcelUuid   parcel UUID
     * @param serviceData  service data
     * @param serviceMaker service data mask
     * @return ScanFilter
     */
    public ScanFilter buildScanFilter(ParcelUuid parcelUuid, byte[] serviceData, byte[] serviceMaker) {
        // Data and mask must both pass checkBytes and be the same length; for example, 4 data
        // bytes with a 3-byte mask return null. parcelUuid is not checked here.
        if (!UniBleUtils.checkBytes(serviceData)) {
            return null;
        }

        if (!UniBleUtils.checkBytes(serviceMaker)) {
            return null;
        }
        if (serviceData.length != serviceMaker.length) {
            return null;
        }
        final ScanFilter serviceDataFilter = new ScanFilter.Builder()
            .setServiceData(parcelUuid, serviceData, serviceMaker)
            .build();
        return serviceDataFilter;
    }

    /**
     * build scan setting
     *
     * @param scanMode      scan mode
     * @param rssiLowValue  valid scan rssi
     * @param callbackType  callback type
     * @return ScanSettings
     */
    public ScanSettings buildScanSetting(int scanMode, int rssiLowValue, int callbackType) {
        Log.d(TAG, "buildScanSetting: scanMode: " + scanMode);
        final ScanSettings.Builder scanSettingBuilder = new ScanSettings.Builder();
        // A mode the platform rejects is retried after conversion by HwScanMode.convertScanMode;
        // an exception from that second call is not caught.
        try {
            scanSettingBuilder.setScanMode(scanMode);
        } catch (IllegalArgumentException ex) {
            scanSettingBuilder.setScanMode(HwScanMode.convertScanMode(scanMode));
        }

        // The RSSI floor is applied only when the reflective lookup succeeded; a failed invocation
        // is logged and the settings are built without it.
        if (mSetRssiLowValue != null) {
            try {
                mSetRssiLowValue.invoke(scanSettingBuilder, rssiLowValue);

            } catch (IllegalAccessException e) {
                Log.e(TAG, "IllegalAccessException in invoking mSetRssiLowValue");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "InvocationTargetException in invoking mSetRssiLowValue");
            }

        }
        scanSettingBuilder.setCallbackType(callbackType);

        return scanSettingBuilder.build();
    }

    /**
     * start advertise
     *
     * @param settings     advertisement parameters
     * @param data         adv data
     * @param responseData rsp data
     * @param callback     advertisement callback
     * @return result code
     */
    public synchronized int startAdvertise(AdvertisingSetParameters settings, AdvertiseData data,
                                           AdvertiseData responseData, AdvertisingSetCallback callback) {
        // verify parameters
        if (data == null) {

            // Only data is checked. The checks run in order: null data, then Bluetooth off, then
            // no advertiser. Only the Bluetooth-off case is also reported as a discovery failure.
            return ERR_PARAMETER_INVALID;
        }

        // verify if system bluetooth is open
        if (!UniBleUtils.checkAdapterStateOn()) {
            Log.i(TAG, "startAdvertise, But checkAdapterState is off !");
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportDiscoveryFailed(ReportEvent.DiscoveryErrorCode
                    .BLUETOOTH_SWITCH_OFF.getErrorCode());
            }
            return ERR_BLUETOOTH_CLOSED;
        }

        // verify BluetoothLeAdvertiser
        if (mBluetoothLeAdvertiser == null) {
            // Fetches the advertiser again, because the adapter hands back null while Bluetooth is
            // off and init may have run then.
            init();
            if (mBluetoothLeAdvertiser == null) {
                Log.e(TAG, "startAdvertise, But mBluetoothLeAdvertiser is null !");
                return ERR_ADVERTISER_NULL;
            }
        }
        Log.i(TAG, "startAdvertise");
        try {
            // The two nulls leave out periodic advertising parameters and periodic data. A return
            // of success means the request was submitted; the outcome arrives on the callback.
            mBluetoothLeAdvertiser
                .startAdvertisingSet(settings, data, responseData, null, null, callback);
            return EXECUTE_SUCCESS;
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "error in startAdvertisingSet" + e.getLocalizedMessage());
            return ERR_ADVERTISER_EXECUTE;
        }
    }

    /**
     * start scan
     *
     * @param filterList   filter list
     * @param settings     settings
     * @param callback     callback
     * @return result code
     */
    public synchronized int startScan(List<ScanFilter> filterList, ScanSettings settings, ScanCallback callback) {
        // verify parameters
        if (filterList == null || filterList.isEmpty()) {
            // A null or empty filter list is rejected, so scans started here always carry at least
            // one filter.
            return ERR_PARAMETER_INVALID;
        }

        // verify if system bluetooth is open
        if (!UniBleUtils.checkAdapterStateOn()) {
            Log.i(TAG, "startScan, But checkAdapterState is off !");
            return ERR_BLUETOOTH_CLOSED;
        }

        // devices not running the own system scan through the scan manager
        if (!SystemUtils.isOwnSystem()) {
            Log.i(TAG, "startScan: out device, " + callback);
            // The scan manager's codes 0, 1 and 2 are mapped by convertResult. This path neither
            // needs nor refreshes mBluetoothLeScanner.
            return convertResult(UtilsFactory.getScanManager().startScan(filterList, settings, callback));
        }

        // verify BluetoothLeScanner
        if (mBluetoothLeScanner == null) {
            init();
            if (mBluetoothLeScanner == null) {
                Log.e(TAG, "startScan, But mBluetoothLeScanner is null !");
                return ERR_SCANNER_NULL;
            }
        }
        Log.i(TAG, "startScan");
        try {
            // Any exception, not only argument or state errors, becomes ERR_SCANNER_EXECUTE.
            mBluetoothLeScanner.startScan(filterList, settings, callback);
            return EXECUTE_SUCCESS;
        } catch (Exception e) {
            Log.e(TAG, "error in startScan" + e.getLocalizedMessage());
            return ERR_SCANNER_EXECUTE;
        }
    }

    /**
     * stopAdvertise will finish advertise method
     *
     * @param callback callback
     * @return result code
     */
    public synchronized int stopAdvertise(AdvertisingSetCallback callback) {
        // Unlike startAdvertise, no init retry happens here, so a null advertiser returns
        // ERR_ADVERTISER_NULL at once.
        if (mBluetoothLeAdvertiser == null) {
            return ERR_ADVERTISER_NULL;
        }
        if (!UniBleUtils.checkAdapterStateOn()) {

            Log.i(TAG, "stopAdvertise, But checkAdapterState is off !");
            return ERR_BLUETOOTH_CLOSED;
        }
        Log.i(TAG, "stopAdvertise");
        try {
            // The platform identifies the advertising set by its callback, so this must be the
            // object given to startAdvertise.
            mBluetoothLeAdvertiser.stopAdvertisingSet(callback);
            return EXECUTE_SUCCESS;
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "error in stopAdvertise" + e.getLocalizedMessage());
            return ERR_ADVERTISER_EXECUTE;
        }
    }

    /**
     * stop scan
     *
     * @param callback callback
     * @return result code
     */
    public synchronized int stopScan(ScanCallback callback) {
        // This check runs before the system check. On other systems, stop therefore returns
        // ERR_SCANNER_NULL_WHILE_STOP when no platform scanner was ever fetched, even though start
        // used the scan manager.
        if (mBluetoothLeScanner == null) {
            return ERR_SCANNER_NULL_WHILE_STOP;
        }

        if (!UniBleUtils.checkAdapterStateOn()) {
            Log.i(TAG, "stopScan, But checkAdapterState is off !");
            return ERR_BLUETOOTH_CLOSED;
        }

        if (!SystemUtils.isOwnSystem()) {
            Log.i(TAG, "stopScan: out device, " + callback);
            // The scan manager's code is returned without convertResult, so 1 and 2 are not mapped
            // to ERR_NO_PERMISSION or ERR_SCAN_FAIL here.
            return UtilsFactory.getScanManager().stopScan(callback);
        }

        Log.i(TAG, "stopScan");
        try {
            // The platform matches the scan to stop by its callback, so this must be the object
            // given to startScan.
            mBluetoothLeScanner.stopScan(callback);
            return EXECUTE_SUCCESS;
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
            Log.e(TAG, "error in stopScan" + e.getLocalizedMessage());
            return ERR_SCANNER_EXECUTE;
        }
    }

    /**
     * Maps scan manager codes: 0 to EXECUTE_SUCCESS, 1 to ERR_NO_PERMISSION (10007) and 2 to
     * ERR_SCAN_FAIL (10008). Any other value, for example 5, is returned unchanged.
     */
    private int convertResult(int result) {
        switch (result) {
            case 0:
                return UniBleApi.EXECUTE_SUCCESS;
            case 1:
                return ERR_NO_PERMISSION;
            case 2:
                return ERR_SCAN_FAIL;
            default:
                return result;
        }
    }
}
