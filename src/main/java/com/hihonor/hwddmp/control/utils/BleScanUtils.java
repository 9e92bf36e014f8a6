/*
 * Runs a single-instance "near confirm" check: it scans over BLE for one device address and
 * reports success once that device's averaged signal strength reaches a threshold. bTRssiFilter
 * checks Bluetooth state, whether a check is already running and its parameters. It then registers
 * a Bluetooth-state receiver, arms an optional timeout on a private HandlerThread and starts a
 * filtered scan. The scan callback keeps a sliding window of RSSI samples in mRssiList. When
 * Bluetooth turns off, the receiver routes a failure through that same callback.
 * mScanCallbackNearConfirm being non-null marks a running check, and stopNearConfirmScan ends
 * every path by cancelling the timeout, stopping the scan, clearing that field and unregistering
 * the receiver.
 */
package com.hihonor.hwddmp.control.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.hwddmp.utils.SharedPrefUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum BleScanUtils {
    /**
     * 单例Bluetooth扫描
     */
    INSTRANCE;

    private final String TAG = "BleScanUtils";

    private final String ERROR_BLUETOOTH_OFF_CODE = "8";

    private final String ERROR_BLUETOOTH_OFF = "bluetooth is off";

    private final String ERROR_NEAR_CONFIRM_DOING_CODE = "9";

    private final String ERROR_NEAR_CONFIRM_DOING = "near confirm doing";

    private final String ERROR_INVALID_PARAMETER_CODE = "7";

    private final String ERROR_INVALID_PARAMETER = "Invalid parameter";

    private final String SUCCESS_NEAR_CONFIRM = "near confirm success";

    /**
     * Used when bTRssiFilter is given a sampling number of 0.
     */
    private final int DEFAULT_SCAN_SAMPLING_NUM = 5;

    /**
     * Used when bTRssiFilter is given an RSSI reference of 0.
     */
    private final int DEFAULT_RSSI_REFFERENCE = -50;

    public final String SUCCESS_NEAR_CONFIRM_CODE = "0";

    public final String FAIL_NEAR_CONFIRM_CODE = "6";

    /**
     * Accepts six hex pairs each followed by ":" or "-" (the separator is chosen per group, so
     * "AA:BB-CC:DD:EE:FF" matches), or twelve hex digits with no separators.
     */
    private final String MAC_ADDRESS_REGEX = "^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$|^([0-9A-Fa-f]{12})$";

    private final Pattern MAC_ADDRESS_PATTERN = Pattern.compile(MAC_ADDRESS_REGEX);

    private Handler mHandler;

    private HandlerThread mHandlerThread;

    private final int MSG_NEAR_CONFIRM_TIMEOUT = 1;

    private BluetoothLeScanner mBluetoothLeScanner = null;

    private Context mContext;

    /**
     * Non-null only while a check is running, so it also serves as the busy flag that bTRssiFilter
     * tests.
     */
    private ScanCallback mScanCallbackNearConfirm = null;

    /**
     * Holds at most samplingNum RSSI values, oldest first, for the running check.
     */
    private final LinkedList<Integer> mRssiList = new LinkedList<>();

    public interface NearConfirmScanCallback {
        void onScanResult(String callbackJson);
    }

    /**
     * Besides the constructor, startScan and stopScan call this again whenever the scanner is
     * still null. Each call starts a new HandlerThread and replaces mHandler.
     */
    private void init() {
        BluetoothAdapter bleAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bleAdapter == null) {
            Log.e(TAG, "this device do not support Bluetooth!");
            return;
        }

        synchronized (this) {
            mBluetoothLeScanner = bleAdapter.getBluetoothLeScanner();
        }

        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.i(TAG, "handleMessage");
                // A timeout only stops the check. No result string is sent to the caller on this
                // path.
                if (msg.what == MSG_NEAR_CONFIRM_TIMEOUT) {
                    Log.i(TAG, "handleMessage, what = " + msg.what);
                    stopNearConfirmScan();
                }
            }
        };
    }

    private boolean isValidMACAddress(String macAddress) {
        if (macAddress == null) {
            return false;
        }

        Matcher matcher = MAC_ADDRESS_PATTERN.matcher(macAddress);
        return matcher.matches();
    }

    /**
     * Registered by bTRssiFilter for the life of one check. When Bluetooth turns off, it calls the
     * active scan callback's onScanFailed with SCAN_FAILED_INTERNAL_ERROR, which reports that code
     * as the status and stops the check. Turning on is ignored.
     */
    BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);

                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG, "bluetooth off");
                        if (mScanCallbackNearConfirm != null) {
                            mScanCallbackNearConfirm.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
                        }

                        break;
                }
            }
        }
    };

    /**
     * Returns 1 once the scan has started and the shared-preference flag is set to true. It
     * returns 0 when no scanner can be obtained or the scanner throws IllegalStateException.
     */
    private synchronized int startScan(List<ScanFilter> filters,
                                       ScanSettings settings,
                                       ScanCallback callback) {
        if (mBluetoothLeScanner == null) {
            init();

            if (mBluetoothLeScanner == null) {
                Log.e(TAG, "startScan, But mBluetoothLeScanner is null !");
                return 0;
            }
        }
        Log.i(TAG, "startScan");

        try {
            mBluetoothLeScanner.startScan(filters, settings, callback);
            SharedPrefUtils.setIsEnterConfirmScan(mContext, true);
        } catch (IllegalStateException e) {
            Log.e(TAG, "error in startScan" + e.getLocalizedMessage());
            return 0;
        }

        return 1;
    }

    /**
     * Mirrors startScan: it returns 1 after stopping and clearing the shared-preference flag, and
     * 0 when there is no scanner or stopping throws.
     */
    private synchronized int stopScan(ScanCallback callback) {
        if (mBluetoothLeScanner == null) {
            init();

            if (mBluetoothLeScanner == null) {
                Log.e(TAG, "startScan, But mBluetoothLeScanner is null !");
                return 0;
            }
        }
        Log.i(TAG, "stopScan");

        try {
            mBluetoothLeScanner.stopScan(callback);
            SharedPrefUtils.setIsEnterConfirmScan(mContext, false);
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
            Log.e(TAG, "error in stopScan" + e.getLocalizedMessage());

            return 0;
        }

        return 1;
    }

    /**
     * Every early rejection calls back synchronously with code 0 and a status string: "8" when
     * Bluetooth is off, "9" when a check is already running, "7" for a bad address or reportDelay.
     * They are tried in that order. reportDelay is passed as the scan mode, so 0 to 2 are
     * ScanSettings' low power, balanced and low latency modes. timeout is in milliseconds.
     */
    public synchronized void bTRssiFilter(String deviceAddress, int rssiReference, int timeout, int samplingNum,
                                          int reportDelay, Context context, NearConfirmScanCallback callback) {
        if (!checkAdapterStateOn()) {
            callback.onScanResult(creatNearConfirmResult(0, ERROR_BLUETOOTH_OFF,
                    ERROR_BLUETOOTH_OFF_CODE));
            return;
        }

        if (mScanCallbackNearConfirm != null) {
            callback.onScanResult(creatNearConfirmResult(0,
                    ERROR_NEAR_CONFIRM_DOING, ERROR_NEAR_CONFIRM_DOING_CODE));
            return;
        }

        if (!isValidMACAddress(deviceAddress) || reportDelay < 0 || reportDelay > 2) {
            callback.onScanResult(creatNearConfirmResult(0, ERROR_INVALID_PARAMETER, ERROR_INVALID_PARAMETER_CODE));
            return;
        }

        Log.i(TAG, "bTRssiFilter:  " + rssiReference + " " + timeout + " " + samplingNum);

        // A zero reference means the default, so bTRssiFilter(addr, 0, 0, 0, 1, ...) compares
        // against -50 with a window of 5 samples.
        if (rssiReference == 0) {
            rssiReference = DEFAULT_RSSI_REFFERENCE;
        }

        if (samplingNum == 0) {
            samplingNum = DEFAULT_SCAN_SAMPLING_NUM;
        }

        mContext = context.getApplicationContext();
        // The window is cleared before the new callback is created, so samples from an earlier
        // check cannot count toward this one.
        mRssiList.clear();
        mScanCallbackNearConfirm = creatConfirmCallback(samplingNum, rssiReference, callback);
        ScanSettings settings = new ScanSettings.Builder().setScanMode(reportDelay)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE).build();
        ScanFilter filter = new ScanFilter.Builder().setDeviceAddress(deviceAddress).build();

        // With timeout 0 no timeout is armed, and the check runs until it succeeds, fails or
        // stopNearConfirmScan is called.
        if (timeout != 0) {
            mHandler.sendEmptyMessageDelayed(MSG_NEAR_CONFIRM_TIMEOUT, timeout);
        }

        IntentFilter filterIntent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

        // registered on the same context that stopNearConfirmScan unregisters from
        mContext.registerReceiver(mBluetoothReceiver, filterIntent);

        startScan(Collections.singletonList(filter), settings, mScanCallbackNearConfirm);
    }

    public boolean checkAdapterStateOn() {
        BluetoothAdapter bleAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bleAdapter == null) {
            Log.e(TAG, "this device do not support Bluetooth!");
            return false;
        }

        return bleAdapter.getState() == BluetoothAdapter.STATE_ON;
    }

    /**
     * The first queueLength results only fill the window. From then on, each result first averages
     * the stored samples and then adds itself and drops the oldest, so a new sample counts from
     * the next result onward. Integer division truncates toward zero: with window -48, -52, -49,
     * -51, -51 the sum -251 gives -50, which meets a -50 reference and reports success.
     */
    private ScanCallback creatConfirmCallback(int queueLength, int rssiReference,
                                              final NearConfirmScanCallback callbackJson) {
        return new ScanCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                Log.d(TAG, "Ble Device found: " + result.getDevice().getName() + result.getRssi());

                if (mRssiList.size() >= queueLength) {
                    int rssiSum = 0;
                    for (int i : mRssiList) {
                        rssiSum += i;
                    }

                    int rssiAvg = rssiSum / queueLength;

                    mRssiList.addLast(result.getRssi());
                    mRssiList.removeFirst();
                    Log.i(TAG, "Ble Device avg: " + rssiAvg);

                    if (rssiAvg >= rssiReference) {
                        callbackJson.onScanResult(creatNearConfirmResult(0,
                                SUCCESS_NEAR_CONFIRM, SUCCESS_NEAR_CONFIRM_CODE));

                        stopNearConfirmScan();
                    }
                } else {
                    mRssiList.addLast(result.getRssi());
                }

            }

            @Override
            public void onScanFailed(int errorCode) {
                Log.e(TAG, "onScanFailed: " + errorCode);
                super.onScanFailed(errorCode);
                callbackJson.onScanResult(creatNearConfirmResult(0,
                        "near confirm scan fail", String.valueOf(errorCode)));

                stopNearConfirmScan();
            }
        };
    }

    /**
     * Every caller passes code 0, so the outcome is carried in confirmStatus, and confirmType is
     * always "2". Gson names the keys after the fields, for example {"code":0,"msg":"bluetooth is
     * off","confirmStatus":"8","confirmType":"2"}.
     */
    public String creatNearConfirmResult(int code, String msg, String confirmStatus) {
        Log.i(TAG, "msg:" + msg + "confirmStatus" + confirmStatus);

        NearConfirmResult nearConfirmResult = new NearConfirmResult(code, msg,
                confirmStatus, "2");
        Gson gson = new Gson();

        return gson.toJson(nearConfirmResult);
    }

    public class NearConfirmResult {
        private int code;

        private String msg;

        private String confirmStatus;

        private String confirmType;

        public NearConfirmResult(int code, String msg, String confirmStatus, String confirmType) {
            this.code = code;
            this.msg = msg;
            this.confirmStatus = confirmStatus;
            this.confirmType = confirmType;
        }
    }

    /**
     * Success, scan failure and timeout all reach this method, and it may run more than once for a
     * check. A second unregister throws IllegalArgumentException, which is caught and logged.
     */
    public synchronized void stopNearConfirmScan() {
        Log.i(TAG, "stopNearConfirmScan");
        mHandler.removeMessages(MSG_NEAR_CONFIRM_TIMEOUT);

        // The scan is stopped only while a check is active. Clearing the field afterwards lets the
        // next bTRssiFilter call proceed.
        if (mScanCallbackNearConfirm != null) {
            stopScan(mScanCallbackNearConfirm);
        }

        mScanCallbackNearConfirm = null;

        if (mContext != null) {
            Log.d(TAG, "unregisterReceiver");
            try {
                mContext.unregisterReceiver(mBluetoothReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Receiver not registered");
            }
        }
    }

    /**
     * Runs once, on first use of INSTRANCE, and prepares the scanner and timeout handler ahead of
     * any scan.
     */
    BleScanUtils() {
        init();
    }
}
