/*
 * Tracks the state of one BLE advertising set. The Android stack calls its AdvertisingSetCallback
 * overrides to record the active AdvertisingSet and whether advertising is running. Callers push
 * new advertise or scan-response data through setters that forward it only while a set is held and
 * advertising is on. Callbacks and setters lock on the instance, so this shared state changes
 * under one monitor.
 */
package com.hihonor.hwddmp.discover;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;
import android.util.Log;

import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;

public class UniBleAdvertiser extends AdvertisingSetCallback {
    private static final String TAG = "UniBleAdvertiser";
    private AdvertisingSet mAdvertisingSet = null;
    private boolean mIsAdvertising = false;
    private DeviceInfo deviceInfo;

    /**
     * Obtained once at class initialisation and shared by all instances; it may be null, so each
     * use is guarded.
     */
    private static ReportConstructErrorType ReportConstructErrorType =
            DeviceInfoUtils.getReportElements();

    @Override
    public void onAdvertisingDataSet(AdvertisingSet advertisingSet, int status) {
        Log.i(TAG, "onAdvertisingDataSet, status:" + status + " mAdvertisingSet:" + advertisingSet);
        // The set is kept only on success, so a failed data update leaves the previous set in
        // place.
        synchronized (this) {
            if (status == AdvertisingSetCallback.ADVERTISE_SUCCESS) {
                mAdvertisingSet = advertisingSet;
            }
        }
    }

    @Override
    public void onAdvertisingSetStarted(AdvertisingSet advertisingSet,
                                        int txPower, int status) {
        Log.i(TAG, "onAdvertisingSetStarted, status:" + status + " mAdvertisingSet:"
                + advertisingSet);
        synchronized (this) {
            switch (status) {
                case AdvertisingSetCallback.ADVERTISE_SUCCESS:
                    mAdvertisingSet = advertisingSet;
                    mIsAdvertising = true;
                    break;
                // An already-started set leaves both the held set and the advertising flag
                // unchanged.
                case AdvertisingSetCallback.ADVERTISE_FAILED_ALREADY_STARTED:
                    Log.i(TAG, "onAdvertisingSetStarted: do nothing");
                    break;
                case AdvertisingSetCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                    this.mIsAdvertising = false;
                    // mIsAdvertising is already cleared; a null reporter only skips the failure
                    // report.
                    if (ReportConstructErrorType == null) {
                        break;
                    }
                    ReportConstructErrorType.reportBleBroadcastFailed(ReportEvent.BleBroadcastFailed.
                            TOO_MANY_BLE_BROADCAST.getErrorCode(), TAG);
                    break;
                default:
                    this.mIsAdvertising = false;
            }
        }
    }

    @Override
    public void onAdvertisingSetStopped(AdvertisingSet set) {
        // Clearing both fields makes later setAdvertisingData and setScanResponseData calls no-ops
        // until a set starts again.
        Log.i(TAG, "onAdvertisingSetStopped successfully.");
        synchronized (this) {
            mAdvertisingSet = null;
            mIsAdvertising = false;
        }
    }

    @Override
    public void onScanResponseDataSet(AdvertisingSet advertisingSet, int status) {
        Log.i(TAG, "onScanResponseDataSet, status:" + status + " mAdvertisingSet:"
                + advertisingSet);
        synchronized (this) {
            if (status == AdvertisingSetCallback.ADVERTISE_SUCCESS) {
                mAdvertisingSet = advertisingSet;
            }
        }
    }

    public synchronized boolean isAdvertising() {
        return mIsAdvertising;
    }

    public synchronized void setAdvertising(boolean mIsAdvertising) {
        this.mIsAdvertising = mIsAdvertising;
    }

    /**
     * Needs both a held set and non-null data, and forwards only while mIsAdvertising is true;
     * otherwise the data is dropped without error.
     */
    public synchronized void setAdvertisingData(AdvertiseData advertiseData) {
        if ((mAdvertisingSet == null) || (advertiseData == null)) {
            Log.e(TAG, "setAdvertisingData: params has null");
            return;
        }
        // The monitor is reentrant, so calling the synchronized isAdvertising here does not block.
        if (isAdvertising()) {
            mAdvertisingSet.setAdvertisingData(advertiseData);
        }
    }

    public synchronized void setAdvertisingSet(AdvertisingSet advertisingSet) {
        this.mAdvertisingSet = advertisingSet;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * deviceInfo is a plain holder with no locking, unlike the advertising state.
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public synchronized void setScanResponseData(AdvertiseData advertiseData) {
        if (mAdvertisingSet == null) {
            Log.e(TAG, "setScanResponseData: mAdvertisingSet is null");
            return;
        }

        // Unlike setAdvertisingData, this does not check advertiseData for null.
        if (isAdvertising()) {
            mAdvertisingSet.setScanResponseData(advertiseData);
        }
    }
}
