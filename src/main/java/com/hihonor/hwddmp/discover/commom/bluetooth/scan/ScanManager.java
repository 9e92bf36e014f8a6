/*
 * Coordinates Bluetooth LE scan requests from several callers over one underlying scan. startScan
 * wraps each request's filters, settings and callback in a ScanCaller and adds it to a
 * ScanCallerManager shared with the BluetoothApiCaller. It then asks that caller to start
 * scanning. stopScan stops and removes the caller for one callback, and asks for the underlying
 * scan to stop only once the registry is empty. Both methods lock this instance, so adding,
 * removing and the emptiness check never interleave.
 */
package com.hihonor.hwddmp.discover.commom.bluetooth.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.utils.BtPermissionUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.List;

public class ScanManager {
    private static final String TAG = "MagicLink";

    private static final String MODULE = "Discovery";

    private static final String SUB_MODULE = "Utils";

    private static final String CLASS = "ScanManager";

    private static final String LOG_TITLE = String
        .format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);

    private static final String TEMPLATE = String
        .format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    private final ScanCallerManager mScanCallerManager;

    private final BluetoothApiCaller mBluetoothApiCaller;

    /**
     * Result codes of startScan and stopScan; stopScan also returns -1 when given a null callback.
     */
    public static final int SUCCESS = 0;

    public static final int ERROR_NO_PERMISSION = 1;

    public static final int ERROR_SCAN_FAIL = 2;

    public ScanManager() {
        mScanCallerManager = new ScanCallerManager();
        mBluetoothApiCaller = new BluetoothApiCaller(mScanCallerManager);
    }

    /**
     * Takes the registry from the given caller, so this manager and the caller act on the same set
     * of ScanCallers.
     */
    public ScanManager(@NonNull BluetoothApiCaller bluetoothApiCaller) {
        mScanCallerManager = bluetoothApiCaller.getScanCallerManager();
        mBluetoothApiCaller = bluetoothApiCaller;
    }

    public synchronized int startScan(List<ScanFilter> filterList,
        ScanSettings scanSettings, @NonNull ScanCallback scanCallback) {
        // A missing permission returns ERROR_NO_PERMISSION before anything is registered.
        if (!BtPermissionUtils.checkScanPermission()) {
            LogUtil.e(TAG, "no permission discovery");
            return ERROR_NO_PERMISSION;
        }
        LogUtil.i(TAG,
            String.format("%s startScan: ", LOG_TITLE) + scanCallback);
        ScanCaller scanCaller = new ScanCaller(
            filterList, scanSettings, scanCallback);
        // The caller is registered before the scan is asked to start, and it stays registered even
        // when ERROR_SCAN_FAIL is returned.
        mScanCallerManager.addScanCaller(scanCaller);
        return mBluetoothApiCaller.startScan()
            ? SUCCESS : ERROR_SCAN_FAIL;
    }

    public synchronized int stopScan(@NonNull ScanCallback scanCallback) {
        if (scanCallback == null) {
            String method = "stopScan";
            String detail = "callback null";
            int errorNumber = -1;
            LogUtil.e(TAG,
                String.format("%s %s: %s", LOG_TITLE, method, detail));
            return errorNumber;
        }

        LogUtil.i(TAG,
            String.format("%s stopScan: ", LOG_TITLE) + scanCallback);

        ScanCaller scanCallerByCallback = mScanCallerManager
            .getScanCaller(scanCallback);
        if (scanCallerByCallback != null) {
            scanCallerByCallback.stop();
        }
        mScanCallerManager.removeScanCaller(scanCallback);

        // For example, with two callbacks scanning, stopping the first leaves one caller and the
        // scan running; stopping the second empties the registry and stops the scan.
        if (mScanCallerManager.isEmpty()) {
            mBluetoothApiCaller.stopScan();
            LogUtil.i(TAG, String.format(
                "%s stopScan: ScanCallerManager is Empty, stop scan",
                LOG_TITLE));
        }
        return SUCCESS;
    }
}
